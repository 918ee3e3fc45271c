/*
 * Binds the exit_app_dialog_fragment view tree, rooted in a LinearLayout, and keeps its two text
 * views as final fields. inflate creates the tree and passes it to bind. bind first rejects a null
 * root, then looks up leaveNow before seeMore and throws at the first absent one with its resource
 * name in the message. Only then does it construct the binding.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Typed handles to the views of the exit_app_dialog_fragment layout.
 */
public final class ExitAppDialogFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView leaveNow;

  @NonNull
  public final TextView seeMore;

  private ExitAppDialogFragmentBinding(@NonNull LinearLayout rootView, @NonNull TextView leaveNow, @NonNull TextView seeMore) {
    this.rootView = rootView;
    this.leaveNow = leaveNow;
    this.seeMore = seeMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExitAppDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExitAppDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.exit_app_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExitAppDialogFragmentBinding bind(@NonNull View rootView) {
    // Fails before any lookup with the bare message rootView, which separates a null argument from
    // a missing child view.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Each lookup throws right away with its own id, so when both views are absent only leaveNow
    // is reported.
    TextView leaveNow = ViewBindings.findChildViewById(rootView, R.id.leaveNow);
    if (leaveNow == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(R.id.leaveNow));
    }
    TextView seeMore = ViewBindings.findChildViewById(rootView, R.id.seeMore);
    if (seeMore == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(R.id.seeMore));
    }
    // The root is cast, so a layout whose root is not a LinearLayout throws ClassCastException
    // after both lookups pass.
    return new ExitAppDialogFragmentBinding((LinearLayout) rootView, leaveNow, seeMore);
  }
}
