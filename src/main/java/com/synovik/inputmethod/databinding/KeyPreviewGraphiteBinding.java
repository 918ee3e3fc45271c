/*
 * Wraps the key_preview_graphite layout, a single TextView with no children, so getRoot is the
 * only view this binding exposes.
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

public final class KeyPreviewGraphiteBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    private KeyPreviewGraphiteBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override  // androidx.viewbinding.ViewBinding
    public TextView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static KeyPreviewGraphiteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KeyPreviewGraphiteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached, using parent only for layout params. It is added only
        // when attachToParent is true, which then requires parent to be non-null.
        View root = inflater.inflate(R.layout.key_preview_graphite, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KeyPreviewGraphiteBinding bind(@NonNull View rootView) {
        // A null root is rejected at run time with a NullPointerException whose message is
        // rootView. A root that is not a TextView fails the cast.
        if (rootView != null) {
            return new KeyPreviewGraphiteBinding((TextView) rootView);
        }
        throw new NullPointerException("rootView");
    }
}
