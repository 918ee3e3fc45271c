package text;

/**
 * Text read around the cursor of an editor.
 */
public interface TextSource {
    CharSequence getTextBeforeCursor(int n, int flags);
}
