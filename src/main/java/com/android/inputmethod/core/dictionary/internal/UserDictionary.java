/*
 * Loads, on construction, the system personal-dictionary rows whose locale is unset, equal to the
 * full locale string, or equal to its language, into an in-memory word-to-frequency map and a
 * shortcut-to-word map. Every read and write of both maps locks on the words map. addWord updates
 * the maps first and then writes through to the system provider. Lookups and suggestions read only
 * the in-memory maps.
 */
package com.android.inputmethod.core.dictionary.internal;

import android.content.Context;
import android.database.Cursor;
import android.provider.UserDictionary.Words;
import android.util.Log;

import input.ComposedData;
import input.SettingsValuesForSuggestion;
import prediction.PredictionResult;
import suggestion.SuggestionResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The words the user added to the system's personal dictionary (android.provider.UserDictionary)
 * for this locale or for all locales, with their frequency and shortcut. Words added through the
 * keyboard are written there too.
 */
public class UserDictionary extends DictionaryInfo {
    private static final String TAG = "UserDictionary";
    /** The frequency the system settings give a word the user adds. */
    private static final int USER_FREQUENCY = 250;

    private final Context context;
    private final String localeString;
    private final Locale locale;
    private final Map<String, Integer> words = new HashMap<>();
    private final Map<String, String> shortcuts = new HashMap<>();
    private volatile boolean loaded;

    public UserDictionary(Context context, String localeString) {
        super("user");
        this.context = context.getApplicationContext();
        this.localeString = localeString == null ? "" : localeString;
        // The limit of 3 keeps any variant in a third part; "en_US" gives language "en" and
        // country "US", while "" or "en" gives a language-only Locale.
        String[] parts = this.localeString.split("_", 3);
        this.locale = parts.length == 1 ? new Locale(parts[0]) : new Locale(parts[0], parts[1]);
        load();
    }

    public UserDictionary(Context context, Locale locale) {
        this(context, locale == null ? "" : locale.toString());
    }

    private void load() {
        // The two selection arguments fill the two placeholders in order, full locale string first
        // and language second; for "en" both are "en".
        try (Cursor cursor = context.getContentResolver().query(Words.CONTENT_URI,
                new String[]{Words.WORD, Words.FREQUENCY, Words.SHORTCUT},
                "(" + Words.LOCALE + " IS NULL) or (" + Words.LOCALE + "=?) or (" + Words.LOCALE + "=?)",
                new String[]{localeString, locale.getLanguage()}, null)) {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String word = cursor.getString(0);
                    // Rows without a word are skipped, so a null word never becomes a map key.
                    if (word == null) {
                        continue;
                    }
                    synchronized (words) {
                        // Frequencies are clamped to 0..255, so 300 is stored as 255 and -5 as 0.
                        // A word seen twice keeps the later row's value.
                        words.put(word, Math.min(255, Math.max(0, cursor.getInt(1))));
                        if (cursor.getString(2) != null) {
                            shortcuts.put(cursor.getString(2), word);
                        }
                    }
                }
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "user dictionary not readable", e);
        }
        // This is set even when the query threw or returned no cursor, so isAvailable turns true
        // after any load attempt.
        loaded = true;
    }

    /** Adds word (with an optional shortcut that expands to it) here and to the system dictionary. */
    public void addWord(String word, String shortcut) {
        if (word == null || word.isEmpty()) {
            return;
        }
        synchronized (words) {
            // The map is updated before the system write, so a write that fails and is logged
            // still leaves the word usable here.
            words.put(word, USER_FREQUENCY);
            if (shortcut != null && !shortcut.isEmpty()) {
                shortcuts.put(shortcut, word);
            }
        }
        try {
            Words.addWord(context, word, USER_FREQUENCY, shortcut, locale);
        } catch (RuntimeException e) {
            Log.w(TAG, "can not add to the user dictionary", e);
        }
    }

    @Override
    public boolean isAvailable() {
        return loaded;
    }

    @Override
    public boolean isValidWord(String word) {
        // Missing words give -1, so a stored frequency of 0 still counts as valid.
        return getFrequency(word) >= 0;
    }

    @Override
    public int getFrequency(String word) {
        if (word == null) {
            return -1;
        }
        synchronized (words) {
            Integer frequency = words.get(word);
            return frequency == null ? -1 : frequency;
        }
    }

    /** The user's words that start with (kind 2) or equal (kind 1) the typed word; a typed shortcut gives its word (kind 7). */
    @Override
    public ArrayList<SuggestionResult.SuggestionItem> getSuggestions(ComposedData composedData, PredictionResult ngramContext,
                                                                    long proximityInfo, SettingsValuesForSuggestion settings,
                                                                    int sessionId, float weightForLocale,
                                                                    float[] inOutLanguageWeight) {
        ArrayList<SuggestionResult.SuggestionItem> result = new ArrayList<>();
        // Both sides are lower-cased with the dictionary's locale, making the prefix match
        // case-insensitive; a null composedData or an empty typed word returns an empty list.
        String typed = composedData == null ? "" : composedData.typedWord.toLowerCase(locale);
        if (typed.isEmpty()) {
            return result;
        }
        synchronized (words) {
            for (Map.Entry<String, Integer> e : words.entrySet()) {
                String key = e.getKey().toLowerCase(locale);
                if (key.startsWith(typed)) {
                    int kind = key.length() == typed.length() ? 1 : 2;
                    // The score is (frequency + 1) * 1000, so 250 scores 251000 and 0 scores 1000,
                    // keeping every match above zero.
                    result.add(new SuggestionResult.SuggestionItem(e.getKey(), "", (e.getValue() + 1) * 1000, kind, this, -1, -1));
                }
            }
            // Shortcut lookup uses the typed word as typed, not lower-cased, so it must match the
            // stored shortcut exactly.
            String expanded = shortcuts.get(composedData.typedWord);
            if (expanded != null) {
                result.add(new SuggestionResult.SuggestionItem(expanded, "", (USER_FREQUENCY + 1) * 1000, 7, this, -1, -1));
            }
        }
        // Highest score first; equal scores keep the map's iteration order.
        Collections.sort(result, (a, b) -> Integer.compare(b.score, a.score));
        return result;
    }

    @Override
    public void close() {
        synchronized (words) {
            words.clear();
            shortcuts.clear();
        }
    }
}
