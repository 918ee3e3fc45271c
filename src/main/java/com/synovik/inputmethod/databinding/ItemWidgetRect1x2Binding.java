/*
 * Binds the item_widget_rect_1x2 layout to typed fields: its root card, a FrameLayout container
 * and an image view. Both inflate overloads end in bind. bind fails before building an instance if
 * a child is missing, so every returned binding holds all three views.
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

public final class ItemWidgetRect1x2Binding implements ViewBinding {
    @NonNull
    private final RatioCardView rootView;
    @NonNull
    public final FrameLayout elementContainer;
    @NonNull
    public final AppCompatImageView ivContent;

    private ItemWidgetRect1x2Binding(@NonNull RatioCardView rootView, @NonNull FrameLayout elementContainer, @NonNull AppCompatImageView ivContent) {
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
    public static ItemWidgetRect1x2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemWidgetRect1x2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build the root's layout params. Attaching
        // is left to the flag below, which needs a non-null parent when true.
        View root = inflater.inflate(R.layout.item_widget_rect_1x2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemWidgetRect1x2Binding bind(@NonNull View rootView) {
        int id;
        // Children are checked in order, elementContainer then ivContent, and the first one
        // missing is the ID named in the exception.
        FrameLayout elementContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.elementContainer);
        if (elementContainer != null) {
            AppCompatImageView ivContent = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.ivContent);
            if (ivContent != null) {
                // The root must be a RatioCardView, or this cast throws ClassCastException.
                return new ItemWidgetRect1x2Binding((RatioCardView) rootView, elementContainer, ivContent);
            }
            id = R.id.ivContent;
        } else {
            id = R.id.elementContainer;
        }
        // getResourceName gives the full package:type/entry name of the missing ID for the
        // message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
