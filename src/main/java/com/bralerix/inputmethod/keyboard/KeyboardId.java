package com.bralerix.inputmethod.keyboard;

import java.util.Locale;

import app.subtype.KeyboardSubtype;

/**
 * Identifies one built keyboard: which layout (id, as KeyboardRefresher numbers them), the name
 * of its XML layout, its locale and subtype and whether it shows shifted letters.
 */
public class KeyboardId {
    public static final int ALPHABET = 0;
    public static final int SYMBOLS_SHIFTED = 2;
    public static final int SYMBOLS = 3;
    public static final int NUMBER = 4;
    public static final int PHONE = 5;

    public final int id;
    public final String name;
    public final Locale locale;
    public final int xmlId;
    public final boolean shifted;
    /** The language it was built for (its name is shown on the space bar). */
    public KeyboardSubtype subtype;

    public KeyboardId(int id, String name, Locale locale, int xmlId, boolean shifted) {
        this.id = id;
        this.name = name;
        this.locale = locale;
        this.xmlId = xmlId;
        this.shifted = shifted;
    }

    public boolean isAlphabetKeyboard() {
        return id == ALPHABET;
    }

    @Override
    public String toString() {
        return "KeyboardId{" + name + " id=" + id + " " + locale + (shifted ? " shifted" : "") + "}";
    }
}
