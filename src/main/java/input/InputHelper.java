/*
 * Turns keyboard events into editor text and suggestion traffic. Key events enter through
 * handleCommandKey and handleEnterAction, change the word composer and text connection held in the
 * shared InputManager, and then post numbered messages. InputMessageHandler runs on its own
 * HandlerThread and fetches suggestions or reads editor text, then posts results to InputHandler.
 * InputHandler applies those results and passes them to weakly held InputEventListener observers,
 * which CallbackHandler adds and removes. requestCounter tags suggestion requests so that only the
 * latest result is delivered, and composingState records the last commit so that a following
 * delete can undo it.
 */
package input;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.text.style.SuggestionSpan;
import android.view.inputmethod.CorrectionInfo;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.NonNull;

import app.common.ZalvaNorManager;
import app.common.InputLock;
import app.emoji.EmojiPanelManager;
import app.emoji.InputPreferences;
import textutil.InputMethodUtils;
import app.keyboard.suggestion.InputBoardHelper;
import app.keyboard.suggestion.StatsCounter;
import app.stats.CommitStats;
import app.stats.EfficientInputTracker;
import app.stats.SuggestionStats;
import app.text.ComposingTextStyler;
import app.allemex.AllemexManager;
import service.ServiceLocator;
import service.ServiceType;
import com.android.inputmethod.core.dictionary.internal.DictionaryInfo;
import com.android.inputmethod.latin.ComposingState;
import com.android.inputmethod.latin.InputLogger;
import com.android.inputmethod.latin.LatinImeHelper;
import com.bralerix.inputmethod.keyboard.DynamicKeyAreaTracker;
import com.bralerix.inputmethod.keyboard.KeyboardLayout;
import com.bralerix.utils.CollectionFactory;
import com.bralerix.utils.EmojiCodeUtils;
import app.image.Logger2;
import engine.EngineResult;
import engine.EngineFlags;
import engine.SuggestionEngine;
import festival.HalloweenHelper;
import language.Language;
import gesture.BatchInputData;
import input.SuggestionCallback;
import suggestion.SuggestionResult;
import textutil.CaseCycler;
import textutil.InputTypeUtils;
import textutil.SuggestionRange;
import tracking.ComposingTracker;
import util.MessageSender;
import util.WordChecks;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class InputHelper {
    /**
     * Length of the current run of deletes: startInput resets it, updateInputBefore resets it
     * unless the key is a delete within 200 ms of the previous key, and handleDelete only reopens
     * the word at the cursor while it is below 10.
     */
    public static int inputCount;
    /**
     * Layout used for getKeyboardMode and for proximity info; while it is null, fetchSuggestions
     * returns SuggestionResult.EMPTY.
     */
    KeyboardLayout keyboard;
    /**
     * When non-null and still directly before the cursor, one delete removes all of it;
     * updateInputBefore clears it on any key other than -5.
     */
    String pendingText;
    /**
     * Snapshot of the last commit, built by buildComposingState in commitText and applySuggestion.
     * handleDelete uses it to decide whether a delete reverts that commit, and startInput,
     * commitComposing and resetComposing set it back to ComposingState.EMPTY.
     */
    ComposingState composingState;
    CaseCycler caseCycler;
    /**
     * Mirrors willAutoCorrect of the last result handled by handleSuggestions; cleared in
     * updateInputBefore whenever nothing is being composed.
     */
    boolean hasCorrection;
    /**
     * Set whenever a commit, delete or character changes the text; the only reset in this class is
     * a delete on an empty field.
     */
    boolean inputChanged;
    /**
     * True only after applySuggestion committed exactly the typed word with no auto-correction and
     * no pending commit; the next delete logs a perfect delete and clears it.
     */
    boolean revertable = false;

    /**
     * Shared editor state: word composer, text connection, cached selection, space state and
     * current suggestions.
     */
    private InputManager state;
    private SuggestionEngine suggestionEngine;
    /**
     * Set by updateInputBefore and cleared after a separator commits an auto-correction;
     * updateInputAfter only applies composingState while it is true.
     */
    private boolean pendingUpdate;
    /**
     * Uptime of the previous key, compared with the next key to spot a fast delete repeat (200 ms
     * or less).
     */
    private long lastKeyTime;
    /**
     * Event stamp of the last space, measured by tryDoubleSpacePeriod against the double-space
     * timeout; zeroed by any non-space key and after a substitution, so a third space does not
     * trigger it again.
     */
    private long lastSpaceTime;
    /**
     * False after applySuggestion with index 1, the strip-pick path; a delete then only logs
     * instead of reverting that commit through commitComposing.
     */
    private boolean committable = true;
    /**
     * Observers are held weakly; a cleared reference is skipped during fan-out but stays in the
     * list until handleRemoveObserver finds its referent.
     */
    private List<WeakReference<InputEventListener>> observers;
    private InputHandler inputHandler;
    private CallbackHandler callbackHandler;
    private InputMessageHandler handler;
    /**
     * Incremented by scheduleDelayedRefresh and handleCorrectionRequest; SuggestionResultCallback
     * drops a result whose id no longer equals it.
     */
    private int requestCounter;
    /**
     * Callbacks from the suggestion strip: a query change teaches the engine a user word, and a
     * pick commits the chosen candidate.
     */
    SuggestionRequestListener listener = new SuggestionRequestListener() {

        @Override
        public void onQueryChanged(String beforeText) {
            // An empty or null query is ignored, so the engine is never given an empty word.
            if (TextUtils.isEmpty(beforeText)) {
                return;
            }
            // Languages that Language.shouldLowerCase selects store the word in the IME locale's
            // lower case.
            if (Language.shouldLowerCase(composingState.language)) {
                beforeText = beforeText.toLowerCase(LatinImeHelper.getInstance().getLocale());
            }
            getSuggestionEngine(InputHelper.this).addUserWord(beforeText, null);
        }

        @Override
        public void requestCandidates(int context, SuggestionResult.SuggestionItem suggestion) {
            // Read before either commit path runs and checked afterwards, so StatsCounter sees the
            // composer's state at pick time.
            boolean autoCorrect = getState(InputHelper.this).wordComposer.isAutoCorrect();
            CommitStats.logDictType(suggestion.dictInfo, suggestion.isTyped);
            // isValidWord also accepts the repeat form such as "hax3", which commitSuggestion
            // expands through commitText; anything else goes through commitTypedWord.
            if (isValidWord(suggestion.word)) {
                commitSuggestion(context, suggestion);
            } else {
                commitTypedWord(context, suggestion);
            }

            if (!autoCorrect) {
                StatsCounter.onAppStart(getState(InputHelper.this).inputService);
            }
        }

        private void commitSuggestion(int context, SuggestionResult.SuggestionItem suggestion) {
            EfficientInputTracker.getInstance().incrementCounter();
            AllemexManager.getInstance().onTypingCheck();
            CommitStats.logEmojiTap();
            // The batch makes the editor see the commit as one change; the space state then
            // becomes PHANTOM, so a following word character gets a space inserted first by
            // handleWordCharacter.
            getState(InputHelper.this).textConnection.beginBatch();
            inputChanged = true;
            commitText(suggestion.word, 1, "");
            getState(InputHelper.this).textConnection.endBatch();
            getState(InputHelper.this).state = SpaceState.PHANTOM;
            scheduleRefresh();
            // When the ZalvaNor trigger is suggesting and a popup mode is enabled, message 1002
            // runs checkZalvaNor on the background thread against the new text.
            if (ZalvaNorManager.getInstance().getTrigger().isSuggesting() &&
                    (ZalvaNorManager.getInstance().getDataSource().isSendPopupEnabled() ||
                            ZalvaNorManager.getInstance().getDataSource().isInputPopupEnabled())) {
                MessageSender.send(getHandler(InputHelper.this), 1002);
            }
            CommitStats.logCandidateCount();
        }

        private void commitTypedWord(int context, SuggestionResult.SuggestionItem suggestion) {
            EfficientInputTracker.getInstance().incrementCounter();
            AllemexManager.getInstance().onTypingCheck();
            // Record stats
            if (!getState(InputHelper.this).wordComposer.isAutoCorrect()) {
                if (CommitStats.isProperPrefix(getState(InputHelper.this).wordComposer.getTypedWord(), suggestion.word)) {
                    CommitStats.logCompleteTap();
                } else if (context == 1
                        && getState(InputHelper.this).suggestions.willAutoCorrect
                        && !suggestion.word.equals(getState(InputHelper.this).wordComposer.getTypedWord())) {
                    CommitStats.logCorrectTap();
                } else if (!TextUtils.equals(getState(InputHelper.this).wordComposer.getTypedWord(),
                        suggestion.word)) {
                    CommitStats.logAssociateTap();
                }
                DictionaryInfo dictInfo = suggestion.dictInfo;
                if (dictInfo != null && dictInfo.mDictType.equals("main_emoji")) {
                    SuggestionStats.recordSelect();
                }
            }
            InputPreferences inputPreferences = (InputPreferences) ServiceLocator.get(ServiceType.SERVICE_SETTING);
            getState(InputHelper.this).textConnection.beginBatch();
            // In phantom space state a space goes in before the pick, unless its first code point
            // is a separator that does not want a preceding space; an auto-correcting composer
            // skips this.
            if (getState(InputHelper.this).state == SpaceState.PHANTOM
                    && suggestion.word.length() > 0
                    && !getState(InputHelper.this).wordComposer.isAutoCorrect()) {
                int firstChar = Character.codePointAt(suggestion.word, 0);
                if (!inputPreferences.isWordSeparator(firstChar)
                        || inputPreferences.isPrecededBySpace(firstChar)) {
                    commitSpaceIfNeeded();
                }
            }
            inputChanged = true;
            // Index 1 makes applySuggestion mark the commit as not committable, so a later delete
            // logs instead of reverting it.
            applySuggestion(suggestion.word, 1, "");
            getState(InputHelper.this).textConnection.endBatch();
            getState(InputHelper.this).state = SpaceState.PHANTOM;

            // Operator precedence groups the first two tests together. Observers get
            // onTextCommitted instead of a refresh only when the item has special code 0 or 10,
            // the engine does not contain the word, and the engine is ready.
            if (!suggestion.isSpecialCode(0) && !suggestion.isSpecialCode(10)
                    || getSuggestionEngine(InputHelper.this).containsWord(suggestion.word)
                    || !getSuggestionEngine(InputHelper.this).isReady()) {
                triggerRefresh(InputHelper.this);
                CommitStats.logCandidateCount();
            } else {
                Iterator iterator = getObservers(InputHelper.this).iterator();
                while (iterator.hasNext()) {
                    Reference reference = (WeakReference) iterator.next();
                    if (reference.get() != null) {
                        ((InputEventListener) reference.get()).onTextCommitted(suggestion.word);
                    }
                }
            }

            HalloweenHelper.instance.onLanguagePicked(suggestion.word);
        }
    };

    /**
     * The message handler gets its own HandlerThread, while InputHandler and CallbackHandler use
     * the no-argument Handler constructor and so bind to the looper of the thread that builds this
     * object.
     */
    InputHelper(@NonNull InputManager delegate, @NonNull SuggestionEngine engine) {
        HandlerThread thread = new HandlerThread(InputMessageHandler.class.getSimpleName());
        thread.start();
        handler = new InputMessageHandler(thread.getLooper());
        inputHandler = new InputHandler();
        callbackHandler = new CallbackHandler();
        observers = new ArrayList<>();
        caseCycler = new CaseCycler();
        state = delegate;
        suggestionEngine = engine;
    }

    /**
     * Resets per-editor counters and composing state; message 1008 then has the background thread
     * read the text around the cursor and post it back as 2016, which reaches observers as
     * onStartInput.
     */
    void startInput() {
        Logger2.logInfo("xthkb", "InputHelper startInput()");
        inputCount = 0;
        requestCounter = 0;
        pendingText = null;
        caseCycler.reset();
        composingState = ComposingState.EMPTY;
        MessageSender.sendEmpty(handler, 1008);
    }

    static void triggerRefresh(InputHelper inputHelper) {
        inputHelper.requestRefresh();
    }

    static SuggestionEngine getSuggestionEngine(InputHelper inputHelper) {
        return inputHelper.suggestionEngine;
    }

    static InputMessageHandler getHandler(InputHelper inputHelper) {
        return inputHelper.handler;
    }

    static List getObservers(InputHelper inputHelper) {
        return inputHelper.observers;
    }

    static int getRequestCounter(InputHelper inputHelper) {
        return inputHelper.requestCounter;
    }

    static InputHandler getInputHandler(InputHelper inputHelper) {
        return inputHelper.inputHandler;
    }

    static InputManager getState(InputHelper inputHelper) {
        return inputHelper.state;
    }

    static void doCommitText(InputHelper inputHelper, String composingText, int startIndexInComposing, String syncBefore) {
        inputHelper.commitText(composingText, startIndexInComposing, syncBefore);
    }

    static void doApplySuggestion(InputHelper inputHelper, String composingText, int startIndexInComposing, String syncBefore) {
        inputHelper.applySuggestion(composingText, startIndexInComposing, syncBefore);
    }

    static void doAddObserver(InputHelper inputHelper, Message message) {
        inputHelper.handleAddObserver(message);
    }

    static void doCorrectionRequest(InputHelper inputHelper, Message message) {
        inputHelper.handleCorrectionRequest(message);
    }

    static void doNotifyTextUpdated(InputHelper inputHelper) {
        inputHelper.notifyTextUpdated();
    }

    static void doDispatchStartInput(InputHelper inputHelper) {
        inputHelper.dispatchStartInput();
    }

    static void doBatchSuggestion(InputHelper inputHelper, Message message) {
        inputHelper.handleBatchSuggestion(message);
    }

    static void doEditorAction(InputHelper inputHelper) {
        inputHelper.handleEditorAction();
    }

    static void doUpdateSelectionCache(InputHelper inputHelper) {
        inputHelper.updateSelectionCache();
    }

    static void doSwitch(InputHelper inputHelper, Message message) {
        inputHelper.handleSwitch(message);
    }

    static void doOptionSelect(InputHelper inputHelper) {
        inputHelper.handleOptionSelect();
    }

    static void doSuggestionsPreview(InputHelper inputHelper, Message message) {
        inputHelper.handleSuggestionsPreview(message);
    }

    static void doUpdateSelection(InputHelper inputHelper, Message message) {
        inputHelper.handleUpdateSelection(message);
    }

    static void doDispatchUpdateSelection(InputHelper inputHelper) {
        inputHelper.dispatchUpdateSelection();
    }

    static void doInputAttributes(InputHelper inputHelper) {
        inputHelper.handleInputAttributes();
    }

    static void doSuggestions(InputHelper inputHelper, Message message) {
        inputHelper.handleSuggestions(message);
    }

    static void doRemoveObserver(InputHelper inputHelper, Message message) {
        inputHelper.handleRemoveObserver(message);
    }

    static void doCheckZalvaNor(InputHelper inputHelper) {
        inputHelper.checkZalvaNor();
    }

    static void doRequestSuggestions(InputHelper inputHelper) {
        inputHelper.requestSuggestions();
    }

    static void doStartInput(InputHelper inputHelper, Message message) {
        inputHelper.handleStartInput(message);
    }

    private void requestRefresh() {
        scheduleUpdate(0);
    }

    void scheduleRefresh() {
        scheduleDelayedRefresh(0);
    }

    /**
     * Each request clears the candidate flag and any stored auto-correction, so a commit before
     * the new result arrives uses the typed word; a positive delay posts 1000 after that many
     * milliseconds.
     */
    private void scheduleDelayedRefresh(int delay) {
        CommitStats.hasCandidates = false;
        // Bumping the counter invalidates any result still being fetched for an earlier request.
        requestCounter++;
        state.wordComposer.setAutoCorrection(null);
        if (delay > 0) {
            MessageSender.sendDelayed(handler, 1000, 0, 0, null, true, delay);
            return;
        }
        MessageSender.sendEmpty(handler, 1000);
    }

    /**
     * Shared tail of every text change: 2009 reports input attributes to observers, 1000 refreshes
     * suggestions, 1002 optionally rechecks ZalvaNor after its typing delay, and 1007 reports the
     * new text when InputMethodUtils is enabled.
     */
    private void scheduleUpdate(int delay) {
        scheduleSelectionUpdate();
        if (delay > 0) {
            scheduleDelayedRefresh(delay);
        } else {
            scheduleRefresh();
        }
        if (ZalvaNorManager.getInstance().getTrigger().isSuggesting() &&
                (ZalvaNorManager.getInstance().getDataSource().isSendPopupEnabled() ||
                        ZalvaNorManager.getInstance().getDataSource().isInputPopupEnabled())) {
            MessageSender.sendObject(handler, 1002, ZalvaNorManager.getInstance().getViewCallback().getDelayWhenTyping());
        }
        if (InputMethodUtils.isEnabled()) {
            MessageSender.sendEmpty(handler, 1007);
        }
    }

    /**
     * Used by tryDoubleSpacePeriod to decide whether the code point before two spaces ends a word;
     * closing brackets, quotes, '+' and OTHER_SYMBOL code points count as well as letters and
     * digits.
     */
    private boolean isWordCodePoint(int code) {
        return Character.isLetterOrDigit(code)
                || code == '\''
                || code == '\"'
                || code == ')'
                || code == ']'
                || code == '}'
                || code == '>'
                || code == '+'
                || Character.getType(code) == Character.OTHER_SYMBOL;
    }

    /**
     * Marks the commit as committable, so a delete right after can revert it. The editor receives
     * the expanded text, but logging and buildComposingState keep the unexpanded form;
     * commitComposing expands it again to get the right delete length.
     */
    private void commitText(String composingText, int startIndexInComposing, String syncBefore) {
        committable = true;
        String typedWord = state.wordComposer.getTypedWord();
        if (typedWord.equals(composingText)) {
            CommitStats.logPerfectTap();
        }
        String expanded = expandRepeat(composingText);
        InputLogger.logCommit(expanded, typedWord, composingText);
        state.textConnection.commitText2(expanded, 1);
        // Computed after the commit, so the word-before-cursor lookup in computeCorrection sees
        // the newly committed word.
        String correction = computeCorrection(composingText, startIndexInComposing);
        composingState = state.wordComposer.buildComposingState(startIndexInComposing, composingText, syncBefore, correction);
    }

    /**
     * Reverts the last committed word and puts the word before it back into composition.
     */
    private void commitComposing() {
        ComposingState composingState = this.composingState;
        String previousWord = composingState.previousWord;
        String nextWord = composingState.nextWord;
        String committedText = expandRepeat(composingState.composingWord);
        // Delete length covers the expanded word plus the suffix recorded with it: a committed
        // "hi" with suffix " " removes 3 chars.
        int committedTextLen = committedText.length() + this.composingState.suffix.length();
        InputLogger.logRevert(committedText, previousWord, nextWord);
        state.textConnection.deleteSurrounding(committedTextLen, 0);
        // The engine history is given the (previous word, reverted word) pair with index 3, and
        // only when both are non-empty.
        if (!TextUtils.isEmpty(previousWord) && !TextUtils.isEmpty(committedText)) {
            updateSuggestions(previousWord, committedText, 3);
        }
        // The composer and the editor's composing text are both set to composingState.nextWord, so
        // the editor and the composer agree after the revert.
        state.wordComposer.setComposing(nextWord, InputBoardHelper.getKeyboard());
        state.textConnection.setComposingTextValue(nextWord, 1);
        this.composingState = ComposingState.EMPTY;
        scheduleRefresh();
        CommitStats.logDelete();
    }

    /**
     * Callers pass index 0 (applyPartial), 1 (strip pick) or 2 (applyCorrection); only 1 makes the
     * commit non-committable.
     */
    private void applySuggestion(String composingText, int startIndexInComposing, String syncBefore) {
        if (startIndexInComposing == 1) {
            committable = false;
        } else {
            committable = true;
        }
        String previousWord = state.wordComposer.getAutoCorrection();
        String typedWord = state.wordComposer.getTypedWord();
        // Revert logging is armed only for an exact typed-word commit with no auto-correction and
        // no pending commit on the shared state.
        if (typedWord.equals(composingText) && !state.wordComposer.isAutoCorrect()
                && !state.pendingCommit) {
            CommitStats.logPerfectTap();
            revertable = true;
        } else {
            revertable = false;
        }
        // Logging falls back to the typed word when no auto-correction is stored.
        if (previousWord == null) {
            previousWord = typedWord;
        }
        InputLogger.logCommit(previousWord, typedWord, composingText);
        state.textConnection.commitText2(composingText, 1);
        // The committed text goes to the editor without repeat expansion and is then removed from
        // the engine by removeWord.
        getSuggestionEngine(this).removeWord(composingText);
        String correction = computeCorrection(composingText, startIndexInComposing);
        composingState = state.wordComposer.buildComposingState(startIndexInComposing, composingText, syncBefore, correction);
        state.pendingCommit = false;
    }

    private void commitCodePoint(int code) {
        final String composing = EmojiCodeUtils.toText(code);
        state.textConnection.commitText2(composing, 1);
    }

    /**
     * Commits the typed word as it stands with the given suffix and refreshes only if the composer
     * still reports composing text afterwards.
     */
    void commitPartial(String suffix) {
        applyPartial(suffix);
        if (state.wordComposer.isComposing()
                && state.wordComposer.getTypedWord().length() > 0) {
            requestRefresh();
        }
    }

    /**
     * Does nothing when not composing or when the typed word is empty, so no empty commit is
     * recorded.
     */
    void applyPartial(String suffix) {
        if (state.wordComposer.isComposing()) {
            String composingText = state.wordComposer.getTypedWord();
            if (composingText.length() > 0) {
                applySuggestion(composingText, 0, suffix);
            }
        }
    }

    void setSuggestionEngine(@NonNull SuggestionEngine engine) {
        suggestionEngine = engine;
    }

    /**
     * Chooses how many UTF-16 units one delete removes when no text is selected.
     */
    private void adjustDeleteLength() {
        // One unit by default, or two when the code point before the cursor is supplementary and
        // so stored as a surrogate pair.
        int len = 1;
        if (Character.isSupplementaryCodePoint(state.textConnection.getCodePointBeforeCursor())) {
            len = 2;
        }
        // Up to the last 14 chars are tried as suffixes from longest to the 2-char suffix. The
        // first one the emoji panel's containsEmoji accepts sets the length: for "ab" plus a
        // 4-unit emoji sequence (length 6), i=2 matches and 4 units are removed.
        CharSequence emojiText = state.textConnection.getRecentText(14);
        if (!TextUtils.isEmpty(emojiText) && emojiText.length() > 1) {
            EmojiPanelManager emojiPanelManager = (EmojiPanelManager) ServiceLocator.get(ServiceType.SERVICE_EMOJI);
            int length = emojiText.length();
            for (int i = 0; i < length - 1; i += 1) {
                CharSequence emoji = emojiText.subSequence(i, length);
                if (emojiPanelManager.containsEmoji(emoji)) {
                    len = length - i;
                    break;
                }
            }
        }
        state.textConnection.deleteSurrounding(len, 0);
    }

    /**
     * Applies the recorded composing state after a key, but only when updateInputBefore armed
     * pendingUpdate and no separator commit cleared it.
     */
    void updateInputAfter(InputEvent event) {
        Logger2.logInfo("xthkb", "InputHelper updateInputAfter()");
        ComposingState composingState = this.composingState;
        if (composingState != null && event != null && pendingUpdate) {
            // Key codes -1, -2 and -3 never apply the state.
            if (event.keyCode != -1 && event.keyCode != -2 && event.keyCode != -3) {
                composingState.apply();
            }
        }
    }

    // Expands text such as "abx3" into "ababab".
    private String expandRepeat(String text) {
        // Only strings longer than 2 with exactly two parts around "x" are expanded. "abx" splits
        // to one part because split drops trailing empties, and "axbx2" gives three parts; both
        // stay unchanged. A non-numeric count such as "abxc" is also left unchanged through the
        // caught NumberFormatException.
        String result = text;
        if (text.length() > 2) {
            String[] split = text.split("x");
            if (split.length == 2) {
                try {
                    int expandSize = Integer.parseInt(split[1]);
                    StringBuilder expanded = new StringBuilder(split[0].length() * expandSize);
                    for (int idx = 0; idx < expandSize; idx += 1) {
                        expanded.append(split[0]);
                    }
                    result = expanded.toString();
                } catch (NumberFormatException e) {
                }
            }
        }
        return result;
    }

    /**
     * Runs before every key: it tracks delete runs and space timing, drops pendingText and stale
     * correction state, and arms pendingUpdate for updateInputAfter.
     */
    void updateInputBefore(InputEvent event) {
        final long now = SystemClock.uptimeMillis();
        // lastKeyTime is stamped by every key, so the 200 ms window is measured from the previous
        // key of any kind.
        if (event.keyCode == -5 && now - lastKeyTime <= 200) {
            // repeated delete
        } else {
            inputCount = 0;
        }
        lastKeyTime = now;
        if (event.codePoint != 32) {
            lastSpaceTime = 0;
        }
        if (-5 != event.keyCode) {
            pendingText = null;
        }
        if (!state.wordComposer.isComposing()) {
            hasCorrection = false;
        }
        pendingUpdate = true;
    }

    /**
     * Maps the layout id to a mode: 3 and 4 give 3, 1 gives 1, 2 gives 5, anything else or a null
     * keyboard gives 0.
     */
    int getKeyboardMode() {
        int mode = 0;
        if (keyboard != null) {
            switch (keyboard.layoutId.id) {
                case 3:
                case 4:
                    mode = 3;
                    break;

                case 1:
                    mode = 1;
                    break;

                case 2:
                    mode = 5;
                    break;

                default:
                    mode = 0;
                    break;
            }
        }

        // Only mode 5 is refined by the editor input type: with bit 0x1000 set it becomes 7, for
        // example 0x1001 gives 7; any other non-zero type stays 5; a zero type falls back to 0.
        if (mode != 5) {
            return mode;
        }
        int inputType = state.getInputType();
        if ((inputType & 0x1000) != 0) {
            return 7;
        }
        if (inputType != 0) {
            return 5;
        }
        return 0;
    }

    /**
     * Dispatches negative command key codes; codes not listed are ignored.
     */
    void handleCommandKey(InputEvent event) {
        switch (event.keyCode) {
            case -19:
                requestSwitch(1);
                break;
            case -18:
                requestSwitch(-1);
                break;
            case -12:
                handleNewlineKey(event);
                break;
            case -1:
                cycleCase();
                break;
            case -24:
            case -23:
            case -22:
            case -21:
                handleCursorKey(event);
                break;
            case -9:
                state.textConnection.performEditorActionCode(EditorInfo.IME_ACTION_PREVIOUS);
                EfficientInputTracker.getInstance().symbolCount += 1;
                break;
            case -8:
                state.textConnection.performEditorActionCode(EditorInfo.IME_ACTION_NEXT);
                EfficientInputTracker.getInstance().symbolCount += 1;
                break;
            case -7:
                LatinImeHelper.getInstance().showInputMethodPicker(state.inputService);
                break;
            case -6:
                requestOptionSelect();
                break;
            case -5:
                handleDelete(event);
                break;
            default:
                break;
        }
    }

    /**
     * Only code point 10 can trigger an editor action; any other code point goes to
     * handleCharacterInput.
     */
    void handleEnterAction(InputEvent event) {
        if (event.codePoint == 10) {
            EfficientInputTracker.getInstance().symbolCount += 1;
            final EditorInfo editor = state.getEditorInfo();
            int action = InputTypeUtils.getImeAction(editor);
            // For action 256 the editor's own actionId is performed. Any other action except
            // IME_ACTION_NONE is performed and then reported to observers through 2011 as
            // onFinishInput. IME_ACTION_NONE inserts the newline as text.
            if (256 == action) {
                state.textConnection.performEditorActionCode(editor.actionId);
            } else if (EditorInfo.IME_ACTION_NONE != action) {
                state.textConnection.performEditorActionCode(action);
                MessageSender.send(inputHandler, 2011);
            } else {
                handleCharacterInput(event);
            }
        } else {
            handleCharacterInput(event);
        }
    }

    /**
     * Repeat forms such as "hax3" are valid when "ha" is a word and "3" is all digits; text of 2
     * chars or fewer is checked whole.
     */
    public boolean isValidWord(String text) {
        if (text.length() > 2) {
            String[] split = text.split("x");
            if (split.length == 2) {
                return WordChecks.isWord(split[0]) && TextUtils.isDigitsOnly(split[1]);
            } else {
                return WordChecks.isWord(text);
            }
        }
        return WordChecks.isWord(text);
    }

    /**
     * A space is inserted only for space-using languages with suggestions or correction on and
     * some text already before the cursor.
     */
    void commitSpaceIfNeeded() {
        final InputPreferences prefs = (InputPreferences) ServiceLocator.get(ServiceType.SERVICE_SETTING);
        if (prefs.hasSpacesLanguage() && prefs.isSuggestionsOrCorrection() && !WordChecks.isEmptyText(state.getTextBeforeCursor())) {
            commitCodePoint(32);
        }
    }

    /**
     * Returns the word two back from the cursor when the engine's removeFromHistory reports a
     * replacement, otherwise null; empty input or auto-correction turned off also give null.
     */
    private String computeCorrection(String typedWord, int startIndexInComposing) {
        if (TextUtils.isEmpty(typedWord)) {
            return null;
        }
        final InputPreferences prefs = (InputPreferences) ServiceLocator.get(ServiceType.SERVICE_SETTING);
        if (!prefs.isAutoCorrection()) {
            return null;
        }

        // This lookup runs after the commit, so the just-committed word is in the text it reads.
        String mapping = state.textConnection.getWordBeforeCursorAt(prefs.wordSeparators(), 2);
        String committedWord;
        // A capitalized composer that is not in single-char case compares in lower case: "Hello"
        // becomes "hello".
        if (state.wordComposer.isCapitalized() && !state.wordComposer.isSingleCharCase()) {
            committedWord = typedWord.toLowerCase(LatinImeHelper.getInstance().getLocale());
        } else {
            committedWord = typedWord;
        }

        EngineResult preferredSuggestions =
                suggestionEngine.createResult(state.wordComposer, composingState, state.textConnection, true);
        boolean replaced =
                suggestionEngine.removeFromHistory(mapping, preferredSuggestions, committedWord,
                        startIndexInComposing, state.wordComposer);
        return replaced ? mapping : null;
    }

    /**
     * Mirror of computeCorrection that adds to the engine history. Callers pass index 1 for
     * deletes and separators, 2 after undoing an auto-correct on delete, and 3 for a reverted
     * commit.
     */
    void updateSuggestions(String mapping, String committedWord, int startIndexInComposing) {
        if (TextUtils.isEmpty(committedWord)) {
            return;
        }
        InputPreferences prefs = (InputPreferences) ServiceLocator.get(ServiceType.SERVICE_SETTING);
        if (!prefs.isAutoCorrection()) {
            return;
        }
        String beforeText;
        if (state.wordComposer.isCapitalized() && !state.wordComposer.isSingleCharCase()) {
            beforeText = committedWord.toLowerCase(LatinImeHelper.getInstance().getLocale());
        } else {
            beforeText = committedWord;
        }

        EngineResult preferredSuggestions =
                suggestionEngine.createResult(state.wordComposer, composingState, state.textConnection, true);
        suggestionEngine.addToHistory(mapping, preferredSuggestions, beforeText,
                startIndexInComposing, state.wordComposer);
    }

    /**
     * Message 1005 carries the request in obj and the index in arg1, where handleCorrectionRequest
     * unpacks them on the background thread.
     */
    void sendCorrectionResult(BatchInputData query, int startIndexInComposing) {
        MessageSender.sendIntObject(handler, 1005, startIndexInComposing, query);
    }

    /**
     * Empty when there is no engine, smart input is off, or there is no keyboard; also empty when
     * nothing is being composed and next-word prediction is off.
     */
    private SuggestionResult fetchSuggestions(int start, int mode) {
        if (suggestionEngine == null) {
            return SuggestionResult.EMPTY;
        }
        InputPreferences prefs = (InputPreferences) ServiceLocator.get(ServiceType.SERVICE_SETTING);
        if (prefs.isSmartInputActive() && keyboard != null) {
            if (!state.wordComposer.isComposing() && !prefs.isNextWordPrediction()) {
                return SuggestionResult.EMPTY;
            }
            EngineResult engineResult = suggestionEngine.createResult(state.wordComposer, composingState, state.textConnection, false);
            int[] codes = new int[0];
            return suggestionEngine.getSuggestions(state.wordComposer, state.textConnection, engineResult,
                    keyboard.getProximityInfo(), codes, start, mode);
        }
        return SuggestionResult.EMPTY;
    }

    private CharSequence styleComposingText(String text) {
        return ComposingTextStyler.style(state.inputService, text);
    }

    /**
     * Synchronized with removal and with notifyTextUpdated. A reference is added only if it still
     * points at an InputEventListener, and duplicates are not checked.
     */
    private synchronized void handleAddObserver(Message message) {
        Object obj = message.obj;
        if (obj != null && obj instanceof WeakReference) {
            Reference reference = (WeakReference) obj;
            if (reference.get() instanceof InputEventListener) {
                ((List) observers).add((Object) reference);
            }
        }
    }

    /**
     * Left/right arrows first commit the composing word with any auto-correction and move the
     * cursor to the length of the text that was before it; every arrow then becomes a key press to
     * the editor.
     */
    private void handleCursorKey(InputEvent event) {
        EfficientInputTracker.getInstance().cursorMoveCount++;
        int keyCode = event.keyCode;
        // The text is read before commitWithCorrection, so the selection is set from the
        // pre-commit length.
        if ((keyCode == -23 || keyCode == -24) && state.wordComposer.isComposing()) {
            CharSequence sequence = state.getTextBeforeCursor();
            String text;
            if (sequence != null) {
                text = sequence.toString();
            } else {
                text = "";
            }
            commitWithCorrection("");
            state.textConnection.setSelectionRange(text.length(), text.length());
        }
        int code = event.keyCode;
        if (code == -23) {
            state.sendKeyPress(21);
            return;
        }
        if (code == -24) {
            state.sendKeyPress(22);
            return;
        }
        if (code == -21) {
            state.sendKeyPress(19);
            return;
        }
        if (code == -22) {
            state.sendKeyPress(20);
        }
    }

    /**
     * Delete has three outcomes. While composing it edits the composer. Right after a committable
     * commit it reverts that commit. Otherwise it removes a selection, pendingText or the chars
     * before the cursor.
     */
    private void handleDelete(InputEvent event) {
        EfficientInputTracker.getInstance().deleteCount++;
        AllemexManager.getInstance().onCharTyped();
        InputPreferences prefs = (InputPreferences) ServiceLocator.get(ServiceType.SERVICE_SETTING);
        // With next-word prediction and no composing word, the shown predictions no longer match
        // the text and are dropped.
        if (!state.wordComposer.isComposing() && prefs.isNextWordPrediction()) {
            if (state.suggestions != SuggestionResult.EMPTY) {
                state.suggestions = SuggestionResult.EMPTY;
            }
        }
        state.state = SpaceState.NONE;
        inputCount++;
        inputChanged = true;
        if (EngineFlags.isLearningEnabled()) {
            updateSuggestions("", state.wordComposer.getTypedWord(), 1);
        }
        // With the cursor inside the composing word, composing ends first and the delete falls to
        // the plain-text branch.
        if (state.wordComposer.isCursorInMiddle()) {
            resetComposing(state.selectionStart);
        }
        if (revertable) {
            CommitStats.logPerfectDelete();
            revertable = false;
        }
        if (state.wordComposer.isComposing()) {
            // A delete on an auto-correcting composer restores the typed word instead of removing
            // a char, which backs out the pending correction.
            if (state.wordComposer.isAutoCorrect()) {
                String typedWord = state.wordComposer.getTypedWord();
                state.wordComposer.reset();
                state.wordComposer.restoreTypedWord(typedWord);
                if (!TextUtils.isEmpty(typedWord) && EngineFlags.isLearningEnabled()) {
                    updateSuggestions("", typedWord, 2);
                }
            } else {
                state.wordComposer.deleteLast();
                DynamicKeyAreaTracker.clearPending();
            }
            // The refresh is posted with a 300 ms delay, and every call bumps requestCounter.
            scheduleDelayedRefresh(300);
            state.textConnection.setComposingTextValue(state.wordComposer.getTypedWord(), 1);
        } else {
            // Revert only when the recorded commit can revert and was committable; a strip pick
            // (committable false) only logs the delete.
            ComposingTracker.record(composingState);
            if (composingState.canRevert() && committable) {
                commitComposing();
                return;
            }
            if (composingState.canRevert() && !committable) {
                CommitStats.logDelete();
            }
            String text = pendingText;
            if (text != null && state.textConnection.isTextBeforeCursor(text)) {
                state.textConnection.deleteSurrounding(pendingText.length(), 0);
                pendingText = null;
                return;
            }
            int start = state.selectionStart;
            int end = state.selectionEnd;
            // Selection 3..7 puts the cursor at 7 and deletes 4 chars before it, and the cached
            // end collapses to the start.
            if (start != end) {
                state.textConnection.setSelectionRange(end, end);
                state.selectionEnd = state.selectionStart;
                state.textConnection.deleteSurrounding(end - start, 0);
            } else {
                int codePoint = state.textConnection.getCodePointBeforeCursor();
                CharSequence after = state.textConnection.getTextCache();
                // An empty field undoes the counters and returns without scheduleUpdate, since
                // nothing changed.
                if (codePoint == -1 && TextUtils.isEmpty(after)) {
                    inputCount--;
                    inputChanged = false;
                    return;
                }
                // When latin settings report a null input type, a raw key press goes to the editor
                // instead of deleteSurrounding.
                if (prefs.latinSettings().isTypeNull()) {
                    state.sendKeyPress(67);
                } else {
                    adjustDeleteLength();
                }
                // For the first 10 deletes of a run, the word at the cursor becomes the composing
                // word again: it is deleted and reinserted as composing text, so suggestions track
                // it.
                if (inputCount < 10 && prefs.isSmartInputActive() && prefs.isSuggestionsOrCorrection()) {
                    CharSequence word = state.textConnection.getCurrentWord();
                    if (word != null) {
                        state.wordComposer.setComposing(word, InputBoardHelper.getKeyboard());
                        int length = word.length();
                        state.textConnection.deleteSurrounding(length, 0);
                        state.textConnection.setComposingTextValue(String.valueOf(word), 1);
                    }
                }
            }
            CommitStats.logDelete();
        }
        // Reached by every path except the early returns, which either scheduled their own refresh
        // or changed nothing.
        scheduleUpdate(300);
    }

    /**
     * Runs on the background thread. With arg1 -1 and a keyboard, results are fetched directly and
     * routed through CorrectionCallback. Any other case takes a fresh request id and goes through
     * SuggestionResultCallback with the requested flag set.
     */
    private void handleCorrectionRequest(Message message) {
        BatchInputData request = (BatchInputData) message.obj;
        state.wordComposer.setRequest(request);
        if (message.arg1 == -1 && keyboard != null) {
            SuggestionResult result;
            if (suggestionEngine == null) {
                result = SuggestionResult.EMPTY;
            } else {
                EngineResult engineResult = suggestionEngine.createResult(state.wordComposer, composingState, state.textConnection, false);
                int[] codes = new int[0];
                result = suggestionEngine.getSuggestions(state.wordComposer, state.textConnection, engineResult,
                        keyboard.getProximityInfo(), codes, 0, message.arg1);
            }
            new CorrectionCallback(request).onResult(result, false);
            return;
        }
        // A new id makes any earlier in-flight result stale before this fetch starts.
        int requestId = ++requestCounter;
        new SuggestionResultCallback(requestId).onResult(fetchSuggestions(0, message.arg1), true);
    }

    /**
     * Either extends or starts the composing word, or commits the char directly when no word can
     * be composed.
     */
    private void handleWordCharacter(InputEvent event) {
        int index = 0;
        revertable = false;
        boolean composing = state.wordComposer.isComposing();
        InputPreferences prefs = (InputPreferences) ServiceLocator.get(ServiceType.SERVICE_SETTING);
        // Phantom space adds a space before a char that is not a word connector.
        if (state.state == SpaceState.PHANTOM && !prefs.isWordConnector(event.codePoint)) {
            commitSpaceIfNeeded();
        }
        if (state.wordComposer.isCursorInMiddle()) {
            resetComposing(state.selectionStart);
            composing = false;
        }
        // A new word starts only when the event carries word text, smart input is on, and either
        // the cursor is not at a word boundary or suggestions and correction are off.
        if (!composing && (prefs.isWordCharacter(event.codePoint) || !TextUtils.isEmpty(event.text))
                && prefs.isSmartInputActive()
                && (!state.textConnection.isAtWordBoundary() || !prefs.isSuggestionsOrCorrection())) {
            int code = event.codePoint;
            // Code points 39 and 45 reset the composer without starting a word, so they fall
            // through to a direct commit.
            if (39 != code && 45 != code) {
                composing = true;
            } else {
                composing = false;
            }
            state.wordComposer.reset();
        }
        if (composing) {
            int code = event.codePoint;
            // Code -4 carries a string; each of its chars is added with the same touch
            // coordinates.
            if (code == -4) {
                if (!TextUtils.isEmpty(event.text)) {
                    for (; index < event.text.length(); index++) {
                        state.wordComposer.add(event.text.charAt(index), event.x, event.y);
                    }
                }
            } else {
                state.wordComposer.add(code, event.x, event.y);
            }
            // The keyboard mode is captured once, on the first char of the word.
            if (state.wordComposer.size() == 1) {
                state.wordComposer.setKeyboardMode(getKeyboardMode());
            }
            state.textConnection.setComposingTextValue(state.wordComposer.getTypedWord(), 1);
            return;
        }
        // Outside composing, a -4 event commits its text as is and an empty text commits nothing.
        int code = event.codePoint;
        if (code == -4) {
            if (!TextUtils.isEmpty(event.text)) {
                state.textConnection.commitText2(event.text, 1);
            }
            return;
        }
        commitCodePoint(code);
    }

    /**
     * Reads the text around the cursor and sends onRestartInput to each live observer. An
     * exception from the read or from any listener ends the loop for the remaining observers and
     * is not rethrown.
     */
    private synchronized void notifyTextUpdated() {
        if (!InputMethodUtils.isEnabled()) {
            return;
        }
        try {
            String text = state.getTextAround();
            Iterator<WeakReference<InputEventListener>> iterator = observers.iterator();
            while (iterator.hasNext()) {
                Reference reference = iterator.next();
                if (reference.get() != null) {
                    ((InputEventListener) reference.get()).onRestartInput(state.inputService.getCurrentInputEditorInfo(), text);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Runs on the background thread and posts 2016 to InputHandler, so observers get onStartInput
     * on that handler's thread.
     */
    private void dispatchStartInput() {
        String text = state.getTextAround();
        MessageSender.postObject(inputHandler, 2016, text);
    }

    /**
     * The direction travels in arg1 of 2010 and is handed to observers' shouldHandleKey in
     * handleSwitch.
     */
    private void requestSwitch(int direction) {
        EfficientInputTracker.getInstance().switchCount++;
        MessageSender.sendInt(inputHandler, 2010, direction);
    }

    /**
     * Code points that are neither separators nor OTHER_SYMBOL follow the word path; all others
     * follow the separator path. A refresh is requested afterwards in every case.
     */
    private void handleCharacterInput(InputEvent event) {
        if (!((InputPreferences) ServiceLocator.get(ServiceType.SERVICE_SETTING)).isWordSeparator(event.codePoint)
                && Character.getType(event.codePoint) != Character.OTHER_SYMBOL) {
            // After a strip pick, the space state is phantom: the current word is recorded and
            // committed, or composing is reset if the cursor sits inside it, before the new char
            // starts a word.
            if (SpaceState.PHANTOM == state.state) {
                updateSuggestions("", state.wordComposer.getTypedWord(), 1);
                if (state.wordComposer.isCursorInMiddle()) {
                    resetComposing(state.selectionStart);
                } else {
                    commitPartial("");
                }
            }
            handleWordCharacter(event);
            state.state = SpaceState.NONE;
        } else {
            handleSeparator(event);
        }
        inputChanged = true;
        requestRefresh();
    }

    /**
     * Applies a batch result from CorrectionCallback, which posts 2007 only when the top word is
     * non-empty.
     */
    private void handleBatchSuggestion(Message message) {
        Logger2.logInfo("xthkb", "InputHelper handleOnBatchSuggestion()");
        SuggestionResult result = (SuggestionResult) message.obj;
        String word;
        if (result.isEmpty()) {
            word = null;
        } else {
            word = result.getWord(0);
        }
        state.textConnection.beginBatch();
        // Phantom space is honored first inside the same batch edit.
        if (SpaceState.PHANTOM == state.state) {
            commitSpaceIfNeeded();
        }
        InputPreferences prefs = (InputPreferences) ServiceLocator.get(ServiceType.SERVICE_SETTING);
        // Gesture-space mode commits everything up to the last space and composes only the rest:
        // "good morning" commits "good " and composes "morning"; with no space nothing is
        // committed.
        if (prefs.isGestureSpaceAware()) {
            int index = word.lastIndexOf(32) + 1;
            if (index != 0) {
                state.textConnection.commitText2(word.substring(0, index), 1);
            }
            String lastWord = word.substring(index);
            state.wordComposer.setBatchInputWord(lastWord);
            state.textConnection.setComposingTextValue(lastWord, 1);
        } else {
            state.wordComposer.setBatchInputWord(word);
            state.textConnection.setComposingTextValue(word, 1);
        }
        inputChanged = true;
        state.textConnection.endBatch();
        // The result becomes the current suggestions, and the space state becomes PHANTOM so the
        // next word gets a leading space.
        state.suggestions = result;
        state.state = SpaceState.PHANTOM;
        if (prefs.isSmartInputActive()) {
            String text = state.getTextAround();
            Iterator<WeakReference<InputEventListener>> iterator = observers.iterator();
            while (iterator.hasNext()) {
                Reference reference = iterator.next();
                if (reference.get() != null) {
                    ((InputEventListener) reference.get()).onCandidatesShown(result, message.arg1 == 1);
                    if (InputMethodUtils.isEnabled()) {
                        ((InputEventListener) reference.get()).onRestartInput(state.inputService.getCurrentInputEditorInfo(), text);
                    }
                }
            }
        }
    }

    /**
     * Handles 2011, posted after an editor action, by sending onFinishInput to each live observer.
     */
    private void handleEditorAction() {
        Logger2.logInfo("xthkb", "InputHelper handleOnEditorAction()");
        Iterator<WeakReference<InputEventListener>> iterator = observers.iterator();
        while (iterator.hasNext()) {
            Reference reference = iterator.next();
            if (reference.get() != null) {
                ((InputEventListener) reference.get()).onFinishInput();
            }
        }
    }

    /**
     * Recomputes the cached cursor as the length of up to 1024 chars before it; a null read marks
     * both ends as -1, unknown.
     */
    private void updateSelectionCache() {
        CharSequence textBeforeCursor = state.textConnection.getTextBeforeCursor(1024, 0);
        if (textBeforeCursor == null) {
            state.selectionEnd = -1;
            state.selectionStart = -1;
            return;
        }
        int length = textBeforeCursor.length();
        int start = state.selectionStart;
        // When the read hits the 1024 cap and the cached start lies at or beyond it, the cached
        // value is kept: start 3000 with length 1024 stays 3000, while start 500 with length 300
        // becomes 300.
        if (length <= start && (length >= 1024 || start >= 1024)) {
            return;
        }
        state.selectionStart = length;
        state.selectionEnd = length;
    }

    private void handleSwitch(Message message) {
        // Composing ends before observers run, so none of them sees a half-composed word.
        state.textConnection.finishComposing();
        Iterator<WeakReference<InputEventListener>> iterator = observers.iterator();
        while (iterator.hasNext()) {
            Reference reference = iterator.next();
            if (reference.get() == null) {
                continue;
            }
            Object obj = message.obj;
            // A String payload is offered to isWordAccepted, otherwise arg1 goes to
            // shouldHandleKey; the first observer returning true stops the loop.
            if (obj != null
                    ? ((InputEventListener) reference.get()).isWordAccepted((String) obj)
                    : ((InputEventListener) reference.get()).shouldHandleKey(message.arg1)) {
                break;
            }
        }
        // Composing state is reset after the switch, so a delete cannot revert a commit from
        // before it.
        resetComposing(state.selectionStart);
        scheduleSelectionUpdate();
    }

    /**
     * Handles 2012 from the -6 key by sending onStartInputView to each live observer.
     */
    private void handleOptionSelect() {
        Logger2.logInfo("xthkb", "InputHelper handleOnOptionSelect()");
        Iterator<WeakReference<InputEventListener>> iterator = observers.iterator();
        while (iterator.hasNext()) {
            Reference reference = iterator.next();
            if (reference.get() != null) {
                ((InputEventListener) reference.get()).onStartInputView();
            }
        }
    }

    /**
     * Forwards the result in obj to each live observer as onCandidatesUpdated.
     */
    private void handleSuggestionsPreview(Message message) {
        Iterator<WeakReference<InputEventListener>> iterator = observers.iterator();
        while (iterator.hasNext()) {
            Reference reference = iterator.next();
            if (reference.get() != null) {
                ((InputEventListener) reference.get()).onCandidatesUpdated((SuggestionResult) message.obj);
            }
        }
    }

    // Offers the suggestion spans of the word at the cursor when the cursor lands inside a word.
    private void handleUpdateSelection(Message message) {
        Logger2.logInfo("xthkb", "InputHelper handleOnUpdateSelection()");
        InputPreferences prefs = (InputPreferences) ServiceLocator.get(ServiceType.SERVICE_SETTING);
        if (prefs.isSuggestionsOrCorrection()) {
            int start = state.selectionStart;
            // Only a collapsed cursor at a known position that isAtWordBoundary accepts qualifies;
            // the selection cache is refreshed before the word bounds are read.
            if (start == state.selectionEnd && start >= 0 && state.textConnection.isAtWordBoundary()) {
                updateSelectionCache();
                SuggestionRange range = state.textConnection.findWordBoundsWith(prefs.wordSeparators(), 0, true);
                if (range != null && range.getTextLength() > 0) {
                    // before is the part of the word to the left of the cursor and must fit in the
                    // cached start.
                    int before = range.getPrefixLength();
                    if (before <= state.selectionStart) {
                        ArrayList<SuggestionResult.SuggestionItem> list = CollectionFactory.newArrayList();
                        String word = range.text.toString();
                        int codePoint = word.codePointAt(0);
                        if (prefs.isWordCharacter(codePoint) && 39 != codePoint && 45 != codePoint) {
                            SuggestionSpan[] spans = range.getSuggestionSpans();
                            int length = spans.length;
                            int index = 0;
                            // index counts every span suggestion, including skipped copies of the
                            // word itself. For word "teh" with suggestions "teh", "the", "ten",
                            // "the" gets score 16 and "ten" gets 15.
                            for (int i = 0; i < length; i++) {
                                for (String suggestion : spans[i].getSuggestions()) {
                                    index++;
                                    if (!TextUtils.equals(suggestion, word)) {
                                        list.add(new SuggestionResult.SuggestionItem(suggestion, "", 18 - index, 9,
                                                DictionaryInfo.DICTIONARY_RESUMED,
                                                -1, -1));
                                    }
                                }
                            }
                            // The word becomes the composing word with its cursor set in code
                            // points, and the editor's composing region spans from before the
                            // cursor to the end of the word.
                            state.wordComposer.setComposing(word, keyboard);
                            state.wordComposer.setCursorPosition(word.codePointCount(0, before));
                            state.textConnection.setComposingRegionRange(state.selectionStart - before,
                                    state.selectionEnd + range.getRemainingLength());
                            // Without span suggestions an ordinary refresh is scheduled; otherwise
                            // the span list is published directly as the current suggestions.
                            if (list.isEmpty()) {
                                scheduleRefresh();
                                return;
                            }
                            SuggestionResult result = new SuggestionResult(list, true, false, false, false, false);
                            state.suggestions = result;
                            Iterator<WeakReference<InputEventListener>> iterator = observers.iterator();
                            while (iterator.hasNext()) {
                                Reference reference = iterator.next();
                                if (reference.get() != null) {
                                    ((InputEventListener) reference.get()).onCandidatesShown(result, false);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs on the background thread for 2018 and posts 2005, so handleUpdateSelection runs on
     * InputHandler.
     */
    private void dispatchUpdateSelection() {
        MessageSender.send(inputHandler, 2005);
    }

    /**
     * Handles 2009 by sending the editor's input type and IME options to observers'
     * onSelectionUpdated.
     */
    private void handleInputAttributes() {
        int inputType = state.getInputType();
        int imeOptions = state.getImeOptions();
        Iterator<WeakReference<InputEventListener>> iterator = observers.iterator();
        while (iterator.hasNext()) {
            Reference reference = iterator.next();
            if (reference.get() != null) {
                ((InputEventListener) reference.get()).onSelectionUpdated(inputType, imeOptions);
            }
        }
    }

    /**
     * Handles 2000 on InputHandler; arg1 1 marks a result the caller explicitly requested.
     */
    private void handleSuggestions(Message message) {
        SuggestionResult result = (SuggestionResult) message.obj;
        state.suggestions = result;
        hasCorrection = result.willAutoCorrect;
        if (hasCorrection) {
            // The auto-correction target is the second item, so a result with one item leaves the
            // stored correction untouched; the composing text is restyled either way.
            if (result.size() > 1) {
                String autoCorrection = result.getWord(1);
                state.wordComposer.setAutoCorrection(autoCorrection);
            }
            state.textConnection.setComposingTextValue(styleComposingText(state.wordComposer.getTypedWord()), 1);
            StatsCounter.newSession = true;
        }
        // Observers are told only while smart input is active, but the result is stored
        // regardless.
        if (((InputPreferences) ServiceLocator.get(ServiceType.SERVICE_SETTING)).isSmartInputActive()) {
            Iterator<WeakReference<InputEventListener>> iterator = observers.iterator();
            while (iterator.hasNext()) {
                Reference reference = iterator.next();
                if (reference.get() != null) {
                    ((InputEventListener) reference.get()).onCandidatesShown(result, message.arg1 == 1);
                }
            }
        }
    }

    /**
     * Posts 2012, which handleOptionSelect turns into onStartInputView for each observer.
     */
    private void requestOptionSelect() {
        EfficientInputTracker.getInstance().optionCount++;
        MessageSender.send(inputHandler, 2012);
    }

    // Cycles the letter case of the selected text.
    private void cycleCase() {
        EfficientInputTracker.getInstance().shiftCount++;
        InputPreferences prefs = (InputPreferences) ServiceLocator.get(ServiceType.SERVICE_SETTING);
        int start = state.selectionStart;
        // A collapsed cursor not at 0 only refreshes the keyboard mode and suggestions; no text is
        // changed.
        if (start == state.selectionEnd && start != 0) {
            state.wordComposer.setKeyboardMode(getKeyboardMode());
            scheduleRefresh();
        }
        if (state.selectionStart != state.selectionEnd) {
            recapitalize:
            {
                // Consecutive presses on the same range reuse the cycler to advance to the next
                // case; any other range reinitializes it from the selected text.
                if (caseCycler.isReady() && caseCycler.isAt(state.selectionStart, state.selectionEnd)) {
                    break recapitalize;
                }
                CharSequence sequence = state.textConnection.getSelectedTextSafe(0);
                if (TextUtils.isEmpty(sequence)) {
                    return;
                }
                // Whitespace is trimmed from the range, and the editor selection shrinks to match
                // so that spaces are not recased.
                caseCycler.initialize(state.selectionStart, state.selectionEnd, sequence.toString(),
                        LatinImeHelper.getInstance().getLocale(), prefs.wordSeparators());
                caseCycler.trimWhitespace();
                if (!caseCycler.isAt(state.selectionStart, state.selectionEnd)) {
                    state.selectionStart = caseCycler.getStart();
                    state.selectionEnd = caseCycler.getEnd();
                    state.textConnection.setSelectionRange(state.selectionStart, state.selectionEnd);
                }
            }
            // The replacement moves the cursor to the end, deletes the old length, commits the
            // recased text, then reselects the range the cycler reports.
            caseCycler.cycleCase();
            int end = state.selectionEnd;
            int length = end - state.selectionStart;
            state.textConnection.setSelectionRange(end, end);
            state.textConnection.deleteSurrounding(length, 0);
            state.textConnection.commitText2(caseCycler.getCurrent(), 0);
            state.selectionStart = caseCycler.getStart();
            state.selectionEnd = caseCycler.getEnd();
            state.textConnection.setSelectionRange(state.selectionStart, state.selectionEnd);
            scheduleSelectionUpdate();
        }
    }

    /**
     * Removes the first weak reference whose referent is the same object; a listener that is not
     * in the list leaves the list unchanged.
     */
    private synchronized void handleRemoveObserver(Message message) {
        Object obj = message.obj;
        if (obj != null && obj instanceof InputEventListener) {
            Iterator iterator = observers.iterator();
            // Loops until a reference matches or the list ends, so iterator.remove() drops only
            // the matched entry.
            do {
                if (!iterator.hasNext()) {
                    return;
                }
            } while (((WeakReference) iterator.next()).get() != obj);
            iterator.remove();
        }
    }

    /**
     * Commits the composing word, possibly auto-corrected, then the separator, and sets the space
     * state for what follows.
     */
    private void handleSeparator(InputEvent event) {
        InputPreferences prefs = (InputPreferences) ServiceLocator.get(ServiceType.SERVICE_SETTING);
        boolean skipSeparator;
        // A space typed while composing with suggestions and correction off ends the word but is
        // not itself committed at the separator commit below.
        if (32 == event.codePoint && !prefs.isSuggestionsOrCorrection() && state.wordComposer.isComposing()) {
            skipSeparator = true;
        } else {
            skipSeparator = false;
        }
        boolean cursorInMiddle = state.wordComposer.isCursorInMiddle();
        String separator = "";
        // With the cursor inside the word, the word is recorded and composing reset, so the
        // composing branch below is skipped.
        if (cursorInMiddle) {
            updateSuggestions("", state.wordComposer.getTypedWord(), 1);
            resetComposing(state.selectionStart);
        }
        boolean wasComposing = state.wordComposer.isComposing();
        String autoCorrection = state.wordComposer.getAutoCorrection();
        String typedWord = state.wordComposer.getTypedWord();
        boolean autoCorrect = state.wordComposer.isAutoCorrect();
        // The composer values were read above, so stats can compare what was typed with what is
        // about to be committed.
        if (state.wordComposer.isComposing()) {
            if (prefs.isAutoCorrection()) {
                if (!skipSeparator) {
                    separator = EmojiCodeUtils.toText(event.codePoint);
                }
                // A space and other separators are counted apart: typed "hel" with correction
                // "hello" logs a completion, and a different correction logs a correction.
                if (TextUtils.equals(separator, " ")) {
                    if (CommitStats.isProperPrefix(typedWord, autoCorrection)) {
                        CommitStats.logSpaceComplete();
                    } else if (autoCorrection != null && !autoCorrection.equals(typedWord)) {
                        CommitStats.logCorrectSpace();
                    }
                } else if (CommitStats.isProperPrefix(typedWord, autoCorrection)) {
                    CommitStats.logSeparatorComplete();
                } else if (autoCorrection != null && !typedWord.equals(autoCorrection)) {
                    CommitStats.logCorrectSymbol();
                }
                commitWithCorrection(separator);
                pendingUpdate = false;
            } else {
                String text = EmojiCodeUtils.toText(event.codePoint);
                if (TextUtils.equals(text, " ")) {
                    if (CommitStats.isProperPrefix(typedWord, autoCorrection)) {
                        CommitStats.logSpaceComplete();
                    }
                } else if (CommitStats.isProperPrefix(typedWord, autoCorrection)) {
                    CommitStats.logSeparatorComplete();
                }
                commitPartial(text);
            }
            // The dictionary type of the top suggestion is logged after the word commit.
            SuggestionResult suggestions = state.suggestions;
            if (suggestions != null && suggestions.size() > 0) {
                SuggestionResult.SuggestionItem item = state.suggestions.getItem(0);
                if (item != null) {
                    CommitStats.logDictType(item.dictInfo, item.isTyped);
                }
            }
        }
        SpaceState spaceState = state.state;
        SpaceState phantom = SpaceState.PHANTOM;
        // Phantom space is resolved before separators that want a preceding space.
        if (spaceState == phantom && prefs.isPrecededBySpace(event.codePoint)) {
            commitSpaceIfNeeded();
        }
        // Separator stats count a plain separator tap when nothing was composed, or when the typed
        // word was committed unchanged without revert or auto-correct.
        if (!skipSeparator) {
            commitCodePoint(event.codePoint);
            if (!wasComposing) {
                if (event.hasNoTextFlag()) {
                    CommitStats.logEmojiTap();
                } else {
                    CommitStats.logSeparatorTap();
                }
            } else if (TextUtils.equals(typedWord, autoCorrection) && !revertable && !autoCorrect) {
                CommitStats.logSeparatorTap();
            }
            if (!autoCorrect) {
                StatsCounter.onAppStart(state.inputService);
            }
        }
        int code = event.codePoint;
        // A space ends here, before suggestions are cleared. It becomes DOUBLE after a
        // double-space substitution, otherwise WEAK unless the shown suggestions are the suggested
        // punctuation list.
        if (code == 32) {
            state.state = SpaceState.NONE;
            if (prefs.isSmartInputActive()) {
                // tryDoubleSpacePeriod relies on this space already having been committed above.
                if (tryDoubleSpacePeriod(event)) {
                    state.state = SpaceState.DOUBLE;
                } else if (state.suggestions == null || prefs.suggestedPunctuations() != state.suggestions) {
                    state.state = SpaceState.WEAK;
                }
            }
            lastSpaceTime = event.stamp;
            return;
        }
        // An x of -2 marks a separator from the suggestion strip; for those, a swap can move the
        // separator before a weak space.
        if (shouldSwapPunctuation(code, -2 == event.x)) {
            CharSequence textBeforeCursor = state.textConnection.getTextBeforeCursor(2, 0);
            // " ." before the cursor becomes ". ", so "hi ." reads "hi. ".
            if (textBeforeCursor != null && textBeforeCursor.length() == 2 && textBeforeCursor.charAt(0) == ' ') {
                state.textConnection.deleteSurrounding(2, 0);
                String swapped = textBeforeCursor.charAt(1) + " ";
                state.textConnection.commitText2(swapped, 1);
            }
            state.state = SpaceState.SWAP_PUNCTUATION;
        } else if (phantom == state.state && prefs.isFollowedBySpace(event.codePoint)) {
            state.state = phantom;
        } else {
            state.state = SpaceState.NONE;
        }
        // Non-space separators drop the current suggestions.
        state.suggestions = SuggestionResult.EMPTY;
    }

    /**
     * A new event with code point 10 keeps the key code, coordinates and shift flag, so newline
     * goes through the separator rules.
     */
    private void handleNewlineKey(InputEvent event) {
        EfficientInputTracker.getInstance().newlineCount++;
        handleCharacterInput(InputEvent.createKeyEventWithText(10, event.keyCode, null, event.x, event.y, event.hasShiftFlag()));
    }

    /**
     * Passes up to 1024 chars before the cursor to ZalvaNorManager; without a text connection
     * nothing happens.
     */
    private void checkZalvaNor() {
        InputConnector textConnection = state.textConnection;
        if (textConnection == null) {
            return;
        }
        CharSequence textBeforeCursor = textConnection.getTextBeforeCursor(1024, 0);
        ZalvaNorManager.getInstance().onTextChanged(textBeforeCursor);
    }

    /**
     * Uses the current counter without bumping it, so the result is kept unless another request
     * started during the fetch.
     */
    private void requestSuggestions() {
        new SuggestionResultCallback(requestCounter).onResult(fetchSuggestions(0, -1), false);
    }

    /**
     * A null payload reaches observers as null text.
     */
    private void handleStartInput(Message message) {
        Object obj = message.obj;
        String text = obj == null ? null : (String) obj;
        Iterator<WeakReference<InputEventListener>> iterator = observers.iterator();
        while (iterator.hasNext()) {
            Reference reference = iterator.next();
            if (reference.get() != null) {
                ((InputEventListener) reference.get()).onStartInput(state.inputService.getCurrentInputEditorInfo(), text);
            }
        }
    }

    // Replaces a quick double space after a word with a sentence separator and a space.
    private boolean tryDoubleSpacePeriod(InputEvent event) {
        // Requires auto-correction and the double-space setting, and a second space within the
        // timeout of the first.
        InputPreferences prefs = (InputPreferences) ServiceLocator.get(ServiceType.SERVICE_SETTING);
        if (!prefs.isAutoCorrection()) {
            return false;
        }
        if (!prefs.isDoubleSpacePeriod()) {
            return false;
        }
        if (event.stamp - lastSpaceTime > prefs.getDoubleSpaceTimeout()) {
            return false;
        }
        // Needs at least 3 of the last 4 chars, with the last two being spaces.
        CharSequence textBeforeCursor = state.textConnection.getTextBeforeCursor(4, 0);
        if (textBeforeCursor == null) {
            return false;
        }
        int length = textBeforeCursor.length();
        if (length < 3) {
            return false;
        }
        if (textBeforeCursor.charAt(length - 1) != ' ') {
            return false;
        }
        if (textBeforeCursor.charAt(length - 2) != ' ') {
            return false;
        }
        // The char before the spaces is normally at length-3; when the first two chars form a
        // surrogate pair, the code point at 0 is used. For "ok  ", 'k' is a word char, so the two
        // spaces become the sentence separator and a space.
        if (isWordCodePoint(Character.isSurrogatePair(textBeforeCursor.charAt(0), textBeforeCursor.charAt(1))
                ? Character.codePointAt(textBeforeCursor, 0) : (int) textBeforeCursor.charAt(length - 3))) {
            lastSpaceTime = 0L;
            state.textConnection.deleteSurrounding(2, 0);
            String text = new String(new int[]{prefs.getSentenceSeparator(), 32}, 0, 2);
            state.textConnection.commitText2(text, 1);
            scheduleSelectionUpdate();
            return true;
        }
        return false;
    }

    /**
     * Returns true only for a strip separator in WEAK or SWAP_PUNCTUATION state that wants a space
     * after it; some false paths call handleSpacePress on the connection first.
     */
    private boolean shouldSwapPunctuation(int codePoint, boolean fromSuggestionStrip) {
        // A newline in swap state gets handleSpacePress and is never swapped.
        if (10 == codePoint) {
            if (SpaceState.SWAP_PUNCTUATION == state.state) {
                state.textConnection.handleSpacePress();
                return false;
            }
        }
        SpaceState spaceState = state.state;
        // A separator that wants a preceding space is not swapped; one that wants neither also
        // gets handleSpacePress.
        if ((SpaceState.WEAK == spaceState || SpaceState.SWAP_PUNCTUATION == spaceState) && fromSuggestionStrip) {
            InputPreferences prefs = (InputPreferences) ServiceLocator.get(ServiceType.SERVICE_SETTING);
            if (prefs.isPrecededBySpace(codePoint)) {
                return false;
            }
            if (prefs.isFollowedBySpace(codePoint)) {
                return true;
            }
            state.textConnection.handleSpacePress();
        }
        return false;
    }

    /**
     * List changes run on CallbackHandler's thread.
     */
    void addObserver(InputEventListener observer) {
        Message message = callbackHandler.obtainMessage(2016);
        message.arg1 = 0;
        message.arg2 = 0;
        // A weak reference keeps this list from holding observers in memory.
        message.obj = new WeakReference<>(observer);
        callbackHandler.sendMessageDelayed(message, 0L);
    }

    /**
     * Goes through the background handler as 2018, which posts 2005, so handleUpdateSelection runs
     * two hops later.
     */
    void requestSelectionUpdate() {
        MessageSender.sendEmpty(handler, 2018);
    }

    /**
     * Commits the composing word using the stored auto-correction if there is one, then refreshes.
     */
    void commitWithCorrection(String suffix) {
        applyCorrection(suffix);
        requestRefresh();
    }

    /**
     * Posts 2009, which sends input type and IME options to observers.
     */
    void scheduleSelectionUpdate() {
        MessageSender.sendEmpty(inputHandler, 2009);
    }

    /**
     * Commits with index 2, so a delete right after can revert the correction.
     */
    void applyCorrection(String suffix) {
        String autoCorrection = state.wordComposer.getAutoCorrection();
        String typedWord = state.wordComposer.getTypedWord();
        // With no stored correction the typed word is committed unchanged.
        if (autoCorrection == null) {
            autoCorrection = typedWord;
        }
        inputChanged = true;
        applySuggestion(autoCorrection, 2, suffix);
        if (!typedWord.equals(autoCorrection)) {
            InputLogger.logCorrection();
            // The offset assumes the cached selection end sits right after the word: typed "teh"
            // corrected to "the" with end 10 gives offset 7.
            state.textConnection.commitCorrectionInfo(new CorrectionInfo(state.selectionEnd - typedWord.length(), typedWord, autoCorrection));
        }
    }

    /**
     * Drops the composer's word and the revert snapshot, then tells the connection where composing
     * restarts and whether a word was being composed.
     */
    void resetComposing(int position) {
        boolean composing = state.wordComposer.isComposing();
        state.wordComposer.reset();
        composingState = ComposingState.EMPTY;
        state.textConnection.startComposing(position, composing);
    }

    // Ends the composing word and its revert state when the editor goes away.
    void requestReset() {
        resetComposing(state.selectionStart);
    }

    /**
     * The listener itself is sent, not a weak reference, because handleRemoveObserver compares
     * referents by identity.
     */
    void removeObserver(InputEventListener observer) {
        Message message = callbackHandler.obtainMessage(2017);
        message.arg1 = 0;
        message.arg2 = 0;
        message.obj = observer;
        callbackHandler.sendMessageDelayed(message, 0L);
    }

    /**
     * Runs on the private HandlerThread; suggestion fetches and editor reads in its cases stay off
     * the creating thread.
     */
    private class InputMessageHandler extends Handler {
        InputMessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message message) {
            // Unknown codes are ignored.
            switch (message.what) {
                case 1000:
                    doRequestSuggestions(InputHelper.this);
                    return;
                case 1002:
                    doCheckZalvaNor(InputHelper.this);
                    return;
                case 1005:
                    doCorrectionRequest(InputHelper.this, message);
                    return;
                case 2018:
                    doDispatchUpdateSelection(InputHelper.this);
                    return;
                case 1007:
                    doNotifyTextUpdated(InputHelper.this);
                    return;
                case 1008:
                    doDispatchStartInput(InputHelper.this);
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Runs on the creating thread and applies results and observer notifications.
     */
    private class InputHandler extends Handler {
        // Messages that are still handled while input is locked.
        private boolean isAllowedWhileLocked(int what) {
            return what == 2000 || what == 2005 || what == 2007 || what == 2009 || what == 2011 || what == 2016;
        }

        @Override
        public void handleMessage(Message message) {
            // While InputLock is locked, codes outside the allowed set are dropped, not deferred.
            if (!InputLock.isLocked() || isAllowedWhileLocked(message.what)) {
                switch (message.what) {
                    case 2000:
                        doSuggestions(InputHelper.this, message);
                        return;
                    case 2003:
                        doSuggestionsPreview(InputHelper.this, message);
                        return;
                    case 2005:
                        doUpdateSelection(InputHelper.this, message);
                        return;
                    case 2006:
                        doUpdateSelectionCache(InputHelper.this);
                        return;
                    case 2007:
                        doBatchSuggestion(InputHelper.this, message);
                        return;
                    case 2009:
                        doInputAttributes(InputHelper.this);
                        return;
                    case 2010:
                        doSwitch(InputHelper.this, message);
                        return;
                    case 2011:
                        doEditorAction(InputHelper.this);
                        return;
                    case 2012:
                        doOptionSelect(InputHelper.this);
                        return;
                    case 2016:
                        doStartInput(InputHelper.this, message);
                        return;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Bound to the creating thread. Its 2016 adds an observer and 2017 removes one; these codes
     * are separate from InputHandler's.
     */
    private class CallbackHandler extends Handler {
        @Override
        public void handleMessage(Message message) {
            int what = message.what;
            if (what == 2016) {
                doAddObserver(InputHelper.this, message);
            } else if (what == 2017) {
                doRemoveObserver(InputHelper.this, message);
            }
        }
    }

    /**
     * Carries the request id it was created with, so only the latest request's result is
     * delivered.
     */
    private class SuggestionResultCallback implements SuggestionCallback<SuggestionResult> {
        private int requestId;
        private long requestTime;

        SuggestionResultCallback(int requestId) {
            this.requestId = requestId;
            requestTime = SystemClock.elapsedRealtime();
        }

        @Override
        public void onResult(SuggestionResult result, boolean isRequested) {
            // A stale id or a null result is dropped without stats or posting.
            if (requestId == getRequestCounter(InputHelper.this) && result != null) {
                String typedWord = getState(InputHelper.this).wordComposer.getTypedWord();
                if (result.willAutoCorrect && result.size() > 1 && !CommitStats.isProperPrefix(typedWord, result.getItem(1).word)) {
                    CommitStats.logCorrectTimes();
                }
                // Only the top three items are counted for completion and emoji-dictionary stats.
                for (int i = 0; i < 3 && i < result.size(); i++) {
                    SuggestionResult.SuggestionItem item = result.getItem(i);
                    if (CommitStats.isProperPrefix(typedWord, item.word)) {
                        CommitStats.logCompleteTimes();
                    }
                    DictionaryInfo dictInfo = item.dictInfo;
                    if (dictInfo != null && dictInfo.mDictType.equals("main_emoji")) {
                        SuggestionStats.recordTypeCount();
                    }
                }
                // arg1 1 tells handleSuggestions the result was explicitly requested.
                MessageSender.postIntObject(getInputHandler(InputHelper.this), 2000, isRequested ? 1 : 0, result);
            }
        }
    }

    /**
     * Routes a correction result: an empty top word goes through the normal suggestion path
     * (2000), and a non-empty one is applied as a batch word (2007).
     */
    private class CorrectionCallback implements SuggestionCallback<SuggestionResult> {
        private BatchInputData request;

        CorrectionCallback(BatchInputData request) {
            this.request = request;
        }

        @Override
        public void onResult(SuggestionResult result, boolean isRequested) {
            if (result == null) {
                return;
            }
            if (TextUtils.isEmpty(result.isEmpty() ? null : result.getWord(0))) {
                MessageSender.postIntObject(getInputHandler(InputHelper.this), 2000, isRequested ? 1 : 0, result);
                return;
            }
            MessageSender.postIntObject(getInputHandler(InputHelper.this), 2007, isRequested ? 1 : 0, result);
        }
    }
}
