package prediction;

/**
 * The words before the cursor that a prediction is made from, nearest first.
 */
public class PredictionResult {
    public static final PredictionResult EMPTY = new PredictionResult(new String[0]);

    public final String[] prevWords;

    public PredictionResult(String[] prevWords) {
        this.prevWords = prevWords;
    }

    /** A context with no words before the cursor; maxPrevWordCount is how many it could hold. */
    public static PredictionResult empty(int maxPrevWordCount) {
        return new PredictionResult(new String[0]);
    }

    /** The n-th word before the cursor (1 is the nearest), or null when there is none. */
    public CharSequence getNthPreviousWord(int n) {
        return n >= 1 && n <= prevWords.length ? prevWords[n - 1] : null;
    }

    /** No word before the cursor: what is typed starts a sentence. */
    public boolean isSentenceStart() {
        return prevWords.length == 0;
    }
}
