package com.bralerix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import theme.BaseTheme;
import theme.ThemeManager;

/**
 * A theme tile of the user's own themes (installed packs, built-in and custom themes): the theme's
 * icon and name, a mark on the applied theme, and in select (editing) mode the edit and delete
 * actions; the edit action only for custom themes (keyboard mode 3).
 */
public class LocalThemeView extends SingleThemeView {

    public LocalThemeView(Context context) {
        super(context);
    }

    public LocalThemeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LocalThemeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void bindTheme(BaseTheme theme, boolean isSelectMode) {
        previewView.setImageDrawable(theme.getIcon());
        nameView.setText(theme.getDisplayName());
        boolean applied = ThemeManager.getInstance().isCurrentTheme(theme.getThemeId());
        selectedView.setVisibility(applied && !isSelectMode ? View.VISIBLE : View.GONE);
        deleteButton.setVisibility(isSelectMode ? View.VISIBLE : View.GONE);
        editButton.setVisibility(isSelectMode && theme.getKeyboardMode() == 3 ? View.VISIBLE : View.GONE);
    }
}
