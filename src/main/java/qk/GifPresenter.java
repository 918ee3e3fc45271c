/*
 * Binds one GIF into the item's image view with Glide. It logs a show event, shows or hides the
 * source label, and picks the URL from the tiny rendition, then the full one, then the preview.
 * Load start, success and failure are posted through EventBus with codes 1, 2 and 3. The progress
 * bar is shown at bind time and hidden when Glide reports either outcome. progressBar,
 * sourceBgView, sourceText, imageView and getCategoryPosition are inherited from
 * FunItemPresenter2.
 */
package qk;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.giphy.sdk.core.models.Media;
import com.bralerix.model.keyboard.gif.Gif;

import org.greenrobot.eventbus.EventBus;

import app.common.Analytics;
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;
import com.bumptech.glide.load.engine.GlideException;
import app.event2.EventMessage;
import app.talriza.GifSourceManager;
import com.bumptech.glide.load.DataSource;
import app.text.TextJoiner;
import app.usage.MultiSessionTracker;

public class GifPresenter extends FunItemPresenter2<Gif> {
    @Override
    protected void bindDataItem(Gif gif) {
        progressBar.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(gif.source)) {
            Analytics.getInstance().logEvent(TextJoiner.join(
                    "kb_gif_show", gif.source, "gif_tab"), 2);
            // The source background is hidden in the TENOR and GIPHY modes and shown in any other
            // mode, while the source text is always set.
            sourceBgView.setVisibility(GifSourceManager.getInstance().getMode() == GifSourceManager.TalriZaMode.TENOR
                    || GifSourceManager.getInstance().getMode() == GifSourceManager.TalriZaMode.GIPHY
                    ? View.GONE : View.VISIBLE);
            sourceText.setText(gif.source);
        } else {
            sourceBgView.setVisibility(View.GONE);
            sourceText.setText("");
        }

        int fileSize = 0;
        String gifImgUrl;
        Gif.Resource tinyGif = gif.tinyGif;
        if (tinyGif != null) {
            gifImgUrl = tinyGif.url;
            fileSize = tinyGif.fileSize;
        } else {
            gifImgUrl = null;
        }

        // Fallback order: tinyGif.url, then gif.url when the tiny one is missing or empty, then
        // preview, which is used as it is even if empty.
        if (TextUtils.isEmpty(gifImgUrl)) {
            Gif.Resource gifRes = gif.gif;
            if (gifRes != null) {
                gifImgUrl = gifRes.url;
                fileSize = gifRes.fileSize;
            }
        }

        if (TextUtils.isEmpty(gifImgUrl)) {
            gifImgUrl = gif.preview;
        }

        EventBus.getDefault().post(new EventMessage(EventMessage.EventType.FUN_GIF_LOAD_UPDATE, new MultiSessionTracker.LoadEvent(getCategoryPosition(), gif.id, 1)));

        Media media = gif.getGiphyMedia();
        // GIFs whose Giphy media has a non-empty tid use DiskCacheStrategy.NONE, and all others use
        // c_3.
        boolean useCachePublicId = (gif.getGiphyMedia() != null && media.getIsFeatured());
        // Featured Giphy media skip the disk cache with NONE, and every other GIF caches its
        // source data with DATA; dontTransform applies no transformation such as cropping.
        Glide.with(imageView.getContext())
                .asGif()
                .load(gifImgUrl)
                .apply(new RequestOptions()
                        .placeholder(R.color.transparent)
                        .error(R.color.item_default_background)
                        .diskCacheStrategy(useCachePublicId ? DiskCacheStrategy.NONE : DiskCacheStrategy.DATA)
                        .dontTransform())
                .listener(new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                        EventBus.getDefault().post(new EventMessage(EventMessage.EventType.FUN_GIF_LOAD_UPDATE, new MultiSessionTracker.LoadEvent(getCategoryPosition(), gif.id, 3)));
                        progressBar.setVisibility(View.GONE);
                        // Returning false lets Glide go on to show the error colour on the target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                        EventBus.getDefault().post(new EventMessage(EventMessage.EventType.FUN_GIF_LOAD_UPDATE, new MultiSessionTracker.LoadEvent(getCategoryPosition(), gif.id, 2)));
                        progressBar.setVisibility(View.GONE);
                        onGiphyMediaLoaded(gif.getGiphyMedia());
                        // Returning false lets Glide go on to set the GIF on the target itself.
                        return false;
                    }
                }).into(imageView);
    }

    /**
     * Hook called after a successful load with the item's Giphy media, which may be null. It is
     * empty here so subclasses can override it.
     */
    protected void onGiphyMediaLoaded(Media media) {
    }
}
