/*
 * Binds the item_ins_guide_group layout, whose root is a CardView, to its background image. bind
 * finds ivBg by ID and throws a NullPointerException naming that ID if it is absent. Otherwise it
 * stores the root twice: once in the private root field returned by getRoot and once in the public
 * rootView field.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class ItemInsGuideGroupBinding implements ViewBinding {
  @NonNull
  private final CardView root;

  @NonNull
  public final AppCompatImageView ivBg;

  /**
   * bind passes the same cast CardView for this field as for root, so both fields refer to one
   * view.
   */
  @NonNull
  public final CardView rootView;

  private ItemInsGuideGroupBinding(@NonNull CardView root,
      @NonNull AppCompatImageView ivBg, @NonNull CardView rootView) {
    this.root = root;
    this.ivBg = ivBg;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return root;
  }

  @NonNull
  public static ItemInsGuideGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInsGuideGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the CardView root as the return value that bind needs; the parent,
    // if any, is used only for layout params until addView below.
    View root = inflater.inflate(R.layout.item_ins_guide_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInsGuideGroupBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.ivBg;
      AppCompatImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      // The root is cast rather than looked up by ID; a root that is not a CardView throws
      // ClassCastException at this point.
      CardView rootView_ = (CardView) rootView;

      return new ItemInsGuideGroupBinding((CardView) rootView, ivBg, rootView_);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
