/*
 * Gives typed access to the seven child views of an inflated view_ins_story_font_typeface layout:
 * three image views, a hint container, a font list and two text views. The inflate overloads
 * create the tree and pass it to bind. bind looks up every child in a fixed order and constructs
 * the holder only after all seven are found. A missing child makes bind throw, naming the first id
 * that could not be resolved, so a returned binding never holds a null field.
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
 * Typed handles to the views of the view_ins_story_font_typeface layout.
 */
public final class ViewInsStoryFontTypefaceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivDiyTag;

  @NonNull
  public final AppCompatImageView ivDone;

  @NonNull
  public final AppCompatImageView ivFontPlaceHolder;

  @NonNull
  public final FrameLayout layoutInputHint;

  @NonNull
  public final RecyclerView rvFontList;

  @NonNull
  public final AppCompatTextView tvFont;

  @NonNull
  public final AppCompatTextView tvInputHint;

  private ViewInsStoryFontTypefaceBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageView ivDiyTag, @NonNull AppCompatImageView ivDone, @NonNull AppCompatImageView ivFontPlaceHolder, @NonNull FrameLayout layoutInputHint, @NonNull RecyclerView rvFontList, @NonNull AppCompatTextView tvFont, @NonNull AppCompatTextView tvInputHint) {
    this.rootView = rootView;
    this.ivDiyTag = ivDiyTag;
    this.ivDone = ivDone;
    this.ivFontPlaceHolder = ivFontPlaceHolder;
    this.layoutInputHint = layoutInputHint;
    this.rvFontList = rvFontList;
    this.tvFont = tvFont;
    this.tvInputHint = tvInputHint;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInsStoryFontTypefaceBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the root is neither attached nor given container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewInsStoryFontTypefaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends layout params to the root, but attaching is done by the addView call below.
    // That call needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_ins_story_font_typeface, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewInsStoryFontTypefaceBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so at the throw it identifies the failing view.
    // Example: if ivDiyTag and ivDone exist but ivFontPlaceHolder does not, the break leaves id
    // set to R.id.ivFontPlaceHolder, the remaining four lookups are skipped, and the message names
    // that view.
    missingId: {
      id = R.id.ivDiyTag;
      AppCompatImageView ivDiyTag = ViewBindings.findChildViewById(rootView, id);
      if (ivDiyTag == null) {
        break missingId;
      }

      id = R.id.ivDone;
      AppCompatImageView ivDone = ViewBindings.findChildViewById(rootView, id);
      if (ivDone == null) {
        break missingId;
      }

      id = R.id.ivFontPlaceHolder;
      AppCompatImageView ivFontPlaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (ivFontPlaceHolder == null) {
        break missingId;
      }

      id = R.id.layoutInputHint;
      // The generic lookup result is cast to the declared type on assignment, so a view with this
      // id that is not a FrameLayout fails here with a ClassCastException rather than breaking to
      // the missing-id path.
      FrameLayout layoutInputHint = ViewBindings.findChildViewById(rootView, id);
      if (layoutInputHint == null) {
        break missingId;
      }

      id = R.id.rvFontList;
      RecyclerView rvFontList = ViewBindings.findChildViewById(rootView, id);
      if (rvFontList == null) {
        break missingId;
      }

      id = R.id.tvFont;
      AppCompatTextView tvFont = ViewBindings.findChildViewById(rootView, id);
      if (tvFont == null) {
        break missingId;
      }

      id = R.id.tvInputHint;
      AppCompatTextView tvInputHint = ViewBindings.findChildViewById(rootView, id);
      if (tvInputHint == null) {
        break missingId;
      }

      // Several neighbouring arguments share a type, so a reordering would still compile. Keep
      // them in the constructor's parameter order.
      return new ViewInsStoryFontTypefaceBinding((FrameLayout) rootView, ivDiyTag, ivDone, ivFontPlaceHolder, layoutInputHint, rvFontList, tvFont, tvInputHint);
    }
    // Turns the failing numeric id into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
