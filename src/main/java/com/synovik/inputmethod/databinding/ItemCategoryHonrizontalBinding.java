/*
 * Binds the item_category_honrizontal layout: a FrameLayout root with a RatioCardView container, a
 * text view and a RatioImageView cover. After inflate builds the view, bind looks up the three
 * children in that order and fails with a NullPointerException naming the first absent id, so a
 * finished binding holds all of them.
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

public final class ItemCategoryHonrizontalBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RatioCardView container;

  @NonNull
  public final TextView content;

  @NonNull
  public final RatioImageView cover;

  private ItemCategoryHonrizontalBinding(@NonNull FrameLayout rootView,
      @NonNull RatioCardView container, @NonNull TextView content, @NonNull RatioImageView cover) {
    this.rootView = rootView;
    this.container = container;
    this.content = content;
    this.cover = cover;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCategoryHonrizontalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCategoryHonrizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_category_honrizontal, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategoryHonrizontalBinding bind(@NonNull View rootView) {
    // Look up each child view; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.container;
      RatioCardView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // This id comes from com.gyf.immersionbar.R instead of the app's R, so the text view in the
      // layout must carry that content id for the lookup to match.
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

      // The cast throws ClassCastException if the root is not a FrameLayout.
      return new ItemCategoryHonrizontalBinding((FrameLayout) rootView, container, content, cover);
    }
    // Naming the id that was not found makes the message point at the exact view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
