/*
 * Routes keyboard input from the keyboard view and from event-bus messages into the input manager
 * and the suggestion view. Key presses give haptic and audio feedback and notify the suggestion
 * view. Code and text input is wrapped in an InputEvent and offered first to the Hangul composer
 * when the language is Korean. If the composer does not consume it, its coordinates are adjusted,
 * its code is normalised, and handleCodeEvent updates typing stats before handing it to
 * InputManager. bind must run before any input arrives, because it sets both fields and registers
 * for the bus messages that unBind removes.
 */
package app.keyboard.presenter;

import android.text.TextUtils;

import app.common.ClipboardHistory;
import app.event2.EventMessage;
import app.keyboard.suggestion.InputBoardHelper;
import app.modules.ModuleType;
import app.stats.EfficientInputTracker;
import app.allemex.AllemexManager;

import com.android.inputmethod.latin.FeedbackManager;
import com.android.inputmethod.latin.Constants;
import com.bralerix.inputmethod.keyboard.Key;
import com.bralerix.inputmethod.keyboard.KeyDetector;
import com.bralerix.inputmethod.keyboard.KeyboardLayout;
import com.bralerix.inputmethod.keyboard.KeyboardListener;
import com.bralerix.inputmethod.keyboard.ui.presenter.base.Presenter;
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView;
import app.image.Logger2;

import hangul.HangulComposer;

import input.InputEvent;
import input.InputManager;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.keyboard.internal.KeyboardView2;

import gesture.BatchInputData;

public class InputActionPresenter extends Presenter implements KeyboardListener {
    /**
     * Set in bind from the presenter's view and used without a null check by validateCode,
     * sendKeyFeedback and onInputEvent, so those calls rely on bind having run.
     */
    private KeyboardView keyboardView;
    private InputManager inputManager;

    /**
     * Rewrites -1 to -3 when no layout is loaded or the layout is not an alphabet keyboard. Every
     * other code, and -1 on an alphabet layout, passes through unchanged. For example, -1 on a
     * symbols layout becomes -3.
     */
    private int validateCode(int code) {
        KeyboardLayout kbLayout;
        if ((-1 == code) && (null == (kbLayout = keyboardView.getKeyboard()) || !kbLayout.layoutId.isAlphabetKeyboard())) {
            code = -3;
        }
        return code;
    }


    /**
     * 输入合成器相关处理
     *
     * @param code    按键
     * @param tranX   按键X坐标
     * @param tranY   按键Y坐标
     * @return        由合成器处理时返回true
     */
    private boolean tryKoreanInput(int code, int tranX, int tranY) {
        // The seven listed codes bypass the composer entirely and fall through to false, so they
        // always take the normal path.
        if (code != -6 && code != -21 &&
                code != -22 && code != -23 &&
                code != -24 && code != -8 && code != -9) {
            // Characters of Unicode category So are never fed to the composer; with real
            // coordinates they fall through to false and are handled normally.
            boolean isOtherSymbol = Character.getType(code) == Character.OTHER_SYMBOL;
            // The composer is used only when the current language starts with the Korean language
            // code, and never for a newline.
            boolean input = InputBoardHelper.languageStartsWith(Locale.KOREAN.getLanguage())
                    && code != '\n';
            if (input) {
                // When either coordinate is -1, or the code is -5 with nothing being composed, the
                // else branch deletes backward on the active connection regardless of the code.
                // Its result then decides whether the event stops here.
                if (tranX != -1 && tranY != -1 && (code != -5 || HangulComposer.getInstance().composingLength() > 0)) {
                    if (!isOtherSymbol) {
                        HangulComposer.getInstance().onCodeInput(code);
                        // Once fed to the composer, the event is consumed, except for codes -18
                        // and -19, which also continue down the normal path.
                        return code != -18 && code != -19;
                    }
                } else {
                    boolean composing = HangulComposer.getInstance().deleteBackward(InputManager.getInstance().getConnection().getActiveConnection());
                    return composing;
                }
            }
        }

        // Returning false tells onInputEvent to continue with coordinate adjustment and dispatch.
        return false;
    }

