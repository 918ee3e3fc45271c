package suggestion;

import com.android.inputmethod.core.dictionary.internal.DictionaryInfo;

import java.util.ArrayList;

/**
 * The suggestions for the word being typed (or predictions after it), in strip order. With
 * willAutoCorrect, item 1 is the auto-correction that a separator commits in place of item 0, the
 * typed word.
 */
public class SuggestionResult {
    public static final SuggestionResult EMPTY =
            new SuggestionResult(new ArrayList<SuggestionItem>(0), false, false, false, false, false);

    private final ArrayList<SuggestionItem> items;
    public final boolean typedWordValid;
    public final boolean willAutoCorrect;
    public final boolean isPunctuationSuggestions;
    public final boolean isObsoleteSuggestions;
    public final boolean isPrediction;
    /** The request (gesture update) these results answer; 0 when not counted. */
    public final int sequenceNumber;

    public SuggestionResult(ArrayList<SuggestionItem> items, boolean typedWordValid, boolean willAutoCorrect,
                            boolean isPunctuationSuggestions, boolean isObsoleteSuggestions, boolean isPrediction) {
        this(items, typedWordValid, willAutoCorrect, isPunctuationSuggestions, isObsoleteSuggestions, isPrediction, 0);
    }

    public SuggestionResult(ArrayList<SuggestionItem> items, boolean typedWordValid, boolean willAutoCorrect,
                            boolean isPunctuationSuggestions, boolean isObsoleteSuggestions, boolean isPrediction,
                            int sequenceNumber) {
        this.items = items;
        this.typedWordValid = typedWordValid;
        this.willAutoCorrect = willAutoCorrect;
        this.isPunctuationSuggestions = isPunctuationSuggestions;
        this.isObsoleteSuggestions = isObsoleteSuggestions;
        this.isPrediction = isPrediction;
        this.sequenceNumber = sequenceNumber;
    }

    public int size() {
        return items.size();
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    public SuggestionItem getItem(int index) {
        return items.get(index);
    }

    public String getWord(int index) {
        return items.get(index).word;
    }

    /** The first suggestion, or null when there is none. */
    public SuggestionItem getCurrentItem() {
        return items.isEmpty() ? null : items.get(0);
    }

    public static class SuggestionItem {
        public final String word;
        /** Text shown beside the word (may be empty). */
        public final String text;
        public int score;
        /** Kind of suggestion: 0 the typed word, others by source. */
        public final int type;
        public final DictionaryInfo dictInfo;
        public final int touchIndex;
        /** How many words of the suggestion a gesture may commit early. */
        public final int commitCount;
        public boolean isTyped;
        /** Set by the source when it is sure enough of this word to commit it in place of the typed one. */
        public boolean confident;

        public SuggestionItem(String word, String text, int score, int type, DictionaryInfo dictInfo,
                              int touchIndex, int commitCount) {
            this.word = word;
            this.text = text;
            this.score = score;
            this.type = type;
            this.dictInfo = dictInfo;
            this.touchIndex = touchIndex;
            this.commitCount = commitCount;
            this.isTyped = type == 0;
        }

        /** A prediction with its model probability; above 0.95 it counts as confident. */
        public SuggestionItem(String word, String text, int score, double probability, int type, DictionaryInfo dictInfo,
                              int touchIndex, int commitCount) {
            this(word, text, score, type, dictInfo, touchIndex, commitCount);
            this.confident = probability > 0.95;
        }

        public SuggestionItem(SuggestionItem source) {
            this(source.word, source.text, source.score, source.type, source.dictInfo, source.touchIndex,
                    source.commitCount);
            isTyped = source.isTyped;
            confident = source.confident;
        }

        public int getKind() {
            return type;
        }

        public boolean hasKind(int kind) {
            return type == kind;
        }

        public boolean isSpecialCode(int kind) {
            return type == kind;
        }

        @Override
        public String toString() {
            return word;
        }
    }
}
