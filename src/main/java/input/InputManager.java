package input;

import android.inputmethodservice.InputMethodService;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;

import com.android.inputmethod.latin.ComposingState;
import com.android.inputmethod.latin.LatinImeHelper;
import com.android.inputmethod.latin.WordComposer;
import com.bralerix.inputmethod.keyboard.KeyboardLayout;
import app.image.Logger2;

import base.AppContextHolder;
import app.dictionary.DictionaryFacilitator;
import engine.EngineManager;
import engine.ServiceSettings;
import engine.SuggestionEngine;
import gesture.BatchInputData;
import app.ime.EditorInfoHolder;
import app.keyboard.suggestion.StatsCounter;
import app.emoji.InputPreferences;
import service.ServiceLocator;
import service.ServiceType;
import app.stats.CommitStats;
import app.stats.EfficientInputTracker;
import suggestion.SuggestionResult;
import app.allemex.AllemexManager;

import java.util.Locale;

/**
 * Eagerly created singleton. init(service) must run before the other methods, because inputLogic,
 * textConnection, wordComposer, settings and dictionary stay null until then.
 */
public class InputManager {
	// internal instance
	private static InputManager instance = new InputManager();
	
	InputMethodService inputService;
	InputConnector textConnection;
	
	private InputHelper inputLogic;
	
	// internal engine
	private SuggestionEngine dictionary;
	private DictionaryFacilitator settings;
	
	WordComposer wordComposer;
	/**
	 * Starts at 1. It advances on each early gesture commit and at the end of every active batch,
	 * and is compared with suggestions.sequenceNumber.
	 */
	private int batchId = 1;
	private boolean batchActive;
	// fields for internal state management
	SuggestionResult suggestions;
	SpaceState state;
	// pending commit state
	boolean pendingCommit;
	
	// external info about selection
	int selectionStart = -1, selectionEnd = -1;
	private boolean needsReset = false;
	
	
	// singleton;
	private InputManager() {
	}
	
	// get instance;
	public static InputManager getInstance() {
		return instance;
	}
	
	/**
	 * Per-update gesture callback. With gesture-space-aware on, it commits the first word of the
	 * current suggestion early once suggestions.sequenceNumber reaches batchId. The update is forwarded only
	 * while a batch is active.
	 */
	public void onUpdateBatchInput(BatchInputData data) {
		InputPreferences settings = (InputPreferences) ServiceLocator.getService(ServiceType.SERVICE_SETTING);
		if (settings.isGestureSpaceAware()) {
			// here we do incremental commit for gesture space aware;
			SuggestionResult.SuggestionItem item = suggestions.getCurrentItem();
			if (item != null && suggestions.sequenceNumber >= batchId ) {
				if (item.dictInfo.shouldAutoCommit(item)) {
					String allText = item.word;
					// The limit 2 splits only at the first space: "good morning all" gives
					// ["good", "morning all"]. Text without a space stays whole in parts[0].
					String parts[] = allText.split(" ", 2);
					data.setBatchText(item.commitCount);
					inputLogic.commitSpaceIfNeeded();
					textConnection.commitText2(parts[0], 0);
					// In PHANTOM state, commitTextInternal calls commitSpaceIfNeeded before the
					// next text, so the two words stay separated.
					state = SpaceState.PHANTOM;
					inputLogic.scheduleSelectionUpdate();
					wordComposer.setKeyboardMode(inputLogic.getKeyboardMode());
					// The next early commit needs suggestions.sequenceNumber to reach the new, higher batchId, so
					// the same count cannot trigger twice.
					batchId += 1;
				}
			}	
		}
		
		if (batchActive) {
			inputLogic.sendCorrectionResult(data, batchId);
		}
	}
	
	public void setListener(InputEventListener listener)
	{
		inputLogic.removeObserver(listener);
	}

	// triggers the refresh of the suggestion list
	public void updateSuggestions() {
		inputLogic.scheduleRefresh();
	}

	public void resetInput() {
		if (wordComposer != null)
			wordComposer.reset();
		inputLogic.composingState = ComposingState.EMPTY;
	}
		
