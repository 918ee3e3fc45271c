package boards;

import android.content.Intent;

import board.BoardModule;

/**
 * A keyboard board that reads its launch intent's extras in readArguments (on the first launch and
 * on each later launch) and handles the back key in onBack.
 */
public abstract class BaseBoard extends BoardModule {

    @Override
    public void onReceiveIntent(Intent intent) {
        super.onReceiveIntent(intent);
        if (intent != null) {
            readArguments(intent);
        }
    }

    /** Reads the board's arguments from its launch intent. */
    public void readArguments(Intent arguments) {
    }

    @Override
    public boolean onBackPressed() {
        return onBack();
    }

    /** True when the board consumed the back key. */
    public boolean onBack() {
        return false;
    }
}
