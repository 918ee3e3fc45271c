/*
 * Binds the item_tryout_widget layout, whose root card holds a FrameLayout container and an image
 * view. inflate creates the tree, then bind resolves both children in order and builds the
 * binding. A missing child stops construction with an exception naming that child's id.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.widget.RatioCardView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class ItemTryoutWidgetBinding implements ViewBinding {
  @NonNull
  private final RatioCardView rootView;

  @NonNull
  public final FrameLayout elementContainer;

  @NonNull
  public final AppCompatImageView ivContent;

  private ItemTryoutWidgetBinding(@NonNull RatioCardView rootView,
      @NonNull FrameLayout elementContainer, @NonNull AppCompatImageView ivContent) {
    this.rootView = rootView;
    this.elementContainer = elementContainer;
    this.ivContent = ivContent;
  }

  @Override
  @NonNull
  public RatioCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTryoutWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTryoutWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_tryout_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTryoutWidgetBinding bind(@NonNull View rootView) {
    int id;
    // The first failed lookup breaks out of this labeled block, so id still holds the id that was
    // not found. For example, if elementContainer is present but ivContent is not, the message
    // names ivContent in the package:id/name form that getResourceName returns.
    missingId: {
      id = R.id.elementContainer;
      FrameLayout elementContainer = ViewBindings.findChildViewById(rootView, id);
      if (elementContainer == null) {
        break missingId;
      }

      id = R.id.ivContent;
      AppCompatImageView ivContent = ViewBindings.findChildViewById(rootView, id);
      if (ivContent == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a RatioCardView.
      return new ItemTryoutWidgetBinding((RatioCardView) rootView, elementContainer, ivContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
