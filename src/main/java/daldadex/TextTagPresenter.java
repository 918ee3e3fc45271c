/*
 * Renders a text tag from the model's string in bold, centered, with 8dp start and end padding.
 * Its color is the model's text color, or the theme color when that is null. A divider mode draws
 * an underline; otherwise an update dot can appear. The dot shows when the model's update time is
 * newer than the time stored in preferences under a key built from the model key.
 */
package daldadex;

import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.graphics.DensityUtils;
import app.graphics.PrefsStore;
import theme.ThemeManager;

import com.bralerix.inputmethod.keyboard.ui.model.DaldaDexModel;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public class TextTagPresenter extends DaldaDexPresenter {
    private boolean showUpdateDot;
    private boolean showDivider = false;

    /**
     * Without an argument the update dot is disabled.
     */
    public TextTagPresenter() {
        this(false);
    }

    public TextTagPresenter(boolean showUpdateDot) {
        this.showUpdateDot = showUpdateDot;
    }

    @Override
    protected void renderModel(DaldaDexModel model) {
        // The 8dp value is reused for the text padding and for the divider's side margins.
        int scrollWidth = DensityUtils.dpToPx(aQuery.getContext(), 8);
        TextView textView = new TextView(aQuery.getContext());
        textView.setAllCaps(false);
        textView.setText((String) model.getResData());
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setPaddingRelative(scrollWidth, textView.getPaddingTop(),
                scrollWidth, textView.getPaddingBottom());
        // A non-null model color takes precedence over the theme fallback.
        textView.setTextColor(model.getTextColor() != null ? model.getTextColor() : ThemeManager.getInstance().resolveResId("emojiBaseContainerColor"));
        textView.setGravity(Gravity.CENTER);
        aQuery.addView(textView);

        // Stays 0 when the dot is disabled; every later comparison also checks showUpdateDot.
        long lastClickTime = 0L;
        if (showUpdateDot) {
            lastClickTime = PrefsStore.getLongOrDefault(aQuery.getContext(), "pref_key_wc_tag_update_time_" + model.getKey(), 0L);
        }
        // Divider mode never draws the dot. Instead it records the update time, so the dot is
        // cleared for later renders.
        if (showDivider) {
            View divider = new View(aQuery.getContext());
            FrameLayout.LayoutParams dividerParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    DensityUtils.dpToPx(aQuery.getContext(), 2));
            dividerParams.setMargins(scrollWidth, 0, scrollWidth, DensityUtils.dpToPx(aQuery.getContext(), 4));
            dividerParams.gravity = Gravity.BOTTOM;
            divider.setLayoutParams(dividerParams);
            divider.setBackgroundColor(model.getTextColor() != null ? model.getTextColor() : ThemeManager.getInstance().resolveResId("emojiBaseContainerColor"));
            aQuery.addView(divider);
            // Example: stored 100 and update time 200 store 200; a later render without the
            // divider checks 200 < 200, finds it false, and shows no dot.
            if (showUpdateDot && lastClickTime < model.getUpdateTime()) {
                PrefsStore.putLong(aQuery.getContext(), "pref_key_wc_tag_update_time_" + model.getKey(), model.getUpdateTime());
            }
        } else {
            // Example: no stored value gives 0, so an update time of 150 shows the dot, and the
            // preference is left unchanged.
            if (showUpdateDot && lastClickTime < model.getUpdateTime()) {
                ImageView redPoint = new ImageView(aQuery.getContext());
                FrameLayout.LayoutParams redPointParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
                // Pins the dot to the top end corner, 5dp from the right and 7dp from the top.
                redPointParams.gravity = Gravity.END | Gravity.TOP;
                redPointParams.rightMargin = DensityUtils.dpToPx(aQuery.getContext(), 5);
                redPointParams.topMargin = DensityUtils.dpToPx(aQuery.getContext(), 7);
                redPoint.setLayoutParams(redPointParams);
                redPoint.setImageResource(R.drawable.red_dot);
                aQuery.addView(redPoint);
            }
        }
    }

    @Override
    protected void unBind() {

    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
    }
}
