/*
 * Overlays text on every frame of a GIF and writes the result as a new GIF file. Glide loads the
 * source with a text transformation; once ready, an io-thread task pulls Glide's frame decoder out
 * by reflection, redraws each frame through drawStyledText, and feeds the frames to GifEncoder.
 * The outcome reaches GifCallback on the main thread. A static soft reference keeps the latest
 * task so cancelTask can dispose it, and a finished task clears it.
 */
package gif.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestOptions;
import com.bralerix.inputmethod.keyboard.pop.flash.model.kika.KikaGifTextStyle;
import com.bralerix.utils.EmojiCodeUtils;

import io.reactivex.Observable;

import encoder.GifEncoder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import io.reactivex.disposables.Disposable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.lang.reflect.Field;

import com.bumptech.glide.request.target.SimpleTarget;

import com.bumptech.glide.request.transition.Transition;

import transform.GifTextTransformation;

import com.bumptech.glide.gifdecoder.GifDecoder;

public class GifUtils {

    /**
     * Holds only the most recent task: each encode overwrites it without disposing the earlier
     * one. Because the reference is soft, the collector may clear it, and cancelTask then cannot
     * reach the task.
     */
    private static SoftReference<Disposable> mTask;

    private static Bitmap drawStyledText(final Context ctx, Bitmap source,
                                         String text, BitmapPool bitmapPool,
                                         int width, int height,
                                         Canvas canvas, Paint paint,
                                         KikaGifTextStyle level) {
        String fontName = null;
        int strokeSize = 0;
        int strokeColor = 0;
        int textColor = 0;
        if (level != null) {
            // Parsing stops at the first failure, so later values keep their 0 defaults; for
            // example, a non-numeric stroke leaves both colors at 0.
            try {
                fontName = level.text;
                strokeSize = Integer.parseInt(level.stroke);
                strokeColor = TextUtils.isEmpty(level.strokeColor) ? 0 : Color.parseColor(level.strokeColor);
                textColor = TextUtils.isEmpty(level.textColor) ? 0 : Color.parseColor(level.textColor);
            } catch (Exception ignore) {
            }
        }
        try {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // Round-trips the frame through lossy WEBP at quality 70, so the drawn base is the
            // recompressed copy, not the source bitmap.
            source.compress(Bitmap.CompressFormat.WEBP, 70, stream);

            byte[] byteArray = stream.toByteArray();
            Bitmap bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
            stream.close();

            // Reuses a pooled bitmap when one fits and creates one otherwise; RGB_565 has no alpha
            // channel.
            Bitmap result = bitmapPool.get(width, height, Bitmap.Config.RGB_565);
            if (result == null) {
                result = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            }

            canvas.setBitmap(result);
            canvas.drawBitmap(bitmap, 0, 0, null);
            canvas.save();
            // The paint is shared across frames, so a typeface set here stays in effect for later
            // frames.
            if ("HFWhale.ttf".equals(fontName)) {
                paint.setTypeface(Typeface.createFromAsset(ctx.getAssets(), "HFWhale.ttf"));
            }
            paint.setTextAlign(Paint.Align.LEFT);
            // Text size scales with frame height against a 480px reference: a 240px-tall frame
            // gives scale 0.5 and 18px text.
            float scale = result.getHeight() / 480.0F;
            paint.setTextSize(36.0F * scale);
            int textColorDef = Color.RED;
            //描边色
            int strokeColorDef = Color.WHITE;
            paint.setColor(textColorDef);
            // The outline pass happens only for a positive stroke; the width is always 4, whatever
            // the stroke value, and the color defaults to white. Without a stroke, this first pass
            // draws in red.
            if (strokeSize > 0) {
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                paint.setColor(strokeColor == 0 ? strokeColorDef : strokeColor);
                paint.setStrokeWidth(4);
            }
            paint.setFakeBoldText(true);
            paint.setShadowLayer(1, 0, 0, 0);
            paint.setLetterSpacing(0.15f);
            // Horizontal margin; for a 480x480 frame, scale 1 gives 48px per side and a 384px wide
            // text area.
            int bounds = (int) (result.getWidth() * scale * 0.1);
            // Baseline reference two thirds down the frame, for example 320 on a 480px frame.
            int y = (int) (result.getHeight() / 3.0F * 2.0F);
            TextPaint textPaint = new TextPaint(paint);
            Point x = new Point(bounds, (int) (result.getHeight() / 3.0F * 2.0F));
            drawCenteredLayout(text, y, textPaint, canvas, x, result.getWidth() - bounds * 2, Layout.Alignment.ALIGN_CENTER, 0.8F, 0.0F, true);
            // The second pass draws plain filled text at the same position over the outline, so
            // only the stroke edge shows around the glyphs; the fill defaults to black.
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(0);
            paint.setColor(textColor == 0 ? Color.BLACK : textColor);
            paint.setFakeBoldText(false);
            paint.setShadowLayer(0, 0, 0, 0);
            drawCenteredLayout(text, (int) (result.getHeight() / 3.0F * 2.0F), new TextPaint(paint), canvas, new Point(bounds, (int) (result.getHeight() / 3.0F * 2.0F)),
                    result.getWidth() - bounds * 2, Layout.Alignment.ALIGN_CENTER, 0.8F, 0.0F, true);

            return result;
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Only an IOException reaches here; the encoder loop skips a frame that returns null.
        return null;
    }

    public static void encodeGifWithText(final Context context, String src, final String path, String txt, final GifCallback callback,
                                         final BitmapPool bitmapPool, final KikaGifTextStyle level) {
        // Emoji codes in the text are converted before the text is used for both the Glide
        // transformation and the per-frame drawing.
        final String text = EmojiCodeUtils.convertEmoji(txt);
        // DiskCacheStrategy.DATA caches the downloaded source data, not the transformed result.
        Glide.with(context).asGif().load(src).apply(new RequestOptions()
                .transform(GifDrawable.class, new GifTextTransformation(context, text, level))
                .diskCacheStrategy(DiskCacheStrategy.DATA)).into(new SimpleTarget<GifDrawable>() {

            @Override
            public void onResourceReady(GifDrawable gifDrawable,
                                        Transition<? super GifDrawable> transition) {
                // The work runs on an io thread, and the result is delivered on the main thread.
                Disposable task = Observable.create(emitter -> {
                    String error = "";
                    FileOutputStream outputStream = null;
                    boolean encoded = false;
                    try {
                        File file = new File(path);
                        // An existing file is kept, and the FileOutputStream below truncates it.
                        file.createNewFile();
                        outputStream = new FileOutputStream(file);

                        // read the decoder out of the drawable's frame loader to walk the frames
                        Drawable.ConstantState constantState = gifDrawable.getConstantState();
                        Class constClass = constantState.getClass();
                        // Relies on Glide's private field names; if one is absent,
                        // NoSuchFieldException leads to the error callback.
                        Field frameLoaderField = constClass.getDeclaredField("frameLoader");
                        frameLoaderField.setAccessible(true);
                        Object frameLoaderValue = frameLoaderField.get(constantState);

                        Field gifDecoderField = frameLoaderValue.getClass().getDeclaredField("gifDecoder");
                        gifDecoderField.setAccessible(true);

                        GifDecoder gifDecoderValue = (GifDecoder) gifDecoderField.get(frameLoaderValue);
                        int frameCount = gifDrawable.getFrameCount();

                        Canvas canvas = new Canvas();
                        Paint paint = new Paint();
                        paint.setAntiAlias(true);

                        GifEncoder encoder = new GifEncoder();
                        encoder.setQuality(256);
                        encoder.setRepeat(0);
                        encoder.start(outputStream);

                        // advance() must come before getNextFrame() so each pass reads the next
                        // frame; the loop runs exactly frameCount times.
                        for (int position = 0; position < frameCount; position++) {
                            gifDecoderValue.advance();
                            Bitmap bitmap = gifDecoderValue.getNextFrame();
                            Bitmap bitmapWithText = drawFrameWithText(context, bitmap, text, bitmapPool, bitmap.getWidth(),
                                    bitmap.getHeight(), canvas, paint, level);
                            if (bitmapWithText != null) {
                                // The delay is read only for frames that rendered, so a dropped
                                // frame also drops its time from the output.
                                encoder.setDelay(gifDecoderValue.getNextDelay());
                                encoder.addFrame(bitmapWithText);
                                // Each finished frame bitmap is recycled, not returned to the
                                // pool.
                                bitmapWithText.recycle();
                            }
                        }
                        //结束
                        encoder.finish();
                        // The emitted file is ignored by the subscriber, which reports the path
                        // string.
                        emitter.onNext(file);
                        encoded = true;
                    } catch (NoSuchFieldException e) {
                        e.printStackTrace();
                        error = e.getMessage();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                        error = e.getMessage();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        error = e.getMessage();
                    } catch (IOException e) {
                        e.printStackTrace();
                        error = e.getMessage();
                    } catch (Exception e) {
                        e.printStackTrace();
                        error = e.getMessage();
                    } finally {
                        // Closes the stream on every path, including failures after it was opened.
                        if (outputStream != null) {
                            try {
                                outputStream.close();
                            } catch (IOException ignore) {
                            }
                        }
                    }
                    // Any failure is reported, including an exception with a null or empty message.
                    if (!encoded) {
                        emitter.onError(new Exception(error));
                    }
                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> {
                    //success
                    if (callback != null) {
                        callback.onSuccess(path);
                    }
                    // Clears only the referent; mTask itself stays non-null.
                    releaseTask();
                }, error -> {
                    //error
                    if (callback != null) {
                        callback.onError(error.getMessage());
                    }
                    releaseTask();
                });
                // Stored only after subscribe returns, so it replaces any earlier task reference.
                setCachedTask(new SoftReference<>(task));
            }
        });
    }

    @SuppressWarnings("SameParameterValue")
    public static void drawCenteredLayout(String text, int staticLayoutHeightRef, TextPaint textPaint, Canvas canvas, Point position, int areaWidth, Layout.Alignment alignment, float spacingMult, float spacingAdd, boolean includepad) {
        // Wraps the text to areaWidth, producing as many lines as the width requires.
        StaticLayout staticLayout = new StaticLayout(text, 0, text.length(), textPaint, areaWidth, alignment, spacingMult, spacingAdd, includepad);
        canvas.save();
        int staticLayoutYRef = position.y;
        int lines = staticLayout.getLineCount();
        if (lines >= 1) {
            // Shifts the block so fewer lines sit lower: with a reference of 320, one line adds
            // 320/3*2/2 ≈ 106 (y 426), two lines add 53, three add 0, and four move it up by 53.
            staticLayoutYRef = (int) (staticLayoutYRef + (float) staticLayoutHeightRef / 3 * (float) (3 - lines) / 2);
        }

        // save and restore undo this translation, so later drawing on the shared canvas is not
        // offset.
        canvas.translate((float) position.x, (float) staticLayoutYRef);
        staticLayout.draw(canvas);
        canvas.restore();
    }

    /**
     * Package-visible entry that the encoder loop calls for each frame.
     */
    static Bitmap drawFrameWithText(Context ctx, Bitmap source, String text, BitmapPool bitmapPool, int width, int height, Canvas canvas, Paint textPaint, KikaGifTextStyle level) {
        return drawStyledText(ctx, source, text, bitmapPool, width, height, canvas, textPaint, level);
    }

    static void setCachedTask(SoftReference<Disposable> task) {
        GifUtils.mTask = task;
    }

    /**
     * Disposes the cached task if it is still running, then drops the reference. If the referent
     * was already collected or cleared, mTask stays set and nothing happens.
     */
    public static void cancelTask() {
        if (mTask != null) {
            Disposable task = mTask.get();
            if (task != null) {
                if (!task.isDisposed()) {
                    task.dispose();
                }
                mTask.clear();
                mTask = null;
            }
        }
    }

    /**
     * Clears the referent without nulling mTask, so a later cancelTask finds nothing to dispose.
     */
    private static void clearTaskRef() {
        if (mTask != null) {
            mTask.clear();
        }
    }

    static void releaseTask() {
        clearTaskRef();
    }
}
