/*
 * Binds the fragment_cool_font_guide layout: a FrameLayout root with a RecyclerView and a
 * StatusPageView. inflate produces the view tree and defers to bind, which resolves recyclerView
 * then statusView by id and fails with a NullPointerException naming the first one absent.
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

public final class FragmentZalleRioGuideBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final StatusPageView statusView;

  private FragmentZalleRioGuideBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull StatusPageView statusView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.statusView = statusView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentZalleRioGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentZalleRioGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; when attachToParent is true the view is added to parent explicitly,
    // otherwise the caller attaches it.
    View root = inflater.inflate(R.layout.fragment_cool_font_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentZalleRioGuideBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    // Both lookups must succeed to reach the return; with recyclerView present and statusView
    // absent, id still holds statusView's id when the break lands on the error path.
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.statusView;
      StatusPageView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      // The root must be a FrameLayout or this cast throws ClassCastException.
      return new FragmentZalleRioGuideBinding((FrameLayout) rootView, recyclerView, statusView);
    }
    // Turns the failing id into its "package:id/name" resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
