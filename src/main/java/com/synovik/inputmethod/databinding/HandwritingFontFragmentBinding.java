/*
 * Inflates the handwriting_font_fragment layout, or wraps an existing view of it, and holds typed
 * references to eight required children. These are a FrameLayout card, an edit text, three image
 * views, a Lottie animation view, a RecyclerView and a CenterTextLayout. inflate creates the tree
 * and defers to bind, which resolves each child in declaration order and throws on the first one
 * absent. The binding's fields are final once built, and getRoot returns the root FrameLayout it
 * was bound to.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.bralerix.app.view.CenterTextLayout;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Typed handles to the views of the handwriting_font_fragment layout.
 */
public final class HandwritingFontFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * cardEdit is a FrameLayout child, distinct from the root FrameLayout held in rootView. The two
   * share a type, so they must not be mixed up.
   */
  @NonNull
  public final FrameLayout cardEdit;

  @NonNull
  public final AppCompatEditText editFont;

  @NonNull
  public final AppCompatImageView ivClearInput;

  @NonNull
  public final AppCompatImageView ivColorPop;

  @NonNull
  public final AppCompatImageView ivColorPopClose;

  @NonNull
  public final LottieAnimationView loadingView;

  @NonNull
  public final RecyclerView recyclerFontList;

  @NonNull
  public final CenterTextLayout tvEmptyAdd;

  private HandwritingFontFragmentBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout cardEdit, @NonNull AppCompatEditText editFont, @NonNull AppCompatImageView ivClearInput, @NonNull AppCompatImageView ivColorPop, @NonNull AppCompatImageView ivColorPopClose, @NonNull LottieAnimationView loadingView, @NonNull RecyclerView recyclerFontList, @NonNull CenterTextLayout tvEmptyAdd) {
    this.rootView = rootView;
    this.cardEdit = cardEdit;
    this.editFont = editFont;
    this.ivClearInput = ivClearInput;
    this.ivColorPop = ivColorPop;
    this.ivColorPopClose = ivColorPopClose;
    this.loadingView = loadingView;
    this.recyclerFontList = recyclerFontList;
    this.tvEmptyAdd = tvEmptyAdd;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HandwritingFontFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout params and no attachment, so the caller adds getRoot()
    // where it belongs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HandwritingFontFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is kept out of the inflater so that it returns the layout root, which bind then
    // casts to FrameLayout.
    View root = inflater.inflate(R.layout.handwriting_font_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HandwritingFontFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Eight lookups run in order. For example, if loadingView, the sixth, is absent, the block
    // breaks after six lookups with id set to loadingView's id, and the two later children are
    // never searched.
    missingId: {
      id = R.id.cardEdit;
      FrameLayout cardEdit = ViewBindings.findChildViewById(rootView, id);
      if (cardEdit == null) {
        break missingId;
      }

      id = R.id.editFont;
      AppCompatEditText editFont = ViewBindings.findChildViewById(rootView, id);
      if (editFont == null) {
        break missingId;
      }

      id = R.id.ivClearInput;
      AppCompatImageView ivClearInput = ViewBindings.findChildViewById(rootView, id);
      if (ivClearInput == null) {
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

      id = R.id.loadingView;
      LottieAnimationView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.recyclerFontList;
      RecyclerView recyclerFontList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerFontList == null) {
        break missingId;
      }

      id = R.id.tvEmptyAdd;
      CenterTextLayout tvEmptyAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyAdd == null) {
        break missingId;
      }

      // Reached only when all eight children were found. rootView itself must be a FrameLayout for
      // the cast.
      return new HandwritingFontFragmentBinding((FrameLayout) rootView, cardEdit, editFont, ivClearInput, ivColorPop, ivColorPopClose, loadingView, recyclerFontList, tvEmptyAdd);
    }
    // The resource name, not the raw int, goes into the NullPointerException message to identify
    // the absent child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
