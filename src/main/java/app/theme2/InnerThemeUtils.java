/*
 * Maps the two built-in keyboard themes between their names, style resources, display names,
 * preview drawables and layout type. Every lookup throws IllegalArgumentException for an input
 * outside that pair. getThemeStyleRes and getThemeName are inverses: "Wind" gives
 * R.style.KeyboardTheme_WIND, which gives back "Wind".
 */
package app.theme2;

import androidx.annotation.DrawableRes;
import androidx.annotation.StyleRes;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public class InnerThemeUtils {

    /**
     * Lists the names getThemeStyleRes accepts; adding a theme needs a matching case in every
     * method here.
     */
    public static final String[] themeNames = new String[]{
            "Wind",
            "TestPos"
    };

    public static @StyleRes
    int getThemeStyleRes(String name) {
        switch (name) {
            case "Wind":
                return R.style.KeyboardTheme_WIND;
            case "TestPos":
                return R.style.KeyboardTheme_TESTPOS;
            default:
                throw new IllegalArgumentException("wrong inner theme name");
        }
    }

    /**
     * Display names differ from the internal names, which InnerKeyboardTheme uses as theme ids.
     */
    public static String getThemeDisplayName(int styleRes) {
        switch (styleRes) {
            case R.style.KeyboardTheme_WIND:
                return "Classic White";
            case R.style.KeyboardTheme_TESTPOS:
                return "Classic Black";

            default:
                throw new IllegalArgumentException("wrong inner theme style res id");
        }
    }

    public static String getThemeName(int styleRes) {
        switch (styleRes) {
            case R.style.KeyboardTheme_WIND:
                return "Wind";
            case R.style.KeyboardTheme_TESTPOS:
                return "TestPos";
            default:
                throw new IllegalArgumentException("wrong inner theme style res id");
        }
    }

    public static @DrawableRes
    int getPreviewDrawableRes(int styleRes) {
        switch (styleRes) {
            case R.style.KeyboardTheme_WIND:
                return R.drawable.keyboard_preview_wind;
            case R.style.KeyboardTheme_TESTPOS:
                return R.drawable.keyboard_preview_testpos;
            default:
                throw new IllegalArgumentException("wrong inner theme style res id");
        }
    }

    /**
     * Both themes return the same value, and InnerKeyboardTheme.computeLayoutType passes it
     * through.
     */
    public static int getThemeLayoutType(int styleRes) {
        switch (styleRes) {
            case R.style.KeyboardTheme_WIND:
            case R.style.KeyboardTheme_TESTPOS:
                return 1;
            default:
                throw new IllegalArgumentException("wrong inner theme style res id");
        }
    }
}
