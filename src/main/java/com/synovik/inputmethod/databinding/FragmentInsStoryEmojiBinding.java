/*
 * Binds the fragment_ins_story_emoji layout, whose FrameLayout root contains a LinearLayout
 * bottomSheet, a ViewPager2 pager and a TabLayout tabLayout. The inflate overloads inflate the
 * layout, optionally attach it to a parent and call bind. bind resolves the three children in a
 * fixed order and either builds the holder or throws with the name of the first missing view.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Typed handles to the views of the fragment_ins_story_emoji layout.
 */
public final class FragmentInsStoryEmojiBinding implements ViewBinding {
  /**
   * Layout root, exposed by getRoot and typed FrameLayout by the cast in bind.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout bottomSheet;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final TabLayout tabLayout;

  private FragmentInsStoryEmojiBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout bottomSheet, @NonNull ViewPager2 pager, @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.pager = pager;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInsStoryEmojiBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and the root gets no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInsStoryEmojiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root itself; the parent only supplies
    // layout parameters.
    View root = inflater.inflate(R.layout.fragment_ins_story_emoji, parent, false);
    // parent must be non-null if attachToParent is true, since it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInsStoryEmojiBinding bind(@NonNull View rootView) {
    int id;
    // Order of lookups is bottomSheet, pager, tabLayout; the first null breaks out with id holding
    // that view's ID.
    missingId: {
      id = R.id.bottomSheet;
      LinearLayout bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // All three children are non-null here; a non-FrameLayout root throws ClassCastException at
      // the cast.
      return new FragmentInsStoryEmojiBinding((FrameLayout) rootView, bottomSheet, pager, tabLayout);
    }
    // Example: bottomSheet found but pager missing leaves id at R.id.pager, so the message names
    // pager and tabLayout is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
