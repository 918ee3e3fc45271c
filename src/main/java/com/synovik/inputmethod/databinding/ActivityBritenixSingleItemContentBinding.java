/*
 * Gives the single item content screen typed, non-null access to the child views of the
 * activity_britenix_single_item_content layout plus its root. inflate builds the layout without
 * attaching it, optionally adds it to a parent, and passes the root to bind. bind resolves each id
 * in turn and throws on the first one that is absent, so callers never hold a binding with gaps.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kk.valtara.ext.view.AdContainerView;
import com.bralerix.app.view.StatusPageView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Typed references to the views of the activity_britenix_single_item_content layout. An instance
 * exists only once all eleven child views were found.
 */
public final class ActivityBritenixSingleItemContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdContainerView adContainer;

  @NonNull
  public final ProgressBar adLoading;

  /**
   * Field types follow the classes used in the layout rather than any prefix. Here btnApply,
   * btnDownload and ivShare are AppCompatTextView, and btnUnlock is a FrameLayout.
   */
  @NonNull
  public final AppCompatTextView btnApply;

  @NonNull
  public final AppCompatTextView btnDownload;

  @NonNull
  public final FrameLayout btnUnlock;

  @NonNull
  public final CardView cardAction;

  @NonNull
  public final FrameLayout cardContent;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatTextView ivShare;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final StatusPageView viewDetailStatus;

  /**
   * Only bind calls this, after every child argument has passed its null check.
   */
  private ActivityBritenixSingleItemContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AdContainerView adContainer, @NonNull ProgressBar adLoading,
      @NonNull AppCompatTextView btnApply, @NonNull AppCompatTextView btnDownload,
      @NonNull FrameLayout btnUnlock, @NonNull CardView cardAction, @NonNull FrameLayout cardContent,
      @NonNull AppCompatImageView ivClose, @NonNull AppCompatTextView ivShare,
      @NonNull AppCompatTextView tvContent, @NonNull StatusPageView viewDetailStatus) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.adLoading = adLoading;
    this.btnApply = btnApply;
    this.btnDownload = btnDownload;
    this.btnUnlock = btnUnlock;
    this.cardAction = cardAction;
    this.cardContent = cardContent;
    this.ivClose = ivClose;
    this.ivShare = ivShare;
    this.tvContent = tvContent;
    this.viewDetailStatus = viewDetailStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBritenixSingleItemContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching: the root is returned standalone and gets no layout params from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBritenixSingleItemContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here because inflating with true would return parent rather than the
    // new root that bind needs. parent is still passed so layout params are built from it. A true
    // attachToParent requires a non-null parent, since addView is then called on it.
    View root = inflater.inflate(R.layout.activity_britenix_single_item_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBritenixSingleItemContentBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing ends in an exception naming its id.
    int id;
    // Each step writes id before its lookup, so breaking out of this block leaves id holding the
    // view that could not be found. For example, with adContainer and adLoading present but
    // btnApply absent, id ends as R.id.btnApply.
    missingId: {
      id = R.id.adContainer;
      AdContainerView adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.adLoading;
      // If the view with this id is not a ProgressBar, the implicit cast on assignment throws
      // ClassCastException rather than reaching the missing-id path.
      ProgressBar adLoading = ViewBindings.findChildViewById(rootView, id);
      if (adLoading == null) {
        break missingId;
      }

      id = R.id.btnApply;
      AppCompatTextView btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.btnDownload;
      AppCompatTextView btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.btnUnlock;
      FrameLayout btnUnlock = ViewBindings.findChildViewById(rootView, id);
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
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivShare;
      AppCompatTextView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.tvContent;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.viewDetailStatus;
      StatusPageView viewDetailStatus = ViewBindings.findChildViewById(rootView, id);
      if (viewDetailStatus == null) {
        break missingId;
      }

      // Only reached after all eleven lookups succeed. Casting the root to ConstraintLayout is the
      // final check.
      return new ActivityBritenixSingleItemContentBinding((ConstraintLayout) rootView, adContainer,
          adLoading, btnApply, btnDownload, btnUnlock, cardAction, cardContent, ivClose, ivShare,
          tvContent, viewDetailStatus);
    }
    // getResourceName gives the full package:id/name form, so the message names the layout id and
    // not just an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
