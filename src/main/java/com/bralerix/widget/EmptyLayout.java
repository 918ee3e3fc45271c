package com.bralerix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Frame that switches a page between its content (the children declared in the layout), an empty /
 * error view (inflated on setup, handed to the listener so the page can bind its retry button) and a
 * loading spinner.
 */
public class EmptyLayout extends FrameLayout {

    public interface EmptyLayoutListener {
        default void onInit() {
        }

        /** The empty view has been inflated; bind its title and retry button here. */
        void onEmptyViewCreated(View emptyView);

        default void onShow() {
        }

        default void onHide() {
        }
    }

    private EmptyLayoutListener mListener;
    private final List<View> mContentViews = new ArrayList<>();
    private View mEmptyView;
    private ProgressBar mLoadingView;

    public EmptyLayout(Context context) {
        super(context);
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setEmptyLifeCycle(EmptyLayoutListener listener) {
        mListener = listener;
    }

    /** Creates the empty and loading views once; the children already present become the content. */
    public void setup() {
        if (mEmptyView != null) {
            return;
        }
        if (mListener != null) {
            mListener.onInit();
        }
        for (int i = 0; i < getChildCount(); i++) {
            mContentViews.add(getChildAt(i));
        }
        mEmptyView = LayoutInflater.from(getContext()).inflate(R.layout.view_empty_layout, this, false);
        mEmptyView.setVisibility(GONE);
        addView(mEmptyView);
        mLoadingView = new ProgressBar(getContext());
        mLoadingView.setVisibility(GONE);
        addView(mLoadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        if (mListener != null) {
            mListener.onEmptyViewCreated(mEmptyView);
        }
    }

    public void showContent(boolean show) {
        setup();
        for (View view : mContentViews) {
            view.setVisibility(show ? VISIBLE : GONE);
        }
    }

    public void showEmpty(boolean show) {
        setup();
        boolean wasShown = mEmptyView.getVisibility() == VISIBLE;
        mEmptyView.setVisibility(show ? VISIBLE : GONE);
        if (mListener != null && wasShown != show) {
            if (show) {
                mListener.onShow();
            } else {
                mListener.onHide();
            }
        }
    }

    public void showLoading(boolean show) {
        setup();
        mLoadingView.setVisibility(show ? VISIBLE : GONE);
    }
}
