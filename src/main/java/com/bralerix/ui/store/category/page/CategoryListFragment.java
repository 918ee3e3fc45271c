/*
 * Shows the store's category page: once the view is created it reads a source string from the
 * arguments, sets up a loading/empty layout and a two-column grid, then requests the home
 * categories. The request callback either fills the grid or writes an error text into the empty
 * view, whose button repeats the same request. Layout entries of type 17 become full-width
 * horizontal color-group rows, and entries of type 18 become one-column thumbnails placed after
 * all of those rows.
 */
package com.bralerix.ui.store.category.page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.model.app.Item;
import com.bralerix.model.app.LayoutItem;
import com.bralerix.model.app.LayoutList;
import com.bralerix.model.app.ResultData;
import com.bralerix.request.RequestManager;
import com.bralerix.ui.store.category.adapter.CategoryListAdapter;
import com.bralerix.ui.store.category.model.CategoryThumb;
import com.bralerix.ui.store.category.model.ColorGroup;
import com.bralerix.ui.store.category.model.ColorGroupHorizontalContainer;
import com.bralerix.widget.EmptyLayout;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

import layout.LayoutHelper;

public class CategoryListFragment extends Fragment {
    /**
     * Argument key under which the caller passes the source string that is later handed to the
     * adapter.
     */
    public static final String sSource = "source";
    private CategoryListAdapter mAdapter;
    private EmptyLayout mEmptyLayout;
    private TextView mEmptyBtn;
    private TextView mEmptyTitleTV;
    private RecyclerView mRecyclerView;
    /**
     * Read from the arguments; stays null when the fragment was created without arguments.
     */
    private String mSource;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.category_fragment_categorylist_new, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: the source must be read before initContainer builds the adapter with it,
        // and the empty layout must exist before initData switches it to loading.
        parseSourceForm();
        initEmptyLayout(view);
        initContainer(view);
        initData();
    }

    private void initContainer(View view) {
        mRecyclerView = view.findViewById(R.id.contentContainer);
        mAdapter = new CategoryListAdapter(getContext(), mSource);
        // Two spans per row; the lookup below gives a thumbnail one span and every other view type
        // both spans, so a color-group row fills the width while two thumbnails share a row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = mAdapter.getItemViewType(position);
                if (type != CategoryListAdapter.CATEGORY_THUMB) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initEmptyLayout(View view) {
        mEmptyLayout = view.findViewById(R.id.emptyLayout);
        mEmptyLayout.setEmptyLifeCycle(new EmptyLayout.EmptyLayoutListener() {
            @Override
            public void onInit() {

            }

            @Override
            public void onEmptyViewCreated(View view) {
                // These views exist only after the empty view has been created; setEmptyMessage
                // writes its error text into the title found here.
                mEmptyTitleTV = (TextView) view.findViewById(R.id.empty_title);
                mEmptyBtn = (TextView) view.findViewById(R.id.empty_btn);
                mEmptyBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry: switch back to the loading state and send the same request again.
                        mEmptyLayout.showContent(false);
                        mEmptyLayout.showEmpty(false);
                        mEmptyLayout.showLoading(true);

                        fetchCategoryData();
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
     * Also reports empty before initContainer has created the adapter.
     */
    public boolean isEmpty(){
        if (mAdapter == null){
            return true;
        }

        return mAdapter.getItemCount() <= 0;
    }

    private void parseSourceForm() {
        Bundle args = getArguments();
        if (args != null) {
            mSource = args.getString(sSource);
        }
    }

    /**
     * Public so the data can be reloaded; it always hides content and the empty view and shows
     * loading before the request goes out.
     */
    public void initData() {

        mEmptyLayout.showContent(false);
        mEmptyLayout.showEmpty(false);
        mEmptyLayout.showLoading(true);

        fetchCategoryData();
    }

    private void fetchCategoryData() {
        RequestManager.getInstance().getKikaApi().getHomeCategories().enqueue(new RequestManager.Callback<ResultData<LayoutList>>() {
            @Override
            public void clientError(Response<ResultData<LayoutList>> response, RequestManager.Error error, String errorMsg) {
                super.clientError(response, error, errorMsg);
                setEmptyMessage(errorMsg);
            }

            @Override
            public void networkError(IOException e) {
                // The fragment may have left its activity while the request was running, and
                // getString needs it attached.
                if (getActivity() == null || getActivity().isFinishing()
                        || isDetached() || !isAdded()) {
                    return;
                }
                if (getContext() == null) {
                    return;
                }
                setEmptyMessage(getString(R.string.server_error_text));
            }

            @Override
            public void success(Response<ResultData<LayoutList>> response, ResultData<LayoutList> result) {
                if (getActivity() == null || getActivity().isFinishing()
                        || isDetached() || !isAdded()) {
                    return;
                }
                // A response without a body is shown with the empty-data text rather than the
                // server-error text.
                if (response == null || response.body() == null) {
                    setEmptyMessage(getString(R.string.empty_data));
                    return;
                }
                updateCategoryUI(result.data);
            }
        });
    }

    private void setEmptyMessage(String text) {
        // Skips view updates once the fragment is no longer added; clientError reaches this
        // without any earlier check of its own.
        if (isDetached() || !isAdded()) {
            return;
        }
        mEmptyLayout.showContent(false);
        mEmptyLayout.showEmpty(true);
        mEmptyLayout.showLoading(false);
        mEmptyTitleTV.setText(text);
    }

    private void updateCategoryUI(LayoutList data) {
        if (isDetached() || !isAdded()) {
            return;
        }
        if (mEmptyLayout == null){
            return;
        }
        mEmptyLayout.showContent(true);
        mEmptyLayout.showEmpty(false);
        mEmptyLayout.showLoading(false);

        // Mixed list handed to the adapter: color-group containers in the order met, followed by
        // every thumbnail from all type 18 entries.
        List<Object> categoryDataList = new ArrayList<>();
        List<LayoutItem> layoutItems = data.layoutList;
        List<CategoryThumb> categoryThumbs = new ArrayList<>();

        for (int i = 0, size = layoutItems.size(); i < size; i ++) {
            LayoutItem item = layoutItems.get(i);
            // Null entries or entries without items are skipped; types other than 17 and 18 match
            // no case and add nothing.
            if (item == null || item.items == null) {
                continue;
            }
            List<ColorGroup> colorGroups = new ArrayList<>();
            switch (item.type) {
                case 17:
                    // color group
                    for (int j = 0, size2 = item.items.size(); j < size2; j++) {
                        Item it = item.items.get(j);
                        ColorGroup colorGroup = new ColorGroup(it.key, it.name, it.image, it.url);
                        colorGroups.add(colorGroup);
                    }
                    ColorGroupHorizontalContainer categoryColorGroupContainer = new ColorGroupHorizontalContainer(colorGroups);
                    categoryDataList.add(categoryColorGroupContainer);
                    break;
                case 18:
                    for (int j = 0, size2 = item.items.size(); j < size2; j++ ) {
                        Item it = item.items.get(j);
                        // The last argument is true for even positions within this entry, so items
                        // 0, 2 and 4 get true and items 1 and 3 get false.
                        CategoryThumb categoryThumb = new CategoryThumb(it.key, it.name, it.image, it.url, j % 2 == 0);
                        categoryThumbs.add(categoryThumb);
                    }
                    break;
            }
        }

        // pad to an even count so the two-column grid stays filled
        if (categoryThumbs.size() % 2 == 1) {
            // For example 5 thumbnails gain one blank thumbnail, giving 6, which is three full
            // rows of two.
            categoryThumbs.add(new CategoryThumb());
        }
        LayoutHelper.arrangeItems(categoryThumbs);
        categoryDataList.addAll(categoryThumbs);

        // Replaces whatever the adapter showed before with the newly built list.
        mAdapter.setDatas(categoryDataList);
    }

}
