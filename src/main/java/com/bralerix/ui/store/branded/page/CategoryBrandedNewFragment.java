/*
 * Shows the themes of one category in a two-column grid. onViewCreated sets up the empty/loading
 * layout, then the grid and adapter, and then starts loading, because initData and the request
 * callbacks use both. fetchInternal asks the server for the category by its key. On success
 * updateUI drops installed themes and builds BrandedThumbs with their like state; failures show a
 * message with a retry button. When the page becomes visible, like flags are synced from
 * DrameTecRepository; when it is hidden, the repository is flushed.
 */
package com.bralerix.ui.store.branded.page;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.graphics.AppVersionUtils;

import base.AppContextHolder;

import com.kika.kikaguide.moduleBussiness.theme.model.Theme;
import com.kika.kikaguide.moduleBussiness.theme.model.ThemeList;
import com.bralerix.model.app.ResultData;
import com.bralerix.request.RequestManager;
import com.bralerix.ui.BaseFragment;
import com.bralerix.ui.adapter.decoration.ItemSpan2Decoration;
import com.bralerix.ui.store.branded.adapter.BrandedCategoryAdapter;
import com.bralerix.ui.store.branded.model.BrandedThumb;
import com.bralerix.widget.EmptyLayout;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import debug.DebugConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import drametec.DrameTecRepository;

import retrofit2.Call;
import retrofit2.Response;

import theme.ThemeManager;

public class CategoryBrandedNewFragment extends BaseFragment {

    private static final String KEY_THEME_KEY = "theme_key";
    private RecyclerView mRecyclerView;
    /**
     * initData overwrites this default with the key from the arguments before any request is made.
     */
    private String mThemeKey = "w1fvm7pEoT";
    private EmptyLayout mEmptyLayout;
    private TextView mEmptyTitleTV;
    private TextView mEmptyBtn;
    private BrandedCategoryAdapter mAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.category_fragment_branded_new, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The empty layout must exist before initData, which starts by showing the loading state
        // through it.
        initEmptyLayout(view);

        initContainer(view);

