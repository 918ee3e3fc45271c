/*
 * Holds typed references to the ten required child views of layout fragment_home_highlight, among
 * them a ViewPager2 and a TabLayout with its FrameLayout container, alongside the ConstraintLayout
 * root. Both inflate overloads funnel into bind. bind resolves every child by id in declaration
 * order and stops at the first one that is missing, throwing a NullPointerException that names it.
 * Instances exist only through bind, so every public field of a returned binding is non-null; the
 * root is kept privately and exposed through getRoot.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.bralerix.app.view.FakeStatusBarView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class FragmentHomeHighlightBinding implements ViewBinding {
    /**
     * Unlike the child fields, this is not looked up by id; it is the view passed to bind, cast to
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView ivBg;

    @NonNull
    public final AppCompatImageView ivMine;

    @NonNull
    public final AppCompatImageView ivSubscribe;

    @NonNull
    public final AppCompatImageView ivVoucher;

    @NonNull
    public final ViewPager2 pagerThemes;

    @NonNull
    public final FakeStatusBarView statusBarView;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final FrameLayout tabLayoutContainer;

    @NonNull
    public final AppCompatImageView tvTitle;

    @NonNull
    public final AppCompatTextView tvVoucher;

    /**
     * Private, so bind is the only way to build a binding; it just stores the references it is
     * given.
     */
    private FragmentHomeHighlightBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView ivBg, @NonNull AppCompatImageView ivMine,
            @NonNull AppCompatImageView ivSubscribe, @NonNull AppCompatImageView ivVoucher,
            @NonNull ViewPager2 pagerThemes, @NonNull FakeStatusBarView statusBarView,
            @NonNull TabLayout tabLayout, @NonNull FrameLayout tabLayoutContainer,
            @NonNull AppCompatImageView tvTitle, @NonNull AppCompatTextView tvVoucher) {
        this.rootView = rootView;
        this.ivBg = ivBg;
        this.ivMine = ivMine;
        this.ivSubscribe = ivSubscribe;
        this.ivVoucher = ivVoucher;
        this.pagerThemes = pagerThemes;
        this.statusBarView = statusBarView;
        this.tabLayout = tabLayout;
        this.tabLayoutContainer = tabLayoutContainer;
        this.tvTitle = tvTitle;
        this.tvVoucher = tvVoucher;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHomeHighlightBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no container layout params and stays detached.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false even when attaching, then calls addView, while the parent
     * still supplies layout params. A null parent with attachToParent true ends in a
     * NullPointerException from addView.
     */
    @NonNull
    public static FragmentHomeHighlightBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_home_highlight, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id always holds the id of the latest attempt, so a break reports the view that was just
     * searched for. A view found under an id but of a different class fails with
     * ClassCastException at its assignment instead.
     */
    @NonNull
    public static FragmentHomeHighlightBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.ivBg;
            AppCompatImageView ivBg = ViewBindings.findChildViewById(rootView, id);
            if (ivBg == null) {
                break missingId;
            }
            id = R.id.ivMine;
            AppCompatImageView ivMine = ViewBindings.findChildViewById(rootView, id);
            if (ivMine == null) {
                break missingId;
            }
            id = R.id.ivSubscribe;
            AppCompatImageView ivSubscribe = ViewBindings.findChildViewById(rootView, id);
            if (ivSubscribe == null) {
                break missingId;
            }
            id = R.id.ivVoucher;
            AppCompatImageView ivVoucher = ViewBindings.findChildViewById(rootView, id);
            if (ivVoucher == null) {
                break missingId;
            }
            id = R.id.pagerThemes;
            ViewPager2 pagerThemes = ViewBindings.findChildViewById(rootView, id);
            if (pagerThemes == null) {
                break missingId;
            }
            id = R.id.statusBarView;
            FakeStatusBarView statusBarView = ViewBindings.findChildViewById(rootView, id);
            if (statusBarView == null) {
                break missingId;
            }
            id = R.id.tabLayout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }
            id = R.id.tabLayoutContainer;
            FrameLayout tabLayoutContainer = ViewBindings.findChildViewById(rootView, id);
            if (tabLayoutContainer == null) {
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
            // The root is cast only after all ten lookups succeed, so a root of another type
            // passes every id check and fails here with ClassCastException.
            return new FragmentHomeHighlightBinding((ConstraintLayout) rootView, ivBg, ivMine, ivSubscribe, ivVoucher, pagerThemes, statusBarView, tabLayout, tabLayoutContainer, tvTitle, tvVoucher);
        }
        // Reached only through a break. For example, if pagerThemes is absent, the five lookups
        // after it never run and the message names pagerThemes.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
