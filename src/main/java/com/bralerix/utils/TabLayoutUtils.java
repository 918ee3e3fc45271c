package com.bralerix.utils;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.tabs.TabLayout;

/**
 * Helpers for the store's tab strips, which use TabLayout's default tab views (text in
 * android.R.id.text1).
 */
public class TabLayoutUtils {

    private static TextView getTabText(TabLayout.Tab tab) {
        if (tab == null || tab.view == null) {
            return null;
        }
        return tab.view.findViewById(android.R.id.text1);
    }

    /** Sets the listener on every tab view: it runs on each tap, also on the selected tab. */
    public static void setOnTabClickListener(TabLayout tabLayout, View.OnClickListener listener) {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null && tab.view != null) {
                tab.view.setOnClickListener(v -> {
                    tab.select();
                    listener.onClick(v);
                });
            }
        }
    }

    /** The selected tab's text is bold, the others' normal. */
    public static void refreshTabLayout(TabLayout tabLayout) {
        int selected = tabLayout.getSelectedTabPosition();
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TextView text = getTabText(tabLayout.getTabAt(i));
            if (text != null) {
                text.setTypeface(null, i == selected ? Typeface.BOLD : Typeface.NORMAL);
            }
        }
    }

    /**
     * The selected tab takes selectedColorRes; of the others, the tab at vipIndex (-1: none) takes
     * vipColorRes and the rest normalColorRes.
     */
    public static void updateTabTextColors(TabLayout tabLayout, int selectedColorRes, int normalColorRes,
                                           int vipIndex, int vipColorRes) {
        int selected = tabLayout.getSelectedTabPosition();
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TextView text = getTabText(tabLayout.getTabAt(i));
            if (text == null) {
                continue;
            }
            int colorRes = i == selected ? selectedColorRes : (i == vipIndex ? vipColorRes : normalColorRes);
            text.setTextColor(ContextCompat.getColor(text.getContext(), colorRes));
        }
    }
}
