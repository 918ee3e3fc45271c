/*
 * Binds the fragment_mine_keyboard layout, whose FrameLayout root contains a single RecyclerView,
 * rvKeyboardList. The inflate overloads inflate the layout without attaching it, optionally add it
 * to a parent and call bind. bind either returns a holder with the RecyclerView set or throws
 * naming its ID.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Typed handles to the views of the fragment_mine_keyboard layout.
 */
public final class FragmentMineKeyboardBinding implements ViewBinding {
  /**
   * Layout root exposed by getRoot; its FrameLayout type comes from the cast in bind.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvKeyboardList;

  private FragmentMineKeyboardBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rvKeyboardList) {
    this.rootView = rootView;
    this.rvKeyboardList = rvKeyboardList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root itself rather than the parent.
    View root = inflater.inflate(R.layout.fragment_mine_keyboard, parent, false);
    // parent is dereferenced here, so it must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineKeyboardBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the only way to reach the error path is for rvKeyboardList to be
    // missing, and id then holds its ID.
    missingId: {
      id = R.id.rvKeyboardList;
      RecyclerView rvKeyboardList = ViewBindings.findChildViewById(rootView, id);
      if (rvKeyboardList == null) {
        break missingId;
      }

      // The FrameLayout cast throws ClassCastException if the root has another type.
      return new FragmentMineKeyboardBinding((FrameLayout) rootView, rvKeyboardList);
    }
    // getResourceName converts R.id.rvKeyboardList into its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
