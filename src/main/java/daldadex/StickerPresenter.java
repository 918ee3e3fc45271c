/*
 * Shows a sticker thumbnail that Glide loads from the model's string data. The ImageView is 44dp
 * wide, as tall as its parent, centered, with 4dp padding. When showBottomBar is set before
 * binding, a 44dp by 2dp bar in the theme color is also added at the bottom center.
 */
package daldadex;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bralerix.inputmethod.keyboard.ui.model.DaldaDexModel;

import app.graphics.DensityUtils;
import theme.ThemeManager;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public class StickerPresenter extends DaldaDexPresenter {
    private boolean showBottomBar = false;

    @Override
    protected void renderModel(DaldaDexModel model) {
        ContextCompat.getDrawable(aQuery.getContext(), R.drawable.sticker_loading);
        ImageView stickerView = new ImageView(aQuery.getContext());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                DensityUtils.dpToPx(aQuery.getContext(), 44),
                FrameLayout.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        int padding = DensityUtils.dpToPx(aQuery.getContext(), 4);
        stickerView.setPadding(padding, padding, padding, padding);
        stickerView.setLayoutParams(lp);
        // resData must be a String, otherwise the cast throws ClassCastException. The
        // item_default_background color is shown while loading and also when loading fails.
        Glide.with(aQuery.getContext())
                .load((String) model.getResData())
                .apply(new RequestOptions().placeholder(R.color.item_default_background).error(R.color.item_default_background))
                .into(stickerView);
        aQuery.addView(stickerView);

        // The bar is added after the image, so it comes later in child order.
        if (showBottomBar) {
            View divider = new View(aQuery.getContext());
            FrameLayout.LayoutParams dividerParams = new FrameLayout.LayoutParams(
                    DensityUtils.dpToPx(aQuery.getContext(), 44),
                    DensityUtils.dpToPx(aQuery.getContext(), 2));
            dividerParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            divider.setLayoutParams(dividerParams);
            // The color is looked up from the theme key on every render, so a theme change shows
            // up on the next bind.
            divider.setBackgroundColor(ThemeManager.getInstance().resolveResId("emojiBaseContainerColor"));
            aQuery.addView(divider);
        }
    }

    @Override
    protected void unBind() {

    }

    public void setShowBottomBar(boolean showBottomBar) {
        this.showBottomBar = showBottomBar;
    }
}
