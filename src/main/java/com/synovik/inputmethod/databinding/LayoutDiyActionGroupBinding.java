/*
 * Wraps the inflated layout_diy_action_group tree in an object holding the root ConstraintLayout
 * and its four DiyActionCardView children. Both inflate overloads pass the new root to bind, which
 * looks each child up by ID and either builds the instance or throws, so a caller gets every view
 * or none. Instances keep no state beyond these final references.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.app.main.diy.DiyActionCardView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class LayoutDiyActionGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DiyActionCardView diyZalleRio;

  @NonNull
  public final DiyActionCardView diyFont;

  @NonNull
  public final DiyActionCardView diyKeyboard;

  @NonNull
  public final DiyActionCardView diyTalleTor;

  private LayoutDiyActionGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull DiyActionCardView diyZalleRio, @NonNull DiyActionCardView diyFont,
      @NonNull DiyActionCardView diyKeyboard, @NonNull DiyActionCardView diyTalleTor) {
    this.rootView = rootView;
    this.diyZalleRio = diyZalleRio;
    this.diyFont = diyFont;
    this.diyKeyboard = diyKeyboard;
    this.diyTalleTor = diyTalleTor;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDiyActionGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller must add getRoot to a container to
    // show it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDiyActionGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching is
    // done by hand below, so attachToParent true with a null parent throws a NullPointerException
    // at addView.
    View root = inflater.inflate(R.layout.layout_diy_action_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails on the first absent view, checked in the order diyZalleRio, diyFont, diyKeyboard,
   * diyTalleTor. rootView must be a ConstraintLayout.
   */
  @NonNull
  public static LayoutDiyActionGroupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so that, when a break leaves the labeled block, it still
      // names the view that was not found.
      id = R.id.diyZalleRio;
      DiyActionCardView diyZalleRio = ViewBindings.findChildViewById(rootView, id);
      if (diyZalleRio == null) {
        break missingId;
      }

      id = R.id.diyFont;
      DiyActionCardView diyFont = ViewBindings.findChildViewById(rootView, id);
      if (diyFont == null) {
        break missingId;
      }

      id = R.id.diyKeyboard;
      DiyActionCardView diyKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (diyKeyboard == null) {
        break missingId;
      }

      id = R.id.diyTalleTor;
      DiyActionCardView diyTalleTor = ViewBindings.findChildViewById(rootView, id);
      if (diyTalleTor == null) {
        break missingId;
      }

      return new LayoutDiyActionGroupBinding((ConstraintLayout) rootView, diyZalleRio, diyFont,
          diyKeyboard, diyTalleTor);
    }
    // Turns the numeric ID into its resource name for the message, of the form package:id/diyFont
    // when that view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
