package keys;

import android.graphics.Color;
import android.graphics.Typeface;

/**
 * How a keyboard's keys are drawn: text sizes in px, colours, typeface and the alpha of labels
 * and icons. One instance belongs to a keyboard view; drawers compare instances to know when to
 * rebuild their paints.
 */
public class KeyParams {
    /** Size of one-letter labels. */
    public float textSize;
    /** Size of longer labels ("Enter", "abc"). */
    public float labelSize;
    /** Size of hint letters and the ellipsis shown on keys with more keys. */
    public float hintTextSize;
    /** Size of a hint label drawn in place of a label. */
    public float hintLabelSize;
    public int textColor = Color.WHITE;
    public int hintLabelColor = Color.GRAY;
    /** Colour of the "…" drawn on keys with more keys. */
    public int ellipsisColor = Color.GRAY;
    public int shadowColor = Color.TRANSPARENT;
    public Typeface typeface = Typeface.DEFAULT;
    /** 0..255. */
    public int alpha = 255;
}
