/*
 * Binds item_hash_tag_feed_ad, pairing its FrameLayout root with the AdContainerView under
 * R.id.cardAdContainer. The inflate overloads and bind share one construction path, so every
 * binding has passed the single child lookup.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kk.valtara.ext.view.AdContainerView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Typed handles to the views of the item_hash_tag_feed_ad layout.
 */
public final class ItemHashTagFeedAdBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AdContainerView cardAdContainer;

  private ItemHashTagFeedAdBinding(@NonNull FrameLayout rootView, @NonNull AdContainerView cardAdContainer) {
    this.rootView = rootView;
    this.cardAdContainer = cardAdContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHashTagFeedAdBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; callers placing the view in a container later
    // must add it themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHashTagFeedAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_hash_tag_feed_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHashTagFeedAdBinding bind(@NonNull View rootView) {
    int id;
    // One child means one possible exit. If cardAdContainer is absent, the code below resolves and
    // reports its resource name.
    missingId: {
      id = R.id.cardAdContainer;
      AdContainerView cardAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardAdContainer == null) {
        break missingId;
      }

      // The root itself is never looked up; it is cast directly, so it must be a FrameLayout.
      return new ItemHashTagFeedAdBinding((FrameLayout) rootView, cardAdContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
