/*
 * Binds the keyboard_layout_tab layout: a FrameLayout root with a background view and an image
 * view. bind resolves both children and throws when one is absent. Both inflate overloads route
 * through it, so the fields are never null.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class KeyboardLayoutTabBinding implements ViewBinding {
    /**
     * Typed as plain View, so bind accepts any view type carrying the bg ID without a cast.
     */
    @NonNull
    public final View bg;
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final AppCompatImageView iv;

    private KeyboardLayoutTabBinding(@NonNull FrameLayout rootView, @NonNull View bg, @NonNull AppCompatImageView iv) {
        this.rootView = rootView;
        this.bg = bg;
        this.iv = iv;
    }

    @NonNull
    @Override  // androidx.viewbinding.ViewBinding
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static KeyboardLayoutTabBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KeyboardLayoutTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation uses the parent for layout params only. addView runs when attachToParent is
        // true, which requires a non-null parent.
        View root = inflater.inflate(R.layout.keyboard_layout_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KeyboardLayoutTabBinding bind(@NonNull View rootView) {
        int id;
        // bg is found first. If it is missing, iv is never searched and the message names bg.
        View bg = ViewBindings.findChildViewById(rootView, R.id.bg);
        if (bg != null) {
            AppCompatImageView iv = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.iv);
            if (iv != null) {
                // A root that is not a FrameLayout or a subclass of it throws ClassCastException
                // here.
                return new KeyboardLayoutTabBinding((FrameLayout) rootView, bg, iv);
            }
            id = R.id.iv;
        } else {
            id = R.id.bg;
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
