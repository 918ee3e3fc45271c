/*
 * Wraps an inflated item_zalle_rio_done_view tree in an object that holds its FrameLayout root and
 * three AppCompatTextView children. Both inflate overloads build the tree and pass it to bind.
 * bind looks up each child by id in a fixed order, then either builds the object or throws naming
 * the first id it could not find. Callers read the public final fields only after bind has
 * succeeded, and instances share no state.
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

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Typed handles to the views of the item_zalle_rio_done_view layout.
 */
public final class ItemZalleRioDoneViewBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, which is what callers attach to or remove from a
   * container.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView ivComplete;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvIndicator;

  private ItemZalleRioDoneViewBinding(@NonNull FrameLayout rootView, @NonNull AppCompatTextView ivComplete, @NonNull AppCompatTextView tvContent, @NonNull AppCompatTextView tvIndicator) {
    this.rootView = rootView;
    this.ivComplete = ivComplete;
    this.tvContent = tvContent;
    this.tvIndicator = tvIndicator;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemZalleRioDoneViewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's XML layout params have no parent to resolve against, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemZalleRioDoneViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params can be built; attaching is done by
    // hand below, so parent must be non-null whenever attachToParent is true or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_zalle_rio_done_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemZalleRioDoneViewBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labelled block jumps to the throw with id still set to the failed
    // lookup; for example, a missing tvContent leaves id as R.id.tvContent, and the message names
    // that resource.
    missingId: {
      id = R.id.ivComplete;
      AppCompatTextView ivComplete = ViewBindings.findChildViewById(rootView, id);
      if (ivComplete == null) {
        break missingId;
      }

      id = R.id.tvContent;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvIndicator;
      AppCompatTextView tvIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tvIndicator == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; the cast throws ClassCastException if the
      // layout's root is not a FrameLayout.
      return new ItemZalleRioDoneViewBinding((FrameLayout) rootView, ivComplete, tvContent, tvIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
