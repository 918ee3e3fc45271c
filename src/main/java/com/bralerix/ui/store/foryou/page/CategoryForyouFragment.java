/*
 * Shows a paged two-column grid of themes for one category, loaded from a remote API one page at a
 * time, leaving out themes whose package is already installed. onViewCreated registers with
 * EventBus, picks the category key, sets up the empty layout and the grid, and then initData shows
 * the loading state and posts the first fetch. The scroll listener fetches again as the end of the
 * list comes near, and each non-empty response advances mPage and appends items through updateUI.
 * An empty first page or an error shows the empty view with a retry button, while an empty later
 * page ends load-more. A like-guide overlay is pointed at a visible thumbnail's heart when the
 * host activity supports it, and like flags are resynced each time the fragment becomes visible.
 */
package com.bralerix.ui.store.foryou.page;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.AppContextHolder;

import app.event2.EventMessage;
import app.popup.DrameTecGuideListener;

import com.kika.kikaguide.moduleBussiness.theme.model.Theme;
import com.kika.kikaguide.moduleBussiness.theme.model.ThemeList;
import com.bralerix.model.app.ResultData;
import com.bralerix.request.RequestManager;
import com.bralerix.ui.BaseFragment;
import com.bralerix.ui.store.foryou.adapter.ForyouCategoryAdapter;
import com.bralerix.ui.store.foryou.holder.ForyouThumbHolder;
import com.bralerix.ui.store.foryou.model.ForyouThumb;
import com.bralerix.widget.EmptyLayout;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import debug.DebugConfig;

import drametec.LikeGuideState;
import drametec.DrameTecRepository;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

import theme.ThemeManager;

