/*
 * Binds board_cool_font_module, a RelativeLayout root with seven required children: a back button,
 * a divider, an action image, a progress bar, a FrameLayout, a RecyclerView and a title text view.
 * inflate creates the tree and passes it to bind, which checks the children one at a time in field
 * order and stops at the first absent one. A binding is returned only when all seven are found, so
 * callers can use every public field without null checks.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class BoardZalleRioModuleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView backBtn;

  /**
   * Typed as a plain View, so a view of any class may carry the divider id.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatImageView ivDiyAction;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final FrameLayout moreLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView title;

  private BoardZalleRioModuleBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView backBtn, @NonNull View divider,
      @NonNull AppCompatImageView ivDiyAction, @NonNull ProgressBar loadingBar,
      @NonNull FrameLayout moreLayout, @NonNull RecyclerView recyclerView,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.divider = divider;
    this.ivDiyAction = ivDiyAction;
    this.loadingBar = loadingBar;
    this.moreLayout = moreLayout;
    this.recyclerView = recyclerView;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BoardZalleRioModuleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BoardZalleRioModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching. If attachToParent is true and parent is null, the
    // call fails at addView.
    View root = inflater.inflate(R.layout.board_cool_font_module, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BoardZalleRioModuleBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order, and each one overwrites id before searching, so after a break
    // id names exactly the first missing child. For example, if back_btn and divider exist but
    // ivDiyAction does not, the message reports ivDiyAction and the last four children are never
    // searched.
    missingId: {
      id = R.id.back_btn;
      AppCompatImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ivDiyAction;
      AppCompatImageView ivDiyAction = ViewBindings.findChildViewById(rootView, id);
      if (ivDiyAction == null) {
        break missingId;
      }

      id = R.id.loadingBar;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.moreLayout;
      FrameLayout moreLayout = ViewBindings.findChildViewById(rootView, id);
      if (moreLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The title id is read from the androidx.media R class, unlike the other six lookups, which
      // use the app's R.
      id = androidx.media.R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // All seven children are non-null at this point. The root is cast to RelativeLayout, which
      // throws ClassCastException for any other root type.
      return new BoardZalleRioModuleBinding((RelativeLayout) rootView, backBtn, divider,
          ivDiyAction, loadingBar, moreLayout, recyclerView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
