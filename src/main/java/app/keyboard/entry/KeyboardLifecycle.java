package app.keyboard.entry;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.inputmethod.EditorInfo;

/**
 * Klavyenin yasam dongusu olaylari.
 */
public interface KeyboardLifecycle {
    /** Aktiflik degisince. */
    void onActiveChanged(boolean active);
    /** Klavye gosterilince. */
    default void onShowKeyboard() {
    }
    /** Klavye gizlenince. */
    void onHideKeyboard();
    /** Klavye penceresi gizlenince. */
    default void onWindowHidden() {
    }
    /** Input view baslayinca. */
    void onStartInputView(EditorInfo info, boolean restarting);
    /** Input yeniden baslayinca. */
    void onRestartInput(EditorInfo info, boolean restarting);
    /** View olusturulurken. */
    void createView(Context context);
    /** Secim guncelleninse. */
    void onUpdateSelection(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd,
                           int candidatesStart, int candidatesEnd);
    /** Input degisince. */
    void onInputChanged();
    /** Klavye baslayinca. */
    void onKeyboardStarted();
    /** View baglaninca. */
    void onViewAttached(View rootView);
    /** Klavye kapatilinca. */
    void onKeyboardClosed();
    /** Konfig degisince. */
    void onConfigurationChanged(Configuration newConfig);
    /** Olusturulurken. */
    void onCreate();
    /** Yok edilirken. */
    void onDestroy();
}
