/*
 * Keeps the Context passed at construction for subclasses to read through getContext, and gives a
 * default normal-item holder factory that returns null, which EmojiOnlineAdapter overrides.
 */
package com.bralerix.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.widget.AutoMoreRecyclerView;

/**
 * Base {@link AutoMoreRecyclerView.Adapter} that keeps the context for subclasses.
 */
public abstract class AdAdmobBaseAdapter extends AutoMoreRecyclerView.Adapter {

    private Context mContext;

    public AdAdmobBaseAdapter(Context context) {
        this.mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateNormalViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return null;
    }
}
