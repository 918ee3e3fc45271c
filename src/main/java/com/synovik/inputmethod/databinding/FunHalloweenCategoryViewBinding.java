/*
 * Binds fun_halloween_category_view, a FunHalloweenCategoryView root with a tab LinearLayout, a
 * ProgressWheel, a RecyclerTabLayout and a ViewPager found under it by ID. Both inflate overloads
 * funnel into bind. bind casts the root first, then resolves the four children in order: ll_tab,
 * loading, rv_category, vp. It throws on the first missing child, naming it by resource name.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.nshmura.recyclertablayout.RecyclerTabLayout;
import com.bralerix.widget.ProgressWheel;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import halloween.ui.FunHalloweenCategoryView;

/**
 * Binds fun_halloween_category_view. daldaDexView is the root itself, so it and getRoot() are
 * the same object; the other four views are required descendants.
 */
public final class FunHalloweenCategoryViewBinding implements ViewBinding {
  @NonNull
  private final FunHalloweenCategoryView rootView;

  @NonNull
  public final FunHalloweenCategoryView daldaDexView;

  @NonNull
  public final LinearLayout llTab;

  @NonNull
  public final ProgressWheel loading;

  @NonNull
  public final RecyclerTabLayout rvCategory;

  @NonNull
  public final ViewPager vp;

  private FunHalloweenCategoryViewBinding(@NonNull FunHalloweenCategoryView rootView,
      @NonNull FunHalloweenCategoryView daldaDexView, @NonNull LinearLayout llTab,
      @NonNull ProgressWheel loading, @NonNull RecyclerTabLayout rvCategory,
      @NonNull ViewPager vp) {
    this.rootView = rootView;
    this.daldaDexView = daldaDexView;
    this.llTab = llTab;
    this.loading = loading;
    this.rvCategory = rvCategory;
    this.vp = vp;
  }

  @Override
  @NonNull
  public FunHalloweenCategoryView getRoot() {
    return rootView;
  }

  @NonNull
  public static FunHalloweenCategoryViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FunHalloweenCategoryViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added to parent only when attachToParent is true; in
    // that case parent must be non-null.
    View root = inflater.inflate(R.layout.fun_halloween_category_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FunHalloweenCategoryViewBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required child that is missing.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root of the wrong type throws ClassCastException
      // even when all four children are present.
      FunHalloweenCategoryView daldaDexView = (FunHalloweenCategoryView) rootView;

      // From here each lookup overwrites id before it runs. After a break, id therefore still
      // names the child that was not found.
      id = R.id.ll_tab;
      LinearLayout llTab = ViewBindings.findChildViewById(rootView, id);
      if (llTab == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressWheel loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      // rv_category is resolved as a RecyclerTabLayout. A view with that ID but of an unrelated
      // type would fail at the typed assignment rather than come back as null.
      id = R.id.rv_category;
      RecyclerTabLayout rvCategory = ViewBindings.findChildViewById(rootView, id);
      if (rvCategory == null) {
        break missingId;
      }

      // vp is checked last. If ll_tab, loading and rv_category are present but vp is absent, the
      // message names R.id.vp.
      id = R.id.vp;
      ViewPager vp = ViewBindings.findChildViewById(rootView, id);
      if (vp == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as daldaDexView, so both fields refer
      // to the same view.
      return new FunHalloweenCategoryViewBinding((FunHalloweenCategoryView) rootView,
          daldaDexView, llTab, loading, rvCategory, vp);
    }
    // Reached only through a break. id holds whichever of the four IDs failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
