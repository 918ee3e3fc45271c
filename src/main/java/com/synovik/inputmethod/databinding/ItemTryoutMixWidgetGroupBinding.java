/*
 * Binds the item_tryout_mix_widget_group layout: a RelativeLayout root with four required
 * children. These are a heart image, a title container, a HorizontalRecyclerView and a title text.
 * The inflate overloads inflate the layout and give the root to bind. bind resolves each child by
 * id in a fixed order and stops at the first one that is absent. A returned holder therefore
 * always has all four views set, and a missing one surfaces as a NullPointerException naming its
 * id.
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

public final class ItemTryoutMixWidgetGroupBinding implements ViewBinding {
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

  private ItemTryoutMixWidgetGroupBinding(@NonNull RelativeLayout rootView,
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
  public static ItemTryoutMixWidgetGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTryoutMixWidgetGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the call return the RelativeLayout root rather than parent, which bind casts.
    // When attachToParent is true, addView attaches it and parent must not be null.
    View root = inflater.inflate(R.layout.item_tryout_mix_widget_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTryoutMixWidgetGroupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is overwritten before each of the four lookups: ivHeart, llTitle, recyclerView, tvTitle.
    // For example, with llTitle missing, ivHeart is found, id becomes R.id.llTitle and the block
    // is left. The message then names llTitle, and recyclerView and tvTitle are never searched.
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
      // The lookup searches rootView's descendants; a view with this id that is not a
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

      // The cast assumes the layout's root element is a RelativeLayout; any other class throws
      // ClassCastException.
      return new ItemTryoutMixWidgetGroupBinding((RelativeLayout) rootView, ivHeart, llTitle,
          recyclerView, tvTitle);
    }
    // getResourceName converts the failing id into its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
