/*
 * Wraps an inflated layout_diy_action_view tree, holding its FrameLayout root, a plain background
 * View, two AppCompatImageViews and an AppCompatTextView. The inflate overloads create the tree,
 * attach it only on request, and hand it to bind. bind resolves bgContent, ivAction, ivAdd and
 * tvText in that order. A missing view ends the search and raises NullPointerException with the id
 * of the first absent view, so a layout lacking both ivAdd and tvText reports only ivAdd.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Typed handles to the views of the layout_diy_action_view layout.
 */
public final class LayoutDiyActionViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as plain View, so only View methods such as background or visibility are available
   * without a cast.
   */
  @NonNull
  public final View bgContent;

  @NonNull
  public final AppCompatImageView ivAction;

  @NonNull
  public final AppCompatImageView ivAdd;

  @NonNull
  public final AppCompatTextView tvText;

  private LayoutDiyActionViewBinding(@NonNull FrameLayout rootView, @NonNull View bgContent, @NonNull AppCompatImageView ivAction, @NonNull AppCompatImageView ivAdd, @NonNull AppCompatTextView tvText) {
    this.rootView = rootView;
    this.bgContent = bgContent;
    this.ivAction = ivAction;
    this.ivAdd = ivAdd;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDiyActionViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDiyActionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // LayoutInflater uses the parent only to generate the root's layout params; the manual addView
    // below requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_diy_action_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDiyActionViewBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks here with id already set to the view just searched for, which the
    // code after the block turns into the error message.
    missingId: {
      id = R.id.bgContent;
      View bgContent = ViewBindings.findChildViewById(rootView, id);
      if (bgContent == null) {
        break missingId;
      }

      id = R.id.ivAction;
      AppCompatImageView ivAction = ViewBindings.findChildViewById(rootView, id);
      if (ivAction == null) {
        break missingId;
      }

      id = R.id.ivAdd;
      AppCompatImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.tvText;
      AppCompatTextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // Built only after all four children are found; a root that is not a FrameLayout raises
      // ClassCastException here.
      return new LayoutDiyActionViewBinding((FrameLayout) rootView, bgContent, ivAction, ivAdd, tvText);
    }
    // The int id is turned into its full resource name so the message shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
