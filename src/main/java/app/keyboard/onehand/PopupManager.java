/*
 * Process-wide registry of BasePopup objects. show builds and shows a popup the first time it sees
 * it and then records it, or only reshows one already recorded; BasePopup.dismissPopup unregisters
 * itself through remove, and dismissAll closes every recorded popup.
 */
package app.keyboard.onehand;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class PopupManager {
    private static PopupManager instance = new PopupManager();

    private List<BasePopup> popups;

    private PopupManager() {
        popups = new ArrayList<>();
    }

    public static PopupManager getInstance() {
        return instance;
    }

    public void dismiss(BasePopup p) {
        if (p != null) {
            p.dismissPopup();
        }
    }

    public void dismissAll() {
        if (popups != null && popups.size() > 0) {
            // Iterates over a copy because each dismissPopup calls remove, which changes popups
            // during the loop.
            List<BasePopup> tempList = new ArrayList<>();
            tempList.addAll(popups);
            for (BasePopup p : tempList) {
                if (p != null) {
                    p.dismissPopup();
                }
            }
            tempList.clear();
            popups.clear();
        }
    }

    public List<BasePopup> getPopups() {
        return popups;
    }

    public void remove(BasePopup popup) {
        if (popup != null) {
            popups.remove(popup);
        }
    }

    /**
     * A null anchor or popup does nothing; the anchor's context is used when building.
     */
    public void show(View alignView, BasePopup popup) {
        if (alignView != null && popup != null) {
            if (popups.contains(popup)) {
                if (!popup.isShowing()) {
                    popup.showPopup(alignView);
                }
            } else {
                Context context = alignView.getContext();
                popup.buildPopup(context);
                popup.showPopup(alignView);
                popups.add(popup);
            }
        }
    }
}
