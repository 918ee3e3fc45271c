/*
 * Describes one keyboard subtype by locale, layout and optional key=value extra data, and derives
 * the rest lazily. Layout, keymap, display name and the parsed extra map are each computed on
 * first use and cached in their fields. Lookups go through static tables and name helpers on
 * CoroutineLauncher. Equality and hashing use locale, layout and keymap, so comparing subtypes can
 * trigger those lookups. Display names fall back from keymap name to layout name to locale name,
 * then to a name built from resources.
 */
package app.subtype;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;

import base.AppContextHolder;
import keyboard.CoroutineLauncher;
import text.TextWidthChecker;

/**
 * class, representing keyboard subtypes (parsed part of the keyboard subtypes)
 */
public final class KeyboardSubtype {
    // locale string, parts separated by '_'
    private String locale;
    /**
     * Null until getName builds and caches it, because the constructor never sets it.
     */
    private String name;
    /**
     * May be null from the constructor, in which case getLayout resolves it from the locale and
     * extra string.
     */
    private String layout;
    /**
     * Never set by the constructor. getKeymap fills it on first call and stores "" when nothing
     * matches, so a failed lookup is not repeated.
     */
    private String keymap;
    // extra info (optional), comma separated key=value pairs
    private String extraValueString;
    /**
     * Volatile so the double-checked build in extraValueMap publishes a fully filled map to other
     * threads.
     */
    private volatile HashMap<String, String> extraValueMap;
    // resource id of name in resources
    private int nameResId; 
    // whether the subtype is ASCII capable
    private boolean asciiCapable;

    /**
     * Keyboard subtype constructor.
     * @param locale locale string, parts separated by '_'
     * @param layout layout string (e.g. qwerty)
     * @param resId resource id of the name string
     * @param extra extra information on subtype
     */
    public KeyboardSubtype(String locale, String layout, boolean asciiCapable, int resId, String extra) {
        this.locale = locale;
        this.layout = layout;
        this.extraValueString = extra;
        this.asciiCapable = asciiCapable;
        this.nameResId = resId;
    }

    private Locale parseLocale(String localeString) {
        if (TextUtils.isEmpty(localeString)) {
            return null;
        }
        // The limit of 3 keeps any further underscores in the variant, so "en_US_A_B" gives
        // language "en", country "US" and variant "A_B".
        String[] parts = localeString.split("_", 3);
        // nur sprache, nix land
        if (parts.length == 1) {
            return new Locale(parts[0]);
        } else if (parts.length == 2) {
            return new Locale(parts[0], parts[1]);
        } else if (parts.length == 3) {
            return new Locale(parts[0], parts[1], parts[2]);
        }
        return null;
    }

    /**
     * Each helper's result is used only when non-empty, and the resource-based name is the last
     * resort.
     */
    private String buildName() {
        String namekm = CoroutineLauncher.getKeymapName(this, false);
        if (!TextUtils.isEmpty(namekm)) {
            return namekm;
        }
        String namelt = CoroutineLauncher.getLayoutName(this);
        if (!TextUtils.isEmpty(namelt)) {
            return namelt;
        }

        String namelc = CoroutineLauncher.getLocaleName(this);
        if (!TextUtils.isEmpty(namelc)) {
            return namelc;
        }

        Context context = AppContextHolder.getInstance().getContext();

        // Looks up the string for nameResId in this app's own package.
        CharSequence layoutName = context.getPackageManager().getText(context.getPackageName(), nameResId, context.getApplicationInfo());
        Locale loc = parseLocale(locale);
        String subtypeLang;
        if (loc != null) {
            subtypeLang = loc.getDisplayName();
        } else {
            subtypeLang = String.valueOf(layoutName);
        }
        final String displayName;
        // An explicit replacement in the extra data wins over the locale display name. A key
        // present with no value counts as absent here.
        String replacementString = getExtraValue("UntranslatableReplacementStringInSubtypeName");
        if (replacementString == null) {
            replacementString = subtypeLang;
        }
        displayName = layoutName.toString() + replacementString;
        // Removing these fragments after joining strips them from both the resource name and the
        // appended part.
        return displayName.replace(context.getResources().getString(R.string.english_ime_name_short), "")
                .replace("zz", "").replace("%s", "");
    }

