/*
 * Shows an overlay where the user tries a theme, font or DIY keyboard by typing into an input
 * field. On creation the window is made non-modal and set to watch outside touches, and the soft
 * keyboard is requested after 800 ms. When KeyboardStateWatcher reports the keyboard open, the
 * hidden input and share strip are revealed, and the strip is filled with ShareHelper targets and
 * given a shake animation. Tapping the root layout, touching outside, stopping the activity or
 * receiving the KEYBOARD_HIDDEN local broadcast closes it through supportFinishAfterTransition.
 */
package com.bralerix.ui;

import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.model.app.ThemeShare;
import com.bralerix.ui.adapter.ThemeShareAdapter;
import com.bralerix.utils.KeyboardStateWatcher;
import com.bralerix.utils.SetupStatusChecker;
import com.bralerix.utils.ShareHelper;
import com.bralerix.widget.AdViewLayout;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import java.util.ArrayList;

import app.common.Analytics;
import analytics.TrackSpecBundleHelper;

import org.greenrobot.eventbus.EventBus;

import app.event2.EventMessage;

import rate.RatePrompt;

public class ThemeTryActivity extends BaseActivity implements View.OnClickListener {

    private static final String ISSHOWSHARE = "isShowShare";
    private static final String TYPE = "type";
    private static final String NAME = "name";
    private static final String INDEX = "index";
    private static final String SOURCE = "source";
    /**
     * Values of the type extra; they also serve as shareSource, which keys share targets and
     * analytics event names.
     */
    public static final String THEME_TYPE = "theme";
    public static final String FONT_TYPE = "font";
    public static final String DIY_TYPE = "diy";

    private LinearLayout llShare;
    private ObjectAnimator shareRotateAnimator;
    private RecyclerView rvShare;
    private View inputLayout;
    private AppCompatEditText input;
    /**
     * Set by the first non-empty text change so the "_applied_input" event is logged at most once
     * per activity instance.
     */
    private boolean inputEventReported;
    private String mItemName;
    private View clearIV;
    private String shareSource;
    private String type;
    private TextView tvShareTitle;
    /**
     * Read from the intent with a default of true, so intents built without the flag still show
     * sharing.
     */
    private boolean isShowShare;

    private AdViewLayout mAdContainerView;

    private long mActivityTime = 0L;
    private String mSource;
    /**
     * True only for the theme and DIY types; finish() then reports RESULT_OK to the caller.
     */
    private boolean isFromHomePage = false;

    private KeyboardReceiver mKeyboardReceiver;

    private KeyboardStateWatcher mSoftKeyboardStateWatcher;
    /**
     * Only the opening callback acts: it reveals the share strip and the input layout that
     * initView set to alpha 0.
     */
    private KeyboardStateWatcher.KeyboardStateListener mSoftKeyboardStateListener
            = new KeyboardStateWatcher.KeyboardStateListener() {
        @Override
        public void onSoftKeyboardClosed() {
        }

        @Override
        public void onSoftKeyboardOpened(int displayHeight) {
            showShareLayout();
            inputLayout.setAlpha(1);
        }
    };

