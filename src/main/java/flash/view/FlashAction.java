/*
 * Pairs an action kind with an optional Intent that travels with it; the one-argument constructor
 * leaves the intent null.
 */
package flash.view;

import android.content.Intent;

public class FlashAction {
    public Action action;
    public Intent intent;

    public enum Action {
        Open,
        Close,
        Show,
        Dismiss,
        ClickFlash,
        BtnVisible,
        BtnGone
    }

    public FlashAction(Action action) {
        this(action, null);
    }

    public FlashAction(Action action, Intent intent) {
        this.action = action;
        this.intent = intent;
    }
}
