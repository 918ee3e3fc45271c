/*
 * Rounds the corners of a bitmap by painting it through a BitmapShader into a rounded rectangle on
 * a bitmap of the same size. The rectangle is inset by margin on each side. Pixels outside the
 * rectangle are not drawn, and the result is marked as having alpha. equals, hashCode and the
 * cache key all depend on radius and margin.
 */
package transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Glide transformation that rounds all four corners of the image with radius pixels, drawn inset
 * by margin pixels on every side.
 */
public class RoundedCornersTransformation extends BitmapTransformation {

    private static final String ID = "transform.RoundedCornersTransformation.1";

    private final int radius;
    private final int margin;

    public RoundedCornersTransformation(Context context, int radius, int margin) {
        this.radius = radius;
        this.margin = margin;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // Uses ARGB_8888 when the source reports no config.
        Bitmap.Config config = toTransform.getConfig() != null ? toTransform.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap result = pool.get(width, height, config);
        // Marks the result as having alpha, so the undrawn corners and margin can stay
        // transparent.
        result.setHasAlpha(true);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        Canvas canvas = new Canvas(result);
        // A 100 x 80 image with margin 4 and radius 10 fills the rectangle (4,4)-(96,76) with
        // corners of radius 10. The shader maps the image at its own coordinates, so the inset
        // crops the edge pixels rather than scaling the image.
        canvas.drawRoundRect(new RectF(margin, margin, width - margin, height - margin), radius, radius, paint);
        // Detaches the canvas from the result before it is returned.
        canvas.setBitmap(null);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornersTransformation
                && ((RoundedCornersTransformation) o).radius == radius
                && ((RoundedCornersTransformation) o).margin == margin;
    }

    @Override
    public int hashCode() {
        // Built from the same fields that equals compares, so equal transformations get equal
        // hashes. For example, radius 8 and margin 2 add 8000 + 20 = 8020 to the ID hash.
        return ID.hashCode() + radius * 1000 + margin * 10;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Both numbers are in the key, so each radius and margin pair caches separately.
        messageDigest.update((ID + "radius=" + radius + ",margin=" + margin).getBytes(StandardCharsets.UTF_8));
    }
}
