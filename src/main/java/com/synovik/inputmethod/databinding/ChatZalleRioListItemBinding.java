/*
 * Binds the chat_zalle_rio_list_item layout, giving typed access to its FrameLayout root and the
 * two text views tvPreview and tvStatus. Inflation and binding are split, so a caller holding an
 * already inflated view can call bind directly. inflate creates the tree first and then delegates
 * to bind.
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

/**
 * Typed handles to the views of the chat_zalle_rio_list_item layout.
 */
public final class ChatZalleRioListItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView tvPreview;

  @NonNull
  public final AppCompatTextView tvStatus;

  /**
   * Private; bind is the only caller and passes views it has already null-checked.
   */
  private ChatZalleRioListItemBinding(@NonNull FrameLayout rootView, @NonNull AppCompatTextView tvPreview, @NonNull AppCompatTextView tvStatus) {
    this.rootView = rootView;
    this.tvPreview = tvPreview;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatZalleRioListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatZalleRioListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is false the root stays detached, and the caller must add it to a
    // container itself.
    View root = inflater.inflate(R.layout.chat_zalle_rio_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatZalleRioListItemBinding bind(@NonNull View rootView) {
    int id;
    // tvPreview is checked before tvStatus; the first absent one is the ID reported below.
    missingId: {
      id = R.id.tvPreview;
      AppCompatTextView tvPreview = ViewBindings.findChildViewById(rootView, id);
      if (tvPreview == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      AppCompatTextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      return new ChatZalleRioListItemBinding((FrameLayout) rootView, tvPreview, tvStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
