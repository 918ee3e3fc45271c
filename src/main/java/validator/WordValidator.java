package validator;

import android.text.TextUtils;

import com.android.inputmethod.core.dictionary.internal.DictionaryInfo;

import java.util.Locale;
import java.util.Map;

/**
 * Whether a word counts as a real word for a locale: one of the dictionaries that hold words
 * (main, user, history, contacts, and blocking, the words the user kept) has it, as typed or, when
 * asked, in lower case (so "Hello" at the start of a sentence is valid through "hello").
 */
public final class WordValidator {
    private WordValidator() {
    }

    public static boolean isValid(String word, Locale locale, Map<String, DictionaryInfo> dictionaries,
                                  boolean lookupLowerCase) {
        if (TextUtils.isEmpty(word) || dictionaries == null) {
            return false;
        }
        String lowerCase = word.toLowerCase(locale == null ? Locale.ROOT : locale);
        for (Map.Entry<String, DictionaryInfo> entry : dictionaries.entrySet()) {
            if ("main_emoji".equals(entry.getKey())) {
                continue;
            }
            DictionaryInfo dictionary = entry.getValue();
            if (dictionary == null) {
                continue;
            }
            if (dictionary.isValidWord(word) || (lookupLowerCase && !lowerCase.equals(word)
                    && dictionary.isValidWord(lowerCase))) {
                return true;
            }
        }
        return false;
    }

    /** One line per loaded dictionary: its type and whether it is available. */
    public static String debugInfo(Map<String, DictionaryInfo> dictionaries) {
        StringBuilder info = new StringBuilder();
        for (Map.Entry<String, DictionaryInfo> entry : dictionaries.entrySet()) {
            info.append(entry.getKey()).append(": ")
                    .append(entry.getValue() != null && entry.getValue().isAvailable() ? "available" : "unavailable")
                    .append('\n');
        }
        return info.toString();
    }
}
