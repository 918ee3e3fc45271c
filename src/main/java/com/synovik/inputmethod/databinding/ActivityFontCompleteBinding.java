/*
 * Holds typed references to the views of activity_font_complete: a name-editing card, three font
 * lists, a loading bar, and the continue and try-now controls. inflate creates the tree without
 * attaching it, optionally adds it to a parent, and passes it to bind. bind resolves each required
 * id in order and throws on the first one absent. The root appears twice, as the private rootView_
 * that getRoot returns and as the public rootView field, and bind fills both from the passed view
 * itself rather than by a lookup.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Typed handles to the views of the activity_font_complete layout.
 */
public final class ActivityFontCompleteBinding implements ViewBinding {
  /**
   * The trailing underscore keeps this apart from the public rootView field; getRoot returns this
   * one.
   */
  @NonNull
  private final FrameLayout rootView_;

  @NonNull
  public final CardView cardCharacter;

  @NonNull
  public final CardView cardEditName;

  @NonNull
  public final AppCompatEditText editName;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivEdit;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final RecyclerView recyclerFont1;

  @NonNull
  public final RecyclerView recyclerFont2;

  @NonNull
  public final RecyclerView recyclerFont3;

  /**
   * Same object as rootView_, since bind passes that value for both.
   */
  @NonNull
  public final FrameLayout rootView;

  /**
   * Typed as plain View, so callers needing a specific type must cast it.
   */
  @NonNull
  public final View tryGroup;

  @NonNull
  public final AppCompatTextView tvContinue;

  @NonNull
  public final AppCompatTextView tvTryNow;

  /**
   * Parameter order matches the field order; bind passes rootView_ in both the first and the
   * eleventh position.
   */
  private ActivityFontCompleteBinding(@NonNull FrameLayout rootView_, @NonNull CardView cardCharacter, @NonNull CardView cardEditName, @NonNull AppCompatEditText editName, @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivEdit, @NonNull ProgressBar loadingBar, @NonNull RecyclerView recyclerFont1, @NonNull RecyclerView recyclerFont2, @NonNull RecyclerView recyclerFont3, @NonNull FrameLayout rootView, @NonNull View tryGroup, @NonNull AppCompatTextView tvContinue, @NonNull AppCompatTextView tvTryNow) {
    this.rootView_ = rootView_;
    this.cardCharacter = cardCharacter;
    this.cardEditName = cardEditName;
    this.editName = editName;
    this.ivBack = ivBack;
    this.ivEdit = ivEdit;
    this.loadingBar = loadingBar;
    this.recyclerFont1 = recyclerFont1;
    this.recyclerFont2 = recyclerFont2;
    this.recyclerFont3 = recyclerFont3;
    this.rootView = rootView;
    this.tryGroup = tryGroup;
    this.tvContinue = tvContinue;
    this.tvTryNow = tvTryNow;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityFontCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFontCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so the returned view is the layout root; the parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.activity_font_complete, parent, false);
    // A null parent with attachToParent true fails at addView with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFontCompleteBinding bind(@NonNull View rootView) {
    int id;
    // Each failure breaks out of this block with id holding the id that was not found.
    missingId: {
      id = R.id.cardCharacter;
      CardView cardCharacter = ViewBindings.findChildViewById(rootView, id);
      if (cardCharacter == null) {
        break missingId;
      }

      id = R.id.cardEditName;
      CardView cardEditName = ViewBindings.findChildViewById(rootView, id);
      if (cardEditName == null) {
        break missingId;
      }

      id = R.id.editName;
      AppCompatEditText editName = ViewBindings.findChildViewById(rootView, id);
      if (editName == null) {
        break missingId;
      }

      id = R.id.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivEdit;
      AppCompatImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.loadingBar;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.recyclerFont1;
      RecyclerView recyclerFont1 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerFont1 == null) {
        break missingId;
      }

      id = R.id.recyclerFont2;
      RecyclerView recyclerFont2 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerFont2 == null) {
        break missingId;
      }

      id = R.id.recyclerFont3;
      RecyclerView recyclerFont3 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerFont3 == null) {
        break missingId;
      }

      // No lookup for the root: the passed view is cast directly, and a non-FrameLayout root
      // throws ClassCastException here, after nine lookups have already succeeded.
      FrameLayout rootView_ = (FrameLayout) rootView;

      id = R.id.tryGroup;
      // Any view type is accepted for this id.
      View tryGroup = ViewBindings.findChildViewById(rootView, id);
      if (tryGroup == null) {
        break missingId;
      }

      id = R.id.tvContinue;
      AppCompatTextView tvContinue = ViewBindings.findChildViewById(rootView, id);
      if (tvContinue == null) {
        break missingId;
      }

      id = R.id.tvTryNow;
      AppCompatTextView tvTryNow = ViewBindings.findChildViewById(rootView, id);
      if (tvTryNow == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed.
      return new ActivityFontCompleteBinding(rootView_, cardCharacter, cardEditName, editName, ivBack, ivEdit, loadingBar, recyclerFont1, recyclerFont2, recyclerFont3, rootView_, tryGroup, tvContinue, tvTryNow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if tvTryNow is absent, the first eleven lookups and the cast succeed, and then the
    // message gives the full resource name of R.id.tvTryNow.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
