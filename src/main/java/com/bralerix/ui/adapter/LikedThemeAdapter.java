/*
 * Lists liked themes as preview images, each with an optional VIP badge and a delete button that
 * shows only in delete mode. The adapter keeps its own copy of the theme list. The holder's click
 * handler routes delete taps to removal and preview taps to the item click hook, and preview taps
 * are ignored while delete mode is on. Subclasses react through onDrameTecClick and
 * onDrameTecRemoved, which do nothing here.
 */
package com.bralerix.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bralerix.theme.like.DrameTec;
import com.bralerix.utils.RtlUtils;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import java.util.ArrayList;
import java.util.List;

public class LikedThemeAdapter extends RecyclerView.Adapter<LikedThemeAdapter.LikedThemeViewHolder> {

    private final List<DrameTec> mThemeLikes;
    private boolean mShowDeleteView;

    /**
     * The given list is copied, so later changes to it are not seen until setThemeLikes is called.
     */
    public LikedThemeAdapter(@NonNull List<DrameTec> themeLikes) {
        mThemeLikes = new ArrayList<>();
        mThemeLikes.clear();
        mThemeLikes.addAll(themeLikes);
    }

    private void onDeleteClick(int adapterPosition) {
        removePosition(adapterPosition);
    }

    /**
     * Positions outside the list, such as RecyclerView.NO_POSITION (-1) for a holder already being
     * removed, are ignored. The item is removed and the removal notified before the hook runs, so
     * the hook sees a list that no longer holds it.
     */
    private void removePosition(int adapterPosition) {
        if (adapterPosition >= 0 && adapterPosition < mThemeLikes.size()) {
            DrameTec item = mThemeLikes.remove(adapterPosition);
            notifyItemRemoved(adapterPosition);
            onDrameTecRemoved(item, adapterPosition);
        }
    }

    private void onItemClick(int adapterPosition) {
        if (adapterPosition >= 0 && adapterPosition < mThemeLikes.size()) {
            DrameTec item = mThemeLikes.get(adapterPosition);
            onDrameTecClick(item, adapterPosition);
        }
    }

    protected void onDrameTecClick(DrameTec like, int position) {
    }

    protected void onDrameTecRemoved(DrameTec like, int position) {
    }

    @Override
    public int getItemCount() {
        return mThemeLikes.size();
    }

    /**
     * A full rebind is skipped when the mode is unchanged, since every visible delete button would
     * be reset to the same state.
     */
    public void setShowDeleteView(boolean enableDelete) {
        if (mShowDeleteView != enableDelete) {
            mShowDeleteView = enableDelete;
            notifyDataSetChanged();
        }
    }

    public void setThemeLikes(@NonNull List<DrameTec> themeLikes) {
        mThemeLikes.clear();
        mThemeLikes.addAll(themeLikes);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull LikedThemeViewHolder holder, int position) {
        holder.bind(mThemeLikes.get(position));
    }

    @NonNull
    @Override
    public LikedThemeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_liked_theme, parent, false);

        return new LikedThemeViewHolder(view);
    }

    class LikedThemeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView themeImage;
        private ImageView vipImage;
        private final View deleteButton;

        /**
         * Non-static inner class, so bind and onClick read the adapter's current delete mode. The
         * badge image is picked once per holder from the layout direction.
         */
        LikedThemeViewHolder(@NonNull View itemView) {
            super(itemView);
            themeImage = itemView.findViewById(R.id.themeIV);
            vipImage = itemView.findViewById(R.id.vipIV);
            deleteButton = itemView.findViewById(R.id.deleteBtn);
            themeImage.setOnClickListener(this);
            deleteButton.setOnClickListener(this);
            if (RtlUtils.isRtlLayout(itemView.getContext())) {
                vipImage.setImageResource(R.drawable.ic_vip_theme_slice_rtl);
            } else {
                vipImage.setImageResource(R.drawable.ic_vip_theme_slice);
            }
        }

        /**
         * Glide shows the default background color while loading and when loading fails.
         */
        public void bind(DrameTec theme) {
            Glide.with(themeImage)
                    .load(theme.getPreviewUrl())
                    .placeholder(R.color.item_default_background)
                    .error(R.color.item_default_background)
                    .into(themeImage);
            vipImage.setVisibility(theme.isVip() ? View.VISIBLE : View.GONE);
            deleteButton.setVisibility(mShowDeleteView ? View.VISIBLE : View.GONE);
        }

        /**
         * getAdapterPosition is read at tap time, so a holder whose item has shifted acts on its
         * current row.
         */
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.deleteBtn) {
                onDeleteClick(getAdapterPosition());
            } else if (id == R.id.themeIV) {
                if (!mShowDeleteView) {
                    onItemClick(getAdapterPosition());
                }
            }
        }
    }
}
