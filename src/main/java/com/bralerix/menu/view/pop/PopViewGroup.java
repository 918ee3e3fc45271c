package com.bralerix.menu.view.pop;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.menu.BaseMenuView;

/**
 * The area of a keyboard menu or board where a menu item opens its own view (BaseMenuView.show).
 * Its listener hears when an item's view with its title comes in and when it goes.
 */
public class PopViewGroup extends FrameLayout {

    public interface PopListener {
        void onTitleShown(BaseMenuView tag, String title);

        void onTitleHidden(BaseMenuView tag);
    }

    private PopListener popListener;

    public PopViewGroup(Context context) {
        super(context);
    }

    public PopViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPopListener(PopListener listener) {
        popListener = listener;
    }

    public PopListener getPopListener() {
        return popListener;
    }
}
