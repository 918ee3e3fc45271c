/*
 * Holder for a fixed "guess you like" row: holder() inflates item_theme_guess_like and binds
 * nothing.
 */
package com.bralerix.ui.adapter.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public class ThemeGuessLikeHolder extends RecyclerView.ViewHolder {
    private static final int LAYOUT = R.layout.item_theme_guess_like;

    public ThemeGuessLikeHolder(@NonNull View itemView) {
        super(itemView);
    }

    public static ThemeGuessLikeHolder holder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(LAYOUT, parent, false);
        return new ThemeGuessLikeHolder(view);
    }
}
