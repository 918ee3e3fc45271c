/*
 * Inflates or wraps the sticker-selection item layout and holds typed references to its check
 * mark, its ratio image and its root frame. inflate always hands the new view to bind. bind looks
 * up each required child in turn and either builds the binding or throws a NullPointerException
 * naming the first id it could not find.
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

import com.bralerix.widget.RatioImageView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class ItemViewSticker2SelectStickersBinding implements ViewBinding {
  /**
   * The inflated or supplied root, returned by getRoot; rootLayout below is the same object.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView check;

  @NonNull
  public final RatioImageView image;

  @NonNull
  public final FrameLayout rootLayout;

  private ItemViewSticker2SelectStickersBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView check, @NonNull RatioImageView image,
      @NonNull FrameLayout rootLayout) {
    this.rootView = rootView;
    this.check = check;
    this.image = image;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewSticker2SelectStickersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewSticker2SelectStickersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the layout take its layout params from the
    // parent without being added yet. Attaching happens next, so a true flag with a null parent
    // throws there.
    View root = inflater.inflate(R.layout.item_view_sticker2_select_stickers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewSticker2SelectStickersBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break leaves this block with id still set to the lookup that failed, skipping the return.
    missingId: {
      id = R.id.check;
      AppCompatImageView check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = com.gyf.immersionbar.R.id.image;
      RatioImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // Not looked up by id: it is the root itself, and findChildViewById only searches the root's
      // children, never the root.
      FrameLayout rootLayout = (FrameLayout) rootView;

      return new ItemViewSticker2SelectStickersBinding((FrameLayout) rootView, check, image,
          rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
