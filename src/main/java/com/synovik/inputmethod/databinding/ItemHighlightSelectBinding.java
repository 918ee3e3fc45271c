/*
 * Binds item_highlight_select, exposing a CircleImageView and a title text view under a
 * FrameLayout root. The inflate overloads always end in bind. bind throws a NullPointerException
 * for a null root, then for a missing circleImage, then for a missing tvTitle. Otherwise it
 * returns a binding whose two public fields are non-null.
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
import de.hdodenhof.circleimageview.CircleImageView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Typed handles to the views of the item_highlight_select layout.
 */
public final class ItemHighlightSelectBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CircleImageView circleImage;

  @NonNull
  public final AppCompatTextView tvTitle;

  private ItemHighlightSelectBinding(@NonNull FrameLayout rootView, @NonNull CircleImageView circleImage, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.circleImage = circleImage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHighlightSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, so the root's layout
    // attributes are not applied until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHighlightSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_highlight_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHighlightSelectBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The lookup is scoped to this root's tree, so other layouts that use the circleImage id
    // elsewhere in the window cannot be matched.
    CircleImageView circleImage = ViewBindings.findChildViewById(rootView, R.id.circleImage);
    if (circleImage == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(R.id.circleImage));
    }
    AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tvTitle);
    if (tvTitle == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(R.id.tvTitle));
    }
    return new ItemHighlightSelectBinding((FrameLayout) rootView, circleImage, tvTitle);
  }
}
