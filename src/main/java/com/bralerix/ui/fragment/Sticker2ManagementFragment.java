/*
 * Shows the user's installed sticker groups as a list that can be reordered by dragging, and saves
 * each new order. It can also add one promo row at the end that links to a sticker maker app. Each
 * time the fragment becomes visible it clears the adapter and starts LoadGroupsTask, which reads
 * groups from StickerManager (seeding defaults when none exist) and reports through onSuccessful
 * or onFailure. A drag runs ItemTouchHelperCallback → GroupAdapter.moveItem → onPositionUpdated,
 * and a remove tap runs GroupViewHolder → removeGroup → onRemove. Both paths give the adapter's
 * list to StickerManager and persist a copy with SaveGroupsTask, cancelling any pending save. The
 * adapter's dataList is the shared state, and mIsShowStickerMakerGetMore decides whether the extra
 * row follows the last group.
 */
package com.bralerix.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.AppContextHolder;

import app.billing.TrackingSources;

import listener.FontScanListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bralerix.inputmethod.keyboard.BackendReportHelper;
import com.bralerix.inputmethod.keyboard.SaveGroupsListener;
import com.bralerix.inputmethod.keyboard.TrackSpecBundleHelper;
import com.bralerix.inputmethod.keyboard.ViewClickHelper;
import com.bralerix.model.Sticker2;
import com.bralerix.ui.MyDownloadsActivity;
import com.bralerix.ui.Sticker2StoreActivity;
import com.bralerix.ui.Sticker2StoreOptimizedActivity;
import com.bralerix.ui.adapter.ItemTouchAdapter;
import com.bralerix.utils.DownloadHelper;
import com.bralerix.utils.ThreadPool;
import app.image.Logger2;
import com.bralerix.utils.MakerPopupHelper;
import com.bralerix.widget.AutoMoreRecyclerView;

import app.common.Analytics;
import app.common.StickerManager;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import app.event.ActivityTracker;

import app.graphics.AppVersionUtils;
import app.graphics.BitmapUtils;
import app.graphics.DensityUtils;
import textutil.InputMethodUtils;
import app.graphics.PrefsStore;

import bitmap.CenterCropTransformation;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import transform.RoundedCornersTransformation;

/**
 * Sticker 2 management fragment.
 */
