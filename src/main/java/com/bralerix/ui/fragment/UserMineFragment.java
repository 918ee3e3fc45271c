/*
 * Builds the user settings page. It inflates the layout, binds the views, wires the click
 * listeners that launch other screens, fills a four-column grid of setting tiles and registers on
 * the default EventBus for logout messages. Lifecycle callbacks drive the rest: onResume hides the
 * account views and dismisses the progress dialog, onUserVisibleChanged logs a show event and may
 * play a one-time wobble guide on the liked-themes entry, and onDestroy releases the dialog and
 * unregisters. The two animator fields and mHasQuestionnaireAnim are shared between
 * startQuestionnaireAnim and onUserVisibleChanged, so the liked-themes guide is skipped while the
 * questionnaire flag is set, and hiding the page cancels both animations.
 */
package com.bralerix.ui.fragment;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.bralerix.ui.BaseFragment;
import com.bralerix.ui.FeedbackActivity;
import com.bralerix.ui.LanguageChooserActivity;
import com.bralerix.ui.LikedThemesActivity;
import com.bralerix.ui.MyDownloadsActivity;
import com.bralerix.ui.SettingsActivity;
import com.bralerix.ui.WebViewActivity;
import com.bralerix.ui.adapter.SettingsAdapter;
import com.bralerix.ui.adapter.SettingsItem;
import com.bralerix.widget.CacheCleanTask;
import com.bralerix.widget.NoneScrollGridLayoutManager;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import user.online.UserOnlineManager;
import base.AppContextHolder;
import app.common.Analytics;
import app.common.SetupWizardManager;
import dialog.AppDialog;
import dialog.DialogButton;
import app.event2.EventMessage;
import drametec.LikeGuideState;
import app.keyboard.onehand.PopupManager;
import prefs.FlagStore;
import app.subtype.FeatureGate;
import theme.BaseTheme;
import theme.ThemeManager;
import textutil.InputMethodUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserMineFragment extends BaseFragment {
    private static final String TAG = "UserMineFragment";

    /**
     * Request code checked in onRequestPermissionsResult; the image cache is cleaned only when a
     * result with this code grants every permission it asked for.
     */
    private static final int REQUEST_CODE_PERMISSIONS_GET_WRITE_EXTERNAL_STORAGE = 2;

    private TextView mNameView;
    private View mHeaderView;
    private View mBtnSignout;
    private ImageView mIndicatorView;
    private View mDescribeView;
    private View mReddotView;
    /**
     * Created once in bindView and reused by onActivityResult; onDestroy dismisses it and drops
     * the reference so the dialog window does not outlive the fragment.
     */
    private ProgressDialog mProgressDialog;
    private RecyclerView mRvSettings;
    private View mTvSettingTitle;
    private View mLlDownloadNew;
    private View mLikedThemesLayout;
    private View mManagementLayout;
    private AppCompatTextView mTvLoginNumberOfDays;
    private LinearLayout mLlQuestionnaire;
    private FrameLayout flSettingContainer;
    private View mRootView;
    private ObjectAnimator mQuestionnaireAnimator;
    private ObjectAnimator mMyCollectionsEntryAnimator;
    /**
     * Set by startQuestionnaireAnim and cleared whenever the page becomes invisible; while true,
     * the liked-themes guide animation is not started.
     */
    private boolean mHasQuestionnaireAnim;

    private boolean checkToken = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment framework attaches the returned
        // view itself. Every later findViewById goes through mRootView, so bindView must run after
        // this line, and initViewActions and initSettings must run after bindView because they use
        // the bound fields.
        mRootView = inflater.inflate(R.layout.fragment_user_mine, container, false);
        bindView();
        initViewActions();
        initSettings();
        // onCreateView can run again on the same instance when its view is recreated, but
        // unregister happens only in onDestroy; EventBus throws on a second register of the same
        // subscriber, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return mRootView;
    }

    @Override
    public String getPageName() {
        return "SETTINGS";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
        // Unregistering here, not in onDestroyView, keeps logout events flowing for as long as the
        // fragment instance exists, matching the guarded register in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    private void setLoginView() {
        mBtnSignout.setOnClickListener(v -> {
            showLogoutDialog();
        });
    }

    private void bindView() {
        mHeaderView = mRootView.findViewById(R.id.header);
        mNameView = mRootView.findViewById(R.id.name);
        mBtnSignout = mRootView.findViewById(R.id.btn_login_out);
        mIndicatorView = mRootView.findViewById(R.id.nav_header_option);
        mRvSettings = mRootView.findViewById(R.id.rv_settings);
        mTvSettingTitle = mRootView.findViewById(R.id.tv_setting_title);
        mLlDownloadNew = mRootView.findViewById(R.id.ll_download_new);
        mLikedThemesLayout = mRootView.findViewById(R.id.ll_like);
        mManagementLayout = mRootView.findViewById(R.id.ll_management);
        mDescribeView = mRootView.findViewById(R.id.describe);
        mTvLoginNumberOfDays = mRootView.findViewById(R.id.tv_login_number_of_days);
        mReddotView = mRootView.findViewById(R.id.reddot);
        mLlQuestionnaire = mRootView.findViewById(R.id.ll_questionnaire);
        flSettingContainer = mRootView.findViewById(R.id.container);
        AppCompatImageView ivLiked = mRootView.findViewById(R.id.iv_liked_themes);
        // The drawable is wrapped so the white tint applies through DrawableCompat on all API
        // levels; the wrapper is set back on the view because the tint lives on the wrapper, not
        // on the original drawable.
        Drawable wrappedDrawable = DrawableCompat.wrap(ivLiked.getDrawable());
        DrawableCompat.setTint(wrappedDrawable, ContextCompat.getColor(ivLiked.getContext(), R.color.white));
        ivLiked.setImageDrawable(wrappedDrawable);

        // Needs a non-null activity when onCreateView runs; the message is set again in onResume
        // so it follows the current resources.
        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setMessage(getString(R.string.login_dialog_loading));
        mManagementLayout.setVisibility(View.VISIBLE);
    }

    private void initViewActions() {
        // Hidden from the start; startQuestionnaireAnim only rotates this layout and never makes
        // it visible.
        mLlQuestionnaire.setVisibility(View.GONE);
        initNavigation();

        mLlDownloadNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(MyDownloadsActivity.newIntent(getActivity()));
            }
        });

        mLikedThemesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click can arrive after the fragment is detached, when getActivity returns
                // null; returning early avoids building an Intent without a context.
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                startActivity(new Intent(activity, LikedThemesActivity.class));
                Analytics.getInstance().logEvent("liked_click", 2);
                // Recording the click stops onUserVisibleChanged from playing the wobble guide on
                // this entry in the future.
                LikeGuideState.setCollectionsClicked();
            }
        });
        // The red dot is shown only when a current theme exists, its keyboard mode is not 1 and
        // the persisted "reddot_mine_user" flag is true; otherwise the dot keeps its layout
        // default. Confirming logout clears the flag.
        BaseTheme curTheme = ThemeManager.getInstance().getCurrentTheme();
        if (null != curTheme &&
                1 != curTheme.getKeyboardMode()) {

            if (FlagStore.getInstance().getFlag(
                    "reddot_mine_user")) {
                mReddotView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initNavigation() {
        mIndicatorView.setVisibility(View.GONE);
    }

    private void initSettings() {
        // Four columns in vertical order, with scrolling and nested scrolling turned off so the
        // grid lays out every tile at full height and the enclosing container does the scrolling;
        // the seven tiles from constructSettingData fill two rows (4 + 3).
        NoneScrollGridLayoutManager noneScrollGridLayoutManager = new NoneScrollGridLayoutManager(getActivity(), 4, RecyclerView.VERTICAL, false);
        noneScrollGridLayoutManager.setScrollEnabled(false);
        mRvSettings.setLayoutManager(noneScrollGridLayoutManager);
        mRvSettings.setNestedScrollingEnabled(false);
        SettingsAdapter settingsAdapter = new SettingsAdapter();
        settingsAdapter.setList(constructSettingData());
        mRvSettings.setAdapter(settingsAdapter);
    }

    /**
     * Builds the tiles in display order, each pairing an icon, a label and a click listener. The
     * dictionary, language and preferences tiles first ask SetupWizardManager whether keyboard
     * setup is still needed and show its setup dialog instead of opening their screen.
     */
    private List<SettingsItem> constructSettingData() {
        List<SettingsItem> settingsItems = new ArrayList<>();
        settingsItems.add(new SettingsItem(R.drawable.ic_path_dictionary, getString(R.string.edit_personal_dictionary), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When checkImeSetup returns true, only the setup dialog is shown and the
                // dictionary screen is not opened.
                if (SetupWizardManager.getInstance().checkImeSetup(getActivity())) {
                    SetupWizardManager.getInstance().showSetupDialog(getActivity());
                    return;
                }
                Intent intent = SettingsFragment.getPersonalDictIntent(getActivity());
                startActivity(intent);
            }
        }));
        settingsItems.add(new SettingsItem(R.drawable.ic_path_language, getString(R.string.subtype_locale), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SetupWizardManager.getInstance().checkImeSetup(getActivity())) {
                    SetupWizardManager.getInstance().showSetupDialog(getActivity());
                    return;
                }
                // If settings are not ready, this tile does nothing, unlike the preferences tile
                // below, which shows a snackbar.
                if (FeatureGate.isSettingsReady()) {
                    startActivity(LanguageChooserActivity.newIntent(getActivity()));
                }
            }
        }));
        settingsItems.add(new SettingsItem(R.drawable.ic_path_keyboard_settings, getString(R.string.title_preferences), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SetupWizardManager.getInstance().checkImeSetup(getActivity())) {
                    SetupWizardManager.getInstance().showSetupDialog(getActivity());
                    return;
                }
                if (FeatureGate.isSettingsReady()) {
                    startActivity(new Intent(getActivity(), SettingsActivity.class));
                } else {
                    // Falls back to a short snackbar; showSnackbar skips it if the root view is
                    // not attached.
                    showSnackbar(R.string.setting_load_failed);
                }
            }
        }));
        settingsItems.add(new SettingsItem(R.drawable.ic_path_feedback, getString(R.string.title_feedback), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(FeedbackActivity.Companion.createIntent(getActivity()));
                // Opening feedback is logged with the event name and flag value 2, after the
                // activity start is requested.
                Analytics.getInstance().logEventWithFlags("app_menu_feedback", null, 2);
            }
        }));
        settingsItems.add(new SettingsItem(R.drawable.ic_path_help, getString(R.string.title_faq), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The FAQ address is assembled at click time from the package name, the current
                // locale's language, the country code from InputMethodUtils, the literal value
                // after version=, the device manufacturer and the type faq, so a language change
                // is picked up without rebuilding the tiles.
                StringBuilder sb = new StringBuilder();
                String faqUrl = sb.append("https://api.ime-vendor.example/assets/getAssets?packageName=")
                        .append("coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes").append("&lang=")
                        .append(getResources().getConfiguration().locale.getLanguage()).append("&country=")
                        .append(InputMethodUtils.getCountryCode()).append("&version=")
                        .append(698).append("&phone=")
                        .append(Build.MANUFACTURER).append("&type=")
                        .append("faq")
                        .toString();

                // The same localized FAQ title is passed as the WebView screen title.
                startActivity(WebViewActivity.newIntent(getActivity(), getString(R.string.title_faq), faqUrl));
            }
        }));
        settingsItems.add(new SettingsItem(R.drawable.ic_path_share, getString(R.string.text_share), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        }));

        settingsItems.add(new SettingsItem(R.drawable.ic_b2bservice, getString(R.string.b2b_service), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens a fixed page in the in-app WebView with the service label as its title.
                startActivity(WebViewActivity.newIntent(getActivity(), getString(R.string.b2b_service), "https://www.ime-vendor.example/global_ime_service/"));
            }
        }));
        return settingsItems;
    }

    private void invalidateUserAvatar(boolean logged) {
        // Hides the sign-out button, indicator, description and login-days views; runs on every
        // resume and after logout is confirmed.
        mBtnSignout.setVisibility(View.GONE);
        mIndicatorView.setVisibility(View.GONE);
        mDescribeView.setVisibility(View.GONE);
        mTvLoginNumberOfDays.setVisibility(View.GONE);

    }

    private void setLoginBtnClickable(boolean click) {
        // Guarded because mHeaderView is null until bindView has run; used after a failed sign-in,
        // a confirmed logout and a USER_LOGOUT event.
        if (mHeaderView != null) {
            mHeaderView.setClickable(click);
        }
    }

    /**
     * 注销
     */
    private void showLogoutDialog() {
        // Returns early when no live, attached activity hosts the fragment, since the dialog is
        // built with the activity as its context.
        if (getActivity() == null || getActivity().isFinishing() || isDetached() || !isAdded()) {
            return;
        }

        // Both buttons use the accent color. Yes hides the account views, re-enables the header,
        // clears the persisted red-dot flag, hides the dot and dismisses; Cancel only dismisses.
        AppDialog dialog = new AppDialog.Builder(getActivity())
                .customView(R.layout.dialog_account_logout, false)
                .positiveText(R.string.dialog_yes)
                .positiveColor(getResources().getColor(R.color.accent_color))
                .negativeColor(getResources().getColor(R.color.accent_color))
                .onPositive(new AppDialog.ButtonCallback() {
                    @Override
                    public void onClick(@NonNull AppDialog dialog, @NonNull DialogButton which) {
                        invalidateUserAvatar(UserOnlineManager.getInstance().isOnline());
                        setLoginBtnClickable(true);
                        // Clearing the stored flag keeps the dot hidden the next time
                        // initViewActions runs, not just on the current view.
                        FlagStore.getInstance().putFlag(
                                "reddot_mine_user", false);
                        mReddotView.setVisibility(View.GONE);
                        dialog.dismiss();
                    }
                })
                .negativeText(R.string.dialog_cancel)
                .onNegative(new AppDialog.ButtonCallback() {
                    @Override
                    public void onClick(@NonNull AppDialog dialog, @NonNull DialogButton which) {
                        dialog.dismiss();
                    }
                })
                .build();
        showDialog(dialog);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only results whose request code equals UserOnlineManager.DEFAULT_DELAY are handled, so
        // the sign-in flow must be started with that same value. The progress dialog is shown
        // while the account result is read.
        if (requestCode == UserOnlineManager.DEFAULT_DELAY) {
            showDialog(mProgressDialog);
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // getResult rethrows a failed sign-in as ApiException; on success the account is
                // only logged, and the progress dialog is left showing here.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                if (account != null) {
                    UserOnlineManager.getInstance().logVerbose("auth success");
                }
            } catch (ApiException e) {
                // On failure the dialog is dismissed, the error is logged, a snackbar is shown and
                // the header is made clickable again so the user can retry.
                dismissDialog();
                UserOnlineManager.getInstance().logVerbose("auth error " + e.getMessage());
                showSnackbar(R.string.user_toast_login_failed);
                setLoginBtnClickable(true);
            }
        }
    }

    /**
     * Delivered on the main thread because it touches views; null messages and every type other
     * than USER_LOGOUT are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage message) {
        if (null != message && message.type == EventMessage.EventType.USER_LOGOUT) {
            setLoginBtnClickable(true);
        }
    }

    private void showSnackbar(@StringRes int strId) {
        // Snackbar.make needs the view to sit in a hierarchy, so nothing is shown when the root
        // view has no parent or the fragment has no activity.
        if (mRootView != null && getActivity() != null && mRootView.getParent() != null) {
            Snackbar.make(mRootView, strId, Snackbar.LENGTH_SHORT).show();
        }
    }

    private void switchContentView() {
        FlagStore.getInstance().putFlag("reddot_mine_user", false);
        mReddotView.setVisibility(View.GONE);
        if (UserOnlineManager.getInstance().isOnline()) {
            return;
        }
        switchContentView(mRvSettings.getVisibility() == View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Account views are hidden again on each resume, and the loading text is reloaded in case
        // the configuration changed while paused.
        invalidateUserAvatar(UserOnlineManager.getInstance().isOnline());
        if (null != mProgressDialog) {
            mProgressDialog.setMessage(getString(R.string.login_dialog_loading));
        }
        dismissDialog();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Cleans the cache only when every requested permission is granted; the first denied entry
        // returns without cleaning, and an empty permission array skips the block. Each
        // permissions[i] is matched with grantResults[i] by index.
        if (REQUEST_CODE_PERMISSIONS_GET_WRITE_EXTERNAL_STORAGE == requestCode &&
                permissions != null && permissions.length != 0) {
            for (int i = 0; i < permissions.length; i++) {
                if (PackageManager.PERMISSION_GRANTED == grantResults[i]) {
                    continue;
                }
                return;
            }
            cleanImageCache();
        }
    }

    /**
     * Milliseconds the cache-clean result popup stays up before it is dismissed: 3000 ms, three
     * seconds.
     */
    private static final int DIALOG_DELAY = 3000;

    private void cleanImageCache() {

        // Shows the popup anchored at the root view, then sets its result text and schedules a
        // message with what 0 that dismisses the same popup instance. If the activity is already
        // gone, the method returns after showing the popup, before the text is set and the
        // dismissal is scheduled.
        final CacheCleanTask cacheCleanTask = new CacheCleanTask();
        PopupManager.getInstance().show(mRootView, cacheCleanTask);

        final Message message = Message.obtain();
        message.what = 0;
        if (null == getActivity()) {
            return;
        }
        // The text is read from the context held by AppContextHolder, with "0M " prefixed to the
        // clear-result string.
        cacheCleanTask.setMessage(0 + "M " + AppContextHolder.getInstance().getContext()
                .getString(R.string.clear_keyboard_result));
        // Hide the result popup again after a short delay
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // The no-argument Handler is bound to the looper of the calling thread. Only what
                // 0, the value set above, dismisses the popup; other values are ignored.
                switch (msg.what) {
                    case 0:
                        PopupManager.getInstance().dismiss(cacheCleanTask);
                        break;
                    default:
                        break;
                }
            }

        }.sendMessageDelayed(message, DIALOG_DELAY);
    }

    @Override
    protected void onUserVisibleChanged(boolean isUserVisible) {
        super.onUserVisibleChanged(isUserVisible);
        if (isUserVisible) {
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            Intent intent = activity.getIntent();
            // A true "avoid_report_liked_show" extra on the host activity's intent suppresses the
            // liked_show event once and is reset to false, so later visibility changes log it
            // again.
            if (intent.getBooleanExtra("avoid_report_liked_show", false)) {
                intent.putExtra("avoid_report_liked_show", false);
            } else {
                Analytics.getInstance().logEvent("liked_show", 2);
            }
            // Posted so it runs after layout on the measured view. It is skipped when the
            // questionnaire animation is pending or the user has already clicked or been guided.
            // The 13 rotationY values from -8 to 0 spread over 2000 ms, about 167 ms per step.
            // Marking the entry as guided makes the guide play once.
            mLikedThemesLayout.post(() -> {
                if (mHasQuestionnaireAnim) {
                    return;
                }
                if (LikeGuideState.isCollectionsClicked() || LikeGuideState.isCollectionsGuided()) {
                    return;
                }
                mMyCollectionsEntryAnimator = ObjectAnimator.ofFloat(mLikedThemesLayout, "rotationY",
                        -8, 8, -7, 7, -5, 5, -3, 3, -2, 2, -1, 1, 0)
                        .setDuration(2000);
                mMyCollectionsEntryAnimator.start();
                LikeGuideState.setCollectionsGuided();
                Analytics.getInstance().logEvent("liked_theme_guide_show",
                        2);
            });
        } else {
            // cancel() stops each animation at its current angle instead of jumping to 0. Clearing
            // the flag lets the liked-themes guide be considered again the next time the page is
            // shown.
            if (mQuestionnaireAnimator != null) {
                mQuestionnaireAnimator.cancel();
                mQuestionnaireAnimator = null;
            }
            if (mMyCollectionsEntryAnimator != null) {
                mMyCollectionsEntryAnimator.cancel();
                mMyCollectionsEntryAnimator = null;
            }
            mHasQuestionnaireAnim = false;
        }
    }

    /**
     * Runs only after the liked-themes guide has been shown. The flag is set before posting, so
     * onUserVisibleChanged skips the guide even before this animation starts. The nine values from
     * -4 to 0 run over 2000 ms with an accelerate-decelerate curve. The null check inside run
     * covers a posted runnable executing later.
     */
    public void startQuestionnaireAnim() {
        if (!LikeGuideState.isCollectionsGuided()) {
            return;
        }
        if (getActivity() == null || mLlQuestionnaire == null) {
            return;
        }
        mHasQuestionnaireAnim = true;
        mLlQuestionnaire.post(new Runnable() {
            @Override
            public void run() {
                if (mLlQuestionnaire != null) {
                    mQuestionnaireAnimator = ObjectAnimator.ofFloat(mLlQuestionnaire, "rotationY",
                            -4, 4, -3, 3, -2, 2, -1, 1, 0)
                            .setDuration(2000);
                    mQuestionnaireAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                    mQuestionnaireAnimator.start();
                }
            }
        });
    }

    private void switchContentView(boolean isShow) {
        if (isShow) {
            mRvSettings.setVisibility(View.GONE);
            mTvSettingTitle.setVisibility(View.GONE);
            flSettingContainer.setVisibility(View.GONE);
            mIndicatorView.setImageResource(R.drawable.ic_sign_show);
            mManagementLayout.setVisibility(View.GONE);
        } else {
            mRvSettings.setVisibility(View.VISIBLE);
            mTvSettingTitle.setVisibility(View.VISIBLE);
            flSettingContainer.setVisibility(View.VISIBLE);
            mIndicatorView.setImageResource(R.drawable.ic_sign_in);
            mManagementLayout.setVisibility(View.VISIBLE);
        }
    }
}
