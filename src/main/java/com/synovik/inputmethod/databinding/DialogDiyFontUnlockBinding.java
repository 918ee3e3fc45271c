/*
 * Inflates the dialog_diy_font_unlock layout and collects eight of its child views into public
 * final fields. One of these fields, progressLoading, is a nested binding and not a view. The
 * inflate methods pass the new view to bind. bind checks the ids in a fixed order and builds the
 * instance only after all eight are found; otherwise it throws, naming the first missing id. The
 * nested binding is created inside bind from the view found under its id, before the remaining
 * lookups run.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.app.main.keyboard.unlock.UnlockProgressViewLayout;
import com.bralerix.app.view.CenterTextLayout;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class DialogDiyFontUnlockBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatButton btnApply;

  @NonNull
  public final CenterTextLayout btnTelsaVan;

  @NonNull
  public final CardView cardTelsaVan;

  @NonNull
  public final LinearLayout llUnlockContent;

  @NonNull
  public final CenterTextLayout llUnlockVip;

  /**
   * Holds a binding object rather than a view, because the view found under R.id.progressLoading
   * is wrapped by ItemDownloadProgressBinding.bind.
   */
  @NonNull
  public final ItemDownloadProgressBinding progressLoading;

  @NonNull
  public final UnlockProgressViewLayout progressView;

  @NonNull
  public final AppCompatTextView tvUnlockTitle;

  private DialogDiyFontUnlockBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatButton btnApply, @NonNull CenterTextLayout btnTelsaVan,
      @NonNull CardView cardTelsaVan, @NonNull LinearLayout llUnlockContent,
      @NonNull CenterTextLayout llUnlockVip, @NonNull ItemDownloadProgressBinding progressLoading,
      @NonNull UnlockProgressViewLayout progressView, @NonNull AppCompatTextView tvUnlockTitle) {
    this.rootView = rootView;
    this.btnApply = btnApply;
    this.btnTelsaVan = btnTelsaVan;
    this.cardTelsaVan = cardTelsaVan;
    this.llUnlockContent = llUnlockContent;
    this.llUnlockVip = llUnlockVip;
    this.progressLoading = progressLoading;
    this.progressView = progressView;
    this.tvUnlockTitle = tvUnlockTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDiyFontUnlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDiyFontUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so that the root passed to bind is the layout's own root.
    // The parent may be null only when attachToParent is false; otherwise addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.dialog_diy_font_unlock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDiyFontUnlockBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.btnApply;
      AppCompatButton btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.btnTelsaVan;
      CenterTextLayout btnTelsaVan = ViewBindings.findChildViewById(rootView, id);
      if (btnTelsaVan == null) {
        break missingId;
      }

      id = R.id.cardTelsaVan;
      CardView cardTelsaVan = ViewBindings.findChildViewById(rootView, id);
      if (cardTelsaVan == null) {
        break missingId;
      }

      id = R.id.llUnlockContent;
      LinearLayout llUnlockContent = ViewBindings.findChildViewById(rootView, id);
      if (llUnlockContent == null) {
        break missingId;
      }

      id = R.id.llUnlockVip;
      CenterTextLayout llUnlockVip = ViewBindings.findChildViewById(rootView, id);
      if (llUnlockVip == null) {
        break missingId;
      }

      id = R.id.progressLoading;
      // Looked up as a plain View because it is passed to the nested bind instead of being stored
      // directly.
      View progressLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressLoading == null) {
        break missingId;
      }
      // This nested bind runs before progressView and tvUnlockTitle are looked up. Anything it
      // throws therefore surfaces ahead of a missing-id error for those two views.
      ItemDownloadProgressBinding binding_progressLoading = ItemDownloadProgressBinding.bind(progressLoading);

      id = R.id.progressView;
      UnlockProgressViewLayout progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.tvUnlockTitle;
      AppCompatTextView tvUnlockTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlockTitle == null) {
        break missingId;
      }

      // If the layout's root is not a LinearLayoutCompat, this cast throws ClassCastException even
      // after every lookup has succeeded.
      return new DialogDiyFontUnlockBinding((LinearLayoutCompat) rootView, btnApply, btnTelsaVan,
          cardTelsaVan, llUnlockContent, llUnlockVip, binding_progressLoading, progressView,
          tvUnlockTitle);
    }
    // For example, if cardTelsaVan is absent, btnApply and btnTelsaVan were found but are dropped.
    // The exception message then ends with the full resource name for cardTelsaVan.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
