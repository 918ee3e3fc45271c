/*
 * Loads the keyboard's subtype lists once, in the constructor of a lazily built singleton.
 * Predefined entries come from resources, and added entries and the enabled locale order come from
 * the default preferences; the shared flag map is filled along the way. Enabled subtypes are
 * stored only as locale strings and resolved against the known subtypes on every read. addSubtype,
 * enableSubtype and disableSubtype each write both preference keys back through save. Current,
 * next and previous subtypes are worked out again from LatinImeHelper's subtype on each call.
 */
package app.subtype;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import base.AppContextHolder;
import com.android.inputmethod.latin.LatinImeHelper;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The keyboard's languages (subtypes): the predefined ones (R.array.predefined_subtypes, entries
 * "locale:layout"), extra ones the user added, and the enabled ones in the user's order, kept in
 * the default preferences. The current subtype is LatinImeHelper's; next/previous cycle through
 * the enabled ones.
 */
public class FeatureGate {
    /**
     * Locales of enabled subtypes, joined with ';' in enabling order.
     */
    private static final String PREF_ENABLED = "enabled_subtype_locales";
    /**
     * Added subtypes as 'locale:layout' entries joined with ';', the same form parse reads.
     */
    private static final String PREF_EXTRA = "extra_subtypes";

    /**
     * It is volatile so that the double-checked lock in getInstance never hands out a partly built
     * instance.
     */
    private static volatile FeatureGate instance;

    private final Context context;
    private final List<KeyboardSubtype> defaultSubtypes = new ArrayList<>();
    private final List<KeyboardSubtype> extraSubtypes = new ArrayList<>();
    /**
     * Holds only locale keys; their order is the order of getEnabledSubtypes and of cycling.
     */
    private final List<String> enabledLocales = new ArrayList<>();

    /** Flag emoji of each offered language, keyed by language code ("en"). */
    public static class Flags {
        /**
         * Filled by addFlag while the constructor reads the predefined subtypes, so it stays empty
         * until the first getInstance.
         */
        public static final Map<String, String> sFlagMap = new HashMap<>();
    }

    /** A system locale the keyboard has a predefined subtype for. */
    public static final class LocaleEnum {
        public final String locale;
        public final String nation;

        private LocaleEnum(String locale, String nation) {
            this.locale = locale;
            this.nation = nation;
        }

        /** The match for a locale tag such as "en_US" (any case) and the device's country, or null. */
        public static LocaleEnum getEnumByLocaleAndNation(String locale, String nation) {
            // Only predefined subtypes are searched, so an added subtype never matches; nation is
            // passed through unchecked.
            for (KeyboardSubtype subtype : getInstance().getDefaultSubtypes()) {
                if (subtype.getLocale().equalsIgnoreCase(locale)) {
                    return new LocaleEnum(subtype.getLocale(), nation);
                }
            }
            return null;
        }
    }

    /** The settings the current input runs with. */
    public static class Settings {
        public KeyboardSubtype getSubtype() {
            return getInstance().getCurrentSubtype();
        }
    }

    public static FeatureGate getInstance() {
        if (instance == null) {
            synchronized (FeatureGate.class) {
                if (instance == null) {
                    // The instance is built from the context that AppContextHolder holds, which
                    // must be set before the first call.
                    instance = new FeatureGate(AppContextHolder.getInstance().getContext());
                }
            }
        }
        return instance;
    }

    /**
     * True only after getInstance has run once; this check does not build the instance.
     */
    public static boolean isSettingsReady() {
        return instance != null;
    }

    public static Settings getCurrentSettings() {
        return new Settings();
    }

    private FeatureGate(Context context) {
        this.context = context.getApplicationContext();
        // Entries that parse rejects are skipped without error.
        for (String entry : this.context.getResources().getStringArray(R.array.predefined_subtypes)) {
            KeyboardSubtype subtype = parse(entry);
            if (subtype != null) {
                defaultSubtypes.add(subtype);
                addFlag(subtype.getLocale());
            }
        }
        for (String entry : split(prefs().getString(PREF_EXTRA, ""))) {
            KeyboardSubtype subtype = parse(entry);
            if (subtype != null) {
                extraSubtypes.add(subtype);
            }
        }
        enabledLocales.addAll(split(prefs().getString(PREF_ENABLED, "")));
        // When nothing is stored, the first predefined locale is enabled in memory only; it
        // reaches the preferences with the next save.
        if (enabledLocales.isEmpty() && !defaultSubtypes.isEmpty()) {
            enabledLocales.add(defaultSubtypes.get(0).getLocale());
        }
    }

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * TextUtils.split on an empty string yields no parts, and empty pieces such as the one in
     * 'a;;b' are dropped, so a missing preference gives an empty list.
     */
    private static List<String> split(String joined) {
        List<String> parts = new ArrayList<>();
        for (String part : TextUtils.split(joined, ";")) {
            if (!part.isEmpty()) {
                parts.add(part);
            }
        }
        return parts;
    }

    private static KeyboardSubtype parse(String entry) {
        String[] parts = entry.split(":");
        // A subtype needs a non-empty locale and a layout part: 'en_US:' splits into one part and
        // gives null, and parts after the second are ignored.
        if (parts.length < 2 || parts[0].isEmpty()) {
            return null;
        }
        return new KeyboardSubtype(parts[0], parts[1], true, 0, "");
    }

