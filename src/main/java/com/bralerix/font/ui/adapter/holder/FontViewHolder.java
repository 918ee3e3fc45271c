/*
 * Holds the views of one font item in an expandable list and gives its card view unequal side
 * margins that swap between even and odd positions. The two margin sizes are converted from dp to
 * pixels once per holder, using the app-wide context. bind changes the layout params only when
 * they differ from the wanted values.
 */
package com.bralerix.font.ui.adapter.holder;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;

import base.AppContextHolder;

import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import app.graphics.DensityUtils;

public class FontViewHolder extends AbstractExpandableItemViewHolder {
    private int mMarginMin;
    private int mMarginMax;
    public View container;
    public AppCompatTextView textFontPreview;
    public AppCompatImageButton actionDelete;
    public View selected;

    public FontViewHolder(View itemView) {
        super(itemView);
        // 3 dp and 5 dp scaled by screen density; at density 2.0 that is about 6 px and 10 px.
        mMarginMin = DensityUtils.dp2px(AppContextHolder.getInstance().getContext(), 3.0F);
        mMarginMax = DensityUtils.dp2px(AppContextHolder.getInstance().getContext(), 5.0F);
        container = itemView.findViewById(R.id.card_view);
        textFontPreview = itemView.findViewById(R.id.text_font_preview);
        actionDelete = itemView.findViewById(R.id.action_delete);
        selected = itemView.findViewById(R.id.selected);
    }

    public void bind(int position) {
        // Even positions get the small margin on the left and the large one on the right, and odd
        // positions get the reverse.
        if (position % 2 == 0) {
            // The cast requires the card view's parent to be a FrameLayout; any other parent type
            // throws ClassCastException.
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) container.getLayoutParams();
            // Skipping unchanged params avoids calling setLayoutParams, which requests a new
            // layout pass, every time a recycled holder is rebound.
            if (lp.leftMargin != mMarginMin || lp.rightMargin != mMarginMax) {
                lp.leftMargin = mMarginMin;
                lp.rightMargin = mMarginMax;
                container.setLayoutParams(lp);
            }
        } else {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) container.getLayoutParams();
            if (lp.leftMargin != mMarginMax || lp.rightMargin != mMarginMin) {
                lp.leftMargin = mMarginMax;
                lp.rightMargin = mMarginMin;
                container.setLayoutParams(lp);
            }
        }
    }
}
