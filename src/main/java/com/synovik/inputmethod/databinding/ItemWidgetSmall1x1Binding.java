/*
 * Holds typed references to the item_widget_small_1x1 layout: a RatioCardView root, a FrameLayout
 * container and an image view. Both inflate overloads route through bind. bind throws before
 * constructing anything if a child is absent, so a returned binding never carries a null view.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.widget.RatioCardView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class ItemWidgetSmall1x1Binding implements ViewBinding {
    @NonNull
    private final RatioCardView rootView;
    @NonNull
    public final FrameLayout elementContainer;
    @NonNull
    public final AppCompatImageView ivContent;

    private ItemWidgetSmall1x1Binding(@NonNull RatioCardView rootView, @NonNull FrameLayout elementContainer, @NonNull AppCompatImageView ivContent) {
        this.rootView = rootView;
        this.elementContainer = elementContainer;
        this.ivContent = ivContent;
    }

    @NonNull
    @Override  // androidx.viewbinding.ViewBinding
    public RatioCardView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ItemWidgetSmall1x1Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemWidgetSmall1x1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is given only for computing the root's layout params. Adding the root to it is
        // left to attachToParent, which needs a non-null parent when true.
        View root = inflater.inflate(R.layout.item_widget_small_1x1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemWidgetSmall1x1Binding bind(@NonNull View rootView) {
        int id;
        // elementContainer is searched first. If it is missing, ivContent is never looked up and
        // the exception names elementContainer.
        FrameLayout elementContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.elementContainer);
        if (elementContainer != null) {
            AppCompatImageView ivContent = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.ivContent);
            if (ivContent != null) {
                // A root that is not a RatioCardView throws ClassCastException at this cast.
                return new ItemWidgetSmall1x1Binding((RatioCardView) rootView, elementContainer, ivContent);
            }
            id = R.id.ivContent;
        } else {
            id = R.id.elementContainer;
        }
        // The message carries the missing ID's full resource name in package:type/entry form.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
