/*
 * Inflates a list-item layout with two image children, a RecyclerView and a text child, and binds
 * them with the root. inflate expands the resource and passes the root to bind. bind looks up the
 * four ids in field order and returns a binding only when all are present. bind does nothing
 * beyond finding views, so the RecyclerView comes back with whatever the layout declares and no
 * adapter set here.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Typed handles to the views of the item_britenix_resource layout.
 */
public final class ItemBritenixResourceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView imgDelete;

  @NonNull
  public final AppCompatImageView imgDownload;

  /**
   * Handed out as found. Setting up an adapter or layout manager is left to whoever uses the
   * binding.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView tvName;

  /**
   * Parameters are in the same order as the lookups in bind: images, then the list, then the name
   * text.
   */
  private ItemBritenixResourceBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageView imgDelete, @NonNull AppCompatImageView imgDownload, @NonNull RecyclerView recyclerView, @NonNull AppCompatTextView tvName) {
    this.rootView = rootView;
    this.imgDelete = imgDelete;
    this.imgDownload = imgDownload;
    this.recyclerView = recyclerView;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBritenixResourceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBritenixResourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, provides layout params for the root even though attachment waits for
    // the step below.
    View root = inflater.inflate(R.layout.item_britenix_resource, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBritenixResourceBinding bind(@NonNull View rootView) {
    int id;
    // The four lookups share one id variable. If imgDelete and imgDownload are found but
    // recyclerView is not, the break leaves id as R.id.recyclerView and tvName is skipped.
    missingId: {
      id = R.id.imgDelete;
      AppCompatImageView imgDelete = ViewBindings.findChildViewById(rootView, id);
      if (imgDelete == null) {
        break missingId;
      }

      id = R.id.imgDownload;
      AppCompatImageView imgDownload = ViewBindings.findChildViewById(rootView, id);
      if (imgDownload == null) {
        break missingId;
      }

      // The lookup is typed as RecyclerView, so a different view class under this id throws
      // ClassCastException at assignment.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvName;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Only reached once all four views are non-null. A non-FrameLayout root still fails the cast
      // here.
      return new ItemBritenixResourceBinding((FrameLayout) rootView, imgDelete, imgDownload, recyclerView, tvName);
    }
    // Maps the failing id to its resource name so the exception identifies the view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
