package com.bralerix.inputmethod.keyboard.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Message shown in a keyboard panel whose content could not be loaded. In the retry state a tap
 * on it reports to its {@link ErrorViewListener}; in the empty state it only tells that there is
 * nothing to show.
 */
public class ErrorView extends LinearLayout implements View.OnClickListener {

    public interface ErrorViewListener {
        void onClick(ErrorView view);
    }

    private final TextView mMessageView;
    private ErrorViewListener mListener;

    public ErrorView(Context context) {
        this(context, null);
    }

    public ErrorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        mMessageView = new TextView(context);
        mMessageView.setGravity(Gravity.CENTER);
        mMessageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        mMessageView.setPadding(pad, pad, pad, pad);
        addView(mMessageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(this);
        reset();
    }

    public void setErrorViewListener(ErrorViewListener listener) {
        mListener = listener;
    }

    /** Back to the retry message; the listener already set stays. */
    public void reset() {
        mMessageView.setText(R.string.online_retry_btn);
    }

    /** Shows the retry message; a tap calls the listener. */
    public void showRetry(ErrorViewListener listener) {
        mListener = listener;
        reset();
    }

    /** Shows that there is nothing to show; taps do nothing. */
    public void showEmptyState() {
        mListener = null;
        mMessageView.setText(R.string.empty_data);
    }

    public void setColor(int color) {
        mMessageView.setTextColor(color);
    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            mListener.onClick(this);
        }
    }
}
