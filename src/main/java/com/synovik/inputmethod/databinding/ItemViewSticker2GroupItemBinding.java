/*
 * Wraps the item_view_sticker2_group_item layout, a single RoundedRatioImageView with no children
 * to look up. bind casts the root and stores it twice, as rootView and as image.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bralerix.widget.RoundedRatioImageView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class ItemViewSticker2GroupItemBinding implements ViewBinding {
  @NonNull
  private final RoundedRatioImageView rootView;

  @NonNull
  public final RoundedRatioImageView image;

  private ItemViewSticker2GroupItemBinding(@NonNull RoundedRatioImageView rootView,
      @NonNull RoundedRatioImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  @NonNull
  public RoundedRatioImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewSticker2GroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewSticker2GroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the inflater returns the layout root, given layout params from
    // parent if one is passed. addView then attaches it only on request and needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.item_view_sticker2_group_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewSticker2GroupItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of another type throws ClassCastException rather than the null-check exception above.
    RoundedRatioImageView image = (RoundedRatioImageView) rootView;

    return new ItemViewSticker2GroupItemBinding((RoundedRatioImageView) rootView, image);
  }
}
