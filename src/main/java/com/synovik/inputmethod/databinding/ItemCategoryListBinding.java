/*
 * Binds the item_category_list layout: a FrameLayout root with a RatioCardView container, a text
 * view and a RatioImageView cover. bind looks up those three in order and fails with a
 * NullPointerException naming the first absent id. It also exposes the root a second time as
 * flCategoryContent, so the root can be reached through getRoot or through that field.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.widget.RatioCardView;
import com.bralerix.widget.RatioImageView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class ItemCategoryListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RatioCardView container;

  @NonNull
  public final TextView content;

  @NonNull
  public final RatioImageView cover;

  /**
   * Same object as rootView; it is set from the cast root rather than found by id.
   */
  @NonNull
  public final FrameLayout flCategoryContent;

  private ItemCategoryListBinding(@NonNull FrameLayout rootView,
      @NonNull RatioCardView container, @NonNull TextView content, @NonNull RatioImageView cover,
      @NonNull FrameLayout flCategoryContent) {
    this.rootView = rootView;
    this.container = container;
    this.content = content;
    this.cover = cover;
    this.flCategoryContent = flCategoryContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCategoryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCategoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_category_list, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategoryListBinding bind(@NonNull View rootView) {
    // Look up each child view; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.container;
      RatioCardView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The id comes from com.gyf.immersionbar.R, not the app's R, so the layout's text view must
      // use that content id.
      id = com.gyf.immersionbar.R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.cover;
      RatioImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      // The root layout itself is the category content frame.
      FrameLayout flCategoryContent = (FrameLayout) rootView;

      // The root is cast twice to FrameLayout; a root of any other type throws ClassCastException
      // at the first cast.
      return new ItemCategoryListBinding((FrameLayout) rootView, container, content, cover,
          flCategoryContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
