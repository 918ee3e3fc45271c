/*
 * Callbacks for the input lifecycle (start, restart, finish), committed text, candidate updates
 * and selection changes, plus two queries that let a listener accept a key or a word.
 */
package input;

import android.view.inputmethod.EditorInfo;

import suggestion.SuggestionResult;

public interface InputEventListener {

    void onStartInput(EditorInfo editorInfo, String oldBoard);

    void onStartInputView();

    void onFinishInput();

    void onRestartInput(EditorInfo editorInfo, String oldBoard);

    void onTextCommitted(String text);

    void onCandidatesUpdated(SuggestionResult suggestions);

    void onCandidatesShown(SuggestionResult suggestions, boolean newInput);

    boolean shouldHandleKey(int keyCode);

    void onSelectionUpdated(int oldStart, int newStart);

    boolean isWordAccepted(String word);
}
