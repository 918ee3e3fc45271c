/*
 * Shows a two-column grid of not-yet-installed themes for one category key, fetched from the
 * server when the view is created. onViewCreated registers for bus events, wires the empty/loading
 * layout, builds the grid and posts the first fetch. The fetch callback either fills the adapter
 * through updateUI or switches the empty layout to a message, whose retry button fetches the same
 * key again. The adapter's list is shared state: a theme-downloaded event prunes newly installed
 * themes from it and recomputes column sides, and becoming visible re-syncs liked flags against
 * the liked-theme repository.
 */
package com.bralerix.ui.store.vip.page;

import android.annotation.SuppressLint;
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

import com.google.android.material.snackbar.Snackbar;
import com.kika.kikaguide.moduleBussiness.theme.model.Theme;
import com.kika.kikaguide.moduleBussiness.theme.model.ThemeList;
import com.bralerix.model.app.ResultData;
import com.bralerix.request.RequestManager;
import com.bralerix.ui.BaseFragment;
import com.bralerix.ui.store.vip.adapter.VipCategoryAdapter;
import com.bralerix.ui.store.vip.model.VipNav;
import com.bralerix.ui.store.vip.model.VipThumb;
import com.bralerix.widget.EmptyLayout;

import app.event2.EventMessage;
import app.graphics.AppVersionUtils;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import theme.ThemeManager;

import debug.DebugConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import drametec.DrameTecRepository;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

public class CategoryVipNewFragment extends BaseFragment {

    public static final String KEY_VIP_THEME = "XlLGp0JRjW";
    /**
     * Argument key under which newInstance stores the category key that initData reads back.
     */
    private static final String KEY_THEME_KEY = "theme_key";
    private RecyclerView mRecyclerView;
    private VipCategoryAdapter mAdapter;

    private TextView mEmptyTitleTV;
    private TextView mEmptyBtn;
    private EmptyLayout mEmptyLayout;

    /**
     * Category key from the arguments, set in initData and reused by the retry button so a retry
     * asks for the same category.
     */
    private String mThemeKey;

    /**
     * Root inflated view, kept so showSnackbar has a view to anchor to; it stays null before
     * onCreateView.
     */
    private View mParent;

    /**
     * Carries the category key in the arguments bundle, which Android restores when it recreates
     * the fragment.
     */
    public static CategoryVipNewFragment newInstance(String key) {
        CategoryVipNewFragment fragment = new CategoryVipNewFragment();
        Bundle args = new Bundle();
        args.putString(KEY_THEME_KEY, key);
        fragment.setArguments(args);
        return fragment;
    }

