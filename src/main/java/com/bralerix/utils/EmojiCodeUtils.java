/*
 * Gathers static helpers for keyboard text: code point conversion and counting, hex output, case
 * tests built on toTitleCase, emoji counting, and the JSON form of the recent emoji list.
 * countEmoji walks the text one code point at a time and relies on isEmojiCodePoint and isModifier
 * to decide where a new emoji starts. stringToList and listToString are inverses for lists of
 * Integer and String elements, and parseEmojiList and joinEmojiList just call them. The class
 * holds only constants, so no call depends on an earlier one.
 */
package com.bralerix.utils;

import android.text.TextUtils;
import android.util.JsonReader;
import android.util.JsonWriter;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Code point, case and emoji helpers for keyboard text, and the stored form of the recent emoji
 * list (a JSON array of {"Integer": code} and {"String": text} entries).
 */
public final class EmojiCodeUtils {
    /**
     * The JSON keys are the simple class names "Integer" and "String", so each stored entry names
     * the type of its value.
     */
    private static final String INTEGER_CLASS_NAME = Integer.class.getSimpleName();
    private static final String STRING_CLASS_NAME = String.class.getSimpleName();
    private static final String EMPTY_STRING = "";
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private EmojiCodeUtils() {
    }

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    /**
     * Character.toChars throws IllegalArgumentException for a value that is not a valid code
     * point, and a supplementary code point becomes two chars.
     */
    public static String codePointToString(int codePoint) {
        return new String(Character.toChars(codePoint));
    }

    public static String toText(int codePoint) {
        return codePointToString(codePoint);
    }

    public static String fromCodePoint(int codePoint) {
        return codePointToString(codePoint);
    }

    public static int[] toCodePointArray(String text) {
        // Null gives an empty array rather than null.
        if (text == null) {
            return new int[0];
        }
        return text.codePoints().toArray();
    }

    public static int countCharacters(String text) {
        // A surrogate pair counts once, so one supplementary emoji has length 2 but a count of 1;
        // null counts 0.
        return text == null ? 0 : text.codePointCount(0, text.length());
    }

