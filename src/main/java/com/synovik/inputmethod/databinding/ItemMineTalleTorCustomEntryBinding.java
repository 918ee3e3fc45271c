/*
 * Inflates or binds the item_mine_text_art_custom_entry layout, giving callers its
 * RatioFrameLayout root and the text view tvAction. Both inflate overloads end in bind, which
 * finds tvAction by id. bind builds the binding only when tvAction is present, and otherwise
 * throws a NullPointerException naming the missing id.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.widget.RatioFrameLayout;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Created only through bind via the private constructor, so tvAction is always non-null in an
 * instance.
 */
public final class ItemMineTalleTorCustomEntryBinding implements ViewBinding {
  @NonNull
  private final RatioFrameLayout rootView;

  @NonNull
  public final AppCompatTextView tvAction;

  private ItemMineTalleTorCustomEntryBinding(@NonNull RatioFrameLayout rootView,
      @NonNull AppCompatTextView tvAction) {
    this.rootView = rootView;
    this.tvAction = tvAction;
  }

  @Override
  @NonNull
  public RatioFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMineTalleTorCustomEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMineTalleTorCustomEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout inflated here is item_mine_text_art_custom_entry. With attach false, the inflater
    // returns that layout's root, and attaching later needs a non-null parent.
    View root = inflater.inflate(R.layout.item_mine_text_art_custom_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMineTalleTorCustomEntryBinding bind(@NonNull View rootView) {
    // On break, id holds the first child view that was not found.
    int id;
    missingId: {
      id = R.id.tvAction;
      // Returns null when no descendant of the root has this id, and the break then reports
      // tvAction.
      AppCompatTextView tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a RatioFrameLayout.
      return new ItemMineTalleTorCustomEntryBinding((RatioFrameLayout) rootView, tvAction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
