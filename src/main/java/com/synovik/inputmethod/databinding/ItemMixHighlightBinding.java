/*
 * Binds the item_mix_highlight layout: a FrameLayout with an icon, title, count and "get" text
 * views, plus a DragContainer and a HorizontalRecyclerView. bind is reached from either inflate
 * overload or called directly. It checks five child ids in a fixed order and takes flRoot from the
 * root itself by cast rather than by lookup. Any missing child ends in a NullPointerException
 * naming that id. Both rootView and flRoot therefore refer to the same FrameLayout object.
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

import com.bralerix.app.view.HorizontalRecyclerView;
import com.bralerix.widget.drag.DragContainer;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemMixHighlightBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DragContainer dragRecyclerView;

  @NonNull
  public final FrameLayout flRoot;

  @NonNull
  public final CircleImageView ivIcon;

  @NonNull
  public final HorizontalRecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView tvCount;

  @NonNull
  public final AppCompatTextView tvGet;

  @NonNull
  public final AppCompatTextView tvTitle;

  private ItemMixHighlightBinding(@NonNull FrameLayout rootView,
      @NonNull DragContainer dragRecyclerView, @NonNull FrameLayout flRoot,
      @NonNull CircleImageView ivIcon, @NonNull HorizontalRecyclerView recyclerView,
      @NonNull AppCompatTextView tvCount, @NonNull AppCompatTextView tvGet,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.dragRecyclerView = dragRecyclerView;
    this.flRoot = flRoot;
    this.ivIcon = ivIcon;
    this.recyclerView = recyclerView;
    this.tvCount = tvCount;
    this.tvGet = tvGet;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMixHighlightBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller must add getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMixHighlightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the item root, which bind needs. Manual addView
    // then attaches it only on request, and a null parent there throws.
    View root = inflater.inflate(R.layout.item_mix_highlight, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMixHighlightBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out with id set to the view being sought. The first missing view
    // in the order dragRecyclerView, iv_icon, recyclerView, tv_count, tv_get, tv_title is the one
    // named.
    missingId: {
      id = R.id.dragRecyclerView;
      DragContainer dragRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (dragRecyclerView == null) {
        break missingId;
      }

      // flRoot is the root cast, not a child lookup, so it has no missing-id check. Because the
      // cast runs after the dragRecyclerView check, a wrong root type throws ClassCastException
      // only once that first lookup has succeeded.
      FrameLayout flRoot = (FrameLayout) rootView;

      id = R.id.iv_icon;
      CircleImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      HorizontalRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_count;
      AppCompatTextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_get;
      AppCompatTextView tvGet = ViewBindings.findChildViewById(rootView, id);
      if (tvGet == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // flRoot and the cast rootView are the same object, so the public flRoot and getRoot return
      // one view.
      return new ItemMixHighlightBinding((FrameLayout) rootView, dragRecyclerView, flRoot, ivIcon,
          recyclerView, tvCount, tvGet, tvTitle);
    }
    // Turns the last assigned id into its resource name for the message. An unknown id would make
    // getResourceName throw Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
