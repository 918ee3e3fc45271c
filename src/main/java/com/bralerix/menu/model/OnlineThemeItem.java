package com.bralerix.menu.model;

import androidx.annotation.NonNull;

import com.bralerix.app.data.model.common.Item;
import com.kika.kikaguide.moduleBussiness.theme.model.Theme;

/**
 * Wraps a single online (store) theme so it can be shown as a list item.
 */
public class OnlineThemeItem implements Item {

    @NonNull
    private final Theme mTheme;

    public OnlineThemeItem(@NonNull Theme theme) {
        mTheme = theme;
    }

    @NonNull
    public Theme getTheme() {
        return mTheme;
    }
}
