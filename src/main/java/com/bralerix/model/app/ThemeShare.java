package com.bralerix.model.app;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

/**
 * One share target of the try-out screens: its icon and the package of the app it shares to; a
 * null package stands for the system share sheet.
 */
public class ThemeShare {
    @DrawableRes
    private final int iconRes;
    @Nullable
    private final String pkgName;

    public ThemeShare(@DrawableRes int iconRes, @Nullable String pkgName) {
        this.iconRes = iconRes;
        this.pkgName = pkgName;
    }

    @DrawableRes
    public int getIconRes() {
        return iconRes;
    }

    @Nullable
    public String getPkgName() {
        return pkgName;
    }
}
