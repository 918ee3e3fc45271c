package tracking;

import com.android.inputmethod.latin.ComposingState;

import app.image.Logger2;

/**
 * Logs the revert state met by a delete after a commit.
 */
public final class ComposingTracker {
    private ComposingTracker() {
    }

    public static void record(ComposingState state) {
        if (state != null && state.canRevert()) {
            Logger2.logInfo("xthkb", "delete after commit of '" + state.composingWord + "'");
        }
    }
}