	/**
	 * Down and up share the same downTime and carry soft-keyboard flags, so the editor sees one
	 * virtual key press.
	 */
	public void sendKeyPress(int keyCode) {
		long when = SystemClock.uptimeMillis();
		textConnection.sendKeyEvent2(new KeyEvent(when, when, KeyEvent.ACTION_DOWN, keyCode, 0, 0, KeyCharacterMap.VIRTUAL_KEYBOARD, 0, KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE));
		textConnection.sendKeyEvent2(new KeyEvent(SystemClock.uptimeMillis(), when, KeyEvent.ACTION_UP, keyCode, 0, 0, KeyCharacterMap.VIRTUAL_KEYBOARD, 0, KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE));
	}
	
	public void setKeyboard(KeyboardLayout layout) {
		inputLogic.keyboard = layout;
	}
	
	// set selection information
	public void setSelection(int selStart, int selEnd) {
		this.selectionStart = selStart;
		this.selectionEnd = selEnd;
	}
	
	
	/**
	 * Starts each input session clean. phase becomes EMPTY, so a suggestion from the previous
	 * session cannot be auto-committed.
	 */
	public void startInput() {
		Logger2.logInfo("xthkb", "InputManager startInput()");
		//  do initialization logic here.
		inputLogic.startInput();
		wordComposer.reset();

		state = SpaceState.NONE;
		suggestions = SuggestionResult.EMPTY;
	}

	/**
	 * Does nothing before init. The old engine is destroyed before the new one replaces it, then
	 * inputLogic is switched to the new engine.
	 */
	public void reloadDictionary()
	{
		if (settings != null) {
			if (dictionary != null)
				dictionary.onDestroy();
			dictionary = EngineManager.createEngine(inputService, settings);
			dictionary.loadDictionary(settings.getLocale(), settings.getDictionaryListener());
			inputLogic.setSuggestionEngine(dictionary);
		}
	}

	
	public void stopInput() {
		inputLogic.requestReset();
	}


	public void finishInput() {
		inputLogic.requestReset();
	}
	
	
	public void addListener(InputEventListener listener) {
		inputLogic.addObserver(listener);
	}
	
	// main internal routine for committing text into the target application;
	public void commitText3(String text) {
		commitTextInternal(text, true);
	}
	
	
	/**
	 * The composing commit, an optional phantom space and the new text all go inside one
	 * begin/endBatch, so the editor applies them as a single edit.
	 */
	public void commitTextInternal(String text, boolean syncCache) {
		
		Logger2.logInfo("xthkb", "InputManager commitText()");
		EfficientInputTracker.getInstance().setFirstCommitTime(System.currentTimeMillis());
		EfficientInputTracker.getInstance().incrementCounter();
		AllemexManager.getInstance().onTypingCheck();
		text = InputEvent.createSoftwareText(text, -4).getOutputText().toString();

		textConnection.beginBatch();
		//  if we are composing, then we will commit the word;
		if (wordComposer.isComposing()) {
			inputLogic.commitPartial(text);
		} else {
			wordComposer.reset();
			inputLogic.composingState = ComposingState.EMPTY;
		}
		
		// A pending phantom space is inserted before the new text so the new text does not join
		// the previous gesture word.
		if (state == SpaceState.PHANTOM) {
			inputLogic.commitSpaceIfNeeded();
		}
		
		// A commit made while a gesture batch is pending is not logged as a perfect tap and is not
		// made revertable.
		if (!pendingCommit) {
			CommitStats.logPerfectTap();
			inputLogic.revertable = true; // if we are commit here; we can revert;
		}
		textConnection.commitTextWithFont(text, 1, syncCache);
		
		textConnection.endBatch();

		// Clearing these after the commit means the next commit is judged on its own.
		state = SpaceState.NONE;
		inputLogic.pendingText = text; // set the flag of pending text;
		inputLogic.scheduleRefresh();
		pendingCommit = false;
		StatsCounter.onAppStart(AppContextHolder.getInstance().getContext());
	}
	
	/**
	 * Commits text without touching the composing word or space state and without a batch edit,
	 * unlike commitTextInternal.
	 */
	public void commitTextDirectly2(String text) {
		
		Logger2.logInfo("xthkb", "InputManager commitTextDirectly()");
		EfficientInputTracker.getInstance().incrementCounter();
		AllemexManager.getInstance().onTypingCheck();

		if (!pendingCommit) {
			CommitStats.logPerfectTap();
			inputLogic.revertable = true; // if we are commit here; we can revert;
		}
		textConnection.commitText2(text, 1);
		pendingCommit = false;
		StatsCounter.onAppStart(AppContextHolder.getInstance().getContext());
	}
	
