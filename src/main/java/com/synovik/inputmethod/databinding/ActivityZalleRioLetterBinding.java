/*
 * Wraps an inflated activity_zalle_rio_letter view tree in one object that holds typed references
 * to its root and five child views. Both inflate overloads end in bind. bind looks up each child
 * by ID in a fixed order and either returns a fully populated instance or throws, naming the first
 * ID it could not find, so a caller never receives a binding with a null view.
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

import com.kk.valtara.ext.view.AdContainerView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Typed handles to the views of the activity_zalle_rio_letter layout.
 */
public final class ActivityZalleRioLetterBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot; its FrameLayout type rests on the cast in bind.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AdContainerView adContainer;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatTextView ivShare;

  @NonNull
  public final AppCompatTextView tvAction;

  @NonNull
  public final AppCompatTextView tvZalleRioLetter;

  /**
   * Private, so every instance comes from bind after all five lookups have succeeded.
   */
  private ActivityZalleRioLetterBinding(@NonNull FrameLayout rootView, @NonNull AdContainerView adContainer, @NonNull AppCompatImageView ivClose, @NonNull AppCompatTextView ivShare, @NonNull AppCompatTextView tvAction, @NonNull AppCompatTextView tvZalleRioLetter) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.ivClose = ivClose;
    this.ivShare = ivShare;
    this.tvAction = tvAction;
    this.tvZalleRioLetter = tvZalleRioLetter;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityZalleRioLetterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityZalleRioLetterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the inflater can build matching layout params for the root, but attaches it
    // separately below; attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_zalle_rio_letter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityZalleRioLetterBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still set to that view's ID; if ivShare is
    // absent, for example, the later lookups are skipped and the message below names ivShare.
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

      id = R.id.ivShare;
      AppCompatTextView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.tvAction;
      AppCompatTextView tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      id = R.id.tvZalleRioLetter;
      AppCompatTextView tvZalleRioLetter = ViewBindings.findChildViewById(rootView, id);
      if (tvZalleRioLetter == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a FrameLayout.
      return new ActivityZalleRioLetterBinding((FrameLayout) rootView, adContainer, ivClose, ivShare, tvAction, tvZalleRioLetter);
    }
    // getResourceName turns the numeric ID into the full package:type/entry name, such as one
    // ending in id/ivClose.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
