/*
 * Keeps static counters of how words reach the editor in the input method: completions by tap,
 * space or separator, corrections, associate taps, emoji and separator taps, and which dictionary
 * type a word came from. Each log method bumps one counter and writes it through logDebug. The
 * commit methods also record lastAction, so that a following logDelete charges the deletion to the
 * kind of commit that came before it. reportIfDue, called periodically, sends the summed tap
 * counts as an analytics event once more than six hours have passed, then zeros the counters.
 */
package app.stats;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.android.inputmethod.core.dictionary.internal.DictionaryInfo;
import app.image.Logger2;

import java.util.concurrent.TimeUnit;

import app.common.Analytics;

public class CommitStats {
    /**
     * Set by logCandidateCount; logAssociateTap reads it to decide between an associate tap and a
     * prev-associate tap.
     */
    public static boolean hasCandidates = false;

    /**
     * Start of the current six-hour window; 0 means reportIfDue has not run yet.
     */
    private static long lastResetTime = 0;

    private static final String TAG = "ZentaTra";

    /**
     * Within this class it is only zeroed, in reportIfDue.
     */
    public static int pendingCount;

    /**
     * Last commit kind, read by logDelete: 0 completion tap, 1 space completion, 2 separator
     * completion, 3 correction tap, 4 correction space, 5 correction symbol, 6 associate tap, 7
     * prev-associate tap; -1 means none.
     */
    private static int lastAction = -1;

    /**
     * True only when word1 is a strictly shorter prefix of word2: ("ca", "cat") is true, ("cat",
     * "cat") is false because equal length fails, and a null or empty argument gives false.
     */
    public static boolean isProperPrefix(String word1, String word2) {
        if (TextUtils.isEmpty(word1) || TextUtils.isEmpty(word2)) {
            return false;
        }

        if (word1.length() >= word2.length()) {
            return false;
        }

        return word2.startsWith(word1);
    }

//  完美
    private static int perfectCommitCount;
    private static int perfectDeleteCount;

//  补全
    private static int spaceCompleteCount;
    private static int completeTapCount;
    private static int separatorCompleteCount;
    private static int completeTimes;

//  纠错
    private static int correctTapCount;
    private static int correctSymbolCount;
    private static int correctSpaceCount;

//  联想
    private static int associateTapCount;
    private static int prevAssociateTapCount;
    private static int candidateTimes;

//  回删
    private static int completeSymbolCount;
    private static int deleteCompleteCount;
    private static int deleteSeparatorCount;
    private static int deleteCorrectSpaceCount;
    private static int deleteCorrectTapCount;
    private static int deleteCorrectSymbolCount;
    private static int deleteAssociateCount;
    private static int deletePrevAssociateCount;

//  纠错
    private static int correctTimes;

//  分隔符
    private static int separatorTapCount;

//  Emoji
    private static int emojiTapCount;

//  字典来源
    private static int downloadedDictCount;
    private static int historyDictCount;
    private static int ngramDictCount;
    private static int userDictCount;
    private static int hotDictCount;

    /**
     * Counts completion attempts and leaves lastAction alone, so a later delete is not charged to
     * it; logCorrectTimes behaves the same way.
     */
    public static void logCompleteTimes() {
        ++ completeTimes;
        logDebug("补全--次数: " + completeTimes);
    }

    public static void logCompleteTap() {
        ++ completeTapCount;
        lastAction = 0;
        logDebug("补全--点击--上屏: " + completeTapCount);
    }

    public static void logSeparatorComplete() {
        ++ separatorCompleteCount;
        lastAction = 2;
        logDebug("分隔符--补全---上屏: " + separatorCompleteCount);
    }

    public static void logSpaceComplete() {
        ++ spaceCompleteCount;
        lastAction = 1;
        logDebug("空格--补全---上屏: " + spaceCompleteCount);
    }

    public static void logCorrectTimes() {
        ++ correctTimes;
        logDebug("纠错--次数: " + correctTimes);
    }

    public static void logCorrectTap() {
        ++ correctTapCount;
        lastAction = 3;
        logDebug("纠错--点击--上屏: " + correctTapCount);
    }

    public static void logCorrectSymbol() {
        ++ correctSymbolCount;
        lastAction = 5;
        logDebug("纠错--符号--上屏: " + correctSymbolCount);
    }
    public static void logCorrectSpace() {
        ++ correctSpaceCount;
        lastAction = 4;
        logDebug("纠错--空格--上屏: " + correctSpaceCount);
    }

    /**
     * Charges one deletion to the counter for lastAction; a space completion (1) is counted in
     * completeSymbolCount. Cases 0 to 7 keep lastAction as it is, so further deletes land on the
     * same commit kind until another commit method overwrites it. Any other value is set to -1 and
     * nothing is counted.
     */
    public static void logDelete() {
        switch (lastAction) {
            case 0:
                ++ deleteCompleteCount;
                logDebug("回删--补全: " + deleteCompleteCount);
                break;
            case 1:
                ++ completeSymbolCount;
                logDebug("回删--补全--符号: " + completeSymbolCount);
                break;
            case 2:
                ++ deleteSeparatorCount;
                logDebug("回删--补全--符号: " + deleteSeparatorCount);
                break;
            case 3:
                ++ deleteCorrectTapCount;
                logDebug("回删--纠错--点击: " + deleteCorrectTapCount);
                break;
            case 4:
                ++ deleteCorrectSpaceCount;
                logDebug("回删--纠错--空格: " + deleteCorrectSpaceCount);
                break;
            case 5:
                ++ deleteCorrectSymbolCount;
                logDebug("回删--纠错--符号: " + deleteCorrectSymbolCount);
                break;
            case 6:
                ++ deleteAssociateCount;
                logDebug("回删--联想词: " + deleteAssociateCount);
                break;
            case 7:
                ++ deletePrevAssociateCount;
                logDebug("回删--前-联想词: " + deletePrevAssociateCount);
                break;
            default:
                lastAction = -1;
                break;
        }
    }

