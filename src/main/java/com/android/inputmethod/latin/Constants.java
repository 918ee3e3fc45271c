package com.android.inputmethod.latin;

/**
 * Small key-code helpers shared by the keyboard: whether a touch coordinate is real, and the
 * readable name of a code (theme files name their special keys this way).
 */
public final class Constants {
    /** Coordinates of events that did not come from a touch (e.g. a code sent by an action key). */
    public static final int NOT_A_COORDINATE = -1;

    private Constants() {
    }

    public static boolean isValidCoordinate(int coordinate) {
        return coordinate >= 0;
    }

    /** The name of a key code: function keys by name, other codes as their character. */
    public static String printableCode(int code) {
        switch (code) {
            case -1: return "shift";
            case -2: return "symbol";
            case -3: return "alpha_symbol";
            case -5: return "delete";
            case -11: return "emoji";
            case -12: return "action";
            case 10: return "enter";
            case 32: return "space";
            default:
                if (code < 0) {
                    return "code" + code;
                }
                if (code < ' ') {
                    return String.format("\\u%02x", code);
                }
                return new String(Character.toChars(code));
        }
    }
}
