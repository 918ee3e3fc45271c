/*
 * Binds the views of the activity_britenix_child layout to typed fields. Either inflate overload
 * turns the layout into a view tree and hands its root to bind. bind looks up eight child views by
 * id in a fixed order and either builds the binding or throws, naming the first id it could not
 * find. Callers then use the public fields and give getRoot to the host, for example
 * setContentView.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kk.valtara.ext.view.AdContainerView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Typed handle on the views of R.layout.activity_britenix_child. Every field is final and non-null
 * once bind returns.
 */
public final class ActivityBritenixChildBinding implements ViewBinding {
    /**
     * Root of the inflated tree, readable only through getRoot. bind casts it to ConstraintLayout,
     * so a layout with any other root type fails there with ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AdContainerView adContainer;

    @NonNull
    public final AppCompatTextView btnApply;

    @NonNull
    public final AppCompatTextView btnUnlock;

    @NonNull
    public final FrameLayout flAction;

    @NonNull
    public final AppCompatTextView ivClose;

    @NonNull
    public final AppCompatTextView ivShare;

    @NonNull
    public final AppCompatTextView tvContent;

    @NonNull
    public final AppCompatTextView tvDownloading;

    private ActivityBritenixChildBinding(@NonNull ConstraintLayout rootView,
                                        @NonNull AdContainerView adContainer,
                                        @NonNull AppCompatTextView btnApply,
                                        @NonNull AppCompatTextView btnUnlock,
                                        @NonNull FrameLayout flAction,
                                        @NonNull AppCompatTextView ivClose,
                                        @NonNull AppCompatTextView ivShare,
                                        @NonNull AppCompatTextView tvContent,
                                        @NonNull AppCompatTextView tvDownloading) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.btnApply = btnApply;
        this.btnUnlock = btnUnlock;
        this.flAction = flAction;
        this.ivClose = ivClose;
        this.ivShare = ivShare;
        this.tvContent = tvContent;
        this.tvDownloading = tvDownloading;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBritenixChildBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is
        // attached nowhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBritenixChildBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false even when attachToParent is true. The parent is passed only so
        // the inflater can build layout params for the root. Attaching by hand below keeps root as
        // the inflated view, because inflating with attachToRoot true would return the parent
        // instead.
        View root = inflater.inflate(R.layout.activity_britenix_child, parent, false);
        if (attachToParent) {
            // A true attachToParent needs a non-null parent, since addView is called on it
            // directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBritenixChildBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the first missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.adContainer;
            // findChildViewById searches only below rootView and returns null when nothing
            // matches. Its generic result is cast to the declared type, so a view of another class
            // with this id throws ClassCastException instead of breaking out.
            AdContainerView adContainer = ViewBindings.findChildViewById(rootView, id);
            if (adContainer == null) {
                break missingId;
            }

            id = R.id.btnApply;
            AppCompatTextView btnApply = ViewBindings.findChildViewById(rootView, id);
            if (btnApply == null) {
                break missingId;
            }

            id = R.id.btnUnlock;
            AppCompatTextView btnUnlock = ViewBindings.findChildViewById(rootView, id);
            if (btnUnlock == null) {
                break missingId;
            }

            id = R.id.flAction;
            FrameLayout flAction = ViewBindings.findChildViewById(rootView, id);
            if (flAction == null) {
                break missingId;
            }

            id = R.id.ivClose;
            AppCompatTextView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.ivShare;
            AppCompatTextView ivShare = ViewBindings.findChildViewById(rootView, id);
            if (ivShare == null) {
                break missingId;
            }

            id = R.id.tvContent;
            AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tvDownloading;
            AppCompatTextView tvDownloading = ViewBindings.findChildViewById(rootView, id);
            if (tvDownloading == null) {
                break missingId;
            }

            return new ActivityBritenixChildBinding((ConstraintLayout) rootView, adContainer,
                    btnApply, btnUnlock, flAction, ivClose, ivShare, tvContent, tvDownloading);
        }
        // Reached only through a break, with id still holding the lookup that failed. Lookups run
        // in order, so if both btnApply and tvContent were absent the message would name btnApply.
        // getResourceName gives the full package:type/name form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
