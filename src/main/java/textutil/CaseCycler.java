/*
 * Tracks a selected text range and steps it through original, lower, title and upper case forms.
 * initialize records the range and detects the text's present form, cycleCase puts the next
 * differing form in current and moves end to match its length, and trimWhitespace narrows the
 * range to its non-blank part. Callers can test isReady and isAt before cycling; reset only clears
 * the ready flag.
 */
package textutil;

import com.bralerix.utils.EmojiCodeUtils;

import java.util.Locale;

/**
 * CaseCycler provides functionality for cycling letter cases.
 */
public class CaseCycler {
    // original, lower, title case, upper
    private static final int CASE_MODES[] = { 0, 1, 2, 3 };

    private int caseIndex;
    /**
     * True when the text already matches one of the case forms, so cycling skips the original
     * state, which would repeat that form.
     */
    private boolean hasCaseMode;
    private boolean ready;
    private int base;
    private String text;
    private int start;
    private int end;
    private String hint;
    private Locale locale;
    private String current;

    /**
     * Upper case is tested before lower, then title case against hint; mixed text gives 0, the
     * original form.
     */
    private static final int detectMode(String text, String hint) {
        if (EmojiCodeUtils.isAllUpperCase(text)) {
            return CaseCycler.CASE_MODES[3];
        } else if (EmojiCodeUtils.isAllLowerCase(text)) {
            return CaseCycler.CASE_MODES[1];
        } else if (EmojiCodeUtils.isTitleCase(text, hint)) {
            return CaseCycler.CASE_MODES[2];
        }
        return 0;
    }

    public CaseCycler() {
        initialize(-1, -1, "", Locale.getDefault(), "");
        reset();
    }

    public void reset() {
        ready = false;
    }

    public int getCaseMode() {
        return CASE_MODES[caseIndex];
    }

    public int getEnd() {
        return end;
    }

    public int getStart() {
        return base;
    }

    public String getCurrent() {
        return current;
    }

    public void initialize(int start, int end, String text, Locale locale, String hint) {
        this.start = start;
        this.text = text;

        this.base = start;
        this.end = end;
        this.current = text;

        int mode = detectMode(text, hint);
        this.locale = locale;
        this.hint = hint;

        if (mode == 0) {
            caseIndex = 0; // original text
            hasCaseMode = false;
        } else {
            // Scans downward for the detected mode; e.g. mode 2 stops at index 2.
            int idx = CASE_MODES.length - 1;
            while (idx > 0 && CASE_MODES[idx] != mode) { --idx; }
            caseIndex = idx;
            hasCaseMode = true;
        }

        ready = true;
    }

    public boolean isReady() { return ready; }

    public boolean isAt(int start, int end) {
        return start == base && end == this.end;
    }

    public void cycleCase() {
        // Tries at most five forms and stops at the first that differs from prev; e.g. "ABC"
        // (upper, index 3) wraps to 0, skips to 1 and yields "abc". If none differs, current ends
        // equal to prev.
        final String prev = current;
        int attempts = 0;

        do {
            caseIndex = (caseIndex + 1) % CASE_MODES.length;
            if (CASE_MODES[caseIndex] == 0 && hasCaseMode) {
                caseIndex = (caseIndex + 1) % CASE_MODES.length; // skip the original text state
            }
            attempts++;

            switch (CASE_MODES[caseIndex]) {
            case 0: // original
                current = text;
                break;
            case 1: // lower case
                current = text.toLowerCase(locale);
                break;
            case 2: // title case
                current = EmojiCodeUtils.toTitleCase(text, hint, locale);
                break;
            case 3:
                current = text.toUpperCase(locale);
                break;
            default:
                current = text;
                break;
            }

        } while (current.equals(prev) && attempts < CASE_MODES.length + 1);

        // end follows the new length, which locale case mapping can change.
        end = base + current.length();
    }

    public void trimWhitespace() {
        int s = 0, e = text.length();
        while (s < e && Character.isWhitespace(text.codePointAt(s))) {
            s = text.offsetByCodePoints(s, 1);
        }
        while (e > 0 && Character.isWhitespace(text.codePointBefore(e))) {
            e = text.offsetByCodePoints(e, -1);
        }
        // E.g. " hi " at start 10 gives s=1, e=3, range 11..13 and text "hi"; all-blank text
        // leaves everything unchanged because s reaches or passes e.
        if (s != 0 || e != text.length()) {
            if (s < e) {
                end = start + e;
                start = base = start + s;
                current = text = text.substring(s, e);
            }
        }
    }
}
