/*
 * Gives typed access to a guide layout with a LinearLayout root and six children: a RelativeLayout
 * container, three ImageViews (hand, left and right) and two TextViews (language and tip). inflate
 * creates the tree unattached, optionally adds it to a parent and passes it to bind. bind resolves
 * the six children in declaration order and returns a binding only when every one is present. At
 * the first absent child it throws a NullPointerException naming that id, so callers can rely on
 * every field being non-null.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class ViewLanguageSwitchGuideBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final ImageView hand;

    @NonNull
    public final TextView language;

    @NonNull
    public final ImageView left;

    @NonNull
    public final ImageView right;

    @NonNull
    public final TextView tip;

    private ViewLanguageSwitchGuideBinding(@NonNull LinearLayout rootView,
            @NonNull RelativeLayout container, @NonNull ImageView hand, @NonNull TextView language,
            @NonNull ImageView left, @NonNull ImageView right, @NonNull TextView tip) {
        this.rootView = rootView;
        this.container = container;
        this.hand = hand;
        this.language = language;
        this.left = left;
        this.right = right;
        this.tip = tip;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewLanguageSwitchGuideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewLanguageSwitchGuideBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false returns the layout root itself, which bind needs. Attachment to
        // parent happens only through the explicit addView below.
        View root = inflater.inflate(R.layout.view_language_switch_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewLanguageSwitchGuideBinding bind(@NonNull View rootView) {
        int id;
        // The order matters only for error reporting. If both hand and tip were absent, the
        // message names hand, because its check runs first and breaks out.
        missingId: {
            RelativeLayout container = ViewBindings.findChildViewById(rootView, R.id.container);
            if (container == null) {
                id = R.id.container;
                break missingId;
            }

            ImageView hand = ViewBindings.findChildViewById(rootView, R.id.hand);
            if (hand == null) {
                id = R.id.hand;
                break missingId;
            }

            TextView language = ViewBindings.findChildViewById(rootView, R.id.language);
            if (language == null) {
                id = R.id.language;
                break missingId;
            }

            // The left and right ids come from another package's R class. Lookup compares integer
            // ids, so the layout must give these views the same values.
            ImageView left = ViewBindings.findChildViewById(rootView, com.mbridge.msdk.R.id.left);
            if (left == null) {
                id = com.mbridge.msdk.R.id.left;
                break missingId;
            }

            ImageView right = ViewBindings.findChildViewById(rootView, com.mbridge.msdk.R.id.right);
            if (right == null) {
                id = com.mbridge.msdk.R.id.right;
                break missingId;
            }

            TextView tip = ViewBindings.findChildViewById(rootView, R.id.tip);
            if (tip == null) {
                id = R.id.tip;
                break missingId;
            }

            // The root is cast only after all six lookups pass, so a missing child is reported
            // ahead of a wrong root type.
            return new ViewLanguageSwitchGuideBinding((LinearLayout) rootView, container, hand,
                    language, left, right, tip);
        }
        // getResourceName converts the stored id into a readable name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
