/*
 * Base for popups that PopupManager tracks: subclasses create the window in buildPopup and show it
 * in showPopup, while dismissPopup closes it, unregisters it and drops the reference.
 */
package app.keyboard.onehand;

import android.content.Context;
import android.view.View;

public abstract class BasePopup {

    protected DismissablePopup popup;

    protected abstract void buildPopup(Context context);

    protected abstract void showPopup(View view);

    protected void dismissPopup() {
        if (popup != null && popup.isShowing()) {
            try {
                popup.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        PopupManager.getInstance().remove(this);
        this.popup = null;
    }

    public boolean isShowing() {
        if (popup == null) {
            return false;
        }
        return popup.isShowing();
    }
}
