/*
 * Binds the language_notify layout: a RelativeLayout root with a close button, a content text
 * view, a LinearLayout, an icon, negative and positive text views and a title. Both inflate
 * overloads hand the inflated tree to bind. bind resolves all seven children in a fixed nested
 * order and throws on the first one absent, so a returned binding holds no null view. The views
 * are exposed as public final fields alongside getRoot.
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

public final class LanguageNotifyBinding implements ViewBinding {
    @NonNull
    public final ImageView buttonClose;
    @NonNull
    public final TextView content;
    @NonNull
    public final LinearLayout content2;
    @NonNull
    public final ImageView iconMika;
    @NonNull
    public final TextView negative;
    @NonNull
    public final TextView positive;
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final TextView title;

    private LanguageNotifyBinding(@NonNull RelativeLayout rootView, @NonNull ImageView buttonClose, @NonNull TextView content, @NonNull LinearLayout content2, @NonNull ImageView iconMika, @NonNull TextView negative, @NonNull TextView positive, @NonNull TextView title) {
        this.rootView = rootView;
        this.buttonClose = buttonClose;
        this.content = content;
        this.content2 = content2;
        this.iconMika = iconMika;
        this.negative = negative;
        this.positive = positive;
        this.title = title;
    }

    @NonNull
    @Override  // androidx.viewbinding.ViewBinding
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LanguageNotifyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LanguageNotifyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated with parent for its layout params but left unattached.
        // attachToParent then decides, and a true value requires a non-null parent.
        View root = inflater.inflate(R.layout.language_notify, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LanguageNotifyBinding bind(@NonNull View rootView) {
        int id;
        // Lookup order is button_close, content, content2, icon_mika, negative, positive, title.
        // For example, if the first four are found and negative is not, id is set to negative and
        // positive and title are never searched.
        ImageView buttonClose = (ImageView) ViewBindings.findChildViewById(rootView, R.id.button_close);
        if (buttonClose != null) {
            // This ID comes from a library's R class rather than the app's, so the layout's text
            // view must carry that same resource ID to be found.
            TextView content = (TextView) ViewBindings.findChildViewById(rootView, com.gyf.immersionbar.R.id.content);
            if (content != null) {
                LinearLayout content2 = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.content2);
                if (content2 != null) {
                    ImageView iconMika = (ImageView) ViewBindings.findChildViewById(rootView, R.id.icon_mika);
                    if (iconMika != null) {
                        TextView negative = (TextView) ViewBindings.findChildViewById(rootView, R.id.negative);
                        if (negative != null) {
                            TextView positive = (TextView) ViewBindings.findChildViewById(rootView, R.id.positive);
                            if (positive != null) {
                                // The title ID is likewise read from a library's R class, and the
                                // error branch below reports that same constant.
                                TextView title = (TextView) ViewBindings.findChildViewById(rootView, androidx.media.R.id.title);
                                if (title != null) {
                                    // The root must be a RelativeLayout, or this cast throws
                                    // ClassCastException.
                                    return new LanguageNotifyBinding((RelativeLayout) rootView, buttonClose, content, content2, iconMika, negative, positive, title);
                                }
                                id = androidx.media.R.id.title;
                            } else {
                                id = R.id.positive;
                            }
                        } else {
                            id = R.id.negative;
                        }
                    } else {
                        id = R.id.icon_mika;
                    }
                } else {
                    id = R.id.content2;
                }
            } else {
                id = com.gyf.immersionbar.R.id.content;
            }
        } else {
            id = R.id.button_close;
        }
        // getResourceName turns the first missing ID into its full package:type/entry name for the
        // message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
