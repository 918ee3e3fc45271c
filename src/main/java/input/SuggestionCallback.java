package input;

/**
 * Receives the result of a suggestion request; isRequested is true when the keyboard asked for it
 * (rather than a refresh after typing).
 */
public interface SuggestionCallback<T> {
    void onResult(T result, boolean isRequested);
}
