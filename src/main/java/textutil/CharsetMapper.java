package textutil;

import android.content.res.AssetManager;
import android.util.Log;

import base.AppContextHolder;
import com.bralerix.utils.LocaleUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * CharsetMapper, based on the charset asset text files
 */
public class CharsetMapper {

    /**
     * Matches any text made of optional signs followed by a digit; what comes after is
     * unconstrained. So "-12abc" and "3 cats" both match.
     */
    private static final Pattern numberPattern = Pattern.compile("[+-]*[0-9]+.*[0-9]*\\w*");
    private static final Pattern symbolPattern = Pattern.compile("[,;&:\\-\\$]+");

    /**
     * A letter first, then letters, digits, apostrophes or hyphens, e.g. "don't" or "x-ray2".
     */
    public static final Pattern latinWordPattern = Pattern.compile("^[A-Za-z][A-Za-z0-9'-]*");
    public static final Pattern devanagariWordPattern = Pattern
        .compile("^[\\u0900-\\u097f][\\u0900-\\u097f'-]*");

    private static final HashSet<String> englishLocales = new HashSet<String>();
    private static final HashSet<String> hindiLocales = new HashSet<String>();

    static {
        // These lists are checked before the language code. So "hi_HINGLISH" resolves to the "en"
        // charset and plain "hi" to the Devanagari one.
        englishLocales.add("hi_HINGLISH");
        hindiLocales.add("hi");
    }

    /**
     * Returns the unicode character to index mapping
     *
     * @param locale Locale name
     * @param input The key characters
     *
     * @return array for char to int mapping
     */
    public static int[] mapToIndices(String locale, char[] input) {
        // A null or unsupported locale is logged and gives null, so callers must check the result.
        String language = resolveLanguage(locale);
        if ("en".equals(language)) {
            return indexOfChars(getCharset(language), input);
        } else if ("hi".equals(language)) {
            return indexOfChars(getCharset(language), input);
        } else {
            Log.e("Charset", "Locale " + locale + " not supported");
            return null;
        }
    }

    /**
     * Returns the index of char or 0
     *
     * @return array for char to int mapping. NULL MEANS ERROR
     */
    private static int[] indexOfChars(char[] base, char[] input) {
        // A char missing from base maps to 0, the same as a match on base[0]. If base holds
        // duplicates, the first index wins.
        if (base == null || input == null) {
            return null;
        }
        int[] result = new int[input.length];
        for (int x = 0; x < input.length; x++) {
            result[x] = 0;

            char toFind = input[x];
            for (int y = 0; y < base.length; y++) {
                if (toFind == base[y]) {
                    result[x] = y;
                    break;
                }
            }
        }

        return result;
    }

    public static final int NONE = 0;
    public static final int SYMBOL = 1;
    public static final int NUMBER = 2;
    public static final int WORD_EN = 10;
    public static final int WORD_HI = 11;

    /**
     * Returns the classification of the given text
     *
     * @return NONE, NUMBER, SYMBOL, WORD_EN or WORD_HI
     */
    public static int classify(CharSequence tail) {
        if (tail == null) {
            return NONE;
        }
        // The order of these checks decides ties. Any digit-led text is a NUMBER before the word
        // patterns are tried.
        if (numberPattern.matcher(tail).matches()) {
            return NUMBER;
        }
        if (symbolPattern.matcher(tail).matches()) {
            return SYMBOL;
        }
        if (latinWordPattern.matcher(tail).matches()) {
            return WORD_EN;
        }
        if (devanagariWordPattern.matcher(tail).matches()) {
            return WORD_HI;
        }
        return NONE;
    }

    /**
     * Charset data per language
     */
    private static final Map<String, char[]> charsetCache = new HashMap<String, char[]>();

    /**
     * Returns the charset of selected language
     *
     * @param locale Language of the charset
     * @return array of charset characters
     */
    private static char[] getCharset(String locale) {
        char[] charset = charsetCache.get(locale);
        if (charset == null) {
            charset = readCharsetAsset(locale);;
        }
        return charset;
    }

    /**
     * Normalizes locale for charset parsing
     * @param locale Locale for charset parsing
     * @return "en", "hi" or null if the locale is not supported
     */
    private static String resolveLanguage(String locale) {
        if (locale != null) {
            if (englishLocales.contains(locale)) {
                return "en";
            } else if (hindiLocales.contains(locale)) {
                return "hi";
            }
            // any other English locale maps to English
            return "en".equals(LocaleUtils.fromString(locale).getLanguage()) ? "en" : null;
        }
        return null;
    }

    /**
     * Returns the char corresponding to the input
     *
     * @return array of converted chars
     */
    public static char[] fromIndices(String locale, int[] indices) {
        String language = resolveLanguage(locale);
        if ("en".equals(language)) {
            return charsFromIndices(getCharset(language), indices);
        } else if ("hi".equals(language)) {
            return charsFromIndices(getCharset(language), indices);
        } else {
            Log.e("Charset", "Locale " + locale + " not supported");
            return null;
        }
    }

    /**
     * Returns the array of chars corresponding to the input
     *
     * @return array of converted chars
     */
    private static char[] charsFromIndices(char[] base, int[] indices) {
        if (base == null || indices == null) {
            return null;
        }
        char[] result = new char[indices.length];
        for (int x = 0; x < indices.length; x++) {
            result[x] = '#';
            // An index that is negative or at least base.length becomes '#'. For example, with 30
            // charset chars, index 30 gives '#'.
            if (indices[x] >= 0 && indices[x] < base.length) {
                result[x] = base[indices[x]];
            }
        }
        return result;
    }

    private static char[] readCharsetAsset(String locale) {
        // The asset path is "charset/charset_en" or "charset/charset_hi".
        String name = "charset_" + locale;

        AssetManager assetMan = AppContextHolder.getInstance().getContext().getAssets();
        try (InputStream input = assetMan.open("charset/" + name);
             BufferedReader reader = new BufferedReader(new InputStreamReader(input))) {

            StringBuilder buffer = new StringBuilder();
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
                // Only the first char of each line is kept, so a line's position is its char's
                // index. An empty line throws StringIndexOutOfBoundsException.
                buffer.append(line.charAt(0));
            }

            return buffer.toString().toCharArray();
        } catch (IOException e) {
            // An IOException makes the result null, so mapToIndices and fromIndices return null
            // too.
            e.printStackTrace();
        }
        return null;
    }
}