	/**
	 * Removes up to 1024 characters on each side of the cursor in one batch, then tells inputLogic
	 * using the stored selectionStart.
	 */
	public void applyInputOptions() {
		textConnection.beginBatch();
		textConnection.finishComposing();
		
		textConnection.deleteSurrounding(1024, 1024);
		textConnection.endBatch();
		// now finish the editing;
		inputLogic.resetComposing(selectionStart);
	}
	
	public void destroy() {
		dictionary.onDestroy();
		settings.resetDictionaryGroup();
	}
	
	public void clearComposition() {
		if (wordComposer.isComposing()) {
			textConnection.finishComposing();
		}
		wordComposer.reset();
		inputLogic.composingState = ComposingState.EMPTY;
	}
	
	/**
	 * Returns 0 (no caps) for a "zh" prefix, with prediction off, or with no current editor.
	 * Otherwise a pending phantom space also affects the caps mode.
	 */
	public int getInputType() {
		InputPreferences settings = (InputPreferences) ServiceLocator.getService(ServiceType.SERVICE_SETTING);
		if (LatinImeHelper.getInstance().getLocale().toString().startsWith("zh")) {
			return 0;
		}
		// currently only use the auto caps for latin type languages;
		if (!settings.isNextWordPrediction()) {
			// if we don't do prediction, we don't do caps
			return 0;
		}
		
		EditorInfo ei = inputService.getCurrentInputEditorInfo();
		if (ei == null) return 0;

		return textConnection.getCapsMode(ei.inputType, SpaceState.PHANTOM == state);
	}
	
	public EditorInfo getEditorInfo() {
		// With top entry enabled, the editor info comes from EditorInfoHolder instead of the
		// service.
		if (AllemexManager.getInstance().isTopEntryEnabled()) {
			return EditorInfoHolder.getInstance().getEditorInfo();
		}
		return inputService.getCurrentInputEditorInfo();
	}

	public int getImeOptions() {
		EditorInfo ei = getEditorInfo();
		return ei == null ? 0 : ei.imeOptions;
	}

	public InputHelper getInputLogic() {
		return inputLogic;
	}
	
	public InputConnector getConnection() {		return textConnection;	}
	public SuggestionEngine getDictionary() {		return dictionary;	}
	
	
	/**
	 * Returns -1 unless composing is active and the selection lies within the composed text.
	 */
	public int getSelectedIndex() {
		if (inputLogic.caseCycler.isReady() && inputLogic.caseCycler.isAt(selectionStart, selectionEnd)) {
			return inputLogic.caseCycler.getCaseMode();
		}
		return -1;
	}

	public synchronized String getSelectedText() {
		CharSequence selection = textConnection.getTextCache();
		return (selection != null) ? selection.toString() : "";
	}


	/**
	 * Order is text before the cursor (up to 1024 chars), then selected text, then the text cache.
	 * Null or empty parts are skipped.
	 */
	public synchronized String getTextAround(){
		StringBuffer stringBuilder = new StringBuffer();
		String text = getTextBeforeCursor();
		if (!TextUtils.isEmpty(text)){
			stringBuilder.append(text);
		}
		CharSequence selected = textConnection.getSelectedTextSafe(0);
		if (!TextUtils.isEmpty(selected)){
			stringBuilder.append(selected);
		}
		text = getSelectedText();
		if (!TextUtils.isEmpty(text)){
			stringBuilder.append(text);
		}

		return stringBuilder.toString();
	}

	/**
	 * Returns "" instead of null when the connection gives nothing.
	 */
	public synchronized String getTextBeforeCursor() {
		CharSequence text = textConnection.getTextBeforeCursor(1024, 0);
		return (text != null) ? text.toString() : "";
	}
	
	public SuggestionRequestListener getSuggestionStyle() { return inputLogic.listener; }
	
	/**
	 * inputLogic is built last because it needs this manager and the engine created just before.
	 */
	public void init(InputMethodService service) {
		inputService = service;
		textConnection = new InputConnector(service);
		wordComposer = new WordComposer();
		settings = new DictionaryFacilitator(inputService);
		dictionary = EngineManager.createEngine(inputService, settings);
		
		inputLogic = new InputHelper(this, dictionary);
	}
	
	public boolean isBatchActive() {
		return batchActive;
	}
	
