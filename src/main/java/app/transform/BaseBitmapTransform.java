/*
 * Adapts Glide's Transformation to a single bitmap hook. transform checks the requested size,
 * turns Target.SIZE_ORIGINAL (Integer.MIN_VALUE) into the source bitmap's own width or height, and
 * passes the pool and the application context to the subclass's transformBitmap. When the subclass
 * returns the same bitmap, the input resource is handed back; otherwise the new bitmap is wrapped
 * in a BitmapResource tied to the pool.
 */
package app.transform;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.util.Util;

import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import com.bumptech.glide.load.Transformation;

import com.bumptech.glide.load.engine.Resource;

public abstract class BaseBitmapTransform implements Transformation<Bitmap> {

    @Override
    @NonNull
    public final Resource<Bitmap> transform(@NonNull Context context, @NonNull Resource<Bitmap> resource, int outWidth, int outHeight) {
        // Accepts positive sizes or SIZE_ORIGINAL; for example, a width of 0 or -5 throws.
        if (!Util.isValidDimensions(outWidth, outHeight)) {
            throw new IllegalArgumentException("Cannot apply transformation on width: " + outWidth + " or height: " + outHeight +" less than or equal to zero and not Target.SIZE_ORIGINAL");
        }

        BitmapPool bitmapPool = Glide.get(context).getBitmapPool();
        Bitmap toTransform = resource.get();

        int finalWidth = (outWidth == Integer.MIN_VALUE)?toTransform.getWidth():outWidth;
        int finalHeight = (outHeight == Integer.MIN_VALUE)?toTransform.getHeight():outHeight;

        Bitmap transformed = transformBitmap(context.getApplicationContext(), bitmapPool, toTransform, finalWidth, finalHeight);
        if (toTransform.equals(transformed)) {
            return resource;
        } else {
            return BitmapResource.obtain(transformed, bitmapPool);
        }
    }

    /**
     * Returning toTransform itself signals no change and keeps the original resource.
     */
    protected abstract Bitmap transformBitmap(@NonNull Context context, @NonNull BitmapPool bitmapPool, @NonNull Bitmap toTransform, int outWidth, int outHeight);

    /**
     * Package-private, so only subclasses in this package can call it.
     */
    void copyDensity(@NonNull Bitmap from, @NonNull Bitmap to) {
        to.setDensity(from.getDensity());
    }
}
