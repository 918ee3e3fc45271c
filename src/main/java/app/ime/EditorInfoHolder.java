/*
 * Redirects the keyboard's input from the host app's field to an in-keyboard search editor and
 * back. bindSearchEditor finishes the service's input view, points the input connection's batch
 * connection at the editor's own connection, and restarts the view with the editor's EditorInfo.
 * restartInput undoes this and raises a one-shot flag that consumeRestart reads and clears.
 * setService has to run first, because binding, restarting and getActiveEditorInfo all call the
 * stored service.
 */
package app.ime;

import android.inputmethodservice.InputMethodService;
import android.view.inputmethod.EditorInfo;

import com.bralerix.widget.SearchEditText;

import input.InputManager;

public class EditorInfoHolder {

    private static volatile EditorInfoHolder instance = new EditorInfoHolder();
    private EditorInfo editorInfo;
    private InputMethodService service;
    private boolean restartPending = false;

    private EditorInfoHolder() {
    }

    public static EditorInfoHolder getInstance() {
        return instance;
    }

    /**
     * Returns true only once after each restartInput, then resets the flag.
     */
    public boolean consumeRestart() {
        if (restartPending) {
            restartPending = false;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Drops the bound search editor and restarts input on the service's own editor.
     */
    public void restartInput() {
        // Without a bound search editor there is nothing to undo, so the service is not restarted
        // and no flag is raised.
        if (editorInfo == null) {
            return;
        }
        editorInfo = null;
        if (InputManager.getInstance().getConnection() != null) {
            InputManager.getInstance().getConnection().setBatchConnection(null);
        }
        service.onStartInputView(service.getCurrentInputEditorInfo(), false);
        restartPending = true;
    }

    public EditorInfo getActiveEditorInfo() {
        return editorInfo != null
                ? editorInfo
                : service.getCurrentInputEditorInfo();
    }
    /**
     * Returns an empty string when neither the bound nor the service's editor info is available.
     */
    public String getPackageName() {
        EditorInfo info = getActiveEditorInfo();
        return info != null
                ? info.packageName
                : "";
    }

    public EditorInfo getEditorInfo() {
        return editorInfo;
    }

    public void setService(InputMethodService service) {
        this.service = service;
    }

    public void bindSearchEditor(SearchEditText  editText) {
        service.onFinishInputView(true);
        if (InputManager.getInstance().getConnection() != null) {
            InputManager.getInstance().getConnection().setBatchConnection(editText.onCreateInputConnection(null));
        }
        this.editorInfo = editText.getEditInfo();
        service.onStartInputView(editorInfo, false);
    }

}
