/*
 * Draws the text on every frame of a GIF. Glide calls transform, and GifDrawableTransformation
 * runs the inner FrameText on each frame bitmap. FrameText copies the frame, draws an optional
 * outline pass and then a fill pass of the text, and reads the outer text and style. The cache
 * key, equals and hashCode are all built from the text and styleKey, so they agree with each
 * other.
 */
package transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bralerix.inputmethod.keyboard.pop.flash.model.kika.KikaGifTextStyle;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawableTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Draws the user's text over every frame of a GIF (the GIF-text board): centred in the lower third,
 * in the style's text colour with its stroke (white text with a black outline by default).
 */
public class GifTextTransformation implements Transformation<GifDrawable> {
    private final String text;
    private final KikaGifTextStyle style;
    /**
     * Wraps the per-frame bitmap transformation so that it applies to each frame of the GIF rather
     * than to one bitmap.
     */
    private final GifDrawableTransformation frames;

    public GifTextTransformation(Context context, String text, KikaGifTextStyle style) {
        this.text = text == null ? "" : text;
        this.style = style;
        this.frames = new GifDrawableTransformation(new FrameText());
    }

    @NonNull
    @Override
    public Resource<GifDrawable> transform(@NonNull Context context, @NonNull Resource<GifDrawable> resource,
                                           int outWidth, int outHeight) {
        return frames.transform(context, resource, outWidth, outHeight);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Including the text and style makes different captions or styles cache as separate
        // results.
        messageDigest.update(("GifTextTransformation" + text + styleKey()).getBytes(Charset.forName("UTF-8")));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GifTextTransformation && text.equals(((GifTextTransformation) o).text)
                && styleKey().equals(((GifTextTransformation) o).styleKey());
    }

    @Override
    public int hashCode() {
        return (text + styleKey()).hashCode();
    }

    private String styleKey() {
        // The four style fields joined together; a null style gives an empty key.
        return style == null ? "" : style.text + style.stroke + style.strokeColor + style.textColor;
    }

    private static int parseColor(String value, int fallback) {
        try {
            // An empty, null or unparsable colour string gives the fallback.
            return TextUtils.isEmpty(value) ? fallback : Color.parseColor(value);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }

    private final class FrameText extends BitmapTransformation {
        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            int width = toTransform.getWidth();
            int height = toTransform.getHeight();
            // The result has the source frame's size, not outWidth by outHeight. The frame is
            // drawn into it first, so the text lands on top.
            Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            canvas.drawBitmap(toTransform, 0, 0, null);
            // With no text, the copied frame is returned unchanged.
            if (text.isEmpty()) {
                return result;
            }
            int strokeWidth = 0;
            if (style != null) {
                try {
                    // Stroke width is whole pixels. A null or non-numeric stroke makes parseInt
                    // throw, which leaves 0 and skips the outline pass.
                    strokeWidth = Integer.parseInt(style.stroke);
                } catch (NumberFormatException ignored) {
                    // no stroke given
                }
            }
            TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            // For a 240 x 160 frame: text size 160 / 8 = 20, wrap width 216, left offset (240 -
            // 216) / 2 = 12, and the text's vertical centre at 106.67.
            paint.setTextSize(height / 8f);
            int textWidth = width * 9 / 10;
            float y = height * 2f / 3f;
            // The stroke is drawn before the fill, so the fill covers the inner half of the stroke
            // and only an outline shows around the glyphs.
            if (strokeWidth > 0) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(strokeWidth);
                paint.setColor(parseColor(style == null ? null : style.strokeColor, Color.BLACK));
                draw(canvas, paint, textWidth, (width - textWidth) / 2f, y);
            }
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(parseColor(style == null ? null : style.textColor, Color.WHITE));
            draw(canvas, paint, textWidth, (width - textWidth) / 2f, y);
            return result;
        }

        private void draw(Canvas canvas, TextPaint paint, int textWidth, float x, float y) {
            StaticLayout layout = new StaticLayout(text, paint, textWidth, Layout.Alignment.ALIGN_CENTER,
                    1f, 0f, false);
            canvas.save();
            // Shifting up by half the layout height centres the wrapped block on y; StaticLayout
            // wraps within textWidth and centres each line.
            canvas.translate(x, y - layout.getHeight() / 2f);
            layout.draw(canvas);
            canvas.restore();
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            // Uses the outer key, so the frame-level transformation caches under the same text and
            // style.
            GifTextTransformation.this.updateDiskCacheKey(messageDigest);
        }
    }
}
