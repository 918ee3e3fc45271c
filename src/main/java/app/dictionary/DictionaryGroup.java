package app.dictionary;

import com.android.inputmethod.core.dictionary.internal.DictionaryInfo;

import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The dictionaries loaded for one locale, by type ("main", "user", "history", ...). The group with
 * no locale holds nothing; its locale equals no real one.
 */
class DictionaryGroup {
    final Locale locale;
    final ConcurrentHashMap<String, DictionaryInfo> dictionaries = new ConcurrentHashMap<>();

    DictionaryGroup() {
        this(new Locale(""));
    }

    DictionaryGroup(Locale locale) {
        this.locale = locale;
    }

    DictionaryInfo getDictionary(String type) {
        return type == null ? null : dictionaries.get(type);
    }

    ConcurrentHashMap<String, DictionaryInfo> getDictionaries() {
        return dictionaries;
    }

    /** A dictionary of the same type that was there is closed. */
    void put(String type, DictionaryInfo dictionary) {
        if (dictionary == null) {
            return;
        }
        DictionaryInfo old = dictionaries.put(type, dictionary);
        if (old != null && old != dictionary) {
            old.close();
        }
    }

    /** Closes every dictionary. */
    void clear() {
        for (DictionaryInfo dictionary : dictionaries.values()) {
            dictionary.close();
        }
    }

    /** Lets go of the closed dictionaries. */
    void release() {
        dictionaries.clear();
    }
}
