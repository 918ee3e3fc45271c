/*
 * A stateless Glide transformation that crops each image to a circle.
 */
package transform;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Glide transformation for designer avatars: the image cropped to a circle.
 */
public class AvatarTransformation extends BitmapTransformation {

    private static final String ID = "transform.AvatarTransformation.1";

    public AvatarTransformation(Context context) {
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public boolean equals(Object o) {
        // Every instance is equal to every other, because the transformation holds no state (the
        // constructor ignores its context).
        return o instanceof AvatarTransformation;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key is only the fixed ID, so all avatar transformations share cached results;
        // changing the ID string gives new keys, and earlier cache entries are no longer used.
        messageDigest.update(ID.getBytes(StandardCharsets.UTF_8));
    }
}
