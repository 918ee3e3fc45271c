/*
 * Collects static helpers for bitmaps and drawables: decoding files and resources, converting
 * between drawables and bitmaps, tinting, blurring, scaling, saving to files and sniffing image
 * types. The decode helpers catch every Throwable and return null, first calling
 * ProgressUtils.onOutOfMemory when the failure is an OutOfMemoryError. decodeSampled checks the
 * file with isValidImage before decoding, and blur falls back to scaleBitmap. replaceTransparent
 * writes through saveAsPng, and tintResource draws with the lazily created shared paint from
 * getPaint.
 */
package app.graphics;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.ColorInt;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.bralerix.utils.EmojiCodeUtils;
import app.image.Logger2;
import com.bralerix.utils.ProgressUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import xp.FastBlur;

public class BitmapUtils {

    private static final String TAG = Logger2.truncateTag("BitmapUtils");

    /**
     * Created lazily by getPaint and shared by all its callers; tintResource changes its filter
     * and alpha in place.
     */
    private static Paint sharedPaint;

    /**
     * Bounds are set to the bitmap's pixel size, so 64x32 px gives bounds (0, 0, 64, 32), and the
     * drawable draws at that size unless the caller resets them.
     */
    public static Drawable toDrawable(Resources resources, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int height = bitmap.getHeight();
        int width = bitmap.getWidth();
        Drawable dw = new BitmapDrawable(resources, bitmap);
        dw.setBounds(0, 0, width, height);
        return dw;
    }

    /**
     * Swallows every Throwable from close, so it never throws, and a null argument is ignored.
     */
    public static void closeQuietly(Closeable c) {
        try {
            if (c != null) c.close();
        } catch (Throwable ignored) {
        }
    }

