/*
 * Binds layout_local_recycler_view_theme, a layout made of one RecyclerView that is also its root.
 * The recyclerView field and getRoot therefore give back the same instance, and bind only checks
 * the root's type.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class LayoutLocalRecyclerViewThemeBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private LayoutLocalRecyclerViewThemeBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLocalRecyclerViewThemeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLocalRecyclerViewThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added to parent only when attachToParent is true, which
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_local_recycler_view_theme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLocalRecyclerViewThemeBinding bind(@NonNull View rootView) {
    // With no child lookups to fail on a null root, this check is the only thing that turns a null
    // argument into a named NullPointerException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The same view is cast once for the field and again for the root, so both end up referring to
    // one RecyclerView.
    RecyclerView recyclerView = (RecyclerView) rootView;

    return new LayoutLocalRecyclerViewThemeBinding((RecyclerView) rootView, recyclerView);
  }
}
