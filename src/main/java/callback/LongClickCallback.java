package callback;

/**
 * Told when a sticker cell is long-pressed: the sticker's image URL (null when it has none) and its
 * position in the list.
 */
public interface LongClickCallback {
    void onLongClick(String url, int position);
}
