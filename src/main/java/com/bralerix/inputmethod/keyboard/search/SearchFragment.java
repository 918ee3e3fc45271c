/*
 * Shows web search results for a keyword in a WebView that slides up from the bottom, and lets the
 * user send the page title and URL back as pending input text through a broadcast limited to the
 * app's own package. create() packs the keyword and engine into arguments, onCreate resolves them
 * into fields, and onViewCreated wires the views, shows a looping search indicator, configures the
 * WebView, loads the first URL and arms a timeout. If a non-default engine fails or is too slow, a
 * shared Handler runs searchTimeoutRunnable, which switches to the default engine and searches
 * again. The flags isNewSearch and isOccurError decide whether page callbacks cancel or keep that
 * pending fallback, and load errors show an HTML page built from asset templates off the main
 * thread.
 */
package com.bralerix.inputmethod.keyboard.search;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import app.animation.CircleTranslateAnimation;
import app.common.Analytics;
import app.event.ActivityTracker;
import app.event.ActivityTracker.TrackExtras;
import app.feature.FeatureConfigManager;

import app.image.Logger2;
import com.bralerix.utils.ThreadPool;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import textutil.PreviewLayout;

/**
 * Serves as the click listener for its own blank area, close button and send button, so onClick
 * dispatches on view id.
 */
public class SearchFragment extends Fragment implements View.OnClickListener {

    public static final String TAG = "SearchFragment";

    static final String EXTRA_SEARCH_KEYWORD = "search_keyword";
    static final String EXTRA_SEARCH_ENGINE = "search_engine";

    /**
     * Never null after initData: a missing argument becomes "" and a missing engine falls back to
     * SearchEngineHelper's current engine.
     */
    private String mSearchKeyword;
    private String mSearchEngine;

    private WebView mWebView;
    private View mCloseView;
    private View mRootLayout;
    private View mBlankView;
    private View mSendIV;

    private ProgressBar mProgressBar;

    /**
     * Text sent by the send button: mSendTitle starts as the keyword and is replaced by each
     * non-empty page title, and mSendUrl follows every page start and finish.
     */
    private String mSendTitle;
    private String mSendUrl;

    private View mFlSearch;
    private View mIvSearch;

    private Animation mSearchAnimation;

    /**
     * True from a search request until its first page finishes; only while it is true does a load
     * error switch engines instead of showing an error page.
     */
    private boolean isNewSearch = true;
    /**
     * Set by onReceivedError and cleared by onPageStarted; while set, onPageFinished leaves the
     * pending fallback runnable in place so it can still fire.
     */
    private boolean isOccurError = false;

    /**
     * Created on the thread that builds the fragment, and holds both the 200 ms error fallback and
     * the longer timeout fallback, so removing its callbacks cancels either one.
     */
    private Handler handler = new Handler();

    /**
     * Makes the page-view analytics event fire only the first time any page reaches 100 percent in
     * this fragment instance.
     */
    private boolean isReportView = true;

