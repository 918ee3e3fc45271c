/*
 * Picks a url for a LocalGif, preferring gifUrl, then mp4Url, then preViewUrl, and loads it with
 * Glide into the image view that FunItemPresenter2 set up. The default background color shows
 * while loading and after a failure. DiskCacheStrategy.DATA stores the downloaded data on disk.
 */
package qk;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bralerix.model.keyboard.LocalGif;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

/**
 * Loads the gif of an item, or its mp4 or preview url, into the image view.
 */
public class GifFunItemPresenter extends FunItemPresenter2<LocalGif> {

    @Override
    protected void bindDataItem(LocalGif dataItem) {
        String url = null;
        if (dataItem.gifUrl != null) {
            url = dataItem.gifUrl;
        }

        // An empty gifUrl counts as missing. With gifUrl "" and mp4Url set, the mp4 url is loaded.
        if (TextUtils.isEmpty(url) && dataItem.mp4Url != null) {
            url = dataItem.mp4Url;
        }

        // preViewUrl is used even when it is empty or null, in which case Glide shows the error
        // color.
        if (TextUtils.isEmpty(url)) {
            url = dataItem.preViewUrl;
        }

        Glide.with(imageView.getContext())
                .load(url)
                .apply(new RequestOptions().placeholder(R.color.item_default_background).error(R.color.item_default_background).diskCacheStrategy(
                        DiskCacheStrategy.DATA))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide go on to apply the error placeholder.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Returning false lets Glide set the loaded drawable on the image view
                        // itself.
                        return false;
                    }
                })
                .into(imageView);
    }

}
