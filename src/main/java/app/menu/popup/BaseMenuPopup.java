/*
 * Keeps one PopMenuView per popup behind a weak reference and returns it from getView. A new view
 * is built when none exists, when needsRebuild is set, or when the titles of freshly built items
 * differ from the shown ones. Each build makes a KeyboardMenu over the new view's pop container
 * and copies the stored listener into the view. show and dismiss pass through to the current view;
 * show reads viewRef directly, so getView must have run first.
 */
package app.menu.popup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.menu.KeyboardMenu;
import ui.menu.MenuItem2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class BaseMenuPopup implements MenuPopup {

    protected WeakReference<PopMenuView> viewRef;
    protected boolean needsRebuild = false;
    /**
     * Only copied into a view when createView runs, so a listener set later reaches an existing
     * view only after a rebuild.
     */
    protected MenuPopupListener listener;
    private KeyboardMenu popHelper;

    /**
     * popHelper is created anew for every view, from that view's pop container, so a rebuilt
     * view's items open their panels in it.
     */
    private PopMenuView createView(Context context, final ViewGroup anchorView) {
        PopMenuView root = new PopMenuView(context, anchorView);
        popHelper = new KeyboardMenu(root.getPopContainer());

        ArrayList<MenuItem2> items = popHelper.buildMenuItems(context);
        root.setItems(items);

        root.setMenuListener(listener);
        viewRef = new WeakReference<>(root);

        return root;
    }

    @Override
    public boolean isShowing() {
        if (viewRef == null) {
            return false;
        }
        PopMenuView menuView = viewRef.get();
        // Showing means the view is still alive and attached to some parent.
        return menuView != null && menuView.getParent() != null;
    }

    @Override
    public void setMenuPopupListener(MenuPopupListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(Context context, ViewGroup anchorView) {
        if (viewRef == null || viewRef.get() == null || needsRebuild) {
            PopMenuView root = createView(context, anchorView);
            needsRebuild = false;
            return root;
        }

        PopMenuView root = viewRef.get();
        // Items are rebuilt on each call just to compare them; shown titles [A, B] against new [A,
        // C] give a new view, while equal titles keep the old view and its old items.
        ArrayList<MenuItem2> items = popHelper.buildMenuItems(context);
        if (!isSameItems(root.items, items)) {
            root = createView(context, anchorView);
            needsRebuild = false;
        }
        return root;
    }

    @Override
    public void dismiss() {
        if (viewRef == null)
            return;

        PopMenuView root = viewRef.get();
        if (root == null)
            return;

        root.dismissMenu();
    }

    // Two item lists are considered the same when their titles match in order.
    protected boolean isSameItems(List<MenuItem2> items1, List<MenuItem2> items2) {
        if (items1.size() != items2.size()) {
            return false;
        }

        for (int i = 0; i < items1.size(); i++) {
            if (!items1.get(i).getTitle().equals(items2.get(i).getTitle())) {
                return false;
            }
        }

        return true;
    }

    @Override
    public void show() {
        PopMenuView root = viewRef.get();
        if (root == null) {
            return;
        }
        root.showMenu();
    }

    public interface MenuPopupListener {
        void onShow();

        void onDismiss();

        void onDismissClick();
    }
}
