/*
 * Binds the keyboard_gif_item layout: a RatioFrameLayout root holding an image view, a progress
 * spinner, a source text view and the RelativeLayout behind it. inflate creates the view tree and
 * hands it to bind. bind resolves the four children and throws if any is absent, so a returned
 * binding never holds a null view. Callers reach the root through getRoot and the children through
 * the public final fields.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.widget.RatioFrameLayout;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class KeyboardGifItemBinding implements ViewBinding {
    @NonNull
    public final AppCompatImageView imageView;
    @NonNull
    private final RatioFrameLayout rootView;
    @NonNull
    public final ProgressBar pwSpinner;
    @NonNull
    public final AppCompatTextView source;
    @NonNull
    public final RelativeLayout sourceBg;

    private KeyboardGifItemBinding(@NonNull RatioFrameLayout rootView, @NonNull AppCompatImageView imageView, @NonNull ProgressBar pwSpinner, @NonNull AppCompatTextView source, @NonNull RelativeLayout sourceBg) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.pwSpinner = pwSpinner;
        this.source = source;
        this.sourceBg = sourceBg;
    }

    @NonNull
    @Override  // androidx.viewbinding.ViewBinding
    public RatioFrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static KeyboardGifItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KeyboardGifItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach off lets the root take layout params from parent without
        // being attached. The flag then decides whether to attach, and a true flag needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.keyboard_gif_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KeyboardGifItemBinding bind(@NonNull View rootView) {
        int id;
        // Lookups nest in the order image_view, pw_spinner, source, source_bg. For example, if
        // image_view is found but pw_spinner is not, id becomes pw_spinner and the last two are
        // never searched.
        AppCompatImageView imageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.image_view);
        if (imageView != null) {
            ProgressBar pwSpinner = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.pw_spinner);
            if (pwSpinner != null) {
                AppCompatTextView source = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.source);
                if (source != null) {
                    RelativeLayout sourceBg = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.source_bg);
                    if (sourceBg != null) {
                        // The root must be a RatioFrameLayout, or the cast throws
                        // ClassCastException.
                        return new KeyboardGifItemBinding((RatioFrameLayout) rootView, imageView, pwSpinner, source, sourceBg);
                    }
                    id = R.id.source_bg;
                } else {
                    id = R.id.source;
                }
            } else {
                id = R.id.pw_spinner;
            }
        } else {
            id = R.id.image_view;
        }
        // The exception text ends with the full resource name of the first missing ID.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
