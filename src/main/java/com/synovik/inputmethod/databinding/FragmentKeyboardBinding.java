/*
 * Gives typed access to the thirteen views of the fragment_keyboard layout, rooted at a
 * ConstraintLayout. Either inflate overload builds the view tree and hands its root to bind. bind
 * looks up each view in a fixed order, from fbDiyTheme to viewStatus, and passes them all to the
 * private constructor. Because bind stops at the first missing view and throws, a returned
 * instance has every field non-null, and callers can use the fields without checks. Adding a view
 * to the binding means adding a field, a constructor parameter and a lookup block in bind, all in
 * matching positions.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.bralerix.app.view.FakeStatusBarView;
import com.bralerix.app.view.StatusPageView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class FragmentKeyboardBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FloatingActionButton fbDiyTheme;

    @NonNull
    public final FloatingActionButton fbKeyboardActivate;

    @NonNull
    public final FloatingActionButton fbRecommend;

    @NonNull
    public final AppCompatImageView ivMine;

    @NonNull
    public final AppCompatImageView ivSubscribe;

    @NonNull
    public final AppCompatImageView ivVoucher;

    @NonNull
    public final ViewPager2 pagerKeyboards;

    @NonNull
    public final FakeStatusBarView statusBarView;

    @NonNull
    public final TabLayout tabKeyboards;

    @NonNull
    public final AppCompatTextView tvKeyboardActivate;

    /**
     * Typed as AppCompatImageView, matching the lookup in bind, so text-view methods are not
     * available through this field.
     */
    @NonNull
    public final AppCompatImageView tvTitle;

    @NonNull
    public final AppCompatTextView tvVoucher;

    @NonNull
    public final StatusPageView viewStatus;

    /**
     * Parameters are positional and several share a type (three FloatingActionButtons, and four
     * AppCompatImageViews counting tvTitle), so swapping two arguments in bind would still compile
     * but would bind the wrong views.
     */
    private FragmentKeyboardBinding(@NonNull ConstraintLayout rootView,
            @NonNull FloatingActionButton fbDiyTheme,
            @NonNull FloatingActionButton fbKeyboardActivate,
            @NonNull FloatingActionButton fbRecommend, @NonNull AppCompatImageView ivMine,
            @NonNull AppCompatImageView ivSubscribe, @NonNull AppCompatImageView ivVoucher,
            @NonNull ViewPager2 pagerKeyboards, @NonNull FakeStatusBarView statusBarView,
            @NonNull TabLayout tabKeyboards, @NonNull AppCompatTextView tvKeyboardActivate,
            @NonNull AppCompatImageView tvTitle, @NonNull AppCompatTextView tvVoucher,
            @NonNull StatusPageView viewStatus) {
        this.rootView = rootView;
        this.fbDiyTheme = fbDiyTheme;
        this.fbKeyboardActivate = fbKeyboardActivate;
        this.fbRecommend = fbRecommend;
        this.ivMine = ivMine;
        this.ivSubscribe = ivSubscribe;
        this.ivVoucher = ivVoucher;
        this.pagerKeyboards = pagerKeyboards;
        this.statusBarView = statusBarView;
        this.tabKeyboards = tabKeyboards;
        this.tvKeyboardActivate = tvKeyboardActivate;
        this.tvTitle = tvTitle;
        this.tvVoucher = tvVoucher;
        this.viewStatus = viewStatus;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same ConstraintLayout reference that bind received.
        return rootView;
    }

    @NonNull
    public static FragmentKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root stays detached and has no layout params from a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentKeyboardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the explicit addView below decides the attaching, while a
        // non-null parent still supplies layout params; attachToParent true with a null parent
        // throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.fragment_keyboard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentKeyboardBinding bind(@NonNull View rootView) {
        int id;
        // id is set before every lookup, so a break leaves it on the first missing view; for
        // example, if ivVoucher is absent, the message names ivVoucher and the seven later views
        // are never searched.
        missingId: {
            id = R.id.fbDiyTheme;
            FloatingActionButton fbDiyTheme = ViewBindings.findChildViewById(rootView, id);
            if (fbDiyTheme == null) {
                break missingId;
            }

            id = R.id.fbKeyboardActivate;
            FloatingActionButton fbKeyboardActivate = ViewBindings.findChildViewById(rootView, id);
            if (fbKeyboardActivate == null) {
                break missingId;
            }

            id = R.id.fbRecommend;
            FloatingActionButton fbRecommend = ViewBindings.findChildViewById(rootView, id);
            if (fbRecommend == null) {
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

            id = R.id.pagerKeyboards;
            ViewPager2 pagerKeyboards = ViewBindings.findChildViewById(rootView, id);
            if (pagerKeyboards == null) {
                break missingId;
            }

            id = R.id.statusBarView;
            FakeStatusBarView statusBarView = ViewBindings.findChildViewById(rootView, id);
            if (statusBarView == null) {
                break missingId;
            }

            id = R.id.tabKeyboards;
            TabLayout tabKeyboards = ViewBindings.findChildViewById(rootView, id);
            if (tabKeyboards == null) {
                break missingId;
            }

            id = R.id.tvKeyboardActivate;
            AppCompatTextView tvKeyboardActivate = ViewBindings.findChildViewById(rootView, id);
            if (tvKeyboardActivate == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            // The lookup result is cast to the variable's type, so a view with this id but of
            // another type fails with ClassCastException rather than returning null.
            AppCompatImageView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tvVoucher;
            AppCompatTextView tvVoucher = ViewBindings.findChildViewById(rootView, id);
            if (tvVoucher == null) {
                break missingId;
            }

            id = R.id.viewStatus;
            StatusPageView viewStatus = ViewBindings.findChildViewById(rootView, id);
            if (viewStatus == null) {
                break missingId;
            }

            // The root is cast last, after all lookups; a root that is not a ConstraintLayout
            // throws ClassCastException here.
            return new FragmentKeyboardBinding((ConstraintLayout) rootView, fbDiyTheme,
                    fbKeyboardActivate, fbRecommend, ivMine, ivSubscribe, ivVoucher, pagerKeyboards,
                    statusBarView, tabKeyboards, tvKeyboardActivate, tvTitle, tvVoucher, viewStatus);
        }
        // Reached only through a break, since the success path returns above; resolves the failing
        // id to its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
