/*
 * Binds a layout whose root is a single AppCompatTextView and exposes that view both as the root
 * and as textTitle. There are no children to look up, so bind only casts the view it is given.
 * inflate builds the view unattached, adds it to the parent when asked, and then binds it.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class ViewItemDeveloperOptionsTextBinding implements ViewBinding {
    @NonNull
    private final AppCompatTextView rootView;

    /**
     * This is the same instance as rootView, so setting text through either field changes one
     * view.
     */
    @NonNull
    public final AppCompatTextView textTitle;

    private ViewItemDeveloperOptionsTextBinding(@NonNull AppCompatTextView rootView,
            @NonNull AppCompatTextView textTitle) {
        this.rootView = rootView;
        this.textTitle = textTitle;
    }

    @Override
    @NonNull
    public AppCompatTextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewItemDeveloperOptionsTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewItemDeveloperOptionsTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_item_developer_options_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewItemDeveloperOptionsTextBinding bind(@NonNull View rootView) {
        // With no child lookups, nothing else here rejects a null argument. Casting null succeeds
        // in Java and would yield a binding with null fields, so this explicit check stops that
        // before construction.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The one view fills both constructor slots. A root of any other View type fails here with
        // ClassCastException.
        return new ViewItemDeveloperOptionsTextBinding((AppCompatTextView) rootView,
                (AppCompatTextView) rootView);
    }
}
