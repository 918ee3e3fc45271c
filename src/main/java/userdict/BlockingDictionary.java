package userdict;

import android.content.Context;

import history.UserHistoryDictionary;
import input.ComposedData;
import input.SettingsValuesForSuggestion;
import prediction.PredictionResult;
import suggestion.SuggestionResult;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The words the user kept although a correction was offered: they count as valid words, so they
 * are not corrected again. Never asked for suggestions.
 */
public class BlockingDictionary extends UserHistoryDictionary {
    public BlockingDictionary(Context context, Locale locale) {
        super(context, "blocking", "blocking", locale);
    }

    public void addBlockEntry(PredictionResult ngramContext, String word, boolean isValid, int timestamp, int count) {
        for (int i = 0; i < Math.max(1, count); i++) {
            learn(ngramContext, word, timestamp);
        }
    }

    @Override
    public ArrayList<SuggestionResult.SuggestionItem> getSuggestions(ComposedData composedData, PredictionResult ngramContext,
                                                                    long proximityInfo, SettingsValuesForSuggestion settings,
                                                                    int sessionId, float weightForLocale,
                                                                    float[] inOutLanguageWeight) {
        return null;
    }
}
