/*
 * Lets the user search themes by keyword, shows the results page by page in a two-column grid,
 * keeps a list of recent searches and offers a floating button that opens the downloads screen. A
 * search starts from the keyboard's search action or from a history tag and goes through
 * searchKeyword, which resets paging and calls fetchThemeSearch. fetchThemeSearch sends an
 * asynchronous request and remembers it in mCurrentCall, so that callbacks from an older request
 * are ignored. A non-empty response is added to the grid and advances mPage; empty responses and
 * errors go to setEmptyData. Giving the search box focus puts the screen back into edit mode,
 * which hides the results and shows the history, and responses that arrive while in edit mode are
 * dropped.
 */
package com.bralerix.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.kika.kikaguide.moduleBussiness.theme.model.Theme;
import com.kika.kikaguide.moduleBussiness.theme.model.ThemeList;
import com.bralerix.model.app.ResultData;
import com.bralerix.request.RequestManager;
import com.bralerix.ui.adapter.ThemeSearchAdapter;
import com.bralerix.ui.dialog.ConfirmDialogFragment;
import com.bralerix.widget.AutoMoreRecyclerView;
import com.bralerix.widget.TagGroup;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import app.keyboard.suggestion.InputBoardHelper;
import app.modules.ModuleType;

import app.common.Analytics;
import app.common.SetupWizardManager;
import app.event.ActivityTracker;
import app.feature.FeatureConfigManager;
import textutil.InputMethodUtils;
import app.graphics.PrefsStore;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import retrofit2.Call;

public class ThemeSearchActivity extends BaseActivity {

    /**
     * Preference key under which the whole history is stored as a single string, with entries
     * joined by SEPARATOR.
     */
    private final String SP_LOCAL_SEARCH_HISTORY = "theme_search_history";
    /**
     * Number of themes asked for per page; a normal page that holds fewer items than this is taken
     * as the last page.
     */
    private final int PAGE_SIZE = 20;
    /**
     * Because history is split on this character when it is read back, a keyword that contains "#"
     * comes back as several separate tags after a reload.
     */
    private final String SEPARATOR = "#";
    private final int HISTORY_SIZE = 10;
    /**
     * Minimum trimmed keyword length for the analytics events that carry the keyword; for example,
     * a search for "a" logs only the generic success or failure event.
     */
    private final int THEME_SEARCH_LENGTH_LIMIT = 2;
    /**
     * Red dot drawn over the download button; updateDownloadRetDotVisibility decides whether it
     * shows.
     */
    private View downloadRedDotIV;
    /**
     * Read once in initView from the feature config; the red dot can only appear when this is
     * true.
     */
    private boolean newDownloadGuide;
    /**
     * Becomes true when the search box gains focus and false again in searchKeyword; a successful
     * response that arrives while it is true is dropped without being shown.
     */
    private boolean mEditState = false;
    private AppCompatEditText mEtThemeSearch;
    private View mIvThemeSearchEditClear;
    private View mLlThemeSearchHistory;
    private View mIvThemeSearchClearHistory;
    private TagGroup mTgThemeSearchHistory;
    private View mTvThemeSearchNoResults;
    private AutoMoreRecyclerView mRecyclerView;
    private ThemeSearchAdapter mThemeSearchAdapter;
    private ProgressBar mPbThemeSearch;
    /**
     * This allows one request at a time, except that a new search replaces a pending one. It is
     * reset in success and in setEmptyData, which every error callback reaches through
     * notifyEmptyData.
     */
    private boolean mLoadingState = false;
    /**
     * The most recently sent request; every callback compares its own call with this field and
     * returns early if they differ, so results from a replaced search are never shown.
     */
    private Call<ResultData<ThemeList>> mCurrentCall;
    /**
     * Next page to request, starting at 1; searchKeyword resets it and only a non-empty successful
     * page increments it. When it is 1, an empty result means "no results"; on later pages it only
     * ends paging.
     */
    private int mPage = 1;
    /**
     * Keyword of the current search, reused by loadMore for later pages and by the keyword
     * analytics events.
     */
    private String mKeyword;
    private FloatingActionButton mFabToDownload;

