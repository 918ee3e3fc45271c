/*
 * Binds a popup layout with a LinearLayout root, a content text, and negative and positive button
 * texts, exposing the root a second time as background. inflate creates the tree without attaching
 * it, optionally adds it to a parent and calls bind. bind checks content, then the negative
 * button, then the positive button. It stops at the first missing view and throws an exception
 * that names it.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gyf.immersionbar.R;

public final class ViewPopupEmoticonBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * This is an alias of rootView rather than a child view, filled by casting the root in bind.
     */
    @NonNull
    public final LinearLayout background;

    @NonNull
    public final AppCompatTextView content;

    @NonNull
    public final AppCompatTextView negativeButton;

    @NonNull
    public final AppCompatTextView positiveButton;

    private ViewPopupEmoticonBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout background, @NonNull AppCompatTextView content,
            @NonNull AppCompatTextView negativeButton,
            @NonNull AppCompatTextView positiveButton) {
        this.rootView = rootView;
        this.background = background;
        this.content = content;
        this.negativeButton = negativeButton;
        this.positiveButton = positiveButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewPopupEmoticonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewPopupEmoticonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout constant is fully qualified because the plain R imported in this class
        // belongs to another package and is used only for the content id.
        View root = inflater.inflate(
                coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.layout.view_popup_emoticon,
                parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewPopupEmoticonBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // background is the root itself, cast before any lookup. A non-LinearLayout root
            // therefore fails with ClassCastException ahead of any missing-child error.
            LinearLayout background = (LinearLayout) rootView;

            // Plain R resolves to the imported non-app class. The lookup matches the integer id,
            // so the layout's content view must carry that same id.
            AppCompatTextView content = ViewBindings.findChildViewById(rootView, R.id.content);
            if (content == null) {
                id = R.id.content;
                break missingId;
            }

            // Both button ids come from the app's own R class, so they are written out in full.
            AppCompatTextView negativeButton = ViewBindings.findChildViewById(rootView,
                    coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.id.negative_button);
            if (negativeButton == null) {
                id = coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.id.negative_button;
                break missingId;
            }

            AppCompatTextView positiveButton = ViewBindings.findChildViewById(rootView,
                    coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.id.positive_button);
            if (positiveButton == null) {
                id = coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.id.positive_button;
                break missingId;
            }

            // background and rootView receive the same view, so the two fields always refer to one
            // object.
            return new ViewPopupEmoticonBinding((LinearLayout) rootView, background, content,
                    negativeButton, positiveButton);
        }
        // The message carries the resource name of the first missing id, resolved from the stored
        // integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
