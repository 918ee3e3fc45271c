/*
 * Binds cool_font_list_fragment, a RelativeLayout root with three required children: an
 * AdContainerView, a RecyclerView and a StatusPageView. inflate creates the tree and hands it to
 * bind, which searches for the children in that order. It stops at the first absent one and
 * reports its resource name in a NullPointerException. The constructor is private and is reached
 * only after every lookup succeeds, so every public field of a returned binding is non-null.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kk.valtara.ext.view.AdContainerView;
import com.bralerix.app.view.StatusPageView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class ZalleRioListFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AdContainerView adContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final StatusPageView statusPage;

  private ZalleRioListFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull AdContainerView adContainer, @NonNull RecyclerView recyclerView,
      @NonNull StatusPageView statusPage) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.recyclerView = recyclerView;
    this.statusPage = statusPage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZalleRioListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZalleRioListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached, and addView below attaches it when asked. That call throws if
    // parent is null.
    View root = inflater.inflate(R.layout.cool_font_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZalleRioListFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id set to the id just searched. For example, a layout
    // lacking statusPage yields "Missing required view with ID: " plus the statusPage resource
    // name, after both earlier children were found.
    missingId: {
      id = R.id.adContainer;
      AdContainerView adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.statusPage;
      StatusPageView statusPage = ViewBindings.findChildViewById(rootView, id);
      if (statusPage == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException for any root other than RelativeLayout.
      return new ZalleRioListFragmentBinding((RelativeLayout) rootView, adContainer, recyclerView,
          statusPage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
