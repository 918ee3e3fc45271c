/*
 * Binds the item_mix_zallerio layout, a RelativeLayout holding a tag icon, a status icon and a
 * preview text view. Either inflate overload builds the tree and passes it to bind. bind looks up
 * the three children by id, casts the root to fill rootView, and throws a NullPointerException
 * naming the first missing id. The instance is built only after all lookups succeed.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Binds item_mix_zallerio. getRoot returns rootLayout, and the public rootView field refers to the
 * same RelativeLayout, so both name one view.
 */
public final class ItemMixZallerioBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final AppCompatImageView ivIconTag;

  @NonNull
  public final AppCompatImageView ivStatus;

  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView tvPreview;

  private ItemMixZallerioBinding(@NonNull RelativeLayout rootLayout,
      @NonNull AppCompatImageView ivIconTag, @NonNull AppCompatImageView ivStatus,
      @NonNull RelativeLayout rootView, @NonNull AppCompatTextView tvPreview) {
    this.rootLayout = rootLayout;
    this.ivIconTag = ivIconTag;
    this.ivStatus = ivStatus;
    this.rootView = rootView;
    this.tvPreview = tvPreview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemMixZallerioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMixZallerioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the RelativeLayout item rather than the parent. The
    // parent only supplies layout params, and addView attaches on request, throwing if parent is
    // null.
    View root = inflater.inflate(R.layout.item_mix_zallerio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMixZallerioBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup leaves id set to its own id and jumps past the constructor. The order is
    // ivIconTag, ivStatus, tvPreview, so the earliest missing view in that order is reported.
    missingId: {
      id = R.id.ivIconTag;
      AppCompatImageView ivIconTag = ViewBindings.findChildViewById(rootView, id);
      if (ivIconTag == null) {
        break missingId;
      }

      id = R.id.ivStatus;
      AppCompatImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      // The cast runs after the two icon lookups but before tvPreview. A non-RelativeLayout root
      // with both icons present therefore throws ClassCastException even if tvPreview is also
      // missing.
      RelativeLayout rootView2 = (RelativeLayout) rootView;

      id = R.id.tvPreview;
      AppCompatTextView tvPreview = ViewBindings.findChildViewById(rootView, id);
      if (tvPreview == null) {
        break missingId;
      }

      // The first argument and rootView2 come from the same rootView, which is how rootLayout and
      // the public rootView end up as one object.
      return new ItemMixZallerioBinding((RelativeLayout) rootView, ivIconTag, ivStatus, rootView2,
          tvPreview);
    }
    // Builds the message from the failed id's resource name. getResourceName throws
    // Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
