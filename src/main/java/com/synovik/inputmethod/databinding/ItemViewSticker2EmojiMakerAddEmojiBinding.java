/*
 * Binds the item_view_sticker2_emoji_maker_add_emoji layout, a FrameLayout root with a description
 * text view and an image. inflate creates the tree and delegates to bind, which finds description
 * and then image. bind either returns a binding holding both plus the root, or throws naming the
 * first id it failed to find.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.widget.RatioImageView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class ItemViewSticker2EmojiMakerAddEmojiBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView description;

  @NonNull
  public final RatioImageView image;

  @NonNull
  public final FrameLayout rootLayout;

  private ItemViewSticker2EmojiMakerAddEmojiBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView description, @NonNull RatioImageView image,
      @NonNull FrameLayout rootLayout) {
    this.rootView = rootView;
    this.description = description;
    this.image = image;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewSticker2EmojiMakerAddEmojiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewSticker2EmojiMakerAddEmojiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so it can supply the root's layout params. Attaching is done
    // separately so the returned view is the layout root, and attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_view_sticker2_emoji_maker_add_emoji, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewSticker2EmojiMakerAddEmojiBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id at the failed lookup. So if description is found but image is not, the
    // message carries the image id's resource name.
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

      // rootLayout is the root itself, so it and getRoot() return one object.
      FrameLayout rootLayout = (FrameLayout) rootView;

      return new ItemViewSticker2EmojiMakerAddEmojiBinding((FrameLayout) rootView, description,
          image, rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
