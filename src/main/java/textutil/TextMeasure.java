package textutil;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.SparseArray;

import com.bralerix.utils.CollectionFactory;

/**
 * TextMeasure provides static methods to return the measurement of text.
 * This can be the width, height, or width of the string.
 */
public final class TextMeasure {

    private static final SparseArray<Float> heightCache = CollectionFactory.newSparseArray();
    private static final Rect heightBounds = new Rect();
    private static final SparseArray<Float> widthCache = CollectionFactory.newSparseArray();
    private static final Rect widthBounds = new Rect();

    /**
     * The key is the char shifted 15 bits plus the truncated text size plus a typeface tag. For
     * example, 'A' at 40.7px with the default typeface gives 65 << 15 + 40 = 2129960.
     * Other typefaces return -1 and are measured without the cache.
     */
    private static int cacheKey(char c, Paint paint) {
        // Fractional sizes are truncated, so 40.2 and 40.9 share one entry.
        int textSize = (int) paint.getTextSize();
        int charBits = c << 15;
        Typeface tf = paint.getTypeface();
        if (tf == Typeface.DEFAULT_BOLD) {
            return charBits + textSize + 0x1000;
        } else if (tf == Typeface.MONOSPACE) {
            return charBits + textSize + 0x2000;
        } else if (tf != null && tf != Typeface.DEFAULT) {
            return -1;
        }
        return charBits + textSize;
    }

    /**
     * Returns the pixel height of the given char; will be <code>0</code> if the argument
     * isn't considered visible.
     *
     * @param chars A single character
     * @param paint Paint
     * @return the pixel height of the given char
     */
    public static float getCharHeight(char[] chars, Paint paint) {
        // Only chars[0] is measured, and an empty array throws.
        final int key = cacheKey(chars[0], paint);
        Float aligned;
        synchronized (heightCache) {
            aligned = key < 0 ? null : heightCache.get(key);
            if (aligned == null) {
                // The shared Rect is only touched inside the synchronized block.
                Rect bounds = heightBounds;
                paint.getTextBounds(chars, 0, 1, bounds);
                aligned = (float) bounds.height();
                if (key >= 0) heightCache.put(key, aligned);
            }
        }
        return aligned;
    }

    /**
     * Returns the pixel width of the given char; will be <code>0</code> if the argument
     * isn't considered visible. Results are cached.
     *
     * @param chars A single character
     * @param paint Paint
     * @return the pixel width of the given char
     */
    public static float getCharWidth(char[] chars, Paint paint) {
        final int key = cacheKey(chars[0], paint);
        Float width;
        synchronized (widthCache) {
            width = key < 0 ? null : widthCache.get(key);
            if (width == null) {
                Rect bounds = widthBounds;
                paint.getTextBounds(chars, 0, 1, bounds);
                width = (float) bounds.width();
                if (key >= 0) widthCache.put(key, width);
            }
        }
        return width;
    }

    public static float getStringWidth(String key, Paint paint) {
        // Allocates a Rect on each call, unlike getStringWidthReused.
        Rect bounds = new Rect();
        paint.getTextBounds(key, 0, key.length(), bounds);
        return bounds.width();
    }

    /** reuses a shared Rect, guarded by the width cache lock */
    public static float getStringWidthReused(String key, Paint paint) {
        synchronized (widthCache) {
            Rect bounds = widthBounds;
            paint.getTextBounds(key, 0, key.length(), bounds);
            return bounds.width();
        }
    }
}