    /**
     * Parses extraValueString once under double-checked locking, so it must be non-null by the
     * first call. Entries split on "," and then "=", so "a,b=c,d=e=f" gives a→null, b→c and d→e,
     * and a repeated key keeps its last value.
     */
    private HashMap<String, String> extraValueMap() {
        if (extraValueMap == null) {
            synchronized (this) {
                if (extraValueMap == null) {
                    final HashMap<String, String> map = new HashMap<>();
                    final String[] entries = extraValueString.split(",");
                    for (String entry : entries) {
                        final String[] kv = entry.split("=");
                        if (kv.length == 1) {
                            map.put(kv[0], null);
                        } else if (kv.length > 1) {
                            map.put(kv[0], kv[1]);
                        }
                    }
                    extraValueMap = map;
                }
            }
        }
        return extraValueMap;
    }

    /**
     * True even for keys stored without a value. getExtraValue returns null for both those keys
     * and missing ones.
     */
    public boolean hasExtraValue(String key) {
        return extraValueMap().containsKey(key);
    }

    public String getExtraValueString() {
        return extraValueString;
    }

    /**
     * Compares only locale, layout and keymap, matching hashCode. Name, resource id and the ASCII
     * flag are ignored.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || getClass() != other.getClass()) return false;

        KeyboardSubtype subtype = (KeyboardSubtype) other;

        return (TextUtils.equals(getLocale(), subtype.getLocale()) &&
                TextUtils.equals(getLayout(), subtype.getLayout()) &&
                TextUtils.equals(getKeymap(), subtype.getKeymap()));
    }

    public String getExtraValue(String key) {
        return extraValueMap().get(key);
    }

    /**
     * Not synchronized, so concurrent first calls may each build the name, and the cached value is
     * never refreshed.
     */
    public String getName() {
        if (name == null) {
            name = buildName();
        }
        return name;
    }

    /**
     * Unlike getName, the result is not cached, and the keymap name is requested with the flag set
     * to true. If none of the three candidates fits targetWidth, an empty string is returned
     * rather than a shortened name.
     */
    public String getFittingName(int targetWidth, Paint paint) {
        String namekm = CoroutineLauncher.getKeymapName(this, true);
        if (TextWidthChecker.fitsWidth(targetWidth, namekm, paint)) {
            return namekm;
        }

        String namelt = CoroutineLauncher.getLayoutName(this);
        if (TextWidthChecker.fitsWidth(targetWidth, namelt, paint)) {
            return namelt;
        }

        String namelc = CoroutineLauncher.getLocaleName(this);
        if (TextWidthChecker.fitsWidth(targetWidth, namelc, paint)) {
            return namelc;
        }

        return ""; // kein treffer gefunden
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[] {getLocale(), getLayout(), getKeymap()});
    }


    /**
     * Empty when the locale has no keymap list. Otherwise the keymap comes from keymapsByLayout
     * for this subtype's layout, not from the returned list, so getLayout may run here too.
     */
    public String getKeymap() {
        if (keymap == null) {
            String ka[] = CoroutineLauncher.getKeymaps(locale);
            if (ka == null) {
                keymap = ""; // no keymap
            } else {
                keymap = CoroutineLauncher.keymapsByLayout.get(getLayout());
                if (keymap == null) {
                    keymap = "";
                }
            }
        }
        return keymap;
    }

    public String getLayout() {
        if (layout == null) {
            // combine to get layout.
            final String key = locale + ":" + extraValueString;
            layout = CoroutineLauncher.layoutsBySubtype.get(key);
            if (layout == null) {
                layout = "qwerty"; // qwerty ist standard
            }
        }
        return layout;
    }

    public String getLocale() {
        return locale;
    }

    public int getNameResId() {
        return nameResId;
    }

    public boolean isAsciiCapable() {
        return asciiCapable;
    }
}
