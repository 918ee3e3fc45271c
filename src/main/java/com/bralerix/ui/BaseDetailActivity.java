/*
 * Base screen for showing one downloadable item. onCreate inflates the layout, reads the launch
 * source and push id from the intent, binds the shared views and shows colour placeholders;
 * onPostCreate slides the info panel up and decides whether the ad container stays. Subclasses
 * fetch their item and call one of the buildUi overloads, which set itemName, load the preview and
 * the designer avatar, and switch the download button by whether the package is installed. Each
 * onResume logs a "<getKAEDetail()>_show" event carrying itemName and whether the screen was
 * reopened after a pause. Back press and the back button both run exitAnimation, which slides the
 * content down before finishing.
 */
package com.bralerix.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.util.Pair;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import transform.AvatarTransformation;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.kika.kikaguide.moduleBussiness.theme.model.Designer;
import com.bralerix.model.app.Item;
import com.bralerix.widget.RatioImageView;
import com.bralerix.widget.SwipeBackLayout;

import app.event.ActivityTracker;
import app.common.Analytics;
import app.common.VipManager;
import app.graphics.AppVersionUtils;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import im.amomo.loading.LoadingIndicatorView;

import debug.DebugConfig;

/**
 * T is the item type handed to the abstract buildUi(T); this class never creates a T itself.
 */
public abstract class BaseDetailActivity<T> extends BaseActivity implements View.OnClickListener {

    /**
     * Comes from the "key_source" extra and is replaced by "unknown" when missing or empty. It is
     * logged as "source", and a value of "notify" (any case) adds push_id to the show event.
     */
    protected String source;
    protected String itemName;
    /**
     * Read from the "key_push" extra, 0 when absent; it is logged only when source is "notify".
     */
    protected int pushId;

    protected View buttonDownload;
    protected TextView buttonDownloadTv;
    protected View layoutDesigner;
    protected AppCompatImageView mImageAvatar;
    protected AppCompatTextView textAuthor;
    protected RatioImageView mImagePreview;
    protected String key;

    /**
     * Set by onActivityReSeen() and never cleared here. Once the screen has been paused and
     * resumed, every later show event reports return=1.
     */
    protected boolean onActivityReSeen;

    private CoordinatorLayout mRootLayout;
    private View mLayoutInfo;
    private View mLayoutContainer;
    private FrameLayout mAdContainerView;
    private LoadingIndicatorView mLoadingView;
    private boolean mIsForeground = false;

    // first indicates that has paused, second indicates that is resumed from pause
    private Pair<Boolean, Boolean> pauseAndResume = new Pair<>(false, false);

