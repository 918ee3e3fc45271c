/*
 * Gives typed access to fontPager, progressBar and tabLayout in the fragment_ins_story_font
 * layout, rooted at a ConstraintLayout. The inflate overloads produce the view tree and delegate
 * to bind. bind checks the three views in that order and then either builds the binding through
 * the private constructor or throws, naming the first absent view.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class FragmentInsStoryFontBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ViewPager2 fontPager;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TabLayout tabLayout;

    private FragmentInsStoryFontBinding(@NonNull ConstraintLayout rootView,
            @NonNull ViewPager2 fontPager, @NonNull ProgressBar progressBar,
            @NonNull TabLayout tabLayout) {
        this.rootView = rootView;
        this.fontPager = fontPager;
        this.progressBar = progressBar;
        this.tabLayout = tabLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentInsStoryFontBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with a null parent, leaving the root detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentInsStoryFontBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if given, only supplies layout params here; attaching is done separately by
        // addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_ins_story_font, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentInsStoryFontBinding bind(@NonNull View rootView) {
        int id;
        // Since id is updated before every lookup, breaking out of this block leaves it on the
        // failed view: without progressBar, the message names progressBar and tabLayout is not
        // searched.
        missingId: {
            id = R.id.fontPager;
            ViewPager2 fontPager = ViewBindings.findChildViewById(rootView, id);
            if (fontPager == null) {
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

            // The root is cast only after all lookups succeed, and the cast fails with
            // ClassCastException if the root is not a ConstraintLayout.
            return new FragmentInsStoryFontBinding((ConstraintLayout) rootView, fontPager,
                    progressBar, tabLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
