/*
 * Wraps an inflated user_dictionary_item layout: a LinearLayout root holding two TextViews, found
 * under the platform ids text1 and text2, which callers then reach through typed fields instead of
 * repeated lookups. Both inflate overloads end in bind. bind does each lookup once and either
 * returns a holder with both fields set or throws, so a returned instance never has a null field.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class UserDictionaryItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView text1;

    @NonNull
    public final TextView text2;

    private UserDictionaryItemBinding(@NonNull LinearLayout rootView,
            @NonNull TextView text1, @NonNull TextView text2) {
        this.rootView = rootView;
        this.text1 = text1;
        this.text2 = text2;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UserDictionaryItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UserDictionaryItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The third argument is false, so the inflater returns the new root rather than the
        // parent, and bind always receives the layout's own root. Passing parent still lets the
        // root take its layout params from it. Attaching is a separate addView step.
        View root = inflater.inflate(R.layout.user_dictionary_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UserDictionaryItemBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block is an early exit. A failed lookup stores its id and breaks to the
        // shared throw below. The checks run text1 then text2, so the first missing child is the
        // one reported.
        missingId: {
            TextView text1 = ViewBindings.findChildViewById(rootView, android.R.id.text1);
            if (text1 == null) {
                id = android.R.id.text1;
                break missingId;
            }

            TextView text2 = ViewBindings.findChildViewById(rootView, android.R.id.text2);
            if (text2 == null) {
                id = android.R.id.text2;
                break missingId;
            }

            // The cast requires the root itself to be a LinearLayout. Any other root type fails
            // here with ClassCastException instead of the missing-view error.
            return new UserDictionaryItemBinding((LinearLayout) rootView, text1, text2);
        }
        // getResourceName turns the numeric id into a readable package:type/entry name for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
