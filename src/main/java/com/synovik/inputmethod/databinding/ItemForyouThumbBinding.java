/*
 * Holds the item_foryou_thumb tree: a FrameLayout root, a plain TextView under R.id.action and a
 * RatioImageView under R.id.cover. Callers obtain it via inflate, which creates the layout and
 * hands the root to bind, or call bind on an existing root. bind finds action first and cover
 * second and throws naming the first one absent.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.widget.RatioImageView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Typed handles to the views of the item_foryou_thumb layout.
 */
public final class ItemForyouThumbBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as android.widget.TextView, so only framework TextView methods are available without a
   * cast.
   */
  @NonNull
  public final TextView action;

  @NonNull
  public final RatioImageView cover;

  private ItemForyouThumbBinding(@NonNull FrameLayout rootView, @NonNull TextView action, @NonNull RatioImageView cover) {
    this.rootView = rootView;
    this.action = action;
    this.cover = cover;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemForyouThumbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemForyouThumbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_foryou_thumb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemForyouThumbBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If both children are absent, only action is reported, since the block exits at the first
      // null.
      id = R.id.action;
      TextView action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.cover;
      RatioImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      return new ItemForyouThumbBinding((FrameLayout) rootView, action, cover);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
