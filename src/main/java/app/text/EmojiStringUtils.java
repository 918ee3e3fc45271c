package app.text;

import android.os.Build;

/**
 * Conversions between the code strings of the emoji lists (R.array.emoji_*) and emoji text. A code
 * string is the hex code points of one emoji, joined by commas: "1f600", "2764,fe0f",
 * "1f937,200d,2640,fe0f".
 */
public final class EmojiStringUtils {

    private static final int ZERO_WIDTH_JOINER = 0x200D;
    private static final int FIRST_SKIN_TONE = 0x1F3FB;
    private static final int LAST_SKIN_TONE = 0x1F3FF;

    private EmojiStringUtils() {
    }

    private static int[] parseCodePoints(String codeString) {
        String[] parts = codeString.trim().split(",");
        int[] codePoints = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            codePoints[i] = Integer.parseInt(parts[i].trim(), 16);
        }
        return codePoints;
    }

    /**
     * The emoji text of a code string. Throws NumberFormatException for a part that is not hex.
     */
    public static String toCodeString(String codeString) {
        StringBuilder builder = new StringBuilder();
        for (int codePoint : parseCodePoints(codeString)) {
            builder.appendCodePoint(codePoint);
        }
        return builder.toString();
    }

    /**
     * The text a key of category pageId shows for the code string, or the code string itself when
     * it is not a code string.
     */
    public static String normalizeCode(String codeString, int pageId) {
        try {
            return toCodeString(codeString);
        } catch (NumberFormatException e) {
            return codeString;
        }
    }

    /**
     * The code point of a one-code-point emoji; defaultCode for a sequence. Throws
     * NumberFormatException for a part that is not hex.
     */
    public static int parseCode(String codeString, int defaultCode) {
        int[] codePoints = parseCodePoints(codeString);
        return codePoints.length == 1 ? codePoints[0] : defaultCode;
    }

    /**
     * The lowest Build.VERSION.SDK_INT that draws the emoji: joined (ZWJ) sequences need API 24,
     * anything else has no limit (0).
     */
    public static int minSdkForEmoji(String codeString) {
        try {
            for (int codePoint : parseCodePoints(codeString)) {
                if (codePoint == ZERO_WIDTH_JOINER) {
                    return Build.VERSION_CODES.N;
                }
            }
        } catch (NumberFormatException e) {
            return 0;
        }
        return 0;
    }

    /**
     * The code string without its skin tone modifiers: "1f44d,1f3fb" gives "1f44d".
     */
    public static String getBaseCode(String codeString) {
        StringBuilder builder = new StringBuilder();
        for (String part : codeString.split(",")) {
            String hex = part.trim();
            int codePoint;
            try {
                codePoint = Integer.parseInt(hex, 16);
            } catch (NumberFormatException e) {
                codePoint = -1;
            }
            if (codePoint >= FIRST_SKIN_TONE && codePoint <= LAST_SKIN_TONE) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append(',');
            }
            builder.append(hex.toLowerCase());
        }
        return builder.toString();
    }

    /**
     * The emoji text with the skin tone code point put after its first count code points:
     * ("🤷‍♀️", U+1F3FB, 1) gives "🤷🏻‍♀️".
     */
    public static String applySkinTone(String text, int skinTone, int count) {
        int index = 0;
        for (int i = 0; i < count && index < text.length(); i++) {
            index = text.offsetByCodePoints(index, 1);
        }
        return new StringBuilder(text.substring(0, index))
                .appendCodePoint(skinTone)
                .append(text.substring(index))
                .toString();
    }

    /**
     * The code string of an emoji text: "❤️" gives "2764,fe0f".
     */
    public static String toHexCodes(String text) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < text.length(); ) {
            int codePoint = text.codePointAt(i);
            if (builder.length() > 0) {
                builder.append(',');
            }
            builder.append(Integer.toHexString(codePoint));
            i += Character.charCount(codePoint);
        }
        return builder.toString();
    }
}
