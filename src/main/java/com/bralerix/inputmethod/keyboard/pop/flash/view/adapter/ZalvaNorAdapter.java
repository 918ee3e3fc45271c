/*
 * Supplies the sticker and GIF rows of the flash popup list. When a fetched popup result is held,
 * its stickers always head the list and each later batch is merged after them with duplicates
 * removed by resource id; otherwise an incoming batch replaces the data directly.
 * onPopupGifsFetched stores such a result and shows four placeholder rows behind its stickers.
 * GIPHY tracking is reset, refreshed or released only when the GIF source mode is GIPHY.
 */
package com.bralerix.inputmethod.keyboard.pop.flash.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import app.talriza.GifSourceManager;
import app.graphics.BitmapUtils;

import com.giphy.sdk.tracking.GifTrackingManager;
import com.bralerix.inputmethod.keyboard.pop.flash.model.cache.MultiRecommendPopupSticker;
import com.bralerix.inputmethod.keyboard.pop.flash.model.zalvanor.ResultType;
import com.bralerix.inputmethod.keyboard.pop.flash.model.zalvanor.gif.ZalvaNorSearchResult;
import com.bralerix.inputmethod.keyboard.pop.flash.model.zalvanor.gif.FlashRecommendGroupRes;
import com.bralerix.inputmethod.keyboard.pop.flash.view.holder.ZalvaNorDummyHolder;
import com.bralerix.inputmethod.keyboard.pop.flash.view.holder.ZalvaNorGifHolder;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class ZalvaNorAdapter extends RecyclerView.Adapter<ViewHolder> {

    /**
     * Static, so it is shared by every adapter instance and cleared by reset on any of them.
     */
    private static HashSet<String> mGiphyUrlRecord = new HashSet<>();

    /**
     * Number of placeholder rows shown while popup stickers are loading.
     */
    private static final int DUMMY_ITEM_COUNT = 4;

    private Context mContext;
    private Drawable mDefaultBackground;
    private List<ZalvaNorSearchResult> mData;
    private FlashRecommendGroupRes mFetchedPopRes;
    private GifTrackingManager gifTrackingManager;

    private ZalvaNorCallback mCallback;

    /**
     * Source label passed to each sticker holder; setSearchMode replaces it.
     */
    private String gifPanelSource = "popup";

    public ZalvaNorAdapter(Context context) {
        mContext = context;
        mData = new ArrayList<>();
        int color = ContextCompat.getColor(context, R.color.text_color_secondary);
        // One tinted placeholder drawable is built here and shared by every sticker row bound
        // later.
        mDefaultBackground = BitmapUtils.getTintedDrawable(context, R.drawable.fpopup_sticker_default, color);
    }

    // clear giphy tracking session
    private void resetGiphyTracking() {
        if (GifSourceManager.getInstance().getMode() == GifSourceManager.TalriZaMode.GIPHY
                && gifTrackingManager != null) {
            gifTrackingManager.reset();
        }
    }

    /**
     * Wraps each fetched popup sticker as a Sticker result in its original order; no fetched
     * result gives an empty list.
     */
    private List<ZalvaNorSearchResult> transformFetchedPopResToResults() {
        List<ZalvaNorSearchResult> results = new ArrayList<>();
        if (mFetchedPopRes != null && mFetchedPopRes.getPopups() != null) {
            for (int i = 0; i < mFetchedPopRes.getPopups().size(); i++) {
                MultiRecommendPopupSticker sticker = mFetchedPopRes.getPopups().get(i);
                results.add(new ZalvaNorSearchResult(ResultType.Sticker, sticker));
            }
        }

        return results;
    }

    public void appendGifs(List<ZalvaNorSearchResult> results) {
        // A null batch leaves the current rows untouched.
        if (results == null) {
            return;
        }

        if (hasFetchedPopRes()) {
            // avoid duplicate items
            List<ZalvaNorSearchResult> targetResult = new ArrayList<>(transformFetchedPopResToResults());
            for (ZalvaNorSearchResult result : results) {
                try {
                    boolean duplicate = false;
                    for (ZalvaNorSearchResult existedResult : targetResult) {
                        if (existedResult.getGifResultInfo().getResId()
                                .equals(result.getGifResultInfo().getResId())) {
                            duplicate = true; // same item
                            break;
                        }
                    }
                    if (!duplicate) {
                        targetResult.add(result);
                    }
                } catch (Exception ex) {
                    // A result whose id lookup throws is kept rather than dropped.
                    targetResult.add(result);
                }
            }
            mData.clear();
            mData.addAll(targetResult);
            notifyDataSetChanged();
        } else {
            // The adapter adopts the caller's list object, so a later reset or onDestroy also
            // empties that list for the caller.
            mData = results;
            notifyDataSetChanged();
        }
    }

    public void clearFetchedPopRes() {
        mFetchedPopRes = null;
    }

    public List<ZalvaNorSearchResult> getData() {
        return mData;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Ordinal view types pair with the comparisons in onCreateViewHolder.
        return mData.get(position).getResultType().ordinal();
    }

    public boolean hasFetchedPopRes() {
        return mFetchedPopRes != null;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ZalvaNorSearchResult result = mData.get(position);
        ResultType resultType = result.getResultType();
        switch (resultType) {
            // The cast depends on onCreateViewHolder giving Sticker rows a ZalvaNorGifHolder.
            case Sticker:
                ((ZalvaNorGifHolder) holder).bind(result, position, gifTrackingManager, gifPanelSource,
                        mDefaultBackground, mCallback);
                break;
            case Dummy:
                ((ZalvaNorDummyHolder) holder).bind(position);
                break;
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewType == ResultType.Sticker.ordinal()) {
            View rootView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.layout_pop_flash_sticker_list_item, viewGroup, false);
            return new ZalvaNorGifHolder(rootView);
        } else {
            View rootView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.layout_pop_flash_dummy_item, viewGroup, false);
            return new ZalvaNorDummyHolder(rootView);
        }
    }

    public void onDestroy() {
        mCallback = null;
        // The tracking manager is reset and released only in GIPHY mode; otherwise it is kept.
        if (gifTrackingManager != null
                && GifSourceManager.getInstance().getMode() == GifSourceManager.TalriZaMode.GIPHY) {
            gifTrackingManager.reset();
            gifTrackingManager = null;
        }
        if (mData != null) {
            mData.clear();
            notifyDataSetChanged();
        }
    }

    public void onPopupGifsFetched(FlashRecommendGroupRes fetchedRes) {
        // Results flagged "lighting" or "lighting_suggest" are ignored, leaving all state
        // unchanged.
        if (fetchedRes != null
                && !"lighting".equals(fetchedRes.showGifSearchDirectly())
                && !"lighting_suggest".equals(fetchedRes.showGifSearchDirectly())) {
            // gif from popup
            this.mFetchedPopRes = fetchedRes;
            // clear existing data
            mData = new ArrayList<>();
            // inject dummy data
            List<ZalvaNorSearchResult> fetchDummyResults = new ArrayList<>();
            for (int i = 0; i < DUMMY_ITEM_COUNT; i++) {
                fetchDummyResults.add(new ZalvaNorSearchResult(ResultType.Dummy));
            }
            // mFetchedPopRes is already set, so this goes through the merge path: the fetched
            // stickers come first, then the four placeholders.
            appendGifs(fetchDummyResults);
        }
    }

    public void reset(boolean force) {
        if (mData != null) {
            mData.clear();
            if (force) {
                notifyDataSetChanged();
            }
        }
        // This clears the static record for all instances, not just this one.
        mGiphyUrlRecord.clear();
        resetGiphyTracking();
    }

    public void setCallback(ZalvaNorCallback callback) {
        mCallback = callback;
    }

    public void setSearchMode(String gifPanelSource) {
        this.gifPanelSource = gifPanelSource;
    }

    /**
     * Does nothing outside GIPHY mode or when no tracking manager is set.
     */
    public void updateGiphyTracking() {
        if (GifSourceManager.getInstance().getMode() == GifSourceManager.TalriZaMode.GIPHY
                && gifTrackingManager != null) {
            gifTrackingManager.updateTracking();
        }
    }

    /**
     * Implemented by the owner of the list and handed to each sticker holder when it is bound.
     */
    public interface ZalvaNorCallback {
        void onItemSelected(int selectedIndex);

        void onItemLongPressed(int position);

        void onItemViewed(int resultIndex, ResultType resultType, int viewSeq);

        void onItemIdChanged(int index, long eventId);

        void onStickerClicked(int position, String stickerId, @Nullable MultiRecommendPopupSticker clickedSticker);
    }
}
