/*
 * Gives typed access to the views of the fragment_ins_story_sticker layout, whose root is a
 * CoordinatorLayout. The inflate overloads build the tree and call bind, which looks up
 * bottomSheet, pager, progressBar, tabLayout and touchBar in that order and passes them to the
 * private constructor. coordinator is not looked up: it is the root itself, so coordinator and
 * getRoot return the same object. Any missing view makes bind throw rather than return.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class FragmentInsStoryStickerBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final LinearLayout bottomSheet;

    /**
     * Refers to the same CoordinatorLayout as rootView and getRoot.
     */
    @NonNull
    public final CoordinatorLayout coordinator;

    @NonNull
    public final ViewPager2 pager;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final FrameLayout touchBar;

    private FragmentInsStoryStickerBinding(@NonNull CoordinatorLayout rootView,
            @NonNull LinearLayout bottomSheet, @NonNull CoordinatorLayout coordinator,
            @NonNull ViewPager2 pager, @NonNull ProgressBar progressBar,
            @NonNull TabLayout tabLayout, @NonNull FrameLayout touchBar) {
        this.rootView = rootView;
        this.bottomSheet = bottomSheet;
        this.coordinator = coordinator;
        this.pager = pager;
        this.progressBar = progressBar;
        this.tabLayout = tabLayout;
        this.touchBar = touchBar;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentInsStoryStickerBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is used, so the root stays detached and gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentInsStoryStickerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so only the explicit addView attaches; passing attachToParent
        // true with a null parent fails at addView with NullPointerException.
        View root = inflater.inflate(R.layout.fragment_ins_story_sticker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentInsStoryStickerBinding bind(@NonNull View rootView) {
        int id;
        // id holds the id being checked, so after a break it names the first missing view; with
        // bottomSheet absent, none of the later views are searched.
        missingId: {
            id = R.id.bottomSheet;
            LinearLayout bottomSheet = ViewBindings.findChildViewById(rootView, id);
            if (bottomSheet == null) {
                break missingId;
            }

            // The root needs no lookup or null check; this cast throws ClassCastException when the
            // root is not a CoordinatorLayout, before pager is searched.
            CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

            id = R.id.pager;
            ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.tabLayout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.touchBar;
            FrameLayout touchBar = ViewBindings.findChildViewById(rootView, id);
            if (touchBar == null) {
                break missingId;
            }

            // rootView is cast again here, so the first two view arguments are the same reference.
            return new FragmentInsStoryStickerBinding((CoordinatorLayout) rootView, bottomSheet,
                    coordinator, pager, progressBar, tabLayout, touchBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
