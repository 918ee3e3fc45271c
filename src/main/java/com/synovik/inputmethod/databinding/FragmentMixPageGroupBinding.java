/*
 * Binds the fragment_mix_page_group layout: bind looks up a content Group, a StatusPageView, a
 * TabLayout, a ViewPager2Container and a ViewPager2 under the root and keeps them with the root
 * ConstraintLayout in one final holder. Both inflate overloads end in bind, so a caller can
 * inflate fresh or bind a view inflated elsewhere. Either way, a missing child aborts with a
 * NullPointerException naming the absent id.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.R;
import com.bralerix.app.view.StatusPageView;
import com.bralerix.app.view.ViewPager2Container;

public final class FragmentMixPageGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group, whose visibility setting applies to every view it references in the
   * layout.
   */
  @NonNull
  public final Group content;

  @NonNull
  public final StatusPageView statusPage;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2Container viewPageContainer;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentMixPageGroupBinding(@NonNull ConstraintLayout rootView, @NonNull Group content,
      @NonNull StatusPageView statusPage, @NonNull TabLayout tabLayout,
      @NonNull ViewPager2Container viewPageContainer, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.content = content;
    this.statusPage = statusPage;
    this.tabLayout = tabLayout;
    this.viewPageContainer = viewPageContainer;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMixPageGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root stays detached and gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMixPageGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false because inflate would otherwise return parent instead of the new root;
    // parent is still passed so the root's layout attributes become LayoutParams.
    View root = inflater.inflate(
        coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.layout.fragment_mix_page_group,
        parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMixPageGroupBinding bind(@NonNull View rootView) {
    // id holds the id of the lookup in progress, so after a break it names the child that was not
    // found.
    int id;
    missingId: {
      // The content id comes from the imported R class, while the other ids use the fully
      // qualified app R class.
      id = R.id.content;
      Group content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.id.statusPage;
      StatusPageView statusPage = ViewBindings.findChildViewById(rootView, id);
      if (statusPage == null) {
        break missingId;
      }

      id = coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.id.viewPageContainer;
      ViewPager2Container viewPageContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewPageContainer == null) {
        break missingId;
      }

      id = coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout.
      return new FragmentMixPageGroupBinding((ConstraintLayout) rootView, content, statusPage,
          tabLayout, viewPageContainer, viewPager);
    }
    // Example: if tabLayout is absent, id still equals the tabLayout id, getResourceName turns it
    // into its full resource name, and the message ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
