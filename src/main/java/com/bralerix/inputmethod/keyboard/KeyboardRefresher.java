package com.bralerix.inputmethod.keyboard;

import android.content.Context;
import android.text.InputType;
import android.util.SparseArray;
import android.view.inputmethod.EditorInfo;

import com.android.inputmethod.latin.LatinIME;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import java.util.Locale;

import app.subtype.FeatureGate;
import keyboardparams.KeyLabels;
import keyboardparams.KeyboardBuilder;
import keyboardparams.KeyboardMode;

/**
 * Builds the keyboards of one editor session (made by Builder from the editor's EditorInfo, the
 * keyboard size and language) and hands out the one asked for by id: 0 alphabet, 1 and 3 symbols,
 * 2 the second symbols page, 4 numbers, 5 phone; 6 and 7 the alphabet or symbols a key asked for.
 * Built layouts are kept, so switching back and forth does not parse the XML again.
 */
public class KeyboardRefresher {
    public static final int FLAG_SHIFT = 16;
    public static final int FLAG_EMOJI = 17;
    public static final int FLAG_EMOJI_SEARCH = 49;

    private final Context context;
    private final EditorInfo editorInfo;
    private final int width;
    private final int height;
    private final Locale locale;
    private final KeyboardMode mode;
    private final KeyLabels keyLabels;
    private final SparseArray<KeyboardLayout> cache = new SparseArray<>();
    private boolean shifted;
    private int currentId = -1;

    private KeyboardRefresher(Builder builder) {
        context = builder.context;
        editorInfo = builder.editorInfo;
        width = builder.width;
        height = builder.height;
        locale = builder.locale;
        mode = KeyboardMode.fromInputType(editorInfo != null ? editorInfo.inputType : InputType.TYPE_CLASS_TEXT);
        keyLabels = new KeyLabels(null, "?123", "ABC");
    }

    /** Reloads the keyboard of the running input method, e.g. after a layout setting changed. */
    public static void refresh() {
        LatinIME ime = LatinIME.getInstance();
        if (ime != null) {
            ime.reloadKeyboard(false);
        }
    }

    /** The id the editor starts with: numbers and phone editors get their own pads. */
    public int getDefaultId() {
        if (mode == KeyboardMode.NUMBER) {
            return KeyboardId.NUMBER;
        }
        if (mode == KeyboardMode.PHONE) {
            return KeyboardId.PHONE;
        }
        return KeyboardId.ALPHABET;
    }

    public KeyboardLayout createDefaultKeyboard() {
        return createKeyboard(getDefaultId());
    }

    public KeyboardLayout createKeyboard(int id) {
        if (id == KeyboardId.ALPHABET && currentId != KeyboardId.ALPHABET) {
            shifted = false;
        }
        currentId = id;
        return getLayout(id, id == KeyboardId.ALPHABET && shifted);
    }

    /** Layouts a key switches to: 6 its alphabet, 7 its symbols. */
    public KeyboardLayout createKeyboardForKey(int id, Key key) {
        int target = key != null && key.popupKeyboardId >= 0 ? key.popupKeyboardId
                : (id == 6 ? KeyboardId.ALPHABET : KeyboardId.SYMBOLS);
        return createKeyboard(target);
    }

    /**
     * FLAG_SHIFT toggles the shifted alphabet (from symbols it goes back to letters, unshifted);
     * the emoji flags keep the alphabet. locked keeps shift on after a letter.
     */
    public KeyboardLayout createKeyboardWithFlag(int flag, boolean locked) {
        if (flag == FLAG_SHIFT) {
            if (currentId == KeyboardId.ALPHABET) {
                shifted = !shifted;
            } else {
                shifted = false;
            }
            currentId = KeyboardId.ALPHABET;
            return getLayout(KeyboardId.ALPHABET, shifted);
        }
        return createKeyboard(KeyboardId.ALPHABET);
    }

    public boolean isShifted() {
        return shifted;
    }

    /** Whether the layout on screen is paused (KeyboardLayout.setPaused). */
    public boolean getPaused() {
        if (currentId < 0) {
            return false;
        }
        KeyboardLayout layout = cache.get(currentId * 2 + (currentId == KeyboardId.ALPHABET && shifted ? 1 : 0));
        return layout != null && layout.getPaused();
    }

    private KeyboardLayout getLayout(int id, boolean shift) {
        int cacheKey = id * 2 + (shift ? 1 : 0);
        KeyboardLayout layout = cache.get(cacheKey);
        if (layout == null) {
            int xmlId = xmlFor(id);
            KeyboardId keyboardId = new KeyboardId(id, context.getResources().getResourceEntryName(xmlId), locale, xmlId, shift);
            keyboardId.subtype = FeatureGate.getInstance().getCurrentSubtype();
            KeyboardBuilder builder = new KeyboardBuilder(keyboardId, width, height).load(context);
            builder.keyboardMode = mode;
            builder.keyLabels = keyLabels;
            layout = new KeyboardLayout(builder);
            cache.put(cacheKey, layout);
        }
        return layout;
    }

    private int xmlFor(int id) {
        switch (id) {
            case 1:
            case KeyboardId.SYMBOLS:
                return R.xml.kbd_symbols;
            case KeyboardId.SYMBOLS_SHIFTED:
                return R.xml.kbd_symbols_shift;
            case KeyboardId.NUMBER:
                return R.xml.kbd_number;
            case KeyboardId.PHONE:
                return R.xml.kbd_phone;
            default:
                return "ko".equals(locale.getLanguage()) ? R.xml.kbd_korean : R.xml.kbd_qwerty;
        }
    }

    public static class Builder {
        private final Context context;
        private final EditorInfo editorInfo;
        private int width;
        private int height;
        private Locale locale = Locale.getDefault();
        private boolean voiceKey;
        private boolean languageKey;
        private boolean emojiKey;
        private boolean numberKey;

        public Builder(Context context, EditorInfo editorInfo) {
            this.context = context;
            this.editorInfo = editorInfo;
        }

        public Builder setKeyboardSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /** A language tag such as "en" or "en_US". */
        public Builder setLanguage(String language) {
            if (language != null && !language.isEmpty()) {
                String[] parts = language.split("[_-]");
                locale = parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
            }
            return this;
        }

        public Builder setKeyOptions(boolean voiceKey, boolean settingsKey, boolean languageKey,
                                     boolean emojiKey, boolean numberKey) {
            this.voiceKey = voiceKey;
            this.languageKey = languageKey;
            this.emojiKey = emojiKey;
            this.numberKey = numberKey;
            return this;
        }

        public KeyboardRefresher build() {
            return new KeyboardRefresher(this);
        }
    }
}
