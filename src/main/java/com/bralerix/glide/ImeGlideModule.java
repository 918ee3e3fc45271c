package com.bralerix.glide;

import android.util.Log;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * The app's Glide module, and the request listener its image loads share.
 */
public class ImeGlideModule extends AppGlideModule {

    private static final String TAG = "ImeGlideModule";

    /**
     * Logs failed loads and lets Glide go on with its own handling (placeholder, error drawable):
     * both callbacks return false.
     */
    public static class ImageLoadListener<R> implements RequestListener<R> {
        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<R> target, boolean isFirstResource) {
            Log.w(TAG, "image load failed: " + model, e);
            return false;
        }

        @Override
        public boolean onResourceReady(R resource, Object model, Target<R> target, DataSource dataSource,
                                       boolean isFirstResource) {
            return false;
        }
    }
}
