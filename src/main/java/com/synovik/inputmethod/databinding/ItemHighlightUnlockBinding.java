/*
 * Binds item_highlight_unlock, exposing six children under a FrameLayout root: a CenterTextLayout,
 * a CircleImageView, a RelativeLayout, two text views and a FrameLayout. bind rejects a null root
 * and then resolves the children in declaration order, btnTelsaVan first and tvResText last,
 * throwing on the first absent one. The root cast and the private constructor run only after all
 * six lookups succeed.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bralerix.app.view.CenterTextLayout;
import de.hdodenhof.circleimageview.CircleImageView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Typed handles to the views of the item_highlight_unlock layout.
 */
public final class ItemHighlightUnlockBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CenterTextLayout btnTelsaVan;

  @NonNull
  public final CircleImageView circleImage;

  /**
   * Declared as RelativeLayout; a view of another type under this id makes bind throw
   * ClassCastException at its lookup.
   */
  @NonNull
  public final RelativeLayout flUnlockGroup;

  /**
   * Declared as AppCompatTextView, and the lookup casts to that type, so the view under this id
   * must be a text view.
   */
  @NonNull
  public final AppCompatTextView ivComplete;

  /**
   * A FrameLayout child separate from the root; the lookup skips the root itself, so the root
   * cannot stand in for it.
   */
  @NonNull
  public final FrameLayout llLoading;

  @NonNull
  public final AppCompatTextView tvResText;

  private ItemHighlightUnlockBinding(@NonNull FrameLayout rootView, @NonNull CenterTextLayout btnTelsaVan, @NonNull CircleImageView circleImage, @NonNull RelativeLayout flUnlockGroup, @NonNull AppCompatTextView ivComplete, @NonNull FrameLayout llLoading, @NonNull AppCompatTextView tvResText) {
    this.rootView = rootView;
    this.btnTelsaVan = btnTelsaVan;
    this.circleImage = circleImage;
    this.flUnlockGroup = flUnlockGroup;
    this.ivComplete = ivComplete;
    this.llLoading = llLoading;
    this.tvResText = tvResText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHighlightUnlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHighlightUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_highlight_unlock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHighlightUnlockBinding bind(@NonNull View rootView) {
    // The explicit check makes a null root fail with the message rootView instead of later inside
    // a resource lookup.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // First lookup: when several ids are missing, the error names btnTelsaVan if it is among them,
    // otherwise the earliest missing one further down.
    CenterTextLayout btnTelsaVan = ViewBindings.findChildViewById(rootView, R.id.btnTelsaVan);
    if (btnTelsaVan == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(R.id.btnTelsaVan));
    }
    CircleImageView circleImage = ViewBindings.findChildViewById(rootView, R.id.circleImage);
    if (circleImage == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(R.id.circleImage));
    }
    RelativeLayout flUnlockGroup = ViewBindings.findChildViewById(rootView, R.id.flUnlockGroup);
    if (flUnlockGroup == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(R.id.flUnlockGroup));
    }
    AppCompatTextView ivComplete = ViewBindings.findChildViewById(rootView, R.id.ivComplete);
    if (ivComplete == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(R.id.ivComplete));
    }
    FrameLayout llLoading = ViewBindings.findChildViewById(rootView, R.id.llLoading);
    if (llLoading == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(R.id.llLoading));
    }
    AppCompatTextView tvResText = ViewBindings.findChildViewById(rootView, R.id.tvResText);
    if (tvResText == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(R.id.tvResText));
    }
    // Argument order must match the constructor's parameter order. Several parameters share a type
    // (two text views, two FrameLayouts), so a swap would still compile and bind the wrong views.
    return new ItemHighlightUnlockBinding((FrameLayout) rootView, btnTelsaVan, circleImage, flUnlockGroup, ivComplete, llLoading, tvResText);
  }
}
