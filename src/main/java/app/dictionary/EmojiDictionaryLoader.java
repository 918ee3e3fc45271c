package app.dictionary;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.util.Locale;

import emojidict.EmojiDictInfo;
import engine.EngineManager;

/**
 * Finds the emoji dictionary (dictionary type 1, see DictTypeHelper) unpacked for a locale.
 */
final class EmojiDictionaryLoader {
    private EmojiDictionaryLoader() {
    }

    /** The whole file of the locale's emoji dictionary, or null when none was unpacked. */
    static EmojiDictInfo loadEmojiInfo(Context context, Locale locale) {
        String path = DictionaryPaths.buildDictionaryPath(context, locale,
                EngineManager.getDefaultEngineTypeForLocale(locale), 1);
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        return new EmojiDictInfo(path, 0, file.length());
    }
}
