/*
 * Shows a two-column grid of themes for one fixed category key. When the view is created it shows
 * the loading state and fetches the category through RequestManager's Retrofit API; on success it
 * drops themes whose package is already installed, and under a debug flag those ThemeManager
 * reports as installed, then gives the rest to the adapter as thumbnails. Failures and empty
 * bodies switch EmptyLayout to its empty view with a message, whose button fetches again. When the
 * page becomes visible, liked flags are resynced from DrameTecRepository; when it is hidden, the
 * repository is flushed.
 */
package com.bralerix.ui.store.threedimen.page;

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
import com.bralerix.ui.adapter.decoration.ItemSpan2Decoration;
import com.bralerix.ui.store.threedimen.adapter.ThreeDimenCategoryAdapter;
import com.bralerix.ui.store.threedimen.model.ThreeDimenThumb;
import com.bralerix.widget.EmptyLayout;

import app.graphics.AppVersionUtils;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import debug.DebugConfig;

import theme.ThemeManager;

import drametec.DrameTecRepository;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class CategoryThreeDimensionFragment extends BaseFragment {

    private final String mThemeKey = "gtxpwMrS_m";

    /**
     * Set only when EmptyLayout creates its empty view, inside onEmptyViewCreated.
     */
    private TextView mEmptyTitleTV;
    private TextView mEmptyBtn;
    private EmptyLayout mEmptyLayout;

    private RecyclerView mRecyclerView;

    private ThreeDimenCategoryAdapter mAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.category_fragment_3d_new, container, false);
    }

    /**
     * Visibility can change before onViewCreated has run, hence the null checks on the adapter and
     * list.
     */
    @Override
    protected void onUserVisibleChanged(boolean isVisibleToUser) {
        super.onUserVisibleChanged(isVisibleToUser);
        if (isVisibleToUser) {
            if (mAdapter != null && mRecyclerView != null) {
                List<ThreeDimenThumb> themeList = mAdapter.getThumbs();
                if (themeList != null) {
                    // Only rows whose flag differs are rebound; if item 3 was unliked on another
                    // screen, only position 3 is notified.
                    for (int i = 0, size = themeList.size(); i < size; i++) {
                        ThreeDimenThumb thumb = themeList.get(i);
                        boolean isLiked = DrameTecRepository.getInstance().isLiked(thumb.getKey());
                        if (thumb.isLiked() != isLiked) {
                            thumb.setLiked(isLiked);
                            mAdapter.notifyItemChanged(i);
                        }
                    }
                }
            }
        } else {
            DrameTecRepository.getInstance().flush();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The empty layout and adapter must exist before initData, because the response handlers
        // use both.
        initEmptyLayout(view);
        initContainerView(view);

        initData();
    }

    private void initContainerView(View v) {
        mRecyclerView = v.findViewById(R.id.contentContainer);

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        mRecyclerView.setLayoutManager(layoutManager);

        mRecyclerView.addItemDecoration(new ItemSpan2Decoration(v.getContext()));

        mAdapter = new ThreeDimenCategoryAdapter(getContext());
        mRecyclerView.setAdapter(mAdapter);
    }
    /**
     * Also the retry path from the empty view's button: it hides content and empty views and shows
     * loading before fetching.
     */
    private void initData() {
        mEmptyLayout.showContent(false);
        mEmptyLayout.showEmpty(false);
        mEmptyLayout.showLoading(true);
        fetchInternal(mThemeKey);
    }
    private void initEmptyLayout(View view) {
        mEmptyLayout = view.findViewById(R.id.emptyLayout);
        // The empty view is created lazily, so its title and button are found and wired here, not
        // in initEmptyLayout.
        mEmptyLayout.setEmptyLifeCycle(new EmptyLayout.EmptyLayoutListener() {
            @Override
            public void onHide() {

            }

            @Override
            public void onEmptyViewCreated(View empty) {
                mEmptyTitleTV = empty.findViewById(R.id.empty_title);
                mEmptyBtn = empty.findViewById(R.id.empty_btn);
                mEmptyBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        initData();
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
     * Network callbacks can arrive after the fragment is detached; this guard skips touching views
     * then.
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
     * If every theme is filtered out, the content state is still shown with an empty grid, not the
     * empty message.
     */
    private void updateUI(ThemeList data) {
        if (isDetached() || !isAdded()) {
            return;
        }

        mEmptyLayout.showContent(true);
        mEmptyLayout.showEmpty(false);
        mEmptyLayout.showLoading(false);

        List<ThreeDimenThumb> thumbList = new ArrayList<>();

        // index counts only kept themes, so the alternating flag follows grid position: with
        // source [installed A, B, C], B gets index 0 (true) and C index 1 (false).
        int index = 0;
        for (int i = 0; i < data.themeList.size(); ++i) {
            Theme item = data.themeList.get(i);

            // Themes whose package is on the device are never listed.
            if (AppVersionUtils.isInstalled(getContext(), item.pkg_name)) {
                continue;
            }
            if (DebugConfig.HIDE_INSTALLED_THEMES && ThemeManager.getInstance().hasInstalledTheme(item.pkg_name)) {
                continue;
            }

            // The compressed preview is preferred; the icon is used only when previewCompress is
            // empty.
            String coverUrl = item.icon;
            if (!TextUtils.isEmpty(item.previewCompress)) {
                coverUrl = item.previewCompress;
            }

            ThreeDimenThumb thumb = new ThreeDimenThumb(
                    coverUrl,
                    "GET",
                    item.pkg_name,
                    item.download_url,
                    item.key,
                    item.name,
                    (index % 2 == 0),
                    DrameTecRepository.getInstance().isLiked(item.key));
            thumbList.add(thumb);
            ++index;
        }

        mAdapter.setThumbs(thumbList);
    }

    private void fetchInternal(String themeKey) {
        Call<ResultData<ThemeList>> call = RequestManager.getInstance().getKikaApi().getCategoryThemes(themeKey);
        call.enqueue(new RequestManager.Callback<ResultData<ThemeList>>() {
            @Override
            public void clientError(Response<ResultData<ThemeList>> resp, RequestManager.Error error,
                    String err) {
                super.clientError(resp, error, err);

                // The error text from the request layer is shown as-is in the empty view's title.
                showEmptyMessage(err);
            }

            @Override
            public void networkError(IOException e) {
                super.networkError(e);

                // getString needs an attached fragment, so the activity and attachment are checked
                // before building the message.
                if (getActivity() != null && !getActivity().isFinishing() && !isDetached() && isAdded() ) {
                    showEmptyMessage(getString(R.string.server_error_text));
                }
            }

            @Override
            public void serverError(Response<ResultData<ThemeList>> resp, String err) {
                super.serverError(resp, err);

                showEmptyMessage(err);
            }

            @Override
            public void success(Response<ResultData<ThemeList>> resp, ResultData<ThemeList> data) {
                // A response that arrives after the page has gone is dropped without touching any
                // view.
                if (getActivity() == null || getActivity().isFinishing() || isDetached() || !isAdded() ) {
                    return;
                }

                // A missing body, missing data or missing list each end in the same empty-data
                // message.
                if (resp == null || resp.body() == null) {
                    showEmptyMessage(getContext().getString(R.string.empty_data));
                    return;
                }
                final ThemeList themeList = resp.body().data;
                if (themeList == null) {
                    showEmptyMessage(getContext().getString(R.string.empty_data));
                    return;
                }
                if (themeList.themeList == null) {
                    showEmptyMessage(getContext().getString(R.string.empty_data));
                    return;
                }

                updateUI(themeList);
            }
        });

        addRequest(call);
    }
}