        initData();
    }

    private void initContainer(View view) {
        mRecyclerView = view.findViewById(R.id.contentContainer);
        // A span count of 2 gives two cards per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        ItemSpan2Decoration span2Decoration = new ItemSpan2Decoration(view.getContext());
        mRecyclerView.addItemDecoration(span2Decoration);
        mAdapter = new BrandedCategoryAdapter(getContext());
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void onUserVisibleChanged(boolean isVisibleToUser) {
        super.onUserVisibleChanged(isVisibleToUser);

        // Likes may have changed on another screen; only rows whose stored state differs are
        // refreshed. A theme liked in the detail screen is flipped here, and only its row is
        // rebound.
        if (isVisibleToUser) {
            // 回到前台时同步一遍本地数据库中数据
            if (mAdapter != null && mRecyclerView != null) {
                List<BrandedThumb> brandedThumbs = mAdapter.getThumbs();
                if (brandedThumbs != null) {
                    int count = brandedThumbs.size();
                    for (int i = 0; i < count; i++) {
                        BrandedThumb brandedThumb = brandedThumbs.get(i);
                        boolean like = DrameTecRepository.getInstance().isLiked(brandedThumb.getKey());
                        if (brandedThumb.isLiked() != like) {
                            brandedThumb.setLiked(like);
                            mAdapter.notifyItemChanged(i);
                        }
                    }
                }
            }
        } else {
            // On hiding, pending like changes in the repository are written out.
            DrameTecRepository.getInstance().flush();
        }
    }

    private void initData() {
        Bundle arguments = getArguments();
        // Expects the Bundle built by newInstance; the key stored there under KEY_THEME_KEY
        // becomes the category key for the first load and every retry.
        mThemeKey = arguments.getString(KEY_THEME_KEY);
        // Content and empty views are hidden and the spinner is shown; the retry button sets the
        // same state.
        mEmptyLayout.showContent(false);
        mEmptyLayout.showEmpty(false);
        mEmptyLayout.showLoading(true);
        fetchInternal(mThemeKey);
    }

    private void initEmptyLayout(View view) {
        mEmptyLayout = view.findViewById(R.id.emptyLayout);
        mEmptyLayout.setEmptyLifeCycle(new EmptyLayout.EmptyLayoutListener() {
            @Override
            public void onShow() {

            }

            @Override
            public void onEmptyViewCreated(View itemView) {
                // The title view is kept so that showEmptyMessage can put the error text in it
                // later.
                mEmptyTitleTV = itemView.findViewById(R.id.empty_title);
                mEmptyBtn = itemView.findViewById(R.id.empty_btn);
                mEmptyBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mEmptyLayout.showContent(false);
                        mEmptyLayout.showEmpty(false);
                        mEmptyLayout.showLoading(true);
                        // A retry uses the key from the arguments that initData stored.
                        fetchInternal(mThemeKey);
                    }
                });
            }

            @Override
            public void onInit() {

            }
        });
        mEmptyLayout.setup();
    }

    private void fetchInternal(String key) {
        // The call is asynchronous; each callback below ends in either showEmptyMessage or
        // updateUI.
        Call<ResultData<ThemeList>> call = RequestManager.getInstance().getKikaApi().getCategoryThemes(key);
        call.enqueue(new RequestManager.Callback<ResultData<ThemeList>>() {
            @Override
            public void clientError(Response<ResultData<ThemeList>> response, RequestManager.Error error, String msg) {
                super.clientError(response, error, msg);
                showEmptyMessage(msg);
            }

            @Override
            public void networkError(IOException e) {
                super.networkError(e);
                // getString needs an attached fragment, so this is checked before looking up the
                // message; clientError and serverError pass the server message through, and
                // showEmptyMessage checks isAdded itself.
                if (getActivity() != null && !getActivity().isFinishing() && !isDetached() && isAdded() && getContext() != null) {
                    showEmptyMessage(getString(R.string.server_error_text));
                }
            }

            @Override
            public void serverError(Response<ResultData<ThemeList>> response, String msg) {
                super.serverError(response, msg);
                showEmptyMessage(msg);
            }

            @Override
            public void success(Response<ResultData<ThemeList>> response, ResultData<ThemeList> result) {
                // A null response body, null data and a null theme list all show the same "empty
                // data" message. A non-null but empty list goes to updateUI and leaves the grid
                // empty.
                if (getActivity() != null && !getActivity().isFinishing() && !isDetached() && isAdded()) {
                    if (response == null || response.body() == null) {
                        showEmptyMessage(getContext().getString(R.string.empty_data));
                        return;
                    }
                    ThemeList data = response.body().data;
                    if (data == null) {
                        showEmptyMessage(getContext().getString(R.string.empty_data));
                        return;
                    }
                    if (data.themeList == null) {
                        showEmptyMessage(getContext().getString(R.string.empty_data));
                        return;
                    }
                    updateUI(data);
                }
            }
        });
        // The call is handed to BaseFragment through addRequest.
        addRequest(call);
    }

    /**
     * Switches to the empty view with msg as its title; this does nothing once the fragment is no
     * longer added.
     */
    private void showEmptyMessage(String msg) {
        if (!isDetached() && isAdded()) {
            mEmptyLayout.showContent(false);
            mEmptyLayout.showEmpty(true);
            mEmptyLayout.showLoading(false);
            mEmptyTitleTV.setText(msg);
        }
    }

    private void updateUI(ThemeList data) {
        if (!isDetached() && isAdded()) {
            mEmptyLayout.showContent(true);
            mEmptyLayout.showEmpty(false);
            mEmptyLayout.showLoading(false);
            List<BrandedThumb> list = new ArrayList<>();
            int count = 0;
            // i counts every theme from the server, while count counts only the ones kept, and the
            // left flag comes from count.
            for (int i = 0; i < data.themeList.size(); i++) {
                Theme theme = data.themeList.get(i);
                // filter installed theme
                if (AppVersionUtils.isAppInstalled(AppContextHolder.getInstance().getContext(), theme.pkg_name) || (DebugConfig.FILTER_INSTALLED_THEMES && ThemeManager.getInstance().hasInstalledTheme(theme.pkg_name))) {
                    continue;
                }
                String cover = theme.preview;
                // The compressed preview is used when present; otherwise the full preview is kept.
                if (!TextUtils.isEmpty(theme.previewCompress)) {
                    cover = theme.previewCompress;
                }
                list.add(new BrandedThumb(
                        cover,
                        "GET",
                        theme.pkg_name,
                        theme.download_url,
                        theme.key,
                        theme.name,
                        count % 2 == 0,
                        DrameTecRepository.getInstance().isLiked(theme.key)
                ));
                count++;
            }
            // setThumbs copies the list into the adapter and rebinds every row.
            mAdapter.setThumbs(list);
        }
    }

    /**
     * The key is stored in the arguments so that initData can read it back when the view is
     * created.
     */
    public static CategoryBrandedNewFragment newInstance(String key) {
        CategoryBrandedNewFragment categoryBrandedFragment = new CategoryBrandedNewFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_THEME_KEY, key);
        categoryBrandedFragment.setArguments(bundle);
        return categoryBrandedFragment;
    }
}
