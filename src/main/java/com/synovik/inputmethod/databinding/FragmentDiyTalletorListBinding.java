/*
 * Binds the fragment_diy_talletor_list layout, whose FrameLayout root holds a Lottie loadingView,
 * the recyclerFontList RecyclerView and the tvEmptyAdd CenterTextLayout. The inflate overloads
 * inflate the layout and delegate to bind. bind resolves the three children in a fixed order, then
 * either constructs the binding or throws an exception that names the first child it could not
 * find.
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

import com.airbnb.lottie.LottieAnimationView;
import com.bralerix.app.view.CenterTextLayout;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Typed handles to the views of the fragment_diy_talletor_list layout.
 */
public final class FragmentDiyTalletorListBinding implements ViewBinding {
  /**
   * Layout root returned by getRoot; bind guarantees it is a FrameLayout by casting it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LottieAnimationView loadingView;

  @NonNull
  public final RecyclerView recyclerFontList;

  @NonNull
  public final CenterTextLayout tvEmptyAdd;

  private FragmentDiyTalletorListBinding(@NonNull FrameLayout rootView, @NonNull LottieAnimationView loadingView, @NonNull RecyclerView recyclerFontList, @NonNull CenterTextLayout tvEmptyAdd) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.recyclerFontList = recyclerFontList;
    this.tvEmptyAdd = tvEmptyAdd;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiyTalletorListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root carries no parent-derived layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiyTalletorListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root, which bind needs; attaching
    // happens separately below.
    View root = inflater.inflate(R.layout.fragment_diy_talletor_list, parent, false);
    // Calling addView here requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiyTalletorListBinding bind(@NonNull View rootView) {
    // Tracks the ID of the current lookup so the error path knows which view was missing.
    int id;
    // A failed lookup breaks from this block with id unchanged, skipping the constructor.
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

      // Reached only when loadingView, recyclerFontList and tvEmptyAdd were all found; a root that
      // is not a FrameLayout throws ClassCastException here.
      return new FragmentDiyTalletorListBinding((FrameLayout) rootView, loadingView, recyclerFontList, tvEmptyAdd);
    }
    // Example: if loadingView is found but recyclerFontList is not, id equals
    // R.id.recyclerFontList and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
