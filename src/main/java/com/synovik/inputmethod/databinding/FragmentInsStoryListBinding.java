/*
 * Binds the fragment_ins_story_list layout: a FrameLayout root with a StatusPageView pageStatus
 * and a RecyclerView recyclerView. inflate builds the tree without attaching it, attaches it to
 * the parent only when asked and hands it to bind. bind returns a holder with both views set, or
 * throws naming whichever view is missing first.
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
 * Typed handles to the views of the fragment_ins_story_list layout.
 */
public final class FragmentInsStoryListBinding implements ViewBinding {
  /**
   * Layout root returned by getRoot; bind casts it to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final StatusPageView pageStatus;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentInsStoryListBinding(@NonNull FrameLayout rootView, @NonNull StatusPageView pageStatus, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.pageStatus = pageStatus;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInsStoryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInsStoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned View as the layout root, which is what bind expects.
    View root = inflater.inflate(R.layout.fragment_ins_story_list, parent, false);
    // Manual attaching means a null parent with attachToParent true cannot work.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInsStoryListBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this block with id still set to the failed view's ID, skipping
    // later lookups.
    missingId: {
      id = R.id.pageStatus;
      StatusPageView pageStatus = ViewBindings.findChildViewById(rootView, id);
      if (pageStatus == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Reached only when pageStatus and recyclerView were found; the cast throws
      // ClassCastException for a non-FrameLayout root.
      return new FragmentInsStoryListBinding((FrameLayout) rootView, pageStatus, recyclerView);
    }
    // Example: missing recyclerView with pageStatus present gives id equal to R.id.recyclerView,
    // whose resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
