/*
 * Inflates or binds item_britenix_feed_ad and gives callers its FrameLayout root plus the
 * AdContainerView held under it. Both inflate overloads end in bind, which looks the child up by
 * id. The binding is built only when that lookup succeeds; otherwise bind throws with the child's
 * resource name.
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
 * Binds item_britenix_feed_ad: a FrameLayout root holding the AdContainerView flAdContainer.
 */
public final class ItemBritenixFeedAdBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Never null in a live instance, because bind throws before reaching the constructor when the
   * lookup fails.
   */
  @NonNull
  public final AdContainerView flAdContainer;

  private ItemBritenixFeedAdBinding(@NonNull FrameLayout rootView,
      @NonNull AdContainerView flAdContainer) {
    this.rootView = rootView;
    this.flAdContainer = flAdContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBritenixFeedAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBritenixFeedAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, the inflated item root comes back rather than the parent. The root
    // is added only on request, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_britenix_feed_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBritenixFeedAdBinding bind(@NonNull View rootView) {
    // On break, id holds the first child view that was not found.
    int id;
    missingId: {
      id = R.id.flAdContainer;
      // Searches the root's descendants for this id and yields null when none has it.
      AdContainerView flAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (flAdContainer == null) {
        break missingId;
      }

      return new ItemBritenixFeedAdBinding((FrameLayout) rootView, flAdContainer);
    }
    // Turns id into its full package:type/entry resource name, so the message says which view is
    // missing rather than showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