    /**
     * Posted with an 800 ms delay from initView and removed in onDestroy so it cannot run on a
     * destroyed activity; failures are printed and ignored.
     */
    Runnable mShowIMERunnable = new Runnable() {
        @Override
        public void run() {
            try {
                InputMethodManager imm = (InputMethodManager) input.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(input, 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Resets rotationY to 0 after cancelling so an interrupted shake does not leave the list
     * tilted; runs before each new shake and on destroy.
     */
    private void cancelShareAnimator() {
        if (shareRotateAnimator != null) {
            shareRotateAnimator.cancel();
            shareRotateAnimator = null;
        }
        if (rvShare != null) {
            rvShare.setRotationY(0f);
        }
    }

    private ObjectAnimator getRotateAnimator(View view) {
        if (view != null) {
            // Keyframes swing between shrinking angles, from ±8 degrees down to 0, over 2000 ms,
            // giving a damped shake that ends flat.
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "rotationY", -8f, 8f, -7f, 7f, -5f, 5f, -3f, 3f, -2f, 2f, -1f, 1f, 0)
                    .setDuration(2000);
            objectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            return objectAnimator;
        }
        return null;
    }

    private String getShareContent() {
        // Any type other than font or DIY, including a null type, gets the theme text.
        if ("font".equals(type)) {
            return getString(R.string.font_share_content);
        } else if ("diy".equals(type)) {
            return getString(R.string.diy_share_content);
        } else {
            return getString(R.string.theme_share_content);
        }
    }

    /**
     * Must run after initView, because it writes to tvShareTitle and mAdContainerView.
     */
    private void initExtras() {
        type = getIntent().getStringExtra(TYPE);
        isShowShare = getIntent().getBooleanExtra(ISSHOWSHARE, true);
        // Defaults to theme, so a missing or unknown type keeps the theme title and source but
        // leaves isFromHomePage false.
        shareSource = THEME_TYPE;
        if (THEME_TYPE.equals(type)) {
            isFromHomePage = true;
            tvShareTitle.setText(getResources().getString(R.string.theme_share_title));
        } else if (FONT_TYPE.equals(type)) {
            tvShareTitle.setText(getResources().getString(R.string.font_share_title));
            shareSource = FONT_TYPE;
        } else if (DIY_TYPE.equals(type)) {
            isFromHomePage = true;
            tvShareTitle.setText(getResources().getString(R.string.theme_share_title));
            shareSource = DIY_TYPE;
        } else {
            tvShareTitle.setText(getResources().getString(R.string.theme_share_title));
        }

        mSource = getIntent().getStringExtra(SOURCE);
        // A missing or empty source becomes "other" before it reaches the ad container.
        if (TextUtils.isEmpty(mSource)) {
            mSource = "other";
        }
        mAdContainerView.setSource(mSource);

        mItemName = getIntent().getStringExtra(NAME);
    }

    private void initView() {
        setTitle("");
        llShare = ((LinearLayout) findViewById(R.id.ll_share));
        inputLayout = findViewById(R.id.inputLayout);
        input = ((AppCompatEditText) findViewById(R.id.input));
        rvShare = ((RecyclerView) findViewById(R.id.rv_share));
        tvShareTitle = ((TextView) findViewById(R.id.tv_share_title));
        View rootView = findViewById(R.id.root_layout);
        if (rootView != null) {
            rootView.setOnClickListener(this);
        }
        clearIV = findViewById(R.id.clearIV);
        clearIV.setOnClickListener(this);
        mAdContainerView = findViewById(R.id.ad_container);
        // Both stay invisible until the keyboard-open callback sets them to alpha 1.
        llShare.setAlpha(0);
        inputLayout.setAlpha(0);
        input.setFocusable(true);
        input.setFocusableInTouchMode(true);
        input.requestFocus();
        // Focus is requested first so that the delayed showSoftInput call targets a focused field.
        input.postDelayed(mShowIMERunnable, 800);
    }

    private void share(ThemeShare themeShare) {
        if (themeShare == null) {
            return;
        }
        String shareContent = getShareContent();
        String pkgName = themeShare.getPkgName();
        // With no package name the content goes to a generic text share; otherwise the content and
        // package travel in a Bundle, with shareSource passed alongside.
        if (TextUtils.isEmpty(pkgName)) {
            ShareHelper.shareText(ThemeTryActivity.this, shareContent);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("share_content", shareContent);
            bundle.putString("share_pkg_name", pkgName);
            ShareHelper.share(bundle, ThemeTryActivity.this, shareSource);
        }
    }

    private void showShareLayout() {
        // With sharing off, the strip stays at alpha 0 and is made non-clickable so it cannot take
        // taps.
        if (isShowShare) {
            ArrayList<ThemeShare> shareList = ShareHelper.getShareTargets(shareSource);
            if (shareList != null && !shareList.isEmpty()) {
                // The span count equals the number of targets, so every target fits in one row;
                // for example, four targets give four columns. Scrolling is disabled in both
                // directions.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(this, shareList.size()) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }

                    @Override
                    public boolean canScrollHorizontally() {
                        return false;
                    }
                };
                rvShare.setLayoutManager(gridLayoutManager);
                ThemeShareAdapter themeShareAdapter = new ThemeShareAdapter(ThemeTryActivity.this, shareList);
                rvShare.setAdapter(themeShareAdapter);
                themeShareAdapter.setOnItemClickListener(new ThemeShareAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(ThemeShare themeShare) {
                        share(themeShare);
                    }
                });
                // Runs on every keyboard-open callback: the adapter is rebuilt, and any running
                // shake is cancelled before a new one starts.
                llShare.setClickable(true);
                llShare.setAlpha(1);
                cancelShareAnimator();
                shareRotateAnimator = getRotateAnimator(rvShare);
                if (shareRotateAnimator != null) {
                    shareRotateAnimator.start();
                }
            }
        } else {
            llShare.clearFocus();
            llShare.setClickable(false);
        }
    }

    @Override
    public void finish() {
        if (isFromHomePage) {
            setResult(RESULT_OK);
        }
        super.finish();
    }

    @Override
    public String getPageName() {
        return "ThemeTry";
    }

    @Override
    public void initStatusBar() {
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Window window = getWindow();
        View view = window.getDecorView();
        WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) view.getLayoutParams();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        WindowManager wm = getWindowManager();
        wm.updateViewLayout(view, layoutParams);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.root_layout:
                supportFinishAfterTransition();
                break;
            case R.id.clearIV:
                // Clearing the text fires onTextChanged, which hides clearIV again.
                input.setText("");
                input.setSelection(0);
            default:
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Window features must be requested before super.onCreate and setContentView.
        // NOT_TOUCH_MODAL lets touches outside the window reach the windows behind it, and
        // WATCH_OUTSIDE_TOUCH delivers ACTION_OUTSIDE, which onTouchEvent uses to close.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        super.onCreate(savedInstanceState);
        // Portrait is locked only on API levels below O.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        View window = getWindow().getDecorView();
        window.setPadding(0, 0, 0, 0);
        attributes.gravity = Gravity.TOP | Gravity.LEFT;
        attributes.verticalMargin = 0;
        getWindow().setAttributes(attributes);

        // Created here so that onStart can register it.
        mKeyboardReceiver = new KeyboardReceiver();
        setContentView(R.layout.activity_theme_try);
        // initView must come before initExtras, which uses the views it looks up.
        initView();
        initExtras();

        // The watcher measures the root layout against the full display height to detect the
        // keyboard.
        mSoftKeyboardStateWatcher = new KeyboardStateWatcher(
                findViewById(R.id.root_layout),
                getResources().getDisplayMetrics().heightPixels);
        mSoftKeyboardStateWatcher.addListener(mSoftKeyboardStateListener);
        input.requestFocus();
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                boolean isEmpty = TextUtils.isEmpty(s);
                if (!isEmpty && !inputEventReported) {
                    inputEventReported = true;
                    // The event name joins shareSource and a suffix; for example, the font type
                    // logs "font_applied_input".
                    Analytics.getInstance().logEvent(shareSource + "_applied_input", 2);
                }
                // The clear button shows only while the field has text.
                clearIV.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (input != null) {
            // Removes the delayed keyboard request if it has not run yet.
            input.removeCallbacks(mShowIMERunnable);
        }

        if (mSoftKeyboardStateWatcher != null) {
            mSoftKeyboardStateWatcher.removeListener(mSoftKeyboardStateListener);
        }

        cancelShareAnimator();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Marks the try screen as active and listens for both keyboard actions, but the receiver
        // acts only on KEYBOARD_HIDDEN.
        TrackSpecBundleHelper.setInThemeTry(true);
        IntentFilter filter = new IntentFilter();
        filter.addAction("coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.KEYBOARD_HIDDEN");
        filter.addAction("coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.KEYBOARD_SHOWN");
        LocalBroadcastManager.getInstance(this).registerReceiver(mKeyboardReceiver, filter);
        this.mActivityTime = SystemClock.elapsedRealtime();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Every stop clears the active flag, posts the exit event, unregisters the receiver and
        // closes the activity, so it never lingers in the background.
        TrackSpecBundleHelper.setInThemeTry(false);
        EventBus.getDefault().post(new EventMessage(EventMessage.EventType.KEYBOARD_EXIT_THEME_TRY));
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mKeyboardReceiver);
        SystemClock.elapsedRealtime();
        supportFinishAfterTransition();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // ACTION_OUTSIDE arrives only because WATCH_OUTSIDE_TOUCH was set in onCreate; a touch
        // outside closes the overlay.
        if (MotionEvent.ACTION_OUTSIDE == event.getAction()) {
            supportFinishAfterTransition();
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * The shorter overloads leave out source and isShowShare, so the source becomes "other" and
     * sharing is shown.
     */
    public static Intent newIntent(@NonNull Context context, String type) {
        Intent intent = new Intent(context, ThemeTryActivity.class);
        intent.putExtra(TYPE, type);
        return intent;
    }

    public static Intent newIntent(@NonNull Context context, String type, String name, int index) {
        Intent intent = new Intent(context, ThemeTryActivity.class);
        intent.putExtra(TYPE, type);
        intent.putExtra(NAME, name);
        intent.putExtra(INDEX, index);
        return intent;
    }

    public static Intent newIntent(@NonNull Context context, String type, String name, int index, String source, boolean isShowShare) {
        Intent intent = new Intent(context, ThemeTryActivity.class);
        intent.putExtra(TYPE, type);
        intent.putExtra(NAME, name);
        intent.putExtra(INDEX, index);
        intent.putExtra(SOURCE, source);
        intent.putExtra(ISSHOWSHARE, isShowShare);
        return intent;
    }

    /**
     * When the keyboard is hidden, a DIY session with no item name may show the rate prompt; the
     * setup status is then set to true and the activity closes.
     */
    private class KeyboardReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), "coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.KEYBOARD_HIDDEN")) {
                if (DIY_TYPE.equals(type) && TextUtils.isEmpty(mItemName)) {
                    RatePrompt.getInstance().tryShowDiyRate(ThemeTryActivity.this);
                }
                SetupStatusChecker.setStatus(true);
                supportFinishAfterTransition();
            }
        }
    }
}
