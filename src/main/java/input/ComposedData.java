package input;

import query.WordBuffer;

/**
 * A snapshot of the word being composed, as handed to the dictionaries: its touch points, whether
 * it came from a gesture, and the typed text.
 */
public class ComposedData {
    public final WordBuffer inputPointers;
    public final boolean isBatchMode;
    public final String typedWord;

    public ComposedData(WordBuffer inputPointers, boolean isBatchMode, String typedWord) {
        this.inputPointers = inputPointers;
        this.isBatchMode = isBatchMode;
        this.typedWord = typedWord == null ? "" : typedWord;
    }
}
