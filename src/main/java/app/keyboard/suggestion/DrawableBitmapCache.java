/*
 * Draws drawables through a cached alpha-only bitmap using a shared anti-aliased paint set to the
 * DST_OUT transfer mode, so each draw clears the destination wherever the drawable is opaque
 * instead of painting colour. drawCached builds a key from the drawable's identity, its current
 * state set and the target size. It creates the bitmap once through BitmapUtils and reuses it on
 * later calls. The inverted, dimmed, selected and clipped flags are only stored here: public
 * setters write them and package-private getters read them.
 */
package app.keyboard.suggestion;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import app.graphics.BitmapUtils;

public class DrawableBitmapCache {
    /**
     * Created lazily by drawCached. Entries are only ever added, so each distinct key keeps its
     * bitmap for the life of this object.
     */
    private SparseArray<Bitmap> bitmapCache;
    private Xfermode xfermode = null;
    private boolean inverted = false;
    private boolean clipped = false;
    private boolean dimmed = false;
    private boolean selected = false;
    private Paint paint;

    /**
     * 为drawable创建hash来判断对应位图是否被缓存过.
     */
    private int hashKey(@NonNull Drawable drawable, int width, int height) {
        // Worked example: hashCode 10, state {1}, size 5x7 gives 41, then 1272, 39437 and finally
        // 1222554. An empty state array skips the loop.
        int result = 31 + drawable.hashCode();
        for (int state : drawable.getState()) {
            result = 31 * result + state;
        }
        result = 31 * result + width;
        result = 31 * result + height;
        return result;
    }

    @NonNull
    public Paint getPaint() {
        if (paint == null) {
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        }

        return paint;
    }

    @NonNull
    Xfermode getXfermode() {
        if (xfermode == null) {
            xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
        }

        return xfermode;
    }

    boolean isInverted() {
        return inverted;
    }

    boolean isDimmed() {
        return dimmed;
    }

    boolean isSelected() {
        return selected;
    }

    boolean isClipped() {
        return clipped;
    }

    /**
     * Translates the canvas so the bitmap lands at (l, t), then undoes the translation. The
     * Xfermode is cleared after drawing so the shared paint from getPaint does not keep DST_OUT.
     * If BitmapUtils returns null, nothing is drawn or cached, and the next call tries again.
     */
    void drawCached(Drawable drawable, Canvas canvas, int l, int t, int constrainedWidth, int constrainedHeight) {
        canvas.translate(l, t);
        @NonNull Paint paint = getPaint();
        paint.setXfermode(getXfermode());
        if (bitmapCache == null) {
            bitmapCache = new SparseArray<>();
        }
        final int hashKey = hashKey(drawable, constrainedWidth, constrainedHeight);
        Bitmap bitmap = bitmapCache.get(hashKey);
        if (bitmap == null) {
            bitmap = BitmapUtils.drawableToScaledBitmap(drawable, constrainedWidth, constrainedHeight,
                    Bitmap.Config.ALPHA_8);
            if (bitmap != null) {
                bitmapCache.put(hashKey, bitmap);
            }
        }
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, paint);
        }
        paint.setXfermode(null);
        canvas.translate(-l, -t);
    }

    public void setInverted(boolean inverted) {
        this.inverted = inverted;
    }

    public void setDimmed(boolean dimmed) {
        this.dimmed = dimmed;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setClipped(boolean clipped) {
        this.clipped = clipped;
    }
}
