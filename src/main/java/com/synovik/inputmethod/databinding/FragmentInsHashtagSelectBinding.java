/*
 * Gives typed access to the four views of the fragment_ins_hashtag_select layout, whose root is a
 * FrameLayout. Either inflate overload builds the tree and hands the root to bind. bind looks up
 * btnGetNow, layoutLockMask, rvHashTagList and statusView in that order. The private constructor
 * runs only when all four are found; otherwise bind throws, naming the first missing id.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.app.view.StatusSmallPageView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class FragmentInsHashtagSelectBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final AppCompatTextView btnGetNow;

    @NonNull
    public final CardView layoutLockMask;

    @NonNull
    public final RecyclerView rvHashTagList;

    @NonNull
    public final StatusSmallPageView statusView;

    private FragmentInsHashtagSelectBinding(@NonNull FrameLayout rootView,
            @NonNull AppCompatTextView btnGetNow, @NonNull CardView layoutLockMask,
            @NonNull RecyclerView rvHashTagList, @NonNull StatusSmallPageView statusView) {
        this.rootView = rootView;
        this.btnGetNow = btnGetNow;
        this.layoutLockMask = layoutLockMask;
        this.rvHashTagList = rvHashTagList;
        this.statusView = statusView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        // Returns the same FrameLayout reference that bind was given.
        return rootView;
    }

    @NonNull
    public static FragmentInsHashtagSelectBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating with no parent and no attaching, so the root has no layout
        // params supplied by a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentInsHashtagSelectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false and then calling addView lets a parent supply layout
        // params while this method decides the attaching; parent must not be null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_ins_hashtag_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentInsHashtagSelectBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup writes its id first, so the id left after a break is the one that failed;
        // for example, a missing layoutLockMask stops the search before rvHashTagList and
        // statusView.
        missingId: {
            id = R.id.btnGetNow;
            AppCompatTextView btnGetNow = ViewBindings.findChildViewById(rootView, id);
            if (btnGetNow == null) {
                break missingId;
            }

            id = R.id.layoutLockMask;
            CardView layoutLockMask = ViewBindings.findChildViewById(rootView, id);
            if (layoutLockMask == null) {
                break missingId;
            }

            id = R.id.rvHashTagList;
            RecyclerView rvHashTagList = ViewBindings.findChildViewById(rootView, id);
            if (rvHashTagList == null) {
                break missingId;
            }

            id = R.id.statusView;
            StatusSmallPageView statusView = ViewBindings.findChildViewById(rootView, id);
            if (statusView == null) {
                break missingId;
            }

            return new FragmentInsHashtagSelectBinding((FrameLayout) rootView, btnGetNow,
                    layoutLockMask, rvHashTagList, statusView);
        }
        // getResourceName turns the numeric id into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
