/*
 * Binds the fragment_keyboards_list layout: a FrameLayout root holding a RecyclerView rvThemeList
 * and a StatusPageView viewListStatus. The inflate overloads inflate the layout without attaching
 * it, optionally add it to a parent and then call bind. bind finds both children in order and
 * returns the holder, or throws with the name of the first one it cannot find.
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
import com.bralerix.app.view.StatusPageView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Typed handles to the views of the fragment_keyboards_list layout.
 */
public final class FragmentKeyboardsListBinding implements ViewBinding {
  /**
   * Root of the layout, exposed through getRoot; its FrameLayout type is enforced by the cast in
   * bind.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvThemeList;

  @NonNull
  public final StatusPageView viewListStatus;

  private FragmentKeyboardsListBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rvThemeList, @NonNull StatusPageView viewListStatus) {
    this.rootView = rootView;
    this.rvThemeList = rvThemeList;
    this.viewListStatus = viewListStatus;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKeyboardsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKeyboardsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the return value is the layout root rather than the
    // parent.
    View root = inflater.inflate(R.layout.fragment_keyboards_list, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKeyboardsListBinding bind(@NonNull View rootView) {
    int id;
    // rvThemeList is checked before viewListStatus, and a failed lookup breaks out with id naming
    // that view.
    missingId: {
      id = R.id.rvThemeList;
      RecyclerView rvThemeList = ViewBindings.findChildViewById(rootView, id);
      if (rvThemeList == null) {
        break missingId;
      }

      id = R.id.viewListStatus;
      StatusPageView viewListStatus = ViewBindings.findChildViewById(rootView, id);
      if (viewListStatus == null) {
        break missingId;
      }

      // Both children were found; a root of a type other than FrameLayout throws
      // ClassCastException here.
      return new FragmentKeyboardsListBinding((FrameLayout) rootView, rvThemeList, viewListStatus);
    }
    // Example: if rvThemeList is absent, id stays R.id.rvThemeList and viewListStatus is never
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