    private AppCompatImageView mAdCornerIcon;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.theme_detail_background));
        // getLayoutResource may be overridden, but the layout must contain every id looked up
        // below. The results are used without null checks, and textAuthor and mLoadingView are
        // dereferenced right away.
        setContentView(getLayoutResource());
        source = getIntent().getStringExtra("key_source");
        pushId = getIntent().getIntExtra("key_push", 0);
        if (TextUtils.isEmpty(source)) {
            source = "unknown";
        }

        mRootLayout = findViewById(R.id.root_layout);
        SwipeBackLayout layoutMain = findViewById(R.id.layout_main);
        mLayoutContainer = findViewById(R.id.container);
        mLayoutInfo = findViewById(R.id.round_container);
        View buttonBack = findViewById(R.id.btn_back);
        mImagePreview = findViewById(R.id.image_preview);
        layoutDesigner = findViewById(R.id.layout_designer);
        mImageAvatar = findViewById(R.id.image_avatar);
        textAuthor = findViewById(R.id.text_author);
        textAuthor.setTextColor(getResources().getColor(R.color.accent_color));
        buttonDownload = findViewById(R.id.button_download);
        buttonDownloadTv = findViewById(R.id.button_download_tv);
        mAdContainerView = findViewById(R.id.ad_container);
        mLoadingView = findViewById(R.id.loading);
        mLoadingView.setDrawingCacheBackgroundColor(getResources().getColor(R.color.accent_color));
        mAdCornerIcon = findViewById(androidx.media.R.id.icon);

        layoutMain.setDragEdge(SwipeBackLayout.DragEdge.TOP);
        buttonDownload.setOnClickListener(this);
        // showAuthor() decides once here whether the designer row is visible and clickable;
        // buildUi checks it again before filling that row.
        if (showAuthor()) {
            layoutDesigner.setVisibility(View.VISIBLE);
            mImageAvatar.setOnClickListener(this);
            textAuthor.setOnClickListener(this);
        } else {
            layoutDesigner.setVisibility(View.GONE);
        }
        buttonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitAnimation();
            }
        });

        // Debug builds swap the download label background and paint its parent green.
        // setDownloadBtnDisable(false) repeats the debug drawable choice, so this look survives
        // later state changes.
        if (DebugConfig.debug) {
            buttonDownloadTv.setBackgroundResource(R.drawable.btn_detail_download_bg_temp);
            ViewGroup parent = ((ViewGroup) buttonDownloadTv.getParent());
            parent.setBackgroundColor(Color.parseColor("#42C662"));
        }
        // Fills the preview and the avatar with the default background colour so they are not
        // blank while the subclass fetches the item.
        loadPlaceholder();
    }

    /**
     * Back press goes through the same slide-out as the back button instead of finishing at once.
     */
    @Override
    public void onBackPressed() {
        exitAnimation();
    }

    /**
     * Every finish, including the one reached after exitAnimation, replaces the default window
     * transition with a fade.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mIsForeground = true;
        // The entry slide runs here, after onCreate has bound mLayoutInfo.
        enterAnimation();
        boolean isVip = VipManager.getInstance().isVip();
        boolean showAd = getIntent().getBooleanExtra("key_show_ad", true);

        // The ad container keeps its layout visibility only for non-VIP users whose intent did not
        // set "key_show_ad" to false (default true). In every other case it is hidden.
        if (!isVip && showAd) {
            return;
        }
        mAdContainerView.setVisibility(View.GONE);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityTracker.TrackExtras extras = ActivityTracker.newExtras();
        extras.put("from", source);
        extras.put("n", itemName);
        extras.put("ad_on", String.valueOf(getIntent().getBooleanExtra("key_show_ad", true)));
        // pauseAndResume tracks a pause followed by a resume: onPause sets first and every
        // onResume sets second, so the very first resume does not count. Example: create and
        // resume gives (false,true); pause gives (true,true); the next resume sees both flags
        // true, resets the pair to (false,false) and runs onActivityReSeen() before "return" is
        // read.
        pauseAndResume = new Pair<>(pauseAndResume.first, true); //update the second variable
        if (pauseAndResume.first && pauseAndResume.second) { // if pause, and be resumed
            pauseAndResume = new Pair<>(false, false);
            onActivityReSeen();
        }
        extras.put("return", onActivityReSeen ? "1" : "0");
        if ("notify".equalsIgnoreCase(source)) {
            extras.put("push_id", String.valueOf(pushId));
        }
        // Extras pass through buildExtraTracker before "source" is put and "from" is removed, so
        // the logged bundle carries the source under "source" and not "from".
        buildExtraTracker(extras);
        extras.put("source", source);
        extras.getBundle().remove("from");
        Analytics.getInstance().logEventWithFlags(getKAEDetail() + "_show", extras.getBundle(), 2);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mIsForeground = false;
        // Only the first flag is set here; the second keeps its value so the next onResume sees
        // both flags.
        pauseAndResume = new Pair<>(true, pauseAndResume.second); //update the first variable
    }

    @Override
    protected void onDestroy() {
        // The loading indicator is hidden before super tears the activity down.
        mLoadingView.setVisibility(View.GONE);
        super.onDestroy();
    }

    /**
     * true (passed when the package is installed) disables the button and shows the downloaded
     * label and background. false re-enables it with the download label and the normal background,
     * or the temporary one in debug builds.
     */
    public void setDownloadBtnDisable(boolean isDisable) {
        if (isDisable) {
            buttonDownload.setEnabled(false);
            buttonDownloadTv.setText(R.string.group_name_down);
            buttonDownload.setBackgroundResource(R.drawable.sticker_downloaded_button_bg);
            buttonDownloadTv.setBackgroundResource(R.drawable.sticker_downloaded_button_bg);
        } else {
            buttonDownload.setEnabled(true);
            buttonDownloadTv.setText(R.string.download);
            if (DebugConfig.debug) {
                buttonDownload.setBackgroundResource(R.drawable.btn_detail_download_bg_temp);
                buttonDownloadTv.setBackgroundResource(R.drawable.btn_detail_download_bg_temp);
            } else {
                buttonDownload.setBackgroundResource(R.drawable.btn_detail_bottom_background);
                buttonDownloadTv.setBackgroundResource(R.drawable.btn_detail_bottom_background);
            }
        }
    }

    @Override
    public void supportFinishAfterTransition() {
        super.supportFinishAfterTransition();
    }

    /**
     * Subclasses may return another layout as long as it holds all the ids bound in onCreate.
     */
    @LayoutRes
    protected int getLayoutResource() {
        return R.layout.activity_base_detail;
    }

    /**
     * Hook run from onResume when the screen returns after a pause. Overrides should call super so
     * the return flag in the show event is set.
     */
    protected void onActivityReSeen() {
        onActivityReSeen = true;
    }

    /**
     * Loads slide_in_bottom onto the info panel with a fast-out-slow-in curve.
     */
    private synchronized void enterAnimation() {
        Animation bottomUp = AnimationUtils.loadAnimation(this, R.anim.slide_in_bottom);
        bottomUp.setInterpolator(new FastOutSlowInInterpolator());
        mLayoutInfo.setAnimation(bottomUp);
        bottomUp.start();
    }

    @Nullable
    @Override
    public View getRootLayout() {
        return mRootLayout;
    }

    /**
     * Slides the whole container down by the info panel's height over the platform medium
     * animation time. The end listener then calls supportFinishAfterTransition, so the activity
     * finishes only after the slide completes, and the finish() override applies the fade.
     */
    synchronized void exitAnimation() {
        mLayoutContainer.animate()
                .translationY(mLayoutInfo.getHeight())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        BaseDetailActivity.this.supportFinishAfterTransition();
                    }
                })
                .setDuration(getResources().getInteger(android.R.integer.config_mediumAnimTime))
                .setInterpolator(new FastOutSlowInInterpolator())
                .start();
    }

    /**
     * The null check allows this to be called before onCreate has bound the container.
     */
    void hideAdContainer() {
        if (mAdContainerView != null) {
            mAdContainerView.setVisibility(View.GONE);
        }
    }

    /**
     * Glide loads the colour resource itself, so the preview shows it centre-cropped and the
     * avatar gets it through AvatarTransformation, the same way buildUi later styles the real
     * images.
     */
    private void loadPlaceholder() {
        Glide.with(this).load(R.color.item_default_background)
                .apply(new RequestOptions().placeholder(R.color.item_default_background).error(R.color.item_default_background).centerCrop())
                .into(mImagePreview);

        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.color.item_default_background)
                .error(R.color.item_default_background)
                .transform(new AvatarTransformation(this));

        Glide.with(this).load(R.color.item_default_background).apply(options).into(mImageAvatar);
    }

    /**
     * Skips all work once the activity is finishing or destroyed, because Glide rejects loads for
     * a destroyed activity. Otherwise it sets itemName for the next show event and loads imageUrl
     * with the fetched data cached on disk. It fills the designer name and bitmap avatar only when
     * showAuthor() is true and designer is non-null, and last sets the download button by whether
     * pkgName is installed.
     */
    protected void buildUi(final Context context, final String itemName, String imageUrl, String pkgName, Designer designer) {
        if (isFinishing() || isActivityDestroyed()) {
            return;
        }
        this.itemName = itemName;
        Glide.with(this).load(imageUrl).apply(new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.DATA).placeholder(R.color.item_default_background).error(R.color.item_default_background)).into(mImagePreview);

        if (showAuthor() && designer != null) {
            textAuthor.setText(getString(R.string.theme_designer_name, designer.name));
            RequestOptions options = new RequestOptions()
                    .placeholder(R.color.item_default_background)
                    .centerCrop()
                    .error(R.color.item_default_background)
                    .transform(new AvatarTransformation(this));

            Glide.with(this).asBitmap().load(designer.icon).apply(options).into(mImageAvatar);
        }
        setDownloadBtnDisable(AppVersionUtils.isInstalled(context, pkgName));
    }

    /**
     * Lighter variant for an Item. It ignores null and sets only itemName and the download button
     * state; the preview and avatar keep whatever they already show.
     */
    protected synchronized void buildUi(Context mContext, Item item) {
        if (item == null) {
            return;
        }
        itemName  = item.name;
        setDownloadBtnDisable(AppVersionUtils.isInstalled(mContext, item.pkgName));
    }

    /**
     * Subclasses render their own item type here.
     */
    protected abstract void buildUi(T item);

    /**
     * Subclasses load the item for the given key.
     */
    protected abstract void fetchItem(String key);

    protected abstract String getSourceFrom();

    protected abstract String getKoalaOid();

    protected abstract String getKAEFrom();

    /**
     * Prefix of the show event logged in onResume, used as prefix + "_show".
     */
    protected abstract String getKAEDetail();

    protected abstract String getAdmobId();

    /**
     * Read in onCreate and in the first buildUi. false hides the designer row and leaves the
     * avatar and author unclickable.
     */
    protected abstract boolean showAuthor();
}
