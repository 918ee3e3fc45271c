/*
 * Shows a two-column grid of themes for one category key and drops themes whose package is already
 * installed. onViewCreated sets up the empty layout, then the grid, then initData, which shows the
 * loader and posts fetch. The fetch callbacks either build DailyThumb items in updateUI or put an
 * error message on the empty layout, whose retry button calls fetch again. Like state is read from
 * DrameTecRepository when items are built and read again each time the fragment becomes visible.
 * The repository is flushed when the fragment is hidden.
 */
package com.bralerix.ui.store.daily.page;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kika.kikaguide.moduleBussiness.theme.model.Theme;
import com.kika.kikaguide.moduleBussiness.theme.model.ThemeList;
import com.bralerix.model.app.ResultData;
import com.bralerix.request.RequestManager;
import com.bralerix.ui.BaseFragment;
import com.bralerix.ui.store.daily.adapter.DailyCategoryAdapter;
import com.bralerix.ui.store.daily.model.DailyThumb;
import com.bralerix.widget.EmptyLayout;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import debug.DebugConfig;

import theme.ThemeManager;

import app.graphics.AppVersionUtils;

import base.AppContextHolder;

import drametec.DrameTecRepository;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class CategoryDailyFragment extends BaseFragment {
    private RecyclerView mRecyclerView;
    private EmptyLayout mEmptyLayout;
    private DailyCategoryAdapter mAdapter;
    /**
     * Category key used by every fetch, including retries. A debug flag picks it in the
     * constructor, and it does not change afterwards.
     */
    private String mThemeKey;

    private TextView mEmptyTitleTV;
    private TextView mEmptyBtn;

    public CategoryDailyFragment() {
        if (DebugConfig.USE_ALTERNATE_KEY) {
            mThemeKey = "DEIwuez19a";
        } else {
            mThemeKey = "T4Q0ewPmZP";
        }
    }

    private void fetch(String key) {
        Call<ResultData<ThemeList>> call = RequestManager.getInstance().getKikaApi().getCategoryThemes(key);
        // Every callback ends in either updateUI or showEmptyMessage. The client and server error
        // paths rely on showEmptyMessage's own attachment check. networkError and success check
        // attachment first, because getString needs an attached fragment.
        call.enqueue(new RequestManager.Callback<ResultData<ThemeList>>() {
            @Override
            public void clientError(Response<ResultData<ThemeList>> response, RequestManager.Error error, String errorMsg) {
                super.clientError(response, error, errorMsg);
                showEmptyMessage(errorMsg);
            }

            @Override
            public void networkError(IOException error) {
                super.networkError(error);
                if (getActivity() == null || getActivity().isFinishing() || isDetached() || !isAdded()) {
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
            public void success(Response<ResultData<ThemeList>> response, ResultData<ThemeList> body) {
                if (getActivity() == null || getActivity().isFinishing() || isDetached() || !isAdded()) {
                    return;
                }
                // The body parameter is not used; the data is read again from response.body(). A
                // missing response, body or data shows the empty-data message.
                if (response == null || response.body() == null || response.body().data == null) {
                    showEmptyMessage(getString(R.string.empty_data));
                    return;
                }
                ThemeList themeList = response.body().data;
                updateUI(themeList);
            }
        });
        addRequest(call);
    }

    private void initContainer(View contentView) {
        mRecyclerView = contentView.findViewById(R.id.contentContainer);
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        // The lookup reads mAdapter only when called, so assigning the adapter a few lines later
        // works, since spans are requested only during layout. THUMB items fill one of the two
        // columns; every other view type spans both.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // view type 1 takes one column, every other type the full row
                int viewType = mAdapter.getItemViewType(position);
                return viewType == DailyCategoryAdapter.THUMB ? 1 : 2;
            }
        });
        mAdapter = new DailyCategoryAdapter(getContext());
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initEmptyLayout(View contentView) {
        mEmptyLayout = contentView.findViewById(R.id.emptyLayout);
        // The listener is set before setup(). onEmptyViewCreated is the only place mEmptyTitleTV
        // is assigned, so showEmptyMessage depends on the empty view having been created.
        mEmptyLayout.setEmptyLifeCycle(new EmptyLayout.EmptyLayoutListener() {
            @Override
            public void onHide() {

            }

            @Override
            public void onEmptyViewCreated(View parent) {
                mEmptyTitleTV = parent.findViewById(R.id.empty_title);
                mEmptyBtn = parent.findViewById(R.id.empty_btn);
                mEmptyBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry switches to the loading state and repeats the same request with
                        // mThemeKey.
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

    /**
     * This method checks attachment itself because the client and server error callbacks call it
     * directly. It hides content and loader and puts the message in the empty title.
     */
    private void showEmptyMessage(String errorMessage) {
        if (isDetached() || !isAdded()) {
            return;
        }
        mEmptyLayout.showContent(false);
        mEmptyLayout.showEmpty(true);
        mEmptyLayout.showLoading(false);
        mEmptyTitleTV.setText(errorMessage);
    }

    private void updateUI(ThemeList themeList) {
        if (isDetached() || !isAdded()) {
            return;
        }
        List<Theme> localThemeList = themeList.themeList;
        if (localThemeList == null || localThemeList.size() == 0) {
            showEmptyMessage(getString(R.string.empty_data));
            return;
        }
        // Content is shown before filtering, so if every theme is filtered out the adapter
        // receives an empty list while the content view stays visible.
        mEmptyLayout.showContent(true);
        mEmptyLayout.showEmpty(false);
        mEmptyLayout.showLoading(false);
        List<Object> datas = new ArrayList<>();
        // index counts only kept themes, so columns alternate over what is actually shown. For
        // example, with A installed and B and C not, B gets index 0 (left) and C gets index 1
        // (right).
        int index = 0;
        for (int i = 0; i < themeList.themeList.size(); i++) {
            // A theme is skipped if its package is installed as an app. It is also skipped if
            // ThemeManager reports it installed, but only when FILTER_INSTALLED_THEMES is on.
            Theme theme = themeList.themeList.get(i);
            // 需要过滤掉已经在app使用的主题或已经在theme使用的主题
            if (AppVersionUtils.isAppInstalled(AppContextHolder.getInstance().getContext(), theme.pkg_name) ||
                    (DebugConfig.FILTER_INSTALLED_THEMES && ThemeManager.getInstance().hasInstalledTheme(theme.pkg_name))) {
                continue;
            }
            String cover = theme.icon;
            // A non-empty compressed preview replaces the icon as the cover image.
            if (!TextUtils.isEmpty(theme.previewCompress)) {
                cover = theme.previewCompress;
            }
            // Every card gets the action "GET" and takes its like flag from the repository at
            // build time.
            datas.add(new DailyThumb(cover, "GET", theme.pkg_name,
                    theme.download_url, theme.key, theme.name, index % 2 == 0, DrameTecRepository.getInstance().isLiked(theme.key)));
            index++;
        }
        mAdapter.setDatas(datas);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.category_fragment_daily, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData uses mEmptyLayout and fetch results go to mAdapter, so both must exist before
        // initData runs.
        initEmptyLayout(view);
        initContainer(view);
        initData();
    }

    public void initData() {
        mEmptyLayout.showContent(false);
        mEmptyLayout.showEmpty(false);
        mEmptyLayout.showLoading(true);
        // Posting puts the fetch on the view's message queue, so it starts after onViewCreated has
        // returned.
        mEmptyLayout.post(new Runnable() {
            @Override
            public void run() {
                fetch(mThemeKey);
            }
        });
    }

    /**
     * True before the grid is set up, when there is no adapter, or when the adapter reports no
     * items.
     */
    public boolean isEmpty() {
        return mAdapter == null || mAdapter.getItemCount() <= 0;
    }

    @Override
    protected void onUserVisibleChanged(boolean visible) {
        super.onUserVisibleChanged(visible);
        if (visible) {
            // 同步Adapter喜欢状态
            if (mAdapter != null && mRecyclerView != null) {
                // Only DailyThumb entries whose stored like flag differs from the repository are
                // updated. Each is redrawn with notifyItemChanged at its list index, which serves
                // as the adapter position.
                List<Object> datas = mAdapter.getDatas();
                if (datas != null) {
                    int size = datas.size();
                    for (int i = 0; i < size; i++) {
                        Object obj = datas.get(i);
                        if (obj instanceof DailyThumb) {
                            DailyThumb item = (DailyThumb) obj;
                            boolean likeValue = DrameTecRepository.getInstance().isLiked(item.getKey());
                            if (item.isLiked() != likeValue) {
                                item.setLiked(likeValue);
                                mAdapter.notifyItemChanged(i);
                            }
                        }
                    }
                }
            }
        } else {
            // Hiding the fragment flushes the like repository.
            DrameTecRepository.getInstance().flush();
        }
    }
}
