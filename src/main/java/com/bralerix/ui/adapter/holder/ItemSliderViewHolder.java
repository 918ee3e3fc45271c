/*
 * Shows an image carousel for a LayoutItemEntry using SliderLayout. setEntry stores the entry and
 * rebuilds the slides, with one DefaultSliderView for each item's image. Tapping a slide passes
 * the slide, the stored entry, the item and its index to an optional listener. clean stops
 * auto-cycling and removes all slides, and startAutoCycle starts cycling again.
 */
package com.bralerix.ui.adapter.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daimajia.slider.library.SliderLayout;
import com.bralerix.model.LayoutItemEntry;
import com.bralerix.model.app.Item;

import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import java.util.List;

public class ItemSliderViewHolder extends BaseViewHolder {

    public static final int LAYOUT = R.layout.home_item_slider;

    public SliderLayout sliderLayout;

    private LayoutItemEntry mEntry;

    private OnSliderItemClickListener mOnSliderItemClickListener;

    public ItemSliderViewHolder(View itemView) {
        super(itemView);

        sliderLayout = itemView.findViewById(R.id.slider_layout);
    }

    public static ItemSliderViewHolder holder(LayoutInflater inflater, ViewGroup parent, int layout) {
        return new ItemSliderViewHolder(view(inflater, parent, layout));
    }

    public static View view(LayoutInflater inflater, ViewGroup parent, int layout) {
        return inflater.inflate(R.layout.home_item_slider, parent, false);
    }

    @Override
    public void setEntry(LayoutItemEntry entry) {
        // A null entry returns before anything is touched, so the slides from an earlier bind
        // stay. A null or empty item list clears them inside initSlider.
        if (entry == null) return;

        this.mEntry = entry;

        initSlider(entry.getItems());
    }

    private void initSlider(List<Item> list) {
        if (sliderLayout == null) {
            return;
        }

        // Old slides are removed first, so binding again replaces them instead of appending; an
        // empty list leaves the slider with no slides and does not change its visibility.
        sliderLayout.removeAllSliders();
        if (list == null || list.size() == 0) {
            return;
        }
        // This is the only place in this class that sets visibility; a slider hidden elsewhere
        // becomes visible again once it has at least one item.
        sliderLayout.setVisibility(View.VISIBLE);

        for (int i = 0; i < list.size(); i++) {
            final DefaultSliderView slider = new DefaultSliderView(itemView.getContext());
            final Item item = list.get(i);
            slider.image(item.image);
            // A final copy of i is kept for the listener, so a tap on the third slide reports
            // position 2.
            final int position = i;
            slider.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                @Override
                public void onSliderClick(BaseSliderView clickedSlider) {
                    // Both the listener and mEntry are read at tap time, so the listener may be
                    // set after setEntry and still receive taps.
                    if (mOnSliderItemClickListener != null) {
                        mOnSliderItemClickListener.onSliderItemClick(slider, mEntry, item, position);
                    }
                }
            });

            sliderLayout.addSlider(slider);
        }
    }

    public void clean() {
        if (sliderLayout != null) {
            sliderLayout.stopAutoCycle();
            sliderLayout.removeAllSliders();
        }
    }

    public void startAutoCycle() {
        sliderLayout.startAutoCycle();
    }

    public void setOnSliderItemClickListener(OnSliderItemClickListener listener) {
        this.mOnSliderItemClickListener = listener;
    }

    public interface OnSliderItemClickListener {
        void onSliderItemClick(BaseSliderView slider, LayoutItemEntry entry, Item item, int position);
    }
}
