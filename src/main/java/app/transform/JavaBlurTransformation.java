/*
 * Blurs a bitmap by first drawing it shrunk by sampling into a pooled ARGB_8888 bitmap with bitmap
 * filtering, then running FastBlur on that smaller copy with radius. The defaults are radius 25
 * and sampling 1, which means no shrinking. Glide's outWidth and outHeight are ignored, so the
 * output size is the source size divided by sampling. The returned bitmap is never the input, so
 * the base class always wraps it in a new resource.
 */
package app.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.security.MessageDigest;

import xp.FastBlur;

import com.bumptech.glide.load.Key;

public class JavaBlurTransformation extends BaseBitmapTransform {
    private final int radius;
    private final int sampling;

    public JavaBlurTransformation() {
        this(25, 1);
    }

    public JavaBlurTransformation(int radius) {
        this(radius, 1);
    }

    public JavaBlurTransformation(int radius, int sampling) {
        this.radius = radius;
        this.sampling = sampling;
    }

    @Override
    protected Bitmap transformBitmap(@NonNull Context context, @NonNull BitmapPool bitmapPool, @NonNull Bitmap bitmap, int outWidth, int outHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Integer division: a 1001x600 source with sampling 4 gives 250x150. Sampling must be at
        // least 1, because 0 throws ArithmeticException.
        int scaledWidth = width / sampling;
        int scaledHeight = height / sampling;

        Bitmap result = bitmapPool.get(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
        copyDensity(bitmap, result);

        Canvas canvas = new Canvas(result);

        // Scaling the canvas lets the full-size bitmap drawn at 0,0 fill exactly the smaller
        // result.
        canvas.scale(1 / (float) sampling, 1 / (float) sampling);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(bitmap, 0, 0, paint);

        try {
            // If the blur throws, the shrunk but unblurred bitmap is returned.
            result = FastBlur.blur(result, radius, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    public String toString() {
        return "JavaBlurTransformation(radius=" + radius + ", sampling=" + sampling + ")";
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof JavaBlurTransformation && ((JavaBlurTransformation) o).radius == radius && ((JavaBlurTransformation) o).sampling == sampling;
    }

    @Override
    public int hashCode() {
        return 1435596364 + radius * 1000 + sampling * 10;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Both radius and sampling are part of the key, so each combination gets its own disk
        // cache entry.
        String cacheKey = "jp.wasabeef.glide.transformations.JavaBlurTransformation.1" + "radius=" + radius + ",sampling=" + sampling;
        messageDigest.update(cacheKey.getBytes(Key.CHARSET));
    }
}
