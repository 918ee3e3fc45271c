/*
 * Holds typed references to the views of the activity_widget_content layout, whose root is a
 * ConstraintLayout. Either inflate overload builds the view tree and hands its root to bind. bind
 * finds every required child by id in a fixed order and only then calls the private constructor,
 * so a returned instance has every field set. When a child is absent, bind throws a
 * NullPointerException naming the first missing id instead of returning a partial binding.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kk.valtara.ext.view.AdContainerView;
import com.bralerix.app.view.CenterTextLayout;
import com.bralerix.app.view.IndicatorView;
import com.bralerix.app.view.StatusPageView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class ActivityWidgetContentBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it with its ConstraintLayout type so
   * callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdContainerView adContainer;

  @NonNull
  public final AppCompatTextView btnApply;

  @NonNull
  public final CenterTextLayout btnUnlock;

  @NonNull
  public final FrameLayout flControl;

  @NonNull
  public final FrameLayout flRecyclerview;

  @NonNull
  public final IndicatorView indicator;

  @NonNull
  public final AppCompatImageView ivClose;

  /**
   * Unlike the other fields, this holds a nested binding built from the loadingAd view rather than
   * the view itself, so that view's own children are reached through it.
   */
  @NonNull
  public final ItemDownloadProgressBinding loadingAd;

  @NonNull
  public final RecyclerView recyclerRecommend;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView tvClickInfo;

  @NonNull
  public final AppCompatTextView tvRecommend;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final StatusPageView viewStatus;

  private ActivityWidgetContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AdContainerView adContainer, @NonNull AppCompatTextView btnApply,
      @NonNull CenterTextLayout btnUnlock, @NonNull FrameLayout flControl,
      @NonNull FrameLayout flRecyclerview, @NonNull IndicatorView indicator,
      @NonNull AppCompatImageView ivClose, @NonNull ItemDownloadProgressBinding loadingAd,
      @NonNull RecyclerView recyclerRecommend, @NonNull RecyclerView recyclerView,
      @NonNull AppCompatTextView tvClickInfo, @NonNull AppCompatTextView tvRecommend,
      @NonNull AppCompatTextView tvTitle, @NonNull StatusPageView viewStatus) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.btnApply = btnApply;
    this.btnUnlock = btnUnlock;
    this.flControl = flControl;
    this.flRecyclerview = flRecyclerview;
    this.indicator = indicator;
    this.ivClose = ivClose;
    this.loadingAd = loadingAd;
    this.recyclerRecommend = recyclerRecommend;
    this.recyclerView = recyclerView;
    this.tvClickInfo = tvClickInfo;
    this.tvRecommend = tvRecommend;
    this.tvTitle = tvTitle;
    this.viewStatus = viewStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWidgetContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the root's layout attributes are not resolved
    // against a parent and the caller must add getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWidgetContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching is requested, so parent only supplies
    // layout params here and the view is added afterwards; a true attachToParent therefore needs a
    // non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_widget_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWidgetContentBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // The labeled block lets every failed lookup jump to the shared error path below with id still
    // holding the id that failed; only a full set of views reaches the return.
    missingId: {
      id = R.id.adContainer;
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
      CenterTextLayout btnUnlock = ViewBindings.findChildViewById(rootView, id);
      if (btnUnlock == null) {
        break missingId;
      }

      id = R.id.flControl;
      FrameLayout flControl = ViewBindings.findChildViewById(rootView, id);
      if (flControl == null) {
        break missingId;
      }

      id = R.id.flRecyclerview;
      FrameLayout flRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (flRecyclerview == null) {
        break missingId;
      }

      id = R.id.indicator;
      IndicatorView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.loadingAd;
      // Looked up as a plain View because it is wrapped in ItemDownloadProgressBinding on the next
      // step rather than stored directly.
      View loadingAd = ViewBindings.findChildViewById(rootView, id);
      if (loadingAd == null) {
        break missingId;
      }
      ItemDownloadProgressBinding binding_loadingAd = ItemDownloadProgressBinding.bind(loadingAd);

      id = R.id.recyclerRecommend;
      RecyclerView recyclerRecommend = ViewBindings.findChildViewById(rootView, id);
      if (recyclerRecommend == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvClickInfo;
      AppCompatTextView tvClickInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvClickInfo == null) {
        break missingId;
      }

      id = R.id.tvRecommend;
      AppCompatTextView tvRecommend = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommend == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewStatus;
      StatusPageView viewStatus = ViewBindings.findChildViewById(rootView, id);
      if (viewStatus == null) {
        break missingId;
      }

      // The cast assumes the root passed in is a ConstraintLayout; binding any other view type
      // fails here with a ClassCastException, even after all lookups have succeeded.
      return new ActivityWidgetContentBinding((ConstraintLayout) rootView, adContainer, btnApply,
          btnUnlock, flControl, flRecyclerview, indicator, ivClose, binding_loadingAd,
          recyclerRecommend, recyclerView, tvClickInfo, tvRecommend, tvTitle, viewStatus);
    }
    // Lookups run in declaration order, so when several views are missing only the first is
    // reported. For example, with both btnApply and tvTitle absent, id is R.id.btnApply at the
    // break, and getResourceName yields its package:type/entry name ending in id/btnApply.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
