/*
 * Holds typed references to the icon and time text views of an inflated view_zallerio_time_layout
 * layout. inflate creates the tree and delegates to bind. bind looks up both children by id and
 * either returns a fully populated holder or throws with the resource name of the first missing
 * child.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Typed handles to the views of the view_zallerio_time_layout layout.
 */
public final class ViewZallerioTimeLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final AppCompatTextView tvTime;

  private ViewZallerioTimeLayoutBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageView ivIcon, @NonNull AppCompatTextView tvTime) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewZallerioTimeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no container to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewZallerioTimeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for the root's layout params here; attachToParent true requires a
    // non-null parent for the addView below.
    View root = inflater.inflate(R.layout.view_zallerio_time_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewZallerioTimeLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go ivIcon then tvTime. A break carries out the id of the one that failed, so if
    // ivIcon is missing, tvTime is never searched and the message names ivIcon.
    missingId: {
      id = R.id.ivIcon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvTime;
      AppCompatTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Runs only after both children are found; the root must be a FrameLayout for the cast.
      return new ViewZallerioTimeLayoutBinding((FrameLayout) rootView, ivIcon, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
