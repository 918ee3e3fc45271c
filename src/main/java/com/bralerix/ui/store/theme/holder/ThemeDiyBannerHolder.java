package com.bralerix.ui.store.theme.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.kika.kikaguide.moduleBussiness.theme.model.ThemeDiyBanner;

import app.graphics.DensityUtils;
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Row of the store home inviting the user to create a theme. Placed after the category block it
 * keeps a gap above; placed first it starts at the top.
 */
public class ThemeDiyBannerHolder extends RecyclerView.ViewHolder {

    public ThemeDiyBannerHolder(@NonNull View itemView) {
        super(itemView);
    }

    public static ThemeDiyBannerHolder create(LayoutInflater inflater, ViewGroup parent, boolean categoryAdded) {
        View view = inflater.inflate(R.layout.item_theme_diy_banner, parent, false);
        int top = categoryAdded ? DensityUtils.dp2pxInt(parent.getContext(), 12) : 0;
        view.setPadding(view.getPaddingLeft(), top, view.getPaddingRight(), view.getPaddingBottom());
        return new ThemeDiyBannerHolder(view);
    }

    public void bind(ThemeDiyBanner banner, int position, View.OnClickListener listener) {
        itemView.setOnClickListener(listener);
    }
}
