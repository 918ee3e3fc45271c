/*
 * Builds a two-column store home list from two independent network requests: a category layout and
 * paged theme sections. Both results meet in the pair homeDataRequestResult: each callback fills
 * its own half, using an empty LayoutList on failure or when categories are switched off, then
 * calls tryUpdateUI, which renders nothing until both halves are non-null. Scrolling near the end
 * of the list asks for further theme pages through loadMore, and each page is appended to the
 * adapter. When created with the try-keyboard flag, it also shows a focused input field over a
 * background that a tap or a local broadcast dismisses.
 */
package com.bralerix.ui.store.home.page;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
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

import com.kika.kikaguide.moduleBussiness.theme.model.ThemeDiyBanner;
import com.kika.kikaguide.moduleBussiness.theme.model.ThemeThumb;
import com.bralerix.model.app.Item;
import com.bralerix.model.app.LayoutItem;
import com.bralerix.model.app.LayoutList;
import com.bralerix.model.app.ResultData;
import com.bralerix.request.RequestManager;
import com.bralerix.ui.BaseFragment;
import com.bralerix.ui.store.category.model.CategoryThumb;
import com.bralerix.ui.store.common.titleNav.model.TitleNav;
import com.bralerix.ui.store.home.adapter.HomeCategoryAdapter;
import com.bralerix.ui.store.home.model.CategoryHorizontalContainer;
import com.bralerix.widget.EmptyLayout;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.common.Analytics;
import app.common.SetupWizardManager;

import retrofit2.Call;
import retrofit2.Response;

import app.feature.FeatureConfigManager;

import app.graphics.AppVersionUtils;
import app.graphics.DensityUtils;

import base.AppContextHolder;
import debug.DebugConfig;
import theme.ThemeManager;
import drametec.DrameTecRepository;
import layout.LayoutHelper;

/**
 * Instances are meant to come from newInstance so that onCreate and fetchThemeData find their
 * arguments; with no arguments the try-keyboard input stays off and the first theme request gets a
 * null key, a null position and count 0.
 */
public class CategoryHomeNewFragment extends BaseFragment {
    /**
     * Arguments key for the try-keyboard flag, read once in onCreate.
     */
    private static final String KEY_SHOW_TRY_KEYBOARD = "show_try_keyboard";

    /**
     * Page size sent with every theme page request, first page and load-more alike.
     */
    private static final int DEFAULT_PAGE_SIZE = 5;

    /**
     * Remote config key whose integer value, defaulting to 0, is sent as the banner parameter of
     * each theme request.
     */
    private static final String AB_CONFIG_BANNER_SWITCH = "theme_store_banner";

    private RecyclerView mRecyclerView;
    private HomeCategoryAdapter mAdapter;

    private KeyboardHideReceiver mKeyboardHideReceiver;

    private EmptyLayout mEmptyLayout;
    private TextView mEmptyTitleTV;
    private TextView mEmptyBtn;

    private EditText mInput;
    private View mBackground;
    private RecyclerView.OnScrollListener mOnScrollListener;

