package com.bralerix.theme;

import android.graphics.Typeface;

/**
 * The theme module's instance: keeps the font of the applied theme, which the font code prefers
 * to the user's own font choice.
 */
public class Theme extends com.bralerix.modularization.Theme {
    private Typeface themeFontType;

    public static Theme getRealInstance() {
        return new Theme();
    }

    @Override
    public Typeface getThemeFontType() {
        return themeFontType;
    }

    @Override
    public void setThemeFontType(Typeface typeface) {
        themeFontType = typeface;
    }
}
