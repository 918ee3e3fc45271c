/*
 * Plain view binding for the tryout_diy_cool_font_item layout, which has a LinearLayout root
 * holding tvChatTitle and tvGo, with no data binding runtime involved. Both inflate overloads
 * inflate the layout detached, optionally add it to the parent, then hand the root to bind. bind
 * looks up each child by id and fails on the first one missing. The resulting object only holds
 * the three views, and nothing is observed or rebound.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class TryoutDiyZalleRioItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView tvChatTitle;

  @NonNull
  public final AppCompatTextView tvGo;

  private TryoutDiyZalleRioItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView tvChatTitle, @NonNull AppCompatTextView tvGo) {
    this.rootView = rootView;
    this.tvChatTitle = tvChatTitle;
    this.tvGo = tvGo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TryoutDiyZalleRioItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TryoutDiyZalleRioItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false makes bind receive the inflated root itself rather than the parent.
    // parent must be non-null whenever attachToParent is true, because addView is then called on
    // it.
    View root = inflater.inflate(R.layout.tryout_diy_cool_font_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TryoutDiyZalleRioItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so a break leaves id naming the first view not found. For
    // example, if tvChatTitle is present and tvGo is absent, the message names tvGo.
    missingId: {
      id = R.id.tvChatTitle;
      AppCompatTextView tvChatTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvChatTitle == null) {
        break missingId;
      }

      id = R.id.tvGo;
      AppCompatTextView tvGo = ViewBindings.findChildViewById(rootView, id);
      if (tvGo == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout.
      return new TryoutDiyZalleRioItemBinding((LinearLayout) rootView, tvChatTitle, tvGo);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
