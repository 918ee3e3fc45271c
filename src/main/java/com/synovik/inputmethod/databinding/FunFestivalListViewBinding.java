/*
 * Binds fun_festival_list_view, whose root is a FunFestivalListView holding a ProgressWheel and a
 * RecyclerView found by ID. The inflate overloads inflate unattached, optionally add the view to
 * parent, then call bind. bind checks listProgress first and rvFestivalList second, and throws on
 * the first one missing.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.widget.ProgressWheel;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import halloween.ui.FunFestivalListView;

public final class FunFestivalListViewBinding implements ViewBinding {
  @NonNull
  private final FunFestivalListView rootView;

  @NonNull
  public final ProgressWheel listProgress;

  @NonNull
  public final RecyclerView rvFestivalList;

  private FunFestivalListViewBinding(@NonNull FunFestivalListView rootView,
      @NonNull ProgressWheel listProgress, @NonNull RecyclerView rvFestivalList) {
    this.rootView = rootView;
    this.listProgress = listProgress;
    this.rvFestivalList = rvFestivalList;
  }

  @Override
  @NonNull
  public FunFestivalListView getRoot() {
    return rootView;
  }

  @NonNull
  public static FunFestivalListViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FunFestivalListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflate call so that bind always receives the inflated root
    // itself, never the parent.
    View root = inflater.inflate(R.layout.fun_festival_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FunFestivalListViewBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required child that is missing.
    int id;
    missingId: {
      // The lookup order fixes which ID is reported when several are missing: listProgress is
      // tried before rvFestivalList.
      id = R.id.listProgress;
      ProgressWheel listProgress = ViewBindings.findChildViewById(rootView, id);
      if (listProgress == null) {
        break missingId;
      }

      id = R.id.rvFestivalList;
      RecyclerView rvFestivalList = ViewBindings.findChildViewById(rootView, id);
      if (rvFestivalList == null) {
        break missingId;
      }

      // Both children were found, but the root must still be a FunFestivalListView, or this cast
      // throws ClassCastException.
      return new FunFestivalListViewBinding((FunFestivalListView) rootView, listProgress,
          rvFestivalList);
    }
    // getResourceName turns the int ID into its full resource name for the message. This is the
    // only way out of bind other than a complete binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
