package dicttype;

import android.text.TextUtils;

/**
 * Names the dictionary kinds the server and the local store number: engine type 101 is the
 * neural model ("rnn_model"); for the other engines dictionary type 0 is "main", 1 "main_emoji",
 * 2 "main_emoji_bigram", 3 "offensive" and 4 "hot".
 */
public final class DictTypeHelper {
    private static final String[] TYPE_KEYS = {"main", "main_emoji", "main_emoji_bigram", "offensive", "hot"};

    private DictTypeHelper() {
    }

    public static String getDictTypeKey(int engineType, int dictType) {
        if (engineType == 101) {
            return "rnn_model";
        }
        return dictType >= 0 && dictType < TYPE_KEYS.length ? TYPE_KEYS[dictType] : "main";
    }

    /**
     * A dictionary made for dictLocale serves locale when they are the same, or when one is the
     * bare language of the other ("en" serves "en_US").
     */
    public static boolean isLocaleMatched(String dictLocale, String locale) {
        if (TextUtils.isEmpty(dictLocale) || TextUtils.isEmpty(locale)) {
            return false;
        }
        if (dictLocale.equalsIgnoreCase(locale)) {
            return true;
        }
        String dictLanguage = dictLocale.split("_")[0];
        String language = locale.split("_")[0];
        return dictLanguage.equalsIgnoreCase(language) && (dictLocale.indexOf('_') < 0 || locale.indexOf('_') < 0);
    }
}
