/*
 * PopupWindow that notifies one listener before each dismiss and will not show over a view lacking
 * a window token.
 */
package app.keyboard.onehand;

import android.view.View;
import android.widget.PopupWindow;

public class DismissablePopup extends PopupWindow {
    private DismissListener dismissListener;

    public interface DismissListener {
        void onDismiss();
    }

    public DismissablePopup(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    public void setDismissListener(DismissListener listener) {
        this.dismissListener = listener;
    }

    @Override
    public void dismiss() {
        // The listener runs before the window closes, so at that moment the popup still reports
        // itself as showing.
        if (this.dismissListener != null) {
            this.dismissListener.onDismiss();
        }
        super.dismiss();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // A view without a window token has no window to attach to, so the call is skipped
        // silently.
        if (parent != null && parent.getWindowToken() != null) {
            super.showAtLocation(parent, gravity, x, y);
        }
    }
}
