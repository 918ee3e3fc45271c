/*
 * Binds item_highlight_hand_unlock, exposing a CircleImageView, a text view tvAction and, for the
 * progressLoading id, a nested ItemDownloadProgressBinding instead of a raw view. bind checks the
 * root for null, then finds circleImage, the progressLoading view and tvAction in that order,
 * throwing on the first one missing. The nested view is handed to
 * ItemDownloadProgressBinding.bind, so any check that call makes runs before tvAction is looked
 * up.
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
import de.hdodenhof.circleimageview.CircleImageView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Typed handles to the views of the item_highlight_hand_unlock layout.
 */
public final class ItemHighlightHandUnlockBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CircleImageView circleImage;

  /**
   * A binding object rather than a View; the view found under the progressLoading id is bound by
   * ItemDownloadProgressBinding.
   */
  @NonNull
  public final ItemDownloadProgressBinding progressLoading;

  @NonNull
  public final AppCompatTextView tvAction;

  private ItemHighlightHandUnlockBinding(@NonNull FrameLayout rootView, @NonNull CircleImageView circleImage, @NonNull ItemDownloadProgressBinding progressLoading, @NonNull AppCompatTextView tvAction) {
    this.rootView = rootView;
    this.circleImage = circleImage;
    this.progressLoading = progressLoading;
    this.tvAction = tvAction;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHighlightHandUnlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHighlightHandUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_highlight_hand_unlock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHighlightHandUnlockBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    CircleImageView circleImage = ViewBindings.findChildViewById(rootView, R.id.circleImage);
    if (circleImage == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(R.id.circleImage));
    }
    // Found as a plain View first, so a missing id is reported here with this layout's own message
    // before the nested binding sees anything.
    View progressLoadingView = ViewBindings.findChildViewById(rootView, R.id.progressLoading);
    if (progressLoadingView == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(R.id.progressLoading));
    }
    // Any exception from the nested bind propagates out of this bind, and tvAction is then never
    // looked up.
    ItemDownloadProgressBinding progressLoading = ItemDownloadProgressBinding.bind(progressLoadingView);
    AppCompatTextView tvAction = ViewBindings.findChildViewById(rootView, R.id.tvAction);
    if (tvAction == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(R.id.tvAction));
    }
    return new ItemHighlightHandUnlockBinding((FrameLayout) rootView, circleImage, progressLoading, tvAction);
  }
}
