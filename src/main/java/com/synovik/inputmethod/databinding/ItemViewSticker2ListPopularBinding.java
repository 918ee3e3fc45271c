/*
 * Binds the item_view_sticker2_list_popular layout, a StandCardView root holding an add text view,
 * an icons RecyclerView, a progress bar and a title. inflate builds the tree and hands it to bind,
 * which resolves the four children in a fixed order. bind builds the binding only if all four are
 * found, and otherwise throws naming the first missing id.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.R;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.widget.round.StandCardView;

public final class ItemViewSticker2ListPopularBinding implements ViewBinding {
  @NonNull
  private final StandCardView rootView;

  @NonNull
  public final AppCompatTextView add;

  @NonNull
  public final RecyclerView iconsRecyclerview;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatTextView title;

  private ItemViewSticker2ListPopularBinding(@NonNull StandCardView rootView,
      @NonNull AppCompatTextView add, @NonNull RecyclerView iconsRecyclerview,
      @NonNull ProgressBar progressBar, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.add = add;
    this.iconsRecyclerview = iconsRecyclerview;
    this.progressBar = progressBar;
    this.title = title;
  }

  @Override
  @NonNull
  public StandCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewSticker2ListPopularBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewSticker2ListPopularBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout id is fully qualified because the imported R here is appcompat's, which is used
    // only for the add id.
    View root = inflater.inflate(
        coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.layout.item_view_sticker2_list_popular,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewSticker2ListPopularBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run add, icons_recyclerview, progress_bar, then title, and each break leaves id at
    // the one that failed. If the progress bar is absent, the message names progress_bar and title
    // is never checked.
    missingId: {
      id = R.id.add;
      AppCompatTextView add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.id.icons_recyclerview;
      RecyclerView iconsRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (iconsRecyclerview == null) {
        break missingId;
      }

      id = coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The title id comes from the androidx.media R class, and findChildViewById matches it by
      // integer value among the root's descendants.
      id = androidx.media.R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout root is not a StandCardView.
      return new ItemViewSticker2ListPopularBinding((StandCardView) rootView, add, iconsRecyclerview,
          progressBar, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
