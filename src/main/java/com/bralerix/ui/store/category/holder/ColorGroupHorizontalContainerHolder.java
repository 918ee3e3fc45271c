/*
 * Hosts a nested horizontal RecyclerView of color groups inside one row of the category list. The
 * constructor builds the inner adapter, the layout manager and the spacing decoration once per
 * holder. bind only swaps the groups, so recycled rows reuse that setup. The source string is
 * passed through to the inner adapter for its click handling and analytics.
 */
package com.bralerix.ui.store.category.holder;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.zallerio.selectorbar.MarginRectItemDecoration;
import com.bralerix.ui.store.category.adapter.ColorGroupHorizontalAdapter;
import com.bralerix.ui.store.category.model.ColorGroupHorizontalContainer;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import app.graphics.DensityUtils;

public class ColorGroupHorizontalContainerHolder extends RecyclerView.ViewHolder {
    private RecyclerView mRecyclerView;
    private ColorGroupHorizontalAdapter mAdapter;

    public ColorGroupHorizontalContainerHolder(View itemView, String source) {
        super(itemView);
        mRecyclerView = (RecyclerView) itemView.findViewById(R.id.colorgroup_list);
        mAdapter = new ColorGroupHorizontalAdapter(itemView.getContext(), source);
        LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
        int margin8 = DensityUtils.dpToPx(itemView.getContext(), 8);
        int margin16 = DensityUtils.dpToPx(itemView.getContext(), 16);
        // Rect takes left, top, right and bottom: firstRect adds 8dp on the left, centerRect 8dp
        // on the right and lastRect no side inset, while all three keep 8dp above and 16dp below.
        Rect firstRect = new Rect(margin8, margin8, 0, margin16);
        Rect centerRect = new Rect(0, margin8, margin8, margin16);
        Rect lastRect = new Rect(0, margin8, 0, margin16);
        // The decoration is added here and not in bind because addItemDecoration stacks, so each
        // rebind would add another copy and grow the spacing.
        mRecyclerView.addItemDecoration(new MarginRectItemDecoration(firstRect, centerRect, lastRect));
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);

    }

    public static ColorGroupHorizontalContainerHolder create(LayoutInflater inflater, ViewGroup parent, String source) {
        View view = inflater.inflate(R.layout.item_colorgroup_horizontal_container, parent, false);
        return new ColorGroupHorizontalContainerHolder(view, source);
    }


    public void bind(ColorGroupHorizontalContainer container, int position) {
        // The container's groups are copied into the inner adapter, which clears its previous list
        // and rebinds the whole strip.
        mAdapter.setColorGroupList(container.getGroups());
    }

}
