/*
 * Shows a two-column grid of online themes, grouped under category titles and loaded page by page
 * from the theme home-page API. onViewCreated sets up the empty/loading layout, the grid and its
 * scroll listener, and the optional try-keyboard input, then starts the first fetch. Near the end
 * of the list, the scroll listener requests the next page. Each response callback either adds rows
 * and advances mPage, or shows the empty view (first page only) or hides the loading footer. When
 * the page becomes visible, liked flags are re-read from DrameTecRepository; when it is hidden,
 * that repository is flushed.
 */
package com.bralerix.ui.store.theme.page;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.SetupWizardManager;
import app.feature.FeatureConfigManager;
import app.graphics.AppVersionUtils;
import app.graphics.DensityUtils;
import base.AppContextHolder;
import debug.DebugConfig;
import drametec.DrameTecRepository;
import layout.LayoutHelper;
import theme.ThemeManager;

import com.kika.kikaguide.moduleBussiness.theme.model.ThemeThumb;
import com.bralerix.model.app.Item;
import com.bralerix.model.app.LayoutItem;
import com.bralerix.model.app.LayoutList;
import com.bralerix.model.app.ResultData;
import com.bralerix.request.RequestManager;
import com.bralerix.ui.BaseFragment;
import com.bralerix.ui.store.common.titleNav.model.TitleNav;
import com.bralerix.ui.store.home.adapter.HomeCategoryAdapter;
import com.bralerix.widget.EmptyLayout;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class CategoryThemeNewFragment extends BaseFragment {
    /**
     * Page size sent with every request, both on the first fetch and on each load-more.
     */
    private static final int DEFAULT_PAGE_SIZE = 5;
    /**
     * Next page to request: fetch resets it to 1, and a successful non-empty response sets it to
     * the answered page plus one.
     */
    private int mPage = 1;
    /**
     * Load-more threshold: with 20 items and the last visible position at 17, 20 - 17 = 3 ≤ 3, so
     * the next page is requested.
     */
    private int mOffset = 3;
    private RecyclerView mRecyclerView;
    private HomeCategoryAdapter mAdapter;
    private KeyboardHideReceiver mKeyboardHideReceiver;
    private EditText mInput;
    private View mBackground;
    /**
     * Read from the arguments under KEY_SHOW_TRY_KEYBOARD; newInstance does not put that key, so
     * it stays false unless the arguments carry it. It gates the input views and the receiver
     * registration.
     */
    private boolean mShowTryKeyboard;
    /**
     * Written into the saved state and read back by initKeyboard, so a recreated fragment restores
     * the input's shown or hidden state.
     */
    private boolean mKeyboardIsShowing = false;
    private EmptyLayout mEmptyLayout;
    private RecyclerView.OnScrollListener mOnScrollListener;
    private TextView mEmptyBtn;
    private TextView mEmptyTitleTV;

    /**
     * Feature-config key whose int value, defaulting to 0, is sent as the banner parameter of
     * every page request.
     */
    private static final String AB_CONFIG_BANNER_SWITCH = "theme_store_banner";
    private static final String KEY_SHOW_TRY_KEYBOARD = "show_try_keyboard";

    private static final int DEFAULT_THEME_GUIDE_ANIM_INDEX = 3;

    @Override
    protected void onUserVisibleChanged(boolean isVisibleUser) {
        super.onUserVisibleChanged(isVisibleUser);
        // Only rows whose stored flag differs from the repository are updated and notified, so
        // unchanged cells are not rebound.
        if (isVisibleUser) {
            // 当前界面可见，将点赞情况和界面数据同步
            if (mAdapter != null && mRecyclerView != null) {
                List<Object> datas = mAdapter.getDatas();
                if (datas != null) {
                    int count = datas.size();
                    for (int i = 0; i < count; i++) {
                        Object data = datas.get(i);
                        if (data instanceof ThemeThumb) {
                            ThemeThumb item = (ThemeThumb) data;
                            boolean isLiked = DrameTecRepository.getInstance().isLiked(item.getKey());
                            if (item.isLiked() != isLiked) {
                                item.setLiked(isLiked);
                                mAdapter.notifyItemChanged(i);
                            }
                        }
                    }
                }
            }
        } else {
            // 当前界面不可见，保存本地点赞情况
            DrameTecRepository.getInstance().flush();
        }
    }

    /**
     * Hides only the input and its background; unlike hideKeyboard it does not ask the input
     * method manager to close the soft keyboard.
     */
    private class KeyboardHideReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            hideKeyboardView();
        }
    }

    /**
     * fetchThemeData reads the three values back from these keys; the theme name is stored under
     * "position".
     */
    public static CategoryThemeNewFragment newInstance(String themeKeyword, String themeName, int configCount) {
        CategoryThemeNewFragment fragment = new CategoryThemeNewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("theme_key", themeKeyword);
        bundle.putString("position", themeName);
        bundle.putInt("count", configCount);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Missing arguments and a missing key both leave the try-keyboard views off.
            mShowTryKeyboard = getArguments().getBoolean(KEY_SHOW_TRY_KEYBOARD, false);
        } else {
            mShowTryKeyboard = false;
        }
        // Needed for onCreateOptionsMenu to be called, which adds the refresh action handled in
        // onOptionsItemSelected.
        setHasOptionsMenu(true);
        mKeyboardHideReceiver = new KeyboardHideReceiver();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_main_fragment, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.category_fragment_home_new, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initData uses mEmptyLayout, and fetch uses mAdapter, mRecyclerView and
        // the scroll listener, so both must be set up before it runs.
        initEmptyLayout(view);
        initDataContainer(view);
        initKeyboard(view, savedInstanceState);
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Refresh discards the shown data and restarts from page 1.
        if (item.getItemId() == R.id.action_refresh) {
            fetch();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putBoolean("keyboard_is_showing", mKeyboardIsShowing);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The receiver is registered and unregistered under the same flag, so registration is
        // balanced between onStart and onStop.
        if (mShowTryKeyboard) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.KEYBOARD_HIDDEN");
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(
                mKeyboardHideReceiver, intentFilter);
        }
    }

    @Override
    public void onStop() {
        if (mShowTryKeyboard) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(
                mKeyboardHideReceiver);
        }
        super.onStop();
    }


    private void initDataContainer(View view) {
        mRecyclerView = view.findViewById(R.id.contentContainer);
        mAdapter = new HomeCategoryAdapter(getContext(), "theme_online");
        mRecyclerView.setAdapter(mAdapter);
        // Two spans per row; getSpanSize below decides whether a row fills one column or both.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2, RecyclerView.VERTICAL, false);
        // Title bars, horizontal category strips and the load-more footer span both columns; theme
        // thumbnails and the DIY banner take one column each; other view types get 0.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int viewType = mAdapter.getItemViewType(position);
                switch (viewType) {
                    case HomeCategoryAdapter.TITLE_NAV:
                    case HomeCategoryAdapter.CATEGORY_HORIZONTAL:
                    case HomeCategoryAdapter.LOAD_MORE:
                        return 2;
                    case HomeCategoryAdapter.THEME_THUMB:
                    case HomeCategoryAdapter.DIY_THEME_BANNER:
                        return 1;
                    default:
                        return 0;
                }
            }
        });
        mRecyclerView.setLayoutManager(layoutManager);
        mPage = 1;
        mOnScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Returns early while the adapter reports a load in progress, so scroll events
                // during a load do not start another request.
                if (mAdapter.isLoading()) {
                    return;
                }
                int itemCount = mRecyclerView.getLayoutManager().getItemCount();
                if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    int position = ((GridLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();

                    if (itemCount - position <= mOffset) {
                        // The footer is added through postDelay rather than directly, because
                        // RecyclerView does not allow adapter changes inside a scroll callback.
                        postDelay(() -> showLoadMore(), 0);
                        loadMore();
                    }
                }
            }

            private void showLoadMore() {
                if (mAdapter != null) {
                    mAdapter.showLoadMore();
                }
            }
        };
        mRecyclerView.addOnScrollListener(mOnScrollListener);
    }

    private void loadMore() {
        // Later pages send no keyword, title or count, unlike the first page in fetchThemeData;
        // only mPage and the banner value vary.
        fetchByPageAndSize(null, null, 0, FeatureConfigManager.getInstance().getInt(AB_CONFIG_BANNER_SWITCH, 0), mPage, DEFAULT_PAGE_SIZE);
    }

    private void fetch() {
    	// Resets the adapter, returns to page 1 and re-attaches the scroll listener, which a
    	// previous empty response may have removed. Removing it first keeps it from being attached
    	// twice.
    	mAdapter.reset();
        mPage = 1;
        mRecyclerView.removeOnScrollListener(mOnScrollListener);
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        fetchThemeData();
    }

    private void initEmptyLayout(View view) {
        mEmptyLayout = view.findViewById(R.id.emptyLayout);
        // The retry button built inside the empty view switches to the loading state and runs a
        // full refresh.
        mEmptyLayout.setEmptyLifeCycle(new EmptyLayout.EmptyLayoutListener() {
            @Override
            public void onEmptyViewCreated(View root) {
                mEmptyTitleTV = root.findViewById(R.id.empty_title);
                mEmptyBtn = root.findViewById(R.id.empty_btn);
                mEmptyBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mEmptyLayout.showContent(false);
                        mEmptyLayout.showEmpty(false);
                        mEmptyLayout.showLoading(true);
                        fetch();
                    }
                });
            }

            @Override
            public void onHide() {
            }

            @Override
            public void onShow() {
            }
        });
        mEmptyLayout.setup();
    }

    private void initKeyboard(View view, Bundle savedInstanceState) {
        if(mShowTryKeyboard) {
            mBackground = view.findViewById(R.id.background);
            mInput = view.findViewById(R.id.input);
            Resources resources = getResources();
            mInput.setHint(resources.getString(R.string.text_try_keyboard, getString(R.string.english_ime_name_short)));

            mBackground.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideKeyboard();
                }
            });

            // The keyboard is shown when there is no saved state, or the saved flag is true (a
            // missing key also counts as true), and the IME setup is not reported incomplete;
            // otherwise the views are hidden.
            if ((savedInstanceState == null || savedInstanceState.getBoolean(
                "keyboard_is_showing", true)) && !SetupWizardManager.isImeSetupIncomplete(getContext().getApplicationContext())) {
                showKeyboard();
            } else {
                hideKeyboard();
            }
        }
    }

    private void initData() {
        // The first load starts in the loading state; the response callbacks later switch to
        // content or to the empty message.
        mEmptyLayout.showContent(false);
        mEmptyLayout.showEmpty(false);
        mEmptyLayout.showLoading(true);
        fetch();
    }

    private void fetchThemeData() {
        // Without arguments, the first request is sent with null keyword and title and a count of
        // 0.
        Bundle bundle = getArguments();
        String themeKeyWord = null;
        String themeName = null;
        int configCount = 0;
        if (bundle != null) {
            themeKeyWord = bundle.getString("theme_key");
            themeName = bundle.getString("position");
            configCount = bundle.getInt("count");
        }
        fetchByPageAndSize(themeKeyWord, themeName, configCount, FeatureConfigManager.getInstance().getInt(AB_CONFIG_BANNER_SWITCH, 0), mPage, DEFAULT_PAGE_SIZE);
    }

    /**
     * Hides the views and also closes the soft keyboard opened by showKeyboard through the input's
     * window token.
     */
    private void hideKeyboard() {
        hideKeyboardView();

        InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mInput.getWindowToken(), 0);
    }

    private void hideKeyboardView() {
        mKeyboardIsShowing = false;
        mInput.setVisibility(View.GONE);
        mBackground.setVisibility(View.GONE);
    }

    /**
     * page is captured for the callbacks to tell a first-page result from a later one, but the
     * request itself sends the current mPage. The failure callbacks show the empty message only
     * for page 1 and otherwise just hide the footer.
     */
    private void fetchByPageAndSize(String keyword, String title, int configCount, int banner, final int page, int pageSize) {
        Call<ResultData<LayoutList>> call = RequestManager.getInstance().getKikaApi().
                getThemeHomePage(keyword, title, configCount, banner, mPage, pageSize);
        call.enqueue(new RequestManager.Callback<ResultData<LayoutList>>() {
            @Override
            public void clientError(Response<ResultData<LayoutList>> raw, RequestManager.Error error, String msg) {
                super.clientError(raw, error, msg);
                // Only a failed first page replaces the screen with the empty view; a failed later
                // page leaves the shown items alone and hides the loading footer.
                if (page == 1) {
                    if (getContext() != null) {
                        setEmptyMessage(msg);
                    }
                } else {
                    mAdapter.hideLoadMore();
                }
            }

            @Override
            public void networkError(IOException e) {
                final Activity activity = getActivity();
                // The callback may arrive after the fragment has left its activity; in that case
                // the UI update is skipped.
                if (activity == null || activity.isFinishing() || isDetached() || !isAdded()) {
                    return;
                }
                if (page == 1) {
                    if (getContext() != null) {
                        setEmptyMessage(getString(R.string.server_error_text));
                    }

                } else {
                    mAdapter.hideLoadMore();
                }
            }

            @Override
            public void serverError(Response<ResultData<LayoutList>> raw, String msg) {
                final Activity activity = getActivity();
                if (activity == null || activity.isFinishing() || isDetached() || !isAdded()) {
                    return;
                }
                if (page == 1) {
                    if (getContext() != null) {
                        setEmptyMessage(getString(R.string.empty_data));
                    }
                } else {
                    mAdapter.hideLoadMore();
                }
            }

            @Override
            public void unexpectedError(Throwable t) {
                final Activity activity = getActivity();
                if (activity == null || activity.isFinishing() || isDetached() || !isAdded()) {
                    return;
                }
                if (page == 1) {
                    if (getContext() != null) {
                        setEmptyMessage(getString(R.string.empty_data));
                    }
                } else {
                    mAdapter.hideLoadMore();
                }
            }

            @Override
            public void success(Response<ResultData<LayoutList>> raw, ResultData<LayoutList> response) {
                final Activity activity = getActivity();
                if (activity == null || activity.isFinishing() ||
                        isDetached() || !isAdded()) {
                    return;
                }
                // A missing or empty layout list means there is nothing more to load. Load-more is
                // disabled, the footer is hidden and the scroll listener is removed until fetch
                // re-attaches it. On page 1 the empty message is also shown.
                if (response == null || response.data == null || response.data.layoutList == null
                        || response.data.layoutList.size() == 0) {
                    if (page == 1) {
                        setEmptyMessage(getString(R.string.empty_data));
                    }
                    mAdapter.disableLoadMore();
                    mAdapter.hideLoadMore();
                    if (mRecyclerView != null && mOnScrollListener != null) {
                        mRecyclerView.removeOnScrollListener(mOnScrollListener);
                    }
                    return;
                }


                mAdapter.setEnableLoadMore();
                // Data reported as coming from "local_storage" marks every layout item with
                // isLocalData, which also feeds the ThemeThumb flag below.
                boolean isLocal = !TextUtils.isEmpty(response.data.jsonSource)
                        && response.data.jsonSource.equals("local_storage");
                for (com.bralerix.model.app.LayoutItem item : response.data.layoutList) {
                    item.isLocalData = isLocal;
                }
                // Advancing only on success means a failed page is requested again on the next
                // scroll.
                mPage = page + 1;
                updateThemeUI(response.data);
            }
        });
        addRequest(call);
    }

    /**
     * Depends on mEmptyTitleTV, which is set when the empty view calls onEmptyViewCreated.
     */
    private void setEmptyMessage(String msg) {
        if (!isDetached() && isAdded()) {
            mEmptyLayout.showContent(false);
            mEmptyLayout.showEmpty(true);
            mEmptyLayout.showLoading(false);
            mEmptyTitleTV.setText(msg);
        }
    }


    /**
     * Focuses the input and forces the soft keyboard open; any failure from the input method
     * service is printed and otherwise ignored.
     */
    private void showKeyboard() {
        mKeyboardIsShowing = true;
        mInput.setVisibility(View.VISIBLE);
        mInput.requestFocus();
        // Raises the input 8dp above the grid.
        ViewCompat.setElevation(mInput, DensityUtils.dpToPx(getContext(), 8.0f));

        mBackground.setVisibility(View.VISIBLE);

        try {
            InputMethodManager imm = (InputMethodManager) AppContextHolder.getInstance().getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(mInput, InputMethodManager.SHOW_FORCED);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only layout items of type 4 produce rows: a TitleNav followed by an even number of theme
     * thumbnails. Other types are skipped. The rows are appended to the adapter's data rather than
     * replacing it.
     */
    private void updateThemeUI(LayoutList layoutList) {
        if (!isDetached() && isAdded()) {
            mEmptyLayout.showContent(true);
            mEmptyLayout.showEmpty(false);
            mEmptyLayout.showLoading(false);
            List<Object> datas = new ArrayList<>();
            for (int i = 0, layoutCount = layoutList.layoutList.size(); i < layoutCount; i++) {
                LayoutItem layoutItem = layoutList.layoutList.get(i);

                try {
                    switch (layoutItem.type) {
                        case 4: {

                            if (layoutItem.items == null || layoutItem.items.isEmpty()) {
                                continue;
                            }

                            List<ThemeThumb> themeThumbs = new ArrayList<>();
                            // With prefer 0 every item is used; with prefer 6 and 10 items the cap
                            // is 6; with prefer 12 and 10 items it is 10.
                            int configCount = layoutItem.prefer == 0 ? layoutItem.items.size() : Math.min(layoutItem.prefer, layoutItem.items.size());
                            int count = layoutItem.items.size();
                            for (int j = 0; j < count; j++) {
                                // Removed items also step j back, so j counts kept items. Example:
                                // 10 items, cap 6, and item 2 filtered out; originals 0, 1, 3, 4,
                                // 5 and 6 are kept.
                                if(j >= configCount) {
                                    break;
                                }
                                Item item = layoutItem.items.get(j);
                                // 钢印主题过滤
                                if (!AppVersionUtils.isPackageInstalled(AppContextHolder.getInstance().getContext(), item.pkgName)
                                        && (!DebugConfig.DEBUG
                                        || !ThemeManager.getInstance().hasInstalledTheme(item.pkgName))) {
                                    String url = !TextUtils.isEmpty(item.imageCompress) ? item.imageCompress : item.image;
                                    String title = layoutItem.title;
                                    String themeKeyword = item.key;
                                    String themeName = item.name;
                                    String themeUrl = item.downloadUrl;
                                    String packageName = item.pkgName;
                                    // Because j counts kept items, the left/right flag alternates
                                    // correctly across filtered-out entries.
                                    boolean isThemeItemLeft = j % 2 == 0;
                                    boolean isLocalData = "local_storage".equals(layoutList.jsonSource);
                                    boolean isLiked = DrameTecRepository.getInstance().isLiked(item.key);
                                    themeThumbs.add(new ThemeThumb(url,
                                            "GET", "theme_online",
                                            title, themeUrl, themeKeyword, themeName, packageName, isThemeItemLeft, isLocalData, isLiked));
                                } else {
                                    // The filtered item is removed from the response's own list,
                                    // and count shrinks so the loop bound stays valid.
                                    layoutItem.items.remove(j);
                                    j--;
                                    count--;
                                }
                            }
                            // An odd number of thumbnails loses its last one so every grid row is
                            // full: 5 becomes 4, and 1 becomes 0, which drops the whole group.
                            if (themeThumbs.size() > 0 && (themeThumbs.size() % 2 == 1)) {
                                themeThumbs.remove(themeThumbs.size() - 1);
                            }
                            if (themeThumbs.size() > 0 && (themeThumbs.size() % 2 == 0)) {
                                datas.add(new TitleNav(layoutItem.title, getString(R.string.title_more),
                                    layoutItem.key, layoutItem.url, layoutItem.type));
                                LayoutHelper.arrange(themeThumbs);
                                datas.addAll(themeThumbs);
                            }
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            mAdapter.addThemeData(datas);
            mAdapter.hideLoadMore();
        }
    }
}