    /**
     * Keeps the RGB of color and replaces its alpha, so alpha 128 with 0xFF112233 gives
     * 0x80112233.
     */
    @ColorInt
    public static int colorWithAlpha(@IntRange(from = 0, to = 255) int alpha, @ColorInt int color) {
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * Returns null when a bounds-only decode finds no positive size. Otherwise it decodes at 2
     * bytes per pixel (RGB_565, no alpha) without dithering, which halves memory compared with
     * ARGB_8888.
     */
    public static Bitmap decodeSampled(String file) {
        if (!isValidImage(file)) {
            return null;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inDither = false;
        opts.inPurgeable = true;
        opts.inInputShareable = true;
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        return decodeFileSafely(file, opts);
    }

    /**
     * 获取一个共享的paint
     */
    public synchronized static Paint getPaint() {
        // Synchronized so two threads cannot each create a paint; once it exists, the same
        // instance is returned on every call.
        if (sharedPaint == null) {
            sharedPaint = new Paint();
            sharedPaint.setAntiAlias(true);
            sharedPaint.setFilterBitmap(true);
            sharedPaint.setDither(true);
        }
        return sharedPaint;
    }

    /**
     * Decodes through the file descriptor of a stream that it opens and always closes, and any
     * failure gives null.
     */
    private static Bitmap decodeFileSafely(String file, BitmapFactory.Options opts) {
        Bitmap bmp = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            bmp = BitmapFactory.decodeFileDescriptor(fis.getFD(), null, opts);
        } catch (Throwable e) {
            if (e instanceof OutOfMemoryError) //尝试清理资源
                ProgressUtils.onOutOfMemory();
        } finally {
            FileHelper.closeQuietly(fis);
        }
        return bmp;
    }

    /**
     * Full-size decode with default options, giving null for an empty path or any failure.
     */
    public static Bitmap decodeFile(String file) {
        if (TextUtils.isEmpty(file)) {
            return null;
        }
        Bitmap bmp = null;
        try {
            bmp = BitmapFactory.decodeFile(file);
        } catch (Throwable e) {
            if (e instanceof OutOfMemoryError) //尝试清理资源
                ProgressUtils.onOutOfMemory();
        }
        return bmp;
    }

    public static Bitmap decodeResource(Resources resources, int resId) {
        Bitmap bmp = null;
        if (resources == null || resId == 0) {
            return null;
        }
        try {
            bmp = BitmapFactory.decodeResource(resources, resId);
        } catch (Throwable e) {
            if (e instanceof OutOfMemoryError) //尝试清理资源
                ProgressUtils.onOutOfMemory();
        }
        return bmp;
    }

    /**
     * For a BitmapDrawable that holds a bitmap, that same bitmap is returned rather than a copy.
     * Otherwise the drawable is rendered at its intrinsic size, and as a side effect its bounds
     * are changed to that size.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (bitmap != null)
                return bitmap;
        }
        Bitmap bitmap;
        // Only an opaque drawable may drop alpha, and any other opacity gets ARGB_8888 so
        // transparency survives.
        if (drawable.getOpacity() != PixelFormat.OPAQUE) {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        } else {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.RGB_565);
        }
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Returns null for a null drawable or a non-positive size.
     */
    public static Bitmap drawableToScaledBitmap(Drawable drawable, int width, int height, Bitmap.Config config) {
        if (drawable == null || width <= 0 || height <= 0) {
            return null;
        }

        Bitmap originBitmap = null;
        if (drawable instanceof BitmapDrawable) {
            originBitmap = ((BitmapDrawable) drawable).getBitmap();
        }
        // A bitmap source is resized with filtering off, and config is ignored. Other drawables
        // are drawn into a new width x height bitmap that uses config.
        if (originBitmap != null) {
            return Bitmap.createScaledBitmap(originBitmap, width, height, false);
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height, config);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Returns null for a recycled bitmap. scale is capped at 25 and truncated to an int before
     * FastBlur runs, and FastBlur receives a mutable copy rather than bmp itself.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static Bitmap blur(@NonNull Context context, @NonNull Bitmap bmp, @FloatRange(from = 1.0f, to = 25.0f) float scale) {
        if (bmp.isRecycled()) {
            return null;
        }

        if (scale > 25.0f) {
            scale = 25.0f;
        }

        try {
            return FastBlur.blur(bmp.copy(bmp.getConfig(), true), (int) scale, true);
        } catch (Throwable t) {
            if (t instanceof OutOfMemoryError) {
                // 尝试清理资源
                ProgressUtils.onOutOfMemory();
            }
            if (Logger2.isVerboseLoggable(TAG)) {
                Log.v(TAG, "getBlurBmp failed in FastBlur");
            }
            Logger2.logThrowable(t);
            // On failure the bitmap is shrunk instead: scale 10 becomes 2 / 10 = 0.2, so a 500x300
            // bitmap comes back as 100x60. If that also fails, bmp itself is returned, so callers
            // may get their own input back.
            scale = 2f / scale;
            try {
                // 失败的情况下降低采样
                return scaleBitmap(bmp, scale, scale);
            } catch (Throwable t0) {
                if (t0 instanceof OutOfMemoryError) {
                    // 尝试清理资源
                    ProgressUtils.onOutOfMemory();
                }
                Logger2.logThrowable(t0);
                // 最后还是失败的情况下返回原图
                return bmp;
            }
        }
    }

    /**
     * A null context gives null. A failed resource load leaves the drawable null, which
     * tintDrawable then returns as null.
     */
    public static Drawable getTintedDrawable(Context context, int resId, int tintColor) {
        if (context == null) {
            return null;
        }
        Drawable dw = null;
        try {
            Resources res = context.getResources();
            dw = res.getDrawable(resId);
        } catch (Throwable e) {
            if (e instanceof OutOfMemoryError) //尝试清理资源
                ProgressUtils.onOutOfMemory();
        }
        return tintDrawable(dw, tintColor);
    }

    public static Drawable tintDrawable(Drawable drawable, int tintColor) {
        if (drawable == null) {
            return null;
        }
        // mutate gives this drawable its own state, so the filter does not spread to other
        // drawables loaded from the same resource. SRC_ATOP paints the tint only over the
        // drawable's non-transparent pixels, which keeps its shape.
        drawable.mutate();
        drawable.setColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP);
        return drawable;
    }

    /**
     * 1:jpeg;
     * 2:gif;
     * 3:png;
     * 4:bmp;
     * 5:文件头为00000020;
     * 6:webp;
     * -1:非图片或无法识别;
     */
    public static int detectImageType(File imageFile) {
        // Reads the first 4 bytes as uppercase hex and matches them against fixed signatures in
        // the order shown, so the first match wins. A file shorter than 4 bytes leaves the unread
        // bytes as zero.
        if (imageFile == null || !imageFile.exists()) {
            return -1;
        }
        byte[] header = new byte[4];
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(imageFile);
            inputStream.read(header, 0, header.length);
            String code = EmojiCodeUtils.bytesToHex(header).toUpperCase();
            if (code.contains("FFD8FF")) {
                return 1;
            } else if (code.contains("89504E47")) {
                return 3;
            } else if (code.contains("47494638")) {
                return 2;
            } else if (code.contains("424D")) {
                return 4;
            } else if (code.contains("00000020")) {
                return 5;
            } else {
                // When no signature matches, a bounds-only decode asks the platform for a MIME
                // type, and only a type containing webp maps to 6.
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
                String mimeType = options.outMimeType;
                options.inJustDecodeBounds = false;
                if (!TextUtils.isEmpty(mimeType)) {
                    try {
                        // Drops the 6-character prefix of a type such as image/webp, leaving webp.
                        // A shorter MIME type throws, the exception is swallowed, and the method
                        // ends at -1.
                        String extension = mimeType.substring(6, mimeType.length());
                        if (!TextUtils.isEmpty(extension) && extension.contains("webp")) {
                            return 6;
                        } else {
                            return -1;
                        }
                    } catch (Exception ignored) {
                    }
                }
            }
            return -1;
        } catch (IOException ex) {
            ex.printStackTrace();
            return -1;
        } finally {
            FileHelper.closeQuietly(inputStream);
        }
    }

