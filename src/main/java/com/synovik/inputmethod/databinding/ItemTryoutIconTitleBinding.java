/*
 * Binds the item_tryout_icon_title layout: a FrameLayout root holding one required
 * AppCompatTextView title. Each inflate overload inflates the layout and hands its root to bind.
 * bind resolves the title by id and returns the holder, or throws a NullPointerException naming
 * the id when the view is absent.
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

public final class ItemTryoutIconTitleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView iconTitle;

  private ItemTryoutIconTitleBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView iconTitle) {
    this.rootView = rootView;
    this.iconTitle = iconTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTryoutIconTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTryoutIconTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes this call return the FrameLayout root rather than parent, so bind
    // can cast it. When attachToParent is true, attaching through addView needs a non-null parent.
    View root = inflater.inflate(R.layout.item_tryout_icon_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTryoutIconTitleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Because id holds the last id tried, the message after the block names iconTitle if the
      // lookup below finds nothing.
      id = R.id.iconTitle;
      AppCompatTextView iconTitle = ViewBindings.findChildViewById(rootView, id);
      if (iconTitle == null) {
        break missingId;
      }

      // A root of any class other than FrameLayout fails this cast with ClassCastException.
      return new ItemTryoutIconTitleBinding((FrameLayout) rootView, iconTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
