/*
 * Inflates tryout_char_recommend_item, or wraps an existing copy, and exposes its FrameLayout root
 * with a RecyclerView and a title text. Both inflate overloads lead to bind. bind resolves
 * recommendRV and then tvChatTitle, and creates the binding only when both are found. Otherwise it
 * throws at the first missing one, so the RecyclerView field can be given an adapter without a
 * null check.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Typed handles to the views of the tryout_char_recommend_item layout.
 */
public final class TryoutCharRecommendItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recommendRV;

  @NonNull
  public final AppCompatTextView tvChatTitle;

  /**
   * Only bind calls this, passing children it has already checked.
   */
  private TryoutCharRecommendItemBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView recommendRV, @NonNull AppCompatTextView tvChatTitle) {
    this.rootView = rootView;
    this.recommendRV = recommendRV;
    this.tvChatTitle = tvChatTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TryoutCharRecommendItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A parentless inflate leaves the root with no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TryoutCharRecommendItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params without attaching. The later addView requires parent to be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.tryout_char_recommend_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TryoutCharRecommendItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first. If recommendRV is missing the search stops there, and if only
    // tvChatTitle is missing the message names tvChatTitle.
    missingId: {
      id = R.id.recommendRV;
      RecyclerView recommendRV = ViewBindings.findChildViewById(rootView, id);
      if (recommendRV == null) {
        break missingId;
      }

      id = R.id.tvChatTitle;
      AppCompatTextView tvChatTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvChatTitle == null) {
        break missingId;
      }

      // A root of any type other than FrameLayout makes this cast throw ClassCastException.
      return new TryoutCharRecommendItemBinding((FrameLayout) rootView, recommendRV, tvChatTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
