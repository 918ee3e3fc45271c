package com.android.inputmethod.latin;

/**
 * What the last commit replaced: the typed word (nextWord), the text committed for it
 * (composingWord) and the separator after it (suffix), with the word used for learning
 * (previousWord). A delete right after the commit reverts it while canRevert() holds; apply() ends
 * that chance once another key was handled.
 */
public class ComposingState {
    public static final ComposingState EMPTY = new ComposingState("", "", "", null, 0, "");

    public final String nextWord;
    public final String composingWord;
    public final String suffix;
    public final String previousWord;
    public final int startIndex;
    /** Language of the committed text, as a locale string. */
    public final String language;
    private boolean applied;

    public ComposingState(String nextWord, String composingWord, String suffix, String previousWord, int startIndex) {
        this(nextWord, composingWord, suffix, previousWord, startIndex, LatinImeHelper.getInstance().getLocale().toString());
    }

    private ComposingState(String nextWord, String composingWord, String suffix, String previousWord, int startIndex,
                           String language) {
        this.nextWord = nextWord;
        this.composingWord = composingWord;
        this.suffix = suffix;
        this.previousWord = previousWord;
        this.startIndex = startIndex;
        this.language = language;
    }

    public boolean canRevert() {
        return this != EMPTY && !applied && composingWord.length() > 0;
    }

    public void apply() {
        applied = true;
    }
}
