/*
 * Binds the widget_layout_medium_empty layout: the FrameLayout root is kept both privately and as
 * widgetContainer, alongside the LinearLayout child widgetEmpty. The inflate overloads inflate the
 * layout and hand the root to bind, which resolves widgetEmpty and wraps both in a new instance.
 */
package com.kk.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kk.widget.R;

public final class WidgetLayoutMediumEmptyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout widgetContainer;

  @NonNull
  public final LinearLayout widgetEmpty;

  private WidgetLayoutMediumEmptyBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout widgetContainer, @NonNull LinearLayout widgetEmpty) {
    this.rootView = rootView;
    this.widgetContainer = widgetContainer;
    this.widgetEmpty = widgetEmpty;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetLayoutMediumEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetLayoutMediumEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the parent only shapes layout params; the explicit addView attaches
    // when requested and throws on a null parent.
    View root = inflater.inflate(R.layout.widget_layout_medium_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetLayoutMediumEmptyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup, so a wrong root type surfaces as ClassCastException
      // ahead of the widgetEmpty check.
      FrameLayout widgetContainer = (FrameLayout) rootView;

      id = R.id.widgetEmpty;
      // The search covers the root's children and their subtrees, not the root itself; a null
      // result sends control to the throw below.
      LinearLayout widgetEmpty = ViewBindings.findChildViewById(rootView, id);
      if (widgetEmpty == null) {
        break missingId;
      }

      return new WidgetLayoutMediumEmptyBinding((FrameLayout) rootView, widgetContainer, widgetEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
