package sources;

import app.model.CandidateList;
import suggestion.SuggestionCollector;
import suggestion.SuggestionResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * What the dictionaries answered for one request, by dictionary type, together with the model's
 * predictions when there are any. The engines take sets of candidates from it.
 */
public class SuggestionSource {
    /** Every dictionary that gives suggestions. */
    public static final Set<String> SOURCE_ALL = Collections.unmodifiableSet(
            new HashSet<>(Arrays.asList("main", "contacts", "history", "user", "main_emoji")));
    /** The dictionary whose best word may stand against the predictions. */
    public static final Set<String> SOURCE_TOP = Collections.singleton("main");

    private static final int CAPACITY = 48;

    private final Map<String, ArrayList<SuggestionResult.SuggestionItem>> itemsByType;
    private CandidateList predictions;
    private final boolean isSentenceStart;
    private final Locale locale;

    public SuggestionSource(Map<String, ArrayList<SuggestionResult.SuggestionItem>> itemsByType,
                            CandidateList predictions, boolean isSentenceStart, Locale locale) {
        this.itemsByType = itemsByType;
        this.predictions = predictions;
        this.isSentenceStart = isSentenceStart;
        this.locale = locale == null ? Locale.ROOT : locale;
    }

    public void setPredictions(CandidateList predictions) {
        this.predictions = predictions;
    }

    public CandidateList getCandidateList() {
        return predictions;
    }

    /** The items of one dictionary type, or null when it answered nothing. */
    public ArrayList<SuggestionResult.SuggestionItem> getItems(String type) {
        return itemsByType == null ? null : itemsByType.get(type);
    }

    /** Only the learned history answered: no other dictionary has a word for this request. */
    public boolean isHistoryOnly() {
        if (itemsByType == null) {
            return false;
        }
        boolean history = false;
        for (Map.Entry<String, ArrayList<SuggestionResult.SuggestionItem>> entry : itemsByType.entrySet()) {
            if (entry.getValue() == null || entry.getValue().isEmpty()) {
                continue;
            }
            if (!"history".equals(entry.getKey())) {
                return false;
            }
            history = true;
        }
        return history;
    }

    /** The items of the given types, best first. */
    public SuggestionCollector resultsFor(Set<String> types) {
        return collectResults(types, Collections.emptySet());
    }

    /** The items of the given types whose lower-cased word is not in usedWords, best first. */
    public SuggestionCollector collectResults(Set<String> types, Set<String> usedWords) {
        SuggestionCollector results = new SuggestionCollector(CAPACITY, isSentenceStart, false);
        if (itemsByType == null) {
            return results;
        }
        for (String type : types) {
            List<SuggestionResult.SuggestionItem> items = itemsByType.get(type);
            if (items == null) {
                continue;
            }
            for (SuggestionResult.SuggestionItem item : items) {
                if (usedWords == null || !usedWords.contains(item.word.toLowerCase(locale))) {
                    results.add(item);
                }
            }
        }
        return results;
    }

    /** Everything the dictionaries answered, best first. */
    public SuggestionCollector getDefaultResults() {
        return resultsFor(SOURCE_ALL);
    }
}
