/*
 * Inflates a layout with an image child and two plain view children, and binds all three with the
 * root. inflate expands the resource and passes the root to bind. bind searches the ids in field
 * order and builds the binding only when every one is found, otherwise throwing for the first
 * missing id.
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
 * Typed handles to the views of the item_diy_avatar layout.
 */
public final class ItemDiyAvatarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivAvatar;

  /**
   * Typed as plain View, so any view class with this id satisfies the lookup. ivAvatar, by
   * contrast, must be an AppCompatImageView.
   */
  @NonNull
  public final View ivSelect;

  @NonNull
  public final View viewBg;

  /**
   * Argument order tracks the lookup order in bind: image, then ivSelect, then viewBg.
   */
  private ItemDiyAvatarBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageView ivAvatar, @NonNull View ivSelect, @NonNull View viewBg) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivSelect = ivSelect;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiyAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiyAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflate with false, then attach explicitly. The returned binding's root is always the
    // inflated view.
    View root = inflater.inflate(R.layout.item_diy_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiyAvatarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The first missing lookup ends the search. If ivAvatar is present but ivSelect is not, id
      // is R.id.ivSelect at the break and viewBg is never looked up.
      id = R.id.ivAvatar;
      AppCompatImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivSelect;
      // A View target means no cast can fail here. Only a null result leads to the error path.
      View ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.viewBg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      // All three lookups succeeded. The root must still be a FrameLayout for the cast.
      return new ItemDiyAvatarBinding((FrameLayout) rootView, ivAvatar, ivSelect, viewBg);
    }
    // Names the first missing view by resource name in a NullPointerException, so bind never
    // returns a partial binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
