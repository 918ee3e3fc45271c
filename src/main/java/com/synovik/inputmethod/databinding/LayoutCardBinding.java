/*
 * Binds the layout_card layout, whose RatioFrameLayout root has no required children, so the
 * binding wraps only that root.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bralerix.widget.RatioFrameLayout;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class LayoutCardBinding implements ViewBinding {
    @NonNull
    private final RatioFrameLayout rootView;

    private LayoutCardBinding(@NonNull RatioFrameLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override  // androidx.viewbinding.ViewBinding
    public RatioFrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LayoutCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent but unattached lets the root use parent's layout params.
        // attachToParent then adds it, which needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutCardBinding bind(@NonNull View rootView) {
        // The null check runs even though the parameter is marked @NonNull, and throws
        // NullPointerException with message rootView. Any root other than a RatioFrameLayout fails
        // the cast.
        if (rootView != null) {
            return new LayoutCardBinding((RatioFrameLayout) rootView);
        }
        throw new NullPointerException("rootView");
    }
}
