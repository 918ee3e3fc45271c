/*
 * Binds function_entry_own_font_tab, inflating it directly into a required parent that then serves
 * as the root. bind finds an AppCompatImageView (ivBack) and a TabLayout under that root, in that
 * order, and throws naming the first ID it cannot find. The root stays a plain View, so no
 * root-type cast can fail.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class FunctionEntryOwnFontTabBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final TabLayout tabLayout;

  private FunctionEntryOwnFontTabBinding(@NonNull View rootView,
      @NonNull AppCompatImageView ivBack, @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FunctionEntryOwnFontTabBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The null check comes first because parent is used both as the attach target and as the root
    // passed to bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflating with a non-null root and no attach flag adds the layout's views to parent at once.
    inflater.inflate(R.layout.function_entry_own_font_tab, parent);
    return bind(parent);
  }

  @NonNull
  public static FunctionEntryOwnFontTabBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required child that is missing.
    int id;
    missingId: {
      // ivBack is resolved before tabLayout. If both are missing, only R.id.ivBack is reported.
      id = R.id.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // rootView is stored as given; after inflate it is the parent ViewGroup, not a view created
      // by this class.
      return new FunctionEntryOwnFontTabBinding(rootView, ivBack, tabLayout);
    }
    // Resource name of the child that was missing, used in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
