/*
 * Binds the item_tryout_mix_icon_group layout: a RelativeLayout root with four required children.
 * These are a heart image, a title container, a HorizontalRecyclerView and a title text. Both
 * inflate overloads inflate the layout and pass the root to bind. bind looks the children up by id
 * one after another and builds the holder only when all four are found. Otherwise it throws for
 * the first missing one, so callers can rely on every public field being non-null.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.app.view.HorizontalRecyclerView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class ItemTryoutMixIconGroupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView ivHeart;

  @NonNull
  public final LinearLayoutCompat llTitle;

  @NonNull
  public final HorizontalRecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView tvTitle;

  private ItemTryoutMixIconGroupBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView ivHeart, @NonNull LinearLayoutCompat llTitle,
      @NonNull HorizontalRecyclerView recyclerView, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.ivHeart = ivHeart;
    this.llTitle = llTitle;
    this.recyclerView = recyclerView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTryoutMixIconGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTryoutMixIconGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the RelativeLayout root itself rather than parent, as bind needs.
    // addView then attaches it, and parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_tryout_mix_icon_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTryoutMixIconGroupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The four lookups run in a fixed order: ivHeart, llTitle, recyclerView, tvTitle. Each step
    // first stores its id, so breaking out reports the first view not found. For example, if
    // ivHeart and llTitle are found but recyclerView is not, id equals R.id.recyclerView at the
    // throw and tvTitle is never searched.
    missingId: {
      id = R.id.ivHeart;
      AppCompatImageView ivHeart = ViewBindings.findChildViewById(rootView, id);
      if (ivHeart == null) {
        break missingId;
      }

      id = R.id.llTitle;
      LinearLayoutCompat llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      // Each lookup searches rootView's descendants. A view with this id but of a class other than
      // HorizontalRecyclerView fails the implicit cast with ClassCastException.
      HorizontalRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The RelativeLayout cast throws ClassCastException if the layout's root element is of
      // another class.
      return new ItemTryoutMixIconGroupBinding((RelativeLayout) rootView, ivHeart, llTitle,
          recyclerView, tvTitle);
    }
    // getResourceName turns the int id into its package:id/name form, so the message reads as the
    // id name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
