/*
 * Holds the title and add text views and the icon and delete image views of one expandable list
 * row. They are found by id once in the constructor, so binding code can reuse them instead of
 * searching the row again.
 */
package com.bralerix.emoticon.ui.adapter.holder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.media.R;

import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;

public class EmoticonHolder extends AbstractExpandableItemViewHolder {
    public AppCompatImageView icon, ivDel;
    public AppCompatTextView title, add;

    public EmoticonHolder(View view) {
        super(view);
        title = (AppCompatTextView) view.findViewById(R.id.title);
        icon = (AppCompatImageView) view.findViewById(R.id.icon);
        add = (AppCompatTextView) view.findViewById(androidx.appcompat.R.id.add);
        ivDel = (AppCompatImageView) view.findViewById(coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.id.iv_del);
    }
}
