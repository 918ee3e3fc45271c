/*
 * Inflates the keyboard search suggestion layout into this frame and keeps a reference to its tips
 * child. A click passed to onClick hides the tips view if it is showing, and setStatus stores an
 * integer status for callers.
 */
package com.bralerix.inputmethod.keyboard.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public class KeyboardSearchSuggestionView extends FrameLayout implements View.OnClickListener {
    private View tipsView;
    private int status;
    private Context context;

    public KeyboardSearchSuggestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Both constructors call this, so the layout is inflated whichever one is used; passing this
     * as the root attaches the inflated children straight to the frame.
     */
    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.kb_search_suggestion_view_layout, this);
        tipsView = findViewById(R.id.kb_search_sug_tips);
    }

    @Override
    protected void attachLayoutAnimationParameters(View child,
                                                   ViewGroup.LayoutParams params, int index, int count) {
        super.attachLayoutAnimationParameters(child, params, index, count);
    }

    @Override
    public void scheduleLayoutAnimation() {
        super.scheduleLayoutAnimation();
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public void onClick(View v) {
        // The null check covers a layout with no kb_search_sug_tips child, where findViewById
        // returned null; an already hidden view is left as it is.
        if (tipsView != null && tipsView.getVisibility() == View.VISIBLE) {
            tipsView.setVisibility(View.GONE);
        }
    }

    public KeyboardSearchSuggestionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
}
