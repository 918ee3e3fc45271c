/*
 * Builds a themed menu row with icon, title and a configurable red dot image, forwarding clicks to
 * a ClickListener through the ItemListener made in createView. Setters store values and touch
 * views only once createView has inflated the row, which replays them. For the item whose title
 * matches the location string, createView may also play a one-time rotate hint, gated by FlagState
 * and GuideTracker.
 */
package ui.menu;

import android.animation.ObjectAnimator;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatTextView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import app.common.FlagState;
import guide.GuideTracker;
import theme.ThemeManager;
import base.AppContextHolder;

public class IconMenuItem extends BaseMenuItem {

    protected String title;
    protected ItemListener listener;
    protected ClickListener clickListener;
    protected int iconRes;
    protected Drawable iconDrawable;
    protected int pointRes;
    protected Drawable pointDrawable;
    protected ImageView iconView;
    protected ImageView pointView;
    private boolean showPoint = false;

    /**
     * Spins the icon a full turn around its vertical axis over 1200 ms; does nothing before
     * createView binds iconView.
     */
    private void startRotateAnimation() {
        if (iconView != null) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(iconView, "rotationY", 0f, 360f);
            animator.setDuration(1200).start();
        }
    }

    @Override
    public View createView(LayoutInflater inflater) {
        super.createView(inflater);
        itemView = inflater.inflate(R.layout.layout_menu_item_new, null);

        setTitle(title);
        if (iconRes > 0) {
            setIconRes(iconRes);
        } else {
            setIconDrawable(iconDrawable);
        }

        // Bound before the point setters below, which dereference pointView without a null check.
        pointView = itemView.findViewById(R.id.menu_red_point);

        // A positive pointRes takes priority, then a non-null pointDrawable; with neither, the
        // layout's own point image stays, and the builder default of -1 falls through to the
        // drawable check.
        if (pointRes > 0) {
            setPointRes(pointRes);
        } else if (pointDrawable != null) {
            setPointDrawable(pointDrawable);
        }

        setPointVisible(showPoint);

        listener = new ItemListener() {

            @Override
            public void onItemClick(MenuItem2 item) {
                if (clickListener != null) clickListener.onClick(IconMenuItem.this);
            }
        };

        // the location item may play a one-off rotate hint on its icon
        if (AppContextHolder.getInstance().getContext().getResources().getString(R.string.location_title).equals(title)
                && FlagState.isActive()) {
            // Short-circuiting means rearm is evaluated only when shouldShow holds; markShown and
            // deactivate run after it whether or not the rotation started.
            if (GuideTracker.getInstance().shouldShow() && FlagState.rearm()) {
                startRotateAnimation();
            }
            GuideTracker.getInstance().markShown();
            FlagState.deactivate();
        }

        return itemView;
    }

    /**
     * Before inflation this only stores the id; afterwards it also tints the icon by multiplying
     * with the theme's colorSuggested.
     */
    public void setIconRes(@DrawableRes int iconRes) {
        this.iconRes = iconRes;
        if (itemView == null) return;

        iconView = (ImageView) itemView.findViewById(com.gyf.immersionbar.R.id.image);
        iconView.setImageResource(iconRes);

        iconView.setColorFilter(
                ThemeManager.getInstance().resolveInt("colorSuggested", 0),
                PorterDuff.Mode.MULTIPLY);
    }

    /**
     * Sets the drawable untinted, unlike setIconRes.
     */
    public void setIconDrawable(Drawable iconDrawable) {
        this.iconDrawable = iconDrawable;
        if (itemView == null) return;

        iconView = (ImageView) itemView.findViewById(com.gyf.immersionbar.R.id.image);
        iconView.setImageDrawable(iconDrawable);
    }

    public void setClickListener(ClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Stored before inflation and applied by createView; after inflation it replaces the point
     * image at once.
     */
    public void setPointRes(@DrawableRes int pointRes) {
        this.pointRes = pointRes;
        if (itemView == null) return;

        pointView.setImageResource(pointRes);
    }

    public void setPointDrawable(Drawable pointDrawable) {
        this.pointDrawable = pointDrawable;
        if (itemView == null) return;

        pointView.setImageDrawable(pointDrawable);
    }

    public void setMarker(Marker marker) {
    }

    @Override
    public ItemListener getListener() {
        return listener;
    }

    @Override
    public String getTitle() {
        return title;
    }

    /**
     * The title also drives the location hint check in createView, so it must be set before
     * inflation for that hint to apply.
     */
    public void setTitle(String title) {
        this.title = title;
        if (itemView == null) return;

        TextView titleText = (AppCompatTextView) itemView.findViewById(androidx.media.R.id.text);
        titleText.setTextColor(
                ThemeManager.getInstance().resolveInt("colorSuggested", 0));
        titleText.setText(title);
    }

    public void setShowPoint(boolean showPoint) {
        this.showPoint = showPoint;
    }

    /**
     * Needs pointView, so valid only after createView; setShowPoint is the pre-inflation
     * counterpart.
     */
    public void setPointVisible(boolean flag) {
        this.showPoint = flag;
        if (flag) {
            pointView.setVisibility(View.VISIBLE);
        } else {
            pointView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onShow() {
        super.onShow();
    }

    public interface ClickListener {

        public void onClick(IconMenuItem menuItem);
    }

    public interface Marker {
    }
}
