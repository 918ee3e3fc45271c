package userdict;

import android.content.Context;

import history.UserHistoryDictionary;
import prediction.PredictionResult;

import java.util.Locale;

/**
 * The words the user committed, learned to be suggested again and predicted after the word that
 * came before them.
 */
public class HistoryDictionary extends UserHistoryDictionary {
    public HistoryDictionary(Context context, Locale locale) {
        super(context, "history", "history", locale);
    }

    /**
     * Learns word as typed after ngramContext. isValid and kind (2 for a word of the main
     * dictionary, 1 otherwise) say how it was found; each use counts the same.
     */
    public void addWordEntry(PredictionResult ngramContext, String word, boolean isValid, int timestamp, int kind) {
        learn(ngramContext, word, timestamp);
    }
}
