/*
 * Inflates the dialog_highlight_auto_unlock layout and collects nine of its child views into
 * public final fields. Two of these fields are nested bindings built from sub-views. The inflate
 * methods pass the new view to bind. bind looks up ids in a fixed order and wraps the
 * include_header and progressLoading views with their own binding classes as it reaches them. It
 * calls the private constructor only when every lookup has succeeded. The first missing id stops
 * the search and is reported in a NullPointerException.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kk.valtara.ext.view.AdContainerView;
import com.bralerix.app.view.CenterTextLayout;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class DialogHighlightAutoUnlockBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AdContainerView adContainer;

  @NonNull
  public final CenterTextLayout btnSaveAll;

  @NonNull
  public final CenterTextLayout btnTelsaVan;

  /**
   * A binding object, not a view. It is built by LayoutHighlightUnlockTopBinding.bind from the
   * view that carries R.id.include_header.
   */
  @NonNull
  public final LayoutHighlightUnlockTopBinding includeHeader;

  @NonNull
  public final LinearLayoutCompat llAvatar;

  @NonNull
  public final LinearLayoutCompat llBios;

  /**
   * Also a binding object, built by ItemDownloadProgressHeight32Binding.bind from the view under
   * R.id.progressLoading.
   */
  @NonNull
  public final ItemDownloadProgressHeight32Binding progressLoading;

  @NonNull
  public final AppCompatTextView tvAvatar;

  @NonNull
  public final AppCompatTextView tvBio;

  private DialogHighlightAutoUnlockBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AdContainerView adContainer, @NonNull CenterTextLayout btnSaveAll,
      @NonNull CenterTextLayout btnTelsaVan, @NonNull LayoutHighlightUnlockTopBinding includeHeader,
      @NonNull LinearLayoutCompat llAvatar, @NonNull LinearLayoutCompat llBios,
      @NonNull ItemDownloadProgressHeight32Binding progressLoading,
      @NonNull AppCompatTextView tvAvatar, @NonNull AppCompatTextView tvBio) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.btnSaveAll = btnSaveAll;
    this.btnTelsaVan = btnTelsaVan;
    this.includeHeader = includeHeader;
    this.llAvatar = llAvatar;
    this.llBios = llBios;
    this.progressLoading = progressLoading;
    this.tvAvatar = tvAvatar;
    this.tvBio = tvBio;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHighlightAutoUnlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHighlightAutoUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching so that bind sees the layout's own root. If
    // attachToParent is true, the parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.dialog_highlight_auto_unlock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHighlightAutoUnlockBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.adContainer;
      AdContainerView adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.btnSaveAll;
      CenterTextLayout btnSaveAll = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveAll == null) {
        break missingId;
      }

      id = R.id.btnTelsaVan;
      CenterTextLayout btnTelsaVan = ViewBindings.findChildViewById(rootView, id);
      if (btnTelsaVan == null) {
        break missingId;
      }

      id = R.id.include_header;
      // Fetched as a plain View because it is handed to the nested bind below. That nested bind
      // runs before llAvatar and the later ids are checked.
      View includeHeader = ViewBindings.findChildViewById(rootView, id);
      if (includeHeader == null) {
        break missingId;
      }
      LayoutHighlightUnlockTopBinding binding_includeHeader = LayoutHighlightUnlockTopBinding.bind(includeHeader);

      id = R.id.llAvatar;
      LinearLayoutCompat llAvatar = ViewBindings.findChildViewById(rootView, id);
      if (llAvatar == null) {
        break missingId;
      }

      id = R.id.llBios;
      LinearLayoutCompat llBios = ViewBindings.findChildViewById(rootView, id);
      if (llBios == null) {
        break missingId;
      }

      id = R.id.progressLoading;
      View progressLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressLoading == null) {
        break missingId;
      }
      // The second nested bind runs only after llAvatar and llBios were found, and before tvAvatar
      // and tvBio are looked up.
      ItemDownloadProgressHeight32Binding binding_progressLoading = ItemDownloadProgressHeight32Binding.bind(progressLoading);

      id = R.id.tvAvatar;
      AppCompatTextView tvAvatar = ViewBindings.findChildViewById(rootView, id);
      if (tvAvatar == null) {
        break missingId;
      }

      id = R.id.tvBio;
      AppCompatTextView tvBio = ViewBindings.findChildViewById(rootView, id);
      if (tvBio == null) {
        break missingId;
      }

      // If the layout's root is not a LinearLayoutCompat, this cast throws ClassCastException even
      // though every child was found.
      return new DialogHighlightAutoUnlockBinding((LinearLayoutCompat) rootView, adContainer,
          btnSaveAll, btnTelsaVan, binding_includeHeader, llAvatar, llBios, binding_progressLoading,
          tvAvatar, tvBio);
    }
    // For example, if llBios is missing, adContainer through llAvatar were found and the
    // include_header binding was already built, but all are discarded. The message then names
    // llBios.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
