package dialog;

/**
 * The button of an {@link AppDialog} that was pressed.
 */
public enum DialogButton {
    POSITIVE,
    NEGATIVE,
    NEUTRAL
}
