/*
 * Binds layout_navigation_main, a ConstraintLayout holding a background view, an image and four
 * NavigationItem entries. Code gets a binding either through the inflate overloads, which create
 * the root detached and attach it on request, or by calling bind on an existing root. bind fetches
 * six children by id in a fixed order: bgNaviDiy, ivNaviDiy, naviZalleRio, naviHighlight,
 * naviKeyboard, naviThemes. All six must be present, and the first missing one ends bind with a
 * NullPointerException that names its resource.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.app.main.navigation.NavigationItem;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class LayoutNavigationMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as a plain View, so callers get only View methods on it without a cast.
   */
  @NonNull
  public final View bgNaviDiy;

  @NonNull
  public final AppCompatImageView ivNaviDiy;

  @NonNull
  public final NavigationItem naviZalleRio;

  @NonNull
  public final NavigationItem naviHighlight;

  @NonNull
  public final NavigationItem naviKeyboard;

  @NonNull
  public final NavigationItem naviThemes;

  /**
   * Private, and reached only from bind once all six lookups have returned non-null views.
   */
  private LayoutNavigationMainBinding(@NonNull ConstraintLayout rootView, @NonNull View bgNaviDiy,
      @NonNull AppCompatImageView ivNaviDiy, @NonNull NavigationItem naviZalleRio,
      @NonNull NavigationItem naviHighlight, @NonNull NavigationItem naviKeyboard,
      @NonNull NavigationItem naviThemes) {
    this.rootView = rootView;
    this.bgNaviDiy = bgNaviDiy;
    this.ivNaviDiy = ivNaviDiy;
    this.naviZalleRio = naviZalleRio;
    this.naviHighlight = naviHighlight;
    this.naviKeyboard = naviKeyboard;
    this.naviThemes = naviThemes;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNavigationMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNavigationMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here with attach false lets parent supply layout params; the actual attach is
    // the addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_navigation_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNavigationMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookup order only affects which id is reported: if both naviHighlight and naviThemes were
    // absent, the break fires while id holds naviHighlight, so that name appears in the message.
    missingId: {
      id = R.id.bgNaviDiy;
      View bgNaviDiy = ViewBindings.findChildViewById(rootView, id);
      if (bgNaviDiy == null) {
        break missingId;
      }

      id = R.id.ivNaviDiy;
      AppCompatImageView ivNaviDiy = ViewBindings.findChildViewById(rootView, id);
      if (ivNaviDiy == null) {
        break missingId;
      }

      id = R.id.naviZalleRio;
      NavigationItem naviZalleRio = ViewBindings.findChildViewById(rootView, id);
      if (naviZalleRio == null) {
        break missingId;
      }

      id = R.id.naviHighlight;
      NavigationItem naviHighlight = ViewBindings.findChildViewById(rootView, id);
      if (naviHighlight == null) {
        break missingId;
      }

      id = R.id.naviKeyboard;
      NavigationItem naviKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (naviKeyboard == null) {
        break missingId;
      }

      id = R.id.naviThemes;
      NavigationItem naviThemes = ViewBindings.findChildViewById(rootView, id);
      if (naviThemes == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; the six found views are passed in the same
      // order as the constructor's parameters.
      return new LayoutNavigationMainBinding((ConstraintLayout) rootView, bgNaviDiy, ivNaviDiy,
          naviZalleRio, naviHighlight, naviKeyboard, naviThemes);
    }
    // Only reached by a break, so id is the id of the first lookup that returned null;
    // getResourceName turns it into text for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
