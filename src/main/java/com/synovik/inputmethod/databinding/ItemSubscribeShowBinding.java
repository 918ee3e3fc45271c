/*
 * Wraps a FrameLayout-rooted layout and exposes its one required image view, ivCard. inflate
 * produces the tree and calls bind, which looks up ivCard and either builds the binding or throws
 * a NullPointerException naming the missing id.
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
 * Typed handles to the views of the item_subscribe_show layout.
 */
public final class ItemSubscribeShowBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivCard;

  private ItemSubscribeShowBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageView ivCard) {
    this.rootView = rootView;
    this.ivCard = ivCard;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubscribeShowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubscribeShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but unattached sizes the root for that parent; addView then attaches
    // it when requested, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_subscribe_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubscribeShowBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup the labeled block still keeps id available for the error message after
    // the break.
    missingId: {
      id = R.id.ivCard;
      AppCompatImageView ivCard = ViewBindings.findChildViewById(rootView, id);
      if (ivCard == null) {
        break missingId;
      }

      return new ItemSubscribeShowBinding((FrameLayout) rootView, ivCard);
    }
    // getResourceName gives the id's full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
