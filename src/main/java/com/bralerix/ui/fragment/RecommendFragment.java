/*
 * Shows a two-column grid of recommended themes loaded from a remote category request, inside an
 * EmptyLayout that switches between loading, content and empty-message states. onViewCreated sets
 * up the empty layout, then the grid, then starts the load. The request callback either passes the
 * returned ThemeList to updateData or sends an error text to showEmptyMessage. updateData skips
 * themes whose package is already installed, sets each kept theme's liked state and fills the
 * adapter. The last successful list is kept so onResume can rebuild the grid without a new request
 * when a stored preference value changes.
 */
package com.bralerix.ui.fragment;

import android.os.Bundle;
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
import com.bralerix.ui.adapter.RecommendAdapter;
import com.bralerix.widget.EmptyLayout;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import theme.ThemeManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import app.graphics.AppVersionUtils;
import app.graphics.PrefsStore;
import base.AppContextHolder;
import debug.DebugConfig;
import drametec.DrameTecRepository;

public class RecommendFragment extends BaseFragment {

    private EmptyLayout mEmptyLayout;

    private RecyclerView mRecyclerView;

    private RecommendAdapter mAdapter;

    private TextView mEmptyTitleTV;
    private TextView mEmptyBtn;
    /**
     * Last value read from the "pref_recommend_more" preference; onResume compares the current
     * value with it to decide whether to rebuild the grid.
     */
    private long index;
    /**
     * Payload of the most recent successful fetch. It stays null until one succeeds, so an earlier
     * refresh from onResume calls updateData(null), which only switches the layout to its content
     * state.
     */
    private ThemeList themeList = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recommend, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initEmptyLayout has to run before initData, because initData returns at once while
        // mEmptyLayout is null. It also captures the title view that showEmptyMessage writes into.
        initEmptyLayout(view);
        initContainer(view);
        initData();
        // Read after the load has started. Since onResume follows onViewCreated, the first
        // onResume normally sees the same value and does not rebuild.
        index = PrefsStore.getLongOrDefault(AppContextHolder.getInstance().getContext(), "pref_recommend_more", 0);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refresh the list when the stored recommend value has changed since last time
        long i = PrefsStore.getLongOrDefault(AppContextHolder.getInstance().getContext(), "pref_recommend_more", 0);
        if (index != i) {
            index = i;
            updateData(themeList);
        }
    }

    private void initContainer(View view) {
        mRecyclerView = view.findViewById(R.id.contentContainer);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        // Flag taken from the hosting activity's intent, false when the extra is absent, and
        // passed to the adapter.
        final boolean isGp = getActivity().getIntent().getBooleanExtra("isGp", false);
        mAdapter = new RecommendAdapter(getContext(), isGp);

        mRecyclerView.setLayoutManager(layoutManager);

        mRecyclerView.setAdapter(mAdapter);
    }

    private void initData() {
        if (mEmptyLayout == null) {
            return;
        }
        mEmptyLayout.showContent(false);
        mEmptyLayout.showEmpty(false);
        mEmptyLayout.showLoading(true);
        // Posting defers the request to the view's message queue, so the loading state is applied
        // before fetch runs.
        mEmptyLayout.post(new Runnable() {
            @Override
            public void run() {
                fetch();
            }
        });
    }

    private void fetch() {
        // Requests one fixed category; the theme list comes back wrapped in ResultData.
        Call<ResultData<ThemeList>> call = RequestManager.getInstance().getKikaApi().getCategoryThemes("xHgXAu89Rr");

        call.enqueue(new RequestManager.Callback<ResultData<ThemeList>>() {
            @Override
            public void success(Response<ResultData<ThemeList>> response, ResultData<ThemeList> result) {
                // The callback can arrive after the user has left the screen. Without a live,
                // attached fragment, getString and the view updates below cannot run, so the
                // result is dropped.
                if (getActivity() == null || getActivity().isFinishing() || isDetached() || !isAdded()) {
                    return;
                }
                // A response with no body, or a body whose data is null, is treated as an empty
                // result rather than an error.
                if (response != null && response.body() != null
                        && response.body().data != null) {
                    themeList = response.body().data;
                    updateData(themeList);

                } else {

                    String msg = getString(R.string.empty_data);
                    showEmptyMessage(msg);
                }


            }

            @Override
            public void networkError(IOException e) {
                super.networkError(e);
                if (getActivity() == null || getActivity().isFinishing() || isDetached() || !isAdded()) {
                    return;
                }
                String msg = getString(R.string.server_error_text);
                showEmptyMessage(msg);
            }

            @Override
            public void clientError(Response<ResultData<ThemeList>> response, RequestManager.Error error, String msg) {
                super.clientError(response, error, msg);
                // Shows the message passed in by RequestManager; showEmptyMessage performs its own
                // attachment check.
                showEmptyMessage(msg);

            }

            @Override
            public void serverError(Response<ResultData<ThemeList>> response, String msg) {
                super.serverError(response, msg);
                showEmptyMessage(msg);
            }
        });
        addRequest(call);
    }

    /**
     * Switches to the empty state and shows msg. It relies on mEmptyTitleTV, which is set when the
     * empty view is created in initEmptyLayout.
     */
    private void showEmptyMessage(String msg) {
        if (isDetached() || !isAdded()) {
            return;
        }
        mEmptyLayout.showContent(false);
        mEmptyLayout.showEmpty(true);
        mEmptyLayout.showLoading(false);
        mEmptyTitleTV.setText(msg);
    }

    /**
     * Rebuilds the grid from result. For example, with three themes of which one package is
     * installed, two are shown and the grid scrolls to the top. If all three are installed, the
     * empty-data message is shown instead.
     */
    private void updateData(ThemeList result) {
        mEmptyLayout.showContent(true);
        mEmptyLayout.showEmpty(false);
        mEmptyLayout.showLoading(false);

        List<Theme> list = new ArrayList<>();
        // With a null or empty list nothing further happens, so the content state stays on screen
        // with whatever data the adapter already had.
        if (result != null && result.themeList != null && result.themeList.size() > 0) {

            for (Theme theme : result.themeList) {

                if (!AppVersionUtils.isAppInstalled(AppContextHolder.getInstance().getContext(), theme.pkg_name)) {

                    // Only while the debug flag is set, themes that ThemeManager already holds are
                    // also skipped.
                    if (DebugConfig.skipInstalledThemes && ThemeManager.getInstance().hasInstalledTheme(theme.pkg_name)) {
                        continue;
                    }
                    // The liked state is refreshed from DrameTecRepository on every rebuild, so an
                    // onResume refresh picks up changes made elsewhere.
                    theme.setIsLiked(DrameTecRepository.getInstance().isLiked(theme.key));
                    list.add(theme);
                }
            }

            if (list.size() > 0) {
                mAdapter.setDatas(list);
                mRecyclerView.scrollToPosition(0);
            } else {
                String msg = getString(R.string.empty_data);
                showEmptyMessage(msg);
            }
        }
    }

    private void initEmptyLayout(View view) {

        mEmptyLayout = (EmptyLayout) view.findViewById(R.id.emptyLayout);
        // The retry button re-enters the loading state and calls fetch directly, without the post
        // used on first load.
        mEmptyLayout.setEmptyLifeCycle(new EmptyLayout.EmptyLayoutListener() {
            @Override
            public void onEmptyViewCreated(View view) {
                mEmptyTitleTV = view.findViewById(R.id.empty_title);
                mEmptyBtn = view.findViewById(R.id.empty_btn);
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
            public void onShow() {

            }

            @Override
            public void onHide() {

            }
        });
        mEmptyLayout.setup();

    }
}
