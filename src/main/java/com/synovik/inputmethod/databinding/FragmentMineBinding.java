/*
 * Binds the fragment_mine layout to typed, final references for thirteen child views under a
 * ConstraintLayout root. Callers can use an inflate overload, which inflates the layout and passes
 * its root to bind, or they can call bind on a root that was inflated elsewhere. bind looks up the
 * children by id in a fixed order and builds the object only when all of them are found. Otherwise
 * it reports the first missing id by resource name in a NullPointerException. The root type is
 * checked by a cast only after every lookup has succeeded.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.bralerix.app.view.FakeStatusBarView;
import com.bralerix.widget.RatioCardView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class FragmentMineBinding implements ViewBinding {
  /**
   * This is the layout root, which getRoot returns. Unlike the slide bindings, no other field here
   * refers to it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final AppCompatTextView btnMyDownload;

  @NonNull
  public final AppCompatImageView imgToolbarConfirm;

  @NonNull
  public final AppCompatImageView imgToolbarDelete;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final ViewPager2 pagerDownload;

  @NonNull
  public final AppCompatImageView settingsIV;

  @NonNull
  public final FakeStatusBarView statusBarView;

  @NonNull
  public final TabLayout tabDownload;

  @NonNull
  public final FrameLayout toolbarView;

  @NonNull
  public final AppCompatTextView tvToolbarTitle;

  @NonNull
  public final RatioCardView vipCard;

  /**
   * Only bind calls this private constructor, after all thirteen lookups have returned views.
   */
  private FragmentMineBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adContainer, @NonNull AppBarLayout appBarLayout,
      @NonNull AppCompatTextView btnMyDownload, @NonNull AppCompatImageView imgToolbarConfirm,
      @NonNull AppCompatImageView imgToolbarDelete, @NonNull AppCompatImageView ivBack,
      @NonNull ViewPager2 pagerDownload, @NonNull AppCompatImageView settingsIV,
      @NonNull FakeStatusBarView statusBarView, @NonNull TabLayout tabDownload,
      @NonNull FrameLayout toolbarView, @NonNull AppCompatTextView tvToolbarTitle,
      @NonNull RatioCardView vipCard) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.appBarLayout = appBarLayout;
    this.btnMyDownload = btnMyDownload;
    this.imgToolbarConfirm = imgToolbarConfirm;
    this.imgToolbarDelete = imgToolbarDelete;
    this.ivBack = ivBack;
    this.pagerDownload = pagerDownload;
    this.settingsIV = settingsIV;
    this.statusBarView = statusBarView;
    this.tabDownload = tabDownload;
    this.toolbarView = toolbarView;
    this.tvToolbarTitle = tvToolbarTitle;
    this.vipCard = vipCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no container layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout root for bind. Any attaching is
    // done separately below.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    // Passing true with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    // Each step stores its id before the lookup. For example, if both ivBack and vipCard are
    // absent, the loop breaks at ivBack, and the message names ivBack.
    missingId: {
      id = R.id.adContainer;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.btnMyDownload;
      AppCompatTextView btnMyDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnMyDownload == null) {
        break missingId;
      }

      id = R.id.imgToolbarConfirm;
      AppCompatImageView imgToolbarConfirm = ViewBindings.findChildViewById(rootView, id);
      if (imgToolbarConfirm == null) {
        break missingId;
      }

      id = R.id.imgToolbarDelete;
      AppCompatImageView imgToolbarDelete = ViewBindings.findChildViewById(rootView, id);
      if (imgToolbarDelete == null) {
        break missingId;
      }

      id = R.id.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.pagerDownload;
      ViewPager2 pagerDownload = ViewBindings.findChildViewById(rootView, id);
      if (pagerDownload == null) {
        break missingId;
      }

      id = R.id.settingsIV;
      AppCompatImageView settingsIV = ViewBindings.findChildViewById(rootView, id);
      if (settingsIV == null) {
        break missingId;
      }

      id = R.id.statusBarView;
      FakeStatusBarView statusBarView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarView == null) {
        break missingId;
      }

      id = R.id.tabDownload;
      TabLayout tabDownload = ViewBindings.findChildViewById(rootView, id);
      if (tabDownload == null) {
        break missingId;
      }

      id = R.id.toolbarView;
      FrameLayout toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }

      id = R.id.tvToolbarTitle;
      AppCompatTextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      id = R.id.vipCard;
      RatioCardView vipCard = ViewBindings.findChildViewById(rootView, id);
      if (vipCard == null) {
        break missingId;
      }

      // The root is cast only here, after all thirteen lookups have succeeded. A missing child is
      // therefore reported before a wrong root type could raise ClassCastException.
      return new FragmentMineBinding((ConstraintLayout) rootView, adContainer, appBarLayout,
          btnMyDownload, imgToolbarConfirm, imgToolbarDelete, ivBack, pagerDownload, settingsIV,
          statusBarView, tabDownload, toolbarView, tvToolbarTitle, vipCard);
    }
    // Converts the stored numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
