/*
 * Shows the sticker store's "all" list. On each start a StickerManager load task delivers the
 * local groups; these are handed to the adapter, and then remote search results are fetched page
 * by page and appended. Paging continues while full pages of DEFAULT_PAGE_SIZE arrive. A VIP
 * banner is shown or hidden from the arguments, the VIP feature flag and the user's current VIP
 * status. EventBus connection events re-enable paging. When the host store activity asks, the
 * first fetched group's detail screen opens, and the group added there comes back through the
 * activity result.
 */
package com.bralerix.ui.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.app.ui.subscribe.SubscribeActivity;
import com.bralerix.model.Sticker2;
import com.bralerix.model.app.ResultData;
import com.bralerix.request.RequestManager;
import com.bralerix.ui.Sticker2ContentActivity;
import com.bralerix.ui.Sticker2StoreActivity;
import com.bralerix.utils.DialogUtils;
import com.bralerix.utils.MakerPopupHelper;
import com.bralerix.widget.AutoMoreRecyclerView;
import com.bralerix.widget.FlashButton;
import com.bralerix.widget.UltimateRecyclerView;
import com.bralerix.widget.WrapLinearLayoutManager;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import app.keyboard.suggestion.InputBoardHelper;

import java.util.List;

import app.common.VipManager;
import app.common.StickerManager;
import app.common.Analytics;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

import app.graphics.ScreenUtils;

import app.event.ActivityTracker;
import app.event2.EventMessage;
import listener.FontScanListener;

public class Sticker2StoreAllFragment extends Sticker2StoreBaseFragment implements StickerManager.SucceedCallback, AutoMoreRecyclerView.OnLoadMoreListener, FontScanListener {

    /**
     * Items requested per page. A response with fewer items than this is treated as the last page.
     */
    private static final int DEFAULT_PAGE_SIZE = 20;
    private Sticker2StoreOptimizedAdapter mAdapter;
    private StickerManager.StickerLoadTask mQueryTask;
    /**
     * Next page to request. At 0 or DEFAULT_PAGE, fetch() asks for page 1. A full page sets it to
     * pageNum + 1, and a short page resets it to DEFAULT_PAGE.
     */
    private int mPage = 0;
    /**
     * Read from the arguments in onViewCreated, default true. It is passed to the adapter as 1 or
     * 0 and gates the sticker maker work in onResume, onShow and setUserVisibleHint.
     */
    private boolean mIsShowStickerMaker = true;
    public static final String EXTRA_IS_FROM_OPTIMIZED = "is_from_optimized";
    public static final String EXTRA_IS_FORCE_OPTIMIZED = "is_force_optimized";
    public static final String EXTRA_IS_SHOW_STICKER_MAKER = "is_show_sticker_maker";
    public static final String IS_SHOW_VIP = "is_show_vip";
    private View mVipTip;
    private boolean isShowVip = true;
    /**
     * Cached install state, so onResume can detect that the maker app was installed or removed
     * while the fragment was away.
     */
    private boolean mIsStickerMakerInstalled = false;

    /**
     * Runs from onViewCreated after the arguments are read, so the adapter is built with the final
     * sticker maker flag. Registering this fragment as load-more listener makes scrolling to the
     * end call loadMore and then fetch.
     */
    private void initSticker2StoreAdapter() {
        mAdapter = new Sticker2StoreOptimizedAdapter(getContext(), this, mIsShowStickerMaker ? 1 : 0);
        mAdapter.setIsFromOptimized(isFromOptimizedActivity());
        WrapLinearLayoutManager linearLayoutManager = new WrapLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        setRecyclerViewBottomPadding(0);
        ultimateRecyclerView.setLayoutManager(linearLayoutManager);
        ultimateRecyclerView.setAdapter(mAdapter);
        ultimateRecyclerView.setOnLoadMoreListener(this);
    }

    private void initVipTip(View rootView) {
        mVipTip = rootView.findViewById(R.id.vip_tip);
        // With the banner enabled, the tip and its flash button share one listener: it opens the
        // subscription screen and logs an event whose source is this page's name.
        if(isShowVip){
            View.OnClickListener vipClick = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(SubscribeActivity.newIntent(getActivity(), "Page_Page_Sticker2Store_Fragment"));
                    ActivityTracker.TrackExtras extras = ActivityTracker.newExtras();
                    extras.put("source", getPageName());
                    Analytics.getInstance().logEventWithFlags("vip_enter_sticker_store", extras.getBundle(), 2);
                }
            };
            mVipTip.setOnClickListener(vipClick);

