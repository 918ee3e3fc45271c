/*
 * Menu row contract: inflate the view, expose a click listener, react to show and dismiss.
 */
package ui.menu;

import android.view.LayoutInflater;
import android.view.View;

public interface MenuItem2 {

    String getTitle();

    View createView(LayoutInflater inflater);

    ItemListener getListener();

    void onDismiss();

    void onShow();
}