    /**
     * These static forwarders are what the request callback in fetchThemeSearch calls; each one
     * passes the activity explicitly to the private method it wraps.
     */
    static void notifySearchSuccess(ThemeSearchActivity themeSearchActivity) {
        themeSearchActivity.reportSearchSuccess();
    }

    static void notifyEmptyData(ThemeSearchActivity themeSearchActivity) {
        themeSearchActivity.setEmptyData();
    }

    static void applyThemeList(ThemeSearchActivity themeSearchActivity, ThemeList themeList) {
        themeSearchActivity.updateThemeUI(themeList);
    }

    static void notifySearchFailed(ThemeSearchActivity themeSearchActivity) {
        themeSearchActivity.reportSearchFailed();
    }

    @Override
    public String getPageName() {
        return "theme_search";
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_search);
        initView();
        initActions();
        initData();
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mEtThemeSearch.requestFocus();
        InputMethodUtils.showSoftInput(this, mEtThemeSearch);
    }

    private void initView() {
        mEtThemeSearch = findViewById(R.id.et_theme_search);
        mIvThemeSearchEditClear = findViewById(R.id.iv_theme_search_edit_clear);
        mLlThemeSearchHistory = findViewById(R.id.ll_theme_search_history);
        mIvThemeSearchClearHistory = findViewById(R.id.iv_theme_search_clear_history);
        mTgThemeSearchHistory = findViewById(R.id.tg_theme_search_history);
        mTvThemeSearchNoResults = findViewById(R.id.tv_theme_search_no_results);
        mRecyclerView = findViewById(R.id.rv_theme_search);
        mPbThemeSearch = findViewById(R.id.pb_theme_search);
        mFabToDownload = findViewById(R.id.fab_to_download);

        downloadRedDotIV = findViewById(R.id.downloadRedDotIV);
        // The flag defaults to "0" when the config has no value, so the download guide stays off
        // unless the config gives exactly "1".
        newDownloadGuide = "1".equals(FeatureConfigManager.getInstance().getString("n_t_g", "0"));
        mFabToDownload.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(),
                R.drawable.ic_fab_my_downloads_elapsed));
        mFabToDownload.setBackgroundTintList(ColorStateList.valueOf(Color.WHITE));
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateDownloadRetDotVisibility();
    }

    /**
     * The null check lets this be called safely before initView has found the button.
     */
    public void setFabDownloadVisibility(boolean show) {
        if (mFabToDownload != null) {
            if (show) {
                mFabToDownload.show();
            } else {
                mFabToDownload.hide();
            }
        }
    }

    private void initActions() {
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        mEtThemeSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence onCharSequence, int start, int before, int onCount) {
            }

            @Override
            public void onTextChanged(CharSequence onCharSequence, int start, int before, int onCount) {
                // The clear button is visible only while the box holds text.
                if (mIvThemeSearchEditClear != null) {
                    mIvThemeSearchEditClear.setVisibility(TextUtils.isEmpty(onCharSequence) ? View.GONE : View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable onEditable) {

            }
        });
        mEtThemeSearch.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                mEditState = true;
                // Leaves edit mode set but skips any view changes once the activity is closing.
                if (isFinishing()) {
                    return;
                }
                String[] tagArray = mTgThemeSearchHistory.getTags();
                if (tagArray != null && tagArray.length > 0) {
                    mLlThemeSearchHistory.setVisibility(View.VISIBLE);
                }
                // When results or the no-results message are showing, everything is cleared, so
                // the next search starts from an empty adapter with the download button and red
                // dot hidden.
                if (mRecyclerView.getVisibility() == View.VISIBLE
                        || mTvThemeSearchNoResults.getVisibility() == View.VISIBLE) {
                    if (mThemeSearchAdapter.getItemCount() > 0) {
                        mThemeSearchAdapter.reset();
                    }
                    mRecyclerView.setVisibility(View.GONE);
                    setFabDownloadVisibility(false);
                    downloadRedDotIV.setVisibility(View.GONE);
                    mTvThemeSearchNoResults.setVisibility(View.GONE);
                }
            }
        });
        mEtThemeSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // The text is trimmed and searchKeyword ignores empty input, so input made only of
                // spaces starts no search; the search click is still logged.
                CharSequence charSequence = v.getText();
                if (charSequence != null) {
                    searchKeyword(charSequence.toString().trim());
                }
                reportSearchClick();
                // Returning true consumes the search action so the editor does nothing further
                // with it.
                return true;
            }
            return false;
        });
        // Empties the box, then gives it focus again and reopens the keyboard so the user can type
        // a new keyword at once.
        mIvThemeSearchEditClear.setOnClickListener(v -> {
            mEtThemeSearch.setText("");
            mEtThemeSearch.requestFocus();
            InputMethodUtils.showSoftInput(this, mEtThemeSearch);
        });
        mThemeSearchAdapter = new ThemeSearchAdapter();
        mRecyclerView.setAdapter(mThemeSearchAdapter);
        // Two columns; getSpanSize below decides how many of them each item fills.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = mThemeSearchAdapter.getItemViewType(position);
                // theme items take one column; the other known view types fill the row
                switch (type) {
                    case ThemeSearchAdapter.TYPE_THEME:
                        return 1;
                    case 10001:
                    case ThemeSearchAdapter.TYPE_GUESS_LIKE_TITLE:
                        return 2;
                    default:
                        return 0;
                }
            }
        });
        mRecyclerView.setLayoutManager(gridLayoutManager);
        // Scrolling to the end asks for the next page with the same keyword; fetchThemeSearch
        // drops the request if one is already in progress.
        mRecyclerView.setOnLoadMoreListener((recyclerView, current) -> loadMore());
        // Writes the tag into the box and searches for it, which also moves the tag to the front
        // of the history.
        mTgThemeSearchHistory.setOnTagClickListener(tag -> {
            mEtThemeSearch.setText(tag);
            searchKeyword(tag);
        });
        // History is cleared only after the user confirms in the dialog.
        mIvThemeSearchClearHistory.setOnClickListener(v -> {
            ConfirmDialogFragment confirmDialogFragment = new ConfirmDialogFragment();
            confirmDialogFragment.setConfirmListener(() -> clearSearchHistory());
            confirmDialogFragment.show(getSupportFragmentManager(), "ConfirmDialogFragment");
        });

        // Opens downloads filtered to "theme" and stores that the button was tapped, which keeps
        // the red dot hidden from then on.
        mFabToDownload.setOnClickListener(v -> {
            startActivity(MyDownloadsActivity.newIntent(ThemeSearchActivity.this, "theme"));
            PrefsStore.putBoolean(getApplicationContext(), "store_download_entry_clicked", true);
            reportDownloadFloatBtnClick();
        });
    }

    private void initData() {
        // For example, a stored "cat#dog" becomes the tags ["cat","dog"] and the history panel is
        // shown; an empty or missing value leaves the panel as it is.
        String string = PrefsStore.getString(this, SP_LOCAL_SEARCH_HISTORY);
        if (!TextUtils.isEmpty(string)) {
            mTgThemeSearchHistory.setTags(string2Array(string));
            mLlThemeSearchHistory.setVisibility(View.VISIBLE);
        }
    }

    private void updateDownloadRetDotVisibility() {
        // The dot shows only when all three hold: the guide flag is on, the button was never
        // tapped and the button is visible. If any one fails, the dot is hidden.
        boolean clicked = PrefsStore.getBooleanOrDefault(getApplicationContext(), "store_download_entry_clicked", false);
        boolean isShow = mFabToDownload != null && mFabToDownload.getVisibility() == View.VISIBLE;
        if (newDownloadGuide && !clicked && isShow) {
            downloadRedDotIV.setVisibility(View.VISIBLE);
        } else {
            downloadRedDotIV.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the stored keyword and the current mPage, which the last non-empty success has already
     * advanced.
     */
    private void loadMore() {
        fetchThemeSearch(mKeyword);
    }

    /**
     * Empty input is ignored. Otherwise this leaves edit mode, resets paging to page 1, sends the
     * first request and records the keyword in history.
     */
    private void searchKeyword(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Posting this to the view runs the keyboard hiding and focus clearing after the current
        // event; losing focus does not trigger the focus listener's edit-mode branch.
        mEtThemeSearch.post(() -> {
            if (isFinishing()) {
                return;
            }
            InputMethodUtils.hideSoftInput(this);
            mEtThemeSearch.clearFocus();
            // The board menu is hidden only when the setup check passes.
            if (SetupWizardManager.getInstance().checkImeSetup(this)) {
                InputBoardHelper.hideBoard(ModuleType.BOARD_MENU);
            }
        });
        mLlThemeSearchHistory.setVisibility(View.GONE);
        // Scrolls the grid back to the top and turns load-more off; updateThemeUI turns it back on
        // once a full first page arrives.
        mRecyclerView.scrollTo(0, 0);
        mRecyclerView.disableLoadMore();
        mThemeSearchAdapter.disableLoadMore();
        mTvThemeSearchNoResults.setVisibility(View.GONE);
        mPage = 1;
        // Must be false before the response arrives, or success would drop the results.
        mEditState = false;
        mKeyword = text.toString();
        // Clearing this lets a new search start while an older request is still pending; the older
        // request's callbacks are then ignored because mCurrentCall no longer matches.
        mLoadingState = false;
        fetchThemeSearch(mKeyword);
        updateLocalHistory(mKeyword);
    }

    /**
     * Empties the tag group and stores an empty string, so initData shows no history on the next
     * launch.
     */
    private void clearSearchHistory() {
        mLlThemeSearchHistory.setVisibility(View.GONE);
        mTgThemeSearchHistory.setTags();
        PrefsStore.putString(this, SP_LOCAL_SEARCH_HISTORY, "");
    }

    private String[] string2Array(String string) {
        // String.split drops trailing empty strings, so "a#b#" gives ["a","b"].
        return string.split(SEPARATOR);
    }

    /**
     * Joins the non-empty entries with SEPARATOR and skips empty ones, so ["a","","b"] gives
     * "a#b"; a null or empty array gives null.
     */
    private String array2String(String[] strings) {
        String array2String = null;
        if (strings != null && strings.length > 0) {
            StringBuilder builder = new StringBuilder();
            for (String string : strings) {
                if (!TextUtils.isEmpty(string)) {
                    if (builder.length() != 0) {
                        builder.append(SEPARATOR);
                    }
                    builder.append(string);
                }
            }
            array2String = builder.toString();
        }
        return array2String;
    }

    /**
     * Moves the trimmed keyword to the front and removes its older copy. For example, tags [a,b,c]
     * with keyword "b" become [b,a,c], and the new list is written both to the tag group and to
     * preferences.
     */
    private void updateLocalHistory(String keyword) {
        if (!TextUtils.isEmpty(keyword)) {
            String[] tags = mTgThemeSearchHistory.getTags();
            String trim = keyword.trim();
            // When the tag group returns null, the history is started with this keyword alone, in
            // the branch after this block.
            if (tags != null) {
                LinkedList arrayList = new LinkedList();
                Collections.addAll(arrayList, tags);
                int indexOf = arrayList.indexOf(trim);
                if (indexOf >= 0) {
                    arrayList.remove(indexOf);
                }
                arrayList.add(0, trim);
                // Keeps at most ten entries; because only one entry is added per call, removing
                // the last one is enough.
                if (arrayList.size() > 10) {
                    arrayList.removeLast();
                }
                String[] strArr = new String[arrayList.size()];
                strArr = (String[]) arrayList.toArray(strArr);
                mTgThemeSearchHistory.setTags(strArr);
                PrefsStore.putString(this, SP_LOCAL_SEARCH_HISTORY, array2String(strArr));
                return;
            }
            String[] strArr = new String[1];
            strArr[0] = trim;
            PrefsStore.putString(this, SP_LOCAL_SEARCH_HISTORY, array2String(strArr));
            mTgThemeSearchHistory.setTags(strArr);
        }
    }

    private void fetchThemeSearch(final String keyword) {
        // The progress bar is shown for the first page before the loading check, so it also
        // appears when the request is then skipped.
        if (mPage == 1) {
            mPbThemeSearch.setVisibility(View.VISIBLE);
        }

        // Skips the request while another one is in flight; this mostly stops load-more from
        // sending duplicate page requests.
        if (mLoadingState) {
            return;
        }
        mLoadingState = true;
        // The request asks for page mPage of the results for keyword, with PAGE_SIZE themes per
        // page.
        Call<ResultData<ThemeList>> call = RequestManager.getInstance().getKikaApi().searchThemes(keyword,
                mPage, PAGE_SIZE);
        mCurrentCall = call;
        call.enqueue(new RequestManager.Callback<ResultData<ThemeList>>() {
            @Override
            public void clientError(retrofit2.Response<ResultData<ThemeList>> response, RequestManager.Error error, String message) {
                super.clientError(response, error, message);
                // Each error callback ignores a replaced request and otherwise goes to
                // setEmptyData, which clears the loading flag.
                if (call != mCurrentCall) {
                    return;
                }
                notifyEmptyData(ThemeSearchActivity.this);
            }

            @Override
            public void networkError(IOException io) {
                if (call != mCurrentCall) {
                    return;
                }
                notifyEmptyData(ThemeSearchActivity.this);
            }

            @Override
            public void serverError(retrofit2.Response<ResultData<ThemeList>> response, String message) {
                if (call != mCurrentCall) {
                    return;
                }
                notifyEmptyData(ThemeSearchActivity.this);
            }

            @Override
            public void unexpectedError(Throwable t) {
                if (call != mCurrentCall) {
                    return;
                }
                notifyEmptyData(ThemeSearchActivity.this);
            }

            private void hideProgressBar() {
                if (mPbThemeSearch != null) {
                    mPbThemeSearch.setVisibility(View.GONE);
                }
            }

            @Override
            public void success(retrofit2.Response<ResultData<ThemeList>> response, ResultData<ThemeList> themeListResultData) {
                if (call != mCurrentCall) {
                    return;
                }
                // The loading flag is cleared before the finishing check, so a later request is
                // not blocked even if this response is thrown away.
                mLoadingState = false;
                if (isFinishing()) {
                    return;
                }
                // Only the first page shows the progress bar, so only the first page hides it.
                if (mPage == 1) {
                    mPbThemeSearch.post(() -> hideProgressBar());
                }
                // The user went back to editing while this request was pending, so the results are
                // dropped and mPage stays as it was.
                if (mEditState) {
                    return;
                }

                if (themeListResultData != null) {
                    ThemeList themeList = themeListResultData.data;
                    // A non-empty list advances the page before the list is shown; for example, a
                    // first page of 20 themes sets mPage to 2, so the next loadMore asks for page
                    // 2.
                    if (themeList != null && themeList.themeList != null && themeList.themeList.size() != 0) {
                        mPage++;
                        applyThemeList(ThemeSearchActivity.this, themeListResultData.data);
                        notifySearchSuccess(ThemeSearchActivity.this);
                        return;
                    }
                }
                // A null body or an empty list is handled like an error: page 1 shows the
                // no-results message, while later pages only stop paging. The keyword is then
                // logged as a failed search.
                notifyEmptyData(ThemeSearchActivity.this);
                mRecyclerView.disableLoadMore();
                mThemeSearchAdapter.disableLoadMore();
                notifySearchFailed(ThemeSearchActivity.this);
            }
        });
        addRequest(call);
    }

    /**
     * Called for empty results and, through notifyEmptyData, for every error callback. It always
     * clears the loading flag, even when the activity is finishing.
     */
    private void setEmptyData() {
        mLoadingState = false;
        if (isFinishing()) {
            return;
        }

        // On the first page the whole result area is replaced by the no-results message; on later
        // pages the themes already loaded stay and only paging stops.
        if (mPage == 1) {
            mPbThemeSearch.setVisibility(View.GONE);
            mThemeSearchAdapter.reset();
            mRecyclerView.setVisibility(View.GONE);
            setFabDownloadVisibility(false);
            downloadRedDotIV.setVisibility(View.GONE);
            mTvThemeSearchNoResults.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.disableLoadMore();
            mThemeSearchAdapter.disableLoadMore();
        }
    }

    private void updateThemeUI(ThemeList themeList) {
        if (isFinishing()) {
            return;
        }

        List<Theme> themeArrayList = themeList.themeList;
        if (themeArrayList == null || themeArrayList.size() == 0) {
            setEmptyData();
            return;
        }
        if (mRecyclerView.getVisibility() != View.VISIBLE) {
            mRecyclerView.setVisibility(View.VISIBLE);
        }
        // The button is shown only when it is not already visible, so the red-dot check and the
        // "show" event happen once each time the button appears, not once per page.
        if (mFabToDownload.getVisibility() != View.VISIBLE) {
            setFabDownloadVisibility(true);
            updateDownloadRetDotVisibility();
            reportDownloadFloatShow();
        }
        // A recommendation list is added as its own section and paging stops, because no further
        // pages are requested for it.
        if (themeList.isThemeGuessLike()) {
            mThemeSearchAdapter.addGuessLikeThemeData(themeArrayList);
            mRecyclerView.disableLoadMore();
            mThemeSearchAdapter.disableLoadMore();
            reportGuessLikeShow();
        } else {
            mThemeSearchAdapter.addThemeData(themeArrayList);
            // A page shorter than PAGE_SIZE is the last one. For example, 13 themes turn load-more
            // off, while exactly 20 keep it on so the next page is tried.
            if (themeArrayList.size() < PAGE_SIZE) {
                mRecyclerView.disableLoadMore();
                mThemeSearchAdapter.disableLoadMore();
            } else {
                mRecyclerView.enableLoadMore();
                mThemeSearchAdapter.setEnableLoadMore();
            }
        }

    }

    /**
     * Builds the explicit intent that other screens use to open this search screen.
     */
    public static Intent newInstance(@NonNull Context context) {
        return new Intent(context, ThemeSearchActivity.class);
    }

    private void reportDownloadFloatBtnClick() {
        Analytics.getInstance().logEvent("search_download_float_" + "new_click", 2);
    }

    private void reportDownloadFloatShow() {
        ActivityTracker.TrackExtras ext = ActivityTracker.newExtras();
        Analytics.getInstance().logEventWithFlags("search_download_float_" + "new_show", ext.getBundle(), 2);
    }

    private void reportGuessLikeShow() {
        Analytics.getInstance().logEvent("theme_search_guess_you_like_show", 2);
    }

    private void reportSearchClick() {
        Analytics.getInstance().logEvent("theme_search_action", 2);
    }

    /**
     * Logs the generic failure event and then, if the keyword is long enough, the failure event
     * that carries the keyword.
     */
    private void reportSearchFailed() {
        Analytics.getInstance().logEvent("theme_search_failed", 2);
        reportSearchFailedWord();
    }

    private void reportSearchFailedWord() {
        // The length check uses the trimmed keyword, but the stored mKeyword itself is sent as it
        // is.
        if (!TextUtils.isEmpty(mKeyword) && mKeyword.trim().length() >= THEME_SEARCH_LENGTH_LIMIT) {
            ActivityTracker.TrackExtras ext = ActivityTracker.newExtras();
            ext.put("keyword", mKeyword);
            Analytics.getInstance().logEventWithFlags("theme_search_failed_word", ext.getBundle(), 2);
        }
    }

    /**
     * Logs the generic success event and then, if the keyword is long enough, the success event
     * that carries the keyword.
     */
    private void reportSearchSuccess() {
        Analytics.getInstance().logEvent("theme_search_success", 2);
        reportSearchSuccessWord();
    }

    private void reportSearchSuccessWord() {
        if (!TextUtils.isEmpty(mKeyword) && mKeyword.trim().length() >= THEME_SEARCH_LENGTH_LIMIT) {
            ActivityTracker.TrackExtras ext = ActivityTracker.newExtras();
            ext.put("keyword", mKeyword);
            Analytics.getInstance().logEventWithFlags("theme_search_success_word", ext.getBundle(), 2);
        }
    }
}
