/*
 * Lays out tag TextViews in rows that wrap. setTags turns each string into a styled, clickable
 * TextView child, and a click reports that tag's string to the listener. onMeasure and onLayout
 * repeat the same walk over visible children: each step advances x by the child's width plus
 * spacing and starts a new row when the next child would pass the right padding. Because of this,
 * the measured size and the placed positions agree. getTags reads the text back from the children
 * in order, casting every child to TextView.
 */
package com.bralerix.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Rows of tappable text tags that wrap onto the next line when a row is full.
 */
public class TagGroup extends ViewGroup {

    public interface OnTagClickListener {
        void onTagClick(String tag);
    }

    private final int mHorizontalSpacing;
    private final int mVerticalSpacing;
    private final int mHorizontalPadding;
    private final int mVerticalPadding;
    private OnTagClickListener mOnTagClickListener;

    public TagGroup(Context context) {
        this(context, null);
    }

    public TagGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mHorizontalSpacing = dp(8);
        mVerticalSpacing = dp(8);
        mHorizontalPadding = dp(12);
        mVerticalPadding = dp(4);
    }

    private int dp(float value) {
        // applyDimension returns a float and the cast truncates; at density 2.625, 8 dp gives 21.0
        // → 21 and 14 dp gives 36.75 → 36.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    /**
     * Replaces every tag; no argument clears the group.
     */
    public void setTags(String... tags) {
        removeAllViews();
        // An explicit null array leaves the group empty instead of failing in the loop; no
        // arguments gives an empty array and the same result.
        if (tags == null) {
            return;
        }
        for (String tag : tags) {
            addView(createTagView(tag));
        }
    }

    public String[] getTags() {
        String[] tags = new String[getChildCount()];
        for (int i = 0; i < tags.length; i++) {
            tags[i] = ((TextView) getChildAt(i)).getText().toString();
        }
        return tags;
    }

    private TextView createTagView(final String tag) {
        TextView view = new TextView(getContext());
        view.setText(tag);
        view.setSingleLine(true);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        view.setTextColor(Color.parseColor("#FF666666"));
        view.setPadding(mHorizontalPadding, mVerticalPadding, mHorizontalPadding, mVerticalPadding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#FFF2F2F2"));
        background.setCornerRadius(dp(14));
        view.setBackground(background);
        // The listener captures the string passed in, not the view's current text, so it reports
        // the original tag.
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at click time, so a listener set after setTags still receives
                // clicks.
                if (mOnTagClickListener != null) {
                    mOnTagClickListener.onTagClick(tag);
                }
            }
        });
        return view;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // With an UNSPECIFIED width there is no wrap limit and every tag stays on one row.
        int maxRight = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        int usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // measureChild folds the group's padding and the child's layout params into the
            // parent's specs.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Wraps only when the tag would cross maxRight and is not first in its row, so a tag
            // wider than the row sits alone on its own line. With maxRight 300, padding 0, spacing
            // 21 and tags 120 wide: the first starts at 0, the second at 141 and ends at 261, and
            // the third would end at 402, so it wraps.
            if (x + w > maxRight && x > getPaddingLeft()) {
                x = getPaddingLeft();
                y += rowHeight + mVerticalSpacing;
                rowHeight = 0;
            }
            // Records the right edge before the trailing spacing is added, so the last gap never
            // widens the group.
            usedWidth = Math.max(usedWidth, x + w);
            x += w + mHorizontalSpacing;
            rowHeight = Math.max(rowHeight, h);
        }
        // EXACTLY takes the given width; otherwise the widest row plus right padding is used,
        // capped by the size under AT_MOST.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize : usedWidth + getPaddingRight();
        if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(width, widthSize);
        }
        // Last row's top plus its tallest child plus bottom padding; resolveSize applies the
        // height spec's mode.
        int height = resolveSize(y + rowHeight + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The wrap limit comes from the final bounds; when they match the measured width, rows
        // break at the same children as in onMeasure.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x + w > maxRight && x > getPaddingLeft()) {
                x = getPaddingLeft();
                y += rowHeight + mVerticalSpacing;
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + mHorizontalSpacing;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
