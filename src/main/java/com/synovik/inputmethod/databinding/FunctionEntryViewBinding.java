/*
 * Binds function_entry_view by inflating it into a required parent, which is also kept as the
 * binding's root. bind resolves four views in order: a centre logo ImageView, an extra FrameLayout
 * container, and left and right LinearLayout containers. Any absent one aborts with a
 * NullPointerException naming its ID. Calling bind on a view that already contains these IDs gives
 * the same result without inflating.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class FunctionEntryViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView entryCenterLogo;

  @NonNull
  public final FrameLayout entryExtraContainer;

  @NonNull
  public final LinearLayout entryLeftContainer;

  @NonNull
  public final LinearLayout entryRightContainer;

  private FunctionEntryViewBinding(@NonNull View rootView, @NonNull ImageView entryCenterLogo,
      @NonNull FrameLayout entryExtraContainer, @NonNull LinearLayout entryLeftContainer,
      @NonNull LinearLayout entryRightContainer) {
    this.rootView = rootView;
    this.entryCenterLogo = entryCenterLogo;
    this.entryExtraContainer = entryExtraContainer;
    this.entryLeftContainer = entryLeftContainer;
    this.entryRightContainer = entryRightContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FunctionEntryViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent cannot be null because it is both the attach target and the view bind searches.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The inflated views go straight into parent; there is no unattached path for this layout.
    inflater.inflate(R.layout.function_entry_view, parent);
    // Binding parent means getRoot() returns the caller's ViewGroup, which may also hold views
    // that do not come from this layout.
    return bind(parent);
  }

  @NonNull
  public static FunctionEntryViewBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required child that is missing.
    int id;
    missingId: {
      // Lookups run centre logo, extra, left, right. The first null breaks out with id still set
      // to that child's ID.
      id = R.id.entry_center_logo;
      ImageView entryCenterLogo = ViewBindings.findChildViewById(rootView, id);
      if (entryCenterLogo == null) {
        break missingId;
      }

      id = R.id.entry_extra_container;
      FrameLayout entryExtraContainer = ViewBindings.findChildViewById(rootView, id);
      if (entryExtraContainer == null) {
        break missingId;
      }

      id = R.id.entry_left_container;
      LinearLayout entryLeftContainer = ViewBindings.findChildViewById(rootView, id);
      if (entryLeftContainer == null) {
        break missingId;
      }

      id = R.id.entry_right_container;
      LinearLayout entryRightContainer = ViewBindings.findChildViewById(rootView, id);
      if (entryRightContainer == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed. No cast is applied to rootView, so any View
      // type is accepted as the root.
      return new FunctionEntryViewBinding(rootView, entryCenterLogo, entryExtraContainer,
          entryLeftContainer, entryRightContainer);
    }
    // For example, if only entry_right_container is absent, id is R.id.entry_right_container when
    // the loop breaks, and its name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
