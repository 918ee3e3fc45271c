/*
 * Holds typed references to the views of the app_settings_activity layout: a LinearLayout root
 * carrying a toolbar, a status bar view, a version label and a set of text-view buttons. Both
 * inflate overloads inflate the layout without attaching and then call bind; the three-argument
 * one adds the root to parent only when asked. bind resolves each required view by id in a fixed
 * order and breaks out on the first missing one. It then throws a NullPointerException with that
 * id's resource name, so a returned binding never holds null fields.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.app.view.FakeStatusBarView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class AppSettingsActivityBinding implements ViewBinding {
  /**
   * Stored as a LinearLayout because bind casts the passed root to that type; getRoot returns it
   * without any further cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView btnDictionary;

  @NonNull
  public final AppCompatTextView btnFeedback;

  @NonNull
  public final AppCompatTextView btnGdpr;

  @NonNull
  public final AppCompatTextView btnLanguage;

  @NonNull
  public final AppCompatTextView btnPreference;

  @NonNull
  public final AppCompatTextView btnPrivacy;

  @NonNull
  public final AppCompatTextView btnRateUs;

  @NonNull
  public final AppCompatTextView btnSubscribeManager;

  @NonNull
  public final AppCompatTextView btnTermsOfService;

  @NonNull
  public final AppCompatTextView btnTestAdmobInterceptor;

  @NonNull
  public final AppCompatTextView btnTestApplovin;

  @NonNull
  public final AppCompatTextView btnUpdate;

  @NonNull
  public final AppCompatTextView btnUseGuid;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView name;

  @NonNull
  public final FakeStatusBarView statusBarView;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final AppCompatTextView tvVersion;

  private AppSettingsActivityBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView btnDictionary, @NonNull AppCompatTextView btnFeedback,
      @NonNull AppCompatTextView btnGdpr, @NonNull AppCompatTextView btnLanguage,
      @NonNull AppCompatTextView btnPreference, @NonNull AppCompatTextView btnPrivacy,
      @NonNull AppCompatTextView btnRateUs, @NonNull AppCompatTextView btnSubscribeManager,
      @NonNull AppCompatTextView btnTermsOfService,
      @NonNull AppCompatTextView btnTestAdmobInterceptor, @NonNull AppCompatTextView btnTestApplovin,
      @NonNull AppCompatTextView btnUpdate, @NonNull AppCompatTextView btnUseGuid,
      @NonNull ImageView ivBack, @NonNull TextView name, @NonNull FakeStatusBarView statusBarView,
      @NonNull RelativeLayout toolbar, @NonNull AppCompatTextView tvVersion) {
    this.rootView = rootView;
    this.btnDictionary = btnDictionary;
    this.btnFeedback = btnFeedback;
    this.btnGdpr = btnGdpr;
    this.btnLanguage = btnLanguage;
    this.btnPreference = btnPreference;
    this.btnPrivacy = btnPrivacy;
    this.btnRateUs = btnRateUs;
    this.btnSubscribeManager = btnSubscribeManager;
    this.btnTermsOfService = btnTermsOfService;
    this.btnTestAdmobInterceptor = btnTestAdmobInterceptor;
    this.btnTestApplovin = btnTestApplovin;
    this.btnUpdate = btnUpdate;
    this.btnUseGuid = btnUseGuid;
    this.ivBack = ivBack;
    this.name = name;
    this.statusBarView = statusBarView;
    this.toolbar = toolbar;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppSettingsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the root's XML layout params are not resolved
    // against a parent, and the caller must add getRoot to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppSettingsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view manually keeps the returned view the
    // layout's own LinearLayout, which bind then casts; with true, inflate would return parent
    // instead. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.app_settings_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppSettingsActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A break leaves id on the view that failed; all eighteen views must be found for control to
    // reach the constructor.
    missingId: {
      id = R.id.btnDictionary;
      AppCompatTextView btnDictionary = ViewBindings.findChildViewById(rootView, id);
      if (btnDictionary == null) {
        break missingId;
      }

      id = R.id.btnFeedback;
      AppCompatTextView btnFeedback = ViewBindings.findChildViewById(rootView, id);
      if (btnFeedback == null) {
        break missingId;
      }

      id = R.id.btnGdpr;
      AppCompatTextView btnGdpr = ViewBindings.findChildViewById(rootView, id);
      if (btnGdpr == null) {
        break missingId;
      }

      id = R.id.btnLanguage;
      AppCompatTextView btnLanguage = ViewBindings.findChildViewById(rootView, id);
      if (btnLanguage == null) {
        break missingId;
      }

      id = R.id.btnPreference;
      AppCompatTextView btnPreference = ViewBindings.findChildViewById(rootView, id);
      if (btnPreference == null) {
        break missingId;
      }

      id = R.id.btnPrivacy;
      AppCompatTextView btnPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (btnPrivacy == null) {
        break missingId;
      }

      id = R.id.btnRateUs;
      AppCompatTextView btnRateUs = ViewBindings.findChildViewById(rootView, id);
      if (btnRateUs == null) {
        break missingId;
      }

      id = R.id.btnSubscribeManager;
      AppCompatTextView btnSubscribeManager = ViewBindings.findChildViewById(rootView, id);
      if (btnSubscribeManager == null) {
        break missingId;
      }

      id = R.id.btnTermsOfService;
      AppCompatTextView btnTermsOfService = ViewBindings.findChildViewById(rootView, id);
      if (btnTermsOfService == null) {
        break missingId;
      }

      id = R.id.btnTestAdmobInterceptor;
      AppCompatTextView btnTestAdmobInterceptor = ViewBindings.findChildViewById(rootView, id);
      if (btnTestAdmobInterceptor == null) {
        break missingId;
      }

      id = R.id.btnTestApplovin;
      AppCompatTextView btnTestApplovin = ViewBindings.findChildViewById(rootView, id);
      if (btnTestApplovin == null) {
        break missingId;
      }

      id = R.id.btnUpdate;
      AppCompatTextView btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.btnUseGuid;
      AppCompatTextView btnUseGuid = ViewBindings.findChildViewById(rootView, id);
      if (btnUseGuid == null) {
        break missingId;
      }

      // The resource id here is iv_back while the variable and field are ivBack, so a missing-view
      // error shows iv_back, and renaming one does not rename the other.
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.statusBarView;
      FakeStatusBarView statusBarView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvVersion;
      AppCompatTextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // The cast fails with a ClassCastException if bind is given a root of another type. Many
      // adjacent parameters share the AppCompatTextView type, so a swapped argument here would
      // still compile but assign the wrong view to a field.
      return new AppSettingsActivityBinding((LinearLayout) rootView, btnDictionary, btnFeedback,
          btnGdpr, btnLanguage, btnPreference, btnPrivacy, btnRateUs, btnSubscribeManager,
          btnTermsOfService, btnTestAdmobInterceptor, btnTestApplovin, btnUpdate, btnUseGuid, ivBack,
          name, statusBarView, toolbar, tvVersion);
    }
    // With btnGdpr and tvVersion both missing, the break happens at btnGdpr, so the message
    // reports only that id in getResourceName's package:type/entry form, and tvVersion is never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
