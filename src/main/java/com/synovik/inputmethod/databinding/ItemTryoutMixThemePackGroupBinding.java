/*
 * Binds the item_tryout_mix_theme_pack_group layout: a RelativeLayout root with four required
 * children, a heart image, a title container, a plain RecyclerView and a title text. The inflate
 * overloads create the view tree and delegate to bind. bind finds each child by id in sequence and
 * returns the holder only if all four exist. Otherwise it throws a NullPointerException naming the
 * first missing id, which leaves every public field non-null on success.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class ItemTryoutMixThemePackGroupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView ivHeart;

  @NonNull
  public final LinearLayoutCompat llTitle;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView tvTitle;

  private ItemTryoutMixThemePackGroupBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView ivHeart, @NonNull LinearLayoutCompat llTitle,
      @NonNull RecyclerView recyclerView, @NonNull AppCompatTextView tvTitle) {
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
  public static ItemTryoutMixThemePackGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTryoutMixThemePackGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so it returns the layout root; parent, if given, still
    // sets its layout params. Attaching then uses addView, which needs parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_tryout_mix_theme_pack_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTryoutMixThemePackGroupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Order is ivHeart, llTitle, recyclerView, tvTitle, and id is updated before each lookup. If
    // only tvTitle is missing, the first three lookups succeed and id equals R.id.tvTitle when the
    // block is left, so the message names tvTitle.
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
      // This field is typed as androidx RecyclerView, so any RecyclerView subclass carrying this
      // id passes the cast. A view with this id that is not a RecyclerView throws
      // ClassCastException.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The RelativeLayout cast fails with ClassCastException if the root element has a different
      // class.
      return new ItemTryoutMixThemePackGroupBinding((RelativeLayout) rootView, ivHeart, llTitle,
          recyclerView, tvTitle);
    }
    // The message is built from the resource name of the id that failed, not from its raw int
    // value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