    /**
     * 按键反馈处理
     */
    private void sendKeyFeedback(int code, Key key, int pointerId) {
        // Pointer ids above zero get feedback only when odd: 1 and 3 pass, 2 does not. Ids of zero
        // or below always pass. Haptics play only for pointer 0, while audio plays for every
        // pointer that passes.
        if (!keyboardView.shouldSkipKeyFeedback() && (!(pointerId > 0) || pointerId % 2 != 0)) {
            FeedbackManager hapticFeedbackManager = FeedbackManager.getInstance();
            if (pointerId == 0) {
                hapticFeedbackManager.performHapticFeedback(keyboardView);
            }
            hapticFeedbackManager.performAudioFeedback(code, key);
        }

    }

    @Override
    public void onKeyPressed(int code, Key key, int pointerId, boolean funcKey) {
        // Without a suggestion view the press is ignored entirely, so no feedback is played
        // either, because sendKeyFeedback comes after this check.
        KeyboardView2 keyboardView2 = InputBoardHelper.getSuggestionView();
        if (keyboardView2 == null) {
            return;
        }
        keyboardView2.onKeyPress(code, funcKey, inputManager.getInputType());
        sendKeyFeedback(code, key, pointerId);
        notifyKeyCode(code);
    }

    private void notifyKeyCode(int code) {
    }

    @Override
    public void onKeyStateChanged(int code, boolean funcKey) {
        KeyboardView2 keyboardView2 = InputBoardHelper.getSuggestionView();
        if (keyboardView2 == null) {
            return;
        }
        keyboardView2.onKeyRelease(code, funcKey);
    }


    /**
     * Null text is ignored. Text is committed to the editor first, and the suggestion view is then
     * told with a software-text event using code -4. onTextCommitted passes showComplete as true,
     * while KEYBOARD_CODE_TEXT_NO_COOL_FONT passes false.
     */
    private void commitText(String text, boolean showComplete) {
        if (text != null) {
            InputManager.getInstance().commitTextInternal(text, showComplete);
            KeyboardView2 keyboardView2 = InputBoardHelper.getSuggestionView();
            if (keyboardView2 == null) {
                return;
            }
            keyboardView2.onInput(InputEvent.createSoftwareText(text, -4), null, inputManager.getInputType());
        }
    }

    @Override
    public void onTextCommitted(String text) {
        commitText(text, true);
    }

    @Override
    public void onCandidate(BatchInputData pointers) {
        // Batch input runs in three steps: onFlush starts it, onCandidate updates it with pointer
        // data, and onRemove ends it.
        InputManager.getInstance().onUpdateBatchInput(pointers);
    }

    @Override
    public void onRemove(BatchInputData pointers) {
        InputManager.getInstance().onEndBatchInput2(pointers);
    }

    /**
     * 按键输入事件分发
     *
     * 1 输入合成器处理
     * 2 坐标转换
     *
     * @param event 事件
     */
    @Override
    public void onInputEvent(InputEvent event) {
        if (event == null) {
            return;
        }
        Logger2.logInfo("xthkb", "InputActionPresenter onCodeInput()");
        // Posted for every non-null event before the composer check, so subscribers also see
        // presses that the composer consumes.
        EventBus.getDefault().post(new EventMessage(EventMessage.EventType.KEYBOARD_INPUT_PRESS));

        ClipboardHistory.getInstance().setNeedRefresh(true);

        int inputCode = event.codePoint;
        if (tryKoreanInput(inputCode, event.x, event.y)) {
            return;
        }

        // The keyboard view adjusts the coordinates first; the key detector corrects them again
        // only when both results are valid coordinates.
        int tranX = keyboardView.adjustX(event.x);
        int tranY = keyboardView.adjustY(event.y);
        // 满足条件时由按键检测器修正坐标
        if (Constants.isValidCoordinate(tranX) && Constants.isValidCoordinate(tranY)) {
            KeyDetector keyDetector = keyboardView.getKeyDetector();
            tranX = keyDetector.adjustX(tranX);
            tranY = keyDetector.adjustY(tranY);
        }

        // After validation, a code of zero or below with no output text moves into keyCode, and
        // codePoint becomes -1. For example, -5 with empty output gives codePoint -1 and keyCode
        // -5. Positive codes, or events carrying output text, keep their codePoint and get keyCode
        // 0.
        inputCode = validateCode(inputCode);
        int keyCode = 0;
        if (inputCode <= 0 && (TextUtils.isEmpty(event.outputText))) {
            keyCode = inputCode;
            inputCode = -1;
        }
        // The event is mutated in place, so the caller's object also carries the adjusted
        // coordinates and codes.
        event.x = tranX;
        event.y = tranY;
        event.codePoint = inputCode;
        event.keyCode = keyCode;
        handleCodeEvent(event);
    }

