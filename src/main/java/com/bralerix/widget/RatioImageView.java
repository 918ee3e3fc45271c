package com.bralerix.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view whose height follows its width: height = width / ratio. A ratio of 0 (the default)
 * measures like a plain image view.
 */
public class RatioImageView extends AppCompatImageView {
    private float mRatio;
    private RoundedRatioImageView.ImageLoadCallback mImageLoadCallback;

    public RatioImageView(Context context) {
        this(context, null);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRatio(float ratio) {
        if (mRatio != ratio) {
            mRatio = ratio;
            requestLayout();
        }
    }

    /** Runs the callback now if the view is laid out, otherwise once it gets its size; null clears it. */
    public void setImageLoadCallback(RoundedRatioImageView.ImageLoadCallback callback) {
        mImageLoadCallback = callback;
        if (callback != null && getWidth() > 0 && getHeight() > 0) {
            mImageLoadCallback = null;
            callback.onSizeReady(this, getWidth(), getHeight());
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        RoundedRatioImageView.ImageLoadCallback callback = mImageLoadCallback;
        if (callback != null && w > 0 && h > 0) {
            mImageLoadCallback = null;
            callback.onSizeReady(this, w, h);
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
