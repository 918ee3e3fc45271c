/*
 * Maps visible group positions to indexes in a fixed array of group names through
 * realGroupIndexList, which subclasses fill; the size of that list is the group count. Group rows
 * are inflated as BaseLocalGroupHolder and bound with the mapped name and an indicator driven by
 * the library's expand-state flags. A group can expand or collapse only while its row is enabled
 * and clickable. Subclasses create and bind the child rows.
 */
package com.bralerix.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;
import com.bralerix.ui.adapter.holder.BaseLocalGroupHolder;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import java.util.ArrayList;

public abstract class BaseExpandableItemAdapter<GVH extends AbstractExpandableItemViewHolder, CVH extends RecyclerView.ViewHolder> extends AbstractExpandableItemAdapter<GVH, CVH> {
    public final String[] group;
    public ArrayList<Integer> realGroupIndexList = new ArrayList<>();

    public BaseExpandableItemAdapter(String[] group) {
        this.group = group;
    }

    @Override
    public int getChildCount(int groupPosition) {
        // Returns the list entry at this position as the child count; subclasses such as
        // DiyManagementExpandableAdapter override this.
        return realGroupIndexList.get(groupPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Packs group and child into one id, so group 2, child 5 gives 2053; ids stay distinct
        // only while childPosition is below 1024.
        return groupPosition * 1024 + childPosition;
    }

    @Override
    public int getGroupCount() {
        return realGroupIndexList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    public int getRealGroupIndex(int groupPosition) {
        // A position past the end of the list maps to index 0 instead of throwing.
        return groupPosition < realGroupIndexList.size() ? realGroupIndexList.get(groupPosition) : 0;
    }

    @Override
    public void onBindGroupViewHolder(GVH holder, int groupPosition, int viewType) {
        if (holder instanceof BaseLocalGroupHolder) {
            BaseLocalGroupHolder groupHolder = (BaseLocalGroupHolder) holder;
            final int realGroupIndex = getRealGroupIndex(groupPosition);

            // With a null array or an index beyond the names, the holder keeps whatever text it
            // showed before.
            if (null != this.group && realGroupIndex < this.group.length) {
                groupHolder.mGroupName.setText(this.group[realGroupIndex]);
            }
            // Binding marks the row clickable so onCheckCanExpandOrCollapseGroup lets it toggle.
            groupHolder.itemView.setClickable(true);

            // change indicator icon
            final int expandState = holder.getExpandStateFlags();
            // 0x80000000: state updated, 8: expanded state changed, 4: expanded
            if ((expandState & 0x80000000) != 0) {
                final boolean isExpanded;
                // The indicator animates only when the expanded state changed since the last bind;
                // otherwise it snaps to the state.
                final boolean animateIndicator = (expandState & 8) != 0;
                isExpanded = (expandState & 4) != 0;
                groupHolder.mIndicator.setExpandedState(isExpanded, animateIndicator);
            }
        }
    }

    @Override
    public boolean onCheckCanExpandOrCollapseGroup(GVH holder, int groupPosition, int x, int y, boolean expand) {
        // A group holder of another type is never made clickable here, so it cannot be toggled by
        // a tap unless made clickable elsewhere.
        return holder.itemView.isEnabled() && holder.itemView.isClickable();
    }

    @Override
    public abstract void onBindChildViewHolder(CVH holder, int groupPosition, int childPosition, int viewType);

    @Override
    public abstract CVH onCreateChildViewHolder(ViewGroup parent, int viewType);

    @Override
    public GVH onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.theme_list_group_item, parent, false);
        // The cast is unchecked: GVH must be BaseLocalGroupHolder or a supertype, or callers fail
        // with ClassCastException.
        return (GVH) new BaseLocalGroupHolder(view);
    }
}