public class Sticker2ManagementFragment extends Sticker2StoreBaseFragment
        implements BackendReportHelper, ViewClickHelper, SaveGroupsListener, TrackSpecBundleHelper, FontScanListener {
    /**
     * Argument key read in onViewCreated; values 1 and 2 choose which promo visibility check and
     * analytics names apply, and any other value never turns the promo row on.
     */
    public static final String EXTRA_SOURCE_TYPE = "extra_source_type";
    /**
     * Preference key under which the time in milliseconds of the last daily count report is
     * stored.
     */
    public static final String REPORT_COUNT = "sticker_count";
    private static final String TAG = "Sticker2";
    GroupAdapter adapter;
    ItemTouchHelperCallback itemTouchHelperCallback;
    /**
     * Created with the looper of the thread that builds the fragment; used only to delay and
     * coalesce stickerPositionUpdatedRunnable.
     */
    Handler handler = new Handler();
    LoadGroupsTask loadTask;
    SaveGroupsTask saveTask;
    private View mTlStickerMakerGetMore;
    private View mFlStickerMakerGetMore;
    /**
     * Millisecond timestamp of the last count report, restored from PrefsStore; 0 when never
     * stored, which lets the first successful load report at once.
     */
    private long oldUserTime;
    private int mMineType = 0;
    private boolean mIsShowStickerMakerGetMore = false;
    private boolean mIsStickerMaker = false;
    private boolean mIsVisibleToUser = false;
    /**
     * Starts true, so remove icons show until setEditing says otherwise; onSuccessful refreshes
     * the host menu only when this is false.
     */
    private boolean isEdit = true;
    /**
     * Posted 500 ms after the latest reorder, so a burst of drag steps sends one
     * "sticker_position_updated" local broadcast instead of one per step.
     */
    private Runnable stickerPositionUpdatedRunnable = new Runnable() {
        @Override
        public void run() {
            Intent intentBroadcast = new Intent();
            intentBroadcast.setAction("sticker_position_updated");
            LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getContext()).sendBroadcast(intentBroadcast);
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_management_recycler_view, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mFlStickerMakerGetMore = view.findViewById(R.id.fl_sticker_maker_get_more);
        mTlStickerMakerGetMore = view.findViewById(R.id.tv_sticker_maker_get_more);

        // The source type must be read before assignStickerMakerSetting, which branches on it.
        Bundle args = getArguments();
        if (args != null) {
            mMineType = args.getInt(EXTRA_SOURCE_TYPE, 0);
        }
        // Remembered so onResume can tell whether the maker app was installed or removed while the
        // fragment was paused.
        mIsStickerMaker = MakerPopupHelper.isMakerAppInstalled(getContext());

        assignStickerMakerSetting();

        ultimateRecyclerView.initialize();

        // The fragment is passed twice, as the remove listener and as the position listener, so
        // both kinds of list edits call back here.
        adapter = new GroupAdapter(getContext(), getPageName(), this, this);
        adapter.setIsFromOptimized(isFromOptimizedActivity());
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        ultimateRecyclerView.setLayoutManager(layoutManager);
        ultimateRecyclerView.setAdapter(adapter);

        // Attaching the helper enables long-press drag; the callback forwards each move step to
        // the adapter.
        itemTouchHelperCallback = new ItemTouchHelperCallback(adapter);
        ItemTouchHelper touchHelper = new ItemTouchHelper(itemTouchHelperCallback);
        touchHelper.attachToRecyclerView(ultimateRecyclerView.getRecyclerView());
    }

    private void assignStickerMakerSetting() {
        // Types 1 and 2 pick the app-side or keyboard-side check; any other type leaves the flag
        // as it was, which stays false unless an earlier call set it.
        switch (mMineType) {
            case 1:
                mIsShowStickerMakerGetMore = MakerPopupHelper.shouldShowAppStickerStoreGetMore(getContext());
                break;
            case 2:
                mIsShowStickerMakerGetMore = MakerPopupHelper.shouldShowKeyboardStickerStoreGetMore(getContext());
                break;
            default:
                break;
        }
        // When hidden, the container is gone and no click listener is registered.
        if (!mIsShowStickerMakerGetMore) {
            mFlStickerMakerGetMore.setVisibility(View.GONE);
            return;
        }
        mFlStickerMakerGetMore.setVisibility(View.VISIBLE);
        mTlStickerMakerGetMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the campaign tag from the source type plus the shared suffix, e.g. type 1
                // gives "app_sticker_store_get_more" followed by
                // TrackingSources.UTM_CONTENT_SUFFIX.
                StringBuilder sb = new StringBuilder();
                sb.append(mMineType == 1 ?
                        "app_sticker_store_get_more" : "keyboard_sticker_store_get_more");
                sb.append(TrackingSources.UTM_CONTENT_SUFFIX);
                DownloadHelper.openGooglePlay(v.getContext(), "com.image.fun.stickers.create.maker", sb.toString());
                reportGetMoreClick();
            }
        });
    }

    /**
     * Returns true as soon as one group's key is outside StickerManager.initMarks; a missing or
     * empty list, or one holding only initMarks keys, gives false.
     */
    public boolean isShowMenu() {
        if (adapter != null && adapter.getDataList() != null) {
            Iterator<Sticker2.StickerGroup> stickerGroupIterator = adapter.getDataList().iterator();
            while (stickerGroupIterator.hasNext()) {
                String pkg = stickerGroupIterator.next().key;
                if (!StickerManager.initMarks.contains(pkg)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void fetch() {
        // Clearing first keeps groups from an earlier load from being duplicated, since
        // onSuccessful appends rather than replaces.
        if (adapter != null) {
            adapter.clear();
        }
        load();
    }

    private void load() {
        if (ultimateRecyclerView == null) {
            return;
        }
        ultimateRecyclerView.showProgress();
        // Cancelling the older task means its onPostExecute is not delivered, so only the newest
        // load fills the adapter.
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        // The task holds the application context only through a WeakReference; if it has been
        // collected the task returns an empty list, which ends in onFailure.
        loadTask = new LoadGroupsTask(getContext().getApplicationContext(), this);
        loadTask.executeOnExecutor(ThreadPool.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onSuccessful(List<Sticker2.StickerGroup> groups) {
        // The loaded groups go to StickerManager before they are appended to the adapter.
        StickerManager.getInstance().setGroups(groups);
        adapter.addAll(groups);
        reportCount(groups);
        // The options menu is refreshed only when the host is MyDownloadsActivity, editing is off
        // and the page is visible.
        if (getActivity() != null && getActivity() instanceof MyDownloadsActivity && !isEdit && mIsVisibleToUser) {
            ((MyDownloadsActivity) getActivity()).invalidateOptionsMenu();
        }
    }

    private void reportCount(List<Sticker2.StickerGroup> groups) {
        // 24 * 3600 * 1000 = 86,400,000 ms, so at most one report per day: a last report
        // 90,000,000 ms ago passes, one 80,000,000 ms ago does not. The new time is stored before
        // the event is logged.
        if (System.currentTimeMillis() - oldUserTime > 24 * 3600 * 1000) {
            oldUserTime = System.currentTimeMillis();
            PrefsStore.putLong(AppContextHolder.getInstance().getContext(), REPORT_COUNT, oldUserTime);
            ActivityTracker.TrackExtras extras = ActivityTracker.newExtras();
            // Counts only groups whose key is outside initMarks; null or empty input logs "0".
            int count = 0;
            if (groups != null && !groups.isEmpty()) {
                for (Sticker2.StickerGroup group : groups) {
                    if (!StickerManager.initMarks.contains(group.key)) {
                        count++;
                    }
                }
            }
            extras.put("count", String.valueOf(count));
            Analytics.getInstance().logEventWithFlags("download_count_sticker_count", extras.getBundle(), 2);
        }
    }

    @Override
    public void onFailure() {
        if (Logger2.isVerboseLoggable(TAG)) {
            Log.v(TAG, "load failed");
        }
        // The retry action calls load again, which shows progress and starts a fresh task.
        ultimateRecyclerView.showError(getString(R.string.server_error_text), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                load();
            }
        });
    }

    @Override
    public void afterExecuted(boolean result) {
        if (Logger2.isVerboseLoggable(TAG)) {
            Log.v(TAG, "save sticker groups afterExecuted " + result);
        }
    }

    @Override
    protected void onFragmentVisible() {
        super.onFragmentVisible();
        // Every time the fragment becomes visible it triggers a full reload, not only the first
        // time.
        fetch();
        // Here the impression is logged only when setUserVisibleHint reported visible; onShow logs
        // it without that check.
        if (mIsVisibleToUser && mIsShowStickerMakerGetMore) {
            reportGetMoreShow();
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling stops a pending load from calling onSuccessful or onFailure on a destroyed
        // fragment; a running save is left alone.
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    public void onPositionUpdated() {
        // save position
        if (saveTask != null) {
            // Cancelling means the older save's completion callback is not delivered; the new task
            // carries the latest order.
            saveTask.cancel(true);
        }
        // StickerManager gets the adapter's own dataList, which later drags keep reordering. The
        // save task gets a copy.
        List<Sticker2.StickerGroup> groups = adapter.getGroups();
        StickerManager.getInstance().setGroups(groups);
        saveTask = new SaveGroupsTask(getContext().getApplicationContext(), new ArrayList<>(groups), this);
        saveTask.executeOnExecutor(ThreadPool.THREAD_POOL_EXECUTOR);
        // Removing and reposting restarts the 500 ms wait, so the broadcast fires only once
        // dragging pauses.
        if (handler != null) {
            handler.removeCallbacks(stickerPositionUpdatedRunnable);
            handler.postDelayed(stickerPositionUpdatedRunnable, 500);
        }
    }

    @Override
    public void onRemove(Sticker2.StickerGroup group) {
        if (Logger2.isVerboseLoggable(TAG)) {
            Log.v(TAG, "onRemove group item");
        }
        // Same save path as onPositionUpdated; removeGroup has already taken the group out of
        // dataList, so the saved copy no longer contains it.
        if (saveTask != null) {
            saveTask.cancel(true);
        }
        List<Sticker2.StickerGroup> groups = adapter.getGroups();
        StickerManager.getInstance().setGroups(groups);
        saveTask = new SaveGroupsTask(getContext().getApplicationContext(), new ArrayList<>(groups), this);
        saveTask.executeOnExecutor(ThreadPool.THREAD_POOL_EXECUTOR);
        // When the host is one of the two store activities, that activity also drops the group
        // from its own list; other hosts skip this step.
        if (getActivity() instanceof Sticker2StoreActivity) {
            ((Sticker2StoreActivity) getActivity()).removeGroupFromLocal(group);
        } else if (getActivity() instanceof Sticker2StoreOptimizedActivity) {
            ((Sticker2StoreOptimizedActivity) getActivity()).removeGroupFromLocal(group);
        }
        // This tells other local receivers which sticker group was removed.
        Intent intentBroadcast = new Intent();
        intentBroadcast.setAction("coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.sticker_removed");
        // The removed group travels as a one-element parcelable list under the "groups" extra.
        ArrayList<Sticker2.StickerGroup> removed = new ArrayList<>();
        removed.add(group);
        intentBroadcast.putParcelableArrayListExtra("groups", removed);
        LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getContext()).sendBroadcast(intentBroadcast);
    }

    @NonNull
    @Override
    public String getTitle() {
        return this.getString(R.string.title_mine);
    }

    @Override
    public String getPageName() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Falls back to "sticker2_store_management" when there are no arguments or no
            // "page_name" key.
            return bundle.getString("page_name", "sticker2_store_management");
        } else {
            return "sticker2_store_management";
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Restores the last report time from preferences, 0 if absent, for reportCount's daily
        // check.
        oldUserTime = PrefsStore.getLongOrDefault(AppContextHolder.getInstance().getContext(), REPORT_COUNT, 0);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // On a change in the maker app's install state, the promo flag is recomputed and the whole
        // list is refreshed, because the row count can change by one.
        boolean isStickerInstall = MakerPopupHelper.isMakerAppInstalled(getContext());
        if (mIsStickerMaker != isStickerInstall) {
            mIsStickerMaker = isStickerInstall;
            assignStickerMakerSetting();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onShow() {
        if (mIsShowStickerMakerGetMore) {
            reportGetMoreShow();
        }
    }

    private void reportGetMoreShow() {
        // Logs "app_sticker_store_get_more_show" for type 1 and
        // "keyboard_sticker_store_get_more_show" for every other type, including 0.
        if (mMineType == 1) {
            Analytics.getInstance()
                    .logEvent("app_sticker_store".concat("_")
                            .concat("get_more_show"), 2);
        } else {
            Analytics.getInstance().logEvent("keyboard_sticker_store".concat("_")
                    .concat("get_more_show"), 2);
        }
    }

    private void reportGetMoreClick() {
        // Same naming rule as reportGetMoreShow, with the "get_more_click" suffix.
        if (mMineType == 1) {
            Analytics.getInstance()
                    .logEvent("app_sticker_store".concat("_")
                            .concat("get_more_click"), 2);
        } else {
            Analytics.getInstance().logEvent("keyboard_sticker_store".concat("_")
                            .concat("get_more_click"), 2);
        }
    }

    @Override
    protected void addGroupToLocal(Sticker2.StickerGroup group) {
        super.addGroupToLocal(group);

        // A newly added group goes to the top, and the list scrolls to it.
        adapter.insertGroup(0, group);
        smoothScrollToPosition(0);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Recorded for onFragmentVisible and onSuccessful, which act only when the page is visible
        // to the user.
        this.mIsVisibleToUser = isVisibleToUser;
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Returns false without arguments or without the "is_from_optimized" key, so the adapter keeps
     * the layout's title color.
     */
    private Boolean isFromOptimizedActivity() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            return bundle.getBoolean("is_from_optimized", false);
        } else {
            return false;
        }
    }

    /**
     * Implemented by GroupAdapter; GroupViewHolder calls it with its group and current adapter
     * position when the remove icon is tapped.
     */
    interface ItemRemoveListener {
        void onRemoveClick(Sticker2.StickerGroup group, int position);
    }

    /**
     * Reads groups on a pool thread and reports to a BackendReportHelper from onPostExecute on the
     * main thread.
     */
    public static class LoadGroupsTask extends AsyncTask<Void, Void, List<Sticker2.StickerGroup>> {

        WeakReference<Context> contextRef;
        BackendReportHelper listener;

        public LoadGroupsTask(@NonNull Context context, BackendReportHelper listener) {
            this.contextRef = new WeakReference<>(context);
            this.listener = listener;
        }

        @Override
        protected List<Sticker2.StickerGroup> doInBackground(Void... voids) {
            // A null reference or a collected context yields an empty list, which onPostExecute
            // turns into onFailure.
            Context context;
            if (contextRef != null) {
                context = contextRef.get();
            } else {
                return new ArrayList<>();
            }
            List<Sticker2.StickerGroup> localGroupList = new ArrayList<>();
            if (context != null) {
                localGroupList = StickerManager.getInstance().queryAll2(context);
                // Seeding happens only when storage returned no groups; the inner key comparison
                // then has nothing to match, so every default group lands in differentList.
                if (localGroupList.isEmpty()) {
                    boolean isAdd = true;
                    List<Sticker2.StickerGroup> defaultGroupList = StickerManager.loadDefaultStickers();
                    List<Sticker2.StickerGroup> differentList = new ArrayList<>();
                    for (int i = 0; i < defaultGroupList.size(); i++) {
                        isAdd = true;
                        for (int j = 0; j < localGroupList.size(); j++) {
                            if (defaultGroupList.get(i).key.equals(localGroupList.get(j).key)) {
                                isAdd = false;
                                break;
                            }
                        }
                        if (isAdd) {
                            differentList.add(defaultGroupList.get(i));
                        }
                    }
                    // The merged list is written back through mergeGroups and returned; with no
                    // defaults the empty local list is returned instead.
                    if (differentList.size() > 0) {
                        differentList.addAll(localGroupList);
                        StickerManager.getInstance().mergeGroups(context, differentList);
                        return differentList;
                    }
                }
            }
            return localGroupList;
        }

        @Override
        protected void onPostExecute(List<Sticker2.StickerGroup> groups) {
            super.onPostExecute(groups);
            if (listener != null) {
                // An empty result counts as failure, so the user sees the error view with retry
                // rather than an empty list.
                if (groups.size() > 0) {
                    listener.onSuccessful(groups);
                } else {
                    listener.onFailure();
                }
            }
        }
    }

    /**
     * Persists a snapshot of the group order through StickerManager.saveAll2 and reports the
     * boolean outcome to a SaveGroupsListener.
     */
    private static class SaveGroupsTask extends AsyncTask<Void, Void, Boolean> {

        List<Sticker2.StickerGroup> groups;
        WeakReference<Context> contextRef;
        SaveGroupsListener listener;

        public SaveGroupsTask(@NonNull Context context, List<Sticker2.StickerGroup> groups,
                              SaveGroupsListener listener) {
            this.contextRef = new WeakReference<>(context);
            this.groups = groups;
            this.listener = listener;
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            long start = SystemClock.elapsedRealtime();
            Context context;
            boolean result = false;
            // If the context has been collected the save is skipped and false is reported.
            if (contextRef != null && (context = contextRef.get()) != null) {
                result = StickerManager.getInstance().saveAll2(context, groups);
            }
            // Elapsed realtime difference in milliseconds, logged only in verbose mode.
            long time = SystemClock.elapsedRealtime() - start;
            if (Logger2.isVerboseLoggable(TAG)) {
                Log.v(TAG, String.format("Save sticker2 group to disk, result[%1$s], cost[%2$s]", result, time));
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (listener != null) {
                listener.afterExecuted(result);
            }
        }
    }

    /**
     * Backs the list with dataList and exposes a trailing maker row when the flag is set. Remove,
     * insert, clear and move edits change dataList under lock and then notify the RecyclerView;
     * row removal and the fragment's order changes go through removeGroup and moveItem.
     */
    private class GroupAdapter extends AutoMoreRecyclerView.Adapter<RecyclerView.ViewHolder>
            implements ItemTouchAdapter, ItemRemoveListener {

        /**
         * View type returned for the maker row and checked in onCreateNormalViewHolder and
         * moveItem.
         */
        private final int makerViewType = 0x11000003;
        /**
         * Guards structural edits of dataList; getDataList and getGroups hand out the list itself
         * without taking the lock.
         */
        private final Object lock = new Object();
        protected boolean fromOptimized = false;
        private Drawable defaultIcon;
        private List<Sticker2.StickerGroup> dataList = new ArrayList<>();
        private ViewClickHelper removeListener;
        private TrackSpecBundleHelper positionListener;
        private Context context;
        private String pageName;

        public GroupAdapter(@NonNull Context context, @NonNull String pageName,
                            ViewClickHelper removeListener, TrackSpecBundleHelper positionListener) {
            this.removeListener = removeListener;
            this.positionListener = positionListener;
            this.context = context;
            this.pageName = pageName;
            // The tinted default icon is built once and passed to every bind call.
            defaultIcon = BitmapUtils.getTintedDrawable(context, R.drawable.keyboard_sticker_default,
                    ContextCompat.getColor(context, R.color.text_color_secondary));
        }

        private void removeGroup(Sticker2.StickerGroup group, int position) {
            synchronized (lock) {
                // Out-of-range positions, including -1 from a row no longer bound, return with no
                // notification or callback.
                if (position < 0 || position >= dataList.size()) {
                    return;
                }
                dataList.remove(position);
            }
            // For a group backed by an app package, that package's stored version (if installed)
            // and any preference keyed by the package name are removed too.
            if (InputMethodUtils.isApkSticker(group)) {
                String pkgName = InputMethodUtils.getPackageName(group);
                if (AppVersionUtils.isPackageInstalled(AppContextHolder.getInstance().getContext(), pkgName)) {
                    AppVersionUtils.removeVersion(context, pkgName);
                }
                if (PrefsStore.contains(AppContextHolder.getInstance().getContext(), pkgName)) {
                    PrefsStore.remove(AppContextHolder.getInstance().getContext(), pkgName);
                }
            }
            // Notification comes after the list edit, and the fragment is told last so it persists
            // the already shortened list.
            notifyItemRemoved(position);
            if (removeListener != null) {
                removeListener.onRemove(group);
            }
        }

        @Override
        public boolean isLongPressDragEnabled2() {
            return true;
        }

        @Override
        public boolean isSwipeEnabled() {
            return false;
        }

        @Override
        public void onRemoveClick(Sticker2.StickerGroup group, int position) {
            removeGroup(group, position);
        }

        void addAll(Collection<Sticker2.StickerGroup> stickerGroups) {
            synchronized (lock) {
                dataList.addAll(stickerGroups);
            }
            notifyDataSetChanged();
        }

        @Override
        public boolean moveItem(RecyclerView.ViewHolder holder, int fromPosition, int toPosition) {
            if (Logger2.isVerboseLoggable(TAG)) {
                Log.v(TAG, "onItemMove");
            }
            // While the promo row is shown, moves onto or from it are refused, which keeps it
            // last.
            if (mIsShowStickerMakerGetMore && (getNormalItemViewType(fromPosition) == makerViewType ||
                    getNormalItemViewType(toPosition) == makerViewType)) {
                return false;
            }
            synchronized (lock) {
                Sticker2.StickerGroup group = dataList.get(fromPosition);
                // Example on [A,B,C,D]: moving 1 to 3 removes B then inserts it at 3, giving
                // [A,C,D,B]; moving 3 to 1 inserts D at 1, pushing the old D to index 4, which
                // fromPosition + 1 then removes, giving [A,D,B,C].
                if (fromPosition < toPosition) {
                    dataList.remove(fromPosition);
                    dataList.add(toPosition, group);
                } else {
                    dataList.add(toPosition, group);
                    dataList.remove(fromPosition + 1);
                }
                notifyItemMoved(fromPosition, toPosition);
                // Every drag step calls onPositionUpdated, so a long drag starts many saves, each
                // cancelling the one before.
                if (positionListener != null) {
                    positionListener.onPositionUpdated();
                }
            }
            return true;
        }

        @Override
        public boolean isMovable(RecyclerView.ViewHolder holder) {
            // Only the maker row is excluded from moving.
            return !(holder instanceof MakerViewHolder);
        }

        @Override
        public void removeAt(int position) {
            // Java monitors are reentrant, so removeGroup can take the same lock again from inside
            // this block.
            synchronized (lock) {
                if (position < 0 || position >= dataList.size()) {
                    return;
                }
                Sticker2.StickerGroup group = dataList.get(position);
                // Groups listed in initMarks are never removed; the full refresh redraws the row
                // in place.
                if (!StickerManager.initMarks.contains(group.key)) {
                    removeGroup(group, position);
                } else {
                    // reset swipe view
                    notifyDataSetChanged();
                }
            }
        }

        void clear() {
            synchronized (lock) {
                dataList.clear();
            }
            notifyDataSetChanged();
        }

        /**
         * Called by addGroupToLocal with position 0.
         */
        void insertGroup(int position, Sticker2.StickerGroup group) {
            synchronized (lock) {
                dataList.add(position, group);
            }
            notifyItemInserted(position);
        }

        /**
         * Returns the live list, so callers that keep it see every later edit.
         */
        public List<Sticker2.StickerGroup> getDataList() {
            return dataList;
        }

        //AutoMoreRecyclerView start
        @Override
        public int getNormalItemCount() {
            // e.g. 3 groups with the promo shown gives 4 rows, the maker row at index 3.
            if (mIsShowStickerMakerGetMore) {
                return dataList.size() + 1;
            }
            return dataList.size();
        }

        @Override
        public int getNormalItemViewType(int position) {
            // The maker row is the index equal to dataList.size(), one past the last group.
            if (mIsShowStickerMakerGetMore && position == dataList.size()) {
                return makerViewType;
            } else {
                return super.getNormalItemViewType(position);
            }
        }

        /**
         * Same live list as getDataList; onPositionUpdated and onRemove copy it before handing it
         * to SaveGroupsTask.
         */
        public List<Sticker2.StickerGroup> getGroups() {
            return dataList;
        }

        public Sticker2.StickerGroup getGroup(int position) {
            return dataList.get(position);
        }

        public boolean isFromOptimized() {
            return fromOptimized;
        }

        @Override
        public void onBindNormalViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof GroupViewHolder) {
                GroupViewHolder viewHolder = (GroupViewHolder) holder;
                // isEdit is the fragment's flag; setEditing rebinds all rows so the change shows.
                viewHolder.setShowRemove(isEdit);
                if (isFromOptimized()) {
                    // "#777777" is set only for the optimized store; otherwise the title color is
                    // left untouched.
                    viewHolder.titleView.setTextColor(Color.parseColor("#777777"));
                }
                viewHolder.bind(getGroup(position), this, defaultIcon);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateNormalViewHolder(LayoutInflater layoutInflater, ViewGroup parent,
                                                                int viewType) {
            // The maker type gets the promo layout; every other type gets a group row.
            if (viewType == makerViewType) {
                return new MakerViewHolder(layoutInflater.inflate(R.layout.item_view_sticker2_sticker_maker, parent,
                        false));
            } else {
                return new GroupViewHolder(layoutInflater.inflate(R.layout.item_view_sticker2_management, parent,
                        false));
            }
        }
        //AutoMoreRecyclerView end

        public void setIsFromOptimized(boolean fromOptimized) {
            this.fromOptimized = fromOptimized;
        }
    }

    /**
     * Row for one group: title, rounded icon loaded with Glide, a drag-handle icon, and a remove
     * icon that reports taps through ItemRemoveListener.
     */
    private static class GroupViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        AppCompatTextView titleView;
        AppCompatImageView iconView;
        AppCompatImageView primaryIconView;
        AppCompatImageView removeIconView;
        Sticker2.StickerGroup group;
        ItemRemoveListener removeListener;
        private boolean showRemove;

        GroupViewHolder(View itemView) {
            super(itemView);

            // Title and icon use ids from androidx.media's R class, so the row layout must declare
            // those ids.
            titleView = itemView.findViewById(androidx.media.R.id.title);
            iconView = itemView.findViewById(androidx.media.R.id.icon);
            primaryIconView = itemView.findViewById(R.id.icon1);
            removeIconView = itemView.findViewById(R.id.icon2);
        }

        void bind(Sticker2.StickerGroup aGroup, ItemRemoveListener aRemoveListener, Drawable defaultDrawable) {
            if (Logger2.isVerboseLoggable(TAG)) {
                Log.v(TAG, "viewHolder.bind");
            }
            removeListener = aRemoveListener;
            group = aGroup;
            titleView.setText(group.name);
            // Groups in initMarks never show the remove icon; others show it only when
            // setShowRemove(true) ran before bind.
            if (StickerManager.initMarks.contains(aGroup.key)) {
                removeIconView.setVisibility(View.GONE);
            } else {
                if (showRemove) {
                    removeIconView.setVisibility(View.VISIBLE);
                    removeIconView.setImageResource(R.drawable.ic_generic_remove_circle);
                } else {
                    removeIconView.setVisibility(View.GONE);
                }
            }
            primaryIconView.setVisibility(View.VISIBLE);
            primaryIconView.setImageResource(R.drawable.ic_generic_view_headline);
            // The listener is attached on every bind even when the icon is hidden; onClick checks
            // initMarks again.
            removeIconView.setOnClickListener(this);
            // Center-crop, then 4 dp rounded corners; the placeholder and the error image use the
            // same background color.
            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(R.color.item_default_background)
                    .error(R.color.item_default_background)
                    .dontAnimate()
                    .transform(new CenterCropTransformation(), new RoundedCornersTransformation(iconView.getContext(),
                            DensityUtils.dpToPx(AppContextHolder.getInstance().getContext(), 4.0F), 0));
            Glide.with(iconView.getContext())
                    .load(aGroup.icon)
                    .apply(requestOptions)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(iconView);
        }

        public void setShowRemove(boolean showRemove) {
            this.showRemove = showRemove;
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can be -1 for a row being removed, and removeGroup ignores that
            // position.
            if (!StickerManager.initMarks.contains(group.key)) {
                removeListener.onRemoveClick(group, getAdapterPosition());
            }
        }
    }

    /**
     * Holds the promo row and binds no data; its click handling is wired on the fragment's own
     * view, not here.
     */
    private class MakerViewHolder extends RecyclerView.ViewHolder {

        MakerViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Connects ItemTouchHelper to an ItemTouchAdapter: whether drag and swipe are enabled comes
     * from the adapter, and moves and swipes are passed on with adapter positions.
     */
    public static class ItemTouchHelperCallback extends ItemTouchHelper.Callback {

        private final ItemTouchAdapter mAdapter;

        public ItemTouchHelperCallback(ItemTouchAdapter adapter) {
            mAdapter = adapter;
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return mAdapter.isLongPressDragEnabled2();
        }

        @Override
        public boolean isItemViewSwipeEnabled() {
            return mAdapter.isSwipeEnabled();
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Vertical drag is allowed; swipe directions are offered, but a swipe also needs
            // isItemViewSwipeEnabled, which GroupAdapter turns off.
            final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            final int swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
            return makeMovementFlags(dragFlags, swipeFlags);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
            mAdapter.moveItem(source, source.getAdapterPosition(), target.getAdapterPosition());
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            mAdapter.removeAt(viewHolder.getAdapterPosition());
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);

            // Marks the row selected while it is dragged or swiped so a selected-state background
            // can show; clearView resets it.
            if (viewHolder != null && actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                viewHolder.itemView.setSelected(true);
            }
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);

            viewHolder.itemView.setSelected(false);
        }

        @Override
        public float getMoveThreshold(RecyclerView.ViewHolder viewHolder) {
            // A dragged row must cover 75% of the target before a move is reported, more than the
            // helper's default of half.
            return 0.75f;
        }
    }

    @Override
    public void setEditing(boolean isEdit) {
        // Stores the flag and rebinds every row so remove icons appear or hide at once.
        super.setEditing(isEdit);

        this.isEdit = isEdit;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
