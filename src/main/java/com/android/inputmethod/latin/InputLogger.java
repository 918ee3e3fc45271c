/*
 * Writes commit, auto-correction and revert events to Logger2 at info level under one shared tag,
 * one formatted message per call.
 */
package com.android.inputmethod.latin;

import app.image.Logger2;

/**
 * Debug log of what the input logic commits, corrects and reverts.
 */
public final class InputLogger {
    private static final String TAG = "xthkb";

    private InputLogger() {
    }

    public static void logCommit(String committed, String typedWord, String suggestion) {
        Logger2.logInfo(TAG, "commit '" + committed + "' typed '" + typedWord + "' chosen '" + suggestion + "'");
    }

    public static void logCorrection() {
        Logger2.logInfo(TAG, "auto-correction committed");
    }

    /**
     * The message shows the committed text, the word before it, and the text it was reverted to,
     * each in quotes.
     */
    public static void logRevert(String committed, String previousWord, String restored) {
        Logger2.logInfo(TAG, "revert '" + committed + "' after '" + previousWord + "' back to '" + restored + "'");
    }
}
