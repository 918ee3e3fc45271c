/*
 * Binds the item_mix_keyboard_group layout: a heart image, a title row, a horizontal recycler and
 * a title text under a RelativeLayout root. inflate builds the tree and optionally attaches it.
 * bind resolves the four children by id in declaration order and builds the binding only when all
 * of them exist. A missing view ends the search at once with a NullPointerException carrying that
 * view's resource name, so later ids are not checked.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.app.view.HorizontalRecyclerView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class ItemMixKeyboardGroupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView ivHeart;

  @NonNull
  public final LinearLayoutCompat llTitle;

  @NonNull
  public final HorizontalRecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView tvTitle;

  private ItemMixKeyboardGroupBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView ivHeart, @NonNull LinearLayoutCompat llTitle,
      @NonNull HorizontalRecyclerView recyclerView, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.ivHeart = ivHeart;
    this.llTitle = llTitle;
    this.recyclerView = recyclerView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMixKeyboardGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMixKeyboardGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root, which bind
    // needs for its cast. parent is only used for layout params here, and it must be non-null if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_mix_keyboard_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMixKeyboardGroupBinding bind(@NonNull View rootView) {
    int id;
    // The label gives every failed lookup a single exit. For example, if ivHeart and llTitle
    // resolve but recyclerView does not, id is still R.id.recyclerView when the block ends, and
    // tvTitle is never searched.
    missingId: {
      id = R.id.ivHeart;
      AppCompatImageView ivHeart = ViewBindings.findChildViewById(rootView, id);
      if (ivHeart == null) {
        break missingId;
      }

      id = R.id.llTitle;
      LinearLayoutCompat llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      HorizontalRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemMixKeyboardGroupBinding((RelativeLayout) rootView, ivHeart, llTitle,
          recyclerView, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
