/*
 * Exposes the StatusPageView, RecyclerView and group-name text view of layout
 * fragment_icon_recommend_list, rooted in a ConstraintLayout. The two inflate methods end in bind,
 * which resolves the three children in that order and throws a NullPointerException naming the
 * first missing one. A binding therefore exists only once all three have been found.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.app.view.StatusPageView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class FragmentIconRecommendListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final StatusPageView pageStatus;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final AppCompatTextView tvGroupName;

    private FragmentIconRecommendListBinding(@NonNull ConstraintLayout rootView,
            @NonNull StatusPageView pageStatus, @NonNull RecyclerView recyclerView,
            @NonNull AppCompatTextView tvGroupName) {
        this.rootView = rootView;
        this.pageStatus = pageStatus;
        this.recyclerView = recyclerView;
        this.tvGroupName = tvGroupName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentIconRecommendListBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching, so the root has no container layout
        // params.
        return inflate(inflater, null, false);
    }

    /**
     * The parent is passed for layout params only. When attachToParent is true the root is added
     * with addView afterwards, which fails if parent is null.
     */
    @NonNull
    public static FragmentIconRecommendListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_icon_recommend_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each id is stored before its lookup, so after a break it still names the view that came back
     * null.
     */
    @NonNull
    public static FragmentIconRecommendListBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.pageStatus;
            StatusPageView pageStatus = ViewBindings.findChildViewById(rootView, id);
            if (pageStatus == null) {
                break missingId;
            }
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.tvGroupName;
            AppCompatTextView tvGroupName = ViewBindings.findChildViewById(rootView, id);
            if (tvGroupName == null) {
                break missingId;
            }
            // The root is cast to ConstraintLayout here; any other root type throws
            // ClassCastException instead of the missing-id error.
            return new FragmentIconRecommendListBinding((ConstraintLayout) rootView, pageStatus, recyclerView, tvGroupName);
        }
        // For example, if pageStatus and recyclerView are found but tvGroupName is absent, the
        // message ends in the tvGroupName resource name.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
