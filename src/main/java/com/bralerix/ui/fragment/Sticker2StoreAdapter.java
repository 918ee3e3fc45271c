/*
 * Lists sticker groups for a store screen and marks the ones that are already local. Two pieces of
 * state drive each row: mDataList holds the groups shown in order, and mLocalSet holds the keys of
 * local groups. Mutators change them under the mObject lock and then call notifyDataSetChanged,
 * while binding reads them directly. Each row holder shows the group's name and icon plus an
 * action icon (a tinted check for local groups, a plus otherwise) and reports row and add clicks
 * to the StickerCallback given to the constructor.
 */
package com.bralerix.ui.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bralerix.model.Sticker2;
import com.bralerix.widget.AutoMoreRecyclerView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import bitmap.CenterCropTransformation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import sticker.StickerCallback;

import transform.RoundedCornersTransformation;

import app.graphics.BitmapUtils;
import app.graphics.DensityUtils;

public class Sticker2StoreAdapter
        extends AutoMoreRecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Only stored and returned by the accessors below; nothing in this class reads it.
     */
    protected boolean mIsFromOptimized = false;
    protected final Object mObject = new Object();
    protected StickerCallback mCallback;
    protected List<Sticker2.StickerGroup> mDataList = new ArrayList<>();
    protected Set<String> mLocalSet;
    protected Drawable mDefaultBackground;

    public Sticker2StoreAdapter(@NonNull Context temp, @NonNull StickerCallback callback) {
        mCallback = callback;
        mLocalSet = new HashSet<>();
        // Builds the fallback drawable once: the default sticker image tinted with the secondary
        // text color, passed to every bind call.
        mDefaultBackground = BitmapUtils.getTintedDrawable(temp,
                R.drawable.keyboard_sticker_default, ContextCompat.getColor(temp,
                        R.color.text_color_secondary));
    }

    public void addAll(Collection<Sticker2.StickerGroup> list) {
        // Appends in arrival order without removing duplicates, so a group added twice shows
        // twice; here the notify call runs inside the lock.
        synchronized (mObject) {
            mDataList.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void addLocal(Sticker2.StickerGroup item) {
        synchronized (mObject) {
            // Membership is by key only, so two groups with equal keys count as the same local
            // group; adding an existing key changes nothing but still refreshes the list.
            mLocalSet.add(item.key);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        synchronized (mObject) {
            // Clears only the shown groups; the local key set is kept, so re-added groups still
            // show as local.
            mDataList.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getNormalItemCount() {
        return mDataList.size();
    }

    public boolean isContains(String key) {
        return mLocalSet.contains(key);
    }

    public boolean isFromOptimized() {
        return mIsFromOptimized;
    }

    @Override
    public void onBindNormalViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders of any other type are left untouched; position indexes mDataList directly.
        if (holder instanceof StickerGroupViewHolder) {
            Sticker2.StickerGroup item = mDataList.get(position);
            ((StickerGroupViewHolder) holder).bind(item, mCallback,
                    mLocalSet.contains(item.key), mDefaultBackground);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateNormalViewHolder(LayoutInflater inflater,
                                                     ViewGroup parent, int viewType) {
        // Inflated without attaching, because RecyclerView adds the view itself.
        return new StickerGroupViewHolder(
                inflater.inflate(R.layout.item_view_sticker2_store,
                        parent,
                        false));
    }

    public void removeLocal(Sticker2.StickerGroup item) {
        synchronized (mObject) {
            mLocalSet.remove(item.key);
        }
        notifyDataSetChanged();
    }

    public void setIsFromOptimized(boolean isFromOptimized) {
        mIsFromOptimized = isFromOptimized;
    }

    public void setLocal(List<Sticker2.StickerGroup> items) {
        synchronized (mObject) {
            // Replaces the whole set, so keys not in items are no longer local.
            mLocalSet.clear();
            for (Sticker2.StickerGroup group : items) {
                mLocalSet.add(group.key);
            }
        }
        notifyDataSetChanged();
    }

    static class StickerGroupViewHolder
            extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        AppCompatTextView titleView;
        AppCompatImageView iconView;
        AppCompatImageView actionView;
        StickerCallback callback;
        Sticker2.StickerGroup group;
        boolean checked;

        StickerGroupViewHolder(View itemView) {
            super(itemView);
            // The title and icon views use ids from androidx.media.R, while the action view uses
            // the app's own icon1 id.
            titleView = itemView.findViewById(androidx.media.R.id.title);
            iconView = itemView.findViewById(androidx.media.R.id.icon);
            actionView = itemView.findViewById(R.id.icon1);
        }

        void bind(Sticker2.StickerGroup item,
                  StickerCallback callback,
                  boolean isLocal,
                  Drawable default_bacground) {
            this.callback = callback;
            group = item;
            checked = isLocal;

            titleView.setText(item.name);

            // Local groups show a check in the disabled text color and others show a plus in the
            // accent color; each drawable is wrapped by DrawableCompat before tinting so setTint
            // also works on older platform versions.
            if (isLocal) {
                actionView.setImageResource(R.drawable.ic_generic_check);
                Drawable actionDrawable = DrawableCompat.wrap(actionView.getDrawable());
                DrawableCompat.setTint(actionDrawable,
                        ContextCompat.getColor(itemView.getContext(),
                                R.color.text_color_disabled));
                actionView.setImageDrawable(actionDrawable);
            } else {
                actionView.setImageResource(R.drawable.ic_generic_plus_circle_dark);
                Drawable actionDrawable = DrawableCompat.wrap(actionView.getDrawable());
                DrawableCompat.setTint(actionDrawable,
                        actionView.getContext().getResources().getColor(R.color.accent_color));
                actionView.setImageDrawable(actionDrawable);
            }
            actionView.setOnClickListener(this);

            // Loads the icon with a solid placeholder and error color, center-crops it and rounds
            // the corners by 4 dp converted to pixels, for example 8 px at density 2.
            Glide.with(iconView.getContext())
                    .load(item.icon)
                    .apply(new RequestOptions()
                            .placeholder(R.color.item_default_background)
                            .error(R.color.item_default_background)
                            .dontAnimate()
                            .transform(new CenterCropTransformation(),
                                    new RoundedCornersTransformation(
                                            itemView.getContext(),
                                            DensityUtils.dpToPx(iconView.getContext(), 4.f),
                                            0
                                    )))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(iconView);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // A row click passes the group and its local flag to onItemClick; an action click
            // reaches onAddClick only for a non-local group; with a null callback neither is
            // called.
            if (view == itemView) {
                if (callback != null) {
                    callback.onItemClick(view, group, checked);
                }
            } else if (view == actionView) {
                if (checked) {
                    return;
                }
                if (callback != null) {
                    callback.onAddClick(view, group);
                }
            }
        }
    }
}
