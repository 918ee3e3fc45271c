/*
 * Collects title, icon id, click listener and animation kind, then build hands them to a new
 * AnimatedMenuItem whose setters only store values until that item's createView inflates its row.
 */
package ui.menu;

import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;

import reddot.RedDotConfig;

public class AnimatedMenuItemBuilder {
    protected String title = "";
    protected AnimatedMenuItem.ItemClickListener listener = null;
    @DrawableRes
    protected int iconRes = -1;
    protected Drawable iconDrawable = null;
    private RedDotConfig extra = null;
    private boolean checked = false;
    private AnimatedMenuItem.Animation2 animation = AnimatedMenuItem.Animation2.NONE;

    /**
     * Each call creates a separate item from the current builder values.
     */
    public AnimatedMenuItem build() {
        AnimatedMenuItem menuItem = new AnimatedMenuItem();
        menuItem.setTitle(title);
        menuItem.setIconRes(iconRes);
        menuItem.setClickListener(listener);
        menuItem.setMarker(null);
        menuItem.setAnimation(animation);
        if (checked) {
            menuItem.setShowPoint(true);
        }
        return menuItem;
    }

    public AnimatedMenuItemBuilder withAnimation(AnimatedMenuItem.Animation2 animation) {
        this.animation = animation;
        return this;
    }

    public AnimatedMenuItemBuilder withIconRes(@DrawableRes int iconRes) {
        this.iconRes = iconRes;
        return this;
    }

    public AnimatedMenuItemBuilder withListener(AnimatedMenuItem.ItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    public AnimatedMenuItemBuilder withTitle(String title) {
        this.title = title;
        return this;
    }

}
