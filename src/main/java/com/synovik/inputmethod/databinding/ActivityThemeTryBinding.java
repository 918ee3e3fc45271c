/*
 * Wraps the activity_theme_try layout in typed references to its LinearLayout root and nine view
 * fields. inflate creates the view tree and passes it to bind, which resolves eight children by ID
 * in order. bind throws, naming the first child it cannot find. rootLayout is not looked up but
 * taken from the root itself.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kk.valtara.ext.view.AdContainerView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class ActivityThemeTryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AdContainerView adContainer;

  @NonNull
  public final ImageView clearIV;

  @NonNull
  public final ImageView closeIV;

  @NonNull
  public final AppCompatEditText input;

  @NonNull
  public final FrameLayout inputLayout;

  @NonNull
  public final LinearLayout llShare;

  /**
   * Points to the same object as rootView. bind sets it from the root, not from an ID lookup.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final RecyclerView rvShare;

  @NonNull
  public final TextView tvShareTitle;

  private ActivityThemeTryBinding(@NonNull LinearLayout rootView,
      @NonNull AdContainerView adContainer, @NonNull ImageView clearIV, @NonNull ImageView closeIV,
      @NonNull AppCompatEditText input, @NonNull FrameLayout inputLayout,
      @NonNull LinearLayout llShare, @NonNull LinearLayout rootLayout,
      @NonNull RecyclerView rvShare, @NonNull TextView tvShareTitle) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.clearIV = clearIV;
    this.closeIV = closeIV;
    this.input = input;
    this.inputLayout = inputLayout;
    this.llShare = llShare;
    this.rootLayout = rootLayout;
    this.rvShare = rvShare;
    this.tvShareTitle = tvShareTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityThemeTryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params during inflation. Attaching happens separately through
   * addView, which needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static ActivityThemeTryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_theme_try, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityThemeTryBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before every lookup, so when a break leaves the block, the code after it can
    // report exactly which view was missing.
    missingId: {
      id = R.id.ad_container;
      AdContainerView adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.clearIV;
      ImageView clearIV = ViewBindings.findChildViewById(rootView, id);
      if (clearIV == null) {
        break missingId;
      }

      id = R.id.closeIV;
      ImageView closeIV = ViewBindings.findChildViewById(rootView, id);
      if (closeIV == null) {
        break missingId;
      }

      id = R.id.input;
      AppCompatEditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.inputLayout;
      FrameLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.ll_share;
      LinearLayout llShare = ViewBindings.findChildViewById(rootView, id);
      if (llShare == null) {
        break missingId;
      }

      // The root is cast rather than searched for, because findChildViewById looks only among the
      // root's descendants and would not match the root's own ID. This step therefore has no
      // missing-ID path, but a root that is not a LinearLayout throws ClassCastException.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.rv_share;
      RecyclerView rvShare = ViewBindings.findChildViewById(rootView, id);
      if (rvShare == null) {
        break missingId;
      }

      id = R.id.tv_share_title;
      TextView tvShareTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvShareTitle == null) {
        break missingId;
      }

      return new ActivityThemeTryBinding((LinearLayout) rootView, adContainer, clearIV, closeIV,
          input, inputLayout, llShare, rootLayout, rvShare, tvShareTitle);
    }
    // For example, a layout without rv_share breaks out with id equal to R.id.rv_share, so the
    // exception message ends in "id/rv_share".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
