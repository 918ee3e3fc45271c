package com.android.inputmethod.core.dictionary.internal;

import suggestion.SuggestionResult;

/**
 * The source of a suggestion: which dictionary (by type name) produced it.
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
}