	/**
	 * Returns true only for an unexpected, inconsistent cursor move, which resets the space state.
	 * In both paths inputChanged is cleared and the new selection is stored.
	 */
	public boolean onUpdateSelection(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd) {
		if (!inputLogic.inputChanged && !textConnection.isDirectionConsistent(selectionStart, newSelStart)) {
			state = SpaceState.NONE;

			// keep composing only when nothing moved, or the cursor moved inside the composing word
			boolean shouldFinish = !(selectionStart == newSelStart && selectionEnd == newSelEnd && wordComposer.isComposing());
			// False only when both the old and the new ranges are collapsed cursors.
			boolean hasSelection = !(selectionStart == selectionEnd && newSelStart == newSelEnd);
			// The offset passed is the cursor delta, for example 12 to 10 gives -2. A range, or a
			// rejected delta, finishes composing.
			if (shouldFinish && (hasSelection || !wordComposer.moveCursorBy(newSelStart - selectionStart))) {
				inputLogic.resetComposing(newSelStart);
			}
			else {
				//move the cursor based on the status;
				textConnection.startComposing(newSelStart, false);
			}

			// remove the current wordComposer status
			inputLogic.caseCycler.reset();
			inputLogic.inputChanged = false;
			selectionStart = newSelStart;
			selectionEnd = newSelEnd;
			inputLogic.scheduleSelectionUpdate();
			return true;
		}
		
		inputLogic.inputChanged = false; 
		selectionStart = newSelStart;
		selectionEnd = newSelEnd;

		return false;
	}
	
	// method for setting the default locale of the engine;
	public void setLocale(Locale locale, ServiceSettings serviceSettings) {
		settings.loadWithListener(locale, serviceSettings);
		dictionary.loadDictionary(locale, serviceSettings);
	}
	
	/**
	 * -1 marks the final result. Closing the batch stops onUpdateBatchInput from forwarding
	 * further results.
	 */
	public void onEndBatchInput2(BatchInputData data) {
		Logger2.logInfo("xthkb", "InputManager onEndBatchInput()");
		if (batchActive) {
			inputLogic.sendCorrectionResult(data, -1);
			batchId += 1;
			batchActive = false;// cancel the active batch
		}

	}
	
	/**
	 * Editor changes happen in one batch between updateInputBefore and updateInputAfter2. Invalid
	 * code points go to handleKeyCode, all others to handleEnterAction.
	 */
	public void onEventInput2(InputEvent event) {
		Logger2.logInfo("xthkb", "InputManager onEventInput()");
		
		long start = SystemClock.elapsedRealtime(); 
		inputLogic.updateInputBefore(event);
		textConnection.beginBatch();
		
		if (event.isInvalidCodePoint()) {
			inputLogic.handleCommandKey(event);
		} else {
			inputLogic.handleEnterAction(event);
		}
		
		textConnection.endBatch();
		inputLogic.updateInputAfter(event);
	}

	// update for the actual batch input logic;
	public void onStartBatchInput2() {
		Logger2.logInfo("xthkb", "InputManager onStartBatchInput()");
		
		EfficientInputTracker.getInstance().setFirstCommitTime(System.currentTimeMillis());
		EfficientInputTracker.getInstance().incrementCounter();
		AllemexManager.getInstance().onTypingCheck();
		
		batchActive = true;
		pendingCommit = true;// set as pending commit state for revert logic
		textConnection.beginBatch();
		if (wordComposer.isComposing()) {
			int num = wordComposer.size();
			if (wordComposer.isCursorInMiddle()) {
				if (EngineManager.isKikaEngine()) {
					inputLogic.updateSuggestions("", wordComposer.getTypedWord(), 1);
				}
				inputLogic.resetComposing(selectionStart);
			} else if (num <= 1) {
				inputLogic.commitPartial("");
			} else {
				inputLogic.applyPartial("");
			}
			inputLogic.inputChanged = true;// get set as changed;
			
		}
			
		// detect the phantom space state from the character before the cursor
		int code = textConnection.getCodePointBeforeCursor();
		InputPreferences settings = (InputPreferences) ServiceLocator.getService(ServiceType.SERVICE_SETTING);
		// A letter, digit or space-followed character before the cursor means the gesture word
		// needs a separating space.
		if (Character.isLetterOrDigit(code) || settings.isFollowedBySpace(code)) {
			state = SpaceState.PHANTOM;
		}
		
		textConnection.endBatch();// batch ended here;
		wordComposer.setKeyboardMode(inputLogic.getKeyboardMode());

	}
}
