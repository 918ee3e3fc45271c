/*
 * Inflates or takes a view tree and exposes typed references to ten required child views plus its
 * ConstraintLayout root. Both inflate overloads end in bind, which looks each child up by id in a
 * fixed order and stops at the first one that is absent, throwing with that id's resource name.
 * Only when every lookup succeeds does bind call the private constructor, so an instance always
 * holds non-null views. No state exists beyond the final fields set once at construction.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.app.view.FakeStatusBarView;
import com.bralerix.app.view.StatusPageView;
import com.bralerix.app.view.banner.BannerView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class ActivityZalleRioContentFeedBinding implements ViewBinding {
  /**
   * Holds the tree's top view; bind casts the view it receives to ConstraintLayout when building
   * the instance, so a root of another type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Public view fields are final and assigned once by the constructor, and bind reaches the
   * constructor only after finding each one.
   */
  @NonNull
  public final CardView adContainer;

  @NonNull
  public final BannerView bannerView;

  @NonNull
  public final FakeStatusBarView fakeStatusBar;

  @NonNull
  public final FrameLayout flAdParent;

  @NonNull
  public final FrameLayout flLoadBottom;

  @NonNull
  public final LinearLayoutCompat flLoading;

  @NonNull
  public final FrameLayout flToolbar;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivShare;

  @NonNull
  public final StatusPageView statusPage;

  /**
   * Private so that instances come only from bind, which has already checked every view.
   */
  private ActivityZalleRioContentFeedBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView adContainer, @NonNull BannerView bannerView,
      @NonNull FakeStatusBarView fakeStatusBar, @NonNull FrameLayout flAdParent,
      @NonNull FrameLayout flLoadBottom, @NonNull LinearLayoutCompat flLoading,
      @NonNull FrameLayout flToolbar, @NonNull AppCompatImageView ivClose,
      @NonNull AppCompatImageView ivShare, @NonNull StatusPageView statusPage) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.bannerView = bannerView;
    this.fakeStatusBar = fakeStatusBar;
    this.flAdParent = flAdParent;
    this.flLoadBottom = flLoadBottom;
    this.flLoading = flLoading;
    this.flToolbar = flToolbar;
    this.ivClose = ivClose;
    this.ivShare = ivShare;
    this.statusPage = statusPage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the returned root is detached until the
   * caller adds it somewhere.
   */
  @NonNull
  public static ActivityZalleRioContentFeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityZalleRioContentFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, even when attaching, so the parent only supplies layout
    // params here and the addView below performs the attach.
    View root = inflater.inflate(R.layout.activity_cool_font_content_feed, parent, false);
    // When attachToParent is true, parent must be non-null for this addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityZalleRioContentFeedBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step stores the id before its lookup, so on break id names the absent view; the checks
    // run in field order, so with both flLoading and ivShare missing the message names flLoading.
    missingId: {
      id = R.id.adContainer;
      // The generic result is cast to CardView on assignment, so a view of another type under this
      // id throws ClassCastException rather than breaking out.
      CardView adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.bannerView;
      BannerView bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.fakeStatusBar;
      FakeStatusBarView fakeStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (fakeStatusBar == null) {
        break missingId;
      }

      id = R.id.flAdParent;
      FrameLayout flAdParent = ViewBindings.findChildViewById(rootView, id);
      if (flAdParent == null) {
        break missingId;
      }

      id = R.id.flLoadBottom;
      FrameLayout flLoadBottom = ViewBindings.findChildViewById(rootView, id);
      if (flLoadBottom == null) {
        break missingId;
      }

      id = R.id.flLoading;
      LinearLayoutCompat flLoading = ViewBindings.findChildViewById(rootView, id);
      if (flLoading == null) {
        break missingId;
      }

      id = R.id.flToolbar;
      FrameLayout flToolbar = ViewBindings.findChildViewById(rootView, id);
      if (flToolbar == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivShare;
      AppCompatImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.statusPage;
      StatusPageView statusPage = ViewBindings.findChildViewById(rootView, id);
      if (statusPage == null) {
        break missingId;
      }

      return new ActivityZalleRioContentFeedBinding((ConstraintLayout) rootView, adContainer,
          bannerView, fakeStatusBar, flAdParent, flLoadBottom, flLoading, flToolbar, ivClose,
          ivShare, statusPage);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message; it
    // runs only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
