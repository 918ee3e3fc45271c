/*
 * Binds the item_ins_story_sticker layout: a FrameLayout root holding a RecyclerView list and an
 * image view. inflate creates the tree and hands its root to bind. bind checks the root for null
 * itself, then looks up each child and throws at once with that child's own id if it is missing.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Typed handles to the views of the item_ins_story_sticker layout.
 */
public final class ItemInsStoryStickerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvList;

  /**
   * Despite the tv prefix, this is an image view. Its lookup assigns it to AppCompatImageView, so
   * the element with id tvContent must be one.
   */
  @NonNull
  public final AppCompatImageView tvContent;

  private ItemInsStoryStickerBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rvList, @NonNull AppCompatImageView tvContent) {
    this.rootView = rootView;
    this.rvList = rvList;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInsStoryStickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInsStoryStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. When attachToParent is true, addView runs before
    // bind, and parent must be non-null.
    View root = inflater.inflate(R.layout.item_ins_story_sticker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInsStoryStickerBinding bind(@NonNull View rootView) {
    // An explicit null check, so a null root fails with the message "rootView" before getResources
    // is ever reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // rvList is checked first. If both children are absent, only rvList is named in the exception.
    RecyclerView rvList = ViewBindings.findChildViewById(rootView, R.id.rvList);
    if (rvList == null) {
      // Each check builds its message from its own id, so there is no shared id variable.
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(R.id.rvList));
    }
    // The generic lookup is type-checked at this assignment. A text view with id tvContent would
    // throw ClassCastException, not the missing-view exception.
    AppCompatImageView tvContent = ViewBindings.findChildViewById(rootView, R.id.tvContent);
    if (tvContent == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(R.id.tvContent));
    }
    // The root cast runs only after both children have been found.
    return new ItemInsStoryStickerBinding((FrameLayout) rootView, rvList, tvContent);
  }
}
