package com.android.inputmethod.latin;

import java.util.Locale;

/**
 * Names of the emoji drawables of an emoji style. The plain icon of a code string is
 * "emoji_u" + its hex code points joined by '_' ("emoji_u1f44d", "emoji_u1f937_200d_2640"); a
 * style other than Default and System puts its lower-case name in front ("twitter_emoji_u1f44d").
 */
public final class EmojiIconNames {

    private static final String PREFIX = "emoji_u";

    private EmojiIconNames() {
    }

    /**
     * The icon name of iconName in the given style.
     */
    public static String getStyledIconName(String iconName, String style) {
        if (style == null || style.isEmpty() || "Default".equalsIgnoreCase(style) || "System".equalsIgnoreCase(style)) {
            return iconName;
        }
        return style.toLowerCase(Locale.US).replaceAll("[^a-z0-9]", "_") + "_" + iconName;
    }

    /**
     * The icon of a code string ("1f44d" or "1f937,200d,2640") in the given style.
     */
    public static String iconName(String codeString, String style) {
        String hex = codeString.trim().toLowerCase(Locale.US).replace(',', '_');
        return getStyledIconName(PREFIX + hex, style);
    }

    /**
     * The icon of the first part of a compound code string ("A|B" names its icon after A).
     */
    public static String compoundIconName(String codeString, String style) {
        return iconName(codeString.split("\\|", -1)[0], style);
    }

    public static String iconNameForCode(int code, String style) {
        return iconName(Integer.toHexString(code), style);
    }

    /**
     * The icon of the code string with the skin tone put after its first count code points.
     */
    public static String getSkinToneIconName(String codeString, String style, int skinTone, int count) {
        String[] parts = codeString.split(",");
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < parts.length; i++) {
            if (i > 0) {
                builder.append(',');
            }
            builder.append(parts[i].trim());
            if (i == count - 1) {
                builder.append(',').append(Integer.toHexString(skinTone));
            }
        }
        return iconName(builder.toString(), style);
    }
}
