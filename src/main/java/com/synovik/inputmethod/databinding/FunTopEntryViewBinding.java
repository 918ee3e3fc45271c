/*
 * Binds fun_top_entry_view by inflating it straight into a required parent, which then becomes the
 * binding's root. Three LinearLayouts, entry_container, entry_fb_container and
 * entry_voice_container, are then found under that parent by ID. Unlike the unattached bindings,
 * there is no overload that inflates without attaching. bind can also be given a parent that
 * already holds these views.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class FunTopEntryViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout entryContainer;

  @NonNull
  public final LinearLayout entryFbContainer;

  @NonNull
  public final LinearLayout entryVoiceContainer;

  private FunTopEntryViewBinding(@NonNull View rootView, @NonNull LinearLayout entryContainer,
      @NonNull LinearLayout entryFbContainer, @NonNull LinearLayout entryVoiceContainer) {
    this.rootView = rootView;
    this.entryContainer = entryContainer;
    this.entryFbContainer = entryFbContainer;
    this.entryVoiceContainer = entryVoiceContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FunTopEntryViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is mandatory here because it both receives the inflated views and becomes the root. A
    // null parent fails before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent immediately; its return value
    // is not used.
    inflater.inflate(R.layout.fun_top_entry_view, parent);
    // bind is given parent, not the inflated view, so getRoot() returns the caller's ViewGroup and
    // the lookups search everything under it.
    return bind(parent);
  }

  @NonNull
  public static FunTopEntryViewBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required child that is missing.
    int id;
    missingId: {
      id = R.id.entry_container;
      LinearLayout entryContainer = ViewBindings.findChildViewById(rootView, id);
      if (entryContainer == null) {
        break missingId;
      }

      id = R.id.entry_fb_container;
      LinearLayout entryFbContainer = ViewBindings.findChildViewById(rootView, id);
      if (entryFbContainer == null) {
        break missingId;
      }

      id = R.id.entry_voice_container;
      LinearLayout entryVoiceContainer = ViewBindings.findChildViewById(rootView, id);
      if (entryVoiceContainer == null) {
        break missingId;
      }

      // No cast is needed because the root is kept as a plain View. rootView is the parent when
      // called from inflate.
      return new FunTopEntryViewBinding(rootView, entryContainer, entryFbContainer,
          entryVoiceContainer);
    }
    // id names the first of the three containers not found, in the order entry_container,
    // entry_fb_container, entry_voice_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
