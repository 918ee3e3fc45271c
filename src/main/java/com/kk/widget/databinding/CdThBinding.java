/*
 * Inflates or wraps the cd_th layout, rooted in a RelativeLayout, and looks up eight child views
 * by ID once into final public fields. Both inflate overloads hand their view to bind, which
 * checks the IDs in a fixed order and builds the binding only when every view is present, so no
 * returned instance has a null field. The first absent ID stops the lookup and throws
 * NullPointerException naming that resource.
 */
package com.kk.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Typed handles to the views of the cd_th layout.
 */
public final class CdThBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout calendar;

  @NonNull
  public final FrameLayout llRoot;

  @NonNull
  public final AppCompatTextView monthLabel;

  @NonNull
  public final AppCompatTextView tvMonth;

  @NonNull
  public final AppCompatTextView tvTime;

  @NonNull
  public final AppCompatTextView tvWeek;

  @NonNull
  public final AppCompatTextView weekLabel;

  /**
   * Plain View type, so a view of any class with this ID satisfies the lookup.
   */
  @NonNull
  public final View widgetContainer;

  private CdThBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout calendar, @NonNull FrameLayout llRoot, @NonNull AppCompatTextView monthLabel, @NonNull AppCompatTextView tvMonth, @NonNull AppCompatTextView tvTime, @NonNull AppCompatTextView tvWeek, @NonNull AppCompatTextView weekLabel, @NonNull View widgetContainer) {
    this.rootView = rootView;
    this.calendar = calendar;
    this.llRoot = llRoot;
    this.monthLabel = monthLabel;
    this.tvMonth = tvMonth;
    this.tvTime = tvTime;
    this.tvWeek = tvWeek;
    this.weekLabel = weekLabel;
    this.widgetContainer = widgetContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CdThBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CdThBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflater returns the layout root rather than the parent;
    // a non-null parent still gives the root its layout params, and addView below attaches it.
    View root = inflater.inflate(R.layout.cd_th, parent, false);
    // Passing true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CdThBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so after a break it holds the missing ID; if
    // widgetContainer is absent, seven lookups pass and the message names the widgetContainer
    // resource in "package:id/name" form.
    missingId: {
      id = R.id.calendar;
      LinearLayout calendar = ViewBindings.findChildViewById(rootView, id);
      if (calendar == null) {
        break missingId;
      }

      id = R.id.llRoot;
      FrameLayout llRoot = ViewBindings.findChildViewById(rootView, id);
      if (llRoot == null) {
        break missingId;
      }

      id = R.id.monthLabel;
      AppCompatTextView monthLabel = ViewBindings.findChildViewById(rootView, id);
      if (monthLabel == null) {
        break missingId;
      }

      id = R.id.tvMonth;
      AppCompatTextView tvMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvMonth == null) {
        break missingId;
      }

      id = R.id.tvTime;
      // The view is cast to AppCompatTextView on assignment, so a view with this ID but another
      // class throws ClassCastException instead of the missing-view message.
      AppCompatTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvWeek;
      AppCompatTextView tvWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvWeek == null) {
        break missingId;
      }

      id = R.id.weekLabel;
      AppCompatTextView weekLabel = ViewBindings.findChildViewById(rootView, id);
      if (weekLabel == null) {
        break missingId;
      }

      id = R.id.widgetContainer;
      View widgetContainer = ViewBindings.findChildViewById(rootView, id);
      if (widgetContainer == null) {
        break missingId;
      }

      // Reached only when all eight views were found; a root of any class other than
      // RelativeLayout throws ClassCastException here.
      return new CdThBinding((RelativeLayout) rootView, calendar, llRoot, monthLabel, tvMonth, tvTime, tvWeek, weekLabel, widgetContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
