/*
 * Gives typed access to the eleven required child views of the activity_qt_content layout under a
 * ConstraintLayout root. inflate creates the tree and passes its root to bind. bind searches each
 * id in a fixed order, stops at the first one it cannot find and throws a NullPointerException
 * naming it. Only when all eleven are present does it call the private constructor. Nothing here
 * configures the views; that is left to the caller holding the binding.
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

public final class ActivityQtContentBinding implements ViewBinding {
  /**
   * Returned by getRoot; cast from the view given to bind.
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

  @NonNull
  public final FrameLayout cardContent;

  @NonNull
  public final AppCompatImageView ivClose;

  /**
   * Declared as AppCompatTextView, so the assignment in bind throws ClassCastException if the view
   * with this id is not one.
   */
  @NonNull
  public final AppCompatTextView ivShare;

  /**
   * Nothing here sets an adapter or layout manager, so the caller must provide both before the
   * list shows items.
   */
  @NonNull
  public final RecyclerView recyclerList;

  @NonNull
  public final AppCompatTextView tvDownloading;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final StatusPageView viewDetailStatus;

  /**
   * Private; reached only from bind after every lookup returned a view.
   */
  private ActivityQtContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AdContainerView adContainer, @NonNull AppCompatTextView btnApply,
      @NonNull AppCompatTextView btnUnlock, @NonNull CardView cardAction,
      @NonNull FrameLayout cardContent, @NonNull AppCompatImageView ivClose,
      @NonNull AppCompatTextView ivShare, @NonNull RecyclerView recyclerList,
      @NonNull AppCompatTextView tvDownloading, @NonNull AppCompatTextView tvTitle,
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
  public static ActivityQtContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent: the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQtContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so root is this layout's root and bind searches the right tree. The
    // parent, when present, still supplies layout params. attachToParent true with a null parent
    // throws from addView.
    View root = inflater.inflate(R.layout.activity_qt_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQtContentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step stores its id before searching, so a break leaves the missing id behind. Example:
    // if adContainer, btnApply, btnUnlock and cardAction are found but cardContent is not, id is
    // R.id.cardContent and the six later lookups never run.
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
      StatusPageView viewDetailStatus = ViewBindings.findChildViewById(rootView, id);
      if (viewDetailStatus == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout.
      return new ActivityQtContentBinding((ConstraintLayout) rootView, adContainer, btnApply,
          btnUnlock, cardAction, cardContent, ivClose, ivShare, recyclerList, tvDownloading,
          tvTitle, viewDetailStatus);
    }
    // Only reached after a break. getResourceName makes the message show the readable
    // package:type/name of the first missing id instead of its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
