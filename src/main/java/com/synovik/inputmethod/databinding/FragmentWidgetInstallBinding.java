/*
 * Inflates the fragment_widget_install layout, or wraps an existing view of it, and holds typed
 * references to seven required children. Among them are an ad container, a close ImageView, an
 * IndicatorView, a LoadingIndicatorView, a RecyclerView and two text views. Callers obtain an
 * instance through inflate or bind. inflate only produces the view tree, and bind resolves and
 * checks each child in declaration order. Construction either yields a binding with no null fields
 * or throws, so callers need no null checks on the fields.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.app.view.IndicatorView;
import com.kk.valtara.ext.view.AdContainerView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import im.amomo.loading.LoadingIndicatorView;

/**
 * Typed handles to the views of the fragment_widget_install layout.
 */
public final class FragmentWidgetInstallBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AdContainerView adContainer;

  @NonNull
  public final ImageView closeIV;

  @NonNull
  public final IndicatorView indicator;

  @NonNull
  public final LoadingIndicatorView loading;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView sizeTV;

  @NonNull
  public final AppCompatTextView tvSave;

  private FragmentWidgetInstallBinding(@NonNull FrameLayout rootView, @NonNull AdContainerView adContainer, @NonNull ImageView closeIV, @NonNull IndicatorView indicator, @NonNull LoadingIndicatorView loading, @NonNull RecyclerView recyclerView, @NonNull AppCompatTextView sizeTV, @NonNull AppCompatTextView tvSave) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.closeIV = closeIV;
    this.indicator = indicator;
    this.loading = loading;
    this.recyclerView = recyclerView;
    this.sizeTV = sizeTV;
    this.tvSave = tvSave;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWidgetInstallBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no container layout params, for callers that add getRoot() to
    // a container themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWidgetInstallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns this layout's root. Attaching, when
    // requested, happens through addView on parent.
    View root = inflater.inflate(R.layout.fragment_widget_install, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWidgetInstallBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id first and then looks the child up under rootView. With seven steps, a
    // missing loading view, for example, stops the search after four lookups, and the message
    // names loading's id.
    missingId: {
      id = R.id.adContainer;
      AdContainerView adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.closeIV;
      ImageView closeIV = ViewBindings.findChildViewById(rootView, id);
      if (closeIV == null) {
        break missingId;
      }

      id = R.id.indicator;
      IndicatorView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.loading;
      LoadingIndicatorView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.sizeTV;
      AppCompatTextView sizeTV = ViewBindings.findChildViewById(rootView, id);
      if (sizeTV == null) {
        break missingId;
      }

      id = R.id.tvSave;
      AppCompatTextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      // The constructor is private, so this is the only place a binding is created. rootView must
      // be a FrameLayout, or the cast throws.
      return new FragmentWidgetInstallBinding((FrameLayout) rootView, adContainer, closeIV, indicator, loading, recyclerView, sizeTV, tvSave);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
