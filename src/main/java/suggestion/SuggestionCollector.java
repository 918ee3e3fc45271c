package suggestion;

import java.util.Collection;
import java.util.Comparator;
import java.util.TreeSet;

/**
 * The suggestions gathered from the dictionaries, best first (higher score, then the shorter and
 * alphabetically first word), keeping at most capacity of them. accepted tells whether the first
 * one passed the auto-correction check.
 */
public class SuggestionCollector extends TreeSet<SuggestionResult.SuggestionItem> {
    private static final Comparator<SuggestionResult.SuggestionItem> BY_SCORE = (a, b) -> {
        if (a.score != b.score) {
            return a.score > b.score ? -1 : 1;
        }
        if (a.word.length() != b.word.length()) {
            return a.word.length() - b.word.length();
        }
        return a.word.compareTo(b.word);
    };

    private final int capacity;
    public final boolean isBeginningOfSentence;
    public final boolean firstSuggestionExceedsConfidenceThreshold;
    private boolean accepted;

    public SuggestionCollector(int capacity, boolean isBeginningOfSentence,
                               boolean firstSuggestionExceedsConfidenceThreshold) {
        super(BY_SCORE);
        this.capacity = capacity;
        this.isBeginningOfSentence = isBeginningOfSentence;
        this.firstSuggestionExceedsConfidenceThreshold = firstSuggestionExceedsConfidenceThreshold;
    }

    /** Adds the item unless the set is full and the item ranks below all it holds. */
    @Override
    public boolean add(SuggestionResult.SuggestionItem item) {
        if (item == null || item.word == null) {
            return false;
        }
        if (size() < capacity) {
            return super.add(item);
        }
        if (comparator().compare(item, last()) > 0) {
            return false;
        }
        if (!super.add(item)) {
            return false;
        }
        pollLast();
        return true;
    }

    @Override
    public boolean addAll(Collection<? extends SuggestionResult.SuggestionItem> items) {
        if (items == null) {
            return false;
        }
        boolean changed = false;
        for (SuggestionResult.SuggestionItem item : items) {
            changed |= add(item);
        }
        return changed;
    }

    public boolean isAccepted() {
        return accepted;
    }

    public void setAccepted(boolean accepted) {
        this.accepted = accepted;
    }
}
