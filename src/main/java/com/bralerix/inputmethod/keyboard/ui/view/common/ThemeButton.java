package com.bralerix.inputmethod.keyboard.ui.view.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

import theme.BaseTheme;
import theme.ThemeManager;

/**
 * An entry button of the suggestion strip drawn from the current keyboard theme: the theme's
 * drawable named imageName (and background named backgroundName) when the theme has them, else the
 * app's own image resource and no background. It takes no taps of its own: they go to its entry,
 * whose presenter listens.
 */
public class ThemeButton extends AppCompatImageButton {

    public ThemeButton(Context context) {
        super(context);
        setBackground(null);
        setClickable(false);
    }

    public ThemeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackground(null);
        setClickable(false);
    }

    public void setTheme(String imageName, String backgroundName, int imageResId) {
        BaseTheme theme = ThemeManager.getInstance().getCurrentTheme();
        Drawable image = theme != null && imageName != null ? theme.getDrawableOrDefault(imageName) : null;
        if (image != null) {
            setImageDrawable(image);
        } else {
            setImageResource(imageResId);
        }
        Drawable background = theme != null && backgroundName != null ? theme.getDrawableOrDefault(backgroundName) : null;
        setBackground(background);
    }
}
