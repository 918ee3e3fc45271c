/*
 * Wraps the views of the activity_voucher layout in one object, so callers reach each child
 * through a typed final field instead of repeated lookups. Both inflate overloads build the view
 * tree and hand its root to bind. bind resolves each required child by id and passes them, with
 * the root cast to CoordinatorLayout, to the private constructor. bind can also be called on a
 * tree that is already inflated. A binding holds only these view references, and they are fixed
 * once the constructor returns.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.bralerix.app.view.StatusPageView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class ActivityVoucherBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot; it is the same view that was passed to bind,
     * so every other field is a descendant of it.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final AppCompatImageView bgEnergy;

    @NonNull
    public final AppCompatImageView bgProgress;

    @NonNull
    public final AppCompatImageView bgProgress2;

    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;

    @NonNull
    public final CardView cvProgress;

    @NonNull
    public final AppCompatImageView ivBack;

    @NonNull
    public final AppCompatImageView ivEnergy;

    @NonNull
    public final AppCompatImageView ivExchange;

    @NonNull
    public final AppCompatImageView ivPlus;

    @NonNull
    public final AppCompatImageView ivVoucher;

    @NonNull
    public final View placeholder;

    @NonNull
    public final View progress;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final StatusPageView statusPage;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final AppCompatTextView tvProgress;

    @NonNull
    public final AppCompatImageView tvTitle;

    @NonNull
    public final AppCompatTextView tvVoucher;

    private ActivityVoucherBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
            @NonNull AppCompatImageView bgEnergy, @NonNull AppCompatImageView bgProgress,
            @NonNull AppCompatImageView bgProgress2, @NonNull CollapsingToolbarLayout collapsingToolbar,
            @NonNull CardView cvProgress, @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivEnergy,
            @NonNull AppCompatImageView ivExchange, @NonNull AppCompatImageView ivPlus,
            @NonNull AppCompatImageView ivVoucher, @NonNull View placeholder, @NonNull View progress,
            @NonNull RecyclerView recyclerView, @NonNull StatusPageView statusPage, @NonNull Toolbar toolbar,
            @NonNull AppCompatTextView tvProgress, @NonNull AppCompatImageView tvTitle,
            @NonNull AppCompatTextView tvVoucher) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.bgEnergy = bgEnergy;
        this.bgProgress = bgProgress;
        this.bgProgress2 = bgProgress2;
        this.collapsingToolbar = collapsingToolbar;
        this.cvProgress = cvProgress;
        this.ivBack = ivBack;
        this.ivEnergy = ivEnergy;
        this.ivExchange = ivExchange;
        this.ivPlus = ivPlus;
        this.ivVoucher = ivVoucher;
        this.placeholder = placeholder;
        this.progress = progress;
        this.recyclerView = recyclerView;
        this.statusPage = statusPage;
        this.toolbar = toolbar;
        this.tvProgress = tvProgress;
        this.tvTitle = tvTitle;
        this.tvVoucher = tvVoucher;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityVoucherBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVoucherBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false here makes the inflater return the layout's own root rather than parent,
        // which bind needs in order to search the right tree and cast it; attaching is then done
        // separately with addView.
        View root = inflater.inflate(R.layout.activity_voucher, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityVoucherBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that the code after the block can still read it.
        int id;
        // A missing view breaks out with its id kept for the error message.
        missingId: {
            id = R.id.appBar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }
            // Lookups run in a fixed order and stop at the first null. If both bgEnergy and
            // tvVoucher were absent, only bgEnergy would appear in the message, because the break
            // fires before tvVoucher is searched.
            id = R.id.bgEnergy;
            AppCompatImageView bgEnergy = ViewBindings.findChildViewById(rootView, id);
            if (bgEnergy == null) {
                break missingId;
            }
            id = R.id.bgProgress;
            AppCompatImageView bgProgress = ViewBindings.findChildViewById(rootView, id);
            if (bgProgress == null) {
                break missingId;
            }
            id = R.id.bgProgress2;
            AppCompatImageView bgProgress2 = ViewBindings.findChildViewById(rootView, id);
            if (bgProgress2 == null) {
                break missingId;
            }
            id = R.id.collapsingToolbar;
            CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
            if (collapsingToolbar == null) {
                break missingId;
            }
            id = R.id.cvProgress;
            CardView cvProgress = ViewBindings.findChildViewById(rootView, id);
            if (cvProgress == null) {
                break missingId;
            }
            id = R.id.ivBack;
            AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }
            id = R.id.ivEnergy;
            AppCompatImageView ivEnergy = ViewBindings.findChildViewById(rootView, id);
            if (ivEnergy == null) {
                break missingId;
            }
            id = R.id.ivExchange;
            AppCompatImageView ivExchange = ViewBindings.findChildViewById(rootView, id);
            if (ivExchange == null) {
                break missingId;
            }
            id = R.id.ivPlus;
            AppCompatImageView ivPlus = ViewBindings.findChildViewById(rootView, id);
            if (ivPlus == null) {
                break missingId;
            }
            id = R.id.ivVoucher;
            AppCompatImageView ivVoucher = ViewBindings.findChildViewById(rootView, id);
            if (ivVoucher == null) {
                break missingId;
            }
            id = R.id.placeholder;
            View placeholder = ViewBindings.findChildViewById(rootView, id);
            if (placeholder == null) {
                break missingId;
            }
            id = R.id.progress;
            View progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.statusPage;
            StatusPageView statusPage = ViewBindings.findChildViewById(rootView, id);
            if (statusPage == null) {
                break missingId;
            }
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.tvProgress;
            AppCompatTextView tvProgress = ViewBindings.findChildViewById(rootView, id);
            if (tvProgress == null) {
                break missingId;
            }
            id = R.id.tvTitle;
            AppCompatImageView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            id = R.id.tvVoucher;
            AppCompatTextView tvVoucher = ViewBindings.findChildViewById(rootView, id);
            if (tvVoucher == null) {
                break missingId;
            }
            // Reached only when all nineteen lookups succeeded; this cast is the only check on the
            // root's type and throws ClassCastException for any other root class.
            return new ActivityVoucherBinding((CoordinatorLayout) rootView, appBar, bgEnergy, bgProgress,
                    bgProgress2, collapsingToolbar, cvProgress, ivBack, ivEnergy, ivExchange, ivPlus, ivVoucher,
                    placeholder, progress, recyclerView, statusPage, toolbar, tvProgress, tvTitle, tvVoucher);
        }
        // Runs only after a break, and turns the numeric id into its resource name so the message
        // names the missing view readably.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view surfaces as a NullPointerException, so handlers catching that type will
        // also catch a layout that lacks a required child.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
