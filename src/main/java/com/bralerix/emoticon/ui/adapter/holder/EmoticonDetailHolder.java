package com.bralerix.emoticon.ui.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * One emoticon (a text face) of an emoticon category's detail list.
 */
public class EmoticonDetailHolder extends RecyclerView.ViewHolder {

    public TextView tvEmocticon;

    public EmoticonDetailHolder(@NonNull View itemView) {
        super(itemView);
        tvEmocticon = itemView.findViewById(R.id.tv_emoticon);
    }
}
