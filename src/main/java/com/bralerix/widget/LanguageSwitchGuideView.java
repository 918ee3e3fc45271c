package com.bralerix.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.graphics.PrefsStore;

import com.android.inputmethod.latin.LatinImeHelper;
import com.synovik.inputmethod.databinding.ViewLanguageSwitchGuideBinding;

/**
 * The one-time hint over the keyboard that the space bar switches the language (layout
 * view_language_switch_guide): it names the current language. A tap closes it for good
 * ("language_switch_guide_showed"); shown says a guide was already put up in this process.
 */
public class LanguageSwitchGuideView extends FrameLayout {
    public static boolean shown;

    public LanguageSwitchGuideView(Context context) {
        super(context);
        ViewLanguageSwitchGuideBinding binding = ViewLanguageSwitchGuideBinding.inflate(LayoutInflater.from(context), this, true);
        binding.language.setText(LatinImeHelper.getInstance().getLocale().getDisplayLanguage());
        setOnClickListener(v -> {
            PrefsStore.putBoolean(getContext(), "language_switch_guide_showed", true);
            if (getParent() instanceof ViewGroup) {
                ((ViewGroup) getParent()).removeView(this);
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        shown = true;
    }

    public void setDisplayed(boolean displayed) {
        setVisibility(displayed ? View.VISIBLE : View.GONE);
    }
}
