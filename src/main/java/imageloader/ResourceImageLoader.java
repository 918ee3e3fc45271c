/*
 * Lets Glide load an image from a drawable id of any Resources object by opening that resource's
 * raw stream and passing it on to be decoded. buildLoadData pairs a cache key built from the
 * resource's full name with a ResourceFetcher for the same model. Glide then calls loadData, and
 * calls cleanup once it has finished with the stream. Factory returns a new stateless loader each
 * time the registry builds one.
 */
package imageloader;

import android.content.res.Resources;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

import java.io.IOException;
import java.io.InputStream;

/**
 * Glide model loader for a drawable of another app's Resources (the stickers of a sticker APK):
 * the image is read from the resource's raw stream. Register {@link Factory} for
 * ImageResource -> InputStream.
 */
public class ResourceImageLoader implements ModelLoader<ResourceImageLoader.ImageResource, InputStream> {

    @Nullable
    @Override
    public LoadData<InputStream> buildLoadData(@NonNull ImageResource model, int width, int height,
                                               @NonNull Options options) {
        // The key is the resource's full name, so models naming the same resource share one cache
        // entry.
        return new LoadData<>(new ObjectKey(model.resources.getResourceName(model.resId)),
                new ResourceFetcher(model));
    }

    @Override
    public boolean handles(@NonNull ImageResource model) {
        // Id 0 is never a valid resource id, so such models are declined and Glide can try other
        // loaders.
        return model.resId != 0;
    }

    public static class ImageResource {
        final Resources resources;
        final int resId;

        public ImageResource(Resources resources, int resId) {
            this.resources = resources;
            this.resId = resId;
        }
    }

    static class ResourceFetcher implements DataFetcher<InputStream> {
        private final ImageResource model;
        private InputStream stream;

        ResourceFetcher(ImageResource model) {
            this.model = model;
        }

        @Override
        public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super InputStream> callback) {
            try {
                // The stream is kept in a field so that cleanup can close it after Glide has read
                // it.
                stream = model.resources.openRawResource(model.resId);
                callback.onDataReady(stream);
            } catch (Resources.NotFoundException e) {
                // A missing id is reported to Glide as a failed load instead of being thrown.
                callback.onLoadFailed(e);
            }
        }

        @Override
        public void cleanup() {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                    // nothing left to release
                }
            }
        }

        /**
         * There is nothing to stop, because loadData opens the stream synchronously and returns.
         */
        @Override
        public void cancel() {
        }

        @NonNull
        @Override
        public Class<InputStream> getDataClass() {
            return InputStream.class;
        }

        @NonNull
        @Override
        public DataSource getDataSource() {
            // Tells Glide the data is local; Glide uses this when deciding what to cache on disk.
            return DataSource.LOCAL;
        }
    }

    public static class Factory implements ModelLoaderFactory<ImageResource, InputStream> {
        @NonNull
        @Override
        public ModelLoader<ImageResource, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
            return new ResourceImageLoader();
        }

        @Override
        public void teardown() {
        }
    }
}
