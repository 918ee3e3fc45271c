package app.window;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import base.AppContextHolder;

/**
 * Tells the app's own screens about the keyboard window through local broadcasts: shown, hidden,
 * and that another input method was chosen. GravitySensorController listens for the first two.
 */
public class WindowStateNotifier {
    public static final String ACTION_SHOWN = "coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.KEYBOARD_SHOWN";
    public static final String ACTION_HIDDEN = "coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.KEYBOARD_HIDDEN";
    public static final String ACTION_SWITCHED_AWAY = "coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.IME_SWITCHED_AWAY";

    private static void send(String action) {
        LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getContext()).sendBroadcast(new Intent(action));
    }

    public static void onWindowShown() {
        send(ACTION_SHOWN);
    }

    public static void onWindowHidden() {
        send(ACTION_HIDDEN);
    }

    public static void onImeSwitchedAway() {
        send(ACTION_SWITCHED_AWAY);
    }
}
