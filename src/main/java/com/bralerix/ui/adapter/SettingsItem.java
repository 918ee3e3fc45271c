package com.bralerix.ui.adapter;

import android.view.View;

import androidx.annotation.DrawableRes;

/**
 * One cell of the "mine" page's settings grid: icon, title and what a tap does.
 */
public class SettingsItem {
    @DrawableRes
    private final int mIconRes;
    private final String mTitle;
    private final View.OnClickListener mClickListener;

    public SettingsItem(@DrawableRes int iconRes, String title, View.OnClickListener clickListener) {
        mIconRes = iconRes;
        mTitle = title;
        mClickListener = clickListener;
    }

    @DrawableRes
    public int getIconResId() {
        return mIconRes;
    }

    public String getTitle() {
        return mTitle;
    }

    public View.OnClickListener getClickListener() {
        return mClickListener;
    }
}
