/*
 * Turns the activity_icon_detail layout into a typed holder for its root ConstraintLayout and five
 * child views: a content frame, an image view, a status-bar view, a title text and a toolbar. Both
 * inflate overloads inflate the layout and hand the result to bind. bind looks each child up by id
 * in a fixed order and builds the holder only if every one is found. Otherwise it throws a
 * NullPointerException that names the first id it could not find.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gyf.immersionbar.R;
import com.bralerix.app.view.FakeStatusBarView;

public final class ActivityIconDetailBinding implements ViewBinding {
    /**
     * Private and returned only through getRoot, which narrows the ViewBinding return type to
     * ConstraintLayout so callers need no cast.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout content;
    @NonNull
    public final AppCompatImageView qaIV;
    @NonNull
    public final FakeStatusBarView statusBarView;
    @NonNull
    public final TextView titleTV;
    @NonNull
    public final Toolbar toolbar;

    /**
     * Private, so every instance comes from bind after all five children have been found, which is
     * what makes the NonNull fields hold.
     */
    private ActivityIconDetailBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout content,
                                      @NonNull AppCompatImageView qaIV, @NonNull FakeStatusBarView statusBarView, @NonNull TextView titleTV,
                                      @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.content = content;
        this.qaIV = qaIV;
        this.statusBarView = statusBarView;
        this.titleTV = titleTV;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityIconDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching, so the root gets no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityIconDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        // The inflater is always told not to attach, so it returns the layout's own root instead
        // of the parent, and that root is what bind needs. Passing parent still lets the inflater
        // build matching layout params.
        View root = inflater.inflate(coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.layout.activity_icon_detail,
                parent, false);
        if (attachToParent) {
            // attachToParent true needs a non-null parent, because addView is called on it
            // directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityIconDetailBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so after any break it names the view that was
        // missing.
        int id;
        missingId: {
            id = R.id.content;
            FrameLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.id.qaIV;
            AppCompatImageView qaIV = ViewBindings.findChildViewById(rootView, id);
            if (qaIV == null) {
                break missingId;
            }

            id = coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.id.statusBarView;
            FakeStatusBarView statusBarView = ViewBindings.findChildViewById(rootView, id);
            if (statusBarView == null) {
                break missingId;
            }

            id = coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.id.titleTV;
            TextView titleTV = ViewBindings.findChildViewById(rootView, id);
            if (titleTV == null) {
                break missingId;
            }

            id = coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // Reached only when all five lookups succeed. The cast needs the layout root to be a
            // ConstraintLayout, or it throws ClassCastException.
            return new ActivityIconDetailBinding((ConstraintLayout) rootView, content, qaIV, statusBarView,
                    titleTV, toolbar);
        }
        // Turns the numeric id into its full resource name for the error message, so the first
        // missing view is reported by name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
