/*
 * Binds the layout_diy_ins_operate tree, whose root is a LinearLayoutCompat, to typed fields for
 * its action container, three image views, nested linear layouts and a save text view. Inflating
 * always routes through bind, which resolves each child by ID in field order and throws on the
 * first one absent, so every field of a built instance refers to a live view. The llOperate field
 * is the root itself rather than a child, so it and getRoot return the same object.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class LayoutDiyInsOperateBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final RelativeLayout flAction;

  @NonNull
  public final AppCompatImageView ivFold;

  @NonNull
  public final AppCompatImageView ivPreview;

  @NonNull
  public final AppCompatImageView ivUnlock;

  @NonNull
  public final LinearLayoutCompat llNext;

  @NonNull
  public final LinearLayoutCompat llOperate;

  @NonNull
  public final LinearLayoutCompat llUnfoldOperator;

  @NonNull
  public final AppCompatTextView tvSave;

  private LayoutDiyInsOperateBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull RelativeLayout flAction, @NonNull AppCompatImageView ivFold,
      @NonNull AppCompatImageView ivPreview, @NonNull AppCompatImageView ivUnlock,
      @NonNull LinearLayoutCompat llNext, @NonNull LinearLayoutCompat llOperate,
      @NonNull LinearLayoutCompat llUnfoldOperator, @NonNull AppCompatTextView tvSave) {
    this.rootView = rootView;
    this.flAction = flAction;
    this.ivFold = ivFold;
    this.ivPreview = ivPreview;
    this.ivUnlock = ivUnlock;
    this.llNext = llNext;
    this.llOperate = llOperate;
    this.llUnfoldOperator = llUnfoldOperator;
    this.tvSave = tvSave;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDiyInsOperateBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached inflation; the caller must add getRoot to a container itself if it
    // should be shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDiyInsOperateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here in every case so that bind receives the inflated root rather than
    // the parent; attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.layout_diy_ins_operate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDiyInsOperateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.flAction;
      RelativeLayout flAction = ViewBindings.findChildViewById(rootView, id);
      if (flAction == null) {
        break missingId;
      }

      id = R.id.ivFold;
      AppCompatImageView ivFold = ViewBindings.findChildViewById(rootView, id);
      if (ivFold == null) {
        break missingId;
      }

      id = R.id.ivPreview;
      AppCompatImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.ivUnlock;
      AppCompatImageView ivUnlock = ViewBindings.findChildViewById(rootView, id);
      if (ivUnlock == null) {
        break missingId;
      }

      id = R.id.llNext;
      LinearLayoutCompat llNext = ViewBindings.findChildViewById(rootView, id);
      if (llNext == null) {
        break missingId;
      }

      // findChildViewById only searches below rootView, so the root's own ID can't be found that
      // way; the cast fetches it directly and throws ClassCastException if the root is not a
      // LinearLayoutCompat.
      LinearLayoutCompat llOperate = (LinearLayoutCompat) rootView;

      id = R.id.llUnfoldOperator;
      LinearLayoutCompat llUnfoldOperator = ViewBindings.findChildViewById(rootView, id);
      if (llUnfoldOperator == null) {
        break missingId;
      }

      id = R.id.tvSave;
      AppCompatTextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      return new LayoutDiyInsOperateBinding((LinearLayoutCompat) rootView, flAction, ivFold,
          ivPreview, ivUnlock, llNext, llOperate, llUnfoldOperator, tvSave);
    }
    // Reached only via a break, with id holding the first absent view; a NullPointerException
    // carrying that resource name is thrown instead of returning a partial binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
