package text;

import java.util.ArrayList;

/**
 * Key-spec strings: comma-separated lists where a backslash escapes the next character
 * ("!,?,\\,,:" gives "!", "?", "\\," and ":").
 */
public final class SpecStringUtils {
    private static final char ESCAPE = '\\';
    private static final char COMMA = ',';

    private SpecStringUtils() {
    }

    /**
     * Splits on unescaped commas; the elements keep their escapes. Null or empty text gives null.
     */
    public static String[] parseCsvString(String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        ArrayList<String> list = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == ESCAPE && i + 1 < text.length()) {
                current.append(c).append(text.charAt(++i));
            } else if (c == COMMA) {
                list.add(current.toString());
                current.setLength(0);
            } else {
                current.append(c);
            }
        }
        list.add(current.toString());
        return list.toArray(new String[0]);
    }

    /** The label a spec shows: the spec with its escapes removed. */
    public static String getLabel(String spec) {
        if (spec == null || spec.indexOf(ESCAPE) < 0) {
            return spec;
        }
        StringBuilder label = new StringBuilder();
        for (int i = 0; i < spec.length(); i++) {
            char c = spec.charAt(i);
            if (c == ESCAPE && i + 1 < spec.length()) {
                c = spec.charAt(++i);
            }
            label.append(c);
        }
        return label.toString();
    }
}
