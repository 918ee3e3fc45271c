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
}
