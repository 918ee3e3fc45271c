/*
 * Binds one gif result in the popup sticker list. It checks the result and its gif info, sizes the
 * preview to the gif's aspect ratio, loads the gif URL with Glide and reports load outcomes and
 * clicks to the adapter's ZalvaNorCallback by position. Analytics events record show, click and
 * sent; for results whose source text equals the KIKA2 mode name, GifActionRecorder also records
 * those actions. Missing data clears the preview and returns before any load starts.
 */
package com.bralerix.inputmethod.keyboard.pop.flash.view.holder;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.giphy.sdk.tracking.GifTrackingManager;
import com.bralerix.inputmethod.keyboard.pop.flash.model.cache.MultiRecommendPopupSticker;
import com.bralerix.inputmethod.keyboard.pop.flash.model.zalvanor.ResultType;
import com.bralerix.inputmethod.keyboard.pop.flash.model.zalvanor.gif.ZalvaNorSearchResult;
import com.bralerix.inputmethod.keyboard.pop.flash.view.adapter.ZalvaNorAdapter;

import bitmap.CenterCropTransformation;

import app.common.Analytics;
import app.common.GifActionRecorder;
import app.talriza.GifSourceManager;
import app.text.TextJoiner;

import com.bumptech.glide.load.DataSource;

import com.bumptech.glide.load.engine.GlideException;

import transform.RoundedCornersTransformation;

import app.graphics.DensityUtils;

public class ZalvaNorGifHolder extends RecyclerView.ViewHolder {
    private AppCompatImageView mPreview;

    public ZalvaNorGifHolder(View itemView) {
        super(itemView);
        mPreview = itemView.findViewById(com.gyf.immersionbar.R.id.image);
    }

    public void bind(ZalvaNorSearchResult fp, int position, GifTrackingManager trackingManager, String tag, Drawable mPlaceholderDrawable, ZalvaNorAdapter.ZalvaNorCallback mCallback) {
        // Clearing the preview on each early return stops an earlier gif request from this
        // recycled holder from finishing into the cell.
        if (fp == null) {
            Glide.with(itemView).clear(mPreview);
            return;
        }
        MultiRecommendPopupSticker gifInfo = fp.getGifResultInfo();
        // The res id and the tag are both used when actions are recorded below; an item missing
        // either gets an empty cell.
        if (gifInfo == null || TextUtils.isEmpty(gifInfo.getResId()) || gifInfo.tag == null) {
            Glide.with(itemView).clear(mPreview);
            return;
        }
        itemView.setTag(position);

        String gifUrl = gifInfo.getGifUrl();
        if (gifUrl == null) {
            Glide.with(itemView).clear(mPreview);
            return;
        }
        // Clears the bounds left from the item this recycled view showed before, ahead of setting
        // the new width.
        mPreview.layout(0, 0, 0, 0);
        // Keep the preview's height and scale its width to the gif's aspect ratio
        if (gifInfo.getWidth() > 0 && gifInfo.getHeight() > 0) {
            // Integer math with height multiplied first: a preview 100 px high showing a 480 by
            // 270 gif gets 100*480/270 = 177 px wide. If the sizes are unknown, the width stays as
            // it was.
            mPreview.getLayoutParams().width = mPreview.getLayoutParams().height * gifInfo.getWidth() / gifInfo.getHeight();
        }

        long timeNow = System.currentTimeMillis();
        // Reports the position with the current wall-clock time in milliseconds before the load
        // starts.
        if (mCallback != null) {
            mCallback.onItemIdChanged(position, timeNow);
        }
        String popupStickerSourceText = gifInfo.getSourceText();
        // The same background color serves as the placeholder while loading and as the error
        // image, so a failed load looks like a plain tile.
        BaseRequestOptions requestOption = new RequestOptions()
                .placeholder(coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.color.item_default_background);
        // DATA caching keeps the downloaded bytes on disk rather than the cropped and rounded
        // result, so the transformations run again on each load.
        Glide.with(itemView)
                .load(new GlideUrl(gifUrl))
                .apply(requestOption
                        .error(coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.color.item_default_background)
                        .transform(new CenterCropTransformation(),
                                new RoundedCornersTransformation(itemView.getContext(), DensityUtils.dpToPx(itemView.getContext(), 3.0F), 0))
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                )
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // A failed load reports its position through onItemLongPressed; returning
                        // false lets Glide still show the error color.
                        if (mCallback != null) {
                            mCallback.onItemLongPressed(position);
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (mCallback != null) {
                            // A finished load reports view and selection, passing the drawable's
                            // intrinsic width; returning false lets Glide put the drawable into
                            // the preview itself.
                            mCallback.onItemViewed(position, ResultType.Sticker, resource.getIntrinsicWidth());
                            mCallback.onItemSelected(position);
                        }
                        return false;
                    }
                })
                .into(mPreview);
        // The show event fires when the request is issued, not when it succeeds; its name joins
        // kb_gif_show, the source text and the caller's tag.
        Analytics.getInstance().logEvent(TextJoiner.join("kb_gif_show", popupStickerSourceText, tag), 2);
        if (GifSourceManager.TalriZaMode.KIKA2.name().equals(gifInfo.getSourceText())) {
            GifActionRecorder.getInstance().addAction(gifInfo.tag, "SHOW", gifInfo.getResId());
        }

        // One click logs both the click and the sent events, and records both actions for KIKA2
        // results, before the URL and info go to the callback.
        mPreview.setOnClickListener(v -> {
            if (GifSourceManager.TalriZaMode.KIKA2.name().equals(gifInfo.getSourceText())) {
                GifActionRecorder.getInstance().addAction(gifInfo.tag, "CLICK", gifInfo.getResId());
                GifActionRecorder.getInstance().addAction(gifInfo.tag, "SENT", gifInfo.getResId());
            }
            Analytics.getInstance().logEvent(TextJoiner.join("kb_gif_click", popupStickerSourceText, tag), 2);
            Analytics.getInstance().logEvent(TextJoiner.join("kb_gif_sent", popupStickerSourceText, tag), 2);
            if (mCallback != null) {
                mCallback.onStickerClicked(position, gifUrl, gifInfo);
            }
        });
    }
}
