package app.menu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bralerix.menu.view.pop.PopViewGroup;

/**
 * The view a keyboard menu item opens inside the menu's pop area (theme list, clipboard, layout
 * settings...). show builds it with createView, tags it with this item and adds it to the child
 * with containerId (or to the area itself), telling a PopViewGroup's listener the title; hide takes
 * it out again.
 */
public abstract class BaseMenuView {
    private View view;

    protected abstract View createView(Context context);

    /** The view came in (title: the item's title). */
    protected void onShow(String id) {
    }

    /** The view left. */
    protected void onDestroy() {
    }

    public boolean isShowing() {
        return view != null && view.getParent() != null;
    }

    public void show(Context context, ViewGroup container, int containerId, String title) {
        if (isShowing()) {
            return;
        }
        view = createView(context);
        if (view == null) {
            return;
        }
        view.setTag(this);
        View target = container.findViewById(containerId);
        ViewGroup parent = target instanceof ViewGroup ? (ViewGroup) target : container;
        parent.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        view.setAlpha(0f);
        view.animate().alpha(1f).setDuration(150).start();
        onShow(title);
        if (container instanceof PopViewGroup && ((PopViewGroup) container).getPopListener() != null) {
            ((PopViewGroup) container).getPopListener().onTitleShown(this, title);
        }
    }

    public void hide(ViewGroup container) {
        if (view == null) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
        onDestroy();
        if (container instanceof PopViewGroup && ((PopViewGroup) container).getPopListener() != null) {
            ((PopViewGroup) container).getPopListener().onTitleHidden(this);
        }
    }
}
