/*
 * Binds the eleven views of the activity_britenix_content layout to typed fields. The inflate
 * overloads create the tree from the layout resource, and bind walks it. Each id is checked in a
 * fixed order, stopping at the first one not found and reporting that id in a
 * NullPointerException. The result holds only references into the one tree it came from, and
 * getRoot returns that tree's root for the host to display.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kk.valtara.ext.view.AdContainerView;
import com.bralerix.app.view.StatusPageView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Typed handle on the views of R.layout.activity_britenix_content. All eleven views are required,
 * and each field is final and non-null.
 */
public final class ActivityBritenixContentBinding implements ViewBinding {
    /**
     * Held privately and returned by getRoot. The cast in bind means the layout's top view must be
     * a ConstraintLayout or a subclass of it.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AdContainerView adContainer;

    @NonNull
    public final AppCompatTextView btnApply;

    @NonNull
    public final AppCompatTextView btnUnlock;

    @NonNull
    public final CardView cardAction;

    /**
     * Typed as FrameLayout, so the layout view with this id must be a FrameLayout or a subclass
     * for the lookup in bind to succeed.
     */
    @NonNull
    public final FrameLayout cardContent;

    /**
     * In this layout ivClose is an AppCompatImageView, while ActivityBritenixChildBinding types the
     * same id as AppCompatTextView. Each binding must match its own layout, or bind throws a
     * ClassCastException.
     */
    @NonNull
    public final AppCompatImageView ivClose;

    @NonNull
    public final AppCompatTextView ivShare;

    @NonNull
    public final RecyclerView recyclerList;

    @NonNull
    public final AppCompatTextView tvDownloading;

    @NonNull
    public final AppCompatTextView tvTitle;

    @NonNull
    public final StatusPageView viewDetailStatus;

    /**
     * Private, so a binding only exists after bind has found all eleven views. The constructor
     * only stores the references.
     */
    private ActivityBritenixContentBinding(@NonNull ConstraintLayout rootView,
                                          @NonNull AdContainerView adContainer,
                                          @NonNull AppCompatTextView btnApply,
                                          @NonNull AppCompatTextView btnUnlock,
                                          @NonNull CardView cardAction,
                                          @NonNull FrameLayout cardContent,
                                          @NonNull AppCompatImageView ivClose,
                                          @NonNull AppCompatTextView ivShare,
                                          @NonNull RecyclerView recyclerList,
                                          @NonNull AppCompatTextView tvDownloading,
                                          @NonNull AppCompatTextView tvTitle,
                                          @NonNull StatusPageView viewDetailStatus) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.btnApply = btnApply;
        this.btnUnlock = btnUnlock;
        this.cardAction = cardAction;
        this.cardContent = cardContent;
        this.ivClose = ivClose;
        this.ivShare = ivShare;
        this.recyclerList = recyclerList;
        this.tvDownloading = tvDownloading;
        this.tvTitle = tvTitle;
        this.viewDetailStatus = viewDetailStatus;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBritenixContentBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as calling the three-argument form with a null parent and no attaching. The root
        // therefore gets no parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBritenixContentBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build matching layout params
        // for the root. The returned view is still the inflated root and not the parent, which
        // bind needs.
        View root = inflater.inflate(R.layout.activity_britenix_content, parent, false);
        if (attachToParent) {
            // Only safe with a non-null parent, because addView is called on it without a check.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBritenixContentBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the first missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.adContainer;
            // findChildViewById looks only among rootView's descendants and yields null when none
            // has this id. That null triggers the break that leads to the exception below.
            AdContainerView adContainer = ViewBindings.findChildViewById(rootView, id);
            if (adContainer == null) {
                break missingId;
            }

            id = R.id.btnApply;
            AppCompatTextView btnApply = ViewBindings.findChildViewById(rootView, id);
            if (btnApply == null) {
                break missingId;
            }

            id = R.id.btnUnlock;
            AppCompatTextView btnUnlock = ViewBindings.findChildViewById(rootView, id);
            if (btnUnlock == null) {
                break missingId;
            }

            id = R.id.cardAction;
            CardView cardAction = ViewBindings.findChildViewById(rootView, id);
            if (cardAction == null) {
                break missingId;
            }

            id = R.id.cardContent;
            FrameLayout cardContent = ViewBindings.findChildViewById(rootView, id);
            if (cardContent == null) {
                break missingId;
            }

            id = R.id.ivClose;
            // Declared as AppCompatImageView. If the layout used a text view for this id, this
            // assignment would throw ClassCastException rather than reach the missing-view path.
            AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.ivShare;
            AppCompatTextView ivShare = ViewBindings.findChildViewById(rootView, id);
            if (ivShare == null) {
                break missingId;
            }

            id = R.id.recyclerList;
            RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
            if (recyclerList == null) {
                break missingId;
            }

            id = R.id.tvDownloading;
            AppCompatTextView tvDownloading = ViewBindings.findChildViewById(rootView, id);
            if (tvDownloading == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.viewDetailStatus;
            // Last of the eleven checks. If only this view is missing, ten lookups succeed before
            // the break, and the message names viewDetailStatus.
            StatusPageView viewDetailStatus = ViewBindings.findChildViewById(rootView, id);
            if (viewDetailStatus == null) {
                break missingId;
            }

            // Reached only when every lookup returned a view. The arguments follow the
            // constructor's parameter order, with ivClose as the image view found above.
            return new ActivityBritenixContentBinding((ConstraintLayout) rootView, adContainer,
                    btnApply, btnUnlock, cardAction, cardContent, ivClose, ivShare, recyclerList,
                    tvDownloading, tvTitle, viewDetailStatus);
        }
        // id holds the value set just before the failing lookup. getResourceName turns it into the
        // readable package:type/name string used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
