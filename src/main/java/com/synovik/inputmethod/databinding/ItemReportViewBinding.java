/*
 * Gives typed access to the three required children of a FrameLayout-rooted layout: the View
 * ivSelect, the FrameLayout llReport and the text view tvReport. inflate creates the view tree and
 * passes it to bind, which looks up each child in turn and builds the binding once all three are
 * found. The first missing child stops the lookup and produces a NullPointerException carrying
 * that child's resource name.
 */
package com.synovik.inputmethod.databinding;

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
 * Typed handles to the views of the item_report_view layout.
 */
public final class ItemReportViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View ivSelect;

  @NonNull
  public final FrameLayout llReport;

  @NonNull
  public final AppCompatTextView tvReport;

  private ItemReportViewBinding(@NonNull FrameLayout rootView, @NonNull View ivSelect, @NonNull FrameLayout llReport, @NonNull AppCompatTextView tvReport) {
    this.rootView = rootView;
    this.ivSelect = ivSelect;
    this.llReport = llReport;
    this.tvReport = tvReport;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReportViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReportViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_report_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReportViewBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id in id before searching, so breaking out of this block leaves id
    // pointing at the view that was not found; for example, if ivSelect and llReport exist but
    // tvReport does not, id holds R.id.tvReport.
    missingId: {
      id = R.id.ivSelect;
      View ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.llReport;
      FrameLayout llReport = ViewBindings.findChildViewById(rootView, id);
      if (llReport == null) {
        break missingId;
      }

      id = R.id.tvReport;
      AppCompatTextView tvReport = ViewBindings.findChildViewById(rootView, id);
      if (tvReport == null) {
        break missingId;
      }

      return new ItemReportViewBinding((FrameLayout) rootView, ivSelect, llReport, tvReport);
    }
    // getResourceName turns the numeric id into its package:type/entry form for a readable
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
