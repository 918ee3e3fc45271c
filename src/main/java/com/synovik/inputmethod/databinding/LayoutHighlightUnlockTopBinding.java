/*
 * Wraps the views of layout_highlight_unlock_top: a ConstraintLayout root with a background image,
 * two title images, a RecyclerView and a counter text. Callers either inflate the layout through
 * one of the inflate overloads, which both end in bind, or call bind on a root they already hold.
 * bind looks up the five children by id in a fixed order and stores them in final fields, so a
 * finished binding never holds a null view. The first id that cannot be found stops the lookup,
 * and the exception reports it by its resource name.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class LayoutHighlightUnlockTopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView ivBg;

  @NonNull
  public final AppCompatImageView ivLockedTitle;

  @NonNull
  public final AppCompatImageView ivUnlockTitle;

  @NonNull
  public final RecyclerView rvCount;

  @NonNull
  public final AppCompatTextView tvCount;

  /**
   * Only bind calls this, and only after every view lookup has succeeded, which is what lets each
   * field carry NonNull.
   */
  private LayoutHighlightUnlockTopBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView ivBg, @NonNull AppCompatImageView ivLockedTitle,
      @NonNull AppCompatImageView ivUnlockTitle, @NonNull RecyclerView rvCount,
      @NonNull AppCompatTextView tvCount) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.ivLockedTitle = ivLockedTitle;
    this.ivUnlockTitle = ivUnlockTitle;
    this.rvCount = rvCount;
    this.tvCount = tvCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHighlightUnlockTopBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container; this is the
    // same as inflate(inflater, null, false).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHighlightUnlockTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so it can supply layout params, and the attach happens by hand
    // below; a true attachToParent needs a non-null parent, or addView is called on null.
    View root = inflater.inflate(R.layout.layout_highlight_unlock_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHighlightUnlockTopBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes its id before searching, so when a break leaves the block, id names the
    // view that was missing; e.g. if iv_bg is found and iv_locked_title is not, the message names
    // iv_locked_title.
    missingId: {
      id = R.id.iv_bg;
      ShapeableImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_locked_title;
      AppCompatImageView ivLockedTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivLockedTitle == null) {
        break missingId;
      }

      id = R.id.iv_unlock_title;
      AppCompatImageView ivUnlockTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivUnlockTitle == null) {
        break missingId;
      }

      id = R.id.rv_count;
      RecyclerView rvCount = ViewBindings.findChildViewById(rootView, id);
      if (rvCount == null) {
        break missingId;
      }

      id = R.id.tvCount;
      AppCompatTextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout; any other root type
      // fails here with a ClassCastException.
      return new LayoutHighlightUnlockTopBinding((ConstraintLayout) rootView, ivBg, ivLockedTitle,
          ivUnlockTitle, rvCount, tvCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
