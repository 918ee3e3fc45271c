/*
 * Shows the trending sticker tab, paging groups from fetchPopularStickers into a
 * Sticker2StoreOptimizedAdapter with store type 2. On activity creation a StickerLoadTask loads
 * the locally added groups. Its succeed callback stores them, marks them local in the adapter and
 * only then starts the first fetch, so rows bind with their added state known. Each page response
 * appends groups and stores the server's pageNum in mPage, which the next load-more request sends.
 * Adds and removals reported through the detail result, onSuccessful, addGroupToLocal and
 * removeGroupFromLocal are copied into the adapter, and a floating button opens the sticker
 * creation screen unless an argument hides it.
 */
package com.bralerix.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.bralerix.model.Sticker2;
import com.bralerix.model.app.ResultData;
import com.bralerix.request.RequestManager;
import com.bralerix.ui.Sticker2CreateStickerActivity;
import com.bralerix.utils.DialogUtils;
import com.bralerix.widget.AutoMoreRecyclerView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import java.io.IOException;
import java.util.List;

import app.common.StickerManager;

import retrofit2.Call;
import retrofit2.Response;

public class Sticker2StorePopularFragment extends Sticker2StoreBaseFragment
        implements AutoMoreRecyclerView.OnLoadMoreListener, StickerManager.SucceedCallback {

    private FloatingActionButton mFab;
    private boolean mIsFabHidden;
    /**
     * Created once and reused if the view is rebuilt.
     */
    private Sticker2StoreOptimizedAdapter adapter;
    private final static int DEFAULT_PAGE_SIZE = 20;
    /**
     * 0 before the first page, then the last pageNum from the server, where -1 means no more
     * pages.
     */
    private int mPage = 0;

    /**
     * Any earlier task is cancelled before a new one starts, and also in onDestroy.
     */
    private StickerManager.StickerLoadTask mQueryTask;

    private Boolean isFromOptimizedActivity() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            return bundle.getBoolean("is_from_optimized", false);
        }
        return false;
    }

    private void settingFab(View view) {
        mFab = view.findViewById(R.id.fab);
        mFab.setOnClickListener(v -> {
            Intent intent = Sticker2CreateStickerActivity.newIntent(getContext());
            startActivity(intent);
        });
    }

    @SuppressLint("RestrictedApi")
    private void settingIsFabHidden() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Read after settingFab has set mFab, which onViewCreated guarantees by its call
            // order.
            mIsFabHidden = bundle.getBoolean("hid_floating_button", false);
        }
        mFab.setVisibility(mIsFabHidden ? View.GONE : View.VISIBLE);
    }

    private void settingList(View view) {
        if (adapter == null) {
            // Type 2 selects the keyboard store card check and event names; this fragment receives
            // the row clicks.
            adapter = new Sticker2StoreOptimizedAdapter(getContext(), this, 2);
            adapter.setIsFromOptimized(isFromOptimizedActivity());
        }
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        ultimateRecyclerView.setLayoutManager(manager);
        ultimateRecyclerView.setAdapter(adapter);
        ultimateRecyclerView.setOnLoadMoreListener(this);
        if (ultimateRecyclerView.getmRecyclerView() != null) {
            ultimateRecyclerView.getmRecyclerView().setPadding(0, dip2px(10), 0, 0);
        }
        // A rebuilt view starts paging from the first page again.
        mPage = 0;
        setRecyclerViewBottomPadding(0);
    }

    @Override
    protected void addGroupToLocal(Sticker2.StickerGroup group) {
        super.addGroupToLocal(group);
        adapter.addLocal(group);
    }

    @Override
    protected void fetch() {
        // A pageNum of -1 from the server restarts from page 0, for example 3 gives 3 but -1 gives
        // 0.
        int page = mPage == -1 ? 0 : mPage;
        fetch(page, DEFAULT_PAGE_SIZE);
    }

    @Override
    public String getPageName() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            return bundle.getString("page_name", "sticker2_store_trending");
        }
        return "sticker2_store_trending";
    }

    @NonNull
    @Override
    public String getTitle() {
        return getString(R.string.sticker2_store_title_trending);
    }

    @Override
    public void loadMore(AutoMoreRecyclerView autoMoreRecyclerView, int page) {
        // The page argument is ignored; mPage, the server's last pageNum, is requested instead.
        fetch(mPage, DEFAULT_PAGE_SIZE);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mQueryTask != null) {
            mQueryTask.cancel(true);
        }
        mQueryTask = new StickerManager.StickerLoadTask(getContext(), this);
        // The task runs on the thread pool executor, and its succeed callback starts the first
        // fetch.
        mQueryTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        ultimateRecyclerView.showLoading();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a detail result with result code 32768 and a non-null "group" extra is added
        // locally and broadcast, with a delay argument of 300.
        if (requestCode == REQUEST_DETAIL && resultCode == 32768) {
            Sticker2.StickerGroup group = (Sticker2.StickerGroup) data.getParcelableExtra("group");
            if (group != null) {
                adapter.addLocal(group);
                sendSticker2AddedBroadcastDelay(group, 300);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sticker2_popular_fragment_layout, container, false);
    }

    @Override
    public void onDestroy() {
        if (mQueryTask != null) {
            mQueryTask.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    protected void onFragmentVisible() {
        super.onFragmentVisible();
        if (adapter != null && ultimateRecyclerView != null) {
            Rect rect = new Rect();
            // The list is refreshed only when part of it is actually on screen.
            boolean isVisible = ultimateRecyclerView.getGlobalVisibleRect(rect);
            if (isVisible) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onSuccessful(Sticker2.StickerGroup group) {
        super.onSuccessful(group);
        adapter.addLocal(group);
        sendSticker2AddedBroadcast(group);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        settingList(view);
        settingFab(view);
        settingIsFabHidden();
    }

    @Override
    public void removeGroupFromLocal(Sticker2.StickerGroup group) {
        super.removeGroupFromLocal(group);
        adapter.removeLocal(group);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && adapter != null && ultimateRecyclerView != null) {
            Rect rect = new Rect();
            boolean isVisible = ultimateRecyclerView.getGlobalVisibleRect(rect);
            if (isVisible) {
                // Becoming visible resets the card's show flag, so the card is logged again for
                // this visit.
                adapter.clearReportFlag();
            }
        }
    }

    @Override
    public void succeed(StickerManager.StickerLoadTask task, List<Sticker2.StickerGroup> data) {
        // The order matters: local groups are stored and marked before fetch(), so the first page
        // binds with the correct added state.
        StickerManager.getInstance().setGroups(data);
        adapter.setLocal(data);
        fetch();
    }

    protected void fetch(final int page, final int pageSize) {
        ultimateRecyclerView.showLoading();
        Call<ResultData<Sticker2.Stickers>> call = RequestManager.getInstance().getKikaApi().fetchPopularStickers(page, pageSize);
        call.enqueue(new RequestManager.Callback<ResultData<Sticker2.Stickers>>() {

            @Override
            public void clientError(Response<ResultData<Sticker2.Stickers>> response, RequestManager.Error error, String message) {
                super.clientError(response, error, message);
                // Client, network, server and unexpected errors all go to error(); an
                // unauthenticated response shows the empty message instead.
                error(message);
            }

            @Override
            public void networkError(IOException e) {
                super.networkError(e);
                error(e.getMessage());
            }

            @Override
            public void serverError(Response<ResultData<Sticker2.Stickers>> response, String message) {
                super.serverError(response, message);
                error(message);
            }

            @Override
            public void unauthenticated(Response<ResultData<Sticker2.Stickers>> response) {
                super.unauthenticated(response);
                showEmptyMessage();
            }

            @Override
            public void unexpectedError(Throwable error) {
                super.unexpectedError(error);
                error(error.getMessage());
            }

            @Override
            public void success(Response<ResultData<Sticker2.Stickers>> response, ResultData<Sticker2.Stickers> object) {
                // Loading more stops when the page is empty, pageNum is -1, or pageNum equals the
                // requested page. For example, requesting page 0 and getting pageNum 1 enables
                // more, then requesting 1 and getting 1 again stops.
                if (object.data.stickers.size() == 0 || (object.data.pageNum == -1 || (object.data.pageNum == page))) {
                    ultimateRecyclerView.noMoreData();
                    resetRecyclerViewBottomPadding();
                } else {
                    adapter.setEnableLoadMore();
                }
                // The first page replaces the existing contents, and later pages append.
                if (page == 0) {
                    adapter.clear();
                }
                List<Sticker2.StickerGroup> groups = object.data.stickers;
                // Groups are marked locked before they are added, and only when VIP is enabled.
                if (DialogUtils.isVipEnabled()) {
                    setItemLocked(groups, adapter);
                }

                adapter.addAll(groups);
                int size = object.data.stickers.size();
                // The next load-more request sends this value, -1 included.
                mPage = object.data.pageNum;
                // The inserted range ends at the row count. For example, 20 existing groups plus
                // 20 new ones without the card gives positions 20 to 39.
                adapter.notifyItemRangeInserted(adapter.getNormalItemCount() - size, size);
            }
        });
        // The call is handed to the base class through addRequest.
        addRequest(call);
    }

}
