/*
 * Contract for a keyboard popup: show places it in a container at an anchor, onData and onChange
 * deliver PopupData, and boolean queries report pinned, floating, dismissible and GIF-search
 * states.
 */
package app.zalvanor;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import app.popup3.PopupData;

public interface PopLifecycle {

    void show(ViewGroup container, View anchor, PopupData data);

    void onData(@Nullable PopupData data);

    void attach(Context internal);

    boolean canShow();

    void bindView(View view);

    boolean isPinned();

    boolean isFloating();

    int getLayout();

    boolean isDismissible();

    void restore(Bundle bundle);

    void onChange(PopupData data);

    boolean isGifSearch();

    void reset2();
}
