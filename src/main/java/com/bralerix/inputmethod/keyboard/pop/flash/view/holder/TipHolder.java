/*
 * Binds one tip row in a recycler list: a text label that shows a tip, or an animated loading
 * image when there is no tip. For non-empty tip text, the row hides and clears the image and
 * passes clicks on the label to the adapter's callback with that text; an empty tip or bindTipNull
 * shows the loading animation instead. Holders are recycled, so each bind sets the text, the image
 * visibility and the click listener, leaving nothing from an earlier item.
 */
package com.bralerix.inputmethod.keyboard.pop.flash.view.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.media.R;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bralerix.inputmethod.keyboard.pop.flash.model.zalvanor.tip.ZalvaNorTip;
import com.bralerix.inputmethod.keyboard.pop.flash.view.adapter.FlashTipAdapter;

import com.bumptech.glide.load.DecodeFormat;

public class TipHolder extends RecyclerView.ViewHolder {
    private TextView mTips;
    private ImageView mTipsImage;

    public TipHolder(View itemView) {
        super(itemView);
        mTips = itemView.findViewById(R.id.text);
        mTipsImage = itemView.findViewById(coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.id.loading);
    }

    /**
     * zalvaNorTip must not be null, because getTip is called before any check. Use bindTipNull
     * when there is no tip.
     */
    public void bind(final ZalvaNorTip zalvaNorTip, final FlashTipAdapter.TipCallback mCallback) {
        // Empty covers both null and zero-length tip text, and either one shows the loading
        // animation.
        if (TextUtils.isEmpty(zalvaNorTip.getTip())) {
            mTips.setText("");
            mTipsImage.setVisibility(View.VISIBLE);
            // Requests ARGB_8888 decoding, four bytes per pixel with alpha, for the loading
            // animation.
            Glide.with(itemView.getContext())
                    .load(coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.drawable.newpopup_bg_tag_loading_gif)
                    .apply(new RequestOptions().format(DecodeFormat.PREFER_ARGB_8888))
                    .into(mTipsImage);
        } else {
            mTips.setText(zalvaNorTip.getTip());
            mTipsImage.setVisibility(View.GONE);
            // Cancels any loading animation still attached from an earlier bind of this recycled
            // holder, so it stops drawing into the hidden image.
            Glide.with(itemView.getContext()).clear(mTipsImage);
        }
        // The listener is set on both branches and reads the tip again at click time, so the
        // callback only ever gets non-empty text and an empty tip's label does nothing.
        mTips.setOnClickListener(view -> {
            if (zalvaNorTip == null) {
                return;
            }
            String tip = zalvaNorTip.getTip();
            if (TextUtils.isEmpty(tip)) {
                return;
            }
            if (mCallback != null) {
                mCallback.onTipClicked(zalvaNorTip.getTip());
            }
        });
    }

    /**
     * Shows the same loading state as an empty tip, where clicks do nothing.
     */
    public void bindTipNull() {
        mTips.setText("");
        // Removes a listener left from an earlier bind(...), so a recycled row cannot report an
        // old tip.
        mTips.setOnClickListener(null);
        mTipsImage.setVisibility(View.VISIBLE);
        Glide.with(itemView.getContext())
                .load(coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.drawable.newpopup_bg_tag_loading_gif)
                .apply(new RequestOptions().format(DecodeFormat.PREFER_ARGB_8888))
                .into(mTipsImage);
    }
}
