package com.bralerix.ui.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * The group (section title) row of the local resource lists (R.layout.theme_list_group_item): the
 * title with its expand arrow, and the account-sync controls the theme list's first row shows.
 */
public class BaseLocalGroupHolder extends AbstractExpandableItemViewHolder {
    public final View mContainer;
    public final View mLlContainer;
    public final TextView mGroupName;
    public final ExpandableItemIndicator mIndicator;
    public final ImageView mIvSync;
    public final TextView mTvSync;
    public final View mViewDivider;

    public BaseLocalGroupHolder(@NonNull View itemView) {
        super(itemView);
        mContainer = itemView.findViewById(R.id.group_container);
        mLlContainer = itemView.findViewById(R.id.ll_group_container);
        mGroupName = itemView.findViewById(R.id.tv_group_name);
        mIndicator = itemView.findViewById(R.id.group_indicator);
        mIvSync = itemView.findViewById(R.id.iv_group_sync);
        mTvSync = itemView.findViewById(R.id.tv_group_sync);
        mViewDivider = itemView.findViewById(R.id.group_divider);
    }
}
