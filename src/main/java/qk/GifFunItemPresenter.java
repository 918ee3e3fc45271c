package qk;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.h_2;
import com.bumptech.glide.request.i_2;
import com.bumptech.glide.request.target.Target;
import com.bralerix.model.keyboard.LocalGif;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import z0.p_2;

/**
 * Loads the gif of an item, or its mp4 or preview url, into the image view.
 */
public class GifFunItemPresenter extends FunItemPresenter2<LocalGif> {

    /**
     * Called from bindModel, which assigns imageView first, so imageView is set here.
     */
    @Override
    protected void bindDataItem(LocalGif dataItem) {
        // The order is gifUrl, then mp4Url, then preViewUrl. An empty string counts as missing, so
        // an empty gifUrl falls through to mp4Url. preViewUrl is used as is, even when null or
        // empty.
        String url = null;
        if (dataItem.gifUrl != null) {
            url = dataItem.gifUrl;
        }

        if (TextUtils.isEmpty(url) && dataItem.mp4Url != null) {
            url = dataItem.mp4Url;
        }

        if (TextUtils.isEmpty(url)) {
            url = dataItem.preViewUrl;
        }

        Glide.v(imageView.getContext())
                .q(url)
                .a(new i_2().g0(R.color.item_default_background).m(R.color.item_default_background).i(
                        DiskCacheStrategy.c_3))
                .R0(new h_2<Drawable>() {
                    @Override
                    public boolean a(@Nullable p_2 e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean b(Drawable resource, Object model, Target<Drawable> target, x0.a_2 dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .P0(imageView);
    }

}
