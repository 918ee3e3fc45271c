/*
 * Singleton facade that forwards keyboard lifecycle, suggestion and typing calls to three
 * collaborators built in the constructor: TopEntryState, EmojiAllemexTracker and TypingStats.
 * Callers use getInstance(), but the constructor is public, so further instances with their own
 * collaborators can be created. Reset and restart come as a pair: onKeyboardReset releases
 * top-entry state and onRestart loads it again.
 */
package app.allemex;

import android.view.inputmethod.EditorInfo;

import com.bralerix.app.consts.FeatureFlags;
import suggestion.SuggestionResult;

/**
 * Process-wide entry point. It routes keyboard lifecycle events to the top-entry state, the emoji
 * allemex tracker and typing stats.
 */
public class AllemexManager {
    // 单例模式
    private static volatile AllemexManager instance;

    private TopEntryState topEntry;
    private EmojiAllemexTracker allemex;
    private TypingStats typingStats;

    public AllemexManager() {
        topEntry = new TopEntryState();
        allemex = new EmojiAllemexTracker();
        typingStats = new TypingStats();
    }

    // 双重检查锁定单例
    public static AllemexManager getInstance() {
        // The outer check skips locking once the instance exists; the inner check under the class
        // lock stops two threads that both saw null from each building one, and the volatile field
        // makes the constructed object visible to other threads.
        if (instance == null) {
            synchronized (AllemexManager.class) {
                if (instance == null) {
                    instance = new AllemexManager();
                }
            }
        }
        return instance;
    }

    /**
     * TypingStats ends an active session only when z is true.
     */
    public void onStartInput(EditorInfo editorInfo, boolean z) {
        typingStats.onStartInput(editorInfo, z);
    }

    public void onCandidatesUpdated(int i, boolean z) {
    }

    /**
     * The order is: release top-entry state so the next onRestart() reloads it, end any typing
     * session, then clear the allemex started flag.
     */
    public void onKeyboardReset() {
        topEntry.release();
        typingStats.onFinishInput();
        allemex.resetStarted();
    }

    /**
     * reinitialize only reloads if onKeyboardReset released the state first; otherwise the atomic
     * flag in TopEntryState makes it a no-op.
     */
    public void onRestart() {
        topEntry.reinitialize();
        typingStats.onSelectionUpdate();
    }

    public void onAllemexReset() {
        allemex.resetStarted();
    }

    public boolean isTraceEnabled() {
        return allemex.isTraceEnabled();
    }

    public void traceAllemexShow(int type) {
        allemex.traceShow(type);
    }

    public void onSuggestionShown(int position) {
    }

    public void traceAllemexClick(int type) {
        allemex.traceClick(type);
    }

    public void onSuggestionSelected(int position) {
    }

    /**
     * start() only sets the tracker's started flag; onKeyboardReset and onAllemexReset clear it
     * again.
     */
    public void finishAllemex() {
        allemex.start();
    }

    public SuggestionResult getRandomSuggestions() {
        return allemex.createRandomSuggestions();
    }

    public SuggestionResult getSuggestions(String param) {
        return allemex.buildSuggestions(param);
    }

    public int getTopEntryPosition() {
        return topEntry.getPosition();
    }

    public void onCharTyped() {
        typingStats.onKeyTyped();
    }

    public void onTypingCheck() {
        typingStats.onCommit();
    }

    /**
     * True for any non-zero position, while shouldShowTopEntry needs exactly 3.
     */
    public boolean isTopEntryShown() {
        return topEntry.hasPosition();
    }

    public boolean isTopEntryEnabled() {
        return topEntry.isEnabled();
    }

    // 检查双重条件：
    public boolean shouldShowTopEntry() {
        // 1. 配置位置为3
        int configPosition = getTopEntryPosition();
        // TopEntryState reports 0 whenever the input language is Korean, so this check fails for
        // Korean.
        boolean isConfiguredForTop = (configPosition == 3);

        // 2. 功能开关已启用
        boolean isFeatureEnabled = FeatureFlags.isEnabled();

        // FeatureFlags.isEnabled() is called on every call, before the position test is used.
        return isFeatureEnabled && isConfiguredForTop;
    }

    public void setTopEntryEnabled(boolean enabled) {
        topEntry.setEnabled(enabled);
    }
}
