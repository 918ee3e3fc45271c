package text;

/**
 * Text clean-up for the lines of a theme's keyboard.conf.
 */
public final class TextHelper {

    private TextHelper() {
    }

    /** The line without any whitespace, so "Key 1_2 :" reads as "Key1_2:"; null gives "". */
    public static String normalize(String line) {
        if (line == null) {
            return "";
        }
        return line.replaceAll("\\s", "");
    }
}