    /**
     * A null dictInfo is only logged. Type "main" counts as downloaded when isDownloadDict is true
     * and as ngram otherwise; unknown types are logged but not counted.
     */
    public static void logDictType(DictionaryInfo dictInfo, boolean isDownloadDict) {
        if (dictInfo == null) {
            logDebug("dict type null");
            return;
        }

        switch (dictInfo.mDictType) {
            case "main":
                if (isDownloadDict) {
                    ++ downloadedDictCount;
                    logDebug("dict type dl: " + downloadedDictCount);
                    break;
                }
                ++ ngramDictCount;
                logDebug("dict type ngram: " + ngramDictCount);
                break;
            case "history":
                ++historyDictCount;
                logDebug("dict type history: " + historyDictCount);
                break;
            case "user":
                ++ userDictCount;
                logDebug("dict type user: " + userDictCount);
                break;
            case "hot":
                ++ hotDictCount;
                logDebug("dict type hot: " + hotDictCount);
                break;
            default:
                logDebug("dict type other: " + dictInfo.mDictType);
                break;
        }
    }

    public static void logEmojiTap() {
        ++ emojiTapCount;
        logDebug("Emoji--点击: " + emojiTapCount);
    }

    public static void logPerfectTap() {
        ++ perfectCommitCount;
        logDebug("完美--点击---上屏: " + perfectCommitCount);
    }

    public static void logPerfectDelete() {
        ++ perfectDeleteCount;
        logDebug("完美--回删： " + perfectDeleteCount);
    }

    public static void logSeparatorTap() {
        ++ separatorTapCount;
        logDebug("分隔符--点击: " + separatorTapCount);
    }

    /**
     * Each candidate display also sets hasCandidates, which changes how later associate taps are
     * classified.
     */
    public static void logCandidateCount() {
        ++ candidateTimes;
        hasCandidates = true;
        logDebug("候选词--次数: " + candidateTimes);
    }

    /**
     * Counts an associate tap (lastAction 6) once candidates have been logged, and a
     * prev-associate tap (lastAction 7) otherwise.
     */
    public static void logAssociateTap() {
        if (hasCandidates) {
            ++ associateTapCount;
            lastAction = 6;
            logDebug("联想--点击--上屏: " + associateTapCount);
        } else {
            ++ prevAssociateTapCount;
            lastAction = 7;
            logDebug("前联想--点击--上屏: " + prevAssociateTapCount);
        }
    }

    /**
     * Checks the same "ZentaTra" string as TAG, so this tag's verbose level controls all output
     * here.
     */
    public static void logDebug(String s) {
        if (!Logger2.isVerboseLoggable("ZentaTra")){
            return;
        }
        Log.v(TAG, s);
    }

    public static void reportIfDue(Context context) {
        long now = System.currentTimeMillis();
        // The first call only starts the window, so the duration is 0 and nothing is sent.
        if (lastResetTime == 0) {
            lastResetTime = now;
        }
        long sessionDuration = now - lastResetTime;
        // Strictly more than six hours must pass, and the new window starts at now, not at the old
        // start plus six hours.
        if (sessionDuration > TimeUnit.HOURS.toMillis(6)) {

            // reset the stats and update the last reset time
            lastResetTime = now;
            Bundle params = new Bundle();
            // Example: complete taps 3, prev-associate 2, associate 4 and correct 1 send counts 10
            // in the suggest_click event.
            int countSum = completeTapCount + prevAssociateTapCount + associateTapCount + correctTapCount;
            params.putInt("counts", countSum);
            Analytics.getInstance().logEventWithFlags("suggest_click", params, 2);
            // lastAction and hasCandidates are left as they are, so they carry over into the new
            // window.
            pendingCount = 0;

            perfectCommitCount = 0;
            perfectDeleteCount = 0;

            spaceCompleteCount = 0;
            completeTapCount = 0;
            separatorCompleteCount = 0;

            correctTapCount = 0;
            correctSymbolCount = 0;
            correctSpaceCount = 0;

            associateTapCount = 0;

            completeSymbolCount = 0;
            deleteCompleteCount = 0;
            deleteCorrectSpaceCount = 0;
            deleteCorrectTapCount = 0;
            deleteCorrectSymbolCount = 0;
            deleteSeparatorCount = 0;

            completeTimes = 0;
            correctTimes = 0;
            candidateTimes = 0;

            separatorTapCount = 0;

            emojiTapCount = 0;

            prevAssociateTapCount = 0;
            deleteAssociateCount = 0;
            deletePrevAssociateCount = 0;

            downloadedDictCount = 0;
            historyDictCount = 0;
            ngramDictCount = 0;
            userDictCount = 0;
            hotDictCount = 0;
        }
    }
}
