/*
 * Binds the item_view_sticker2_select_album layout, a LinearLayout root holding a description text
 * view and an image. inflate creates the tree and passes it to bind, which finds description and
 * then image. bind returns a binding or throws with the resource name of the first id not found.
 * rootLayout is the root itself rather than a looked-up child.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.widget.RatioImageView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class ItemViewSticker2SelectAlbumBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView description;

  @NonNull
  public final RatioImageView image;

  @NonNull
  public final LinearLayout rootLayout;

  private ItemViewSticker2SelectAlbumBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView description, @NonNull RatioImageView image,
      @NonNull LinearLayout rootLayout) {
    this.rootView = rootView;
    this.description = description;
    this.image = image;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewSticker2SelectAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewSticker2SelectAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets it supply layout params while keeping the layout root
    // as the return value. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_view_sticker2_select_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewSticker2SelectAlbumBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks here with id unchanged, so a missing image reports the immersionbar
    // image id, not description.
    missingId: {
      id = R.id.description;
      AppCompatTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = com.gyf.immersionbar.R.id.image;
      RatioImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // Both rootLayout and getRoot() return this one LinearLayout, and another root type throws
      // ClassCastException.
      LinearLayout rootLayout = (LinearLayout) rootView;

      return new ItemViewSticker2SelectAlbumBinding((LinearLayout) rootView, description, image,
          rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
