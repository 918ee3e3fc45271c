/*
 * Gives typed access to the three views of the fragment_ins_hashtag layout. Both inflate overloads
 * build the view tree and pass its root to bind. bind looks up cardCustom, pageStatus and
 * recyclerView in that order and only then calls the private constructor, so an instance never
 * holds a null view.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.app.view.StatusPageView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class FragmentInsHashtagBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CardView cardCustom;

    @NonNull
    public final StatusPageView pageStatus;

    @NonNull
    public final RecyclerView recyclerView;

    private FragmentInsHashtagBinding(@NonNull ConstraintLayout rootView,
            @NonNull CardView cardCustom, @NonNull StatusPageView pageStatus,
            @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.cardCustom = cardCustom;
        this.pageStatus = pageStatus;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentInsHashtagBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is used, so the root gets no layout params from a parent and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentInsHashtagBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that the addView below does the attaching; a true
        // attachToParent with a null parent throws NullPointerException there.
        View root = inflater.inflate(R.layout.fragment_ins_hashtag, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentInsHashtagBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so a break leaves it on the view that failed: if
        // pageStatus is absent, the error names pageStatus and recyclerView is never searched.
        missingId: {
            id = R.id.cardCustom;
            CardView cardCustom = ViewBindings.findChildViewById(rootView, id);
            if (cardCustom == null) {
                break missingId;
            }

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

            // Throws ClassCastException if the layout's root is not a ConstraintLayout.
            return new FragmentInsHashtagBinding((ConstraintLayout) rootView, cardCustom,
                    pageStatus, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
