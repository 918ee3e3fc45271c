/*
 * Binds item_halloween_recommend_title: a FrameLayout root holding two text views, tvListTitle and
 * tvSeeMore. Both inflate overloads end in bind, which takes any root view and finds the two
 * children by id in that order. It throws for the first it cannot find; otherwise it returns an
 * immutable binding whose getRoot yields the root as a FrameLayout.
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
 * Typed handles to the views of the item_halloween_recommend_title layout.
 */
public final class ItemHalloweenRecommendTitleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView tvListTitle;

  @NonNull
  public final AppCompatTextView tvSeeMore;

  private ItemHalloweenRecommendTitleBinding(@NonNull FrameLayout rootView, @NonNull AppCompatTextView tvListTitle, @NonNull AppCompatTextView tvSeeMore) {
    this.rootView = rootView;
    this.tvListTitle = tvListTitle;
    this.tvSeeMore = tvSeeMore;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same FrameLayout that was passed to bind, typed more narrowly than the View the
    // ViewBinding interface declares.
    return rootView;
  }

  @NonNull
  public static ItemHalloweenRecommendTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHalloweenRecommendTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_halloween_recommend_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHalloweenRecommendTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvListTitle;
      AppCompatTextView tvListTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvListTitle == null) {
        break missingId;
      }

      id = R.id.tvSeeMore;
      AppCompatTextView tvSeeMore = ViewBindings.findChildViewById(rootView, id);
      if (tvSeeMore == null) {
        break missingId;
      }

      return new ItemHalloweenRecommendTitleBinding((FrameLayout) rootView, tvListTitle, tvSeeMore);
    }
    // Reached only by breaking out of the block. id then names the child whose lookup returned
    // null, for example R.id.tvSeeMore when only that one is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
