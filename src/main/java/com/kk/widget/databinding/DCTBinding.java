/*
 * Connects code to the d_c_t layout through final, non-null fields for its root frame, llTime
 * frame and month, time and week text views. Control enters through inflate, which creates the
 * views from the layout resource, or directly through bind for an already inflated tree. bind
 * performs four id lookups in order and throws on the first failure, so the private constructor
 * runs only with real views.
 */
package com.kk.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Typed handles to the views of the d_c_t layout.
 */
public final class DCTBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout llTime;

  @NonNull
  public final AppCompatTextView tvMonth;

  @NonNull
  public final AppCompatTextView tvTime;

  @NonNull
  public final AppCompatTextView tvWeek;

  private DCTBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout llTime, @NonNull AppCompatTextView tvMonth, @NonNull AppCompatTextView tvTime, @NonNull AppCompatTextView tvWeek) {
    this.rootView = rootView;
    this.llTime = llTime;
    this.tvMonth = tvMonth;
    this.tvTime = tvTime;
    this.tvWeek = tvWeek;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DCTBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that inflates without a container; the root then carries no parent-derived
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DCTBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent only decides the manual addView below; the inflater itself is always told not
    // to attach. A true flag with a null parent fails in addView with NullPointerException.
    View root = inflater.inflate(R.layout.d_c_t, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DCTBinding bind(@NonNull View rootView) {
    int id;
    // Because id is updated before each search, breaking out leaves it equal to the missing view's
    // id. For example, a layout lacking tvTime reports tvTime after llTime and tvMonth were found.
    missingId: {
      id = R.id.llTime;
      FrameLayout llTime = ViewBindings.findChildViewById(rootView, id);
      if (llTime == null) {
        break missingId;
      }

      id = R.id.tvMonth;
      AppCompatTextView tvMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvMonth == null) {
        break missingId;
      }

      id = R.id.tvTime;
      AppCompatTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvWeek;
      AppCompatTextView tvWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvWeek == null) {
        break missingId;
      }

      // The root is cast blindly to FrameLayout, so binding a root of another type throws
      // ClassCastException at this point.
      return new DCTBinding((FrameLayout) rootView, llTime, tvMonth, tvTime, tvWeek);
    }
    // The failure message carries the full resource name in package:id/name form rather than the
    // raw int id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
