package editing;

import prediction.PredictionResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the words a prediction starts from out of the text before the cursor.
 */
public final class SuggestionProvider {
    private static final int MAX_WORDS = 3;

    private SuggestionProvider() {
    }

    /**
     * Splits text at any character of separators; the last skipWords words (the word being typed)
     * are passed over, and up to three words before them are returned, nearest first.
     */
    public static PredictionResult fetch(CharSequence text, String separators, int skipWords) {
        if (text == null || text.length() == 0) {
            return PredictionResult.EMPTY;
        }
        List<String> words = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        String s = text.toString();
        for (int i = 0; i < s.length(); i = s.offsetByCodePoints(i, 1)) {
            int code = s.codePointAt(i);
            boolean separator = Character.isWhitespace(code) || (separators != null && separators.indexOf(code) >= 0);
            if (separator) {
                if (current.length() > 0) {
                    words.add(current.toString());
                    current.setLength(0);
                }
            } else {
                current.appendCodePoint(code);
            }
        }
        if (current.length() > 0) {
            words.add(current.toString());
        }
        int end = words.size() - Math.max(0, skipWords);
        List<String> result = new ArrayList<>();
        for (int i = end - 1; i >= 0 && result.size() < MAX_WORDS; i--) {
            result.add(words.get(i));
        }
        return result.isEmpty() ? PredictionResult.EMPTY : new PredictionResult(result.toArray(new String[0]));
    }
}
