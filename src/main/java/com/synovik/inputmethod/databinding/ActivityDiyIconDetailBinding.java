/*
 * Binds the views of the activity_diy_icon_detail layout to typed fields, which the screen reads
 * directly instead of calling findViewById. inflate builds the tree without attaching it,
 * optionally adds it to a parent, and passes the root to bind. bind resolves the children one by
 * one in a fixed order and builds the holder only if all of them exist. The first absent view ends
 * the search with a NullPointerException carrying its resource name. progressLoading is an
 * included layout, so it is wrapped in its own ItemDownloadProgressBinding before construction.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kk.valtara.ext.view.AdContainerView;
import com.bralerix.app.view.CenterTextLayout;
import com.bralerix.app.view.FakeStatusBarView;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.indicator.IndicatorView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class ActivityDiyIconDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdContainerView adContainer;

  @NonNull
  public final BannerViewPager bannerView;

  @NonNull
  public final AppCompatButton btnApply;

  @NonNull
  public final CenterTextLayout btnTelsaVan;

  @NonNull
  public final CenterTextLayout ctlSearch;

  @NonNull
  public final RelativeLayout flUnlockGroup;

  @NonNull
  public final IndicatorView indicatorView;

  @NonNull
  public final LinearLayout llUnlockContent;

  @NonNull
  public final CenterTextLayout llUnlockVip;

  /**
   * This is a nested binding for the included progress layout rather than a plain view. Its inner
   * views are reached through this object.
   */
  @NonNull
  public final ItemDownloadProgressBinding progressLoading;

  @NonNull
  public final RecyclerView rvApp;

  @NonNull
  public final RecyclerView rvZalleRio;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final FakeStatusBarView statusBarView;

  @NonNull
  public final TextView titleTV;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView tvGroupApp;

  @NonNull
  public final AppCompatTextView tvGroupFont;

  @NonNull
  public final TextView tvInstall;

  @NonNull
  public final AppCompatTextView tvUnlockTitle;

  /**
   * The field is typed only as View, because bind looks it up without a more specific class.
   */
  @NonNull
  public final View viewBgIndicator;

  private ActivityDiyIconDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull AdContainerView adContainer, @NonNull BannerViewPager bannerView,
      @NonNull AppCompatButton btnApply, @NonNull CenterTextLayout btnTelsaVan,
      @NonNull CenterTextLayout ctlSearch, @NonNull RelativeLayout flUnlockGroup,
      @NonNull IndicatorView indicatorView, @NonNull LinearLayout llUnlockContent,
      @NonNull CenterTextLayout llUnlockVip, @NonNull ItemDownloadProgressBinding progressLoading,
      @NonNull RecyclerView rvApp, @NonNull RecyclerView rvZalleRio,
      @NonNull NestedScrollView scrollView, @NonNull FakeStatusBarView statusBarView,
      @NonNull TextView titleTV, @NonNull Toolbar toolbar, @NonNull AppCompatTextView tvGroupApp,
      @NonNull AppCompatTextView tvGroupFont, @NonNull TextView tvInstall,
      @NonNull AppCompatTextView tvUnlockTitle, @NonNull View viewBgIndicator) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.bannerView = bannerView;
    this.btnApply = btnApply;
    this.btnTelsaVan = btnTelsaVan;
    this.ctlSearch = ctlSearch;
    this.flUnlockGroup = flUnlockGroup;
    this.indicatorView = indicatorView;
    this.llUnlockContent = llUnlockContent;
    this.llUnlockVip = llUnlockVip;
    this.progressLoading = progressLoading;
    this.rvApp = rvApp;
    this.rvZalleRio = rvZalleRio;
    this.scrollView = scrollView;
    this.statusBarView = statusBarView;
    this.titleTV = titleTV;
    this.toolbar = toolbar;
    this.tvGroupApp = tvGroupApp;
    this.tvGroupFont = tvGroupFont;
    this.tvInstall = tvInstall;
    this.tvUnlockTitle = tvUnlockTitle;
    this.viewBgIndicator = viewBgIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDiyIconDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload makes a standalone tree with no parent. The caller must put getRoot() into a
    // window or container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDiyIconDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always given false, so parent only supplies layout params and the tree is
    // never attached twice. Attaching happens just below. With attachToParent true and a null
    // parent, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_diy_icon_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDiyIconDetailBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Each lookup sets id before searching, so a break leaves id naming the view that failed.
    // Reaching the end of the block returns the binding. Any path that falls out of the block has
    // therefore hit a missing view.
    missingId: {
      id = R.id.adContainer;
      AdContainerView adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.bannerView;
      BannerViewPager bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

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

      id = R.id.ctlSearch;
      CenterTextLayout ctlSearch = ViewBindings.findChildViewById(rootView, id);
      if (ctlSearch == null) {
        break missingId;
      }

      id = R.id.flUnlockGroup;
      RelativeLayout flUnlockGroup = ViewBindings.findChildViewById(rootView, id);
      if (flUnlockGroup == null) {
        break missingId;
      }

      id = R.id.indicatorView;
      IndicatorView indicatorView = ViewBindings.findChildViewById(rootView, id);
      if (indicatorView == null) {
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
      // The included layout's root is fetched as a plain View first. It is only turned into a
      // binding after the null check, so an absent include is reported under progressLoading's id.
      View progressLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressLoading == null) {
        break missingId;
      }
      // The nested bind checks the included layout's own children. A failure inside it is raised
      // by that binding, not by the labeled block here.
      ItemDownloadProgressBinding binding_progressLoading = ItemDownloadProgressBinding.bind(progressLoading);

      id = R.id.rvApp;
      RecyclerView rvApp = ViewBindings.findChildViewById(rootView, id);
      if (rvApp == null) {
        break missingId;
      }

      id = R.id.rvZalleRio;
      RecyclerView rvZalleRio = ViewBindings.findChildViewById(rootView, id);
      if (rvZalleRio == null) {
        break missingId;
      }

      // This id comes from a library's R class rather than the app's own. The layout must
      // therefore use that same id for the scroll view to be found.
      id = com.gyf.immersionbar.R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.statusBarView;
      FakeStatusBarView statusBarView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarView == null) {
        break missingId;
      }

      id = R.id.titleTV;
      TextView titleTV = ViewBindings.findChildViewById(rootView, id);
      if (titleTV == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvGroupApp;
      AppCompatTextView tvGroupApp = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupApp == null) {
        break missingId;
      }

      id = R.id.tvGroupFont;
      AppCompatTextView tvGroupFont = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupFont == null) {
        break missingId;
      }

      id = R.id.tvInstall;
      TextView tvInstall = ViewBindings.findChildViewById(rootView, id);
      if (tvInstall == null) {
        break missingId;
      }

      id = R.id.tvUnlockTitle;
      AppCompatTextView tvUnlockTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlockTitle == null) {
        break missingId;
      }

      id = R.id.viewBgIndicator;
      View viewBgIndicator = ViewBindings.findChildViewById(rootView, id);
      if (viewBgIndicator == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout. Any other root type throws
      // ClassCastException here, even though every child was found.
      return new ActivityDiyIconDetailBinding((ConstraintLayout) rootView, adContainer, bannerView,
          btnApply, btnTelsaVan, ctlSearch, flUnlockGroup, indicatorView, llUnlockContent,
          llUnlockVip, binding_progressLoading, rvApp, rvZalleRio, scrollView, statusBarView,
          titleTV, toolbar, tvGroupApp, tvGroupFont, tvInstall, tvUnlockTitle, viewBgIndicator);
    }
    // Converts the numeric id of the first missing view into its full resource name. For example,
    // if tvInstall were absent, the exception message would end with that id's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
