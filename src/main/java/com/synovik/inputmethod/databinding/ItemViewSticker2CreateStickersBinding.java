/*
 * Binds the item_view_sticker2_create_stickers layout, a FrameLayout root holding an image and a
 * remove icon. inflate creates the tree and passes it to bind, which resolves image and then
 * remove. bind builds the binding or throws an exception naming the first missing id. rootLayout
 * is the root itself, so rootLayout and getRoot() refer to the same FrameLayout.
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

import com.gyf.immersionbar.R;
import com.bralerix.widget.RatioImageView;

public final class ItemViewSticker2CreateStickersBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RatioImageView image;

  @NonNull
  public final AppCompatImageView remove;

  @NonNull
  public final FrameLayout rootLayout;

  private ItemViewSticker2CreateStickersBinding(@NonNull FrameLayout rootView,
      @NonNull RatioImageView image, @NonNull AppCompatImageView remove,
      @NonNull FrameLayout rootLayout) {
    this.rootView = rootView;
    this.image = image;
    this.remove = remove;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewSticker2CreateStickersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewSticker2CreateStickersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout id is fully qualified because the imported R here is the immersionbar library's,
    // which is used only for the image id in bind.
    View root = inflater.inflate(
        coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.layout.item_view_sticker2_create_stickers,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewSticker2CreateStickersBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Unqualified R resolves to the immersionbar import, while remove below uses the app's R.
      id = R.id.image;
      RatioImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.id.remove;
      AppCompatImageView remove = ViewBindings.findChildViewById(rootView, id);
      if (remove == null) {
        break missingId;
      }

      // rootLayout needs no lookup because it is the root view cast to FrameLayout; a different
      // root type throws ClassCastException.
      FrameLayout rootLayout = (FrameLayout) rootView;

      return new ItemViewSticker2CreateStickersBinding((FrameLayout) rootView, image, remove,
          rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
