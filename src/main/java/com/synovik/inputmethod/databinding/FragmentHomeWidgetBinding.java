/*
 * Wraps layout fragment_home_widget, giving typed access to its TabLayout, ViewPager2 and
 * StatusPageView under a ConstraintLayout root. inflate creates the tree and hands it to bind.
 * bind finds the three children by id and either builds the binding or throws, naming the first
 * absent id.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.bralerix.app.view.StatusPageView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Instances come only from bind, so all three child fields are non-null once constructed.
 */
public final class FragmentHomeWidgetBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ViewPager2 viewPager;

    @NonNull
    public final StatusPageView viewStatus;

    private FragmentHomeWidgetBinding(@NonNull ConstraintLayout rootView,
            @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager,
            @NonNull StatusPageView viewStatus) {
        this.rootView = rootView;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.viewStatus = viewStatus;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHomeWidgetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The root is inflated detached, with parent only supplying layout params. Attaching is a
     * separate addView, which needs a non-null parent.
     */
    @NonNull
    public static FragmentHomeWidgetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_home_widget, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks tabLayout, then viewPager, then viewStatus. If viewPager is missing, the exception
     * names viewPager and viewStatus is never looked up.
     */
    @NonNull
    public static FragmentHomeWidgetBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.tabLayout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }
            id = R.id.viewPager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }
            id = R.id.viewStatus;
            StatusPageView viewStatus = ViewBindings.findChildViewById(rootView, id);
            if (viewStatus == null) {
                break missingId;
            }
            // The root cast comes last, after the three id checks, so a root of another type fails
            // here with ClassCastException.
            return new FragmentHomeWidgetBinding((ConstraintLayout) rootView, tabLayout, viewPager, viewStatus);
        }
        // The message carries the full resource name of the id that came back null.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
