/*
 * Draws parts of a key so that they erase, rather than paint over, what is already on the canvas.
 * getPaint and getXfermode lazily create one anti-aliased paint and one DST_OUT mode; KeyboardView
 * also passes that same paint to saveLayer. Four flags, set before drawing, tell the view which
 * key parts (background, hint, icon, label) to draw this way. drawMasked turns a drawable into an
 * ALPHA_8 bitmap, cached per drawable object, and draws it with DST_OUT so its alpha cuts a hole
 * of its shape.
 */
package com.bralerix.themetry.keyboard;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import bitmap.BitmapUtils;

import java.util.Map;

/**
 * 按键遮罩,给Key绘制的canvas打上一个层,然后将按键的图片绘制到这个层(按键内容)
 * 按键按图片形状的反向形式绘制到最外层的bitmap
 */
public class KeyMaskRenderer {

    /**
     * DST_OUT keeps destination pixels only where the source is transparent, so the source's shape
     * is removed from what lies below.
     */
    private Xfermode xfermode = null;
    private Paint maskPaint;
    private boolean backgroundMasked = false;
    private boolean hintMasked = false;
    private boolean iconMasked = false;
    private boolean labelMasked = false;
    /**
     * Keyed by the drawable object. An entry is replaced when the requested size changes and is
     * never removed.
     */
    private Map<Drawable, Bitmap> bitmapCache;

    @NonNull
    public Paint getPaint() {
        if (null == maskPaint) {
            maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        }
        return maskPaint;
    }

    @NonNull
    Xfermode getXfermode() {
        if (xfermode == null) {
            xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
        }
        return xfermode;
    }

    boolean isBackgroundMasked() {
        return backgroundMasked;
    }

    boolean isHintMasked() {
        return hintMasked;
    }

    boolean isIconMasked() {
        return iconMasked;
    }

    boolean isLabelMasked() {
        return labelMasked;
    }

    /**
     * The canvas translation and the paint's xfermode are both undone before returning, so the
     * shared paint and canvas are left as they were found.
     */
    void drawMasked(Drawable d, Canvas canvas, int left, int top, int width, int height) {
        final int tx = left;
        final int ty = top;
        canvas.translate(tx, ty);

        final Paint paint = getPaint();
        paint.setXfermode(getXfermode());

        if (bitmapCache == null) {
            bitmapCache = new ArrayMap<>();
        }

        // load mask bitmap from cache
        Bitmap bitmap = bitmapCache.get(d);

        // check if the cached bitmap match the drawable, invalidate it if necessary
        if (bitmap == null || bitmap.getWidth() != width || bitmap.getHeight() != height) {
            // Example: a cached 100x60 bitmap requested at 120x60 is rasterized again and replaces
            // the old entry; if conversion yields null, nothing is cached or drawn.
            bitmap = BitmapUtils.drawableToBitmap(d, width, height, Bitmap.Config.ALPHA_8);
            if (bitmap != null) {
                bitmapCache.put(d, bitmap);
            }
        }

        // draw mask bitmap over the key image
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, paint);
        }

        // The paint is shared with the saveLayer call, so DST_OUT must not stay set on it.
        paint.setXfermode(null);
        canvas.translate(-tx, -ty);
    }

    public void setBackgroundMasked(boolean backgroundMasked) {
        this.backgroundMasked = backgroundMasked;
    }

    public void setHintMasked(boolean hintMasked) {
        this.hintMasked = hintMasked;
    }

    public void setIconMasked(boolean iconMasked) {
        this.iconMasked = iconMasked;
    }

    public void setLabelMasked(boolean labelMasked) {
        this.labelMasked = labelMasked;
    }
}
