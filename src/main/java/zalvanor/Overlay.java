/*
 * Contract for an overlay bound to a parent and an anchor view: it is initialised with a context,
 * given PopupData, shown or hidden, and restored from a Bundle.
 */
package zalvanor;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import app.popup3.PopupData;

public interface Overlay {
    void attach(ViewGroup parent, View anchor, PopupData data);
    void setData(@Nullable PopupData data);
    void init(Context context);
    void hide();
    void setAnchor(View view);
    void restoreState(Bundle inState);
    void applyData(PopupData data);
    void show();
}
