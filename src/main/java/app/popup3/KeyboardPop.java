/*
 * Contract that KeyboardPopManager uses to show, hide, query and destroy a popup; show receives
 * the container the manager picks from isFullScreen.
 */
package app.popup3;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

public interface KeyboardPop {

    boolean isFullScreen();

    boolean isShowing();

    boolean isTouchable();

    boolean isBackable();

    boolean isSticky();

    void applyConfiguration(Configuration configuration);

    void show(ViewGroup viewGroup, PopupData data);

    void hide(Bundle bundle);

    void onDataBound(@Nullable PopupData data);

    void onDestroy();
}