    private void initContainer(View view) {
        mRecyclerView = view.findViewById(R.id.contentContainer);
        // Two columns: the lookup below gives each thumb one column and every other row type, such
        // as the nav header, both.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        // The lookup reads mAdapter, which is assigned further down; the grid only asks for span
        // sizes after the adapter is attached.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // only view type 1 (a theme thumb) takes half a row
                if (mAdapter.getItemViewType(position) != VipCategoryAdapter.VIP_THUMB) {
                    return 2;
                }
                return 1;
            }
        });
        mAdapter = new VipCategoryAdapter(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mParent = inflater.inflate(R.layout.category_fragment_vip_new, container, false);
        return mParent;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paired with the unregister in onDestroyView, so each view lifetime registers once;
        // EventBus throws if the same subscriber is registered twice.
        EventBus.getDefault().register(this);
        // The empty layout must be set up before initData, which toggles its states and posts the
        // fetch on it.
        initEmptyLayout(view);
        initContainer(view);
        initData();
    }

    private void initEmptyLayout(View view) {
        mEmptyLayout = view.findViewById(R.id.emptyLayout);
        // showEmptyMessage writes to mEmptyTitleTV, so it depends on onEmptyViewCreated having
        // looked up the title and retry views.
        mEmptyLayout.setEmptyLifeCycle(new EmptyLayout.EmptyLayoutListener() {
            @Override
            public void onHide() {

            }

            @Override
            public void onEmptyViewCreated(View emptyView) {
                mEmptyTitleTV = emptyView.findViewById(R.id.empty_title);
                mEmptyBtn = emptyView.findViewById(R.id.empty_btn);
                mEmptyBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry returns to the same loading state that initData sets before the
                        // first fetch.
                        mEmptyLayout.showContent(false);
                        mEmptyLayout.showEmpty(false);
                        mEmptyLayout.showLoading(true);
                        fetch(mThemeKey);
                    }
                });
            }

            @Override
            public void onShow() {

            }
        });
        mEmptyLayout.setup();
    }

    private void initData() {
        mEmptyLayout.showContent(false);
        mEmptyLayout.showEmpty(false);
        mEmptyLayout.showLoading(true);
        // The key must be read before the post below, because both the posted fetch and the retry
        // button use mThemeKey.
        mThemeKey = getArguments().getString(KEY_THEME_KEY);
        // Queued on the UI thread instead of run inline, so the request starts after onViewCreated
        // has finished.
        mEmptyLayout.post(new Runnable() {
            @Override
            public void run() {
                fetch(mThemeKey);
            }
        });
    }

    /**
     * Requests the themes of one category and routes the outcome. Client, server and network
     * errors each end in the empty state with a message, and a success with a body goes to
     * updateUI.
     */
    private void fetch(String key) {
        Call<ResultData<ThemeList>> call = RequestManager.getInstance().getKikaApi().getCategoryThemes(key);
        call.enqueue(new RequestManager.Callback<ResultData<ThemeList>>() {
            @Override
            public void clientError(Response<ResultData<ThemeList>> response, RequestManager.Error error, String errorMessage) {
                // Client and server errors rely on the attachment check inside showEmptyMessage
                // instead of checking the activity here.
                super.clientError(response, error, errorMessage);
                showEmptyMessage(errorMessage);
            }

            @Override
            public void networkError(IOException ioE) {
                super.networkError(ioE);
                // Callbacks can arrive after the user has left; these checks keep getString, which
                // needs an attached fragment, from being called then.
                if (getActivity() == null || getActivity().isFinishing()
                        || isDetached() || !isAdded()) {
                    return;
                }
                showEmptyMessage(getString(R.string.server_error_text));
            }

            @Override
            public void serverError(Response<ResultData<ThemeList>> response, String errorMessage) {
                super.serverError(response, errorMessage);
                showEmptyMessage(errorMessage);
            }

            @Override
            public void success(Response<ResultData<ThemeList>> response, ResultData<ThemeList> resultData) {
                if (getActivity() == null || getActivity().isFinishing()
                        || isDetached() || !isAdded()) {
                    return;
                }
                if (response == null || response.body() == null) {
                    showEmptyMessage(getString(R.string.empty_data));
                } else {
                    ThemeList themeList = response.body().data;
                    updateUI(themeList);
                }
            }
        });
        addRequest(call);
    }

    /**
     * Common sink for every failure path and for an empty result: it shows only the empty view and
     * sets its title text.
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

    private void updateUI(ThemeList data) {
        if (isDetached() || !isAdded()) {
            return;
        }
        List<Theme> themeList = data.themeList;
        // An empty result shows the empty-data message instead of a header with no cards.
        if (themeList == null || themeList.size() == 0) {
            showEmptyMessage(getString(R.string.empty_data));
            return;
        }
        mEmptyLayout.showContent(true);
        mEmptyLayout.showEmpty(false);
        mEmptyLayout.showLoading(false);
        List<Object> datas = new ArrayList<>();

        // This is always true here, because the empty case has already returned. The header is
        // therefore added whenever any theme exists, even if every theme turns out to be installed
        // and no thumbs follow.
        if (themeList.size() > 0) {
            datas.add(new VipNav(getString(R.string.vip_theme_title), getString(R.string.vip_theme_unlock_all)));
        }

        // 过滤已安装主题
        int index = 0;
        // index counts only the thumbs actually added, so sides alternate over the visible cards.
        // With themes A (installed), B and C, B gets index 0 (left) and C gets index 1 (right).
        ListIterator<Theme> themeListIterator = themeList.listIterator();
        while (themeListIterator.hasNext()) {
            Theme theme = themeListIterator.next();
            // When DebugConfig.enabled is set, themes that ThemeManager reports as installed are
            // skipped as well.
            if (AppVersionUtils.isAppInstalled(AppContextHolder.getInstance().getContext(),
                    theme.pkg_name) || (DebugConfig.enabled && ThemeManager.getInstance().hasInstalledTheme(theme.pkg_name))) {
                // skip installed themes
                continue;
            }
            // The compressed preview is used when present; otherwise the icon is the cover.
            String previewImage = theme.icon;
            if (!TextUtils.isEmpty(theme.previewCompress)) {
                previewImage = theme.previewCompress;
            }
            // The liked state is read from the repository here; onUserVisibleChanged keeps it in
            // step later.
            datas.add(new VipThumb(previewImage, "GET", theme.pkg_name,
                    theme.download_url, theme.key, theme.name, index % 2 == 0, DrameTecRepository.getInstance().isLiked(theme.key)));
            index++;
        }
        mAdapter.setDatas(datas);
    }

    @SuppressLint("NotifyDataSetChanged")
    private void notifyDataSetChanged() {
        if (mAdapter != null && mAdapter.getDatas() != null
                && !mAdapter.getDatas().isEmpty()) {
            int index = 0;
            // Removing through the iterator lets the list shrink while it is walked; a for-each
            // loop with list removal would throw ConcurrentModificationException.
            ListIterator<Object> listIterator = mAdapter.getDatas().listIterator();
            while (listIterator.hasNext()) {
                Object object = listIterator.next();
                if (object instanceof VipThumb) {
                    VipThumb thumb = (VipThumb) object;
                    if (AppVersionUtils.isAppInstalled(AppContextHolder.getInstance().getContext(),
                            thumb.getPackageName())
                            || (DebugConfig.enabled && ThemeManager.getInstance().hasInstalledTheme(thumb.getPackageName()))) {
                        listIterator.remove();
                        continue;
                    }
                    // Recomputing the sides keeps the columns alternating after removals. If the
                    // middle of three thumbs is removed, the third goes from index 2 (left) to
                    // index 1 (right).
                    thumb.setLeft(index % 2 == 0);
                    index++;
                }
            }
            // A full refresh is used because removals and side changes can touch any position.
            mAdapter.notifyDataSetChanged();
        }
    }

    public void showSnackbar(CharSequence text) {
        if (mParent == null) {
            return;
        }
        Snackbar.make(mParent.getRootView(), text, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    protected void onUserVisibleChanged(boolean visible) {
        super.onUserVisibleChanged(visible);
        if (visible) {
            // Visibility can change before the view and adapter exist, and then there is nothing
            // to sync.
            if (mAdapter == null || mRecyclerView == null) {
                return;
            }
            List<Object> datas = mAdapter.getDatas();
            if (datas != null) {
                // The loop indices count the header row too, so notifyItemChanged(i) hits the
                // matching adapter row; only thumbs whose flag actually changed are redrawn.
                for (int i = 0, size = datas.size(); i < size; i++) {
                    Object object = datas.get(i);
                    if (object instanceof VipThumb) {
                        VipThumb thumb = (VipThumb) object;
                        boolean isLiked = DrameTecRepository.getInstance().isLiked(thumb.getKey());
                        if (thumb.isLiked() != isLiked) {
                            thumb.setLiked(isLiked);
                            mAdapter.notifyItemChanged(i);
                        }
                    }
                }
            }
        } else {
            // Leaving the page flushes the liked-theme repository.
            DrameTecRepository.getInstance().flush();
        }
    }

    /**
     * Delivered on the main thread, so the list edits in notifyDataSetChanged run on the
     * RecyclerView's thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage event) {
        if (event.type == EventMessage.EventType.THEME_DOWNLOADED) {
            notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the registration in onViewCreated, so events stop reaching the adapter once this
        // view is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
