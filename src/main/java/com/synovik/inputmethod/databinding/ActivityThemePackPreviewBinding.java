/*
 * Wraps the views of the theme pack preview layout in typed, non-null fields. The two inflate
 * methods inflate the layout, optionally add it to a parent, and hand the root to bind. bind looks
 * up every required child by ID in a fixed order. It builds an instance only when all of them are
 * found, and otherwise throws naming the first ID that was missing. Callers read the views through
 * the public final fields and the root through getRoot; nothing here holds state beyond those
 * references.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kk.valtara.ext.view.AdContainerView;
import com.bralerix.app.view.CenterTextLayout;
import com.bralerix.app.view.FakeStatusBarView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Immutable holder: every field is assigned once in the private constructor, and the only path to
 * that constructor runs through bind.
 */
public final class ActivityThemePackPreviewBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. bind casts whatever view it receives to
   * ConstraintLayout, so the layout's root must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdContainerView adContainer;

  @NonNull
  public final CenterTextLayout btnDownload;

  @NonNull
  public final ConstraintLayout clPreviewHome;

  @NonNull
  public final AppCompatImageView closeIV;

  @NonNull
  public final AppCompatTextView designerTV;

  @NonNull
  public final View downloadView;

  /**
   * A ConstraintLayout Group, so toggling its visibility affects all the views it references
   * together rather than one child.
   */
  @NonNull
  public final Group downloadingGroup;

  @NonNull
  public final AppCompatTextView downloadingTV;

  @NonNull
  public final ConstraintLayout flPreviewLock;

  @NonNull
  public final FrameLayout flPreviewSuperTheme;

  @NonNull
  public final AppCompatImageView infoIV;

  @NonNull
  public final LinearLayoutCompat infoLayout;

  @NonNull
  public final AppCompatImageView ivPreviewHome;

  @NonNull
  public final AppCompatImageView ivPreviewLock;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final AppCompatImageView previewIV;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FrameLayout reportLayout;

  /**
   * statusBarView, statusHome and statusLock share the FakeStatusBarView type but are separate
   * views with separate IDs, each looked up on its own in bind.
   */
  @NonNull
  public final FakeStatusBarView statusBarView;

  @NonNull
  public final FakeStatusBarView statusHome;

  @NonNull
  public final FakeStatusBarView statusLock;

  @NonNull
  public final AppCompatTextView titleTV;

  @NonNull
  public final AppCompatTextView tvInstall;

  @NonNull
  public final AppCompatTextView tvUnlock;

  /**
   * Private so that no instance can exist with a null view: bind calls it only after each lookup
   * has returned non-null.
   */
  private ActivityThemePackPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AdContainerView adContainer, @NonNull CenterTextLayout btnDownload,
      @NonNull ConstraintLayout clPreviewHome, @NonNull AppCompatImageView closeIV,
      @NonNull AppCompatTextView designerTV, @NonNull View downloadView,
      @NonNull Group downloadingGroup, @NonNull AppCompatTextView downloadingTV,
      @NonNull ConstraintLayout flPreviewLock, @NonNull FrameLayout flPreviewSuperTheme,
      @NonNull AppCompatImageView infoIV, @NonNull LinearLayoutCompat infoLayout,
      @NonNull AppCompatImageView ivPreviewHome, @NonNull AppCompatImageView ivPreviewLock,
      @NonNull ProgressBar loadingBar, @NonNull AppCompatImageView previewIV,
      @NonNull ProgressBar progressBar, @NonNull FrameLayout reportLayout,
      @NonNull FakeStatusBarView statusBarView, @NonNull FakeStatusBarView statusHome,
      @NonNull FakeStatusBarView statusLock, @NonNull AppCompatTextView titleTV,
      @NonNull AppCompatTextView tvInstall, @NonNull AppCompatTextView tvUnlock) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.btnDownload = btnDownload;
    this.clPreviewHome = clPreviewHome;
    this.closeIV = closeIV;
    this.designerTV = designerTV;
    this.downloadView = downloadView;
    this.downloadingGroup = downloadingGroup;
    this.downloadingTV = downloadingTV;
    this.flPreviewLock = flPreviewLock;
    this.flPreviewSuperTheme = flPreviewSuperTheme;
    this.infoIV = infoIV;
    this.infoLayout = infoLayout;
    this.ivPreviewHome = ivPreviewHome;
    this.ivPreviewLock = ivPreviewLock;
    this.loadingBar = loadingBar;
    this.previewIV = previewIV;
    this.progressBar = progressBar;
    this.reportLayout = reportLayout;
    this.statusBarView = statusBarView;
    this.statusHome = statusHome;
    this.statusLock = statusLock;
    this.titleTV = titleTV;
    this.tvInstall = tvInstall;
    this.tvUnlock = tvUnlock;
  }

  /**
   * Returns the same view that was passed to bind, not a copy or a new lookup.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root's XML layout parameters are not resolved against any container
   * and the view is not attached.
   */
  @NonNull
  public static ActivityThemePackPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityThemePackPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here, so the inflater returns the inflated root itself rather than the
    // parent. The parent, when given, is still used to build the root's layout parameters.
    View root = inflater.inflate(R.layout.activity_theme_pack_preview, parent, false);
    // Attaching is done by hand after inflation. A true flag therefore requires a non-null parent,
    // or addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails fast instead of returning a partial binding: the views are searched below rootView, not
   * rootView itself, and one absent ID aborts the whole bind.
   */
  @NonNull
  public static ActivityThemePackPreviewBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block and updated before each lookup, so after a break it still
    // holds the ID that failed and the exception can name it.
    int id;
    // Any null lookup breaks out of this block, skipping the return and falling through to the
    // throw. Normal exit from the block happens only through the return.
    missingId: {
      // Lookups run in field order, so when several views are missing only the first, adContainer
      // before btnDownload and so on, is reported.
      id = R.id.adContainer;
      AdContainerView adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.btnDownload;
      CenterTextLayout btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.clPreviewHome;
      ConstraintLayout clPreviewHome = ViewBindings.findChildViewById(rootView, id);
      if (clPreviewHome == null) {
        break missingId;
      }

      id = R.id.closeIV;
      AppCompatImageView closeIV = ViewBindings.findChildViewById(rootView, id);
      if (closeIV == null) {
        break missingId;
      }

      id = R.id.designerTV;
      AppCompatTextView designerTV = ViewBindings.findChildViewById(rootView, id);
      if (designerTV == null) {
        break missingId;
      }

      id = R.id.downloadView;
      View downloadView = ViewBindings.findChildViewById(rootView, id);
      if (downloadView == null) {
        break missingId;
      }

      id = R.id.downloadingGroup;
      Group downloadingGroup = ViewBindings.findChildViewById(rootView, id);
      if (downloadingGroup == null) {
        break missingId;
      }

      id = R.id.downloadingTV;
      AppCompatTextView downloadingTV = ViewBindings.findChildViewById(rootView, id);
      if (downloadingTV == null) {
        break missingId;
      }

      id = R.id.flPreviewLock;
      ConstraintLayout flPreviewLock = ViewBindings.findChildViewById(rootView, id);
      if (flPreviewLock == null) {
        break missingId;
      }

      id = R.id.flPreviewSuperTheme;
      FrameLayout flPreviewSuperTheme = ViewBindings.findChildViewById(rootView, id);
      if (flPreviewSuperTheme == null) {
        break missingId;
      }

      id = R.id.infoIV;
      AppCompatImageView infoIV = ViewBindings.findChildViewById(rootView, id);
      if (infoIV == null) {
        break missingId;
      }

      id = R.id.infoLayout;
      LinearLayoutCompat infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.ivPreviewHome;
      AppCompatImageView ivPreviewHome = ViewBindings.findChildViewById(rootView, id);
      if (ivPreviewHome == null) {
        break missingId;
      }

      id = R.id.ivPreviewLock;
      AppCompatImageView ivPreviewLock = ViewBindings.findChildViewById(rootView, id);
      if (ivPreviewLock == null) {
        break missingId;
      }

      id = R.id.loadingBar;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.previewIV;
      AppCompatImageView previewIV = ViewBindings.findChildViewById(rootView, id);
      if (previewIV == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.reportLayout;
      FrameLayout reportLayout = ViewBindings.findChildViewById(rootView, id);
      if (reportLayout == null) {
        break missingId;
      }

      id = R.id.statusBarView;
      FakeStatusBarView statusBarView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarView == null) {
        break missingId;
      }

      id = R.id.statusHome;
      FakeStatusBarView statusHome = ViewBindings.findChildViewById(rootView, id);
      if (statusHome == null) {
        break missingId;
      }

      id = R.id.statusLock;
      FakeStatusBarView statusLock = ViewBindings.findChildViewById(rootView, id);
      if (statusLock == null) {
        break missingId;
      }

      id = R.id.titleTV;
      AppCompatTextView titleTV = ViewBindings.findChildViewById(rootView, id);
      if (titleTV == null) {
        break missingId;
      }

      id = R.id.tvInstall;
      AppCompatTextView tvInstall = ViewBindings.findChildViewById(rootView, id);
      if (tvInstall == null) {
        break missingId;
      }

      id = R.id.tvUnlock;
      AppCompatTextView tvUnlock = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlock == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens only after all the lookups succeed. A root of another
      // type therefore fails with ClassCastException rather than the missing-ID exception.
      return new ActivityThemePackPreviewBinding((ConstraintLayout) rootView, adContainer,
          btnDownload, clPreviewHome, closeIV, designerTV, downloadView, downloadingGroup,
          downloadingTV, flPreviewLock, flPreviewSuperTheme, infoIV, infoLayout, ivPreviewHome,
          ivPreviewLock, loadingBar, previewIV, progressBar, reportLayout, statusBarView,
          statusHome, statusLock, titleTV, tvInstall, tvUnlock);
    }
    // getResourceName yields the full package:type/entry form. For example, a missing tvUnlock
    // gives "Missing required view with ID: " followed by the app package, ":id/tvUnlock".
    String missingId = rootView.getResources().getResourceName(id);
    // concat never sees a null here, because getResourceName either returns a name or throws for
    // an unknown ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
