/*
 * Feeds the flash popup's tip list from a list of ZalvaNorTip items, each drawn by a holder chosen
 * from its ResultType. New results replace the whole list rather than adding to it. Setting rows,
 * tips and empty-tip placeholders get the shared callback at bind time, so clicks reach whoever
 * set it; onDestroy drops the callback and empties the list.
 */
package com.bralerix.inputmethod.keyboard.pop.flash.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.bralerix.inputmethod.keyboard.pop.flash.model.zalvanor.ResultType;
import com.bralerix.inputmethod.keyboard.pop.flash.model.zalvanor.tip.ZalvaNorTip;
import com.bralerix.inputmethod.keyboard.pop.flash.view.holder.ZalvaNorDummyHolder;
import com.bralerix.inputmethod.keyboard.pop.flash.view.holder.TipHolder;
import com.bralerix.inputmethod.keyboard.pop.flash.view.holder.TipSettingHolder;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import java.util.ArrayList;
import java.util.List;

public class FlashTipAdapter extends RecyclerView.Adapter<ViewHolder> {

    private Context mContext;
    private List<ZalvaNorTip> mData;
    private TipCallback mCallback;

    public FlashTipAdapter(Context context) {
        mContext = context;
        mData = new ArrayList<>();
    }

    /**
     * Despite the name, this replaces the contents; a null list just empties the adapter.
     */
    public void appendGifOrTips(List<ZalvaNorTip> results) {
        if (results != null) {
            mData.clear();
            mData.addAll(results);
            notifyDataSetChanged();
        } else {
            mData.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The enum ordinal is the view type, and onCreateViewHolder compares against the same
        // ordinals, so both stay in step.
        return mData.get(position).getResultType().ordinal();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ZalvaNorTip result = mData.get(position);
        ResultType resultType = result.getResultType();
        switch (resultType) {
            case TipSetting:
                ((TipSettingHolder) holder).bind(mCallback);
                break;
            case Tip:
                ((TipHolder) holder).bind(result, mCallback);
                break;
            case TipNull:
                ((TipHolder) holder).bindTipNull();
                break;

        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewType == ResultType.Dummy.ordinal()) {
            View rootView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.layout_pop_flash_dummy_item, viewGroup, false);
            return new ZalvaNorDummyHolder(rootView);
        } else if (viewType == ResultType.TipSetting.ordinal()) {
            View rootView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.layout_pop_flash_setting_item, viewGroup, false);
            return new TipSettingHolder(rootView);
        } else {
            View rootView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.layout_pop_flash_recommend_item, viewGroup, false);
            return new TipHolder(rootView);
        }
    }

    public void onDestroy() {
        // Rows bound after this receive a null callback.
        mCallback = null;
        if (mData != null) {
            mData.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * With force false the list is emptied but no change is signalled, so the view keeps its old
     * rows until the next notify.
     */
    public void reset(boolean force) {
        if (mData != null) {
            mData.clear();
            if (force) {
                notifyDataSetChanged();
            }
        }
    }

    public void setCallback(TipCallback callback) {
        mCallback = callback;
    }

    public interface TipCallback {
        void onTipClicked(String tip);

        void onTipSettingClicked();
    }
}
