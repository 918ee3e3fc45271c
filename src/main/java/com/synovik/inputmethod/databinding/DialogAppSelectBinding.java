/*
 * Inflates the dialog_app_select layout and gathers six of its child views into one object whose
 * public final fields give typed access to them. Both inflate methods hand the new view to bind,
 * which can also be called on a view that is already inflated. bind looks up every id before it
 * calls the private constructor, so a built instance never holds a null field. Instances share no
 * state.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kk.valtara.ext.view.AdContainerView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class DialogAppSelectBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AdContainerView adContainer;

  @NonNull
  public final RecyclerView appsRV;

  @NonNull
  public final AppCompatImageView closeIV;

  @NonNull
  public final AppCompatEditText searchET;

  @NonNull
  public final AppCompatImageView searchIV;

  @NonNull
  public final AppCompatTextView titleTV;

  private DialogAppSelectBinding(@NonNull FrameLayout rootView,
      @NonNull AdContainerView adContainer, @NonNull RecyclerView appsRV,
      @NonNull AppCompatImageView closeIV, @NonNull AppCompatEditText searchET,
      @NonNull AppCompatImageView searchIV, @NonNull AppCompatTextView titleTV) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.appsRV = appsRV;
    this.closeIV = closeIV;
    this.searchET = searchET;
    this.searchIV = searchIV;
    this.titleTV = titleTV;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAppSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false inflates the layout without parent layout params and leaves it
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAppSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then adding the view by hand still lets the parent
    // supply layout params, while bind receives the layout's own root and not the parent. With
    // attachToParent true, a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_app_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAppSelectBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.adContainer;
      // findChildViewById searches only the root's descendants. If the root is not a ViewGroup,
      // this first lookup fails and adContainer is the id reported.
      AdContainerView adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.appsRV;
      RecyclerView appsRV = ViewBindings.findChildViewById(rootView, id);
      if (appsRV == null) {
        break missingId;
      }

      id = R.id.closeIV;
      AppCompatImageView closeIV = ViewBindings.findChildViewById(rootView, id);
      if (closeIV == null) {
        break missingId;
      }

      id = R.id.searchET;
      AppCompatEditText searchET = ViewBindings.findChildViewById(rootView, id);
      if (searchET == null) {
        break missingId;
      }

      id = R.id.searchIV;
      AppCompatImageView searchIV = ViewBindings.findChildViewById(rootView, id);
      if (searchIV == null) {
        break missingId;
      }

      id = R.id.titleTV;
      AppCompatTextView titleTV = ViewBindings.findChildViewById(rootView, id);
      if (titleTV == null) {
        break missingId;
      }

      // If the layout's root is not a FrameLayout, this cast throws ClassCastException even when
      // all six children were found.
      return new DialogAppSelectBinding((FrameLayout) rootView, adContainer, appsRV, closeIV,
          searchET, searchIV, titleTV);
    }
    // id still holds the value set just before the failed lookup. For example, if appsRV is
    // absent, the message names that resource, and the adContainer already found is discarded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
