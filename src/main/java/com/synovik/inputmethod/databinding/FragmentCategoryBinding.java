/*
 * Binds the fragment_category layout, whose root is itself an UltimateRecyclerView with no
 * children to look up, so bind just checks for null and casts.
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

public final class FragmentCategoryBinding implements ViewBinding {
  @NonNull
  private final UltimateRecyclerView rootView;

  @NonNull
  public final UltimateRecyclerView recyclerView;

  private FragmentCategoryBinding(@NonNull UltimateRecyclerView rootView,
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
  public static FragmentCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; the view is added to parent afterwards only when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.fragment_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCategoryBinding bind(@NonNull View rootView) {
    // Explicit check so a null argument fails with a message naming rootView rather than at the
    // cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root doubles as recyclerView: both fields hold the same object, so getRoot() and
    // recyclerView are interchangeable; throws ClassCastException if the inflated root is another
    // type.
    UltimateRecyclerView recyclerView = (UltimateRecyclerView) rootView;

    return new FragmentCategoryBinding((UltimateRecyclerView) rootView, recyclerView);
  }
}
