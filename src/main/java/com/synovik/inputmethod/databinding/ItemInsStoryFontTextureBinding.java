/*
 * Binds the item_ins_story_font_texture layout: a FrameLayout root holding a FrameLayout texture
 * container and an image view. inflate creates the tree and hands its root to bind. Unlike the
 * labelled-block style, bind checks rootView for null itself and throws separately for each
 * missing child, naming that child's id directly.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Typed handles to the views of the item_ins_story_font_texture layout.
 */
public final class ItemInsStoryFontTextureBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A FrameLayout found under the root. It is a different object from the root FrameLayout that
   * getRoot returns.
   */
  @NonNull
  public final FrameLayout layoutTextureContainer;

  @NonNull
  public final AppCompatImageView ivTexture;

  private ItemInsStoryFontTextureBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout layoutTextureContainer, @NonNull AppCompatImageView ivTexture) {
    this.rootView = rootView;
    this.layoutTextureContainer = layoutTextureContainer;
    this.ivTexture = ivTexture;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInsStoryFontTextureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInsStoryFontTextureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. When attachToParent is true, addView runs
    // before bind, so a failed bind leaves the view attached to parent.
    View root = inflater.inflate(R.layout.item_ins_story_font_texture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInsStoryFontTextureBinding bind(@NonNull View rootView) {
    // An explicit null check, so a null root fails with the message "rootView" before any lookup
    // or getResources call.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // layoutTextureContainer is checked first. If both children are missing, only this one is
    // reported.
    FrameLayout layoutTextureContainer = ViewBindings.findChildViewById(rootView, R.id.layoutTextureContainer);
    if (layoutTextureContainer == null) {
      // Each failure builds its own message from the id just looked up, so no shared id variable
      // is needed.
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(R.id.layoutTextureContainer));
    }
    // The generic lookup is type-checked at this assignment. A view with id ivTexture that is not
    // an AppCompatImageView throws ClassCastException.
    AppCompatImageView ivTexture = ViewBindings.findChildViewById(rootView, R.id.ivTexture);
    if (ivTexture == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(R.id.ivTexture));
    }
    // The root cast runs last, after both children have been found.
    return new ItemInsStoryFontTextureBinding((FrameLayout) rootView, layoutTextureContainer, ivTexture);
  }
}
