/*
 * Binds the key_preview_wind layout, a lone TextView root, so the binding exposes only that view
 * through getRoot.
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

public final class KeyPreviewWindBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    private KeyPreviewWindBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override  // androidx.viewbinding.ViewBinding
    public TextView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static KeyPreviewWindBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KeyPreviewWindBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent shapes the root's layout params while attaching stays off. addView then runs only
        // when attachToParent is true, and throws if parent is null.
        View root = inflater.inflate(R.layout.key_preview_wind, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KeyPreviewWindBinding bind(@NonNull View rootView) {
        // The run-time null check yields a NullPointerException with message rootView. The cast
        // requires the root to be a TextView.
        if (rootView != null) {
            return new KeyPreviewWindBinding((TextView) rootView);
        }
        throw new NullPointerException("rootView");
    }
}
