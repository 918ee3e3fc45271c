/*
 * Wraps the inflated font screen layout and holds a typed reference to each required child view,
 * so callers need no lookups of their own. Both inflate overloads end in bind, and bind is the
 * only caller of the private constructor. bind looks up sixteen children in a fixed order and
 * throws on the first one that is absent, so a returned binding never holds a null view. Every
 * field is final, so nothing changes after construction.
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
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.bralerix.app.ui.coolfonts.ZalleRioTimeLayout;
import com.bralerix.app.view.FakeStatusBarView;
import com.bralerix.app.view.StatusPageView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * The layout root must be a ConstraintLayout, because bind casts the view passed in to that type.
 */
public final class FragmentFontBinding implements ViewBinding {
  /**
   * Same object as the public rootView field below: both come from casting the one view passed to
   * bind, and this one backs getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ConstraintLayout clSubscribeNew;

  @NonNull
  public final FloatingActionButton fbDiyZalleRio;

  @NonNull
  public final FloatingActionButton fbRecommend;

  @NonNull
  public final AppCompatImageView ivMine;

  @NonNull
  public final AppCompatImageView ivSubscribe;

  @NonNull
  public final AppCompatImageView ivVipMail;

  @NonNull
  public final AppCompatImageView ivVoucher;

  @NonNull
  public final StatusPageView pageStatus;

  /**
   * The layout root itself, taken from the cast in bind rather than from a child lookup.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FakeStatusBarView statusBarView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final FrameLayout tabLayoutContainer;

  @NonNull
  public final ZalleRioTimeLayout timeLayout;

  @NonNull
  public final AppCompatImageView tvTitle;

  @NonNull
  public final AppCompatTextView tvVoucher;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentFontBinding(@NonNull ConstraintLayout rootView_, @NonNull AppBarLayout appBarLayout,
      @NonNull ConstraintLayout clSubscribeNew, @NonNull FloatingActionButton fbDiyZalleRio,
      @NonNull FloatingActionButton fbRecommend, @NonNull AppCompatImageView ivMine,
      @NonNull AppCompatImageView ivSubscribe, @NonNull AppCompatImageView ivVipMail,
      @NonNull AppCompatImageView ivVoucher, @NonNull StatusPageView pageStatus,
      @NonNull ConstraintLayout rootView, @NonNull FakeStatusBarView statusBarView,
      @NonNull TabLayout tabLayout, @NonNull FrameLayout tabLayoutContainer,
      @NonNull ZalleRioTimeLayout timeLayout, @NonNull AppCompatImageView tvTitle,
      @NonNull AppCompatTextView tvVoucher, @NonNull ViewPager2 viewPager) {
    this.rootView_ = rootView_;
    this.appBarLayout = appBarLayout;
    this.clSubscribeNew = clSubscribeNew;
    this.fbDiyZalleRio = fbDiyZalleRio;
    this.fbRecommend = fbRecommend;
    this.ivMine = ivMine;
    this.ivSubscribe = ivSubscribe;
    this.ivVipMail = ivVipMail;
    this.ivVoucher = ivVoucher;
    this.pageStatus = pageStatus;
    this.rootView = rootView;
    this.statusBarView = statusBarView;
    this.tabLayout = tabLayout;
    this.tabLayoutContainer = tabLayoutContainer;
    this.timeLayout = timeLayout;
    this.tvTitle = tvTitle;
    this.tvVoucher = tvVoucher;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  /**
   * With a null parent, the root's XML layout params are not resolved against any container, and
   * the view is left detached.
   */
  @NonNull
  public static FragmentFontBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Hands parent to the inflater only so it can build matching layout params, always with
   * attachToRoot false, and then adds the view itself. When attachToParent is true, parent must be
   * non-null or addView throws a NullPointerException.
   */
  @NonNull
  public static FragmentFontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_font, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves every required child under rootView in a fixed order and returns a binding only when
   * all are present. If several are absent, only the first in lookup order is reported.
   */
  @NonNull
  public static FragmentFontBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // A break out of this labeled block skips the return and lands on the error path, with id
    // still holding the ID that failed.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.clSubscribeNew;
      ConstraintLayout clSubscribeNew = ViewBindings.findChildViewById(rootView, id);
      if (clSubscribeNew == null) {
        break missingId;
      }

      id = R.id.fbDiyZalleRio;
      FloatingActionButton fbDiyZalleRio = ViewBindings.findChildViewById(rootView, id);
      if (fbDiyZalleRio == null) {
        break missingId;
      }

      id = R.id.fbRecommend;
      FloatingActionButton fbRecommend = ViewBindings.findChildViewById(rootView, id);
      if (fbRecommend == null) {
        break missingId;
      }

      id = R.id.ivMine;
      AppCompatImageView ivMine = ViewBindings.findChildViewById(rootView, id);
      if (ivMine == null) {
        break missingId;
      }

      id = R.id.ivSubscribe;
      AppCompatImageView ivSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (ivSubscribe == null) {
        break missingId;
      }

      // The field is ivVipMail but the resource is iv_vip_mail, so a failure here is reported with
      // the underscore name, ending in id/iv_vip_mail.
      id = R.id.iv_vip_mail;
      AppCompatImageView ivVipMail = ViewBindings.findChildViewById(rootView, id);
      if (ivVipMail == null) {
        break missingId;
      }

      id = R.id.ivVoucher;
      AppCompatImageView ivVoucher = ViewBindings.findChildViewById(rootView, id);
      if (ivVoucher == null) {
        break missingId;
      }

      id = R.id.pageStatus;
      StatusPageView pageStatus = ViewBindings.findChildViewById(rootView, id);
      if (pageStatus == null) {
        break missingId;
      }

      // The root is cast here, after the first nine lookups. A root of another type throws
      // ClassCastException at this point rather than a missing-view message, even if later views
      // are also absent.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.statusBarView;
      FakeStatusBarView statusBarView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarView == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tabLayoutContainer;
      FrameLayout tabLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutContainer == null) {
        break missingId;
      }

      id = R.id.timeLayout;
      ZalleRioTimeLayout timeLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeLayout == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatImageView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvVoucher;
      AppCompatTextView tvVoucher = ViewBindings.findChildViewById(rootView, id);
      if (tvVoucher == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned non-null.
      return new FragmentFontBinding((ConstraintLayout) rootView, appBarLayout, clSubscribeNew,
          fbDiyZalleRio, fbRecommend, ivMine, ivSubscribe, ivVipMail, ivVoucher, pageStatus,
          rootLayout, statusBarView, tabLayout, tabLayoutContainer, timeLayout, tvTitle, tvVoucher,
          viewPager);
    }
    // getResourceName gives the full package:type/entry name. If tabLayout and viewPager are both
    // absent, the message ends in id/tabLayout, the earlier of the two in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked NullPointerException, so callers are not forced to catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
