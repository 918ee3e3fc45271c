/*
 * Loads a sticker image with Glide, choosing between the item's main URL and one of its part URLs.
 * Items with five parts get more_emoji_background and use the mask key stored under their icon
 * name to pick a part. Other items load getText() with no background. unBind clears the request
 * while the context is valid.
 */
package qk;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bralerix.inputmethod.keyboard.ui.model.FunItemModel;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;
import app.drawing.FunItem;
import app.emoji.InputPreferences;
import app.graphics.BitmapUtils;
import textutil.InputMethodUtils;
import theme.ThemeManager;

public class StickerImagePresenter extends FunItemPresenter {

    private ImageView imageView;
    private Drawable placeholder;

    @Override
    protected void bindModel(FunItemModel model) {
        FunItem dataItem = (FunItem) model.dataItem;
        imageView = (ImageView) aQuery.id(R.id.image_view).getView();
        if (imageView == null || dataItem == null) {
            return;
        }
        int theme = ThemeManager.getInstance().resolveResId("emojiBaseContainerColor");
        // The placeholder is tinted once per presenter with the first bind's theme colour and
        // reused for both placeholder and error.
        if (placeholder == null) {
            placeholder = BitmapUtils.getTintedDrawable(aQuery.getContext(),
                    R.drawable.keyboard_sticker_default, theme);
        }
        boolean hasFiveParts = dataItem.hasFiveParts();
        // Resource 0 removes the background, so a reused view does not keep the five-part
        // background.
        aQuery.getView().setBackgroundResource(
                hasFiveParts ? R.drawable.more_emoji_background : 0);
        if (hasFiveParts) {
            int key = InputPreferences.emojiMaskKeysByName(dataItem.getIconName());
            // A key up to 127994 loads the main text URL.
            if (key <= 127994) {
                Glide.with(aQuery.getContext())
                        .load(dataItem.getText())
                        .apply(new RequestOptions()
                                .placeholder(placeholder)
                                .error(placeholder)
                                .diskCacheStrategy(DiskCacheStrategy.DATA))
                        .into(imageView);
            } else {
                String[] parts = dataItem.getParts();
                // Above 127994 the part index is key - 127995, so 127995 picks parts[0] and 127999
                // picks parts[4]; the key must stay at most 127994 + parts.length.
                String url = key - 127994 <= 0 ? dataItem.getText() : parts[key - 127995];
                Glide.with(aQuery.getContext())
                        .load(url)
                        .apply(new RequestOptions()
                                .placeholder(placeholder)
                                .error(placeholder)
                                .diskCacheStrategy(DiskCacheStrategy.DATA))
                        .into(imageView);
            }
        } else {
            Glide.with(aQuery.getContext())
                    .load(dataItem.getText())
                    .apply(new RequestOptions()
                            .placeholder(placeholder)
                            .error(placeholder)
                            .diskCacheStrategy(DiskCacheStrategy.DATA))
                    .into(imageView);
        }
    }

    @Override
    protected void unBind() {
        if (aQuery != null && InputMethodUtils.isContextValid(aQuery.getContext())) {
            Glide.with(aQuery.getContext()).clear(imageView);
        }
    }

}
