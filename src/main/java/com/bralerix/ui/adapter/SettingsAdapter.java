/*
 * Shows settings entries, each with an icon and a title, through SettingItemViewHolder. setList
 * and clear change the list while holding the lock on mObject, then notify outside the lock. Each
 * bind attaches the item's own click listener and, once layout has run, makes the icon container
 * square, capped at the root row width.
 */
package com.bralerix.ui.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import java.util.ArrayList;
import java.util.List;

public class SettingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Lock held while setList and clear change the list; getItemCount and binding read the list
     * without it.
     */
    private final Object mObject = new Object();
    private List<SettingsItem> mSettingItemList = new ArrayList<>();

    public SettingsAdapter() {
        super();
    }

    @Override
    public int getItemCount() {
        return mSettingItemList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_user_mine_setting, parent, false);
        return new SettingItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((SettingItemViewHolder) holder).bind(mSettingItemList.get(position));
    }

    public void setList(List<SettingsItem> list) {
        synchronized (mObject) {
            // A null list leaves the contents unchanged and sends no change notification.
            if (list == null) {
                return;
            }
            mSettingItemList.clear();
            mSettingItemList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        synchronized (mObject) {
            mSettingItemList.clear();
        }
        notifyDataSetChanged();
    }

    final class SettingItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView iconView;
        private TextView titleView;
        private LinearLayout iconContainer, rootLayout;

        SettingItemViewHolder(View view) {
            super(view);
            iconView = view.findViewById(R.id.iv_item_setting);
            titleView = view.findViewById(R.id.tv_item_setting);
            iconContainer = view.findViewById(R.id.ll_icon);
            rootLayout = view.findViewById(R.id.root_layout);
        }

        public void bind(SettingsItem item) {
            if (item == null) {
                return;
            }
            itemView.setOnClickListener(item.getClickListener());
            // Posted so it runs after layout, when getWidth returns measured sizes. Example:
            // container width 120 and root width 100 give a height of 100.
            iconContainer.post(new Runnable() {
                @Override
                public void run() {
                    ViewGroup.LayoutParams imgLayoutParams = iconContainer.getLayoutParams();
                    // Height is set equal to width to make the container square.
                    imgLayoutParams.height = iconContainer.getWidth();
                    if (imgLayoutParams.height > rootLayout.getWidth()) {
                        imgLayoutParams.height = rootLayout.getWidth();
                    }
                    iconContainer.setLayoutParams(imgLayoutParams);
                }
            });
            titleView.setText(item.getTitle());
            iconView.setImageResource(item.getIconResId());
            Drawable drawable = iconView.getDrawable();
            iconView.setImageDrawable(drawable);
        }
    }
}
