/*
 * Binds the widget_dynamics_view layout, exposing its RelativeLayout root as widgetContainer and
 * its ImageView child ivBg. Both inflate overloads inflate the layout and pass the root to bind,
 * which finds ivBg and then wraps the root.
 */
package com.kk.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kk.widget.R;

public final class WidgetDynamicsViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final RelativeLayout widgetContainer;

  private WidgetDynamicsViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBg,
      @NonNull RelativeLayout widgetContainer) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.widgetContainer = widgetContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetDynamicsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetDynamicsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params without attaching; the addView below attaches only on request
    // and throws if the flag is true while parent is null.
    View root = inflater.inflate(R.layout.widget_dynamics_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetDynamicsViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The id is set before the lookup so the throw below can report it by resource name if ivBg
      // is not found.
      id = R.id.ivBg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      // Here the cast comes after the lookup, so a missing ivBg is reported even when the root is
      // not a RelativeLayout.
      RelativeLayout widgetContainer = (RelativeLayout) rootView;

      return new WidgetDynamicsViewBinding((RelativeLayout) rootView, ivBg, widgetContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
