package com.bralerix.ui.adapter.holder;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * The arrow of an expandable group row: points down while the group is collapsed and up while it
 * is expanded, turning over when the state changes by a tap.
 */
public class ExpandableItemIndicator extends AppCompatImageView {
    private static final long TURN_DURATION = 200;

    public ExpandableItemIndicator(Context context) {
        super(context);
    }

    public ExpandableItemIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableItemIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setExpandedState(boolean isExpanded, boolean animate) {
        float rotation = isExpanded ? 180f : 0f;
        animate().cancel();
        if (animate) {
            animate().rotation(rotation).setDuration(TURN_DURATION).start();
        } else {
            setRotation(rotation);
        }
    }
}
