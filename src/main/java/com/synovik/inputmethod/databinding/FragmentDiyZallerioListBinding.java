/*
 * Inflates fragment_diy_zallerio_list and resolves its LottieAnimationView, its RecyclerView and
 * its CenterTextLayout, in that order, under a ConstraintLayout root. Both inflate overloads end
 * in bind, which builds the instance only after all three lookups succeed.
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

import com.airbnb.lottie.LottieAnimationView;
import com.bralerix.app.view.CenterTextLayout;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Typed handle on the views of fragment_diy_zallerio_list. Every field is filled only by bind,
 * which rejects a layout that lacks any of the three child views.
 */
public final class FragmentDiyZallerioListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView loadingView;

  @NonNull
  public final RecyclerView recyclerFontList;

  @NonNull
  public final CenterTextLayout tvEmptyAdd;

  /**
   * Private; stores the views without checking them, since bind has already rejected any null.
   */
  private FragmentDiyZallerioListBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView loadingView, @NonNull RecyclerView recyclerFontList,
      @NonNull CenterTextLayout tvEmptyAdd) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.recyclerFontList = recyclerFontList;
    this.tvEmptyAdd = tvEmptyAdd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiyZallerioListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiyZallerioListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded; the parent is passed only so the inflater can build the
    // root's layout params.
    View root = inflater.inflate(R.layout.fragment_diy_zallerio_list, parent, false);
    // parent must be non-null when this is true, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiyZallerioListBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a failed lookup it still holds the ID of the missing view.
    int id;
    // A null result breaks out of this block and falls to the throw; if recyclerFontList is
    // missing, the lookup for tvEmptyAdd never runs.
    missingId: {
      id = R.id.loadingView;
      LottieAnimationView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.recyclerFontList;
      RecyclerView recyclerFontList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerFontList == null) {
        break missingId;
      }

      id = R.id.tvEmptyAdd;
      CenterTextLayout tvEmptyAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyAdd == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top view is not a
      // ConstraintLayout.
      return new FragmentDiyZallerioListBinding((ConstraintLayout) rootView, loadingView,
          recyclerFontList, tvEmptyAdd);
    }
    // Builds the message from the full resource name of the first missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
