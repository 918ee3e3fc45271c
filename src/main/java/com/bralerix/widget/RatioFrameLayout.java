/*
 * Frame layout whose height can be tied to its width: setRatio stores the ratio and asks for a new
 * layout, and onMeasure hands the width spec to RatioMeasure, which returns the height spec to
 * use.
 */
package com.bralerix.widget;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.FrameLayout;

/**
 * Frame layout whose height follows its width: height = width / ratio. A ratio of 0 (the default)
 * measures like a plain FrameLayout.
 */
public class RatioFrameLayout extends FrameLayout {
    private float mRatio;

    public RatioFrameLayout(Context context) {
        this(context, null);
    }

    public RatioFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatioFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A repeated ratio skips the layout pass; setting 0 returns to plain FrameLayout measuring.
     */
    public void setRatio(float ratio) {
        if (mRatio != ratio) {
            mRatio = ratio;
            requestLayout();
        }
    }

    public float getRatio() {
        return mRatio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: an exact width of 300 px with ratio 1.5 gives an exact height of 200 px.
        super.onMeasure(widthMeasureSpec,
                RatioMeasure.heightSpec(widthMeasureSpec, heightMeasureSpec, mRatio));
    }
}
