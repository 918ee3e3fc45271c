package com.bralerix.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Lottie animation view whose height follows its width: height = width / ratio. A ratio of 0 (the default)
 * measures like a plain LottieAnimationView.
 */
public class RatioLottieView extends LottieAnimationView {
    private float mRatio;

    public RatioLottieView(Context context) {
        this(context, null);
    }

    public RatioLottieView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatioLottieView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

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
        super.onMeasure(widthMeasureSpec,
                RatioMeasure.heightSpec(widthMeasureSpec, heightMeasureSpec, mRatio));
    }
}
