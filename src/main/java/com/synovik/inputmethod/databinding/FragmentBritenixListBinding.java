/*
 * Builds or binds the fragment_britenix_list view tree and keeps its RecyclerView and
 * StatusPageView as final fields around a FrameLayout root. inflate creates the tree and hands it
 * to bind. bind looks up rvList, then statusView, and throws a NullPointerException naming the
 * first one absent; otherwise it constructs the binding, whose fields stay fixed.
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
 * Typed handles to the views of the fragment_britenix_list layout.
 */
public final class FragmentBritenixListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final StatusPageView statusView;

  private FragmentBritenixListBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rvList, @NonNull StatusPageView statusView) {
    this.rootView = rootView;
    this.rvList = rvList;
    this.statusView = statusView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBritenixListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBritenixListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only; when attachToParent is true it must be non-null for
    // addView below.
    View root = inflater.inflate(R.layout.fragment_britenix_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBritenixListBinding bind(@NonNull View rootView) {
    int id;
    // If rvList is absent the block exits at once, id stays R.id.rvList and statusView is not
    // looked up.
    missingId: {
      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.statusView;
      StatusPageView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      // The root is cast; a non-FrameLayout root throws ClassCastException after both lookups
      // pass.
      return new FragmentBritenixListBinding((FrameLayout) rootView, rvList, statusView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
