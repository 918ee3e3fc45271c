/*
 * Loads an online sticker image into a RatioImageView with Glide. Start, success and failure are
 * posted through EventBus as codes 1, 2 and 3, keyed by the category position and the sticker id.
 * unBind clears the Glide request on the last bound image view, but only while the context is
 * still valid.
 */
package qk;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bralerix.inputmethod.keyboard.ui.model.FunItemModel;
import com.bralerix.model.keyboard.OnlineStickerObject;
import com.bralerix.widget.RatioImageView;

import org.greenrobot.eventbus.EventBus;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;
import com.bumptech.glide.load.engine.GlideException;
import app.event2.EventMessage;
import app.graphics.BitmapUtils;
import textutil.InputMethodUtils;
import com.bumptech.glide.load.DataSource;
import theme.ThemeManager;
import app.usage.MultiSessionTracker;

public class GifStickerPresenter extends FunItemPresenter {

    private RatioImageView imageView;
    private Drawable placeholder;

    @Override
    protected void bindModel(FunItemModel model) {
        imageView = (RatioImageView)aQuery.id(R.id.image_view).getView();
        // A layout without image_view is skipped, and imageView then holds null until a later bind
        // finds the view.
        if (imageView == null) return;
        imageView.setRatio(1.2f);
        int theme = ThemeManager.getInstance().resolveResId("emojiBaseContainerColor");
        // The tinted placeholder is built once per presenter with the theme colour of the first
        // bind, so later theme changes do not rebuild it.
        if (placeholder == null) {
            placeholder = BitmapUtils.getTintedDrawable(aQuery.getContext(),
                    R.drawable.keyboard_sticker_default, theme);
        }

        // The cast requires dataItem to be an OnlineStickerObject; any other type throws
        // ClassCastException here and again in both listeners.
        EventBus.getDefault().post(new EventMessage(EventMessage.EventType.FUN_GIF_LOAD_UPDATE,
                new MultiSessionTracker.LoadEvent(model.categoryModel.getPosition(), ((OnlineStickerObject) model.dataItem).id,
                        1)));
        // The item's string is handed to Glide as the load source, and the fetched source data is
        // cached on disk.
        Glide.with(aQuery.getContext())
                .load(model.dataItem.getString())
                .apply(new RequestOptions()
                    .placeholder(R.color.item_default_background)
                    .error(R.color.item_default_background)
                    .diskCacheStrategy(DiskCacheStrategy.DATA))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object resourceModel, Target<Drawable> target, boolean isFirstResource) {
                        EventBus.getDefault().post(new EventMessage(EventMessage.EventType.FUN_GIF_LOAD_UPDATE,
                                new MultiSessionTracker.LoadEvent(model.categoryModel.getPosition(), ((OnlineStickerObject) model.dataItem).id,
                                        3)));
                        // Returning false lets Glide show the error colour itself.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object resourceModel, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        EventBus.getDefault().post(new EventMessage(EventMessage.EventType.FUN_GIF_LOAD_UPDATE,
                                new MultiSessionTracker.LoadEvent(model.categoryModel.getPosition(), ((OnlineStickerObject) model.dataItem).id,
                                        2)));
                        // Returning false lets Glide set the image on the target itself.
                        return false;
                    }
                }).into(this.imageView);
    }

    @Override
    protected void unBind() {
        // Clearing runs only when InputMethodUtils reports the context valid, since Glide.with
        // throws for a destroyed activity.
        if (aQuery != null && InputMethodUtils.isContextValid(aQuery.getContext())) {
            Glide.with(aQuery.getContext()).clear(imageView);
        }
    }
}
