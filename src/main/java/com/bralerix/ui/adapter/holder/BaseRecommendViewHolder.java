package com.bralerix.ui.adapter.holder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Card of the keyboard's theme menu. Subclasses fill the selection mark and the ad badge from
 * their own layouts.
 */
public abstract class BaseRecommendViewHolder extends RecyclerView.ViewHolder {

    public View selected;

    public View adImg;

    public BaseRecommendViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
