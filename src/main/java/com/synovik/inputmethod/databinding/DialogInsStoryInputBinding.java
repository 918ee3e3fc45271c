/*
 * Binds the dialog_ins_story_input layout, giving typed access to a FrameLayout root, an
 * AppCompatEditText etInput and an image view ivDone. Both inflate overloads create the view tree
 * and pass it to bind. bind resolves etInput, then ivDone, and throws a NullPointerException
 * naming whichever is missing first.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Typed handles to the views of the dialog_ins_story_input layout.
 */
public final class DialogInsStoryInputBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Exposed as AppCompatEditText, so callers can read and change its text without casting.
   */
  @NonNull
  public final AppCompatEditText etInput;

  @NonNull
  public final AppCompatImageView ivDone;

  private DialogInsStoryInputBinding(@NonNull FrameLayout rootView, @NonNull AppCompatEditText etInput, @NonNull AppCompatImageView ivDone) {
    this.rootView = rootView;
    this.etInput = etInput;
    this.ivDone = ivDone;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInsStoryInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and attachToParent false, so the root has no container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInsStoryInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_ins_story_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInsStoryInputBinding bind(@NonNull View rootView) {
    int id;
    // If etInput is absent the block exits at once and ivDone is not checked; the error names
    // etInput.
    missingId: {
      id = R.id.etInput;
      AppCompatEditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.ivDone;
      AppCompatImageView ivDone = ViewBindings.findChildViewById(rootView, id);
      if (ivDone == null) {
        break missingId;
      }

      return new DialogInsStoryInputBinding((FrameLayout) rootView, etInput, ivDone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
