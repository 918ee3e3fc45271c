/*
 * Inflates or binds item_britenix_single_item_feed and gathers its CardView root and five child
 * views into public final fields. Both inflate overloads end in bind, which looks the children up
 * in a fixed order: btnCopy, btnGet, rlContent, tvPreview, tvTitle. The binding is built only when
 * all five are found, so every field is non-null once an instance exists. The first child found
 * missing stops the search and is named in the thrown NullPointerException.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Binds item_britenix_single_item_feed: a CardView root with copy and get buttons, a content area,
 * a preview and a title.
 */
public final class ItemBritenixSingleItemFeedBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageView btnCopy;

  @NonNull
  public final AppCompatTextView btnGet;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final AppCompatTextView tvPreview;

  @NonNull
  public final AppCompatTextView tvTitle;

  private ItemBritenixSingleItemFeedBinding(@NonNull CardView rootView,
      @NonNull AppCompatImageView btnCopy, @NonNull AppCompatTextView btnGet,
      @NonNull RelativeLayout rlContent, @NonNull AppCompatTextView tvPreview,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnCopy = btnCopy;
    this.btnGet = btnGet;
    this.rlContent = rlContent;
    this.tvPreview = tvPreview;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBritenixSingleItemFeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBritenixSingleItemFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the CardView root itself. Attaching, when asked for,
    // happens by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_britenix_single_item_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBritenixSingleItemFeedBinding bind(@NonNull View rootView) {
    // On break, id holds the first child view that was not found.
    int id;
    // Example: if btnCopy and btnGet are found but rlContent is not, the break leaves id equal to
    // R.id.rlContent, and tvPreview and tvTitle are never looked up.
    missingId: {
      id = R.id.btnCopy;
      AppCompatImageView btnCopy = ViewBindings.findChildViewById(rootView, id);
      if (btnCopy == null) {
        break missingId;
      }

      id = R.id.btnGet;
      AppCompatTextView btnGet = ViewBindings.findChildViewById(rootView, id);
      if (btnGet == null) {
        break missingId;
      }

      id = R.id.rlContent;
      RelativeLayout rlContent = ViewBindings.findChildViewById(rootView, id);
      if (rlContent == null) {
        break missingId;
      }

      id = R.id.tvPreview;
      AppCompatTextView tvPreview = ViewBindings.findChildViewById(rootView, id);
      if (tvPreview == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed. The cast throws ClassCastException if the
      // layout root is not a CardView.
      return new ItemBritenixSingleItemFeedBinding((CardView) rootView, btnCopy, btnGet, rlContent,
          tvPreview, tvTitle);
    }
    // Runs only on the missing-view path; it resolves id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
