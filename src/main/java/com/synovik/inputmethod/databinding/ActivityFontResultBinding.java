/*
 * Holds typed references to the views of the activity_font_result layout: a FrameLayout root, four
 * image views, two RecyclerViews and a text view. Both inflate overloads end in bind. bind looks
 * up each view by id and passes them to the private constructor, so a binding is only built once
 * every view has been found. The fields are final and set once, and callers read them directly
 * instead of calling findViewById.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Typed handles to the views of the activity_font_result layout.
 */
public final class ActivityFontResultBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot as a FrameLayout, the type that bind casts the given view
   * to.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivColorPop;

  @NonNull
  public final AppCompatImageView ivColorPopClose;

  @NonNull
  public final AppCompatImageView ivEditColor;

  @NonNull
  public final RecyclerView recyclerList;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView tvTryNow;

  private ActivityFontResultBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivColorPop, @NonNull AppCompatImageView ivColorPopClose, @NonNull AppCompatImageView ivEditColor, @NonNull RecyclerView recyclerList, @NonNull RecyclerView recyclerView, @NonNull AppCompatTextView tvTryNow) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivColorPop = ivColorPop;
    this.ivColorPopClose = ivColorPopClose;
    this.ivEditColor = ivEditColor;
    this.recyclerList = recyclerList;
    this.recyclerView = recyclerView;
    this.tvTryNow = tvTryNow;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFontResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the layout gets no parent layout params and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFontResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching. With true, inflate would return parent
    // instead of the layout's own top view, and bind would then search the wrong tree. Attaching
    // is done by hand on the next lines.
    View root = inflater.inflate(R.layout.activity_font_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFontResultBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching, so a break leaves id naming the missing
    // view. Checks run in field order and only the first gap is reported; a layout lacking both
    // ivEditColor and tvTryNow reports ivEditColor.
    missingId: {
      id = R.id.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivColorPop;
      AppCompatImageView ivColorPop = ViewBindings.findChildViewById(rootView, id);
      if (ivColorPop == null) {
        break missingId;
      }

      id = R.id.ivColorPopClose;
      AppCompatImageView ivColorPopClose = ViewBindings.findChildViewById(rootView, id);
      if (ivColorPopClose == null) {
        break missingId;
      }

      id = R.id.ivEditColor;
      AppCompatImageView ivEditColor = ViewBindings.findChildViewById(rootView, id);
      if (ivEditColor == null) {
        break missingId;
      }

      id = R.id.recyclerList;
      RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerList == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvTryNow;
      AppCompatTextView tvTryNow = ViewBindings.findChildViewById(rootView, id);
      if (tvTryNow == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded. The cast throws ClassCastException if
      // rootView is not a FrameLayout.
      return new ActivityFontResultBinding((FrameLayout) rootView, ivBack, ivColorPop, ivColorPopClose, ivEditColor, recyclerList, recyclerView, tvTryNow);
    }
    // Converts the numeric id to its resource name for the message, in the package:id/entry form,
    // for example ending in id/ivBack.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
