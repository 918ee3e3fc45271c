/*
 * Binds the fragment_dialog_unlock_pack layout: a ConstraintLayout root and eleven required
 * descendants, including an ad container, a title image and text, a close icon, a loading bar with
 * its progress icon and text, a recycler view and apply and unlock controls. inflate builds the
 * tree and passes it to bind, which finds each child by id in a fixed order and builds the binding
 * only if every one exists. The first missing child aborts the rest and raises a
 * NullPointerException naming it, so a partly filled binding is never created.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.kk.valtara.ext.view.AdContainerView;
import com.bralerix.app.view.CenterTextLayout;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class FragmentDialogUnlockPackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdContainerView adContainer;

  @NonNull
  public final ShapeableImageView bgTitle;

  @NonNull
  public final FrameLayout flControl;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final LinearLayout loadingBar;

  @NonNull
  public final ProgressBar progressIcon;

  @NonNull
  public final AppCompatTextView progressText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView tvApply;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final CenterTextLayout tvUnlock;

  /**
   * Private; the only caller is bind, which passes views it has already checked.
   */
  private FragmentDialogUnlockPackBinding(@NonNull ConstraintLayout rootView,
      @NonNull AdContainerView adContainer, @NonNull ShapeableImageView bgTitle,
      @NonNull FrameLayout flControl, @NonNull AppCompatImageView ivClose,
      @NonNull LinearLayout loadingBar, @NonNull ProgressBar progressIcon,
      @NonNull AppCompatTextView progressText, @NonNull RecyclerView recyclerView,
      @NonNull AppCompatTextView tvApply, @NonNull AppCompatTextView tvTitle,
      @NonNull CenterTextLayout tvUnlock) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.bgTitle = bgTitle;
    this.flControl = flControl;
    this.ivClose = ivClose;
    this.loadingBar = loadingBar;
    this.progressIcon = progressIcon;
    this.progressText = progressText;
    this.recyclerView = recyclerView;
    this.tvApply = tvApply;
    this.tvTitle = tvTitle;
    this.tvUnlock = tvUnlock;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogUnlockPackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogUnlockPackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a null parent, as in the one-argument inflate, the root's layout_ attributes are not
    // turned into layout params; a parent with attachToParent false gives params without
    // attaching.
    View root = inflater.inflate(R.layout.fragment_dialog_unlock_pack, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogUnlockPackBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    // A break skips the return and carries id, set just before the failed lookup, to the error
    // path; e.g. if ivClose is missing after adContainer, bgTitle and flControl were found, the
    // message names ivClose's id and the remaining seven are never searched.
    missingId: {
      id = R.id.adContainer;
      AdContainerView adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.bgTitle;
      ShapeableImageView bgTitle = ViewBindings.findChildViewById(rootView, id);
      if (bgTitle == null) {
        break missingId;
      }

      id = R.id.flControl;
      FrameLayout flControl = ViewBindings.findChildViewById(rootView, id);
      if (flControl == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.loadingBar;
      LinearLayout loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.progressIcon;
      ProgressBar progressIcon = ViewBindings.findChildViewById(rootView, id);
      if (progressIcon == null) {
        break missingId;
      }

      id = R.id.progressText;
      AppCompatTextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      // Only the layout's descendants are searched; a match whose class differs from the declared
      // type throws ClassCastException on assignment instead of being treated as missing.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvApply;
      AppCompatTextView tvApply = ViewBindings.findChildViewById(rootView, id);
      if (tvApply == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUnlock;
      CenterTextLayout tvUnlock = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlock == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a ConstraintLayout.
      return new FragmentDialogUnlockPackBinding((ConstraintLayout) rootView, adContainer, bgTitle,
          flControl, ivClose, loadingBar, progressIcon, progressText, recyclerView, tvApply,
          tvTitle, tvUnlock);
    }
    // getResourceName returns the qualified "package:id/name" string used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
