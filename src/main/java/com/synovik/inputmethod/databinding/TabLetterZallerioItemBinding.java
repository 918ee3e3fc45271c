/*
 * Turns the tab_letter_zallerio_item layout into a typed holder. Both inflate overloads pass the
 * inflated root to bind, which resolves the child and either returns the holder or throws. The
 * holder keeps final references, so it reflects the views found at bind time and never searches
 * the tree again.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Binding for tab_letter_zallerio_item: a ConstraintLayout root with one required text1 child that
 * uses the framework ID.
 */
public final class TabLetterZallerioItemBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView text1;

    private TabLetterZallerioItemBinding(@NonNull ConstraintLayout rootView,
                                         @NonNull AppCompatTextView text1) {
        this.rootView = rootView;
        this.text1 = text1;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TabLetterZallerioItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TabLetterZallerioItemBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets parent only for layout params. Passing false keeps it from attaching,
        // so the conditional addView below is the one place where the view joins the parent.
        View root = inflater.inflate(R.layout.tab_letter_zallerio_item, parent, false);
        if (attachToParent) {
            // Reached only with attachToParent true; a null parent here raises
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TabLetterZallerioItemBinding bind(@NonNull View rootView) {
        // Leaves the block with the ID of the first required child that is missing.
        int id;
        missingId: {
            id = android.R.id.text1;
            // The lookup searches below the root and skips the root itself, so a root that carries
            // text1's ID does not satisfy it.
            AppCompatTextView text1 = ViewBindings.findChildViewById(rootView, id);
            if (text1 == null) {
                break missingId;
            }

            // The cast throws ClassCastException if a root of another type is passed to bind.
            return new TabLetterZallerioItemBinding((ConstraintLayout) rootView, text1);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
