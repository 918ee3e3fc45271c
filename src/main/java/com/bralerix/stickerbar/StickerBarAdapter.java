/*
 * Shows a row of sticker images in a RecyclerView and reports taps to a listener.
 * setStickerBarModelList diffs the incoming list against the adapter's own copy and dispatches the
 * changes. It then refills that copy, so the adapter keeps its own list rather than the caller's.
 * Each bound row loads its image URL through Glide with disk caching, or falls back to a default
 * colour when there is no URL. The listener is held weakly, so a tap after it has been
 * garbage-collected does nothing.
 */
package com.bralerix.stickerbar;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class StickerBarAdapter extends RecyclerView.Adapter<StickerBarAdapter.ItemViewHolder> {

    private List<StickerBarModel> mStickerBarModelList;
    private WeakReference<OnItemClickListener> mListener;

    @Override
    public int getItemCount() {
        return mStickerBarModelList == null ? 0 : mStickerBarModelList.size();
    }

    public interface OnItemClickListener {
        void onItemClick(StickerBarModel data);
    }

    public void setListener(OnItemClickListener listener) {
        if (listener != null) {
            // A null listener is ignored, so passing null never clears one that is already set.
            mListener = new WeakReference<OnItemClickListener>(listener);
        }
    }

    public void setStickerBarModelList(List<StickerBarModel> stickerBarModelList) {
        if (mStickerBarModelList == null) {
            mStickerBarModelList = new ArrayList<>();
        }
        // The diff reads the held list as the old state, so it must run before clear() empties it.
        DiffCallback.notifyDataSetChanged(this, mStickerBarModelList, stickerBarModelList);
        mStickerBarModelList.clear();
        mStickerBarModelList.addAll(stickerBarModelList);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int i) {
        final StickerBarModel model = mStickerBarModelList.get(i);

        // A null model or an empty URL leaves nothing to load, so the row takes the else branch.
        if (model != null && !TextUtils.isEmpty(model.getImageUrl())) {
            RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.color.item_default_background)
                    .error(R.color.item_default_background);

            Glide.with(holder.itemView.getContext())
                    .load(model.getImageUrl())
                    .apply(requestOptions)
                    .into(holder.imageView);

        } else {
            // Clearing cancels any pending Glide request on this recycled view, so an earlier
            // row's image cannot land here after the colour is set.
            Glide.with(holder.itemView.getContext()).clear(holder.imageView);
            holder.imageView.setImageResource(R.color.item_default_background);
        }

        // The listener is looked up again on each tap, and the model passed is the one captured
        // when this row was bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null && mListener.get() != null) {
                    mListener.get().onItemClick(model);
                }
            }
        });
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int index) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View itemView = inflater.inflate(R.layout.adapter_sticker_bar, parent, false);

        return new ItemViewHolder(itemView);
    }

    /**
     * Looks up the image view once per inflated row so binding does not search the layout again.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_sticker_bar);
        }
    }
}
