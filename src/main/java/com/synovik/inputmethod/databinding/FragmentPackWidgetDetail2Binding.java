/*
 * Holds typed references to the views of the fragment_pack_widget_detail2 layout: an
 * AdContainerView, two text views, a FrameLayout and a RecyclerView under a ConstraintLayout root.
 * Either inflate overload creates the layout and hands its root to bind, and bind can also be
 * called directly on a view inflated elsewhere. bind looks up each required child by id and builds
 * the holder only when all five are present. Every reference is final and set once in the private
 * constructor, so a holder always points into one inflated tree.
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

public final class FragmentPackWidgetDetail2Binding implements ViewBinding {
  /**
   * Root of the inflated tree, exposed through getRoot; typed as ConstraintLayout because bind
   * casts the root to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdContainerView adContainer;

  @NonNull
  public final AppCompatTextView applyTV;

  @NonNull
  public final FrameLayout flControl;

  @NonNull
  public final AppCompatTextView tvUnlock;

  @NonNull
  public final RecyclerView widgetsRV;

  /**
   * Private, so instances come only from bind, and every field has already passed its null check.
   */
  private FragmentPackWidgetDetail2Binding(@NonNull ConstraintLayout rootView,
      @NonNull AdContainerView adContainer, @NonNull AppCompatTextView applyTV,
      @NonNull FrameLayout flControl, @NonNull AppCompatTextView tvUnlock,
      @NonNull RecyclerView widgetsRV) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.applyTV = applyTV;
    this.flControl = flControl;
    this.tvUnlock = tvUnlock;
    this.widgetsRV = widgetsRV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPackWidgetDetail2Binding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container and is never attached;
    // use the three-argument form when those are needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPackWidgetDetail2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout params. Attaching
    // is done by addView below, and the returned binding wraps the layout's own root rather than
    // parent. When attachToParent is true, parent must be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_pack_widget_detail2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPackWidgetDetail2Binding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.adContainer;
      // Lookups stop at the first absent view. If adContainer exists but applyTV does not, id
      // still holds R.id.applyTV at the break, so the error names it and flControl, tvUnlock and
      // widgetsRV are never searched.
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

      id = R.id.tvUnlock;
      AppCompatTextView tvUnlock = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlock == null) {
        break missingId;
      }

      id = R.id.widgetsRV;
      RecyclerView widgetsRV = ViewBindings.findChildViewById(rootView, id);
      if (widgetsRV == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new FragmentPackWidgetDetail2Binding((ConstraintLayout) rootView, adContainer,
          applyTV, flControl, tvUnlock, widgetsRV);
    }
    // getResourceName turns the numeric id into its package:type/name form so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
