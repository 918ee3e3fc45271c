package preview;

/**
 * Where the last key preview was shown, in px: its size and its vertical offset from the key's
 * top. The more-keys panel of a long press is sized and placed from it.
 */
public class PreviewPosition {
    public int width;
    public int height;
    public int offset;
}
