/*
 * Shows the trending sticker store page. Once the activity is created, it loads the locally
 * installed sticker groups with a StickerManager.StickerLoadTask on the thread pool. The task's
 * succeed callback stores those groups in StickerManager and in the adapter, then requests the
 * first page of trending stickers from the server. Each successful page is appended to the
 * adapter, and the server's pageNum is kept in mPage, which is the page the next loadMore asks
 * for. The local-group add and remove overrides keep the adapter's local set in step with the base
 * fragment.
 */
package com.bralerix.ui.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bralerix.model.Sticker2;
import com.bralerix.model.app.ResultData;
import com.bralerix.request.RequestManager;
import com.bralerix.widget.AutoMoreRecyclerView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import java.io.IOException;
import java.util.List;

import app.common.StickerManager;

import retrofit2.Call;
import retrofit2.Response;

public class Sticker2StoreTrendingFragment extends Sticker2StoreBaseFragment
        implements AutoMoreRecyclerView.OnLoadMoreListener, StickerManager.SucceedCallback {
    private static final int DEFAULT_PAGE_SIZE = 20;

    Sticker2StoreAdapter adapter;

    /**
     * Index of the page to request next. It is reset to 0 with each new view and overwritten with
     * the server's pageNum after every successful page, so -1 here means the server reported the
     * end of the list.
     */
    private int mPage = 0;
    /**
     * Holds the running local-group load, so it can be cancelled before a new one replaces it and
     * again when the fragment is destroyed.
     */
    private StickerManager.StickerLoadTask mQueryTask;

    @Override
    protected void addGroupToLocal(Sticker2.StickerGroup group) {
        super.addGroupToLocal(group);
        adapter.addLocal(group);
    }

    /**
     * A stored -1 restarts paging from page 0. The success handler then clears the adapter before
     * adding, so the list is rebuilt rather than extended.
     */
    @Override
    protected void fetch() {
        if (mPage == -1)
            fetch(0, DEFAULT_PAGE_SIZE);
        else
            fetch(mPage, DEFAULT_PAGE_SIZE);
    }

    @Override
    public String getPageName() {
        return "sticker2_store_trending";
    }

    @Override
    public @NonNull
    String getTitle() {
        return getString(R.string.sticker2_store_title_trending);
    }

    /**
     * Requests mPage as stored from the last response, not mPage + 1. The success check treats a
     * returned pageNum equal to the requested page as the end of the list.
     */
    @Override
    public void loadMore(AutoMoreRecyclerView view, int itemsBeforeMore) {
        fetch(mPage, DEFAULT_PAGE_SIZE);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // onViewCreated runs before this callback, so the adapter that succeed() fills already
        // exists when the task is started here.
        super.onActivityCreated(savedInstanceState);
        if (mQueryTask != null)
            mQueryTask.cancel(true);
        mQueryTask = new StickerManager.StickerLoadTask(getContext(), this);
        mQueryTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        ultimateRecyclerView.enableLoadMore();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a detail-screen result carrying this result code adds a group. A null "group" extra
        // is ignored.
        if (requestCode == REQUEST_DETAIL && resultCode == 32768) {
            Sticker2.StickerGroup group = data.getParcelableExtra("group");
            if (group != null) {
                adapter.addLocal(group);
                sendSticker2AddedBroadcast(group);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        if (mQueryTask != null)
            mQueryTask.cancel(true);
        super.onDestroy();
    }

    @Override
    protected void onFragmentVisible() {
        super.onFragmentVisible();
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

        adapter = new Sticker2StoreAdapter(getContext(), this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        ultimateRecyclerView.setLayoutManager(layoutManager);
        ultimateRecyclerView.setAdapter(adapter);
        ultimateRecyclerView.setOnLoadMoreListener(this);

        // A recreated view starts paging again from the first page.
        mPage = 0;
    }

    @Override
    public void removeGroupFromLocal(Sticker2.StickerGroup group) {
        super.removeGroupFromLocal(group);
        adapter.removeLocal(group);
    }

    @Override
    public void succeed(StickerManager.StickerLoadTask task, List<Sticker2.StickerGroup> groups) {
        // Local groups are published to StickerManager and to the adapter before the first network
        // page is requested.
        StickerManager.getInstance().setGroups(groups);
        adapter.setLocal(groups);

        fetch();
    }

    protected void fetch(final int page, final int pageSize) {
        // Load-more is re-enabled on every request, so a list that was closed after its last page
        // can page again after a restart from page 0.
        ultimateRecyclerView.enableLoadMore();
        Call<ResultData<Sticker2.Stickers>> call = RequestManager.getInstance().getKikaApi().getTrendingStickers(page, pageSize);
        call.enqueue(new RequestManager.Callback<ResultData<Sticker2.Stickers>>() {
            @Override
            public void clientError(Response<ResultData<Sticker2.Stickers>> response, RequestManager.Error error, String errorMsg) {
                super.clientError(response, error, errorMsg);
                error(errorMsg);
            }

            @Override
            public void networkError(IOException ex) {
                super.networkError(ex);
                error(ex.getMessage());
            }

            @Override
            public void serverError(Response<ResultData<Sticker2.Stickers>> response, String errorMsg) {
                super.serverError(response, errorMsg);
                error(errorMsg);
            }

            @Override
            public void unauthenticated(Response<ResultData<Sticker2.Stickers>> response) {
                // An unauthenticated response shows the empty message. Every other failure goes
                // through error() with a message.
                super.unauthenticated(response);
                showEmptyMessage();
            }

            @Override
            public void unexpectedError(Throwable t) {
                super.unexpectedError(t);
                error(t.getMessage());
            }

            @Override
            public void success(Response<ResultData<Sticker2.Stickers>> response, ResultData<Sticker2.Stickers> data) {
                // No more pages: empty result, or the server reports the last page
                if (data.data.stickers.size() == 0) {
                    ultimateRecyclerView.disableLoadMore();
                }
                else if (data.data.pageNum == -1 || data.data.pageNum == page) {
                    ultimateRecyclerView.disableLoadMore();
                }

                // Only page 0 clears the adapter; later pages append.
                if (page == 0) {
                    adapter.clear();
                }

                adapter.addAll(data.data.stickers);
                int count = data.data.stickers.size();
                mPage = data.data.pageNum;
                // The newly added items are the last count normal items. For example, 20 items
                // existing plus 20 added gives 40, so the insert covers positions 20 through 39.
                adapter.notifyItemRangeInserted(
                        adapter.getNormalItemCount() - count, count);
            }
        });

        addRequest(call);
    }
}
