/*
 * Reacts to input-manager callbacks by showing an options dialog when the input view starts,
 * resizing suggestions on selection changes, and switching the active keyboard subtype on request.
 * The dialog is created once, attached to the keyboard view's window token and reused. It is
 * dismissed on a KEYBOARD_REFRESH bus message, and on unBind, which also drops it. A subtype
 * switch applies the language, posts FUNCTION_SWITCH_ENTRY, also posts KEYBOARD_REFRESH when the
 * debug flag is set, and clears the last popup. bind registers with both InputManager and the
 * event bus.
 */
package app.keyboard.presenter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;

import app.event2.EventMessage;
import app.keyboard.suggestion.InputBoardHelper;

import app.subtype.FeatureGate;
import app.subtype.KeyboardSubtype;

import com.android.inputmethod.latin.LatinIME;
import com.bralerix.inputmethod.keyboard.ui.presenter.base.Presenter;
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView;
import com.bralerix.ui.LanguageChooserActivity;
import com.bralerix.ui.SettingsActivity;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import debug.DebugConfig;

import suggestion.SuggestionResult;

import input.InputEventListener;
import input.InputManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.popup3.KeyboardPopManager;

import textutil.TextUtil;

public class InputOptionsPresenter extends Presenter implements InputEventListener {
    private KeyboardView keyboardView;
    private AlertDialog optionsDialog;

    /**
     * The dialog is dismissed before launching. Index 0 targets the language chooser and 1 targets
     * settings; the task flags and the start call apply to every index.
     */
    private DialogInterface.OnClickListener itemClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            Intent intent = new Intent();
            switch (which) {
                case 0:
                    intent.setClass(view.getContext(), LanguageChooserActivity.class);
                    break;
                case 1:
                    intent.setClass(view.getContext(), SettingsActivity.class);
                    break;
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            view.getContext().startActivity(intent);
        }
    };

    private void showOptionsDialog() {
        // Without a window token there is nothing to attach the dialog to, because the layout
        // params below need that token.
        if (null == keyboardView || keyboardView.getWindowToken() == null) {
            return;
        }
        // A cached dialog is shown again rather than rebuilt; only unBind clears the cache.
        if (null != optionsDialog) {
            optionsDialog.show();
            return;
        }
        String title = view.getContext().getString(R.string.english_ime_input_options);
        CharSequence[] items = new CharSequence[]{view.getContext().getString(R.string.language_selection_title),
                view.getContext().getString(TextUtil.resolveTitleId(view.getContext(), SettingsActivity.class))};
        // Built on the LatinIME instance. Its window then takes the keyboard view's token and the
        // attached-dialog type so it sits on the keyboard's window. FLAG_ALT_FOCUSABLE_IM inverts
        // the window's input-method focus behavior as defined by WindowManager.LayoutParams.
        optionsDialog = new AlertDialog.Builder(LatinIME.getInstance())
                .setItems(items, itemClickListener)
                .setTitle(title)
                .create();
        optionsDialog.setCancelable(true);
        optionsDialog.setCanceledOnTouchOutside(true);
        Window window = optionsDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.token = keyboardView.getWindowToken();
        lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
        window.setAttributes(lp);
        window.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        optionsDialog.show();
    }


    @Override
    public void onStartInput(EditorInfo attribute, String stringText) {

    }

    @Override
    public void onRestartInput(EditorInfo attribute, String stringText) {

    }

    @Override
    public void onCandidatesUpdated(SuggestionResult suggestions) {

    }

    @Override
    public void onCandidatesShown(SuggestionResult suggestions, boolean isShow) {

    }

    @Override
    public void onTextCommitted(String text) {

    }

    @Override
    public void onFinishInput() {
        // Finishing input resumes the keyboard window's containers.
        LatinIME.getInstance().getKeyboardWindow().resumeContainers();
    }

    @Override
    public void onStartInputView() {
        // The dialog is shown each time the input view starts, subject to the window-token check.
        showOptionsDialog();
    }

    @Override
    public void onSelectionUpdated(int newSelStart, int newSelEnd) {
        InputBoardHelper.updateSuggestionSize(newSelStart, newSelEnd);
    }

    @Override
    public boolean isWordAccepted(String word) {
        // The subtype found for the word is applied only if it is enabled; otherwise nothing
        // changes. Both branches return true.
        KeyboardSubtype keyboardSubtype = FeatureGate.getInstance().getSubtype(word);
        if (FeatureGate.getInstance().getEnabledSubtypes().contains(keyboardSubtype)) {
            InputBoardHelper.applyLanguage(keyboardSubtype); // 设置激活功能
            EventBus.getDefault().post(new EventMessage(EventMessage.EventType.FUNCTION_SWITCH_ENTRY));
            if (DebugConfig.refreshKeyboard) {
                EventBus.getDefault().post(new EventMessage(EventMessage.EventType.KEYBOARD_REFRESH));
            }
            KeyboardPopManager.getInstance().clearLastPop();
        } else {
            return true;
        }
        return true;
    }

    @Override
    public boolean shouldHandleKey(int supportType) {
        // A positive value moves to the next subtype, and zero or below moves to the previous one.
        // The follow-up posts and popup clearing run for both directions, and the result is always
        // true.
        if (supportType > 0) {
            InputBoardHelper.applyLanguage(FeatureGate.getInstance().getNextSubtype()); // 设置激活功能
        } else {
            InputBoardHelper.applyLanguage(FeatureGate.getInstance().getPreviousSubtype()); // 设置激活功能
        }

        EventBus.getDefault().post(new EventMessage(EventMessage.EventType.FUNCTION_SWITCH_ENTRY));
        if (DebugConfig.refreshKeyboard) {
            EventBus.getDefault().post(new EventMessage(EventMessage.EventType.KEYBOARD_REFRESH));
        }
        KeyboardPopManager.getInstance().clearLastPop();
        return true;
    }

    @Override
    protected void bind(Object model) {
        keyboardView = (KeyboardView) this.view;
        InputManager.getInstance().addListener(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void unBind() {
        InputManager.getInstance().setListener(this);
        // An open dialog is dismissed and the reference is dropped, so the next showOptionsDialog
        // builds a fresh one.
        if (optionsDialog != null && optionsDialog.isShowing()) {
            optionsDialog.dismiss();
        }
        optionsDialog = null;
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage ev) {
        // Only KEYBOARD_REFRESH is handled here; it dismisses the dialog but keeps it cached for
        // reuse.
        if (ev.type == EventMessage.EventType.KEYBOARD_REFRESH) {
            if (optionsDialog != null && optionsDialog.isShowing()) {
                optionsDialog.dismiss();
            }
        }
    }
}
