package com.bralerix.ui.adapter.holder;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.model.LayoutItemEntry;
import com.bralerix.model.app.Item;

import app.util.ActivityLauncher;

/**
 * Row of a home feed bound to one {@link LayoutItemEntry}.
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public abstract void setEntry(LayoutItemEntry entry);

    /**
     * A tap on one item of the entry (label: which part was tapped): opens the item's link.
     */
    protected void clickContent(View view, LayoutItemEntry entry, Item item, String label) {
        if (item == null || TextUtils.isEmpty(item.url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityLauncher.startActivity(view.getContext(), intent);
    }
}
