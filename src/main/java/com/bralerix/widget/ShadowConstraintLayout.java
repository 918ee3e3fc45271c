package com.bralerix.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;

/**
 * Constraint layout that casts a shadow on what lies under it (a bottom bar over a list).
 */
public class ShadowConstraintLayout extends ConstraintLayout {

    public ShadowConstraintLayout(Context context) {
        this(context, null);
    }

    public ShadowConstraintLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (ViewCompat.getElevation(this) == 0f) {
            ViewCompat.setElevation(this, 6f * context.getResources().getDisplayMetrics().density);
        }
    }
}
