/*
 * Gives typed access to the views of the dialog_push_keyboard layout: an ad container, close and
 * content images, a get-now row, a loading bar and a title. inflate creates the layout unattached,
 * optionally adds it to the given parent, and then calls bind. bind finds the six children in
 * order and throws a NullPointerException naming the first missing id. Otherwise it returns a
 * binding whose root is cast to ConstraintLayout.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kk.valtara.ext.view.AdContainerView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class DialogPushKeyboardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Must be an AdContainerView in the layout, since bind assigns the found view to this type.
   */
  @NonNull
  public final AdContainerView adContainer;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivContent;

  @NonNull
  public final LinearLayout llGetNow;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final AppCompatTextView tvTitle;

  private DialogPushKeyboardBinding(@NonNull ConstraintLayout rootView,
      @NonNull AdContainerView adContainer, @NonNull AppCompatImageView ivClose,
      @NonNull AppCompatImageView ivContent, @NonNull LinearLayout llGetNow,
      @NonNull ProgressBar loadingBar, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.ivClose = ivClose;
    this.ivContent = ivContent;
    this.llGetNow = llGetNow;
    this.loadingBar = loadingBar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPushKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, leaving placement of getRoot() to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPushKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the layout root itself. Passing true here would return the
    // parent instead, which bind could not use.
    View root = inflater.inflate(R.layout.dialog_push_keyboard, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPushKeyboardBinding bind(@NonNull View rootView) {
    int id;
    // A null result from any lookup breaks out of this block. The id variable then still holds the
    // id that failed.
    missingId: {
      id = R.id.adContainer;
      AdContainerView adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivContent;
      AppCompatImageView ivContent = ViewBindings.findChildViewById(rootView, id);
      if (ivContent == null) {
        break missingId;
      }

      id = R.id.llGetNow;
      LinearLayout llGetNow = ViewBindings.findChildViewById(rootView, id);
      if (llGetNow == null) {
        break missingId;
      }

      id = R.id.loadingBar;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All six lookups succeeded. The cast requires the layout root to be a ConstraintLayout.
      return new DialogPushKeyboardBinding((ConstraintLayout) rootView, adContainer, ivClose,
          ivContent, llGetNow, loadingBar, tvTitle);
    }
    // Resolves the failing id to its resource name so the exception message names the view, for
    // example one ending in id/tvTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
