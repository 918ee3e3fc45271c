/*
 * Collects settings for an IconMenuItem; build passes them through setters that only store values,
 * since the new item has no view until createView runs.
 */
package ui.menu;

import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;

import reddot.RedDotConfig;

public class MenuItemBuilder {

    protected String title = "";
    protected IconMenuItem.ClickListener listener = null;
    @DrawableRes
    protected int iconRes = -1;
    protected Drawable iconDrawable = null;
    @DrawableRes
    protected int pointRes = -1;
    protected Drawable pointDrawable = null;
    private RedDotConfig extra = null;
    private boolean checked = false;

    /**
     * Unset ids stay at -1, which createView treats as absent because it checks for positive ids.
     */
    public IconMenuItem build() {
        IconMenuItem menuItem = new IconMenuItem();
        menuItem.setTitle(title);
        menuItem.setIconRes(iconRes);
        menuItem.setPointRes(pointRes);
        menuItem.setClickListener(listener);
        menuItem.setMarker(null);
        if (checked) {
            menuItem.setShowPoint(true);
        }
        return menuItem;
    }

    public MenuItemBuilder withIconRes(@DrawableRes int iconRes) {
        this.iconRes = iconRes;
        return this;
    }

    public MenuItemBuilder withListener(IconMenuItem.ClickListener listener) {
        this.listener = listener;
        return this;
    }

    public MenuItemBuilder withTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * A true value makes build call setShowPoint, so the red point is visible once the row is
     * inflated; false leaves the item's default of hidden.
     */
    public MenuItemBuilder withChecked(boolean checked) {
        this.checked = checked;
        return this;
    }
}
