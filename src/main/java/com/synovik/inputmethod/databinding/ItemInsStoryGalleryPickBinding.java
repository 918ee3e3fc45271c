/*
 * Wraps the item_ins_story_gallery_pick layout, whose FrameLayout root holds one
 * AppCompatImageView, ivTemplate. inflate builds the tree and passes its root to bind. bind finds
 * ivTemplate under the root and returns the binding, or throws with the missing id's name.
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
 * Typed handles to the views of the item_ins_story_gallery_pick layout.
 */
public final class ItemInsStoryGalleryPickBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same id name and type as in the template item binding, but it is looked up in this layout's
   * own tree.
   */
  @NonNull
  public final AppCompatImageView ivTemplate;

  private ItemInsStoryGalleryPickBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageView ivTemplate) {
    this.rootView = rootView;
    this.ivTemplate = ivTemplate;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInsStoryGalleryPickBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInsStoryGalleryPickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params. Attaching is done below
    // when requested, and then parent must be non-null.
    View root = inflater.inflate(R.layout.item_ins_story_gallery_pick, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInsStoryGalleryPickBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivTemplate;
      // The generic lookup is type-checked at this assignment. A view with this id that is not an
      // AppCompatImageView throws ClassCastException.
      AppCompatImageView ivTemplate = ViewBindings.findChildViewById(rootView, id);
      if (ivTemplate == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout.
      return new ItemInsStoryGalleryPickBinding((FrameLayout) rootView, ivTemplate);
    }
    // id still holds R.id.ivTemplate here. It is rendered as its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
