/*
 * Shows each ThemeShare as a 40dp square icon with 8dp margins, built in code with no layout file.
 * The constructor keeps the caller's list reference, and a null list shows no rows. Each tap reads
 * mListener at that moment, so the listener can be set after binding; with no listener, taps do
 * nothing.
 */
package com.bralerix.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.model.app.ThemeShare;

import java.util.List;

import app.graphics.DensityUtils;

/**
 * Row of share targets (one icon each) under the theme try-out; a tap hands the target to the
 * listener.
 */
public class ThemeShareAdapter extends RecyclerView.Adapter<ThemeShareAdapter.ShareViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(ThemeShare themeShare);
    }

    private final Context mContext;
    private final List<ThemeShare> mShares;
    private OnItemClickListener mListener;

    public ThemeShareAdapter(Context context, List<ThemeShare> shares) {
        mContext = context;
        mShares = shares;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never called for it.
        return mShares == null ? 0 : mShares.size();
    }

    @NonNull
    @Override
    public ShareViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView icon = new ImageView(mContext);
        // Size and margins are given in dp and converted to pixels for the layout params.
        int size = DensityUtils.dp2pxInt(mContext, 40);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(size, size);
        int margin = DensityUtils.dp2pxInt(mContext, 8);
        lp.setMargins(margin, margin, margin, margin);
        icon.setLayoutParams(lp);
        return new ShareViewHolder(icon);
    }

    @Override
    public void onBindViewHolder(@NonNull ShareViewHolder holder, int position) {
        final ThemeShare share = mShares.get(position);
        holder.icon.setImageResource(share.getIconRes());
        // The listener is set again on every bind, so a recycled icon reports the share now at its
        // position.
        holder.icon.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onItemClick(share);
            }
        });
    }

    /**
     * The item view is the ImageView itself, so no lookup is needed.
     */
    static class ShareViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;

        ShareViewHolder(@NonNull ImageView itemView) {
            super(itemView);
            icon = itemView;
        }
    }
}
