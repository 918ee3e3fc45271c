/*
 * Splits Thai text into words with the platform's word BreakIterator for the th locale, leaving
 * out spans that hold only whitespace.
 */
package segment;

import java.text.BreakIterator;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Splits Thai text, written without spaces between words, into its words.
 */
public final class ThaiWordBreaker {
    private static final Locale LOCALE = new Locale("th");

    private ThaiWordBreaker() {
    }

    public static List<String> split(String text) {
        List<String> words = new ArrayList<>();
        BreakIterator iterator = BreakIterator.getWordInstance(LOCALE);
        iterator.setText(text);
        int start = iterator.first();
        // Each step pairs the previous boundary with the next one until DONE, so an empty string
        // yields an empty list.
        for (int end = iterator.next(); end != BreakIterator.DONE; start = end, end = iterator.next()) {
            String word = text.substring(start, end);
            // Only whitespace spans are skipped; punctuation is returned as a word.
            if (!word.trim().isEmpty()) {
                words.add(word);
            }
        }
        return words;
    }
}
