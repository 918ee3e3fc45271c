/*
 * Gives the detail screen typed access to the views of the activity_britenix_detail layout.
 * Callers get an instance from inflate, which builds the layout and hands its root to bind, or
 * from bind on a root that is already inflated. bind resolves each id in a fixed order, wraps the
 * progressBar child in its own nested binding, and throws at the first id it cannot resolve.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kk.valtara.ext.view.AdContainerView;
import com.bralerix.app.view.FakeStatusBarView;
import com.bralerix.app.view.StatusPageView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Typed references to the views of the activity_britenix_detail layout. All twelve child fields are
 * final and non-null, so an instance exists only when every one of those views was found.
 */
public final class ActivityBritenixDetailBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. bind casts the passed view to ConstraintLayout, so the layout's
   * top element has to be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdContainerView adContainer;

  @NonNull
  public final AppCompatButton btnApply;

  @NonNull
  public final AppCompatButton btnUnlock;

  @NonNull
  public final LinearLayout flContentLayout;

  @NonNull
  public final FrameLayout flToolbar;

  @NonNull
  public final AppCompatImageView imgBack;

  @NonNull
  public final AppCompatImageView imgShare;

  /**
   * This is the nested binding for the view with id progressBar rather than a raw View, so the
   * download progress views inside it are reached through this field.
   */
  @NonNull
  public final ItemDownloadProgressBinding progressBar;

  @NonNull
  public final RecyclerView rvResList;

  @NonNull
  public final FakeStatusBarView statusBarView;

  @NonNull
  public final AppCompatTextView tvResTitle;

  @NonNull
  public final StatusPageView viewDetailStatus;

  /**
   * Private so that every instance comes from bind, which has already null-checked each child
   * argument.
   */
  private ActivityBritenixDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull AdContainerView adContainer, @NonNull AppCompatButton btnApply,
      @NonNull AppCompatButton btnUnlock, @NonNull LinearLayout flContentLayout,
      @NonNull FrameLayout flToolbar, @NonNull AppCompatImageView imgBack,
      @NonNull AppCompatImageView imgShare, @NonNull ItemDownloadProgressBinding progressBar,
      @NonNull RecyclerView rvResList, @NonNull FakeStatusBarView statusBarView,
      @NonNull AppCompatTextView tvResTitle, @NonNull StatusPageView viewDetailStatus) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.btnApply = btnApply;
    this.btnUnlock = btnUnlock;
    this.flContentLayout = flContentLayout;
    this.flToolbar = flToolbar;
    this.imgBack = imgBack;
    this.imgShare = imgShare;
    this.progressBar = progressBar;
    this.rvResList = rvResList;
    this.statusBarView = statusBarView;
    this.tvResTitle = tvResTitle;
    this.viewDetailStatus = viewDetailStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBritenixDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no layout params from a container. Use the
    // three-argument form when the root will be placed in one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBritenixDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here because inflating with true would return parent instead of the
    // new root, and bind needs the root. parent is still passed so the root's layout params are
    // generated from it. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_britenix_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBritenixDetailBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing ends in an exception naming its id.
    int id;
    // Each step stores its id before the lookup, so after any break the id variable names exactly
    // the view that was absent. No flag or extra variable is needed for this.
    missingId: {
      id = R.id.adContainer;
      // The target type comes from the variable. If the view with this id is of another class, the
      // implicit cast throws ClassCastException instead of taking the missing-id path.
      AdContainerView adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.btnApply;
      AppCompatButton btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.btnUnlock;
      AppCompatButton btnUnlock = ViewBindings.findChildViewById(rootView, id);
      if (btnUnlock == null) {
        break missingId;
      }

      id = R.id.flContentLayout;
      LinearLayout flContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (flContentLayout == null) {
        break missingId;
      }

      id = R.id.flToolbar;
      FrameLayout flToolbar = ViewBindings.findChildViewById(rootView, id);
      if (flToolbar == null) {
        break missingId;
      }

      id = R.id.imgBack;
      AppCompatImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.imgShare;
      AppCompatImageView imgShare = ViewBindings.findChildViewById(rootView, id);
      if (imgShare == null) {
        break missingId;
      }

      id = R.id.progressBar;
      View progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      // Wrapping happens only after the null check, so the nested bind always receives a real
      // view.
      ItemDownloadProgressBinding binding_progressBar = ItemDownloadProgressBinding.bind(progressBar);

      id = R.id.rvResList;
      RecyclerView rvResList = ViewBindings.findChildViewById(rootView, id);
      if (rvResList == null) {
        break missingId;
      }

      id = R.id.statusBarView;
      FakeStatusBarView statusBarView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarView == null) {
        break missingId;
      }

      id = R.id.tvResTitle;
      AppCompatTextView tvResTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvResTitle == null) {
        break missingId;
      }

      id = R.id.viewDetailStatus;
      StatusPageView viewDetailStatus = ViewBindings.findChildViewById(rootView, id);
      if (viewDetailStatus == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded. The cast to ConstraintLayout is the last
      // check and throws ClassCastException if the root is another view type.
      return new ActivityBritenixDetailBinding((ConstraintLayout) rootView, adContainer, btnApply,
          btnUnlock, flContentLayout, flToolbar, imgBack, imgShare, binding_progressBar, rvResList,
          statusBarView, tvResTitle, viewDetailStatus);
    }
    // Turns the numeric id into its full name. For example, a missing btnUnlock gives a message
    // ending in the form package:id/btnUnlock, which can be matched against the layout instead of
    // a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
