package com.android.inputmethod.latin;

import com.bralerix.inputmethod.keyboard.KeyboardLayout;

import gesture.BatchInputData;
import input.ComposedData;
import query.WordBuffer;

/**
 * The word being composed: its code points, the touch coordinates of each, the cursor inside it,
 * whether it came from a gesture (batch) and the auto-correction offered for it.
 */
public class WordComposer {
    private final StringBuilder typedWord = new StringBuilder();
    private int[] xs = new int[16];
    private int[] ys = new int[16];
    private int codePointCount;
    /** Cursor position inside the word, counted in code points. */
    private int cursorPosition;
    private boolean batchInput;
    private String autoCorrection;
    private int keyboardMode;
    private int capitalizedCount;
    private BatchInputData request;
    private boolean resumed;
    private String rejectedBatchModeSuggestion;

    public WordComposer() {
    }

    public WordComposer(WordComposer source) {
        typedWord.append(source.typedWord);
        xs = source.xs.clone();
        ys = source.ys.clone();
        codePointCount = source.codePointCount;
        cursorPosition = source.cursorPosition;
        batchInput = source.batchInput;
        autoCorrection = source.autoCorrection;
        keyboardMode = source.keyboardMode;
        capitalizedCount = source.capitalizedCount;
        request = source.request;
    }

    public void reset() {
        typedWord.setLength(0);
        codePointCount = 0;
        cursorPosition = 0;
        batchInput = false;
        autoCorrection = null;
        capitalizedCount = 0;
        request = null;
        resumed = false;
    }

    public boolean isComposing() {
        return codePointCount > 0;
    }

    public int size() {
        return codePointCount;
    }

    public String getTypedWord() {
        return typedWord.toString();
    }

    public void add(int codePoint, int x, int y) {
        if (codePointCount >= xs.length) {
            xs = java.util.Arrays.copyOf(xs, xs.length * 2);
            ys = java.util.Arrays.copyOf(ys, ys.length * 2);
        }
        xs[codePointCount] = x;
        ys[codePointCount] = y;
        typedWord.appendCodePoint(codePoint);
        codePointCount++;
        cursorPosition = codePointCount;
        if (Character.isUpperCase(codePoint)) {
            capitalizedCount++;
        }
        autoCorrection = null;
    }

    public void deleteLast() {
        if (codePointCount == 0) {
            return;
        }
        int last = typedWord.codePointBefore(typedWord.length());
        typedWord.setLength(typedWord.length() - Character.charCount(last));
        codePointCount--;
        cursorPosition = codePointCount;
        if (Character.isUpperCase(last)) {
            capitalizedCount--;
        }
        autoCorrection = null;
    }

    /** Makes the given text the composing word, as if typed on the keyboard (no coordinates). */
    public void setComposing(CharSequence word, KeyboardLayout keyboard) {
        reset();
        if (word == null) {
            return;
        }
        String text = word.toString();
        for (int i = 0; i < text.length(); i = text.offsetByCodePoints(i, 1)) {
            add(text.codePointAt(i), -1, -1);
        }
    }

    /** The word of a gesture; it counts as one unit for delete until restoreTypedWord. */
    public void setBatchInputWord(String word) {
        setComposing(word, null);
        batchInput = word != null && word.length() > 0;
    }

    public void restoreTypedWord(String word) {
        setComposing(word, null);
    }

    public boolean isAutoCorrect() {
        return batchInput;
    }

    public void setRequest(BatchInputData request) {
        this.request = request;
        batchInput = true;
    }

    public void setAutoCorrection(String autoCorrection) {
        this.autoCorrection = autoCorrection;
    }

    public String getAutoCorrection() {
        return autoCorrection;
    }

    public void setKeyboardMode(int mode) {
        keyboardMode = mode;
    }

    public int getKeyboardMode() {
        return keyboardMode;
    }

    public boolean isCapitalized() {
        return capitalizedCount > 0;
    }

    /** True when only the first letter is upper case. */
    public boolean isSingleCharCase() {
        return capitalizedCount == 1 && codePointCount > 0 && Character.isUpperCase(typedWord.codePointAt(0));
    }

    public void setCursorPosition(int position) {
        cursorPosition = Math.max(0, Math.min(position, codePointCount));
    }

    public boolean isCursorInMiddle() {
        return cursorPosition != codePointCount;
    }

    /**
     * Moves the cursor by delta characters; false when it would leave the word (then nothing
     * moves).
     */
    public boolean moveCursorBy(int delta) {
        int charIndex = typedWord.offsetByCodePoints(0, cursorPosition);
        int target = charIndex + delta;
        if (target < 0 || target > typedWord.length()) {
            return false;
        }
        cursorPosition = typedWord.codePointCount(0, target);
        return true;
    }

    /**
     * Ends this word once text was committed in its place, and returns what a delete right after it
     * needs to put the typed word back (see ComposingState).
     */
    public ComposingState buildComposingState(int startIndex, String committedWord, String separator, String previousWord) {
        ComposingState state = new ComposingState(getTypedWord(), committedWord, separator == null ? "" : separator,
                previousWord, startIndex);
        reset();
        return state;
    }

    /** The word as the dictionaries read it: its text, touch points and whether it is a gesture. */
    public ComposedData getComposedDataSnapshot() {
        WordBuffer pointers = new WordBuffer(codePointCount);
        for (int i = 0; i < codePointCount; i++) {
            pointers.add(xs[i], ys[i]);
        }
        return new ComposedData(pointers, batchInput, getTypedWord());
    }

    /** How many single quotes end the typed word ("don''" has two). */
    public int trailingSingleQuotesCount() {
        int count = 0;
        for (int i = typedWord.length() - 1; i >= 0 && typedWord.charAt(i) == '\''; i--) {
            count++;
        }
        return count;
    }

    /** Capitalized by the automatic shift (modes 5 and 7), not by the user. */
    public boolean wasAutoCapitalized() {
        return keyboardMode == 5 || keyboardMode == 7;
    }

    /** Every letter upper case; a single letter counts when typed with shift locked (modes 3 and 7). */
    public boolean isAllUpperCase() {
        if (codePointCount <= 1) {
            return keyboardMode == 3 || keyboardMode == 7;
        }
        return capitalizedCount == codePointCount;
    }

    /** More than one capital letter. */
    public boolean isMostlyCaps() {
        return capitalizedCount > 1;
    }

    public boolean hasDigits() {
        for (int i = 0; i < typedWord.length(); i++) {
            if (Character.isDigit(typedWord.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    /** The word was taken up again from the text (the cursor came back into it), not typed now. */
    public boolean isResumed() {
        return resumed;
    }

    public void setResumed(boolean resumed) {
        this.resumed = resumed;
    }

    /** A gesture suggestion the user took back; it is not offered first again. */
    public String getRejectedBatchModeSuggestion() {
        return rejectedBatchModeSuggestion;
    }

    public void setRejectedBatchModeSuggestion(String word) {
        rejectedBatchModeSuggestion = word;
    }
}
