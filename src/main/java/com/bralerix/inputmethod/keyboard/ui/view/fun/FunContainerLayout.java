package com.bralerix.inputmethod.keyboard.ui.view.fun;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Root of the fun board: the big-emoji bar on top, the bottom bar of tabs, and the tab content
 * (FunContainerView) between them.
 */
public class FunContainerLayout extends RelativeLayout {

    public FunContainerLayout(Context context) {
        super(context);
    }

    public FunContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
