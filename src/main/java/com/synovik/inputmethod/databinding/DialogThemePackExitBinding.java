/*
 * Wraps the theme-pack exit dialog layout, whose root is a LinearLayout, in typed references to
 * eight child views. Either inflate overload builds the view tree and passes it to bind, or a
 * caller can pass an existing tree to bind directly. bind finds each child by ID and hands all
 * eight to the private constructor, so every public field is set once and never changes. If any ID
 * is absent, bind throws, and no partly filled binding is ever returned.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class DialogThemePackExitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeIV;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final FrameLayout ctaLayout;

  @NonNull
  public final FrameLayout listLayout;

  @NonNull
  public final ProgressBar loadingPB;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleTV;

  @NonNull
  public final TextView tvMore;

  private DialogThemePackExitBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeIV,
      @NonNull LinearLayout contentLayout, @NonNull FrameLayout ctaLayout,
      @NonNull FrameLayout listLayout, @NonNull ProgressBar loadingPB,
      @NonNull RecyclerView recyclerView, @NonNull TextView titleTV, @NonNull TextView tvMore) {
    this.rootView = rootView;
    this.closeIV = closeIV;
    this.contentLayout = contentLayout;
    this.ctaLayout = ctaLayout;
    this.listLayout = listLayout;
    this.loadingPB = loadingPB;
    this.recyclerView = recyclerView;
    this.titleTV = titleTV;
    this.tvMore = tvMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogThemePackExitBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // layout_ attributes are not applied until some later parent adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogThemePackExitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout params. Attaching
    // is done by hand below, which means parent must be non-null whenever attachToParent is true,
    // or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_theme_pack_exit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogThemePackExitBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each lookup, so a break leaves it holding the ID that failed. For
    // example, if closeIV is found but contentLayout is not, the exception names contentLayout.
    // The lookup order decides which ID is reported when several are missing.
    missingId: {
      id = R.id.closeIV;
      ImageView closeIV = ViewBindings.findChildViewById(rootView, id);
      if (closeIV == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.ctaLayout;
      FrameLayout ctaLayout = ViewBindings.findChildViewById(rootView, id);
      if (ctaLayout == null) {
        break missingId;
      }

      id = R.id.listLayout;
      FrameLayout listLayout = ViewBindings.findChildViewById(rootView, id);
      if (listLayout == null) {
        break missingId;
      }

      id = R.id.loadingPB;
      ProgressBar loadingPB = ViewBindings.findChildViewById(rootView, id);
      if (loadingPB == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.titleTV;
      TextView titleTV = ViewBindings.findChildViewById(rootView, id);
      if (titleTV == null) {
        break missingId;
      }

      id = R.id.tvMore;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      // The cast needs the root to be a LinearLayout. Any other root type throws
      // ClassCastException here, even after all eight children were found.
      return new DialogThemePackExitBinding((LinearLayout) rootView, closeIV, contentLayout,
          ctaLayout, listLayout, loadingPB, recyclerView, titleTV, tvMore);
    }
    // Reached only through one of the breaks above. getResourceName turns the numeric ID into its
    // full resource name, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
