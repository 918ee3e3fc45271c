/*
 * Inflates the greetings layout and binds its two RecyclerViews and status view. Both inflate
 * overloads finish in bind, which checks that each of the three children exists before building
 * the immutable binding, and otherwise throws with the first missing ID.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.app.view.StatusPageView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class FragmentGreetingsBinding implements ViewBinding {
  /**
   * Backs getRoot. bind casts the view passed in, so a root that is not a ConstraintLayout throws
   * ClassCastException, but only once all three lookups have succeeded.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvCategory;

  @NonNull
  public final RecyclerView rvFestival;

  @NonNull
  public final StatusPageView statusView;

  private FragmentGreetingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvCategory, @NonNull RecyclerView rvFestival,
      @NonNull StatusPageView statusView) {
    this.rootView = rootView;
    this.rvCategory = rvCategory;
    this.rvFestival = rvFestival;
    this.statusView = statusView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGreetingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGreetingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only for its layout params and never attaches through the inflater.
    // When attachToParent is true the view is added by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_greetings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGreetingsBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      // The field names differ from the IDs here. rv_category and rv_festival are the names a
      // failure message shows, for example ending in id/rv_festival.
      id = R.id.rv_category;
      RecyclerView rvCategory = ViewBindings.findChildViewById(rootView, id);
      if (rvCategory == null) {
        break missingId;
      }

      id = R.id.rv_festival;
      RecyclerView rvFestival = ViewBindings.findChildViewById(rootView, id);
      if (rvFestival == null) {
        break missingId;
      }

      id = R.id.statusView;
      StatusPageView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      return new FragmentGreetingsBinding((ConstraintLayout) rootView, rvCategory, rvFestival,
          statusView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