    public static String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return EMPTY_STRING;
        }
        // Two hex digits per byte, high nibble first; for example, byte 0xA5 gives "a5".
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // Shifting a negative byte sign-extends it, so the mask is what keeps the index in
            // 0..15; byte -1 gives 15 and 15, that is "ff".
            out[i * 2] = HEX[(bytes[i] >> 4) & 0x0F];
            out[i * 2 + 1] = HEX[bytes[i] & 0x0F];
        }
        return new String(out);
    }

    // ---- case ----

    public static boolean isAllUpperCase(String text) {
        // Both tests are needed so that text with no cased letters, such as "123", is neither
        // upper nor lower case, while "ABC1" is upper case.
        return text != null && text.equals(text.toUpperCase(Locale.ROOT)) && !text.equals(text.toLowerCase(Locale.ROOT));
    }

    public static boolean isAllLowerCase(String text) {
        return text != null && text.equals(text.toLowerCase(Locale.ROOT)) && !text.equals(text.toUpperCase(Locale.ROOT));
    }

    /**
     * True when every word (words split at the characters of separators) starts upper case and
     * goes on lower case.
     */
    public static boolean isTitleCase(String text, String separators) {
        // Compares under Locale.ROOT, so with null separators "Hello World" is title case but
        // "Hello world" and "HELLO" are not.
        return text != null && text.equals(toTitleCase(text, separators, Locale.ROOT));
    }

    public static String toTitleCase(String text, String separators, Locale locale) {
        if (text == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder(text.length());
        boolean wordStart = true;
        int i = 0;
        while (i < text.length()) {
            int codePoint = text.codePointAt(i);
            String ch = codePointToString(codePoint);
            // && binds before ||, so whitespace always ends a word even when separators is null,
            // and any separator or space makes the next code point a word start.
            if (separators != null && separators.indexOf(codePoint) >= 0 || Character.isWhitespace(codePoint)) {
                builder.append(ch);
                wordStart = true;
            } else {
                // Case is changed on each code point's string, because one code point can map to
                // several chars.
                builder.append(wordStart ? ch.toUpperCase(locale) : ch.toLowerCase(locale));
                wordStart = false;
            }
            i += Character.charCount(codePoint);
        }
        return builder.toString();
    }

    // ---- emoji ----

    private static boolean isEmojiCodePoint(int cp) {
        return (cp >= 0x1F000 && cp <= 0x1FAFF)
                || (cp >= 0x2600 && cp <= 0x27BF)
                || (cp >= 0x2300 && cp <= 0x23FF)
                || (cp >= 0x2B00 && cp <= 0x2BFF)
                || (cp >= 0x2190 && cp <= 0x21FF)
                || cp == 0x00A9 || cp == 0x00AE || cp == 0x203C || cp == 0x2049 || cp == 0x2122
                || cp == 0x2139 || cp == 0x3030 || cp == 0x303D || cp == 0x3297 || cp == 0x3299;
    }

    private static boolean isModifier(int cp) {
        // None of these ever counts on its own: countEmoji skips them and leaves joinNext and
        // pendingRegional as they were.
        return cp == 0x200D || cp == 0xFE0F || cp == 0xFE0E || cp == 0x20E3
                || (cp >= 0x1F3FB && cp <= 0x1F3FF) || (cp >= 0xE0020 && cp <= 0xE007F);
    }

    public static boolean isEmojiText(CharSequence text) {
        return countEmoji(text) > 0;
    }

    /**
     * Counts emoji as the user sees them: a ZWJ sequence, a skin tone or variation selector and a
     * flag's two regional indicators count once.
     */
    public static int countEmoji(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        String s = text.toString();
        int count = 0;
        boolean joinNext = false;
        boolean pendingRegional = false;
        int i = 0;
        while (i < s.length()) {
            int cp = s.codePointAt(i);
            i += Character.charCount(cp);
            // This test must come before isModifier, because isModifier also matches 0x200D and
            // would skip it without marking the next emoji as joined; A, ZWJ, B counts 1.
            if (cp == 0x200D) {
                joinNext = true;
                continue;
            }
            if (isModifier(cp)) {
                continue;
            }
            if (isEmojiCodePoint(cp)) {
                boolean regional = cp >= 0x1F1E6 && cp <= 0x1F1FF;
                // A flag is two regional indicators: the first counts and sets pendingRegional,
                // and the second is not counted and clears it, so four indicators in a row count
                // 2.
                if (!joinNext && !(regional && pendingRegional)) {
                    count++;
                }
                pendingRegional = regional && !pendingRegional;
            } else {
                // Any other code point breaks a pending pair, so an indicator, a letter and
                // another indicator count 2.
                pendingRegional = false;
            }
            // A joiner affects only the next code point that is not a modifier.
            joinNext = false;
        }
        return count;
    }

    /**
     * Text drawn onto a gif: variation selectors that force a text presentation are dropped so
     * emoji draw in colour; null becomes empty.
     */
    public static String convertEmoji(String text) {
        if (text == null) {
            return EMPTY_STRING;
        }
        // Only U+FE0E is removed; other selectors and modifiers stay.
        return text.replace("\uFE0E", "");
    }

    // ---- stored recent list ----

    public static List<Object> stringToList(String json) {
        final List<Object> list = new ArrayList<>();
        // A null or empty string gives a fresh mutable list, whereas malformed JSON gives the
        // immutable Collections.emptyList().
        if (TextUtils.isEmpty(json)) {
            return list;
        }
        final JsonReader reader = new JsonReader(new StringReader(json));
        try {
            reader.beginArray();
            while (reader.hasNext()) {
                reader.beginObject();
                while (reader.hasNext()) {
                    final String name = reader.nextName();
                    // Entries keep their array order; for example,
                    // [{"Integer":42},{"String":"ab"}] gives [42, "ab"], and other keys are
                    // skipped.
                    if (INTEGER_CLASS_NAME.equals(name)) {
                        list.add(reader.nextInt());
                    } else if (STRING_CLASS_NAME.equals(name)) {
                        list.add(reader.nextString());
                    } else {
                        reader.skipValue();
                    }
                }
                reader.endObject();
            }
            reader.endArray();
            return list;
        } catch (final IOException | IllegalStateException | NumberFormatException e) {
            // A wrong structure (IllegalStateException) or a non-integer Integer value
            // (NumberFormatException) drops the whole list, not just the bad entry.
            return Collections.emptyList();
        } finally {
            try {
                reader.close();
            } catch (final IOException e) {
                // ignore
            }
        }
    }

    public static String listToString(List<Object> list) {
        final StringWriter sw = new StringWriter();
        final JsonWriter writer = new JsonWriter(sw);
        try {
            writer.beginArray();
            for (final Object o : list) {
                // Only Integer and String elements are written, and any other element is left out,
                // so the result reads back through stringToList without it.
                if (o instanceof Integer) {
                    writer.beginObject().name(INTEGER_CLASS_NAME).value((Integer) o).endObject();
                } else if (o instanceof String) {
                    writer.beginObject().name(STRING_CLASS_NAME).value((String) o).endObject();
                }
            }
            writer.endArray();
            return sw.toString();
        } catch (final IOException e) {
            return EMPTY_STRING;
        } finally {
            try {
                writer.close();
            } catch (final IOException e) {
                // ignore
            }
        }
    }

    public static List<Object> parseEmojiList(String json) {
        return stringToList(json);
    }

    public static String joinEmojiList(List<Object> list) {
        return listToString(list);
    }
}
