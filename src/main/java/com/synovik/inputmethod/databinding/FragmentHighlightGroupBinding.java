/*
 * Binds the fragment_highlight_group layout, whose FrameLayout root contains a ViewPager2
 * pagerThemes, a TabLayout tabLayout and a StatusPageView viewStatus. inflate builds the view tree
 * and passes it to bind. bind looks up the three children in order and either builds an immutable
 * holder through the private constructor or throws, naming the missing view.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.bralerix.app.view.StatusPageView;
import com.google.android.material.tabs.TabLayout;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Typed handles to the views of the fragment_highlight_group layout.
 */
public final class FragmentHighlightGroupBinding implements ViewBinding {
  /**
   * Layout root, returned by getRoot; bind casts it to FrameLayout before storing it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ViewPager2 pagerThemes;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final StatusPageView viewStatus;

  private FragmentHighlightGroupBinding(@NonNull FrameLayout rootView, @NonNull ViewPager2 pagerThemes, @NonNull TabLayout tabLayout, @NonNull StatusPageView viewStatus) {
    this.rootView = rootView;
    this.pagerThemes = pagerThemes;
    this.tabLayout = tabLayout;
    this.viewStatus = viewStatus;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHighlightGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root gets no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHighlightGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned View as the layout root; the parent, if any, only
    // supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_highlight_group, parent, false);
    // parent is dereferenced here, so it must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHighlightGroupBinding bind(@NonNull View rootView) {
    int id;
    // The first lookup returning null breaks out of this block, leaving id set to that view's ID
    // and skipping the rest.
    missingId: {
      id = R.id.pagerThemes;
      ViewPager2 pagerThemes = ViewBindings.findChildViewById(rootView, id);
      if (pagerThemes == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewStatus;
      StatusPageView viewStatus = ViewBindings.findChildViewById(rootView, id);
      if (viewStatus == null) {
        break missingId;
      }

      // Only reached once pagerThemes, tabLayout and viewStatus are all non-null; a
      // non-FrameLayout root throws ClassCastException.
      return new FragmentHighlightGroupBinding((FrameLayout) rootView, pagerThemes, tabLayout, viewStatus);
    }
    // Example: if pagerThemes is missing, id is still R.id.pagerThemes because the later lookups
    // never ran, and that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
