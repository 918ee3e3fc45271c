/*
 * Counts commits and key presses within a typing session. onCommit starts a session when the
 * field's text is empty and counts later commits; onKeyTyped counts keys; onFinishInput, or
 * onStartInput with z true, ends it. Every step is gated by isActive(), which returns false, so
 * none of the fields ever change.
 */
package app.allemex;

import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;

import input.InputConnector;
import input.InputManager;

class TypingStats {
    private long startTime;
    private boolean active;
    private int typedCount;
    private int keyCount;

    // 统计功能已关闭
    private boolean isActive() {
        return false;
    }

    private void startSession() {
        if (!isActive()) return;
        this.startTime = System.currentTimeMillis();
        this.active = true;
        // A new session starts with typedCount 1 and keyCount 0.
        this.typedCount = 1;
        this.keyCount = 0;
    }

    private void endSession() {
        if (!isActive()) return;
        // startTime -1 marks that no session is running.
        this.startTime = -1;
        this.active = false;
        this.typedCount = 0;
        this.keyCount = 0;
    }

    public void onStartInput(EditorInfo editorInfo, boolean z) {
        // Reads the active field directly instead of isActive(), so this path depends on a session
        // having started.
        if (z && active) {
            endSession();
        }
    }

    public void onFinishInput() {
        if (!isActive()) return;
        endSession();
    }

    public void onSelectionUpdate() {
    }

    public void onCommit() {
        if (!isActive()) return;
        InputConnector connection = InputManager.getInstance().getConnection();
        // A missing connection counts as empty text and so starts a session.
        CharSequence cs = connection == null ? "" : connection.getFullText();
        boolean isBlank = TextUtils.isEmpty(cs);
        // Empty text restarts the session even if one is active, and the return keeps that commit
        // from adding to typedCount.
        if (isBlank) {
            startSession();
            return;
        }
        if (active) {
            typedCount++;
        }
    }

    public void onKeyTyped() {
        if (!isActive()) return;
        if (active) {
            keyCount++;
        }
    }
}
