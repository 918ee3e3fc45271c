package input;

import android.view.inputmethod.EditorInfo;

import suggestion.SuggestionResult;

/**
 * Listener that ignores every event. handleKey and isWordAccepted always return false, so this
 * listener never consumes a key and never accepts a word.
 */
public class NoOpInputListener implements InputEventListener{

	@Override
	public void onStartInput(EditorInfo editor, String hintText) {
		// do nothing;
	}

	@Override
	public void onStartInputView() {
		// do nothing;
		
	}

	@Override
	public void onFinishInput() {
		// do nothing;
		
	}

	@Override
	public void onTextCommitted(String text) {
		// do nothing;
		
	}

	@Override
	public boolean shouldHandleKey(int key) {
		// we handle nothing;
		return false;
	}

	@Override
	public boolean isWordAccepted(String word) {
		// no acceptance;
		return false;
	}

	@Override
	public void onCandidatesUpdated(SuggestionResult suggestions) {
		// do nothing;
		
	}

	@Override
	public void onCandidatesShown(SuggestionResult suggestions, boolean isPrediction) {
		// do nothing;
		
	}

	@Override
	public void onSelectionUpdated(int oldSelStart, int oldSelEnd) {
		// do nothing;
		
	}

	@Override
	public void onRestartInput(EditorInfo editor, String hintText) {
		// do nothing;
		
	}

}
