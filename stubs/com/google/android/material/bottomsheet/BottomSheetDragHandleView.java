// Stand-in for Material's BottomSheetDragHandleView (Material 1.8 and later), which the served Material 1.4.0 lacks
// (newer Material needs resources that the API 29 framework of this build can't link): a grey handle bar that
// expands or collapses the bottom sheet it sits in when tapped.
package com.google.android.material.bottomsheet;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class BottomSheetDragHandleView extends AppCompatImageView implements View.OnClickListener {

    public BottomSheetDragHandleView(Context context) {
        this(context, null);
    }

    public BottomSheetDragHandleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable handle = new GradientDrawable();
        float density = getResources().getDisplayMetrics().density;
        handle.setColor(Color.GRAY);
        handle.setCornerRadius(2 * density);
        handle.setSize((int) (32 * density), (int) (4 * density));
        setImageDrawable(handle);
        setScaleType(ScaleType.CENTER);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        for (ViewParent p = getParent(); p instanceof View; p = p.getParent()) {
            View sheet = (View) p;
            if (sheet.getLayoutParams() instanceof CoordinatorLayout.LayoutParams
                    && ((CoordinatorLayout.LayoutParams) sheet.getLayoutParams()).getBehavior() instanceof BottomSheetBehavior) {
                BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(sheet);
                behavior.setState(behavior.getState() == BottomSheetBehavior.STATE_EXPANDED
                        ? BottomSheetBehavior.STATE_COLLAPSED : BottomSheetBehavior.STATE_EXPANDED);
                return;
            }
        }
    }
}
