package com.bralerix.ui.adapter.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Image card of the keyboard's theme menu: a preview, an optional action icon drawn over it, the
 * selection mark and the ad badge.
 */
public class RecommendImgViewHolderNew extends BaseRecommendViewHolder {

    public AppCompatImageView preViewImg;

    public AppCompatImageView actionIV;

    public RecommendImgViewHolderNew(View itemView) {
        super(itemView);
        preViewImg = itemView.findViewById(R.id.card_image);
        actionIV = itemView.findViewById(R.id.actionIV);
        selected = itemView.findViewById(R.id.selected);
        adImg = itemView.findViewById(R.id.card_ad);
    }

    public static RecommendImgViewHolderNew holder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.menu_theme_card_new, parent, false);
        return new RecommendImgViewHolderNew(view);
    }
}
