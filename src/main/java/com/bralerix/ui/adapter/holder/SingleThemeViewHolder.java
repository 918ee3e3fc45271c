/*
 * Thin holder around a SingleThemeView inflated from item_theme_single. setTheme and setAdTagRes
 * pass their arguments straight to that view.
 */
package com.bralerix.ui.adapter.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.kika.kikaguide.moduleBussiness.theme.model.Theme;
import com.bralerix.widget.SingleThemeView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public class SingleThemeViewHolder extends RecyclerView.ViewHolder {

    public static final int LAYOUT = R.layout.item_theme_single;

    public SingleThemeView themeView;

    public SingleThemeViewHolder(View itemView) {
        super(itemView);

        themeView = itemView.findViewById(com.mbridge.msdk.R.id.item);
    }

    /**
     * Inflates without attaching to the parent, which leaves RecyclerView to add the view itself.
     */
    public static SingleThemeViewHolder holder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(LAYOUT, parent, false);
        return new SingleThemeViewHolder(view);
    }

    public void setAdTagRes(int resId) {
        themeView.setAdTagRes(resId);
    }

    public void setTheme(Theme theme) {
        themeView.setTheme(theme);
    }
}
