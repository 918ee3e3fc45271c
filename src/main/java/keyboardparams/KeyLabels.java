package keyboardparams;

/** The labels a keyboard shows on its function keys: the enter action and the symbols switch. */
public class KeyLabels {
    public final String enterLabel;
    public final String symbolsLabel;
    public final String alphabetLabel;

    public KeyLabels(String enterLabel, String symbolsLabel, String alphabetLabel) {
        this.enterLabel = enterLabel;
        this.symbolsLabel = symbolsLabel;
        this.alphabetLabel = alphabetLabel;
    }
}