    public static boolean isWebpSupported(Context context) {
        return false;
    }

    /**
     * Decodes only the header (inJustDecodeBounds), so no pixels are allocated. The file counts as
     * an image only when both width and height come out positive.
     */
    public static boolean isValidImage(String img) {
        if (TextUtils.isEmpty(img)) {
            return false;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outHeight = 0;
        options.inSampleSize = 1;
        options.inJustDecodeBounds = true;
        try {
            BitmapFactory.decodeFile(img, options);
        } catch (Throwable e) {
            if (e instanceof OutOfMemoryError) //尝试清理资源
                ProgressUtils.onOutOfMemory();
            return false;
        }
        return (options.outWidth > 0 && options.outHeight > 0);
    }

    /**
     * Does nothing for an empty path, a missing src or an existing dst, so it never overwrites a
     * file. Otherwise it pads the image by 32 px on every side over a solid color, so a 100x50
     * source becomes 164x114 and transparent pixels show color.
     */
    public static void replaceTransparent(String src, String dst, int color) throws Exception {
        if (TextUtils.isEmpty(src) || TextUtils.isEmpty(dst)) {
            return;
        }
        File s = new File(src);
        File d = new File(dst);
        if (!s.exists() || d.exists()) {
            return;
        }
        try {
            Bitmap origin = BitmapFactory.decodeFile(src);
            Bitmap bmp = Bitmap.createBitmap(origin.getWidth() + 64,
                    origin.getHeight() + 64, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmp);
            canvas.drawColor(color);
            canvas.drawBitmap(origin, 32, 32, new Paint());
            boolean saved = saveAsPng(bmp, dst);
            if (!origin.isRecycled()) origin.recycle();
            if (bmp != null && !bmp.isRecycled()) bmp.recycle();
            // This throw is caught just below and rethrown with the same message. Every failure,
            // including a null decode, therefore reaches the caller as a plain Exception.
            if (!saved) throw new Exception("replaceTransparent error");
        } catch (Exception ex) {
            throw new Exception("replaceTransparent error");
        } catch (Throwable t) {
            if (t instanceof OutOfMemoryError) {
                //尝试清理资源
                ProgressUtils.onOutOfMemory();
            }
            throw new Exception("replaceTransparent error");
        }

    }

    /**
     * Returns file on success and null when preparing, writing or flushing fails, and the stream
     * is closed in finally either way.
     */
    @Nullable
    public static File saveBitmapToFile(@NonNull Bitmap bitmap, @NonNull File file, Bitmap.CompressFormat format, int quality) {
        OutputStream outputStream = null;
        try {
            FileHelper.prepareFile(file);
            outputStream = new FileOutputStream(file);
            bitmap.compress(format, quality, outputStream);
            outputStream.flush();
        } catch (Throwable t) {
            if (t instanceof OutOfMemoryError) {
                ProgressUtils.onOutOfMemory();
            }
            return null;
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    /**
     * Returns false for a null bitmap, an empty path or a thrown failure. PNG is lossless, so the
     * quality value of 80 has no effect.
     */
    public static boolean saveAsPng(Bitmap bmp, String dst) {
        if (bmp == null || TextUtils.isEmpty(dst)) {
            return false;
        }
        FileOutputStream fos = null;
        try {
            File f = new File(dst);
            FileHelper.prepareFile(f);
            fos = new FileOutputStream(f);
            //压缩为PNG格式
            bmp.compress(Bitmap.CompressFormat.PNG, 80, fos);
        } catch (Throwable e) {
            if (e instanceof OutOfMemoryError) //尝试清理资源
                ProgressUtils.onOutOfMemory();
            return false;
        } finally {
            closeQuietly(fos);
        }
        return true;
    }

    /**
     * 给一个图片加颜色,并且绘制输出到一个新Bitmap中
     *
     * @param resources 用来decode原图的resource
     * @param bmpResId  要加色的图片的resid
     * @param tintColor 叠加的颜色
     * @return 加色后的图片
     */
    public static final Bitmap tintResource(Resources resources, int bmpResId, @ColorInt int tintColor) {
        // Returns null when the resource fails to decode, has no size, or drawing fails.
        Bitmap bitmap = null;
        Bitmap icon = decodeResource(resources, bmpResId);
        if (icon != null && icon.getWidth() > 0 && icon.getHeight() > 0) {
            try {
                bitmap = Bitmap.createBitmap(icon.getWidth(), icon.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                Paint paint = getPaint();
                // Each RGB channel of the icon is multiplied by the matching channel of tintColor,
                // and the paint's alpha comes from tintColor. For example, 0x80FF0000 keeps the
                // red channel, zeroes green and draws at alpha 128. Both settings stay on the
                // shared paint after the method returns.
                paint.setColorFilter(new LightingColorFilter(tintColor, 1));
                paint.setAlpha(Color.alpha(tintColor));
                canvas.drawBitmap(icon, 0, 0, paint);
            } catch (Throwable e) {
                if (e instanceof OutOfMemoryError) //尝试清理资源
                    ProgressUtils.onOutOfMemory();
            }
        }
        return bitmap;
    }

    /**
     * 等比缩放图片
     *
     * @param origin      原图bitmap
     * @param ratioWidth  缩放宽度比例
     * @param ratioHeight 缩放高度比例
     * @return 新图
     */
    public static Bitmap scaleBitmap(Bitmap origin, float ratioWidth, float ratioHeight) {
        // The matrix applies the ratios with filtering on, so 0.5 and 0.5 turn 200x100 into
        // 100x50; origin must be non-null.
        int width = origin.getWidth();
        int height = origin.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(ratioWidth, ratioHeight);
        return Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
    }

    /**
     * Whether the system draws emoji in black and white: an emoji is drawn to a small bitmap and
     * checked for any coloured pixel.
     */
    public static boolean prefersBlackWhiteEmoji(Context context) {
        int size = 32;
        Bitmap bmp = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        android.graphics.Canvas canvas = new android.graphics.Canvas(bmp);
        android.graphics.Paint paint = new android.graphics.Paint();
        // Text is drawn in the default paint colour at 80% of the 32 px size, with the baseline at
        // y 25.6, so most of the glyph lands inside the bitmap.
        paint.setTextSize(size * 0.8f);
        canvas.drawText(new String(Character.toChars(0x1F600)), 0, size * 0.8f, paint);
        for (int x = 0; x < size; x++) {
            for (int y = 0; y < size; y++) {
                int c = bmp.getPixel(x, y);
                // Untouched pixels are 0 and black ink has equal channels, so only colour makes r,
                // g and b differ: 0xFF336699 gives 0x33, 0x66 and 0x99 and returns false. Alpha is
                // ignored, and the bitmap is recycled on both exits.
                int r = (c >> 16) & 0xFF, g = (c >> 8) & 0xFF, b = c & 0xFF;
                if (r != g || g != b) {
                    bmp.recycle();
                    return false;
                }
            }
        }
        bmp.recycle();
        return true;
    }
}
