/*
 * Singleton holding per-input-session counters and flags for the editor, all cleared together by
 * reset. onInputFinished is the main entry point, and it does nothing when the remote config key
 * effect_sent is "0". On a sent finish it calls recordEvent if the previous finish left an empty
 * editor, and every finish then clears all state. recordEvent reads the editor text through
 * InputManager's current connection and clears state only when that text is non-empty.
 */
package app.stats;

import android.view.inputmethod.EditorInfo;

import app.graphics.RemoteConfig;
import input.InputConnector;
import input.InputManager;

public class EfficientInputTracker {
    private static EfficientInputTracker instance = new EfficientInputTracker();
    private boolean efficientFlag;
    private boolean inputStarted;
    private boolean discardFlag;
    /**
     * True at start and after a sent finish; an unsent finish sets it to whether the editor was
     * empty.
     */
    private boolean textEmpty;
    private long lastEventTime;
    private long firstCommitTime;
    private int textLength;
    private int counter;

    public int wordCount;
    public int lengthCount;
    public int pageCount;
    public int tapCount;
    public int deleteCount;
    public int sentCount;
    public int symbolCount;
    public int discardCount;
    public int spaceCount;
    public int switchCount;
    public int shiftCount;
    public int optionCount;
    public int newlineCount;
    public int cursorMoveCount;

    private void recordEvent(String event) {
        InputConnector connector = InputManager.getInstance().getConnection();
        String fullText = connector == null ? "" : connector.getFullText();
        textLength = fullText.length();

        // A missing connection counts as empty text, which leaves all state untouched.
        if (textLength == 0) return;

        lastEventTime = System.currentTimeMillis();
        reset();
    }

    private void reset() {
        lastEventTime = 0;
        efficientFlag = false;
        firstCommitTime = 0;
        inputStarted = false;
        discardFlag = false;
        textEmpty = true;
        counter = 0;
        wordCount = 0;
        lengthCount = 0;
        pageCount = 0;
        tapCount = 0;
        deleteCount = 0;
        sentCount = 0;
        symbolCount = 0;
        discardCount = 0;
        spaceCount = 0;
        switchCount = 0;
        shiftCount = 0;
        optionCount = 0;
        newlineCount = 0;
        cursorMoveCount = 0;
        textLength=0;
    }

    private EfficientInputTracker() {
        reset();
    }

    public static EfficientInputTracker getInstance() {
        return instance;
    }

    public void recordDiscard() {
        recordEvent("keyboard_input_discard");
    }

    public void setInputStarted(boolean set) {
        inputStarted = set;
    }

    /**
     * Keeps only the first time since the last reset; 0 means unset, so passing 0 changes nothing.
     */
    public void setFirstCommitTime(long time) {
        if (firstCommitTime == 0) {
            firstCommitTime = time;
        }
    }

    public void onInputFinished(EditorInfo attribute, boolean sent) {
        if ("0".equals(RemoteConfig.getInstance().getString("effect_sent"))){
            return;
        }

        // Stays true for a sent finish, so the next session starts with textEmpty true.
        boolean emptyText = true;
        if (!sent) {
            InputConnector connector = InputManager.getInstance().getConnection();
            emptyText = (connector == null ? "" : connector.getFullText()).isEmpty();
        } else if (textEmpty) {
            recordEvent("keyboard_input_efficient");
        }

        // Every finish that passes the config check clears all state; an unsent finish then keeps
        // whether the editor text was empty.
        reset();
        textEmpty = emptyText;
    }

    public void incrementCounter() {
        counter++;
    }
}
