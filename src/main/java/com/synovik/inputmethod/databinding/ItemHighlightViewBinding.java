/*
 * Binds the item_highlight_view layout to typed fields. inflate builds the view tree from
 * R.layout.item_highlight_view and passes its root to bind, which looks up six child views by ID
 * and stores them, together with the root, in a new instance. bind stops at the first ID it cannot
 * find and throws a NullPointerException naming that ID, so a caller gets either a binding with
 * every field set or an exception.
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

public final class ItemHighlightViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DragContainer dragRecyclerView;

  /**
   * Holds the same object as rootView: bind casts the root to FrameLayout instead of looking this
   * view up by ID.
   */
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

  private ItemHighlightViewBinding(@NonNull FrameLayout rootView,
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
  public static ItemHighlightViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHighlightViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachToRoot so that the inflater returns the layout's own root, which bind
    // needs, rather than the parent; the parent is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.item_highlight_view, parent, false);
    // attachToParent true needs a non-null parent; with a null parent, addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHighlightViewBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // Each lookup writes its ID to id before searching, so a break leaves id holding exactly the
    // ID that failed; for example, if tv_count is absent, id is R.id.tv_count at the throw and
    // tv_get and tv_title are never searched.
    missingId: {
      id = R.id.dragRecyclerView;
      DragContainer dragRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (dragRecyclerView == null) {
        break missingId;
      }

      // A root of any other type throws ClassCastException here, before iv_icon and the later IDs
      // are checked.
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

      return new ItemHighlightViewBinding((FrameLayout) rootView, dragRecyclerView, flRoot, ivIcon,
          recyclerView, tvCount, tvGet, tvTitle);
    }
    // Converts the numeric ID into its resource name so that the message shows which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
