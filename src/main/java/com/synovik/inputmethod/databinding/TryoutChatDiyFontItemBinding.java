/*
 * Wraps an inflated tryout_chat_diy_font_item layout so callers can reach its banner and title
 * views through typed final fields instead of repeating id lookups. Both inflate overloads build
 * the view tree and pass it to bind. bind finds each required child by id and creates the holder
 * through the private constructor. Callers can also use bind directly on a tree that was inflated
 * elsewhere.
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

import com.bralerix.app.view.banner.BannerView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Typed handles to the views of the tryout_chat_diy_font_item layout.
 */
public final class TryoutChatDiyFontItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BannerView guidBanner;

  @NonNull
  public final AppCompatTextView tvChatTitle;

  private TryoutChatDiyFontItemBinding(@NonNull FrameLayout rootView, @NonNull BannerView guidBanner, @NonNull AppCompatTextView tvChatTitle) {
    this.rootView = rootView;
    this.guidBanner = guidBanner;
    this.tvChatTitle = tvChatTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TryoutChatDiyFontItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TryoutChatDiyFontItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params for the root. Attaching
    // happens separately below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.tryout_chat_diy_font_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TryoutChatDiyFontItemBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in field order and stop at the first miss. id still holds that miss when
    // control leaves the block, so the exception names the first absent view and not a later one.
    missingId: {
      id = R.id.guidBanner;
      BannerView guidBanner = ViewBindings.findChildViewById(rootView, id);
      if (guidBanner == null) {
        break missingId;
      }

      id = R.id.tvChatTitle;
      AppCompatTextView tvChatTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvChatTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; any other root type fails here
      // with a ClassCastException.
      return new TryoutChatDiyFontItemBinding((FrameLayout) rootView, guidBanner, tvChatTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