            FlashButton vipButton = (FlashButton) mVipTip.findViewById(R.id.vip_button);
            vipButton.setRepeatCount(-1);
            vipButton.startAnimation();
            vipButton.setOnClickListener(vipClick);
        }
        else {
            // The banner is hidden only when the inner RecyclerView exists, and a 10dp top padding
            // takes its place.
            if(ultimateRecyclerView.getmRecyclerView() != null){
                ultimateRecyclerView.getmRecyclerView().setPadding(0, dip2px(10f), 0, 0);
                mVipTip.setVisibility(View.GONE);
            }
        }
    }


    private static final String EXTRA_PAGE_NAME = "page_name";
    private static final String DEFAULT_PAGE_NAME = "sticker2_store_all";

    @Override
    public String getPageName() {
        // Falls back to DEFAULT_PAGE_NAME both when there are no arguments and when the key is
        // absent.
        final Bundle bundle = getArguments();
        return bundle != null ? bundle.getString(EXTRA_PAGE_NAME, DEFAULT_PAGE_NAME) : DEFAULT_PAGE_NAME;
    }

    private Boolean isForceOptimized(){
        final Bundle bundle = getArguments();
        return bundle != null ? bundle.getBoolean(EXTRA_IS_FORCE_OPTIMIZED, false) : false;
    }

    private Boolean isFromOptimizedActivity(){
        final Bundle bundle = getArguments();
        return bundle != null ? bundle.getBoolean(EXTRA_IS_FROM_OPTIMIZED, false) : false;
    }

    /**
     * Only IS_SHOW_VIP is set, so the other flags take their defaults: sticker maker shown, not
     * from the optimized activity, default page name.
     */
    public static Sticker2StoreAllFragment newInstance(boolean isShowVip){
        Sticker2StoreAllFragment fragment = new Sticker2StoreAllFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(IS_SHOW_VIP, isShowVip);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void addGroupToLocal(Sticker2.StickerGroup group) {
        super.addGroupToLocal(group);
        mAdapter.addLocal(group);
    }

    @NonNull
    @Override
    public String getTitle() {
        return getString(R.string.sticker2_store_title_all);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sticker2_all_fragment_list_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Even when the argument asks for the banner, it is forced off whenever DialogUtils
        // reports the VIP feature as disabled.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mIsShowStickerMaker = bundle.getBoolean(EXTRA_IS_SHOW_STICKER_MAKER, true);
            isShowVip = bundle.getBoolean(IS_SHOW_VIP, true);
        }
        if(!DialogUtils.isVipEnabled()){
            isShowVip = false;
        }
        // Records the starting install state for the comparison in onResume.
        mIsStickerMakerInstalled = MakerPopupHelper.isMakerAppInstalled(getContext());
        initVipTip(view);
        initSticker2StoreAdapter();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Any earlier load is cancelled, so only the newest task reaches succeed. Each start
        // reloads the local groups, and succeed then fetches the page held in mPage.
        if (mQueryTask != null) {
            mQueryTask.cancel(true);
        }
        mQueryTask = new StickerManager.StickerLoadTask(getContext(), this);
        mQueryTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Matches the result of the detail screen that fetch opens for the first group.
     */
    private static final int REQUEST_CODE_ALL_TO_DETAIL = 4096 * 3;

    @Override
    public void loadMore(AutoMoreRecyclerView view, int current) {
        fetch();
    }

    @Override
    public void succeed(StickerManager.StickerLoadTask loadTask, List<Sticker2.StickerGroup> results) {
        StickerManager.getInstance().setGroups(results);
        mAdapter.setLocal(results);
        fetch();
    }

    @Override
    public void onDestroy() {
        if (mQueryTask != null) {
            mQueryTask.cancel(true);
        }

        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private static final int DEFAULT_PAGE = 1;

    /**
     * Shows loading, then requests the page with DEFAULT_PAGE_SIZE and the keyboard locale's
     * language. The call is handed to the base class through addRequest.
     */
    protected void fetch(final int page) {
        ultimateRecyclerView.showLoading();
        final Call<ResultData<Sticker2.Stickers>> call = RequestManager.getInstance().getKikaApi()
                .searchStickers(page, DEFAULT_PAGE_SIZE, com.android.inputmethod.latin.LatinImeHelper.getInstance().getLocale().getLanguage());
        call.enqueue(new RequestManager.Callback<ResultData<Sticker2.Stickers>>() {
            @Override
            public void onError() {
                super.onError();
                if (page != DEFAULT_PAGE) {
                    if (ultimateRecyclerView != null) {
                        ultimateRecyclerView.disableLoadMore();
                    }
                    if (!ScreenUtils.isNetworkAvailable(getActivity())) {
                        InputBoardHelper.showToast(R.string.error_internet, Toast.LENGTH_SHORT);
                    } else {
                        InputBoardHelper.showToast(R.string.server_error_text, Toast.LENGTH_SHORT);
                    }
                    return;
                }
                showEmptyMessage();
            }

            @Override
            public void unauthenticated(Response<ResultData<Sticker2.Stickers>> response) {
                super.unauthenticated(response);
                showEmptyMessage();
            }

            @Override
            public void success(Response<ResultData<Sticker2.Stickers>> response, ResultData<Sticker2.Stickers> body) {
                // A short page means there is nothing more to load.
                if (body.data.stickers.size() < DEFAULT_PAGE_SIZE) {
                    ultimateRecyclerView.disableLoadMore();
                    resetRecyclerViewBottomPadding();
                    // With mPage reset to the first page, onMessageEvent will not re-enable paging
                    // on reconnect.
                    mPage = DEFAULT_PAGE;
                } else {
                    mAdapter.setEnableLoadMore();
                    // For example, a full response with pageNum 2 sets mPage to 3 for the next
                    // loadMore.
                    mPage = body.data.pageNum + 1;
                }
                // The first page replaces the list rather than appending. It also re-attaches the
                // load-more listener and resets the bottom padding.
                if (page == DEFAULT_PAGE) {
                    mAdapter.clear();
                    ultimateRecyclerView.setOnLoadMoreListener(Sticker2StoreAllFragment.this);
                    setRecyclerViewBottomPadding(0);
                }
                List<Sticker2.StickerGroup> stickers = body.data.stickers;
                // Items are marked locked only when the VIP feature is enabled.
                if(DialogUtils.isVipEnabled()){
                    setItemLocked(stickers, mAdapter);
                }
                mAdapter.addAll(stickers);
                int itemCount = body.data.stickers.size();
                // The inserted range is counted back from the normal item count. For example,
                // after adding 20 items to reach 40, items 20 to 39 are announced.
                mAdapter.notifyItemRangeInserted(mAdapter.getNormalItemCount() - itemCount, itemCount);

                final FragmentActivity activity = getActivity();
                // The flag is cleared before the detail screen opens, so later pages or refetches
                // do not open it again. The adapter reports whether the group is already
                // contained.
                if (stickers.size() > 0 && activity instanceof Sticker2StoreActivity) {
                    Sticker2StoreActivity ssa = (Sticker2StoreActivity) activity;
                    if (ssa.pushToFirstDetail) {
                        ssa.pushToFirstDetail = false;
                        Sticker2.StickerGroup group = stickers.get(0);
                        final Intent intent = Sticker2ContentActivity.Companion.newIntent(getContext(), group, mAdapter.isContains(group.key));
                        startActivityForResult(intent, REQUEST_CODE_ALL_TO_DETAIL);
                    }
                }

            }
        });
        addRequest(call);
    }

    @Override
    protected void fetch() {
        // Clamps mPage, so an initial 0 requests page 1.
        fetch(Math.max(mPage, DEFAULT_PAGE));
    }

    @Override
    public void removeGroupFromLocal(Sticker2.StickerGroup group) {
        // Mirrors addGroupToLocal, dropping the group from the adapter's local set.
        super.removeGroupFromLocal(group);
        mAdapter.removeLocal(group);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The detail screen returns the group the user added.
        if (requestCode == REQUEST_CODE_ALL_TO_DETAIL && resultCode == 32768) {
            // Only the matching request code with result code 32768 gets here. The returned group
            // joins the local set, and the added broadcast is sent with a delay of 300.
            Sticker2.StickerGroup group = data.getParcelableExtra("group");
            if (group != null) {
                mAdapter.addLocal(group);
                sendSticker2AddedBroadcastDelay(group, 300);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage event) {
        // Events can arrive while the activity is finishing or the fragment is detached, and the
        // handler below needs both.
        boolean available = !(getActivity() == null || getActivity().isFinishing());
        if (!available || !isAdded()) {
            return;
        }

        if (event.type == EventMessage.EventType.CONNECTION_CHANGE) {
            // Paging is re-enabled only when it stopped partway through the list (mPage was not
            // reset) and the network is back.
            if (mPage != DEFAULT_PAGE && ultimateRecyclerView != null && ScreenUtils.isNetworkAvailable(getActivity())) {
                ultimateRecyclerView.enableLoadMore();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate to onDestroy, so events can arrive while no view
        // exists. This is why the recycler view is null-checked.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // VIP status is rechecked on each resume, since the user may have subscribed on the
        // subscription screen. VIP users get the banner hidden and a 10dp top padding.
        if(mVipTip != null && isShowVip) {
            boolean isVip = VipManager.getInstance().isVip();
            if(ultimateRecyclerView.getmRecyclerView() != null){
                ultimateRecyclerView.getmRecyclerView().setPadding(0, isVip ? dip2px(10f) : 0, 0, 0);
            }
            mVipTip.setVisibility(isVip ? View.GONE : View.VISIBLE);
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
            // The adapter is rebuilt with new sticker maker parameters only when the install state
            // changed since the last check.
            if (mIsShowStickerMaker) {
                boolean installed = MakerPopupHelper.isMakerAppInstalled(getContext());
                if (mIsStickerMakerInstalled != installed) {
                    mIsStickerMakerInstalled = installed;
                    mAdapter.assignStickerMakerParams(getContext());
                    mAdapter.notifyDataSetChanged();
                }
            }

        }
    }

    @Override
    public void onShow() {
        // Both onShow and setUserVisibleHint clear the adapter's report flag whenever the page
        // becomes visible with the sticker maker entry enabled.
        if (mAdapter != null && mIsShowStickerMaker) {
            mAdapter.clearReportFlag();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && mIsShowStickerMaker) {
            if (mAdapter != null) {
                mAdapter.clearReportFlag();
            }
        }
    }

}