    /**
     * Arguments survive fragment re-creation, which is why the keyword and engine travel in a
     * Bundle instead of constructor fields.
     */
    public static SearchFragment create(String keyword, String engine) {
        SearchFragment searchFragment = new SearchFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_SEARCH_KEYWORD, keyword);
        bundle.putString(EXTRA_SEARCH_ENGINE, engine);
        searchFragment.setArguments(bundle);
        return searchFragment;
    }

    /**
     * Starts the root one full height below its resting place and slides it to 0; this relies on
     * getHeight() already being measured, since a zero height would make the slide do nothing.
     */
    private void enterAnimation() {
        mRootLayout.setTranslationY(mRootLayout.getHeight());
        mRootLayout.animate()
                .translationY(0)
                .setDuration(getResources().getInteger(android.R.integer.config_mediumAnimTime))
                .setInterpolator(new FastOutSlowInInterpolator())
                .start();
    }

    /**
     * Slides the root back down by its height and finishes the hosting activity only once the
     * slide ends.
     */
    private void exitAnimation() {
        mRootLayout.animate()
                .translationY(mRootLayout.getHeight())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        FragmentActivity activity = getActivity();
                        // The fragment can be detached while the animation runs, in which case
                        // there is no activity left to finish.
                        if (activity == null) {
                            return;
                        }
                        activity.supportFinishAfterTransition();
                    }
                })
                .setDuration(getResources().getInteger(android.R.integer.config_mediumAnimTime))
                .setInterpolator(new FastOutSlowInInterpolator())
                .start();
    }

    /**
     * The inflated root itself is kept as mRootLayout, so the enter and exit slides move the whole
     * fragment view.
     */
    private void findViews(View view) {
        this.mRootLayout = view;
        mBlankView = view.findViewById(R.id.view_blank);
        mCloseView = view.findViewById(R.id.iv_close);
        mProgressBar = view.findViewById(R.id.progress_bar);
        mWebView = view.findViewById(R.id.search_result_webview);
        mSendIV = view.findViewById(R.id.iv_send);
        mFlSearch = view.findViewById(R.id.fl_search);
        mIvSearch = view.findViewById(R.id.iv_search);
    }

    /**
     * The visibility check makes repeated calls harmless; onProgressChanged calls this on every
     * update above 30 percent.
     */
    private void hideSearchView() {
        if (mFlSearch != null && mFlSearch.getVisibility() == View.VISIBLE) {
            mFlSearch.setVisibility(View.GONE);
            mIvSearch.clearAnimation();
        }
    }

    private void initAnimation(View view) {
        mSearchAnimation = new CircleTranslateAnimation(view, 45.0F);
        mSearchAnimation.setInterpolator(new LinearInterpolator());
        mSearchAnimation.setDuration(2000L);
        mSearchAnimation.setRepeatMode(Animation.INFINITE);
        mSearchAnimation.setRepeatCount(100);
    }

    /**
     * Runs from onCreate, before any view exists, so the engine and first URL are settled before
     * onViewCreated loads them.
     */
    private void initData() {
        Bundle args = getArguments();
        if (args != null) {
            mSearchKeyword = args.getString(EXTRA_SEARCH_KEYWORD);
            mSearchEngine = args.getString(EXTRA_SEARCH_ENGINE);
        }
        if (mSearchKeyword == null) {
            mSearchKeyword = "";
        }
        if (mSearchEngine == null) {
            // Assumes the fragment is attached, since getContext() is dereferenced directly.
            mSearchEngine = SearchEngineHelper.getCurrentEngine(getContext().getApplicationContext());
        }
        mSendTitle = mSearchKeyword;
        Logger2.logInfo(TAG, "engine " + mSearchEngine + " " + mSearchKeyword);
        // Provisional send URL; it is overwritten by the WebView callbacks once loading starts.
        mSendUrl = SearchEngineHelper.buildSearchUrl(mSearchEngine, mSearchKeyword);
    }

    private void initListeners() {
        mBlankView.setOnClickListener(this);
        mCloseView.setOnClickListener(this);
        mSendIV.setOnClickListener(this);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        WebSettings settings = mWebView.getSettings();
        // JavaScript is enabled, while mixed content, content and file access are all refused and
        // caching is off, so each search fetches fresh results.
        settings.setJavaScriptEnabled(true);
        settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        settings.setAllowContentAccess(false);
        settings.setAllowFileAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                mProgressBar.setProgress(newProgress);
                // Past 30 percent the page is considered visible enough to drop the loading
                // indicator.
                if (newProgress > 30) {
                    hideSearchView();
                }
                if (newProgress == 100 && isReportView) {
                    isReportView = false;
                    reportSearchEngine();
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                Logger2.logInfo(TAG, "onReceivedTitle ");
                if (!TextUtils.isEmpty(title)) {
                    mSendTitle = title;
                }
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                Logger2.logInfo(TAG, "onPageFinished ");
                mSendUrl = url;
                // Sending is allowed only for a real, non-empty URL; the error pages are loaded
                // with loadData, which gives them data: URLs, so send stays disabled on them.
                mSendIV.setEnabled(!TextUtils.isEmpty(url) && !url.startsWith("data:"));
                mProgressBar.setVisibility(View.GONE);
                Logger2.logInfo(TAG, "rm msg");
                // After an error the failing page still finishes; keeping the callbacks here lets
                // the 200 ms fallback posted by onReceivedError run, whereas a clean finish
                // cancels the pending timeout.
                if (!isOccurError) {
                    handler.removeCallbacksAndMessages(null);
                }
                isNewSearch = false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Logger2.logInfo(TAG, "onPageStarted ");
                // A new load clears the error state, so a later finish of this load can cancel
                // pending fallbacks.
                isOccurError = false;
                mSendUrl = url;
                mSendIV.setEnabled(!TextUtils.isEmpty(url) && !url.startsWith("data:"));
                mProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Logger2.logInfo(TAG, "onReceivedError ");
                super.onReceivedError(view, errorCode, description, failingUrl);
                isOccurError = true;
                // On the first load of a search with a non-default engine, the fallback is
                // scheduled and no error page is shown; later navigations, or the default engine,
                // fall through to the error page.
                if (isNewSearch && tryUseDefaultEngineSearch()) {
                    return;
                }

                String templateName;
                String[] args;
                // Strips the "net::" prefix, so a description "net::ERR_CONNECTION_REFUSED" is
                // shown as "ERR_CONNECTION_REFUSED".
                if (description.startsWith("net::")) {
                    description = description.substring(5);
                }
                // Host lookup and connection failures get the offline template with three
                // suggestions; every other code gets the generic template, whose suggestions
                // include the failing URL.
                if (errorCode == WebViewClient.ERROR_HOST_LOOKUP
                        || errorCode == WebViewClient.ERROR_CONNECT) {
                    templateName = "search/search_no_internet.html";
                    args = new String[] {
                            getString(R.string.search_no_internet_title),
                            getString(R.string.search_generic_error_suggestions),
                            getString(R.string.search_no_internet_suggestion1),
                            getString(R.string.search_no_internet_suggestion2),
                            getString(R.string.search_no_internet_suggestion3),
                            description
                    };
                } else {
                    templateName = "search/search_generic_error.html";
                    args = new String[] {
                            getString(R.string.search_generic_error_title),
                            getString(R.string.search_generic_error_suggestions),
                            getString(R.string.search_generic_error_suggestion1, failingUrl),
                            getString(R.string.search_generic_error_suggestion2, failingUrl),
                            description
                    };
                }
                // Reading the asset template runs on the shared executor to keep file work off the
                // main thread; the result is loaded back on the UI thread.
                ThreadPool.EXECUTOR.execute(new Runnable() {
                    @Override
                    public void run() {
                        FragmentActivity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        final String html = ActivityResultHelper.buildHtml(activity.getAssets(), templateName, args);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The fragment may have been removed while the HTML was built, so
                                // the page is loaded only while it is still added.
                                if (isAdded()) {
                                    view.loadData(html, "text/html", "UTF-8");
                                }
                            }
                        });
                    }
                });

                mSendIV.setEnabled(false);
                mProgressBar.setVisibility(View.GONE);
                hideSearchView();
            }
        });
    }

    private void reportSearchEngine() {
        String searchTurboUrl = "https://web.start.fyi/search?rtag=kka&q=%s";
        // Labels the event "searchturbo" when the engine string occurs inside the fixed template
        // URL, and uses the other label otherwise.
        String searchEngine = searchTurboUrl.contains(mSearchEngine) ? "searchturbo" : "google";
        TrackExtras extras = ActivityTracker.newExtras();
        extras.put("searchEngine", searchEngine);
        Analytics.getInstance()
                .logEventWithFlags("search_page_view", extras.getBundle(), 2);
    }

    private void reportSendClick() {
        Analytics.getInstance()
                .logEventWithFlags("search_result_share", null, 2);
    }

    /**
     * Sends "title url" with a single space between them, to receivers in the app's own package
     * only.
     */
    private void sendResult() {
        Intent intent = new Intent("ACTION_UPDATE_PENDING_INPUT_TEXT");
        intent.setPackage(getContext().getPackageName());
        intent.putExtra("PENDING_INPUT_TEXT", mSendTitle + " " + mSendUrl);
        getContext().getApplicationContext().sendBroadcast(intent);
    }

    /**
     * Starts the looping animation only when the overlay becomes visible, so repeated calls do not
     * restart it.
     */
    private void showSearchView() {
        if (mFlSearch != null && mFlSearch.getVisibility() != View.VISIBLE) {
            mFlSearch.setVisibility(View.VISIBLE);
            mIvSearch.startAnimation(mSearchAnimation);
        }
    }

    /**
     * Returns true, after scheduling a switch to the default engine 200 ms later, only when a
     * non-empty engine other than the default is in use; otherwise the caller shows the error
     * page.
     */
    private boolean tryUseDefaultEngineSearch() {
        if (TextUtils.isEmpty(mSearchEngine)) {
            return false;
        }
        if (!SearchEngineHelper.getDefaultEngine().equals(mSearchEngine)) {
            handler.postDelayed(searchTimeoutRunnable, 200L);
            Logger2.logInfo(TAG, "tryUseDefaultEngineSearch");
            return true;
        }
        return false;
    }

    /**
     * Arms the slow-engine fallback only for non-default engines, with a delay read from feature
     * config; a value that does not parse, such as "abc", falls back to 5000 ms.
     */
    private void tryUseTimeOutJudge() {
        if (TextUtils.isEmpty(mSearchEngine)) {
            return;
        }
        if (!SearchEngineHelper.getDefaultEngine().equals(mSearchEngine)) {
            String time = FeatureConfigManager.getInstance()
                    .getString("search_engine_timeout", "5000");
            long number;
            try {
                number = Integer.parseInt(time);
            } catch (Exception e) {
                Logger2.logThrowable(e);
                number = 5000;
            }
            handler.postDelayed(searchTimeoutRunnable, number);
        }
    }

    /**
     * Switches to the default engine and searches again; since onNewSearch then calls
     * tryUseTimeOutJudge with the default engine, no further timeout is armed and this cannot
     * repeat endlessly.
     */
    private Runnable searchTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            // With an empty keyword or engine there is nothing to re-run, so the fallback does
            // nothing.
            if (!TextUtils.isEmpty(mSearchKeyword) && !TextUtils.isEmpty(mSearchEngine)) {
                useDefaultSearchEngine();
                onNewSearch(mSearchKeyword);
            }
        }
    };

    private void useDefaultSearchEngine() {
        mSearchEngine = SearchEngineHelper.getDefaultEngine();
        Logger2.logInfo(TAG, "useDefaultSearchEngine " + mSearchEngine);
    }

    public WebView getWebView() {
        return mWebView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_blank:
                exitAnimation();
                break;
            case R.id.iv_close:
                exitAnimation();
                break;
            // The broadcast goes out before the exit slide, and the click is reported afterwards.
            case R.id.iv_send:
                sendResult();
                exitAnimation();
                reportSendClick();
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search, container, false);
    }

    /**
     * Detaches both clients before teardown so no progress, page or error callback reaches this
     * fragment while the WebView is destroyed, then removes it from its parent before destroy().
     */
    @Override
    public void onDestroy() {
        if (mWebView != null) {
            mWebView.setWebChromeClient(null);
            mWebView.setWebViewClient(null);

            ViewGroup parent = (ViewGroup) mWebView.getParent();
            if (parent != null) {
                parent.removeView(mWebView);
            }

            mWebView.stopLoading();
            mWebView.removeAllViews();
            mWebView.destroy();
        }
        // Drops any pending fallback runnable so it cannot call onNewSearch after destruction.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (mSearchAnimation != null) {
            mSearchAnimation.cancel();
            mSearchAnimation = null;
        }
        super.onDestroy();
    }

    /**
     * Ignored until the view exists; otherwise it marks a fresh search so a first-load error can
     * switch engines, loads with the current engine and re-arms the timeout.
     */
    public void onNewSearch(@NonNull String keyword) {
        if (mWebView != null) {
            isNewSearch = true;
            mSearchKeyword = keyword;
            mWebView.loadUrl(SearchEngineHelper.buildSearchUrl(mSearchEngine, mSearchKeyword));
            tryUseTimeOutJudge();
            Logger2.logInfo(TAG, "onNewSearch " + SearchEngineHelper.buildSearchUrl(mSearchEngine, mSearchKeyword));
        }
    }

    /**
     * The order matters: the views must be found before the animation, listeners and WebView are
     * set up, and the WebView must be configured before the first load so its callbacks see that
     * load.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findViews(view);
        initAnimation(mIvSearch);
        initListeners();
        showSearchView();
        initWebView();
        isNewSearch = true;
        mWebView.loadUrl(SearchEngineHelper.buildSearchUrl(mSearchEngine, mSearchKeyword));
        tryUseTimeOutJudge();

        // Bottom-to-top slide animation only runs on first creation.
        if (savedInstanceState == null) {
            PreviewLayout.runOnLayout(view, new Runnable() {
                @Override
                public void run() {
                    enterAnimation();
                }
            });
        }
    }
}
