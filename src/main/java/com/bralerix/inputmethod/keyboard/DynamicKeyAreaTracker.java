/*
 * Collects debug statistics about dynamic key-area corrections, all in static state shared by
 * every caller. recordCorrection marks a correction as active, remembers both labels and appends
 * to a text log. The next key input then counts it as accepted, or counts an earlier accepted one
 * as rejected. onWordCommitted counts a revert when the word ends on the original key rather than
 * the corrected one. resetIfExpired is the periodic entry point: within a two-hour window it only
 * drops transient flags, and after the window it clears every counter.
 */
package com.bralerix.inputmethod.keyboard;

import android.text.TextUtils;
import android.util.Log;

import debug.DebugConfig;
import app.subtype.FeatureGate;
import app.image.Logger2;

public class DynamicKeyAreaTracker {
    private static boolean enabled;

    private static boolean correctionActive;
    private static boolean awaitingVerify;
    private static int correctionCount;
    private static int acceptedCount;
    private static int rejectedCount;
    private static int revertCount;
    private static StringBuilder correctionLog = new StringBuilder();
    private static String correctedLabel;
    private static String originalLabel;

    private static long lastSessionTime = 0;

    public static void updateEnabled() {
        // Enabled only when the debug flag is set and the current subtype locale is exactly
        // "en_US"; the result is cached, so isEnabled reflects the state at the last call here.
        enabled = DebugConfig.debugEnabled && "en_US".equals(FeatureGate.getCurrentSettings().getSubtype().getLocale());
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void onScrollIdle() {
        scrollIdleCount++;
    }

    private static int scrollIdleCount;

    public static void recordCorrection(String correctedKey, String originalKey) {
        correctionActive = true;
        correctionCount++;
        correctedLabel = correctedKey;
        originalLabel = originalKey;
        // Each entry is "millis,corrected,original;", so the log grows by one such record per
        // correction until resetAll empties it.
        correctionLog.append(System.currentTimeMillis()).append(",").append(correctedKey).append(",").append(originalKey).append(";");
        if (Logger2.isVerboseLoggable("DynamicKeyAreaUtil")) {
            Log.i("DynamicKeyAreaUtil", String.format(
                    "dynamicCorrectHappened, originKeyLabel: %s, correctKeyLabel: %s.", originalKey, correctedKey
            ));
        }
    }

    public static void onNextKeyInput() {
        // Trace: recordCorrection sets the flag, the next key raises acceptedCount and starts
        // awaiting verification, and a further key with no new correction raises rejectedCount and
        // drops the pending labels; the flag is cleared on every path.
        if (correctionActive) {
            acceptedCount++;
            awaitingVerify = true;
        } else if (awaitingVerify) {
            rejectedCount++;
            clearPending();
        }
        clearCorrectionFlag();
    }

    public static void onWordCommitted(Key endKey) {
        // A revert needs a pending correction, and the end key's label must equal the original
        // label and differ from the corrected one; endKey must be non-null in that case because
        // its label is read.
        if (awaitingVerify && correctedLabel != null) {
            if (!TextUtils.equals(correctedLabel, endKey.getLabel())
                    && TextUtils.equals(originalLabel, endKey.getLabel())) {
                revertCount++;
            }
        }
        clearPending();
    }

    private static void resetAll() {
        correctionActive = false;
        correctionCount = 0;
        acceptedCount = 0;
        rejectedCount = 0;
        revertCount = 0;
        // Deleting the whole range empties the existing builder instead of replacing it.
        correctionLog.delete(0, correctionLog.length());
        scrollIdleCount = 0;
        clearPending();
    }

    public static void resetIfExpired() {
        if (!DebugConfig.debugEnabled) return;
        long now = System.currentTimeMillis();
        // The first call only stamps the time and keeps all counters.
        if (lastSessionTime == 0) {
            lastSessionTime = now;
            return;
        }
        // 2 * 60 * 60 * 1000 = 7,200,000 ms. lastSessionTime is not advanced inside the window, so
        // the two hours are measured from the last reset, not from the last call.
        if (now - lastSessionTime < 2 * 60 * 60 * 1000) {
            clearCorrectionFlag();
            clearPending();
            return;
        }
        lastSessionTime = now;
        resetAll();
    }

    public static void clearPending() {
        awaitingVerify = false;
        correctedLabel = null;
        originalLabel = null;
    }

    public static void clearCorrectionFlag() {
        correctionActive = false;
    }
}
