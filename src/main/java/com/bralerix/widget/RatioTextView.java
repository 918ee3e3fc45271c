/*
 * Text view whose height can be tied to its width: setRatio keeps the ratio and requests layout,
 * and onMeasure swaps in the height spec from RatioMeasure before AppCompatTextView measures.
 */
package com.bralerix.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view whose height follows its width: height = width / ratio. A ratio of 0 (the default)
 * measures like a plain AppCompatTextView.
 */
public class RatioTextView extends AppCompatTextView {
    private float mRatio;

    public RatioTextView(Context context) {
        this(context, null);
    }

    public RatioTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatioTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only a changed ratio triggers a new layout; 0 turns the fixed height off.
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
        // The width spec passes through unchanged; with width 240 px and ratio 2 the height
        // becomes exactly 120 px.
        super.onMeasure(widthMeasureSpec,
                RatioMeasure.heightSpec(widthMeasureSpec, heightMeasureSpec, mRatio));
    }
}
