/*
 * Wraps an inflated item_zalle_rio_preview tree, whose root is a CardView rather than a
 * FrameLayout, together with one AppCompatTextView for the content. The inflate overloads build
 * the tree and call bind. bind looks up tvContent and either returns the binding or throws, naming
 * the missing id.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Typed handles to the views of the item_zalle_rio_preview layout.
 */
public final class ItemZalleRioPreviewBinding implements ViewBinding {
  /**
   * Typed as CardView, so getRoot returns CardView and callers can use card-specific setters
   * without casting.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatTextView tvContent;

  private ItemZalleRioPreviewBinding(@NonNull CardView rootView, @NonNull AppCompatTextView tvContent) {
    this.rootView = rootView;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemZalleRioPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemZalleRioPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent for layout params but not attached here; a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_zalle_rio_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemZalleRioPreviewBinding bind(@NonNull View rootView) {
    int id;
    // Only tvContent is looked up, so a break always reports that id.
    missingId: {
      id = R.id.tvContent;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a CardView, otherwise
      // ClassCastException.
      return new ItemZalleRioPreviewBinding((CardView) rootView, tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
