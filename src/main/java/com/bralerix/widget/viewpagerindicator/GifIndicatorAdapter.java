/*
 * Renders each GIF tag as an upper-cased text label in an indicator strip, using the generic
 * selection logic of IndicatorAdapter. The base adapter decides for each position whether
 * bindSelectedView or bindView runs. Both methods call bindHolder for text, size and colour, and
 * then differ only in opacity, underline visibility and background. Every view is created as a
 * TextIndicatorViewHolder, which is what allows both bind methods to cast the holder.
 */
package com.bralerix.widget.viewpagerindicator;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.bralerix.model.keyboard.gif.GifTag;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public class GifIndicatorAdapter extends IndicatorAdapter<GifTag> {
    @Override
    protected void bindSelectedView(IndicatorViewHolder holder, int position) {
        GifTag item = getItem(position);
        if (item == null) {
            return;
        }
        TextIndicatorViewHolder viewHolder = (TextIndicatorViewHolder) holder;
        bindHolder(viewHolder, item);

        // The selected label is fully opaque and its underline is shown.
        viewHolder.indicatorView.setAlpha(1.0f);
        viewHolder.indicatorLine.setVisibility(View.VISIBLE);
    }

    @Override
    public void bindView(IndicatorViewHolder holder, int position) {
        GifTag item = getItem(position);
        if (item == null) {
            return;
        }
        TextIndicatorViewHolder viewHolder = (TextIndicatorViewHolder) holder;
        // INVISIBLE rather than GONE keeps the underline's space, so the label does not shift when
        // the selection moves to or from this row.
        viewHolder.indicatorLine.setVisibility(View.INVISIBLE);
        bindHolder(viewHolder, item);

        // Unselected labels drop to 40% opacity and get a transparent background.
        viewHolder.indicatorView.setAlpha(0.4f);
        viewHolder.indicatorView.setBackgroundColor(ContextCompat.getColor(viewHolder.indicatorView.getContext(), R.color.transparent));

    }

    @Override
    protected void onIndicatorItemSelect(int position) {

    }

    private void bindHolder(TextIndicatorViewHolder viewHolder, GifTag item) {
        // A tag with a null or empty key leaves the label's text, size and colours untouched.
        if (item == null || TextUtils.isEmpty(item.key)) {
            return;
        }

        // mTextSize starts at -1 in the base adapter, so the layout's own size stays unless
        // setTextSize was given a positive value. TextView.setTextSize(float) reads that value as
        // scaled pixels.
        if (mTextSize > 0) {
            viewHolder.indicatorView.setTextSize(mTextSize);
        }
        viewHolder.indicatorView.setText(item.key.toUpperCase());
        viewHolder.indicatorView.setTextColor(mColor);
        viewHolder.indicatorLine.setBackgroundColor(mColor);
    }

    @Override
    public GifTag getItem(int position) {
        // Out-of-range positions give null instead of throwing, and both bind methods then return
        // without touching the holder.
        if (position < 0 || position >= getItemCount()) {
            return null;
        }
        return mList.get(position);
    }

    @Override
    public IndicatorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // This is the only holder type created, so the casts in bindSelectedView and bindView
        // hold.
        return TextIndicatorViewHolder.holder(inflater, parent);
    }
}
