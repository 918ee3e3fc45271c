package emojidict;

/**
 * Where the emoji dictionary of a locale lies: a section (offset, length) of a file.
 */
public class EmojiDictInfo {
    public final String binPath;
    public final long offset;
    public final long length;

    public EmojiDictInfo(String binPath, long offset, long length) {
        this.binPath = binPath;
        this.offset = offset;
        this.length = length;
    }
}
