/*
 * Binds the fragment_mine_font layout: a FrameLayout root with a RecyclerView rvFontList and an
 * AppCompatTextView tvEmpty. inflate creates the tree without attaching it, attaches it to the
 * parent only on request and passes it to bind. bind returns a holder with both views set, or
 * throws an exception naming the first missing view.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Typed handles to the views of the fragment_mine_font layout.
 */
public final class FragmentMineFontBinding implements ViewBinding {
  /**
   * Layout root returned by getRoot; bind casts it to FrameLayout before storing it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvFontList;

  @NonNull
  public final AppCompatTextView tvEmpty;

  private FragmentMineFontBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rvFontList, @NonNull AppCompatTextView tvEmpty) {
    this.rootView = rootView;
    this.rvFontList = rvFontList;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineFontBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineFontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout root itself, which bind then searches for children.
    View root = inflater.inflate(R.layout.fragment_mine_font, parent, false);
    // Calling addView needs a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineFontBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so a break on null leaves the missing view's ID for the
    // error path.
    missingId: {
      id = R.id.rvFontList;
      RecyclerView rvFontList = ViewBindings.findChildViewById(rootView, id);
      if (rvFontList == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      AppCompatTextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // Reached only with rvFontList and tvEmpty found; a non-FrameLayout root throws
      // ClassCastException.
      return new FragmentMineFontBinding((FrameLayout) rootView, rvFontList, tvEmpty);
    }
    // Example: rvFontList present but tvEmpty absent leaves id at R.id.tvEmpty, whose resource
    // name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
