/*
 * Fills a list cell with a fixed default sticker image that is tinted, center-cropped and drawn
 * with 3 dp rounded corners; apart from the position tag, nothing in it depends on item data.
 */
package com.bralerix.inputmethod.keyboard.pop.flash.view.holder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.R;

import bitmap.CenterCropTransformation;

import transform.RoundedCornersTransformation;

import app.graphics.BitmapUtils;
import app.graphics.DensityUtils;

public class ZalvaNorDummyHolder extends RecyclerView.ViewHolder {
    private AppCompatImageView mPreview;

    public ZalvaNorDummyHolder(View itemView) {
        super(itemView);
        mPreview = itemView.findViewById(R.id.image);
    }

    public void bind(int position) {
        // Tags the view with its adapter position, as ZalvaNorGifHolder does, for code that reads
        // the tag.
        itemView.setTag(position);
        // Cropping runs before rounding, so the corners are cut on the cell-sized bitmap; the 3 dp
        // radius is converted to pixels, for example 9 px at density 3.0.
        Glide.with(itemView)
                .load(BitmapUtils.getTintedDrawable(itemView.getContext(),
                        coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.drawable.fpopup_sticker_default, -1))
                .apply(new RequestOptions()
                        .transform(new CenterCropTransformation(),
                                new RoundedCornersTransformation(itemView.getContext(), DensityUtils.dpToPx(itemView.getContext(), 3.0F), 0)))
                .into(mPreview);
    }
}
