package com.android.inputmethod.core.dictionary.internal;

import com.android.inputmethod.keyboard.ProximityInfo;

import input.ComposedData;
import input.SettingsValuesForSuggestion;
import prediction.PredictionResult;
import suggestion.SuggestionResult;

import java.util.ArrayList;

/**
 * The source of a suggestion: which dictionary (by type name) produced it. Real dictionaries
 * (main, user, history, contacts, ...) extend it and answer lookups; the plain instances below
 * stand for sources that hold no words, so they answer nothing.
 */
public class DictionaryInfo {
    public static final DictionaryInfo DICTIONARY_USER_TYPED = new DictionaryInfo("user_typed");
    public static final DictionaryInfo DICTIONARY_APPLICATION_DEFINED = new DictionaryInfo("application_defined");
    public static final DictionaryInfo DICTIONARY_HARDCODED = new DictionaryInfo("hardcoded");
    public static final DictionaryInfo DICTIONARY_RESUMED = new DictionaryInfo("resumed");

    public final String mDictType;

    public DictionaryInfo(String dictType) {
        mDictType = dictType;
    }

    /**
     * Whether the first word of a several-word suggestion may be committed while a gesture goes on:
     * only when the suggestion carries a commit count.
     */
    public boolean shouldAutoCommit(SuggestionResult.SuggestionItem item) {
        return item.commitCount > 0 && item.word.indexOf(' ') > 0;
    }

    public boolean isAvailable() {
        return false;
    }

    public boolean isValidWord(String word) {
        return false;
    }

    /** The frequency of word (0..255), or -1 when the dictionary does not hold it. */
    public int getFrequency(String word) {
        return -1;
    }

    /**
     * Suggestions for the composed word, or predictions after ngramContext when nothing is typed.
     * proximityInfo is the keyboard's handle (ProximityInfo.getNativeProximityInfo()), 0 for none.
     */
    public ArrayList<SuggestionResult.SuggestionItem> getSuggestions(ComposedData composedData, PredictionResult ngramContext,
                                                                    long proximityInfo, SettingsValuesForSuggestion settings,
                                                                    int sessionId, float weightForLocale,
                                                                    float[] inOutLanguageWeight) {
        return null;
    }

    /** The same lookup with the previous word as text and the keyboard itself. */
    public ArrayList<SuggestionResult.SuggestionItem> getSuggestions(ComposedData composedData, String prevWord,
                                                                    ProximityInfo proximityInfo, boolean blockOffensiveWords,
                                                                    int[] additionalFeaturesOptions) {
        return getSuggestions(composedData,
                prevWord == null ? PredictionResult.EMPTY : new PredictionResult(new String[]{prevWord}),
                proximityInfo == null ? 0 : proximityInfo.getNativeProximityInfo(),
                new SettingsValuesForSuggestion(blockOffensiveWords, additionalFeaturesOptions), 0, 1.0f,
                new float[]{-1.0f});
    }

    /** Frees what the dictionary holds; it answers nothing afterwards. */
    public void close() {
    }
}
