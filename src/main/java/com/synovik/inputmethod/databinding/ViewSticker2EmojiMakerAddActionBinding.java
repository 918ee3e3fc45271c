/*
 * Binds a small layout whose RelativeLayout root contains one AppCompatImageView under the id
 * button. inflate builds the tree unattached, adds it to parent when asked, and hands it to bind,
 * which checks the single child before building the holder.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class ViewSticker2EmojiMakerAddActionBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppCompatImageView button;

    private ViewSticker2EmojiMakerAddActionBinding(@NonNull RelativeLayout rootView,
            @NonNull AppCompatImageView button) {
        this.rootView = rootView;
        this.button = button;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewSticker2EmojiMakerAddActionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewSticker2EmojiMakerAddActionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached so the root itself, not the parent, reaches bind.
        // Attachment is the separate addView step.
        View root = inflater.inflate(R.layout.view_sticker2_emoji_maker_add_action, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewSticker2EmojiMakerAddActionBinding bind(@NonNull View rootView) {
        // With only one child there is no labelled early-exit block, so a failed lookup throws
        // directly.
        AppCompatImageView button = ViewBindings.findChildViewById(rootView, R.id.button);
        if (button == null) {
            // The exception message carries the readable resource name of the id instead of its
            // integer value.
            String missingId = rootView.getResources().getResourceName(R.id.button);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The cast happens after the child check, so a missing button is reported before a root
        // that is not a RelativeLayout fails with ClassCastException.
        return new ViewSticker2EmojiMakerAddActionBinding((RelativeLayout) rootView, button);
    }
}
