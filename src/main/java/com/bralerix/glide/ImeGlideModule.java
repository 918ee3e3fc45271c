package com.bralerix.glide;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.InputStream;

import httpclient.AnyControlClient;

/**
 * The app's Glide module, and the request listener its image loads share.
 */
@GlideModule
public class ImeGlideModule extends AppGlideModule {

    private static final String TAG = "ImeGlideModule";

    /**
     * Images from the network are fetched with the app's one HTTP client, so they follow its
     * server setting like every other request.
     */
    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(AnyControlClient.getClient()));
    }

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
