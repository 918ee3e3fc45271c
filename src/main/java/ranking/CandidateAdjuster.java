package ranking;

import suggestion.SuggestionResult;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Shapes candidates to the way the word is typed: all upper case when typed so, a capital first
 * letter when the typed word has one, and the typed trailing single quotes added back.
 */
public final class CandidateAdjuster {
    private CandidateAdjuster() {
    }

    /** A copy of item in the typed case; item itself when nothing changes. */
    public static SuggestionResult.SuggestionItem adjust(SuggestionResult.SuggestionItem item, Locale locale,
                                                         boolean isAllUpperCase, boolean isFirstCharCapitalized,
                                                         int trailingSingleQuotesCount) {
        if (item == null) {
            return null;
        }
        Locale wordLocale = locale == null ? Locale.ROOT : locale;
        String word = item.word;
        if (isAllUpperCase) {
            word = word.toUpperCase(wordLocale);
        } else if (isFirstCharCapitalized && !word.isEmpty()) {
            int first = word.offsetByCodePoints(0, 1);
            word = word.substring(0, first).toUpperCase(wordLocale) + word.substring(first);
        }
        StringBuilder quoted = new StringBuilder(word);
        for (int i = 0; i < trailingSingleQuotesCount; i++) {
            quoted.append('\'');
        }
        word = quoted.toString();
        if (word.equals(item.word)) {
            return item;
        }
        SuggestionResult.SuggestionItem adjusted = new SuggestionResult.SuggestionItem(word, item.text, item.score,
                item.type, item.dictInfo, item.touchIndex, item.commitCount);
        adjusted.isTyped = item.isTyped;
        adjusted.confident = item.confident;
        return adjusted;
    }

    /** Highest score first. */
    public static void sortDescending(List<SuggestionResult.SuggestionItem> items) {
        Collections.sort(items, (a, b) -> Integer.compare(b.score, a.score));
    }
}
