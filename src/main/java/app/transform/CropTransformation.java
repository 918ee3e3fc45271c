/*
 * Scales a bitmap to cover a fixed width-by-height box and crops whatever spills over. The scale
 * factor is the larger of the two axis ratios, the image is always centred horizontally, and
 * CropType picks the vertical offset. Glide's outWidth and outHeight are ignored; the box comes
 * from the constructor, with 0 meaning the source's own size. toString, equals, hashCode and
 * updateDiskCacheKey use all three fields, so identical settings share cache entries.
 */
package app.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;

public class CropTransformation extends BaseBitmapTransform {
    private int width;
    private int height;
    private CropType cropType;

    public CropTransformation(int width, int height) {
        this(width, height, CropType.CENTER);
    }

    public CropTransformation(final int width, final int height, final CropType cropType) {
        this.width = width;
        this.height = height;
        this.cropType = cropType;
    }

    @Override
    protected Bitmap transformBitmap(@NonNull Context context, @NonNull BitmapPool bitmapPool, @NonNull Bitmap bitmap, int outWidth, int outHeight) {
        // These lines use local values. A 0 given at construction is replaced by this bitmap's
        // size for this call only; the fields keep the values used in toString, equals, hashCode
        // and the cache key.
        int width = (this.width == 0) ? bitmap.getWidth() : this.width;
        int height = (this.height == 0) ? bitmap.getHeight() : this.height;

        Bitmap.Config config =
                bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888;
        // The result bitmap keeps the source config, with ARGB_8888 used when the source reports
        // none.
        Bitmap result = bitmapPool.get(width, height, config);
        result.setHasAlpha(true);

        float scaleX = (float) width / bitmap.getWidth();
        float scaleY = (float) height / bitmap.getHeight();
        // Taking the larger ratio makes the image cover the box. Example: a 200x100 source in a
        // 100x100 box gives scaleX 0.5 and scaleY 1.0, so the max is 1.0 and the scaled image is
        // 200x100.
        float maxScale =  Math.max(scaleX, scaleY);

        float scaledWidth = maxScale * bitmap.getWidth();
        float scaledHeight = maxScale * bitmap.getHeight();
        // Continuing the example, left = (100 - 200) / 2 = -50, so 50 px are cut from each side.
        float left = (width - scaledWidth) / 2;
        float top = computeOffset(scaledHeight, height);

        RectF targetRect = new RectF(left, top, left + scaledWidth, top + scaledHeight);

        copyDensity(bitmap, result);
        new Canvas(result).drawBitmap(bitmap, null, targetRect, null);

        return result;
    }

    @Override
    public String toString() {
        return "CropTransformation(width=" + width + ", height=" + height + ", cropType=" + cropType + ")";
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CropTransformation && ((CropTransformation) o).width == width && ((CropTransformation) o).height == height && ((CropTransformation) o).cropType == cropType;
    }

    @Override
    public int hashCode() {
        return -1462327117 + width * 100000 + height * 1000 + cropType.ordinal() * 10;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Every field is part of the key, so different sizes or crop types get separate disk cache
        // entries.
        String cacheKey = "jp.wasabeef.glide.transformations.CropTransformation.1" + "width=" + width + ",height=" + height + ",cropType=" + cropType;
        messageDigest.update(cacheKey.getBytes(Key.CHARSET));
    }

    /**
     * Example with a box height of 100 and scaledHeight 300: TOP gives 0, CENTER gives -100 and
     * BOTTOM gives -200, which keeps the top, middle or bottom slice.
     */
    private float computeOffset(final float scaledHeight, final int height) {
        switch (cropType) {
            case TOP:
                return 0;
            case CENTER:
                return (height - scaledHeight) / 2;
            case BOTTOM:
                return height - scaledHeight;
            default:
                break;
        }
        return 0;
    }

    public enum CropType {
        TOP, CENTER, BOTTOM
    }
}
