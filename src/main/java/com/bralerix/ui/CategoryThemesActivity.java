/*
 * Reads the category key, name and source from the intent, then loads the category's themes from
 * the API. Each theme becomes a ThemeThumb for the two-column grid adapter. showState switches
 * between the loading, empty and content views. A missing key, a failed call or an empty result
 * all end in the empty view, whose retry button calls fetch again. The call is registered with
 * addRequest so that BaseActivity cancels it in onDestroy.
 */
package com.bralerix.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.bralerix.model.app.ResultData;
import com.bralerix.request.RequestManager;
import com.bralerix.ui.store.theme.adapter.CategoryThemesAdapter;
import com.bralerix.widget.EmptyLayout;
import com.kika.kikaguide.moduleBussiness.theme.model.Theme;
import com.kika.kikaguide.moduleBussiness.theme.model.ThemeList;
import com.kika.kikaguide.moduleBussiness.theme.model.ThemeThumb;
import com.synovik.inputmethod.databinding.ActivityCategoryThemesBinding;

import java.util.ArrayList;
import java.util.List;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;
import drametec.DrameTecRepository;
import layout.LayoutHelper;
import retrofit2.Call;
import retrofit2.Response;

/**
 * The themes of one store category (or color group) in a two-column grid, titled with the
 * category's name. The empty view offers a retry when loading fails.
 */
public class CategoryThemesActivity extends BaseActivity {

    private static final String EXTRA_KEY = "category_key";
    private static final String EXTRA_NAME = "category_name";
    private static final String EXTRA_TYPE = "category_type";
    private static final String EXTRA_SOURCE = "key_source";

    private ActivityCategoryThemesBinding mBinding;
    private CategoryThemesAdapter mAdapter;
    private String mKey;
    private String mSource;

    /**
     * Same as the five-argument form, with the type set to 0.
     */
    public static Intent newIntent(Context context, String key, String name, String source) {
        return newIntent(context, key, name, 0, source);
    }

    /** type: the layout type of the block the category came from (17 color group, 18 category). */
    public static Intent newIntent(Context context, String key, String name, int type, String source) {
        Intent intent = new Intent(context, CategoryThemesActivity.class);
        intent.putExtra(EXTRA_KEY, key);
        intent.putExtra(EXTRA_NAME, name);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_SOURCE, source);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityCategoryThemesBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        mKey = getIntent().getStringExtra(EXTRA_KEY);
        mSource = getIntent().getStringExtra(EXTRA_SOURCE);
        mBinding.name.setText(getIntent().getStringExtra(EXTRA_NAME));
        mBinding.ivBack.setOnClickListener(v -> finish());

        mAdapter = new CategoryThemesAdapter(this, mSource);
        mBinding.contentContainer.setLayoutManager(new GridLayoutManager(this, 2));
        mBinding.contentContainer.setAdapter(mAdapter);

        mBinding.emptyLayout.setEmptyLifeCycle(new EmptyLayout.EmptyLayoutListener() {
            @Override
            public void onEmptyViewCreated(View emptyView) {
                TextView retry = emptyView.findViewById(R.id.empty_btn);
                retry.setOnClickListener(v -> fetch());
            }
        });
        mBinding.emptyLayout.setup();
        fetch();
    }

    @Override
    public String getPageName() {
        return "category_themes";
    }

    /**
     * The content flag drives both the empty layout's content state and the grid's visibility, so
     * the two stay in step.
     */
    private void showState(boolean content, boolean empty, boolean loading) {
        mBinding.emptyLayout.showContent(content);
        mBinding.contentContainer.setVisibility(content ? View.VISIBLE : View.GONE);
        mBinding.emptyLayout.showEmpty(empty);
        mBinding.emptyLayout.showLoading(loading);
    }

    private void fetch() {
        // Without a key there is nothing to request, so the empty view shows at once and no
        // network call is made.
        if (TextUtils.isEmpty(mKey)) {
            showState(false, true, false);
            return;
        }
        showState(false, false, true);
        Call<ResultData<ThemeList>> call = RequestManager.getInstance().getKikaApi().getCategoryThemes(mKey);
        call.enqueue(new RequestManager.Callback<ResultData<ThemeList>>() {
            @Override
            public void success(Response<ResultData<ThemeList>> response, ResultData<ThemeList> result) {
                // A reply that arrives after the screen started finishing is dropped, so no views
                // of a closing screen are touched.
                if (isFinishing()) {
                    return;
                }
                if (result == null || result.data == null || result.data.themeList == null
                        || result.data.themeList.isEmpty()) {
                    showState(false, true, false);
                    return;
                }
                // A jsonSource of "local_storage" marks the list as served from local storage, and
                // each thumb receives that flag.
                showThemes(result.data.themeList, "local_storage".equals(result.data.jsonSource));
            }

            @Override
            public void onError() {
                if (!isFinishing()) {
                    showState(false, true, false);
                }
            }
        });
        // cancelRequests only cancels calls that have already executed, and enqueue marks this
        // call as executed. An onDestroy during the request therefore cancels it.
        addRequest(call);
    }

    private void showThemes(List<Theme> themes, boolean isLocal) {
        List<ThemeThumb> thumbs = new ArrayList<>();
        for (Theme theme : themes) {
            if (theme == null) {
                continue;
            }
            // The compressed preview is used as the cover when present. An empty one falls back to
            // the full preview.
            String cover = TextUtils.isEmpty(theme.previewCompress) ? theme.preview : theme.previewCompress;
            // thumbs.size() is read before this add, so the flag alternates by position: the 1st,
            // 3rd and 5th thumbs get true, the 2nd and 4th get false. Skipped null themes do not
            // shift the pattern.
            thumbs.add(new ThemeThumb(cover, "GET", mSource, getIntent().getStringExtra(EXTRA_NAME),
                    theme.download_url, theme.key, theme.name, theme.pkg_name, thumbs.size() % 2 == 0, isLocal,
                    DrameTecRepository.getInstance().isLiked(theme.key)));
        }
        LayoutHelper.arrange(thumbs);
        mAdapter.setDatas(thumbs);
        showState(true, false, false);
    }
}