    @Override
    public void onCancel() {
        KeyboardView2 keyboardView2 = InputBoardHelper.getSuggestionView();
        if (keyboardView2 == null) {
            return;
        }
        keyboardView2.onKeyboardClosed();
    }

    /**
     * 输入事件处理
     * 通过inputManager调用编辑器输入入口
     */
    public void handleCodeEvent(InputEvent event) {
        Logger2.logInfo("xthkb", "InputActionPresenter onEvent()");
        EfficientInputTracker stats = EfficientInputTracker.getInstance();
        // The timestamp is written on every event, before the filtering below.
        stats.setFirstCommitTime(System.currentTimeMillis());
        int code = event.keyCode;

        // The input-started flag is set unless keyCode is -11 or the emoji board is showing. The
        // counter increments in every case.
        if (code != -11 && !InputBoardHelper.isBoardShown(ModuleType.BOARD_EMOJI)) {
            stats.setInputStarted(true);
        }
        stats.incrementCounter();
        AllemexManager.getInstance().onTypingCheck();
        // The editor receives the event before the suggestion view does, so the suggestion view
        // sees the state after the edit.
        InputManager.getInstance().onEventInput2(event);
        KeyboardView2 keyboardView2 = InputBoardHelper.getSuggestionView();
        if (keyboardView2 == null) {
            return;
        }
        keyboardView2.onInput(event, null, InputManager.getInstance().getInputType());
    }

    @Override
    public boolean onKeyFilter(int dir) {
        // Direction 1 replays a full press, input and release of code -5 with pointer 1 and
        // coordinates -1. Pointer 1 is odd and not 0, so only audio feedback plays. In Korean, the
        // -1 coordinates send it to the composer's deleteBackward. Every direction returns false.
        if (dir == 1) {
            onKeyPressed(-5, null, 1, true);
            onPointerEvent(-5, -1, -1, false);
            onKeyStateChanged(-5, false);
        }
        return false;
    }

    @Override
    public void onPointerEvent(int code, int tranX, int tranY, boolean isFromFun) {
        onTextInput(code, null, tranX, tranY, isFromFun);
    }

    @Override
    public void onTextInput(int code, String codeText, int tranX, int tranY, boolean isFromFun) {
        // Builds the event with key code 0 and runs it through the same path as every other input.
        InputEvent event = InputEvent.createKeyEventWithText(code, 0, codeText, tranX, tranY, isFromFun);
        onInputEvent(event);
    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onFlush() {
        InputManager.getInstance().onStartBatchInput2();
    }

    @Override
    protected void bind(Object model) {
        Logger2.logInfo("xthkb", "InputActionPresenter bind()");
        // The cast assumes the bound view is a KeyboardView.
        this.keyboardView = (KeyboardView) this.view;
        this.inputManager = InputManager.getInstance();
        // While registered, onMessageEvent receives bus messages on the main thread until unBind.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void unBind() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage ev) {
        if (ev.type == EventMessage.EventType.KEYBOARD_CODE_PRESS) {
            EventMessage.EventArgs args = (EventMessage.EventArgs) ev.payload;
            onKeyPressed(args.code, null, args.duration, args.visible);
        } else if (ev.type == EventMessage.EventType.KEYBOARD_CODE_INPUT) {
            EventMessage.EventArgs args = (EventMessage.EventArgs) ev.payload;
            onTextInput(args.code, args.text, args.level, args.count, args.enabled);
        } else if (ev.type == EventMessage.EventType.KEYBOARD_CODE_RELEASE) {
            EventMessage.EventArgs args = (EventMessage.EventArgs) ev.payload;
            onKeyStateChanged(args.code, args.pinned);
        } else if (ev.type == EventMessage.EventType.KEYBOARD_CODE_TEXT) {
            String text = (String) ev.payload;
            onTextCommitted(text);
        } else if (ev.type == EventMessage.EventType.KEYBOARD_CODE_TEXT_NO_COOL_FONT) {
            String text = (String) ev.payload;
            commitText(text, false);
        } else if (ev.type == EventMessage.EventType.KEYBOARD_CODE_FEEDBACK) {
            EventMessage.EventArgs args = (EventMessage.EventArgs) ev.payload;
            sendKeyFeedback(args.code, null, args.duration);
        }
    }
}
