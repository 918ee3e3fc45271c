/*
 * The constructor reads every contact display name once, splits it on whitespace and keeps the
 * parts longer than one character in a set. All lookups and suggestions read that set, and close
 * empties it. If the permission is missing or the query throws, the set stays empty and
 * isAvailable reports false. isValidWord and getFrequency match exact case, while getSuggestions
 * compares lowercased text.
 */
package contacts;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.util.Log;

import com.android.inputmethod.core.dictionary.internal.DictionaryInfo;

import input.ComposedData;
import input.SettingsValuesForSuggestion;
import prediction.PredictionResult;
import suggestion.SuggestionResult;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * The names in the user's contacts, word by word, read once when the permission is granted; typed
 * prefixes complete to them.
 */
public class ContactsDictionary extends DictionaryInfo {
    private static final String TAG = "ContactsDictionary";
    /**
     * Every name gets this same frequency; getFrequency returns -1 for anything else.
     */
    private static final int FREQUENCY = 160;

    private final Locale locale;
    private final Set<String> names = new HashSet<>();

    public ContactsDictionary(Context context, Locale locale) {
        this(context, locale, null);
    }

    /** name is the dictionary's name for the engine that asks; the words are the same. */
    public ContactsDictionary(Context context, Locale locale, String name) {
        super("contacts");
        // A null locale falls back to Locale.ROOT for the lowercasing in getSuggestions.
        this.locale = locale == null ? Locale.ROOT : locale;
        if (context.checkCallingOrSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Try-with-resources closes the cursor, and a null cursor simply skips the loop.
        try (Cursor cursor = context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                new String[]{ContactsContract.Contacts.DISPLAY_NAME}, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                String displayName = cursor.getString(0);
                if (displayName != null) {
                    // For example, "Jo A Smith" yields "Jo" and "Smith", while the one-letter "A"
                    // is dropped. The set removes duplicates across contacts.
                    for (String part : displayName.split("\\s+")) {
                        if (part.length() > 1) {
                            names.add(part);
                        }
                    }
                }
            }
        } catch (RuntimeException e) {
            // Names added before the failure are kept.
            Log.w(TAG, "contacts not readable", e);
        }
    }

    @Override
    public boolean isAvailable() {
        return !names.isEmpty();
    }

    @Override
    public boolean isValidWord(String word) {
        return names.contains(word);
    }

    @Override
    public int getFrequency(String word) {
        return names.contains(word) ? FREQUENCY : -1;
    }

    @Override
    public ArrayList<SuggestionResult.SuggestionItem> getSuggestions(ComposedData composedData, PredictionResult ngramContext,
                                                                    long proximityInfo, SettingsValuesForSuggestion settings,
                                                                    int sessionId, float weightForLocale,
                                                                    float[] inOutLanguageWeight) {
        ArrayList<SuggestionResult.SuggestionItem> result = new ArrayList<>();
        // A null composedData becomes the empty string, which returns an empty list.
        String typed = composedData == null ? "" : composedData.typedWord.toLowerCase(locale);
        if (typed.isEmpty()) {
            return result;
        }
        for (String name : names) {
            String key = name.toLowerCase(locale);
            // For example, typed "sm" matches "Smith" through its key "smith".
            if (key.startsWith(typed)) {
                // The score is (160 + 1) × 1000 = 161000. The argument after it is 1 when the key
                // equals the typed text and 2 when the key is longer.
                result.add(new SuggestionResult.SuggestionItem(name, "", (FREQUENCY + 1) * 1000,
                        key.length() == typed.length() ? 1 : 2, this, -1, -1));
            }
        }
        // Results come in HashSet iteration order, not sorted.
        return result;
    }

    @Override
    public void close() {
        // After this, isAvailable returns false and no word is found.
        names.clear();
    }
}
