/*
 * Wraps a permission-request popup layout: a LinearLayout root, also exposed as background,
 * holding a RelativeLayout head with its icon, a title, a content text, and negative and positive
 * button texts. Both inflate overloads inflate unattached, optionally add the view to a parent and
 * delegate to bind. bind casts the root first. It then looks up six children in a fixed order and
 * breaks to a single throw site at the first null, so the exception names the earliest missing id.
 * A returned binding therefore has every field non-null.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gyf.immersionbar.R;

public final class ViewPopupPermissionRequestBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * This is the same object as rootView, set by casting the root in bind.
     */
    @NonNull
    public final LinearLayout background;

    @NonNull
    public final AppCompatTextView content;

    @NonNull
    public final RelativeLayout head;

    @NonNull
    public final AppCompatImageView headIcon;

    @NonNull
    public final AppCompatTextView negativeButton;

    @NonNull
    public final AppCompatTextView positiveButton;

    @NonNull
    public final AppCompatTextView title;

    private ViewPopupPermissionRequestBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout background, @NonNull AppCompatTextView content,
            @NonNull RelativeLayout head, @NonNull AppCompatImageView headIcon,
            @NonNull AppCompatTextView negativeButton,
            @NonNull AppCompatTextView positiveButton, @NonNull AppCompatTextView title) {
        this.rootView = rootView;
        this.background = background;
        this.content = content;
        this.head = head;
        this.headIcon = headIcon;
        this.negativeButton = negativeButton;
        this.positiveButton = positiveButton;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewPopupPermissionRequestBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewPopupPermissionRequestBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is qualified with the app's R because the R imported in this class belongs to
        // another package.
        View root = inflater.inflate(
                coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.layout.view_popup_permission_request,
                parent, false);
        // Attachment is done here rather than by the inflater so that the value passed to bind is
        // the inflated root. Passing parent above still supplies layout params.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewPopupPermissionRequestBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // This cast runs before any lookup, so a root that is not a LinearLayout throws
            // ClassCastException before any missing-view check.
            LinearLayout background = (LinearLayout) rootView;

            // The content id comes from the imported non-app R class. The match is on the integer,
            // so the layout's view must use that id.
            AppCompatTextView content = ViewBindings.findChildViewById(rootView, R.id.content);
            if (content == null) {
                id = R.id.content;
                break missingId;
            }

            RelativeLayout head = ViewBindings.findChildViewById(rootView,
                    coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.id.head);
            if (head == null) {
                id = coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.id.head;
                break missingId;
            }

            // headIcon is searched from the root rather than from head, so the check does not
            // depend on where it sits beneath the root.
            AppCompatImageView headIcon = ViewBindings.findChildViewById(rootView,
                    coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.id.head_icon);
            if (headIcon == null) {
                id = coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.id.head_icon;
                break missingId;
            }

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

            // The title id is taken from yet another package's R class. It is the last check, so
            // the layout needs all five earlier views before a missing title can be reported.
            AppCompatTextView title = ViewBindings.findChildViewById(rootView, androidx.media.R.id.title);
            if (title == null) {
                id = androidx.media.R.id.title;
                break missingId;
            }

            // rootView and background receive the same view.
            return new ViewPopupPermissionRequestBinding((LinearLayout) rootView, background,
                    content, head, headIcon, negativeButton, positiveButton, title);
        }
        // For example, a layout missing only title passes five checks and then throws here with
        // the title id's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
