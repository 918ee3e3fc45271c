package com.bralerix.menu.model;

import androidx.annotation.NonNull;

import com.bralerix.app.data.model.common.Item;

import theme.BaseTheme;

/**
 * An installed, local, system or custom keyboard theme shown as a card of the theme menu.
 */
public class KeyboardThemeItem implements Item {

    @NonNull
    private final BaseTheme theme;

    public KeyboardThemeItem(@NonNull BaseTheme theme) {
        this.theme = theme;
    }

    @NonNull
    public BaseTheme getKeyboardTheme() {
        return theme;
    }
}
