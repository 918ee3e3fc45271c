/*
 * Binds the activity_font_editor layout, giving typed access to a back button and a RecyclerView
 * under a FrameLayout root. inflate creates the tree unattached, optionally adds it to a parent,
 * and hands it to bind, which returns an instance only when both ids are found.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Typed handles to the views of the activity_font_editor layout.
 */
public final class ActivityFontEditorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final RecyclerView recyclerList;

  private ActivityFontEditorBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageView ivBack, @NonNull RecyclerView recyclerList) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.recyclerList = recyclerList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFontEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFontEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached, so root is the layout's own root view; attaching happens below only on
    // request, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_font_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFontEditorBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks here with id naming the missing view. ivBack is checked first, so if
    // both views are absent the message names ivBack.
    missingId: {
      id = R.id.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.recyclerList;
      RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerList == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout.
      return new ActivityFontEditorBinding((FrameLayout) rootView, ivBack, recyclerList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
