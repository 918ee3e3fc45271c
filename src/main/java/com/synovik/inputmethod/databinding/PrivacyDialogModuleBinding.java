/*
 * Binds the privacy_dialog_module layout to a RelativeLayout root. bind finds the content text
 * view and the no and yes buttons, uses the root itself as privacy, and passes all of them to the
 * private constructor. Lookups run in the order content, no, yes, and the first one that returns
 * null ends bind with a NullPointerException naming its id.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gyf.immersionbar.R;

public final class PrivacyDialogModuleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final Button no;

  /**
   * Same object as rootView, because bind assigns the root to it.
   */
  @NonNull
  public final RelativeLayout privacy;

  @NonNull
  public final Button yes;

  private PrivacyDialogModuleBinding(@NonNull RelativeLayout rootView, @NonNull TextView content,
      @NonNull Button no, @NonNull RelativeLayout privacy, @NonNull Button yes) {
    this.rootView = rootView;
    this.content = content;
    this.no = no;
    this.privacy = privacy;
    this.yes = yes;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivacyDialogModuleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivacyDialogModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. When attachToParent is true, parent must be non-null or addView
    // throws NullPointerException.
    View root = inflater.inflate(
        coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.layout.privacy_dialog_module,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivacyDialogModuleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content;
      TextView content = (TextView) ViewBindings.findChildViewById(rootView, R.id.content);
      if (content == null) {
        break missingId;
      }

      id = coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.id.no;
      // The view found here must be a Button; a plain TextView with this id would make the cast
      // throw ClassCastException.
      Button no = (Button) ViewBindings.findChildViewById(rootView,
          coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.id.no);
      if (no == null) {
        break missingId;
      }

      // This is not a lookup, so id is left unchanged and this step cannot fail. The cast throws
      // ClassCastException if the root is not a RelativeLayout.
      RelativeLayout privacy = (RelativeLayout) rootView;

      id = coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.id.yes;
      Button yes = (Button) ViewBindings.findChildViewById(rootView,
          coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.id.yes);
      if (yes == null) {
        break missingId;
      }

      return new PrivacyDialogModuleBinding((RelativeLayout) rootView, content, no, privacy, yes);
    }
    // For example, if content and no exist but yes is missing, id holds yes's id and the message
    // ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
