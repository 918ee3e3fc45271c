package filtering;

import android.content.Context;

import suggestion.SuggestionResult;

import java.util.Locale;

/**
 * Decides whether a candidate may replace the typed word on its own (auto-correction): its
 * normalized score (frequency out of 255, lowered by the share of the word that had to be
 * edited) must reach threshold. The typed word itself and a word its dictionary does not know
 * are never taken.
 */
public final class CandidateFilter {
    private CandidateFilter() {
    }

    public static boolean accept(Context context, SuggestionResult.SuggestionItem candidate, String typed,
                                 float threshold, boolean blockOffensive, Locale locale,
                                 boolean autoCapitalized, boolean allUpperCase, int trailingSingleQuotes) {
        if (candidate == null || typed == null || typed.isEmpty() || candidate.dictInfo == null) {
            return false;
        }
        Locale wordLocale = locale == null ? Locale.ROOT : locale;
        String word = candidate.word.toLowerCase(wordLocale);
        String input = typed.toLowerCase(wordLocale);
        if (word.equals(input)) {
            return false;
        }
        int frequency = candidate.dictInfo.getFrequency(candidate.word);
        if (frequency < 0) {
            return false;
        }
        return normalizedScore(input, word, frequency) >= threshold;
    }

    static float normalizedScore(String typed, String word, int frequency) {
        int distance = editDistance(typed, word);
        if (distance >= word.length()) {
            return 0f;
        }
        return (frequency / 255f) * (1f - (float) distance / word.length());
    }

    /** Insertions, deletions and substitutions to turn a into b. */
    static int editDistance(String a, String b) {
        int[] previous = new int[b.length() + 1];
        int[] current = new int[b.length() + 1];
        for (int j = 0; j <= b.length(); j++) {
            previous[j] = j;
        }
        for (int i = 1; i <= a.length(); i++) {
            current[0] = i;
            for (int j = 1; j <= b.length(); j++) {
                int substitute = previous[j - 1] + (a.charAt(i - 1) == b.charAt(j - 1) ? 0 : 1);
                current[j] = Math.min(substitute, Math.min(previous[j] + 1, current[j - 1] + 1));
            }
            int[] swap = previous;
            previous = current;
            current = swap;
        }
        return previous[b.length()];
    }
}
