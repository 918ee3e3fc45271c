/*
 * Wraps the key_preview_testpos layout, whose root TextView is the whole binding: there are no
 * child fields and bind does no lookups.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class KeyPreviewTestposBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    private KeyPreviewTestposBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override  // androidx.viewbinding.ViewBinding
    public TextView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static KeyPreviewTestposBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KeyPreviewTestposBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so parent only supplies layout params. With attachToParent
        // true, parent must not be null.
        View root = inflater.inflate(R.layout.key_preview_testpos, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KeyPreviewTestposBinding bind(@NonNull View rootView) {
        // Beyond the @NonNull annotation, null is checked here and reported as a
        // NullPointerException with message rootView. Roots that are not a TextView throw
        // ClassCastException.
        if (rootView != null) {
            return new KeyPreviewTestposBinding((TextView) rootView);
        }
        throw new NullPointerException("rootView");
    }
}
