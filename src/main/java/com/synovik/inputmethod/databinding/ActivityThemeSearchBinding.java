/*
 * Wraps the activity_theme_search layout so callers get typed references to its root LinearLayout
 * and twelve descendant views. The inflate overloads build the view tree and hand its root to
 * bind. bind looks up each child by ID in a fixed order and either builds the binding or throws,
 * naming the first ID it could not find. Every field is assigned once by the private constructor,
 * so bind is the only way to get an instance.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.bralerix.widget.AutoMoreRecyclerView;
import com.bralerix.widget.TagGroup;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class ActivityThemeSearchBinding implements ViewBinding {
  /**
   * Private and typed as LinearLayout. getRoot exposes it, so callers get the root without a cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView downloadRedDotIV;

  @NonNull
  public final AppCompatEditText etThemeSearch;

  @NonNull
  public final FloatingActionButton fabToDownload;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final AppCompatImageView ivThemeSearchClearHistory;

  @NonNull
  public final AppCompatImageView ivThemeSearchEditClear;

  @NonNull
  public final LinearLayout llThemeSearchHistory;

  @NonNull
  public final ProgressBar pbThemeSearch;

  @NonNull
  public final AutoMoreRecyclerView rvThemeSearch;

  @NonNull
  public final TagGroup tgThemeSearchHistory;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final AppCompatTextView tvThemeSearchNoResults;

  /**
   * Private so that instances come only from bind, after all twelve lookups have succeeded. It
   * stores the arguments without checking them.
   */
  private ActivityThemeSearchBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView downloadRedDotIV, @NonNull AppCompatEditText etThemeSearch,
      @NonNull FloatingActionButton fabToDownload, @NonNull ImageView ivBack,
      @NonNull AppCompatImageView ivThemeSearchClearHistory,
      @NonNull AppCompatImageView ivThemeSearchEditClear,
      @NonNull LinearLayout llThemeSearchHistory, @NonNull ProgressBar pbThemeSearch,
      @NonNull AutoMoreRecyclerView rvThemeSearch, @NonNull TagGroup tgThemeSearchHistory,
      @NonNull RelativeLayout toolbar, @NonNull AppCompatTextView tvThemeSearchNoResults) {
    this.rootView = rootView;
    this.downloadRedDotIV = downloadRedDotIV;
    this.etThemeSearch = etThemeSearch;
    this.fabToDownload = fabToDownload;
    this.ivBack = ivBack;
    this.ivThemeSearchClearHistory = ivThemeSearchClearHistory;
    this.ivThemeSearchEditClear = ivThemeSearchEditClear;
    this.llThemeSearchHistory = llThemeSearchHistory;
    this.pbThemeSearch = pbThemeSearch;
    this.rvThemeSearch = rvThemeSearch;
    this.tgThemeSearchHistory = tgThemeSearchHistory;
    this.toolbar = toolbar;
    this.tvThemeSearchNoResults = tvThemeSearchNoResults;
  }

  /**
   * Narrows the return type of ViewBinding.getRoot from View to LinearLayout and returns the same
   * view that bind received.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ActivityThemeSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation always passes false for attaching, so the parent only supplies layout params for the
   * root. addView then does the attaching when requested. If attachToParent is true, parent must
   * be non-null, or addView throws NullPointerException.
   */
  @NonNull
  public static ActivityThemeSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_theme_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step stores the resource ID in id before the lookup, so breaking out of the labelled
   * block leaves id holding the first view that was not found. Lookups run in a fixed order, so
   * only that first absent view is reported even when several are missing.
   */
  @NonNull
  public static ActivityThemeSearchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.downloadRedDotIV;
      // findChildViewById searches the root's descendants, and its generic result is cast to the
      // declared type. A view of another class under this ID therefore throws ClassCastException
      // here instead of taking the missing-ID path.
      ImageView downloadRedDotIV = ViewBindings.findChildViewById(rootView, id);
      if (downloadRedDotIV == null) {
        break missingId;
      }

      id = R.id.et_theme_search;
      AppCompatEditText etThemeSearch = ViewBindings.findChildViewById(rootView, id);
      if (etThemeSearch == null) {
        break missingId;
      }

      id = R.id.fab_to_download;
      FloatingActionButton fabToDownload = ViewBindings.findChildViewById(rootView, id);
      if (fabToDownload == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_theme_search_clear_history;
      AppCompatImageView ivThemeSearchClearHistory = ViewBindings.findChildViewById(rootView, id);
      if (ivThemeSearchClearHistory == null) {
        break missingId;
      }

      id = R.id.iv_theme_search_edit_clear;
      AppCompatImageView ivThemeSearchEditClear = ViewBindings.findChildViewById(rootView, id);
      if (ivThemeSearchEditClear == null) {
        break missingId;
      }

      id = R.id.ll_theme_search_history;
      LinearLayout llThemeSearchHistory = ViewBindings.findChildViewById(rootView, id);
      if (llThemeSearchHistory == null) {
        break missingId;
      }

      id = R.id.pb_theme_search;
      ProgressBar pbThemeSearch = ViewBindings.findChildViewById(rootView, id);
      if (pbThemeSearch == null) {
        break missingId;
      }

      id = R.id.rv_theme_search;
      AutoMoreRecyclerView rvThemeSearch = ViewBindings.findChildViewById(rootView, id);
      if (rvThemeSearch == null) {
        break missingId;
      }

      id = R.id.tg_theme_search_history;
      TagGroup tgThemeSearchHistory = ViewBindings.findChildViewById(rootView, id);
      if (tgThemeSearchHistory == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_theme_search_no_results;
      AppCompatTextView tvThemeSearchNoResults = ViewBindings.findChildViewById(rootView, id);
      if (tvThemeSearchNoResults == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout; any other root type throws ClassCastException
      // here, even after every lookup has passed.
      return new ActivityThemeSearchBinding((LinearLayout) rootView, downloadRedDotIV,
          etThemeSearch, fabToDownload, ivBack, ivThemeSearchClearHistory, ivThemeSearchEditClear,
          llThemeSearchHistory, pbThemeSearch, rvThemeSearch, tgThemeSearchHistory, toolbar,
          tvThemeSearchNoResults);
    }
    // Reached only through a break. getResourceName turns the int ID into a readable name; a
    // missing et_theme_search, for example, gives "Missing required view with ID:
    // <package>:id/et_theme_search". Java allows the local missingId to share the label's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