    /** The flag of a locale's country, made of its two regional indicator symbols. */
    private static void addFlag(String locale) {
        String[] parts = locale.split("_");
        // Only locales of the form language_CC qualify: 'en' or 'zh_Hant' is skipped.
        if (parts.length < 2 || parts[1].length() != 2) {
            return;
        }
        String country = parts[1].toUpperCase();
        StringBuilder flag = new StringBuilder();
        for (int i = 0; i < 2; i++) {
            // Each letter maps to a regional indicator by its offset from 'A': for 'DE', 'D' gives
            // 0x1F1E6 + 3 = 0x1F1E9 and 'E' gives 0x1F1EA.
            flag.appendCodePoint(0x1F1E6 + country.charAt(i) - 'A');
        }
        // The first predefined locale of a language keeps the flag; a later locale with the same
        // language code but another country does not replace it.
        if (!Flags.sFlagMap.containsKey(parts[0])) {
            Flags.sFlagMap.put(parts[0], flag.toString());
        }
    }

    private void save() {
        List<String> extras = new ArrayList<>();
        for (KeyboardSubtype subtype : extraSubtypes) {
            extras.add(subtype.getLocale() + ":" + subtype.getLayout());
        }
        // Both keys are rewritten together; apply updates memory at once and writes to disk in the
        // background.
        prefs().edit()
                .putString(PREF_ENABLED, TextUtils.join(";", enabledLocales))
                .putString(PREF_EXTRA, TextUtils.join(";", extras))
                .apply();
    }

    /**
     * Returns a copy, so callers cannot change the internal list.
     */
    public List<KeyboardSubtype> getDefaultSubtypes() {
        return new ArrayList<>(defaultSubtypes);
    }

    public List<KeyboardSubtype> getExtraSubtypes() {
        return new ArrayList<>(extraSubtypes);
    }

    /** Every subtype the keyboard knows: the predefined ones, then the added ones. */
    public List<KeyboardSubtype> getSubtypes() {
        List<KeyboardSubtype> all = new ArrayList<>(defaultSubtypes);
        all.addAll(extraSubtypes);
        return all;
    }

    /** The subtype for a locale (an added one wins over a predefined one), or null. */
    public KeyboardSubtype getSubtype(String locale) {
        // The loop keeps the last match instead of returning the first; getSubtypes puts added
        // subtypes last, which is what makes them win.
        KeyboardSubtype found = null;
        for (KeyboardSubtype subtype : getSubtypes()) {
            if (subtype.getLocale().equals(locale)) {
                found = subtype;
            }
        }
        return found;
    }

    public List<String> getEnabledLocaleKeys() {
        return new ArrayList<>(enabledLocales);
    }

    /** The enabled subtypes, in the order the user enabled them. */
    public List<KeyboardSubtype> getEnabledSubtypes() {
        List<KeyboardSubtype> enabled = new ArrayList<>();
        for (String locale : enabledLocales) {
            // Locales with no known subtype are skipped, so this list can be shorter than
            // getEnabledLocaleKeys.
            KeyboardSubtype subtype = getSubtype(locale);
            if (subtype != null) {
                enabled.add(subtype);
            }
        }
        return enabled;
    }

    public List<KeyboardSubtype> getSelectedSubtypes() {
        return getEnabledSubtypes();
    }

    /** The subtypes that could still be enabled. */
    public List<KeyboardSubtype> getAvailableSubtypes() {
        List<KeyboardSubtype> available = new ArrayList<>();
        for (KeyboardSubtype subtype : getSubtypes()) {
            // The comparison is by locale, so a subtype whose locale is enabled counts as enabled
            // whichever list it came from.
            if (!enabledLocales.contains(subtype.getLocale())) {
                available.add(subtype);
            }
        }
        return available;
    }

    public void addSubtype(KeyboardSubtype subtype) {
        // A locale that is already known, whether predefined or added, is ignored, and a new
        // subtype is added without being enabled.
        if (getSubtype(subtype.getLocale()) == null) {
            extraSubtypes.add(subtype);
            save();
        }
    }

    public void enableSubtype(KeyboardSubtype subtype) {
        // Duplicates are ignored, and a new locale goes to the end of the order.
        if (!enabledLocales.contains(subtype.getLocale())) {
            enabledLocales.add(subtype.getLocale());
            save();
        }
    }

    /** The last enabled subtype stays enabled. */
    public void disableSubtype(KeyboardSubtype subtype) {
        // The size check comes first, so with one locale left nothing is removed; a locale that
        // was not enabled changes nothing and nothing is saved.
        if (enabledLocales.size() > 1 && enabledLocales.remove(subtype.getLocale())) {
            save();
        }
    }

    /** LatinImeHelper's subtype while it is an enabled one, else the first enabled subtype. */
    public KeyboardSubtype getCurrentSubtype() {
        List<KeyboardSubtype> enabled = getEnabledSubtypes();
        KeyboardSubtype current = LatinImeHelper.getInstance().getSubtype();
        // contains compares with KeyboardSubtype's equals, so a helper subtype not equal to any
        // enabled one falls back to the first.
        if (current != null && enabled.contains(current)) {
            return current;
        }
        return enabled.isEmpty() ? null : enabled.get(0);
    }

    public KeyboardSubtype getNextSubtype() {
        return cycle(1);
    }

    public KeyboardSubtype getPreviousSubtype() {
        return cycle(-1);
    }

    private KeyboardSubtype cycle(int step) {
        List<KeyboardSubtype> enabled = getEnabledSubtypes();
        if (enabled.isEmpty()) {
            return null;
        }
        // A current subtype missing from the list (indexOf gives -1) is treated as index 0.
        int index = Math.max(0, enabled.indexOf(getCurrentSubtype()));
        // Adding the size before the second modulo keeps a negative step in range: with 3 enabled
        // and index 0, step -1 gives ((-1 % 3) + 3) % 3 = 2, the last one.
        return enabled.get(((index + step) % enabled.size() + enabled.size()) % enabled.size());
    }
}