    /**
     * Fixed in onCreate; it gates initKeyboard and the receiver registration in onStart and
     * onStop, so mInput and mBackground are looked up, and may be used, only when it is true.
     */
    private boolean mShowTryKeyboard;
    /**
     * Remote config key; the category request is made only when its value is "1" or remote config
     * is not in use.
     */
    private final String CATEGORY_FEAT = "home_show_category";
    /**
     * True when "custom_new" is "1" or remote config is not in use; only then does tryUpdateUI add
     * the DIY banner.
     */
    private boolean newCustom;
    /**
     * Written to the saved state and read back by initKeyboard, so a recreated fragment keeps the
     * keyboard hidden if the user had closed it.
     */
    private boolean mKeyboardIsShowing = false;
    /**
     * Next theme page to request; fetch resets it to 1 and a successful non-empty page advances it
     * to that page plus one.
     */
    private int mPage = 1;
    /**
     * Distance from the end that triggers load-more; for example, with 20 items and item 17 the
     * last visible one, 20 - 17 = 3 is not above 3, so the next page is requested.
     */
    private int mOffset = 3;
    /**
     * tryUpdateUI runs again for every theme page, so this flag keeps the category rows from being
     * added more than once per fetch.
     */
    private boolean categoryAdded = false;
    /**
     * First holds the category layout, second the latest theme page; null means that request has
     * not finished yet, while an empty LayoutList means it finished without usable data.
     */
    private Pair<LayoutList, LayoutList> homeDataRequestResult
            = new Pair<>(null, null);
    /**
     * Keeps the DIY banner to one per fetch, as tryUpdateUI runs once for each theme page.
     */
    private boolean themeDiyBannerAdded = false;


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment CategoryHomeNewFragment.
     */
    public static CategoryHomeNewFragment newInstance(boolean showTryKeyboard, String parameter, String parameter2, int parameter3) {
        CategoryHomeNewFragment fragment = new CategoryHomeNewFragment();
        Bundle args = new Bundle();
        args.putBoolean(KEY_SHOW_TRY_KEYBOARD, showTryKeyboard);
        // These three values are read by fetchThemeData for the first page only; loadMore sends
        // nulls and 0 instead.
        args.putString("theme_key", parameter);
        args.putString("position", parameter2);
        args.putInt("count", parameter3);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Evaluated once per fragment instance, so a config change during the fragment's life does
        // not toggle the banner.
        newCustom = "1".equals(FeatureConfigManager.getInstance().getString("custom_new", "0")) || !DebugConfig.useRemoteConfig;
        // Without arguments the try-keyboard input stays off.
        if (getArguments() != null) {
            mShowTryKeyboard = getArguments().getBoolean(KEY_SHOW_TRY_KEYBOARD, false);
        } else {
            mShowTryKeyboard = false;
        }
        // Needed for onCreateOptionsMenu and onOptionsItemSelected to be called, which is where
        // the refresh item is handled.
        setHasOptionsMenu(true);
        // Created once here and registered or unregistered in onStart and onStop.
        mKeyboardHideReceiver = new KeyboardHideReceiver();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.menu_main_fragment, menu);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.category_fragment_home_new, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Order matters: initData ends in fetch, which uses mEmptyLayout, mAdapter, mRecyclerView
        // and mOnScrollListener, so the two init calls before it must run first.
        super.onViewCreated(view, savedInstanceState);
        initEmptyLayout(view);
        initDataContainer(view);
        initKeyboard(view, savedInstanceState);
        initData();
    }

    /**
     * Local or online empty layout
     *
     * @param view View
     */
    private void initEmptyLayout(View view) {
        // mEmptyTitleTV and mEmptyBtn are only assigned in onEmptyViewCreated, and setEmptyMessage
        // writes to mEmptyTitleTV.
        mEmptyLayout = (EmptyLayout) view.findViewById(R.id.emptyLayout);
        mEmptyLayout.setEmptyLifeCycle(new EmptyLayout.EmptyLayoutListener() {
            @Override
            public void onEmptyViewCreated(View localView) {
                mEmptyTitleTV = (TextView) localView.findViewById(R.id.empty_title);
                mEmptyBtn = (TextView) localView.findViewById(R.id.empty_btn);
                mEmptyBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry goes through initData, so the loading state is shown and both
                        // requests start over.
                        initData();
                    }
                });
            }

            @Override
            public void onShow() {

            }

            @Override
            public void onHide() {

            }
        });
        mEmptyLayout.setup();
    }

    private void initDataContainer(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.contentContainer);
        mAdapter = new HomeCategoryAdapter(getContext(), "home_online");
        mRecyclerView.setAdapter(mAdapter);

        // Two spans per row: full-width rows take both spans and theme thumbs take one, so thumbs
        // sit two to a row, which is why updateThemeUI keeps only even thumb counts.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2, RecyclerView.VERTICAL, false);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = mAdapter.getItemViewType(position);
                switch (type) {
                    case HomeCategoryAdapter.TITLE_NAV:
                    case HomeCategoryAdapter.CATEGORY_HORIZONTAL:
                    case HomeCategoryAdapter.LOAD_MORE:
                    case HomeCategoryAdapter.DIY_THEME_BANNER:
                        return 2;
                    case HomeCategoryAdapter.THEME_THUMB:
                        return 1;
                    default:
                        return 0;
                }
            }
        });
        mRecyclerView.setLayoutManager(gridLayoutManager);

        // Paging starts at the first page each time the list is built.
        mPage = 1;
        mOnScrollListener = new RecyclerView.OnScrollListener() {

            private void showLoadMoreView() {
                if (mAdapter != null) {
                    mAdapter.showLoadMore();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // While the adapter reports loading, no further page is requested on each scroll
                // event.
                if (mAdapter.isLoading()) {
                    return;
                }
                // Counts all adapter rows, including titles, category containers and the banner,
                // not only theme thumbs.
                int totalItemCount = mRecyclerView.getLayoutManager().getItemCount();
                if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    int lastVisibleItem = ((GridLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                    if ((totalItemCount - lastVisibleItem) <= mOffset) {
                        // The load-more row is shown through postDelay with zero delay, while
                        // loadMore starts the request straight away.
                        postDelay(() -> showLoadMoreView(), 0L);
                        loadMore();
                    }
                }
            }
        };
        // fetch removes and re-adds this same listener, so it is registered once and restored
        // after an empty page removed it.
        mRecyclerView.addOnScrollListener(mOnScrollListener);
    }

    private void initKeyboard(View view, Bundle savedInstanceState) {
        if (!mShowTryKeyboard) {
            return;
        }

        // The input views are looked up only on this path, so hideKeyboard, hideKeyboardView and
        // showKeyboard depend on mShowTryKeyboard being true.
        mBackground = view.findViewById(R.id.background);
        mInput = (EditText) view.findViewById(R.id.input);
        mInput.setHint(getResources().getString(R.string.text_try_keyboard, getString(R.string.english_ime_name_short)));
        mBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
            }
        });

        // On first creation the keyboard is shown; after recreation the saved flag decides, and a
        // missing key counts as showing.
        boolean shouldShowKeyboard = savedInstanceState == null || savedInstanceState.getBoolean("keyboard_is_showing", true);
        // The keyboard is also kept hidden while setup of the input method is incomplete.
        if (!shouldShowKeyboard || SetupWizardManager.isImeSetupIncomplete(getContext().getApplicationContext())) {
            hideKeyboard();
        } else {
            showKeyboard();
        }
    }

    private void initData() {
        // Switches the empty layout to its loading state before any request is made.
        mEmptyLayout.showContent(false);
        mEmptyLayout.showEmpty(false);
        mEmptyLayout.showLoading(true);
        // fetch is posted to the empty layout, so it runs later on the main thread rather than
        // inside onViewCreated.
        mEmptyLayout.post(new Runnable() {
            @Override
            public void run() {
                fetch();
            }
        });
    }

    // 数据获取，callback设置
    private void fetch() {
        // Everything is reset so a refresh or retry rebuilds the list from scratch; the removal
        // before the add keeps exactly one scroll listener attached.
        mAdapter.reset();
        categoryAdded = false;
        themeDiyBannerAdded = false;
        homeDataRequestResult = new Pair<>(null, null);
        mPage = 1;
        mRecyclerView.removeOnScrollListener(mOnScrollListener);
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        // When categories are switched off, the first half is filled at once with an empty list so
        // tryUpdateUI waits only for the theme page.
        if (FeatureConfigManager.getInstance().getString(CATEGORY_FEAT, "0").equals("1") || !DebugConfig.useRemoteConfig) {
            fetchCategoryData();
        } else {
            homeDataRequestResult = new Pair<>(new LayoutList(), homeDataRequestResult.second);
        }
        fetchThemeData();
    }

    private void fetchCategoryData() {
        Call<ResultData<LayoutList>> call = RequestManager.getInstance().getKikaApi().getHomeCategories();
        call.enqueue(
                new RequestManager.Callback<ResultData<LayoutList>>() {

                    @Override
                    public void clientError(Response<ResultData<LayoutList>> response, RequestManager.Error clientError, String error) {
                        super.clientError(response, clientError, error);
                        // The empty message is shown first, but tryUpdateUI may still render theme
                        // rows and switch the layout back to content.
                        setEmptyMessage(error);
                        // Marks the category half as finished without data, so theme rendering is
                        // not blocked.
                        homeDataRequestResult = new Pair<>(new LayoutList(), homeDataRequestResult.second);
                        tryUpdateUI();
                    }

                    @Override
                    public void networkError(IOException networkError) {
                        // Nothing changes while the fragment is not attached, so the category half
                        // stays null in that case.
                        if (!isDetached() && isAdded()) {
                            if (getContext() != null) {
                                setEmptyMessage(getString(R.string.server_error_text));
                            }
                            homeDataRequestResult = new Pair<>(new LayoutList(), homeDataRequestResult.second);
                            tryUpdateUI();
                        }
                    }

                    @Override
                    public void success(Response<ResultData<LayoutList>> response, ResultData<LayoutList> result) {
                        // The server's layout becomes the first half; updateCategoryUI turns only
                        // type 18 items into rows.
                        homeDataRequestResult = new Pair<>(result.data, homeDataRequestResult.second);
                        tryUpdateUI();
                    }
                }
        );
        addRequest(call);
    }

    private void fetchThemeData() {
        // Only the first page carries the launch arguments; if there are none, the key and
        // position stay null and count stays 0.
        String theme_key = null;
        String position = null;
        int count = 0;
        Bundle bundle = getArguments();
        if (bundle != null) {
            theme_key = bundle.getString("theme_key");
            position = bundle.getString("position");
            count = bundle.getInt("count");
        }

        // The banner switch is read on each request, not cached.
        int banner = FeatureConfigManager.getInstance().getInt(AB_CONFIG_BANNER_SWITCH, 0);
        fetchByPageAndSize(theme_key, position, count, banner, mPage, DEFAULT_PAGE_SIZE);
    }

    private void loadMore() {
        // Later pages are requested without the launch key, position and count.
        fetchByPageAndSize(null, null, 0, FeatureConfigManager.getInstance().getInt(AB_CONFIG_BANNER_SWITCH, 0), mPage, DEFAULT_PAGE_SIZE);
    }

    /**
     * The page value captured by the callbacks decides the outcome of a failure: on page 1 it ends
     * the theme half and shows an empty message, while on later pages it only hides the load-more
     * row.
     */
    private void fetchByPageAndSize(String theme_key, String position, int count, int banner, int page, int pageSize) {
        Call<ResultData<LayoutList>> call = RequestManager.getInstance().getKikaApi().getThemeHomePage(theme_key, position, count, banner, mPage, DEFAULT_PAGE_SIZE);
        call.enqueue(
                new RequestManager.Callback<ResultData<LayoutList>>() {

                    @Override
                    public void clientError(Response<ResultData<LayoutList>> response, RequestManager.Error clientError, String error) {
                        super.clientError(response, clientError, error);
                        // Page 1 failing still fills the second half with an empty list, so
                        // category rows can render.
                        if (page == 1) {
                            homeDataRequestResult = new Pair<>(homeDataRequestResult.first, new LayoutList());
                            if (getContext() != null) {
                                setEmptyMessage(error);
                            }
                            tryUpdateUI();
                        } else {
                            // A later page failing leaves mPage unchanged, so the next scroll near
                            // the end asks for the same page again.
                            mAdapter.hideLoadMore();
                        }
                    }

                    @Override
                    public void networkError(IOException networkError) {
                        if (getActivity() != null && !getActivity().isFinishing() && !isDetached() && isAdded()) {
                            if (page == 1) {
                                homeDataRequestResult = new Pair<>(homeDataRequestResult.first, new LayoutList());
                                if (getContext() != null) {
                                    setEmptyMessage(getString(R.string.server_error_text));
                                }
                                tryUpdateUI();
                            } else {
                                mAdapter.hideLoadMore();
                            }
                        }
                    }

                    @Override
                    public void serverError(Response<ResultData<LayoutList>> response, String error) {
                        if (getActivity() != null && !getActivity().isFinishing() && !isDetached() && isAdded()) {
                            if (page == 1) {
                                if (getContext() != null) {
                                    setEmptyMessage(getString(R.string.empty_data));
                                }
                                homeDataRequestResult = new Pair<>(homeDataRequestResult.first, new LayoutList());
                                tryUpdateUI();
                            } else {
                                mAdapter.hideLoadMore();
                            }
                        }
                    }

                    @Override
                    public void unexpectedError(Throwable t) {
                        if (getActivity() != null && !getActivity().isFinishing() && !isDetached() && isAdded()) {
                            if (page == 1) {
                                if (getContext() != null) {
                                    setEmptyMessage(getString(R.string.empty_data));
                                }
                                homeDataRequestResult = new Pair<>(homeDataRequestResult.first, new LayoutList());
                                tryUpdateUI();
                            } else {
                                mAdapter.hideLoadMore();
                            }
                        }
                    }

                    @Override
                    public void success(Response<ResultData<LayoutList>> response, ResultData<LayoutList> result) {
                        // A null result, null data, null list or empty list all count as an empty
                        // page.
                        if (result == null || result.data == null || result.data.layoutList == null || result.data.layoutList.size() == 0) {
                            if (getActivity() != null && !getActivity().isFinishing() && !isDetached() && isAdded()) {
                                if (page == 1) {
                                    setEmptyMessage(getString(R.string.empty_data));
                                    homeDataRequestResult = new Pair<>(homeDataRequestResult.first, new LayoutList());
                                    tryUpdateUI();
                                }
                                // An empty page is taken as the end of the list. Load-more is
                                // disabled and the scroll listener is removed, so no further pages
                                // are requested until the fragment is recreated or refreshed.
                                mAdapter.disableLoadMore();
                                mAdapter.hideLoadMore();
                                if (mRecyclerView != null && mOnScrollListener != null) {
                                    mRecyclerView.removeOnScrollListener(mOnScrollListener);
                                }
                            }
                        } else {
                            mAdapter.setEnableLoadMore();
                            // A jsonSource of "local_storage" marks every item of the page as
                            // local data; updateThemeUI reads the same field for each thumb.
                            boolean isHistory = !TextUtils.isEmpty(result.data.jsonSource)
                                    && result.data.jsonSource.equals("local_storage");
                            for (LayoutItem layoutItem : result.data.layoutList) {
                                layoutItem.isLocalData = isHistory;
                            }
                            homeDataRequestResult = new Pair<>(homeDataRequestResult.first, result.data);
                            // Advances from the page captured by the callback; for example, page 1
                            // succeeding makes the next loadMore request page 2.
                            mPage = page + 1;
                            // Each page replaces the second half, and updateThemeUI then appends
                            // that page's rows to the adapter.
                            tryUpdateUI();
                        }
                    }

                });
        addRequest(call);
    }

    /**
     * Shows the empty view with the message; it needs mEmptyTitleTV from onEmptyViewCreated and
     * does nothing once the fragment is detached or not added.
     */
    private void setEmptyMessage(String msg) {
        if (isDetached() || !isAdded()) {
            return;
        }
        mEmptyLayout.showContent(false);
        mEmptyLayout.showEmpty(true);
        mEmptyLayout.showLoading(false);
        mEmptyTitleTV.setText(msg);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        if (id == R.id.action_refresh) {
            // Refresh calls fetch directly, so unlike retry it does not switch the layout to its
            // loading state first.
            fetch();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    private void tryUpdateUI() {
        // Renders only after both halves are non-null, which stays so for later pages because
        // fetch alone resets the pair.
        if (isDetached() || !isAdded() || homeDataRequestResult == null
                || homeDataRequestResult.first == null
                || homeDataRequestResult.second == null) {
            return;
        }
        // Category rows go in before the banner, and the banner before the theme rows;
        // updateThemeDiyBanner passes categoryAdded to the adapter, so this order decides what
        // that value is.
        if (homeDataRequestResult.first.layoutList != null && homeDataRequestResult.first.layoutList.size() > 0) {
            updateCategoryUI(homeDataRequestResult.first);
        }
        if (homeDataRequestResult.second.layoutList != null && homeDataRequestResult.second.layoutList.size() > 0) {
            if (newCustom) {
                updateThemeDiyBanner();
            }
            updateThemeUI(homeDataRequestResult.second);
        }
    }

    /**
     * Only type 18 items become rows, each as a title row followed by one horizontal container
     * holding all of its items.
     */
    private void updateCategoryUI(LayoutList data) {
        if (categoryAdded) {
            return;
        }
        mEmptyLayout.showContent(true);
        mEmptyLayout.showEmpty(false);
        mEmptyLayout.showLoading(false);
        List<Object> categoryList = new ArrayList<>();
        List<LayoutItem> itemList = data.layoutList;
        int size = itemList.size();
        for (int i = 0; i < size; i++) {
            LayoutItem layoutItem = itemList.get(i);
            List<CategoryThumb> categoryThumbList = new ArrayList<>();
            int type = layoutItem.type;
            switch (type) {
                case 18:
                    TitleNav categoryTitle = new TitleNav(getString(R.string.title_category),
                            getString(R.string.title_action_all), layoutItem.key, layoutItem.url, layoutItem.type);
                    categoryList.add(categoryTitle);
                    int categorySize = layoutItem.items.size();
                    for (int j = 0; j < categorySize; j++) {
                        Item item = layoutItem.items.get(j);
                        categoryThumbList.add(new CategoryThumb(item.key, item.name, item.image, item.url));
                    }
                    categoryList.add(new CategoryHorizontalContainer(categoryThumbList));
                    break;
            }
        }

        mAdapter.addCategoryData(categoryList);
        // Set even when no type 18 item was found, so the category layout is processed once per
        // fetch.
        categoryAdded = true;
    }

    private void updateThemeDiyBanner() {
        if (themeDiyBannerAdded) {
            return;
        }
        // Logs an event each time the banner is added, which is at most once per fetch.
        String key = "custom_new" + "_" + "show";
        Analytics.getInstance().logEvent(key, 2);
        ThemeDiyBanner banner = new ThemeDiyBanner();
        mAdapter.addThemeDiyBanner(banner, categoryAdded);
        themeDiyBannerAdded = true;
    }

    /**
     * Only type 4 sections produce rows; other types are ignored.
     */
    private void updateThemeUI(LayoutList data) {
        mEmptyLayout.showContent(true);
        mEmptyLayout.showEmpty(false);
        mEmptyLayout.showLoading(false);
        List<Object> themeList = new ArrayList<>();
        List<LayoutItem> itemList = data.layoutList;
        int size = itemList.size();
        for (int i = 0; i < size; i++) {
            LayoutItem layoutItem = itemList.get(i);
            int type = layoutItem.type;
            switch (type) {
                case 4:
                    try {
                        List<Item> sectionItems = layoutItem.items;
                        if (sectionItems != null && !sectionItems.isEmpty()) {
                            List<ThemeThumb> themeThumbList = new ArrayList<>();
                            // A prefer of 0 means no limit; otherwise the smaller of prefer and
                            // the item count, so prefer 6 with 4 items gives 4.
                            int count = layoutItem.prefer == 0 ? layoutItem.items.size() : Math.min(layoutItem.prefer, layoutItem.items.size());
                            int itemCount = layoutItem.items.size();
                            for (int j = 0; j < itemCount; j++) {
                                if (j >= count) {
                                    break;
                                }
                                Item item = layoutItem.items.get(j);
                                // Themes already present on the device are dropped from the list
                                if (AppVersionUtils.isAppInstalled(AppContextHolder.getInstance().getContext(), item.pkgName)
                                        || (DebugConfig.filterInstalledThemes && ThemeManager.getInstance().hasInstalledTheme(item.pkgName))) {

                                    // Installed themes are removed from layoutItem.items in place.
                                    // Stepping j and itemCount back makes the next item slide into
                                    // the same index, so later items fill the gap up to count. For
                                    // example, with count 4 and item 1 installed, the items
                                    // originally at 0, 2, 3 and 4 are shown.
                                    layoutItem.items.remove(j);
                                    j--;
                                    itemCount--;

                                    continue;
                                }

                                // The compressed image is used when present, the full image
                                // otherwise.
                                String preview = item.image;
                                if (!TextUtils.isEmpty(item.imageCompress)) {
                                    preview = item.imageCompress;
                                }
                                String title = layoutItem.title;
                                String downloadUrl = item.downloadUrl;
                                String themeKey = item.key;
                                String themeName = item.name;
                                String packageName = item.pkgName;
                                // Because installed items are removed and j stepped back, j equals
                                // the thumb's index in themeThumbList, so even indices go to the
                                // left column.
                                boolean isLeft = j % 2 == 0;
                                boolean isH = "local_storage".equals(data.jsonSource);
                                boolean isLiked = DrameTecRepository.getInstance().isLiked(item.key);
                                ThemeThumb themeThumb = new ThemeThumb(preview,
                                        "GET", "home", title,
                                        downloadUrl, themeKey, themeName, packageName, isLeft, isH, isLiked);
                                themeThumbList.add(themeThumb);
                            }
                            // An odd count loses its last thumb, so 5 becomes 4 and every two-span
                            // row is filled.
                            if (themeThumbList.size() > 0 && themeThumbList.size() % 2 == 1) {
                                themeThumbList.remove(themeThumbList.size() - 1);
                            }
                            // A section is added only when at least one pair of thumbs remains, so
                            // a section whose themes are all installed gets no title.
                            if (themeThumbList.size() > 0 && themeThumbList.size() % 2 == 0) {
                                String title = layoutItem.title;
                                TitleNav themeTitle = new TitleNav(title, getString(R.string.title_more), layoutItem.key, layoutItem.url, layoutItem.type);
                                themeList.add(themeTitle);
                                LayoutHelper.arrange(themeThumbList);
                                themeList.addAll(themeThumbList);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        // Rows are appended to the adapter, so each new page adds to what is shown.
        mAdapter.addThemeData(themeList);
        mAdapter.hideLoadMore();
    }

    /**
     * Both hides the views and asks the input method to close the soft keyboard; it uses mInput,
     * so it must only run when mShowTryKeyboard is true.
     */
    private void hideKeyboard() {
        hideKeyboardView();
        InputMethodManager imm = (InputMethodManager) AppContextHolder.getInstance().getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mInput.getWindowToken(), 0);
    }

    /**
     * Only the views and the flag change here; the receiver uses this path when the keyboard has
     * already been hidden.
     */
    private void hideKeyboardView() {
        mKeyboardIsShowing = false;
        mInput.setVisibility(View.GONE);
        mBackground.setVisibility(View.GONE);
    }

    private void showKeyboard() {
        mKeyboardIsShowing = true;
        mInput.setVisibility(View.VISIBLE);
        mInput.requestFocus();
        // Lifts the input 8 dp so it draws above the background view.
        ViewCompat.setElevation(mInput, DensityUtils.dpToPx(getContext(), 8.0F));
        mBackground.setVisibility(View.VISIBLE);
        try {
            InputMethodManager imm = (InputMethodManager) AppContextHolder.getInstance().getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Any exception while showing the soft keyboard is printed and ignored, and the views
            // stay visible.
            imm.showSoftInput(mInput, InputMethodManager.SHOW_FORCED);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Read back by initKeyboard to decide whether to show the keyboard again.
            outState.putBoolean("keyboard_is_showing", mKeyboardIsShowing);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration here and removal in onStop use the same flag, so the receiver is always
        // registered and unregistered in pairs.
        if (mShowTryKeyboard) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.KEYBOARD_HIDDEN");

            LocalBroadcastManager.getInstance(getContext()).registerReceiver(mKeyboardHideReceiver, filter);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStop() {
        if (mShowTryKeyboard) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mKeyboardHideReceiver);
        }

        super.onStop();
    }

    @Override
    protected void onUserVisibleChanged(boolean isVisibleToUser) {
        super.onUserVisibleChanged(isVisibleToUser);

        // When the page becomes visible, each theme thumb's liked state is checked against the
        // repository, and only thumbs whose state changed are redrawn.
        if (isVisibleToUser) {
            if (mAdapter != null && mRecyclerView != null) {
                List<Object> list = mAdapter.getDatas();
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        Object object = list.get(i);

                        if (object instanceof ThemeThumb) {
                            ThemeThumb themeThumb = (ThemeThumb) object;
                            boolean isLiked = DrameTecRepository.getInstance().isLiked(themeThumb.getKey());
                            if (themeThumb.isLiked() != isLiked) {
                                themeThumb.setLiked(isLiked);
                                mAdapter.notifyItemChanged(i);
                            }
                        }
                    }
                }
            }
        } else {
            // When the page is hidden, the repository's flush is called.
            DrameTecRepository.getInstance().flush();
        }
    }

    /**
     * Reacts to the keyboard-hidden local broadcast by hiding the input views only, without asking
     * the input method to close.
     */
    private class KeyboardHideReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            hideKeyboardView();
        }

    }
}