import app.graphics.AppVersionUtils;
import app.graphics.RemoteConfig;
import app.graphics.ScreenUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class CategoryForyouFragment extends BaseFragment {

    /**
     * Remote config key whose value becomes the category key when DebugConfig.remoteThemeKey is
     * set.
     */
    private final String THEME_CATE4U_REVIEW = "theme_cate4u_review";
    private String mThemeKey;
    /**
     * When true, updateUI runs checkDrameTecGuideCondition after appending items; it is set by
     * setShowDrameTecGuide or by a layout retry in showDrameTecGuide, and cleared once the guide
     * is shown.
     */
    private boolean showDrameTecGuide = false;

    private ForyouCategoryAdapter mAdapter;
    private RecyclerView mRecyclerView;
    /**
     * Page requested by the next fetch; it advances only after a non-empty page, so a failed
     * request or a retry asks for the same page again.
     */
    private int mPage = 1;
    /**
     * Load-more threshold in items: with 20 items and the last visible position at 17, 20 - 17 = 3
     * <= 3 and the next page is requested.
     */
    private int mOffset = 3;
    private RecyclerView.OnScrollListener mOnScrollListener;
    private EmptyLayout mEmptyLayout;
    private TextView mEmptyTitleTV;
    private TextView mEmptyBtn;

    private DrameTecGuideListener mDrameTecGuide;

    private void initContainer(View view) {
        mRecyclerView = view.findViewById(R.id.contentContainer);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        // Thumbnails take one of the two columns; all other view types take the full row.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // every item type except 1 spans the full row
                if (mAdapter.getItemViewType(position) != ForyouCategoryAdapter.THUMB) {
                    return 2;
                }
                return 1;
            }
        });
        mAdapter = new ForyouCategoryAdapter(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mPage = 1;
        mOnScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Returns while the adapter reports loading, so repeated scroll callbacks do not
                // queue the same page again.
                if (mAdapter.isLoading()) {
                    return;
                }
                int totalItemCount = mRecyclerView.getLayoutManager().getItemCount();
                if (recyclerView.getLayoutManager() instanceof GridLayoutManager
                        && totalItemCount - ((GridLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition() <= mOffset) {
                    // The footer change is posted with zero delay, so it runs after this scroll
                    // callback returns rather than during it.
                    postDelay(() -> showLoadMore(), 0L);
                    loadMore();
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

    private void initEmptyLayout(View view) {
        mEmptyLayout = view.findViewById(R.id.emptyLayout);
        mEmptyLayout.setEmptyLifeCycle(new EmptyLayout.EmptyLayoutListener() {
            @Override
            public void onShow() {

            }

            @Override
            public void onHide() {

            }

            @Override
            public void onEmptyViewCreated(View view) {
                mEmptyTitleTV = view.findViewById(R.id.empty_title);
                mEmptyBtn = view.findViewById(R.id.empty_btn);
                // Retry puts the layout back into its loading state and refetches the current
                // mPage.
                mEmptyBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mEmptyLayout.showContent(false);
                        mEmptyLayout.showEmpty(false);
                        mEmptyLayout.showLoading(true);
                        fetch(mThemeKey);
                    }
                });
            }
        });
        mEmptyLayout.setup();
    }

    private void loadMore() {
        fetch(mThemeKey);
    }

    /**
     * Handles THEME_DOWNLOADED events by removing every thumbnail whose package is now installed,
     * using the same test as updateUI. It removes through the ListIterator so that the list can
     * shrink while it is walked, then redraws the whole list.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void notifyDataSetChanged() {
        if (mAdapter == null) return;
        if (mAdapter.getDatas() == null || mAdapter.getDatas().isEmpty()) return;
        ListIterator<Object> iter = mAdapter.getDatas().listIterator();
        while (iter.hasNext()) {
            Object object = iter.next();
            if (object instanceof ForyouThumb) {
                ForyouThumb foryouThumb = (ForyouThumb) object;
                if (AppVersionUtils.isAppInstalled(AppContextHolder.getInstance().getContext(), foryouThumb.getPackageName()) || (DebugConfig.hideInstalled && ThemeManager.getInstance().hasInstalledTheme(foryouThumb.getPackageName()))) {
                    iter.remove();
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    private void fetch(String key) {
        // Each call requests the page in mPage for the given key; mPage changes only in success.
        Call<ResultData<ThemeList>> call = RequestManager.getInstance().getKikaApi().getCategoryThemePage(key, mPage);
        call.enqueue(new RequestManager.Callback<ResultData<ThemeList>>() {

            @Override
            public void success(Response<ResultData<ThemeList>> response, ResultData<ThemeList> data) {
                // The response can arrive after the fragment has left its activity, so it stops
                // before getString or any view work.
                if (getActivity() == null || getActivity().isFinishing() || isDetached() || !isAdded()) {
                    return;
                }

                // An empty first page means the category has no themes. An empty later page marks
                // the end of the list: load-more is disabled and the scroll listener removed, so
                // scrolling issues no more requests.
                if (data == null || data.data == null || data.data.themeList == null || data.data.themeList.size() == 0) {
                    if (mPage == 1) {
                        showEmptyMessage(getString(R.string.empty_data));
                    } else {
                        mAdapter.disableLoadMore();
                        mAdapter.hideLoadMore();
                        if (mRecyclerView != null && mOnScrollListener != null) {
                            mRecyclerView.removeOnScrollListener(mOnScrollListener);
                        }
                    }
                    return;
                }
                mAdapter.setEnableLoadMore();
                mPage += 1;
                // The list is read from response.body() rather than from data, which was
                // null-checked above.
                ThemeList ret = response.body().data;
                updateUI(ret);
            }

            @Override
            public void clientError(Response<ResultData<ThemeList>> response, RequestManager.Error error, String msg) {
                // No activity check here; showEmptyMessage has its own detached/added guard. On a
                // later page this switches the whole view from the list to the empty message.
                super.clientError(response, error, msg);
                showEmptyMessage(msg);
            }

            @Override
            public void serverError(Response<ResultData<ThemeList>> response, String msg) {
                super.serverError(response, msg);
                showEmptyMessage(msg);
            }

            @Override
            public void networkError(IOException error) {
                super.networkError(error);
                if (getActivity() == null || getActivity().isFinishing() || isDetached() || !isAdded()) {
                    return;
                }
                showEmptyMessage(getString(R.string.server_error_text));
            }
        });
        addRequest(call);
    }

    /**
     * Switches to the empty state. mEmptyTitleTV is assigned in onEmptyViewCreated, so this relies
     * on mEmptyLayout.setup() having created the empty view.
     */
    private void showEmptyMessage(String message) {
        if (isDetached() || !isAdded()) {
            return;
        }
        mEmptyLayout.showContent(false);
        mEmptyLayout.showEmpty(true);
        mEmptyLayout.showLoading(false);
        mEmptyTitleTV.setText(message);
    }

    /**
     * Finds the first visible thumbnail holder and passes the screen position of the centre of its
     * like icon to the host's guide.
     */
    private void showDrameTecGuide() {
        if (null == mDrameTecGuide) {
            return;
        }
        if (null == mAdapter || null == mRecyclerView) {
            return;
        }
        if (isDetached() || !isAdded()) {
            return;
        }

        GridLayoutManager layoutManager = (GridLayoutManager) mRecyclerView.getLayoutManager();
        if (null == layoutManager) {
            return;
        }
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        // Before the grid has laid out any items it retries after one second and keeps the flag
        // set.
        if (firstVisibleItem == -1 || lastVisibleItem <= 0) {
            showDrameTecGuide = true;
            mRecyclerView.postDelayed(() -> showDrameTecGuide(), 1000L);
            return;
        }
        // The loop stops before lastVisibleItem, so the last visible position is never picked.
        for (int i = firstVisibleItem; i < lastVisibleItem; i++) {
            RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForAdapterPosition(i);
            if (viewHolder instanceof ForyouThumbHolder) {
                ForyouThumbHolder thumbHolder = (ForyouThumbHolder) viewHolder;
                int[] location = new int[2];
                thumbHolder.mLikeIV.getLocationOnScreen(location);
                int screenWidth = ScreenUtils.getScreenWidth(mRecyclerView.getContext());
                // Folds x into the screen width: with a width of 1080, x = 2200 becomes 1120 and
                // then 40, and x = -100 becomes 980.
                int x = location[0];
                while (x > screenWidth) {
                    x = x - screenWidth;
                }
                while (x < 0) {
                    x = x + screenWidth;
                }
                int y = location[1];
                // Centre point of the icon: its left/top edge plus half its width/height.
                final float px = x + (thumbHolder.mLikeIV.getWidth() * 0.5f);
                final float py = y + (thumbHolder.mLikeIV.getHeight() * 0.5f);
                mDrameTecGuide.showDrameTecGuide(px, py, thumbHolder.mLikeIV);
                // Cleared so that later pages in updateUI do not show the guide again.
                showDrameTecGuide = false;
                break;
            }
        }
    }

    private void updateUI(ThemeList value) {
        if (isDetached() || !isAdded()) {
            return;
        }
        List<Theme> data = value.themeList;
        mEmptyLayout.showContent(true);
        mEmptyLayout.showEmpty(false);
        mEmptyLayout.showLoading(false);

        List<Object> addList = new ArrayList<>();
        ThemeManager.getInstance().getLocalThemes();
        ThemeManager.getInstance().getInstalledThemes();
        ListIterator<Theme> iter = data.listIterator();
        while (iter.hasNext()) {
            Theme theme = iter.next();
            // skip themes that are already installed
            if (!AppVersionUtils.isAppInstalled(AppContextHolder.getInstance().getContext(), theme.pkg_name) && (!DebugConfig.hideInstalled || !ThemeManager.getInstance().hasInstalledTheme(theme.pkg_name))) {
                String url = theme.icon;
                // A compressed preview image is used when one is given; otherwise the theme icon
                // is used.
                if (!TextUtils.isEmpty(theme.previewCompress)) {
                    url = theme.previewCompress;
                }

                // The liked flag is read from the repository when the item is built;
                // onUserVisibleChanged refreshes it later.
                addList.add(new ForyouThumb(url, "GET", theme.pkg_name, theme.download_url, theme.key, theme.name, DrameTecRepository.getInstance().isLiked(theme.key)));
            }
        }
        // Appended to the adapter's existing items, so pages build up in the order they are
        // fetched.
        mAdapter.addThemeData(addList);

        if (showDrameTecGuide) {
            checkDrameTecGuideCondition();
        }

        mAdapter.hideLoadMore();
    }

    /**
     * Returns true only when the guide was scheduled: a host listener exists, the views are set
     * up, the heart has been neither clicked nor guided, and the adapter has at least one item.
     */
    public boolean checkDrameTecGuideCondition() {
        if (null == mDrameTecGuide) {
            return false;
        }
        if (null == mAdapter || null == mRecyclerView) {
            return false;
        }
        if (LikeGuideState.isHeartClicked()) {
            return false;
        }
        if (LikeGuideState.isHeartGuided()) {
            return false;
        }
        if (mAdapter.getItemCount() <= 0) {
            return false;
        }
        // Posted so the search for a visible thumbnail runs after the grid lays out the items just
        // added.
        mRecyclerView.post(() -> showDrameTecGuide());
        return true;
    }

    public void initData() {
        mEmptyLayout.showContent(false);
        mEmptyLayout.showEmpty(false);
        mEmptyLayout.showLoading(true);
        // The first request is posted, so the loading state is shown before the call is enqueued.
        mEmptyLayout.post(new Runnable() {
            @Override
            public void run() {
                fetch(mThemeKey);
            }
        });
    }

    /**
     * Reports empty before initContainer has created the adapter.
     */
    public boolean isEmpty() {
        if (null == mAdapter) {
            return true;
        }
        return mAdapter.getItemCount() <= 0;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The like guide only works when the host activity implements DrameTecGuideListener;
        // otherwise mDrameTecGuide stays null and every guide check returns early.
        if (context instanceof DrameTecGuideListener) {
            mDrameTecGuide = (DrameTecGuideListener) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.category_fragment_foryou, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends the EventBus registration made in onViewCreated, tying the subscription to the
        // view's lifetime.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage message) {
        if (message.type == EventMessage.EventType.THEME_DOWNLOADED) {
            notifyDataSetChanged();
        }
    }

    /**
     * On becoming visible, compares each thumbnail's liked flag with the repository and notifies
     * only the positions that changed. On becoming hidden, the repository is flushed.
     */
    @Override
    protected void onUserVisibleChanged(boolean isVisible) {
        super.onUserVisibleChanged(isVisible);
        if (isVisible) {
            if (mAdapter == null || mRecyclerView == null) {
                return;
            }
            List<Object> datas = mAdapter.getDatas();
            if (datas != null) {
                int itemCount = datas.size();
                for (int pos = 0; pos < itemCount; pos++) {
                    Object object = datas.get(pos);
                    if (object instanceof ForyouThumb) {
                        ForyouThumb item = (ForyouThumb) object;
                        boolean newLiked = DrameTecRepository.getInstance().isLiked(item.getKey());
                        if (item.isLiked() != newLiked) {
                            item.setLiked(newLiked);
                            mAdapter.notifyItemChanged(pos);
                        }
                    }
                }
            }
        } else {
            DrameTecRepository.getInstance().flush();
        }
    }

    @Override
    public void onViewCreated(View mainView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(mainView, savedInstanceState);
        EventBus.getDefault().register(this);

        // Uses the remote config value in debug-key mode; otherwise it uses the fixed key.
        mThemeKey = DebugConfig.remoteThemeKey ? RemoteConfig.getInstance().getString(THEME_CATE4U_REVIEW) : "072m9nQmxn";
        // Both the empty layout and the adapter must exist before initData, because initData and
        // the fetch callbacks use mEmptyLayout and mAdapter.
        initEmptyLayout(mainView);
        initContainer(mainView);
        initData();
    }

    /**
     * Set true to show the like guide once the next page has been added.
     */
    public void setShowDrameTecGuide(boolean enable) {
        showDrameTecGuide = enable;
    }
}
