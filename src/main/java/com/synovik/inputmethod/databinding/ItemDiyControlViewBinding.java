/*
 * Gives typed access to the image view and seek bar of the item_diy_control_view layout, whose
 * views are added straight into a parent the caller supplies. inflate puts the layout's views into
 * that parent and then runs bind on the same parent, so the parent becomes the binding's root.
 * bind looks up each required child by id and either returns a complete binding or throws a
 * NullPointerException naming the first id it could not find.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Typed handles to the views of the item_diy_control_view layout.
 */
public final class ItemDiyControlViewBinding implements ViewBinding {
  /**
   * Holds the view that the lookups ran against; after inflate this is the caller's parent, not a
   * view created from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView ivAction;

  @NonNull
  public final AppCompatSeekBar seekBar;

  /**
   * Private, so bind is the only way to get an instance, and it calls this only after every lookup
   * has succeeded.
   */
  private ItemDiyControlViewBinding(@NonNull View rootView, @NonNull AppCompatImageView ivAction, @NonNull AppCompatSeekBar seekBar) {
    this.rootView = rootView;
    this.ivAction = ivAction;
    this.seekBar = seekBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiyControlViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is needed because the layout's views are added to it and it then becomes the root;
    // a null parent fails here with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, LayoutInflater attaches the inflated views to the
    // parent, so the lookups that follow search the parent's children.
    inflater.inflate(R.layout.item_diy_control_view, parent);
    return bind(parent);
  }

  @NonNull
  public static ItemDiyControlViewBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to the id it was
    // looking for. If both views are absent, the message names ivAction, because ivAction is
    // checked first.
    missingId: {
      id = R.id.ivAction;
      AppCompatImageView ivAction = ViewBindings.findChildViewById(rootView, id);
      if (ivAction == null) {
        break missingId;
      }

      id = R.id.seekBar;
      AppCompatSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      return new ItemDiyControlViewBinding(rootView, ivAction, seekBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
