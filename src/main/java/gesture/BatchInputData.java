package gesture;

/**
 * One gesture (batch) input handed from the keyboard to the input logic. batchText is how many
 * words of the gesture were already committed early, so they are not committed again.
 */
public class BatchInputData {
    private int batchText;

    public void setBatchText(int committedWords) {
        batchText = committedWords;
    }
}
