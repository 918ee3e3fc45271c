/*
 * Builds or binds the dialog_reward_video view tree and keeps seven child views, among them two
 * nested FrameLayout containers, as final fields around a FrameLayout root. inflate creates the
 * tree and hands it to bind. bind resolves each child by id in a fixed order and throws a
 * NullPointerException naming the first one absent, so the private constructor only ever receives
 * non-null views. The binding holds no other state.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Typed handles to the views of the dialog_reward_video layout.
 */
public final class DialogRewardVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatTextView tvGet;

  @NonNull
  public final AppCompatTextView tvNo;

  @NonNull
  public final FrameLayout topContainer;

  @NonNull
  public final AppCompatTextView tvTop1;

  @NonNull
  public final AppCompatImageView ivWatch;

  @NonNull
  public final FrameLayout progressContainer;

  /**
   * Argument order must match the call in bind: three AppCompatTextView, two AppCompatImageView
   * and two FrameLayout arguments share types, so swapping two of one type still compiles but
   * binds the wrong views.
   */
  private DialogRewardVideoBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageView ivClose, @NonNull AppCompatTextView tvGet, @NonNull AppCompatTextView tvNo,
      @NonNull FrameLayout topContainer, @NonNull AppCompatTextView tvTop1, @NonNull AppCompatImageView ivWatch, @NonNull FrameLayout progressContainer) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvGet = tvGet;
    this.tvNo = tvNo;
    this.topContainer = topContainer;
    this.tvTop1 = tvTop1;
    this.ivWatch = ivWatch;
    this.progressContainer = progressContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRewardVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching; the caller places getRoot() in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRewardVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params; attaching happens below and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_reward_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRewardVideoBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id at the failed lookup, e.g. a missing tvTop1 gives a message naming
    // R.id.tvTop1, while ivWatch and progressContainer go unchecked.
    missingId: {
      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvGet;
      AppCompatTextView tvGet = ViewBindings.findChildViewById(rootView, id);
      if (tvGet == null) {
        break missingId;
      }

      id = R.id.tvNo;
      AppCompatTextView tvNo = ViewBindings.findChildViewById(rootView, id);
      if (tvNo == null) {
        break missingId;
      }

      id = R.id.topContainer;
      FrameLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      id = R.id.tvTop1;
      AppCompatTextView tvTop1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTop1 == null) {
        break missingId;
      }

      id = R.id.ivWatch;
      AppCompatImageView ivWatch = ViewBindings.findChildViewById(rootView, id);
      if (ivWatch == null) {
        break missingId;
      }

      id = R.id.progressContainer;
      FrameLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      // The root is cast rather than looked up; a non-FrameLayout root throws ClassCastException
      // after all seven lookups pass.
      return new DialogRewardVideoBinding((FrameLayout) rootView, ivClose, tvGet, tvNo, topContainer, tvTop1, ivWatch, progressContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
