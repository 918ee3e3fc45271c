/*
 * Binds a layout whose root is a LinearLayout to four required children: the text views
 * tvZalleRioTitle and btnAction, the RecyclerView recyclerList and the nested LinearLayout
 * llTalletor. inflate creates the tree and passes it to bind, which resolves each child by id and
 * returns the binding once all four are present, otherwise throwing a NullPointerException that
 * names the first missing id. getRoot returns the root typed as LinearLayout.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Typed handles to the views of the item_zalle_rio_content_feed layout.
 */
public final class ItemZalleRioContentFeedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView tvZalleRioTitle;

  @NonNull
  public final RecyclerView recyclerList;

  @NonNull
  public final AppCompatTextView btnAction;

  @NonNull
  public final LinearLayout llTalletor;

  private ItemZalleRioContentFeedBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView tvZalleRioTitle, @NonNull RecyclerView recyclerList, @NonNull AppCompatTextView btnAction, @NonNull LinearLayout llTalletor) {
    this.rootView = rootView;
    this.tvZalleRioTitle = tvZalleRioTitle;
    this.recyclerList = recyclerList;
    this.btnAction = btnAction;
    this.llTalletor = llTalletor;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemZalleRioContentFeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemZalleRioContentFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params for the root while attachment is left to addView, so inflate
    // hands bind the root itself; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_zalle_rio_content_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemZalleRioContentFeedBinding bind(@NonNull View rootView) {
    int id;
    // Children are searched as tvZalleRioTitle, recyclerList, btnAction, llTalletor; id is updated
    // before each search so a break leaves it on the first child not found.
    missingId: {
      id = R.id.tvZalleRioTitle;
      AppCompatTextView tvZalleRioTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvZalleRioTitle == null) {
        break missingId;
      }

      id = R.id.recyclerList;
      RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerList == null) {
        break missingId;
      }

      id = R.id.btnAction;
      AppCompatTextView btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.llTalletor;
      LinearLayout llTalletor = ViewBindings.findChildViewById(rootView, id);
      if (llTalletor == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout and throws ClassCastException for
      // any other type.
      return new ItemZalleRioContentFeedBinding((LinearLayout) rootView, tvZalleRioTitle, recyclerList, btnAction, llTalletor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
