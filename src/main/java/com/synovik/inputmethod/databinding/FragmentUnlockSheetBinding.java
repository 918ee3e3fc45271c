/*
 * Gives typed access to the views of the fragment_unlock_sheet layout, whose root is a
 * LinearLayoutCompat. Both inflate overloads end in bind, which resolves thirteen required ids
 * under the root in a fixed order. bind wraps the two progress sections in their own
 * ItemDownloadProgressBinding and passes everything to the private constructor. A returned
 * instance therefore never holds a null field, while a layout missing any of these ids makes bind
 * throw with the name of the first missing one.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.app.main.keyboard.unlock.UnlockProgressViewLayout;
import com.bralerix.app.view.CenterTextLayout;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class FragmentUnlockSheetBinding implements ViewBinding {
  /**
   * Private and reached through getRoot. The LinearLayoutCompat type must match the layout's real
   * root, or the cast in bind fails.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatButton btnApply;

  @NonNull
  public final AppCompatButton btnDownload;

  @NonNull
  public final CenterTextLayout btnTelsaVan;

  @NonNull
  public final CardView cardTelsaVan;

  @NonNull
  public final ConstraintLayout flTemUnlock;

  @NonNull
  public final AppCompatImageView ivPlayAd;

  @NonNull
  public final LinearLayout llUnlockContent;

  @NonNull
  public final CenterTextLayout llUnlockVip;

  /**
   * Both progress fields use the same binding type, yet bind resolves them from separate ids, so
   * they control different views.
   */
  @NonNull
  public final ItemDownloadProgressBinding progressBarDownload;

  @NonNull
  public final ItemDownloadProgressBinding progressLoading;

  @NonNull
  public final UnlockProgressViewLayout progressView;

  @NonNull
  public final AppCompatTextView tvTips;

  @NonNull
  public final AppCompatTextView tvUnlockTitle;

  /**
   * Only bind creates instances, after every lookup has returned a non-null view.
   */
  private FragmentUnlockSheetBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatButton btnApply, @NonNull AppCompatButton btnDownload,
      @NonNull CenterTextLayout btnTelsaVan, @NonNull CardView cardTelsaVan,
      @NonNull ConstraintLayout flTemUnlock, @NonNull AppCompatImageView ivPlayAd,
      @NonNull LinearLayout llUnlockContent, @NonNull CenterTextLayout llUnlockVip,
      @NonNull ItemDownloadProgressBinding progressBarDownload,
      @NonNull ItemDownloadProgressBinding progressLoading,
      @NonNull UnlockProgressViewLayout progressView, @NonNull AppCompatTextView tvTips,
      @NonNull AppCompatTextView tvUnlockTitle) {
    this.rootView = rootView;
    this.btnApply = btnApply;
    this.btnDownload = btnDownload;
    this.btnTelsaVan = btnTelsaVan;
    this.cardTelsaVan = cardTelsaVan;
    this.flTemUnlock = flTemUnlock;
    this.ivPlayAd = ivPlayAd;
    this.llUnlockContent = llUnlockContent;
    this.llUnlockVip = llUnlockVip;
    this.progressBarDownload = progressBarDownload;
    this.progressLoading = progressLoading;
    this.progressView = progressView;
    this.tvTips = tvTips;
    this.tvUnlockTitle = tvUnlockTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUnlockSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUnlockSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the layout's own root reaches bind. Attaching, when
    // requested, is done by addView below.
    View root = inflater.inflate(R.layout.fragment_unlock_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUnlockSheetBinding bind(@NonNull View rootView) {
    // id is updated before every lookup so that, after a break, it identifies the view that was
    // not found.
    int id;
    missingId: {
      id = R.id.btnApply;
      AppCompatButton btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.btnDownload;
      AppCompatButton btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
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

      // Some ids are snake_case (fl_tem_unlock, iv_play_ad, tv_tips) while the fields are
      // camelCase. Lookups follow the id names, so renaming a field does not change which view is
      // found.
      id = R.id.fl_tem_unlock;
      ConstraintLayout flTemUnlock = ViewBindings.findChildViewById(rootView, id);
      if (flTemUnlock == null) {
        break missingId;
      }

      id = R.id.iv_play_ad;
      AppCompatImageView ivPlayAd = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayAd == null) {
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

      id = R.id.progressBarDownload;
      // The progress section is found as a plain View and then handed to
      // ItemDownloadProgressBinding.bind to build its nested binding.
      View progressBarDownload = ViewBindings.findChildViewById(rootView, id);
      if (progressBarDownload == null) {
        break missingId;
      }
      ItemDownloadProgressBinding binding_progressBarDownload = ItemDownloadProgressBinding.bind(progressBarDownload);

      id = R.id.progressLoading;
      View progressLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressLoading == null) {
        break missingId;
      }
      ItemDownloadProgressBinding binding_progressLoading = ItemDownloadProgressBinding.bind(progressLoading);

      id = R.id.progressView;
      UnlockProgressViewLayout progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      AppCompatTextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tvUnlockTitle;
      AppCompatTextView tvUnlockTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlockTitle == null) {
        break missingId;
      }

      // Runs only after all thirteen lookups succeed. The cast assumes the root is a
      // LinearLayoutCompat.
      return new FragmentUnlockSheetBinding((LinearLayoutCompat) rootView, btnApply, btnDownload,
          btnTelsaVan, cardTelsaVan, flTemUnlock, ivPlayAd, llUnlockContent, llUnlockVip,
          binding_progressBarDownload, binding_progressLoading, progressView, tvTips, tvUnlockTitle);
    }
    // Example: if tv_tips were absent, the eleven lookups before it succeed and id holds
    // R.id.tv_tips. The message then ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
