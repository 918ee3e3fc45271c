/*
 * Wraps the fragment_recycler_view_layout layout, whose root is itself the UltimateRecyclerView,
 * so the binding holds that one view twice, as root and as recyclerView. inflate creates the
 * layout and passes its root to bind, which does no id lookup at all.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bralerix.widget.UltimateRecyclerView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class FragmentRecyclerViewLayoutBinding implements ViewBinding {
  @NonNull
  private final UltimateRecyclerView rootView;

  @NonNull
  public final UltimateRecyclerView recyclerView;

  private FragmentRecyclerViewLayoutBinding(@NonNull UltimateRecyclerView rootView,
      @NonNull UltimateRecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public UltimateRecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecyclerViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecyclerViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching is done separately by addView, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_recycler_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecyclerViewLayoutBinding bind(@NonNull View rootView) {
    // With no child search, this null test and the cast below are the only checks. The cast throws
    // ClassCastException when the view is not an UltimateRecyclerView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    UltimateRecyclerView recyclerView = (UltimateRecyclerView) rootView;

    return new FragmentRecyclerViewLayoutBinding((UltimateRecyclerView) rootView, recyclerView);
  }
}
