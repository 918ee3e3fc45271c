/*
 * Binds layout fragment_icons_detail, whose root is a RelativeLayout rather than a
 * ConstraintLayout, to six typed child fields: an AdContainerView, a text view, two recycler
 * views, a ProgressBar and a StatusPageView. inflate builds the view tree and calls bind, and bind
 * may also be called directly on a root inflated elsewhere. bind looks the children up in a fixed
 * order and throws a NullPointerException naming the first absent id, so every field of a returned
 * binding refers to a real view.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kk.valtara.ext.view.AdContainerView;
import com.bralerix.app.view.HorizontalRecyclerView;
import com.bralerix.app.view.StatusPageView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class FragmentIconsDetailBinding implements ViewBinding {
    /**
     * Because getRoot returns RelativeLayout, callers get that type without a cast.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AdContainerView adContainer;

    @NonNull
    public final AppCompatTextView batchUnlockTV;

    @NonNull
    public final RecyclerView iconsRV;

    /**
     * Found through the id loading_bar, not loadingBar, so the layout must keep the underscored
     * id; renaming this field does not change the lookup.
     */
    @NonNull
    public final ProgressBar loadingBar;

    /**
     * The view under this id must be a HorizontalRecyclerView or a subclass, or its assignment in
     * bind throws ClassCastException.
     */
    @NonNull
    public final HorizontalRecyclerView rvZalleRio;

    @NonNull
    public final StatusPageView statusView;

    /**
     * Private, so only bind builds instances, and only after all six lookups are non-null.
     */
    private FragmentIconsDetailBinding(@NonNull RelativeLayout rootView,
            @NonNull AdContainerView adContainer, @NonNull AppCompatTextView batchUnlockTV,
            @NonNull RecyclerView iconsRV, @NonNull ProgressBar loadingBar,
            @NonNull HorizontalRecyclerView rvZalleRio, @NonNull StatusPageView statusView) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.batchUnlockTV = batchUnlockTV;
        this.iconsRV = iconsRV;
        this.loadingBar = loadingBar;
        this.rvZalleRio = rvZalleRio;
        this.statusView = statusView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentIconsDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToRoot is passed as false, so the inflater never attaches the root itself. When
     * attachToParent is true, the explicit addView does it, and that needs a non-null parent.
     */
    @NonNull
    public static FragmentIconsDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_icons_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The six lookups go adContainer, batchUnlockTV, iconsRV, loading_bar, rvZalleRio, statusView.
     * A child found under the right id but of a different class fails with ClassCastException at
     * its assignment rather than with the missing-id message.
     */
    @NonNull
    public static FragmentIconsDetailBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.adContainer;
            AdContainerView adContainer = ViewBindings.findChildViewById(rootView, id);
            if (adContainer == null) {
                break missingId;
            }
            id = R.id.batchUnlockTV;
            AppCompatTextView batchUnlockTV = ViewBindings.findChildViewById(rootView, id);
            if (batchUnlockTV == null) {
                break missingId;
            }
            id = R.id.iconsRV;
            RecyclerView iconsRV = ViewBindings.findChildViewById(rootView, id);
            if (iconsRV == null) {
                break missingId;
            }
            id = R.id.loading_bar;
            ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
            if (loadingBar == null) {
                break missingId;
            }
            id = R.id.rvZalleRio;
            HorizontalRecyclerView rvZalleRio = ViewBindings.findChildViewById(rootView, id);
            if (rvZalleRio == null) {
                break missingId;
            }
            id = R.id.statusView;
            StatusPageView statusView = ViewBindings.findChildViewById(rootView, id);
            if (statusView == null) {
                break missingId;
            }
            // The RelativeLayout cast happens only after all six children are found; a root of
            // another type fails here.
            return new FragmentIconsDetailBinding((RelativeLayout) rootView, adContainer, batchUnlockTV, iconsRV, loadingBar, rvZalleRio, statusView);
        }
        // For example, if iconsRV is absent, adContainer and batchUnlockTV have already been
        // found, the last three lookups are skipped, and the message names the iconsRV entry.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
