/*
 * Contract for a popup menu that supplies its view for an anchor, shows, dismisses and reports
 * state.
 */
package app.menu.popup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public interface MenuPopup {
    boolean isShowing();

    void setMenuPopupListener(BaseMenuPopup.MenuPopupListener menuPopupListener);

    View getView(Context context, ViewGroup viewGroup);

    void dismiss();

    void show();
}
