/*
 * Binds the w_s_t layout, holding its root RelativeLayout and three child views as typed final
 * fields. Either inflate overload inflates the layout and passes the root to bind, which looks up
 * ivBg, ivWeatherIcon and tvTemperature in that order and constructs the instance. bind also works
 * on a tree inflated elsewhere. widgetContainer is the root object itself, not a separate child.
 */
package com.kk.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kk.widget.R;

public final class WSTBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivWeatherIcon;

  @NonNull
  public final TextView tvTemperature;

  @NonNull
  public final RelativeLayout widgetContainer;

  private WSTBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBg,
      @NonNull ImageView ivWeatherIcon, @NonNull TextView tvTemperature,
      @NonNull RelativeLayout widgetContainer) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.ivWeatherIcon = ivWeatherIcon;
    this.tvTemperature = tvTemperature;
    this.widgetContainer = widgetContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WSTBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WSTBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent while attach is false lets it shape the root's layout params. The manual
    // addView keeps the returned binding rooted at the inflated view, and it throws if the flag is
    // true but parent is null.
    View root = inflater.inflate(R.layout.w_s_t, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WSTBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out of this block with id still set to that view's id, so the
    // exception names the first absent view; for example, it names tvTemperature when both images
    // are found.
    missingId: {
      id = R.id.ivBg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ivWeatherIcon;
      ImageView ivWeatherIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivWeatherIcon == null) {
        break missingId;
      }

      id = R.id.tvTemperature;
      TextView tvTemperature = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperature == null) {
        break missingId;
      }

      // This cast throws ClassCastException for a root that is not a RelativeLayout.
      RelativeLayout widgetContainer = (RelativeLayout) rootView;

      return new WSTBinding((RelativeLayout) rootView, ivBg, ivWeatherIcon, tvTemperature,
          widgetContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
