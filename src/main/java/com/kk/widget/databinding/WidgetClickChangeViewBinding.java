/*
 * Binds the widget_click_change_view layout, exposing its RelativeLayout root as
 * clickChangeContainer and one ImageView child, ivBg. The inflate overloads inflate the layout and
 * hand the root to bind, which looks up ivBg and builds the instance.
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

public final class WidgetClickChangeViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout clickChangeContainer;

  @NonNull
  public final ImageView ivBg;

  private WidgetClickChangeViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout clickChangeContainer, @NonNull ImageView ivBg) {
    this.rootView = rootView;
    this.clickChangeContainer = clickChangeContainer;
    this.ivBg = ivBg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetClickChangeViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetClickChangeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens by hand so the root, not the
    // parent, is bound. A true flag with a null parent throws.
    View root = inflater.inflate(R.layout.widget_click_change_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetClickChangeViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before the ivBg lookup, so a root of another type fails with
      // ClassCastException rather than with the missing-view message.
      RelativeLayout clickChangeContainer = (RelativeLayout) rootView;

      id = R.id.ivBg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      return new WidgetClickChangeViewBinding((RelativeLayout) rootView, clickChangeContainer, ivBg);
    }
    // This is reached only when ivBg is absent, so id here always holds ivBg's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
