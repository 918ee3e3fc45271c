package keyboard;

import android.text.TextUtils;

import app.subtype.KeyboardSubtype;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Names and layouts of the keyboard's subtypes. layoutsBySubtype maps "locale:extra" to a layout
 * other than qwerty, keymapsByLayout a layout to its keymap; subtypes missing from them use
 * qwerty without a keymap and are named after their locale.
 */
public final class CoroutineLauncher {
    public static final Map<String, String> layoutsBySubtype = new HashMap<>();
    public static final Map<String, String> keymapsByLayout = new HashMap<>();
    private static final Map<String, String[]> keymapsByLocale = new HashMap<>();

    private CoroutineLauncher() {
    }

    /** The keymaps a locale offers, or null when it has none. */
    public static String[] getKeymaps(String locale) {
        return keymapsByLocale.get(locale);
    }

    /** The keymap's name ("English (Dvorak)", or just "Dvorak" when short), or null without one. */
    public static String getKeymapName(KeyboardSubtype subtype, boolean shortName) {
        String keymap = subtype.getKeymap();
        if (TextUtils.isEmpty(keymap)) {
            return null;
        }
        String name = keymap.substring(0, 1).toUpperCase(Locale.ROOT) + keymap.substring(1);
        return shortName ? name : getLocaleName(subtype) + " (" + name + ")";
    }

    /** Names a subtype by its layout when that is not the standard qwerty, else null. */
    public static String getLayoutName(KeyboardSubtype subtype) {
        String layout = subtype.getLayout();
        if (TextUtils.isEmpty(layout) || "qwerty".equals(layout)) {
            return null;
        }
        return getLocaleName(subtype) + " (" + layout.toUpperCase(Locale.ROOT) + ")";
    }

    public static String getLocaleName(KeyboardSubtype subtype) {
        return getLocaleName(subtype.getLocale());
    }

    /** The display name of a locale string such as "en_US" ("English (United States)"). */
    public static String getLocaleName(String locale) {
        if (TextUtils.isEmpty(locale)) {
            return "";
        }
        String[] parts = locale.split("_", 3);
        Locale loc = parts.length == 1 ? new Locale(parts[0])
                : parts.length == 2 ? new Locale(parts[0], parts[1]) : new Locale(parts[0], parts[1], parts[2]);
        return loc.getDisplayName(loc);
    }
}
