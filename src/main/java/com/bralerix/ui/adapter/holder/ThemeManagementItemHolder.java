/*
 * Holder for a local theme tile in an expandable list. The item view itself must be a
 * LocalThemeView. buildUi with a position first sets side padding and content margins for a
 * two-column layout, then binds the theme and a click listener. Taps are passed, with the view and
 * theme, to the optional OnItemEntryClickListener.
 */
package com.bralerix.ui.adapter.holder;

import android.view.View;
import android.widget.FrameLayout;

import base.AppContextHolder;

import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;
import com.bralerix.widget.LocalThemeView;

import theme.BaseTheme;

import app.graphics.DensityUtils;

public class ThemeManagementItemHolder extends AbstractExpandableItemViewHolder {
    public LocalThemeView item;

    /**
     * Sizes are converted with the application context, so they do not depend on the item's own
     * context.
     */
    private int mMarginMax = DensityUtils.dp2px(AppContextHolder.getInstance().getContext(), 5.0F);
    private int mMarginMin = DensityUtils.dp2px(AppContextHolder.getInstance().getContext(), 3.0F);

    public ThemeManagementItemHolder(View itemView) {
        super(itemView);
        // The cast throws a ClassCastException unless the inflated root view is a LocalThemeView.
        item = (LocalThemeView) itemView;
    }

    /**
     * Even positions get 12 dp of left padding and content margins of 3 dp on the left and 5 dp on
     * the right; odd positions mirror this; margins are applied again only when they differ.
     */
    public void buildUi(final BaseTheme theme, boolean isSelectMode, int pos) {
        // Update margin
        if (pos % 2 == 0) {
            item.setPadding(DensityUtils.dp2px(item.getContext(), 12.0F), 0, 0, 0);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) item.contentLayout.getLayoutParams();
            if (lp.leftMargin != mMarginMin || lp.rightMargin != mMarginMax) {
                lp.leftMargin = mMarginMin;
                lp.rightMargin = mMarginMax;
                item.contentLayout.setLayoutParams(lp);
            }
        } else {
            item.setPadding(0, 0, DensityUtils.dp2px(item.getContext(), 12.0F), 0);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) item.contentLayout.getLayoutParams();
            if (lp.leftMargin != mMarginMax || lp.rightMargin != mMarginMin) {
                lp.leftMargin = mMarginMax;
                lp.rightMargin = mMarginMin;
                item.contentLayout.setLayoutParams(lp);
            }
        }

        buildUi(theme, isSelectMode);
    }


    /**
     * A null theme returns before binding, so the view keeps its earlier content and click
     * listener.
     */
    public void buildUi(final BaseTheme theme, boolean isSelectMode) {
        if (theme == null) {
            return;
        }
        LocalThemeView themeView = item;
        themeView.bindTheme(theme, isSelectMode);

        // The listener is replaced on every bind and captures this theme; the callback field is
        // read at tap time, so it can be set after binding.
        themeView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mOnItemEntryClickListener != null) {
                    mOnItemEntryClickListener.onItemEntryClick(item, theme);
                }
            }
        });
    }

    protected OnItemEntryClickListener mOnItemEntryClickListener;

    public void setOnItemEntryClickListener(OnItemEntryClickListener listener) {
        this.mOnItemEntryClickListener = listener;
    }

    public interface OnItemEntryClickListener {
        void onItemEntryClick(LocalThemeView view, BaseTheme theme);
    }
}
