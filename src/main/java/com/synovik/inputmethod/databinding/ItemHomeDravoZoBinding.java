/*
 * Wraps the item_home_dravo_zo layout, whose FrameLayout root holds one AdContainerView. Callers
 * either inflate the layout, which ends in a call to bind, or pass an already inflated root
 * straight to bind. bind finds the ad container under the root and builds the binding, or throws
 * if the container is absent.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kk.valtara.ext.view.AdContainerView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Typed handles to the views of the item_home_dravo_zo layout.
 */
public final class ItemHomeDravoZoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AdContainerView adContainer;

  private ItemHomeDravoZoBinding(@NonNull FrameLayout rootView, @NonNull AdContainerView adContainer) {
    this.rootView = rootView;
    this.adContainer = adContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeDravoZoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeDravoZoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the parent build layout params for the root
    // without adding it. Adding happens below only on request, so a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_home_dravo_zo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeDravoZoBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this labelled block to a single error path. At the break,
    // id holds the id whose lookup failed.
    missingId: {
      id = R.id.adContainer;
      AdContainerView adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a FrameLayout.
      return new ItemHomeDravoZoBinding((FrameLayout) rootView, adContainer);
    }
    // getResourceName turns the numeric id back into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
