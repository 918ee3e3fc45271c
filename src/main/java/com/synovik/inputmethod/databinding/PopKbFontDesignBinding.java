/*
 * Inflates pop_kb_font_design, or wraps a copy already built, and exposes its FrameLayout root
 * plus three children: a plain View named also, an inner FrameLayout clRoot and a close image.
 * inflate creates the tree and passes it to bind. bind looks up also, clRoot and ivColorPopClose
 * in that order and constructs the binding only when all three exist. The first one missing stops
 * the search with an exception naming it.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Typed handles to the views of the pop_kb_font_design layout.
 */
public final class PopKbFontDesignBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View also;

  /**
   * clRoot is a child found by id, separate from rootView, even though both are FrameLayouts.
   */
  @NonNull
  public final FrameLayout clRoot;

  @NonNull
  public final AppCompatImageView ivColorPopClose;

  /**
   * Private; bind passes in the three children after confirming each is non-null.
   */
  private PopKbFontDesignBinding(@NonNull FrameLayout rootView, @NonNull View also, @NonNull FrameLayout clRoot, @NonNull AppCompatImageView ivColorPopClose) {
    this.rootView = rootView;
    this.also = also;
    this.clRoot = clRoot;
    this.ivColorPopClose = ivColorPopClose;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopKbFontDesignBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, no layout params are made for the root at inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopKbFontDesignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the parent only shapes layout params. The separate addView needs a
    // non-null parent if attachToParent is true.
    View root = inflater.inflate(R.layout.pop_kb_font_design, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopKbFontDesignBinding bind(@NonNull View rootView) {
    int id;
    // id follows each lookup in turn. If also and clRoot are found but ivColorPopClose is not, the
    // break leaves id on ivColorPopClose and the message reports that view.
    missingId: {
      id = R.id.also;
      View also = ViewBindings.findChildViewById(rootView, id);
      if (also == null) {
        break missingId;
      }

      id = R.id.clRoot;
      FrameLayout clRoot = ViewBindings.findChildViewById(rootView, id);
      if (clRoot == null) {
        break missingId;
      }

      id = R.id.ivColorPopClose;
      AppCompatImageView ivColorPopClose = ViewBindings.findChildViewById(rootView, id);
      if (ivColorPopClose == null) {
        break missingId;
      }

      // Only the root is cast to FrameLayout here; clRoot is already typed by the lookup. A
      // non-FrameLayout root throws ClassCastException.
      return new PopKbFontDesignBinding((FrameLayout) rootView, also, clRoot, ivColorPopClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
