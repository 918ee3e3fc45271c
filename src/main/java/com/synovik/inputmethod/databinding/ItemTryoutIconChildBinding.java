/*
 * Binds the item_tryout_icon_child layout: a LinearLayout root with two required children, a
 * RatioImageView and a title text view. The inflate overloads inflate the layout and pass the root
 * to bind. bind finds both children by id in a fixed order and stops at the first one that is
 * missing.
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

import com.bralerix.widget.RatioImageView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class ItemTryoutIconChildBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RatioImageView ivContent;

  @NonNull
  public final AppCompatTextView tvTitle;

  private ItemTryoutIconChildBinding(@NonNull LinearLayout rootView,
      @NonNull RatioImageView ivContent, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.ivContent = ivContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTryoutIconChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTryoutIconChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout root because attachToRoot is false; parent only sets layout
    // params. addView then attaches it and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_tryout_icon_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTryoutIconChildBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Lookups run in order: ivContent, then tvTitle. If both are missing, id still equals
      // R.id.ivContent when the block is left, so only ivContent is named and tvTitle is never
      // searched.
      id = R.id.ivContent;
      RatioImageView ivContent = ViewBindings.findChildViewById(rootView, id);
      if (ivContent == null) {
        break missingId;
      }

      // Reassigning id here makes the error name tvTitle when ivContent was found but tvTitle was
      // not.
      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The LinearLayout cast throws ClassCastException if the layout's root element is of another
      // class.
      return new ItemTryoutIconChildBinding((LinearLayout) rootView, ivContent, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
