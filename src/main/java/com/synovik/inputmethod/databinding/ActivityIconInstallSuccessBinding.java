/*
 * Binds the activity_icon_install_success layout: a ConstraintLayout root holding an ad container,
 * a content frame, two image views, a linear layout, a RecyclerView, a status-bar view, a toolbar
 * and two title texts. The inflate overloads inflate the layout without attaching it, optionally
 * add it to a parent, and then call bind. bind resolves the ten children one by one inside a
 * labeled block and builds the holder only if all of them are present. At the first missing one it
 * leaves the block and throws a NullPointerException naming that id.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kk.valtara.ext.view.AdContainerView;
import com.bralerix.app.view.FakeStatusBarView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class ActivityIconInstallSuccessBinding implements ViewBinding {
    /**
     * Only reachable through getRoot. Callers add this view to their window, while the public
     * fields give direct access to its children.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AdContainerView adContainer;
    @NonNull
    public final FrameLayout flContent;
    @NonNull
    public final AppCompatImageView ivIcon;
    @NonNull
    public final AppCompatImageView ivInstallSuccess;
    @NonNull
    public final LinearLayout llSingle;
    @NonNull
    public final RecyclerView rvIcon;
    @NonNull
    public final FakeStatusBarView statusBarView;
    @NonNull
    public final TextView titleTV;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final AppCompatTextView tvTitle;

    /**
     * The only constructor is private and gets references already checked for null by bind, so
     * every public field is non-null once built.
     */
    private ActivityIconInstallSuccessBinding(@NonNull ConstraintLayout rootView,
                                              @NonNull AdContainerView adContainer, @NonNull FrameLayout flContent,
                                              @NonNull AppCompatImageView ivIcon, @NonNull AppCompatImageView ivInstallSuccess,
                                              @NonNull LinearLayout llSingle, @NonNull RecyclerView rvIcon,
                                              @NonNull FakeStatusBarView statusBarView, @NonNull TextView titleTV, @NonNull Toolbar toolbar,
                                              @NonNull AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.flContent = flContent;
        this.ivIcon = ivIcon;
        this.ivInstallSuccess = ivInstallSuccess;
        this.llSingle = llSingle;
        this.rvIcon = rvIcon;
        this.statusBarView = statusBarView;
        this.titleTV = titleTV;
        this.toolbar = toolbar;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityIconInstallSuccessBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as calling the three-argument form with a null parent and false, so the view is
        // returned detached and without parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityIconInstallSuccessBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // false here makes inflate return the layout root rather than parent, so bind always
        // receives the view whose children it searches.
        View root = inflater.inflate(R.layout.activity_icon_install_success, parent, false);
        if (attachToParent) {
            // Attaching happens here instead of in inflate. parent must be non-null whenever
            // attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityIconInstallSuccessBinding bind(@NonNull View rootView) {
        // After a break, id still holds the value of the failed lookup, and the error message uses
        // it.
        int id;
        missingId: {
            // The lookups run in declaration order and stop at the first null. If adContainer and
            // tvTitle are both absent, only adContainer's id is reported.
            id = R.id.adContainer;
            AdContainerView adContainer = ViewBindings.findChildViewById(rootView, id);
            if (adContainer == null) {
                break missingId;
            }

            id = R.id.flContent;
            FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
            if (flContent == null) {
                break missingId;
            }

            id = R.id.ivIcon;
            AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.ivInstallSuccess;
            AppCompatImageView ivInstallSuccess = ViewBindings.findChildViewById(rootView, id);
            if (ivInstallSuccess == null) {
                break missingId;
            }

            id = R.id.llSingle;
            LinearLayout llSingle = ViewBindings.findChildViewById(rootView, id);
            if (llSingle == null) {
                break missingId;
            }

            id = R.id.rvIcon;
            // The generic lookup infers RecyclerView from the declared local type. A view with
            // this id but of another class fails with ClassCastException rather than with a null
            // result.
            RecyclerView rvIcon = ViewBindings.findChildViewById(rootView, id);
            if (rvIcon == null) {
                break missingId;
            }

            id = R.id.statusBarView;
            FakeStatusBarView statusBarView = ViewBindings.findChildViewById(rootView, id);
            if (statusBarView == null) {
                break missingId;
            }

            id = R.id.titleTV;
            TextView titleTV = ViewBindings.findChildViewById(rootView, id);
            if (titleTV == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only if none of the ten lookups broke out. The cast requires the inflated
            // root itself to be a ConstraintLayout.
            return new ActivityIconInstallSuccessBinding((ConstraintLayout) rootView, adContainer,
                    flContent, ivIcon, ivInstallSuccess, llSingle, rvIcon, statusBarView, titleTV, toolbar,
                    tvTitle);
        }
        // Resolves the numeric id to a readable resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
