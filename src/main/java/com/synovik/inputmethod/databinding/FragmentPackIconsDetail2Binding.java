/*
 * Binds the fragment_pack_icons_detail2 layout, a ConstraintLayout holding an AdContainerView, two
 * AppCompatTextViews, a FrameLayout and a RecyclerView. The inflate overloads build the tree and
 * finish in bind, which collects the five children in a fixed order. It either returns them in one
 * holder or throws a NullPointerException naming the first id it could not find.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kk.valtara.ext.view.AdContainerView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class FragmentPackIconsDetail2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdContainerView adContainer;

  @NonNull
  public final AppCompatTextView applyTV;

  @NonNull
  public final FrameLayout flControl;

  @NonNull
  public final RecyclerView iconsRV;

  @NonNull
  public final AppCompatTextView tvUnlock;

  private FragmentPackIconsDetail2Binding(@NonNull ConstraintLayout rootView,
      @NonNull AdContainerView adContainer, @NonNull AppCompatTextView applyTV,
      @NonNull FrameLayout flControl, @NonNull RecyclerView iconsRV,
      @NonNull AppCompatTextView tvUnlock) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.applyTV = applyTV;
    this.flControl = flControl;
    this.iconsRV = iconsRV;
    this.tvUnlock = tvUnlock;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPackIconsDetail2Binding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false), so the result is not attached to any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPackIconsDetail2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching is requested, because inflating with true would
    // return parent while bind needs the inflated root; the add is done by hand below.
    View root = inflater.inflate(R.layout.fragment_pack_icons_detail2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPackIconsDetail2Binding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id before searching, so breaking out leaves id pointing at the view
    // that was missing.
    missingId: {
      id = R.id.adContainer;
      AdContainerView adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.applyTV;
      AppCompatTextView applyTV = ViewBindings.findChildViewById(rootView, id);
      if (applyTV == null) {
        break missingId;
      }

      id = R.id.flControl;
      FrameLayout flControl = ViewBindings.findChildViewById(rootView, id);
      if (flControl == null) {
        break missingId;
      }

      id = R.id.iconsRV;
      RecyclerView iconsRV = ViewBindings.findChildViewById(rootView, id);
      if (iconsRV == null) {
        break missingId;
      }

      id = R.id.tvUnlock;
      AppCompatTextView tvUnlock = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlock == null) {
        break missingId;
      }

      // Every reference is non-null here; the root is cast to ConstraintLayout, which throws
      // ClassCastException for any other root type.
      return new FragmentPackIconsDetail2Binding((ConstraintLayout) rootView, adContainer,
          applyTV, flControl, iconsRV, tvUnlock);
    }
    // Example: a layout without tvUnlock gets through the first four lookups, breaks with id equal
    // to R.id.tvUnlock, and the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
