/*
 * Inflates or binds item_keyboard_group_child, exposing its RatioCardView root and the
 * AppCompatImageView ivCard inside it. Both inflate overloads feed bind. bind finds ivCard by id
 * and either builds the binding or throws a NullPointerException carrying the resource name of the
 * missing id.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.widget.RatioCardView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Only bind calls the private constructor, so ivCard is always set when an instance exists.
 */
public final class ItemKeyboardGroupChildBinding implements ViewBinding {
  @NonNull
  private final RatioCardView rootView;

  @NonNull
  public final AppCompatImageView ivCard;

  private ItemKeyboardGroupChildBinding(@NonNull RatioCardView rootView,
      @NonNull AppCompatImageView ivCard) {
    this.rootView = rootView;
    this.ivCard = ivCard;
  }

  @Override
  @NonNull
  public RatioCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKeyboardGroupChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKeyboardGroupChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, the RatioCardView root itself is returned for bind. Attaching afterwards
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_keyboard_group_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKeyboardGroupChildBinding bind(@NonNull View rootView) {
    // On break, id holds the first child view that was not found.
    int id;
    missingId: {
      id = R.id.ivCard;
      // Null when no descendant of the root carries this id, and the lookup then reports ivCard as
      // missing.
      AppCompatImageView ivCard = ViewBindings.findChildViewById(rootView, id);
      if (ivCard == null) {
        break missingId;
      }

      // Casting throws ClassCastException if the layout root is not a RatioCardView.
      return new ItemKeyboardGroupChildBinding((RatioCardView) rootView, ivCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
