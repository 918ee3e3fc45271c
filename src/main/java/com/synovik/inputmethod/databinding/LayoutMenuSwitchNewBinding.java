/*
 * Binds layout_menu_switch_new, a LinearLayout holding a red-point image and two image views kept
 * as off and on. The inflate overloads build the root detached, attach it if asked, and pass it to
 * bind. bind looks up menu_red_point, off and on in that order and builds the binding only when
 * all three are present. The off and on ids are read from androidx.appcompat's R class, while
 * menu_red_point comes from the app's R.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class LayoutMenuSwitchNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView menuRedPoint;

  @NonNull
  public final AppCompatImageView off;

  @NonNull
  public final AppCompatImageView on;

  /**
   * Private, with bind as the only caller, which passes views it has already checked for null.
   */
  private LayoutMenuSwitchNewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView menuRedPoint, @NonNull AppCompatImageView off,
      @NonNull AppCompatImageView on) {
    this.rootView = rootView;
    this.menuRedPoint = menuRedPoint;
    this.off = off;
    this.on = on;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMenuSwitchNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMenuSwitchNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params during inflation; the attach is done by addView
    // below, so a true flag with a null parent fails there.
    View root = inflater.inflate(R.layout.layout_menu_switch_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMenuSwitchNewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup jump to one shared error path; id is reassigned
    // before each search, so it always names the lookup that just ran.
    missingId: {
      id = R.id.menu_red_point;
      ImageView menuRedPoint = ViewBindings.findChildViewById(rootView, id);
      if (menuRedPoint == null) {
        break missingId;
      }

      id = androidx.appcompat.R.id.off;
      AppCompatImageView off = ViewBindings.findChildViewById(rootView, id);
      if (off == null) {
        break missingId;
      }

      id = androidx.appcompat.R.id.on;
      AppCompatImageView on = ViewBindings.findChildViewById(rootView, id);
      if (on == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout.
      return new LayoutMenuSwitchNewBinding((LinearLayout) rootView, menuRedPoint, off, on);
    }
    // getResourceName throws Resources.NotFoundException for an id the root's resources do not
    // know, which would replace the message built below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
