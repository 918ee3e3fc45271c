/*
 * Wraps one ranked list of predicted words with their probabilities and frequencies, and turns it
 * into suggestion items at construction. The input arrays are cloned, so later changes by the
 * caller don't reach this list. The flags and the candidate list are fixed once the constructor
 * ends.
 */
package app.model;

import com.android.inputmethod.core.dictionary.internal.DictionaryInfo;
import com.android.inputmethod.latin.RnnModel;

import java.util.ArrayList;

public class CandidateList
{
    private final DictionaryInfo dictionary;
    private final Boolean capitalized;
    private final String[] words;
    private final double[] probabilities;
    private final int[] frequencies;
    private final boolean isConfident;
    private final boolean startsWithSymbol;
    private final ArrayList<suggestion.SuggestionResult.SuggestionItem> candidates;
    private final boolean predictionAllowed;

    public CandidateList(String[] words, double[] probabilities, int[] frequencies, boolean allowed, Boolean capitalized, DictionaryInfo dic) {
        this.words = words.clone();
        this.probabilities = probabilities.clone();
        this.frequencies = frequencies.clone();
        this.capitalized = capitalized;

        // Only the first word decides this flag; an empty word list gives false.
        startsWithSymbol = words.length > 0 && RnnModel.isSymbol(words[0]);

        // Needs a non-symbol first word with probability above 0.95: 0.97 passes, but exactly 0.95
        // does not.
        isConfident = !startsWithSymbol
                && probabilities.length > 0 && probabilities[0] > 0.95;

        dictionary = dic;
        predictionAllowed = allowed;

        candidates = buildCandidates();
    }

    /**
     * Builds one item per word in order and drops symbol words. It indexes frequencies and
     * probabilities by the word's position, so those arrays must be at least as long as words.
     */
    private ArrayList<suggestion.SuggestionResult.SuggestionItem> buildCandidates() {
        ArrayList<suggestion.SuggestionResult.SuggestionItem> suggestions = new ArrayList<>();
        int i = 0;
        while (true) {
            String[] strArr = this.words;
            if (i >= strArr.length) {
                return suggestions;
            }
            String word = strArr[i];
            if (!RnnModel.isSymbol(word)) {
                suggestions.add(new suggestion.SuggestionResult.SuggestionItem(word, "", this.frequencies[i], this.probabilities[i], 8, this.dictionary, 0, 0));
            }
            i++;
        }
    }

    public Boolean getCapitalized() {
        return this.capitalized;
    }

    public ArrayList<suggestion.SuggestionResult.SuggestionItem> getCandidates() {
        return this.candidates;
    }

    public boolean isEmpty() {
        // Also true when every word was a symbol, since then no candidates were built.
        return this.words.length == 0 || this.candidates.isEmpty();
    }

    public boolean isPredictionAllowed() {
        return this.predictionAllowed;
    }

    public boolean isConfident() {
        return this.isConfident;
    }

    public boolean startsWithSymbol() {
        return this.startsWithSymbol;
    }
}
