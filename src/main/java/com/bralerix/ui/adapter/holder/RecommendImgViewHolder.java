/*
 * Card holder for a theme preview image. The constructor looks up the image, progress bar, "more
 * content" text and manage-theme view. It also fills the inherited selected and adImg fields and
 * tints the progress spinner with the accent color. holder() inflates menu_theme_card and wraps
 * it.
 */
package com.bralerix.ui.adapter.holder;

import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.android.inputmethod.latin.LatinIME;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import app.graphics.ScreenUtils;

public class RecommendImgViewHolder extends BaseRecommendViewHolder {

    public AppCompatImageView preViewImg;

    public ProgressBar progressBae;

    public AppCompatTextView moreContentText;

    public View llManageTheme;

    public RecommendImgViewHolder(View itemView) {
        super(itemView);
        llManageTheme = itemView.findViewById(R.id.llManageTheme);
        preViewImg = itemView.findViewById(R.id.card_image);
        progressBae = itemView.findViewById(R.id.card_progress);
        ScreenUtils.getScreenWidth();
        // mutate() gives this bar its own copy of the drawable, so the tint does not spread to
        // other views that share the resource; the color is read through LatinIME.getInstance(),
        // so building this holder depends on that instance.
        progressBae.getIndeterminateDrawable().mutate().setColorFilter(LatinIME.getInstance().getResources().getColor(R.color.accent_color),
                PorterDuff.Mode.SRC_ATOP);

        moreContentText = itemView.findViewById(R.id.more_content_text);

        selected = itemView.findViewById(R.id.selected);
        adImg = itemView.findViewById(R.id.card_ad);
    }

    public static RecommendImgViewHolder holder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.menu_theme_card, parent, false);
        return new RecommendImgViewHolder(view);
    }

}
