/*
 * Holder for a row that only inflates item_vip_space_layout, with no views looked up and no data
 * bound; LAYOUT names that resource.
 */
package com.bralerix.ui.adapter.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public class ItemSpaceViewHolder extends RecyclerView.ViewHolder {

    public static final int LAYOUT = R.layout.item_vip_space_layout;

    public ItemSpaceViewHolder(View itemView) {
        super(itemView);
    }
}
