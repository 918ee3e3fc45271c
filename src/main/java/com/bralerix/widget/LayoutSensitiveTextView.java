package com.bralerix.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view that reports its laid-out size, so a caller can pick its text once the width is known.
 */
public class LayoutSensitiveTextView extends AppCompatTextView {

    public interface OnLayoutCallback {
        void onLayout(int width, int height);
    }

    private OnLayoutCallback mOnLayoutCallback;

    public LayoutSensitiveTextView(Context context) {
        super(context);
    }

    public LayoutSensitiveTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LayoutSensitiveTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnLayoutCallback(OnLayoutCallback callback) {
        mOnLayoutCallback = callback;
    }

    /**
     * The callback runs only when the size changed, so text it sets (which lays the view out
     * again at the same size) does not call it back in a loop.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed && mOnLayoutCallback != null) {
            mOnLayoutCallback.onLayout(right - left - getTotalPaddingLeft() - getTotalPaddingRight(),
                    bottom - top - getTotalPaddingTop() - getTotalPaddingBottom());
        }
    }
}
