/*
 * View binding for tryout_toolbar_layout, whose views are inflated straight into a caller-supplied
 * parent rather than under a root of their own. inflate requires that parent, inflates into it and
 * then binds the parent, so getRoot returns the parent and every lookup searches everything under
 * it. bind finds ivBack, ivThemeLogo and tvTitle in that order and reports the first missing one
 * by resource name.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.ui.adapter.holder.RoundImageView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class TryoutToolbarLayoutBinding implements ViewBinding {
  /**
   * Holds whatever view was passed to bind. After inflate, this is the parent, not a view created
   * from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final RoundImageView ivThemeLogo;

  @NonNull
  public final AppCompatTextView tvTitle;

  private TryoutToolbarLayoutBinding(@NonNull View rootView, @NonNull AppCompatImageView ivBack,
      @NonNull RoundImageView ivThemeLogo, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivThemeLogo = ivThemeLogo;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TryoutToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation does not stop a null at runtime, so this check throws with the parameter name
    // as its message.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent. Its return value is ignored
    // because bind receives parent directly.
    inflater.inflate(R.layout.tryout_toolbar_layout, parent);
    // bind searches all of parent, so another descendant of parent that carries one of these ids
    // may be the one returned.
    return bind(parent);
  }

  @NonNull
  public static TryoutToolbarLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so a break leaves it on the first missing view. For example,
    // if ivBack is present and ivThemeLogo is absent, the message names ivThemeLogo.
    missingId: {
      id = R.id.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivThemeLogo;
      RoundImageView ivThemeLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivThemeLogo == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // No cast is needed because the root is kept as a plain View.
      return new TryoutToolbarLayoutBinding(rootView, ivBack, ivThemeLogo, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
