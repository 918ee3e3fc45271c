package com.android.inputmethod.latin;

import android.content.Context;
import android.content.res.Configuration;
import android.inputmethodservice.InputMethodService;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethod;

import app.common.ClipboardHistory;
import app.common.ZalvaNorManager;
import app.ime.EditorInfoHolder;
import app.ime.ImeEventListener;
import app.ime.ImeLifecycleListener;
import app.ime.ImeReceivers;
import app.ime.ImeState;
import app.keyboard.entry.KeyboardLifecycle;
import app.keyboard.entry.KeyboardWindowController;
import app.modules.ModuleType;

import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView;

import input.InputManager;

import keyboard.board.KeyboardInputModule;

import java.util.ArrayList;
import java.util.List;

/**
 * The input-method service. It owns the keyboard window (KeyboardWindowController) and forwards
 * each stage of the IME lifecycle to the KeyboardLifecycle listeners: the window first, then
 * ImeLifecycleListener (input state, dictionaries) and ImeEventListener (sessions, statistics).
 * Text goes to the editor through InputManager, which it initialises on create.
 */
public class LatinIME extends InputMethodService {
    private static LatinIME instance;

    private final KeyboardWindowController keyboardWindow = new KeyboardWindowController();
    private final List<KeyboardLifecycle> lifecycles = new ArrayList<>();
    private final ImeReceivers receivers = new ImeReceivers();
    private InputMethod inputMethod;
    private View inputView;
    private String pendingInputText;
    private boolean inputViewStarted;

    public static LatinIME getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance != null ? instance.getApplicationContext() : null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        LatinImeHelper.setup(this);
        EditorInfoHolder.getInstance().setService(this);
        InputManager.getInstance().init(this);
        // The clipboard history hears copies from now on, also while the keyboard is hidden.
        ClipboardHistory.getInstance();
        lifecycles.add(keyboardWindow);
        lifecycles.add(new ImeLifecycleListener());
        lifecycles.add(new ImeEventListener());
        receivers.register(this);
        ImeState.getInstance().updateOrientation(this);
        for (KeyboardLifecycle l : lifecycles) {
            l.onCreate();
        }
    }

    @Override
    public void onDestroy() {
        for (KeyboardLifecycle l : lifecycles) {
            l.onDestroy();
        }
        receivers.unregister();
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }

    /** The binder-side interface; kept so an editor can be bound again (BoardOwnFontExtraModule). */
    @Override
    public AbstractInputMethodImpl onCreateInputMethodInterface() {
        AbstractInputMethodImpl impl = super.onCreateInputMethodInterface();
        inputMethod = impl;
        return impl;
    }

    public InputMethod getInputMethod() {
        return inputMethod;
    }

    @Override
    public View onCreateInputView() {
        for (KeyboardLifecycle l : lifecycles) {
            l.createView(this);
        }
        inputView = keyboardWindow.getRootView();
        for (KeyboardLifecycle l : lifecycles) {
            l.onViewAttached(inputView);
        }
        return inputView;
    }

    public View getInputView() {
        return inputView;
    }

    public KeyboardWindowController getKeyboardWindow() {
        return keyboardWindow;
    }

    public KeyboardInputModule getInputModule() {
        return keyboardWindow.getLayer(ModuleType.BOARD_INPUT);
    }

    public KeyboardView getKeyboardView() {
        KeyboardInputModule module = getInputModule();
        return module != null ? module.getKeyboardView() : null;
    }

    @Override
    public void onStartInput(EditorInfo attribute, boolean restarting) {
        super.onStartInput(attribute, restarting);
        for (KeyboardLifecycle l : lifecycles) {
            l.onRestartInput(attribute, restarting);
        }
    }

    @Override
    public void onStartInputView(EditorInfo info, boolean restarting) {
        super.onStartInputView(info, restarting);
        inputViewStarted = true;
        for (KeyboardLifecycle l : lifecycles) {
            l.onStartInputView(info, restarting);
        }
        KeyboardInputModule module = getInputModule();
        if (module != null) {
            module.loadKeyboard2(info, restarting);
        }
        // The GIF/sticker pop-ups follow the editor that the keyboard now shows for.
        ZalvaNorManager.getInstance().onStartInput(info, true);
        commitPendingInputText();
    }

    /** Builds the keyboard again for the current editor, e.g. after a layout or theme change. */
    public void reloadKeyboard(boolean restarting) {
        KeyboardInputModule module = getInputModule();
        if (module != null) {
            module.loadKeyboard2(getCurrentInputEditorInfo(), restarting);
        }
    }

    /** Text to type into the next editor that starts (sent by the app before it opens one). */
    public void setPendingInputText(String text) {
        pendingInputText = text;
    }

    private void commitPendingInputText() {
        if (TextUtils.isEmpty(pendingInputText)) {
            return;
        }
        InputConnection ic = getCurrentInputConnection();
        if (ic != null) {
            ic.commitText(pendingInputText, 1);
            pendingInputText = null;
        }
    }

    @Override
    public void onFinishInputView(boolean finishingInput) {
        inputViewStarted = false;
        for (KeyboardLifecycle l : lifecycles) {
            l.onKeyboardClosed();
        }
        super.onFinishInputView(finishingInput);
    }

    @Override
    public void onFinishInput() {
        super.onFinishInput();
        for (KeyboardLifecycle l : lifecycles) {
            l.onActiveChanged(false);
        }
    }

    @Override
    public void onWindowShown() {
        super.onWindowShown();
        ImeState.getInstance().setShown(true);
        ImeState.getInstance().setStartTime(System.currentTimeMillis());
        for (KeyboardLifecycle l : lifecycles) {
            l.onShowKeyboard();
            l.onKeyboardStarted();
        }
    }

    @Override
    public void onWindowHidden() {
        super.onWindowHidden();
        ImeState.getInstance().setShown(false);
        ImeState.getInstance().setEndTime(System.currentTimeMillis());
        ZalvaNorManager.getInstance().onWindowHidden();
        for (KeyboardLifecycle l : lifecycles) {
            l.onHideKeyboard();
            l.onWindowHidden();
        }
    }

    @Override
    public void onUpdateSelection(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd,
                                  int candidatesStart, int candidatesEnd) {
        super.onUpdateSelection(oldSelStart, oldSelEnd, newSelStart, newSelEnd, candidatesStart, candidatesEnd);
        for (KeyboardLifecycle l : lifecycles) {
            l.onUpdateSelection(oldSelStart, oldSelEnd, newSelStart, newSelEnd, candidatesStart, candidatesEnd);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        for (KeyboardLifecycle l : lifecycles) {
            l.onConfigurationChanged(newConfig);
        }
        ImeState.getInstance().setOrientation(newConfig.orientation);
        super.onConfigurationChanged(newConfig);
        // The window's boards were reset: a keyboard in use gets its keys again (Android builds no
        // new input view when the configuration is unchanged, as on a keyboard refresh).
        if (inputViewStarted) {
            reloadKeyboard(true);
        }
    }

    /** The screen went off: whatever was being composed is dropped and the keyboard closes. */
    public void onScreenOff() {
        InputManager.getInstance().clearComposition();
        hideWindow();
    }

    @Override
    public boolean onEvaluateFullscreenMode() {
        return false;
    }
}
