/*
 * Glide bitmap transformation that center-crops the decoded image to the requested size when the
 * crop flag is set, then paints it into a same-sized ARGB_8888 bitmap with rounded corners of the
 * given radius. Glide calls transform with its bitmap pool, and transform passes the possibly
 * cropped bitmap to roundBitmap. The radius and crop flag are the only state, and equals, hashCode
 * and the disk cache key all derive from them, so cached results match these settings.
 */
package app.image;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.Objects;

public class RoundTransform extends BitmapTransformation {
    private float radius;

    /**
     * Written first into the disk cache key so that these keys differ from those of other
     * transformations with the same numeric settings.
     */
    private static final byte[] CACHE_KEY_BYTES = "com.kk.widget.theme.shortcut.GlideRoundTransform".getBytes(Key.CHARSET);  // 缓存标识(属于衍生的缓存key)
    private boolean useCenterCrop = true;

    public RoundTransform(float radius) {
        this.radius = radius;
    }


    /**
     * Returns null for null input; otherwise it reuses a pooled bitmap of the source's exact size
     * when there is one, or else allocates a new one.
     */
    private Bitmap roundBitmap(BitmapPool pool, Bitmap source) {
        if (source == null) {
            return null;
        }

        // 在BitmapPool中, 选一个和源图片的宽高一致的Bitmap,
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        // if not found, create new one
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        // 使用实例化Bitmap渲染图像
        Canvas canvas = new Canvas(result);

        Paint paint = new Paint();
        // 初始化画笔
        // 创建BitmapShader 主图像, 剪切得到区域内容就是我们要显示的内容
        BitmapShader bitmapShader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(bitmapShader);
        paint.setAntiAlias(true);

        //画出bitmap
        RectF bitmapRect = new RectF(0, 0, source.getWidth(), source.getHeight());
        // The rectangle matches the source size and the shader is unshifted, so source pixels map
        // one to one; only the corners are cut, using radius on both axes.
        canvas.drawRoundRect(bitmapRect, radius, radius, paint);

        return result;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        if (useCenterCrop) {
            Bitmap croppedBitmap = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
            return roundBitmap(pool, croppedBitmap);
        }

        return roundBitmap(pool, toTransform);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof RoundTransform
                && Float.compare(((RoundTransform) obj).radius, radius) == 0
                && ((RoundTransform) obj).useCenterCrop == useCenterCrop;
    }

    @Override
    public int hashCode() {
        return Objects.hash(1400163561, radius, useCenterCrop);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Writes the fixed identifier bytes plus the radius and crop setting. Keep this paired with
        // equals and hashCode, which also compare the radius and crop setting.
        messageDigest.update(CACHE_KEY_BYTES);
        // Five bytes: four for the float radius and one for the crop flag; for example, radius 8
        // with cropping gives the float's four bytes followed by 1.
        messageDigest.update(ByteBuffer.allocate(5).putFloat(radius).put((byte) (useCenterCrop ? 1 : 0)).array());
    }

}
