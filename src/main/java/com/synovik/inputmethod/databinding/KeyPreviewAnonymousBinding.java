/*
 * Binds the key_preview_anonymous layout, whose root is itself a TextView. The binding therefore
 * holds no child fields, and getRoot returns that TextView.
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

public final class KeyPreviewAnonymousBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    private KeyPreviewAnonymousBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override  // androidx.viewbinding.ViewBinding
    public TextView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static KeyPreviewAnonymousBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KeyPreviewAnonymousBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used for layout params only. With attachToParent true, the parent must be
        // non-null for addView to succeed.
        View root = inflater.inflate(R.layout.key_preview_anonymous, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KeyPreviewAnonymousBinding bind(@NonNull View rootView) {
        // Despite the @NonNull annotation, a null root is still checked at run time and reported
        // as a NullPointerException with the message rootView. A root that is not a TextView fails
        // the cast instead.
        if (rootView != null) {
            return new KeyPreviewAnonymousBinding((TextView) rootView);
        }
        throw new NullPointerException("rootView");
    }
}
