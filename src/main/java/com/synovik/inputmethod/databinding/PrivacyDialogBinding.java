/*
 * Binds the privacy_dialog layout. inflate creates the tree, then bind finds the content, no,
 * text1 and yes text views under the root, and uses the root LinearLayout itself as privacy. All
 * of these go to the private constructor. The first lookup that returns null ends bind with a
 * NullPointerException naming that id.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gyf.immersionbar.R;

/**
 * 隐私政策弹窗
 */
public final class PrivacyDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView no;

  /**
   * Same object as rootView, because bind assigns the root to it directly.
   */
  @NonNull
  public final LinearLayout privacy;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView yes;

  private PrivacyDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView content,
      @NonNull TextView no, @NonNull LinearLayout privacy, @NonNull TextView text1,
      @NonNull TextView yes) {
    this.rootView = rootView;
    this.content = content;
    this.no = no;
    this.privacy = privacy;
    this.text1 = text1;
    this.yes = yes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivacyDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivacyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. When attachToParent is true, parent must be non-null or addView
    // throws NullPointerException.
    View root = inflater.inflate(
        coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.layout.privacy_dialog,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivacyDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup order is content, no, text1, yes. id is set before each lookup, so the
      // exception names the first view that is missing.
      id = R.id.content;
      TextView content = (TextView) ViewBindings.findChildViewById(rootView, R.id.content);
      if (content == null) {
        break missingId;
      }

      id = coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.id.no;
      TextView no = (TextView) ViewBindings.findChildViewById(rootView,
          coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.id.no);
      if (no == null) {
        break missingId;
      }

      // This is not a lookup, so id keeps the no id and this step cannot break out of the block.
      // The cast throws ClassCastException if the root is not a LinearLayout.
      LinearLayout privacy = (LinearLayout) rootView;

      id = coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.id.text1;
      TextView text1 = (TextView) ViewBindings.findChildViewById(rootView,
          coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.id.text1);
      if (text1 == null) {
        break missingId;
      }

      id = coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.id.yes;
      TextView yes = (TextView) ViewBindings.findChildViewById(rootView,
          coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.id.yes);
      if (yes == null) {
        break missingId;
      }

      // Reached only after all four lookups succeeded; the root is cast again for the rootView
      // field.
      return new PrivacyDialogBinding((LinearLayout) rootView, content, no, privacy, text1, yes);
    }
    // For example, with content and no present but text1 absent, id holds text1's id and the
    // message gives its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
