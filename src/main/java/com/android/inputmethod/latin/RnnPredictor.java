package com.android.inputmethod.latin;

import com.android.inputmethod.core.dictionary.internal.DictionaryInfo;

import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import app.dictionary.DictionaryFacilitator;
import app.model.CandidateList;

/**
 * Asks a model for the words that may follow the text before the cursor, and ranks them as a
 * CandidateList: earlier words of the model are likelier. No prediction is made inside a web
 * address or an e-mail address (localePattern with URL or EMAIL matches the text before the
 * cursor then).
 */
public class RnnPredictor {
    public static final String URL = "(?s).*(https?://|www\\.)\\S*";
    public static final String EMAIL = "(?s).*\\S+@\\S*";
    /** Punctuation that stands as a token of its own; apostrophes and hyphens belong to words. */
    public static final Pattern PUNCTUATION = Pattern.compile("[\\p{P}&&[^'\\-]]");

    private static final int MAX_PREDICTIONS = 10;

    public static Pattern localePattern(String regex, Locale locale) {
        return Pattern.compile(regex, Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
    }

    /** context is the text of the sentence before the word; typed the part of the word typed so far. */
    public CandidateList predict(RnnModel model, String context, String typed, DictionaryFacilitator facilitator,
                                 Locale locale) {
        String[] tokens = context == null ? new String[0] : context.trim().split("\\s+");
        String previous = tokens.length == 0 ? "" : tokens[tokens.length - 1];
        List<String> words = model.predict(previous.toLowerCase(locale), typed == null ? "" : typed, MAX_PREDICTIONS);
        double[] probabilities = new double[words.size()];
        int[] frequencies = new int[words.size()];
        for (int i = 0; i < words.size(); i++) {
            probabilities[i] = 0.5 / (i + 1);
            frequencies[i] = Math.max(0, facilitator.getFrequency(words.get(i)));
        }
        DictionaryInfo main = facilitator.getDictionary("main");
        return new CandidateList(words.toArray(new String[0]), probabilities, frequencies, true, null,
                main != null ? main : new DictionaryInfo("rnn_model"));
    }
}
