/*
 * Holds typed references to the image and text views of an inflated tryout_chat_input_item layout.
 * The inflate overloads create the tree and delegate to bind, which resolves both children by id
 * before it builds the holder. If a child is missing, bind throws instead of returning a partly
 * filled binding, so code that uses the fields never has to check them for null.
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
 * Typed handles to the views of the tryout_chat_input_item layout.
 */
public final class TryoutChatInputItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView imgInputMsg;

  @NonNull
  public final AppCompatTextView tvInputMsg;

  private TryoutChatInputItemBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageView imgInputMsg, @NonNull AppCompatTextView tvInputMsg) {
    this.rootView = rootView;
    this.imgInputMsg = imgInputMsg;
    this.tvInputMsg = tvInputMsg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TryoutChatInputItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no container: the root stays detached and gets no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TryoutChatInputItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attachToParent is true, because the root is added by
    // hand below. A null parent with attachToParent true therefore fails at addView.
    View root = inflater.inflate(R.layout.tryout_chat_input_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TryoutChatInputItemBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block skips the return and reaches the throw with id set to the
    // lookup that failed. For example, if imgInputMsg is found but tvInputMsg is not, the message
    // names tvInputMsg.
    missingId: {
      id = R.id.imgInputMsg;
      AppCompatImageView imgInputMsg = ViewBindings.findChildViewById(rootView, id);
      if (imgInputMsg == null) {
        break missingId;
      }

      id = R.id.tvInputMsg;
      AppCompatTextView tvInputMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvInputMsg == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded. The root itself must be a FrameLayout for this
      // cast to pass.
      return new TryoutChatInputItemBinding((FrameLayout) rootView, imgInputMsg, tvInputMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
