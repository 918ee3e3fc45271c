/*
 * Binds the keyboard_fun_top_view layout, whose root element is a FunTopView with no required
 * children, so bind performs no child lookups.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bralerix.inputmethod.keyboard.ui.view.fun.FunTopView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class KeyboardFunTopViewBinding implements ViewBinding {
    @NonNull
    private final FunTopView rootView;
    /**
     * Refers to the same object as rootView, since both fields are set from the single cast in
     * bind.
     */
    @NonNull
    public final FunTopView funTopView;

    private KeyboardFunTopViewBinding(@NonNull FunTopView rootView, @NonNull FunTopView funTopView) {
        this.rootView = rootView;
        this.funTopView = funTopView;
    }

    @NonNull
    @Override  // androidx.viewbinding.ViewBinding
    public FunTopView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static KeyboardFunTopViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KeyboardFunTopViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached and added to parent only when attachToParent is true,
        // which requires a non-null parent.
        View root = inflater.inflate(R.layout.keyboard_fun_top_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KeyboardFunTopViewBinding bind(@NonNull View rootView) {
        if (rootView != null) {
            // One cast serves both constructor arguments. A root of any other type throws
            // ClassCastException here.
            FunTopView funTopView = (FunTopView) rootView;
            return new KeyboardFunTopViewBinding(funTopView, funTopView);
        }
        throw new NullPointerException("rootView");
    }
}
