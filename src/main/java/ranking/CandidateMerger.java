package ranking;

import suggestion.SuggestionResult;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Merges the model's predictions with the dictionaries' words into one ranked list. confidence
 * (-20..20) is how often the user recently took a predicted word (up) rather than a learned one
 * (down): with 0 or more the predictions lead, below 0 the learned history leads. Each word is
 * kept once, at its first place; the merged items are scored in that order.
 */
public final class CandidateMerger {
    private CandidateMerger() {
    }

    public static ArrayList<SuggestionResult.SuggestionItem> merge(int confidence,
                                                                   List<SuggestionResult.SuggestionItem> predictions,
                                                                   List<SuggestionResult.SuggestionItem> user,
                                                                   List<SuggestionResult.SuggestionItem> main,
                                                                   List<SuggestionResult.SuggestionItem> history) {
        List<List<SuggestionResult.SuggestionItem>> order = new ArrayList<>();
        if (confidence >= 0) {
            order.add(predictions);
            order.add(history);
        } else {
            order.add(history);
            order.add(predictions);
        }
        order.add(user);
        order.add(main);
        ArrayList<SuggestionResult.SuggestionItem> merged = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (List<SuggestionResult.SuggestionItem> list : order) {
            if (list == null) {
                continue;
            }
            for (SuggestionResult.SuggestionItem item : list) {
                if (item != null && seen.add(item.word)) {
                    merged.add(item);
                }
            }
        }
        int score = merged.size();
        for (SuggestionResult.SuggestionItem item : merged) {
            item.score = score--;
        }
        return merged;
    }
}
