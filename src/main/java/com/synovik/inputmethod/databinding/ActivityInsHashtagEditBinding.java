/*
 * Binds the activity_ins_hashtag_edit layout, a ConstraintLayout root with thirteen required
 * children. Among them are an ad container, an input field with its done button and count text, a
 * custom-add frame, a ViewPager2 paired by layout with a TabLayout, an edit-list RecyclerView, a
 * status view, and back, apply and title controls. inflate inflates the layout detached, attaches
 * it only when asked, and then delegates to bind. bind fetches each child by id in declaration
 * order and builds the holder only when every fetch is non-null. Otherwise it throws a
 * NullPointerException carrying the resource name of the first absent id.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.kk.valtara.ext.view.AdContainerView;
import com.bralerix.app.view.StatusSmallPageView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class ActivityInsHashtagEditBinding implements ViewBinding {
    /**
     * Exposed through getRoot as a ConstraintLayout, the type the layout's root must have for
     * bind's cast to succeed.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AdContainerView adContainer;
    @NonNull
    public final AppCompatEditText etInput;
    @NonNull
    public final AppCompatImageView ivBack;
    @NonNull
    public final AppCompatImageView ivInputDone;
    @NonNull
    public final FrameLayout layoutCustomAdd;
    @NonNull
    public final ViewPager2 pagerHashTagList;
    @NonNull
    public final RecyclerView rvEditList;
    @NonNull
    public final StatusSmallPageView statusView;
    @NonNull
    public final TabLayout tabHashTag;
    @NonNull
    public final AppCompatTextView tvApply;
    @NonNull
    public final AppCompatTextView tvInputCount;
    @NonNull
    public final AppCompatTextView tvSelectTitle;
    @NonNull
    public final AppCompatTextView tvTitle;

    /**
     * Private constructor. bind is the only caller and passes the root plus the thirteen children
     * in field order, each already checked for null.
     */
    private ActivityInsHashtagEditBinding(@NonNull ConstraintLayout rootView,
                                          @NonNull AdContainerView adContainer, @NonNull AppCompatEditText etInput,
                                          @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivInputDone,
                                          @NonNull FrameLayout layoutCustomAdd, @NonNull ViewPager2 pagerHashTagList,
                                          @NonNull RecyclerView rvEditList, @NonNull StatusSmallPageView statusView,
                                          @NonNull TabLayout tabHashTag, @NonNull AppCompatTextView tvApply,
                                          @NonNull AppCompatTextView tvInputCount, @NonNull AppCompatTextView tvSelectTitle,
                                          @NonNull AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.etInput = etInput;
        this.ivBack = ivBack;
        this.ivInputDone = ivInputDone;
        this.layoutCustomAdd = layoutCustomAdd;
        this.pagerHashTagList = pagerHashTagList;
        this.rvEditList = rvEditList;
        this.statusView = statusView;
        this.tabHashTag = tabHashTag;
        this.tvApply = tvApply;
        this.tvInputCount = tvInputCount;
        this.tvSelectTitle = tvSelectTitle;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityInsHashtagEditBinding inflate(@NonNull LayoutInflater inflater) {
        // The one-argument form gives no parent, so the root is neither attached nor given
        // parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityInsHashtagEditBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        // The third argument is always false so the returned view is the layout root. If true were
        // passed, inflate would return parent and bind would search the wrong tree.
        View root = inflater.inflate(R.layout.activity_ins_hashtag_edit, parent, false);
        if (attachToParent) {
            // Manual attach after inflation. A null parent combined with attachToParent true
            // throws a NullPointerException at this call.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityInsHashtagEditBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so its last value, the id whose lookup failed, is
        // still readable after a break.
        int id;
        // Each break skips the rest of the lookups and the return, so control falls through to the
        // error path below. The block only completes normally by returning.
        missingId: {
            // First of thirteen lookups. The order sets which id is named when several views are
            // missing at once.
            id = R.id.adContainer;
            AdContainerView adContainer = ViewBindings.findChildViewById(rootView, id);
            if (adContainer == null) {
                break missingId;
            }

            id = R.id.etInput;
            AppCompatEditText etInput = ViewBindings.findChildViewById(rootView, id);
            if (etInput == null) {
                break missingId;
            }

            id = R.id.ivBack;
            AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.ivInputDone;
            AppCompatImageView ivInputDone = ViewBindings.findChildViewById(rootView, id);
            if (ivInputDone == null) {
                break missingId;
            }

            id = R.id.layoutCustomAdd;
            FrameLayout layoutCustomAdd = ViewBindings.findChildViewById(rootView, id);
            if (layoutCustomAdd == null) {
                break missingId;
            }

            id = R.id.pagerHashTagList;
            // ViewPager2 and the TabLayout below are fetched separately. This binding only checks
            // that both exist and does not connect them.
            ViewPager2 pagerHashTagList = ViewBindings.findChildViewById(rootView, id);
            if (pagerHashTagList == null) {
                break missingId;
            }

            id = R.id.rvEditList;
            RecyclerView rvEditList = ViewBindings.findChildViewById(rootView, id);
            if (rvEditList == null) {
                break missingId;
            }

            id = R.id.statusView;
            StatusSmallPageView statusView = ViewBindings.findChildViewById(rootView, id);
            if (statusView == null) {
                break missingId;
            }

            id = R.id.tabHashTag;
            TabLayout tabHashTag = ViewBindings.findChildViewById(rootView, id);
            if (tabHashTag == null) {
                break missingId;
            }

            id = R.id.tvApply;
            AppCompatTextView tvApply = ViewBindings.findChildViewById(rootView, id);
            if (tvApply == null) {
                break missingId;
            }

            id = R.id.tvInputCount;
            AppCompatTextView tvInputCount = ViewBindings.findChildViewById(rootView, id);
            if (tvInputCount == null) {
                break missingId;
            }

            id = R.id.tvSelectTitle;
            AppCompatTextView tvSelectTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSelectTitle == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Runs only after all thirteen lookups succeed. The root must itself be a
            // ConstraintLayout, otherwise the cast throws ClassCastException.
            return new ActivityInsHashtagEditBinding((ConstraintLayout) rootView, adContainer,
                    etInput, ivBack, ivInputDone, layoutCustomAdd, pagerHashTagList, rvEditList, statusView,
                    tabHashTag, tvApply, tvInputCount, tvSelectTitle, tvTitle);
        }
        // The local name matches the block label, which is allowed because labels and variables
        // live in separate namespaces. getResourceName yields the full name of the failed id.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException with a descriptive message signals that the layout lacks one of
        // the required views.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
