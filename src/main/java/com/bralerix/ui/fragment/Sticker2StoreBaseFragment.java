/*
 * Abstract base for sticker store list screens: it inflates a recycler layout, switches its empty
 * view between a progress animation and a network-aware error message, and turns an add click into
 * a saved sticker group. Groups flagged by needLock go first through an unlock dialog, whose
 * reward or ad-failure callback clears the lock and then adds the group. Lock state lives in one
 * private SharedPreferences file keyed by group key; setItemLocked decides it once per group and
 * later calls only read it back. While started, local added and removed broadcasts are routed to
 * the addGroupToLocal and removeGroupFromLocal hooks. Subclasses supply getTitle, fetch and those
 * hooks.
 */
package com.bralerix.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.airbnb.lottie.LottieAnimationView;
import com.bralerix.ad.RewardedVideoDialogFragment;
import com.bralerix.model.Sticker2;
import com.bralerix.ui.BaseActivity;
import com.bralerix.ui.BaseFragment;
import com.bralerix.ui.Sticker2ContentActivity;
import com.bralerix.ui.dialogfragment.Sticker2StoreUnlockDialogFragment;
import com.bralerix.utils.DownloadHelper;
import app.image.Logger2;
import com.bralerix.widget.CustomDividerDecoration;
import com.bralerix.widget.UltimateRecyclerView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.common.Analytics;
import app.common.StickerManager;

import sticker.StickerCallback;

import textutil.InputMethodUtils;
import app.graphics.ScreenUtils;
import app.graphics.AppVersionUtils;
import app.graphics.PrefsStore;

import app.event.ActivityTracker;
import app.feature.FeatureConfigManager;
import base.AppContextHolder;

/**
 * Besides the view click handler it is the callback for the store adapter, for the save task's
 * result and for the rewarded video dialog, so all of those flows end in this class.
 */
public abstract class Sticker2StoreBaseFragment extends BaseFragment implements View.OnClickListener,
        StickerCallback, StickerManager.ResultCallback, RewardedVideoDialogFragment.RewardedVideoCallback {

    private static final String TAG = "Sticker2";

    public static final String EXTRA_PAGE_NAME = "page_name";
    /**
     * Remote config key whose value is parsed as an integer percentage in setItemLocked.
     */
    private static final String STICKER_STORE_LOCK_PERCENT = "sticker_store_lock_percent";

    /**
     * Preference file mapping String.valueOf(group.key) to that group's locked flag.
     */
    private static final String SHARED_PREFERENCE_NAME = "sticker2_store_base_shared_pref";
    public static final String EXTRA_PARENT_PAGE_NAME = "parent_page_name";
    public static final String APK_STICKER_PREFIX = "file_";
    /**
     * Joined with a package name in addStickerGroup to build the store page address.
     */
    public static final String APK_STICKER_GP_URL = "https://play.google.com/store/apps/details?id=";

    /**
     * Request code passed with the detail screen launch in onItemClick.
     */
    static final int REQUEST_DETAIL = 12288;

    protected UltimateRecyclerView ultimateRecyclerView;

    /**
     * Holds the most recent save task started by addStickerGroup; each add replaces it.
     */
    protected StickerManager.StickerSaveTask mSaveGroupTask;

    /**
     * ARGB value with zero alpha, passed to the divider decoration set up in onViewCreated.
     */
    private static final int DIVIDER_COLOR = 0x00000000;
    public static final String EXTRA_HIDE_FLOATING_BUTTON = "hid_floating_button";

    /**
     * Handles the two local actions registered in onStart: the added action carries one group
     * under "group", and the removed action carries a list under "groups" with each entry passed
     * to removeGroupFromLocal.
     */
    protected BroadcastReceiver mSticker2BroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(),
                    "coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.sticker_added")) {
                Sticker2.StickerGroup group = intent.getParcelableExtra("group");
                if (Logger2.isVerboseLoggable(TAG)) {
                    Log.v(TAG, String.format("on sticker2 added broadcast received! group %1$s %2$s", group.key, group.name));
                }
                if (group != null)
                    addGroupToLocal(group);
            } else if (TextUtils.equals(intent.getAction(),
                    "coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.sticker_removed")) {
                ArrayList<Sticker2.StickerGroup> groups =
                        intent.getParcelableArrayListExtra("groups");
                if (groups != null) {
                    for (Sticker2.StickerGroup group : groups)
                        removeGroupFromLocal(group);
                }
            }
        }
    };

    @NonNull
    public abstract String getTitle();

    /**
     * Converts dp to pixels, with the added 0.5 rounding to nearest; at density 2.0, 10.2dp gives
     * 20.4 + 0.5 = 20.9, which truncates to 20.
     */
    public int dip2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recycler_view_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ultimateRecyclerView = view.findViewById(R.id.recycler_view);
        // The decoration and the padding below are applied to a freshly inflated view each time,
        // so they do not stack across view recreations.
        ultimateRecyclerView.getRecyclerView().addItemDecoration(new CustomDividerDecoration(DIVIDER_COLOR, 1));
        if (ultimateRecyclerView != null) {
            // Both the empty and the error state show the same message panel, and the loading
            // state shows the animation.
            ultimateRecyclerView
                    .setEmptyViewCallback(new UltimateRecyclerView.EmptyViewCallback() {

                        @Override
                        public void onShowEmpty(View empty, CharSequence error) {
                            showEmptyMessage();
                        }

                        @Override
                        public void onShowError(View empty, CharSequence title, View.OnClickListener clickListener) {
                            showEmptyMessage();
                        }

                        @Override
                        public void onShowProgress(UltimateRecyclerView ultimateRecyclerView, View progressView) {
                            showProgress();
                        }
                    });
            resetPadding(ultimateRecyclerView.getRecyclerView());
        }
    }

    /**
     * Adds the bottom button height on top of the existing bottom padding rather than replacing
     * it, so calling it twice on the same view would double the offset.
     */
    private void resetPadding(View v) {
        int bottom_fix = getResources().getDimensionPixelSize(R.dimen.category_bottom_btn_height);
        v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), v.getPaddingBottom() + bottom_fix);
    }

    @Override
    public void onDestroy() {
        // The view helpers below check this field for null and return quietly once it has been
        // cleared.
        ultimateRecyclerView = null;
        super.onDestroy();
    }

    @Override
    public void onSuccessful(Sticker2.StickerGroup group) {
        // A successful save clears the stored last displayed item; for package-based groups it
        // also writes 1 under the package name as the key.
        PrefsStore.remove(AppContextHolder.getInstance().getContext(), "sticker2_last_display_item");
        if (InputMethodUtils.isApkSticker(group)) {
            String name = InputMethodUtils.getPackageName(group);
            PrefsStore.putInt(AppContextHolder.getInstance().getContext(), name, 1);
        }
    }

    @Override
    public void onFailure(Sticker2.StickerGroup group) {
        // Skips the message when detached; the hosting activity must be a BaseActivity for the
        // cast below.
        if (getActivity() == null)
            return;
        ((BaseActivity) getActivity()).showSnackbar(R.string.sticker2_action_save_failed);
    }

    /**
     * Empty here; subclasses load their data, and both the retry click in error and the empty-view
     * button call it.
     */
    protected void fetch() { }

    protected void error(String error) {
        // The retry listener shows loading first so the empty view switches to progress before the
        // new fetch runs.
        ultimateRecyclerView.showError(error, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ultimateRecyclerView.showLoading();
                fetch();
            }
        });
    }

    /**
     * Tells a group with no stored decision apart from one stored as unlocked, which getBoolean
     * alone cannot do because its default is also false.
     */
    private static boolean hasKey(Sticker2.StickerGroup group) {
        Context context = AppContextHolder.getInstance().getContext();
        if (context == null) return false;
        if (group == null) return false;
        SharedPreferences sp = context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
        return sp.contains(String.valueOf(group.key));
    }

    private static boolean isStickerGroupLocked(Sticker2.StickerGroup group) {
        Context context = AppContextHolder.getInstance().getContext();
        if (context == null) return false;
        if (group == null) return false;
        SharedPreferences sp = context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
        return sp.getBoolean(String.valueOf(group.key), false);
    }

    // Groups without a stored lock state get a configured share of them locked at random.
    protected static void setItemLocked(List<Sticker2.StickerGroup> group, Sticker2StoreAdapter adapter) {
        // Without an application context no preferences can be read, so every locked flag is left
        // as it is.
        if (AppContextHolder.getInstance().getContext() == null) return;
        List<Sticker2.StickerGroup> groupLocked = new ArrayList<>();
        for (int i = 0; i < group.size(); i++) {
            Sticker2.StickerGroup groupBean = group.get(i);
            // Groups with a stored decision just reload it; only undecided groups that are not
            // isMojitokPaid become candidates for the random draw.
            if (hasKey(groupBean)) {
                groupBean.locked = isStickerGroupLocked(groupBean);
            } else {
                if (!groupBean.isMojitokPaid()) {
                    groupLocked.add(groupBean);
                }
            }
        }
        int lockPercent;
        try {
            // A missing key yields "40" and an unparsable value falls back to 40 in the catch.
            String lockPercentStr = FeatureConfigManager.getInstance().getString(STICKER_STORE_LOCK_PERCENT, "40");
            lockPercent = Integer.parseInt(lockPercentStr);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            String lockToString = "40";
            lockPercent = Integer.parseInt(lockToString);
        }
        // The count is truncated: 40 percent of 10 candidates locks 4, and 40 percent of 2
        // candidates gives 0.8, which locks none.
        int lockNum = (int) ((float) lockPercent / 100f * groupLocked.size());
        Random rand = new Random();
        for (int i = 0; i < lockNum; i++) {
            // Removing each pick means no group is drawn twice, and whatever remains in the list
            // is handled by the loop below.
            int index = rand.nextInt(groupLocked.size());
            Sticker2.StickerGroup item = groupLocked.remove(index);
            boolean isContained = adapter.isContains(item.key);
            // A drawn group the adapter already contains by key is stored as unlocked instead of
            // locked.
            boolean locked = !isContained;
            item.locked = locked;
            setStickerGroupLocked(item, locked);
        }
        // Every candidate not drawn is stored as unlocked, so after one pass all candidates have a
        // stored decision and are never redrawn.
        for (int i = 0; i < groupLocked.size(); i++) {
            Sticker2.StickerGroup item = groupLocked.get(i);
            setStickerGroupLocked(item, false);
            item.locked = false;
        }
    }

    /**
     * Writes asynchronously through apply; the caller sets the in-memory flag separately.
     */
    public static void setStickerGroupLocked(Sticker2.StickerGroup group, boolean isLocked) {
        Context context = AppContextHolder.getInstance().getContext();
        if (context == null || group == null) return;
        SharedPreferences.Editor sp = context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE).edit();
        sp.putBoolean(String.valueOf(group.key), isLocked);
        sp.apply();
    }

    @Override
    public void onItemClick(View view, Sticker2.StickerGroup group, boolean refreshContentUi) {
        // Opens the detail screen for the tapped group, passing refreshContentUi through
        // unchanged.
        startActivityForResult(Sticker2ContentActivity.Companion.newIntent(getContext(), group, refreshContentUi), REQUEST_DETAIL);
    }

    protected void addGroupToLocal(Sticker2.StickerGroup group) {
    }

    public void removeGroupFromLocal(Sticker2.StickerGroup group) {
    }

    @Override
    public void onAddClick(View view, Sticker2.StickerGroup group) {
        // Groups needing a lock go to the unlock dialog; the add then happens only from onRewarded
        // or onAdLoadedFail.
        if (group.needLock()) {
            showUnlockDialog(getContext(), group);
        } else {
            addStickerGroup(group, false);
        }
    }

    private void showUnlockDialog(Context context, Sticker2.StickerGroup group) {
        // Nothing is shown unless the context is a FragmentActivity; the dialog reports back to
        // this fragment through setCallback.
        if (context instanceof FragmentActivity) {
            FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
            Sticker2StoreUnlockDialogFragment fragment = new Sticker2StoreUnlockDialogFragment();
            fragment.setArguments(Sticker2StoreUnlockDialogFragment.newArguments(group));
            fragment.setCallback(this);
            fragment.show(fm, "Sticker2StoreUnlockDialogFragment");
        }
    }

    /**
     * Clears the lock in memory and in preferences, redraws the list, then adds the group marked
     * as an ad unlock; it returns true whatever the extra is.
     */
    public boolean onRewarded(Object extra) {
        if (extra instanceof Sticker2.StickerGroup) {
            Sticker2.StickerGroup group = (Sticker2.StickerGroup) extra;
            group.locked = false;
            setStickerGroupLocked(group, false);
            if (ultimateRecyclerView.getAdapter() != null)
                ultimateRecyclerView.getAdapter().notifyDataSetChanged();

            addStickerGroup(group, true);
        }
        return true;
    }

    @Override
    public boolean onAdLoadedFail(Object extra) {
        if (extra instanceof Sticker2.StickerGroup) {
            // When the fragment is detached the group stays locked and nothing is added.
            if (getContext() == null)
                return true;
            Sticker2.StickerGroup group = (Sticker2.StickerGroup) extra;
            Context context = AppContextHolder.getInstance().getContext();
            // The application context is used for the toast, and afterwards the group is unlocked
            // and added exactly as in onRewarded.
            Toast.makeText(context,
                            context.getResources().getString(R.string.sticker2_ad_load_failed), Toast.LENGTH_LONG)
                    .show();
            group.locked = false;
            setStickerGroupLocked(group, false);
            if (ultimateRecyclerView.getAdapter() != null)
                ultimateRecyclerView.getAdapter().notifyDataSetChanged();

            addStickerGroup(group, true);
        }
        return true;
    }

    private void addStickerGroup(Sticker2.StickerGroup group, boolean isUnlockByAd) {
        // Images are preloaded for both branches below.
        StickerManager.getInstance().preloadImages(group);
        // Package-based groups are not saved here; the store page opens only when that package is
        // not installed, otherwise only the analytics event below is logged.
        if (InputMethodUtils.isApkSticker(group)) {
            String packageName = InputMethodUtils.getPackageName(group);
            if (!AppVersionUtils.isAppInstalled(getContext(), packageName)) {
                DownloadHelper.openGooglePlay(getContext(), APK_STICKER_GP_URL + packageName, "apksticker");
            }
        } else {
            // The save runs on the shared thread pool, and passing this routes its result to
            // onSuccessful or onFailure.
            mSaveGroupTask = new StickerManager.StickerSaveTask(getContext(), group, this);
            mSaveGroupTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        ActivityTracker.TrackExtras extras = ActivityTracker.newExtras();
        extras.put("group_id", group.key);
        // The event records whether the add came after an unlock or from a plain click, and adds
        // the group name only when it is non-empty.
        extras.put("add_case", isUnlockByAd ? "ad_unlock" : "normal");
        if (!TextUtils.isEmpty(group.name)) {
            extras.put("group_name", group.name);
        }
        extras.put("position", "inapp");
        Analytics.getInstance().logEventWithFlags("sticker2_click_add", extras.getBundle(), 2);
    }

    /**
     * Uses the application context's local broadcast manager, the same one the receiver registers
     * with, so a started fragment also receives its own broadcast.
     */
    protected void sendSticker2AddedBroadcast(Sticker2.StickerGroup group) {
        if (getContext() == null)
            return;

        Intent intent = new Intent();
        intent.setAction("coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.sticker_added");
        intent.putExtra("group", group);
        LocalBroadcastManager.getInstance(getContext().getApplicationContext()).sendBroadcast(intent);
    }

    protected void sendSticker2AddedBroadcastDelay(final Sticker2.StickerGroup group, int delay) {
        // The group is captured final for the delayed runnable; a context that is gone by then
        // makes the send return without broadcasting.
        postDelay(new Runnable() {
            @Override
            public void run() {
                sendSticker2AddedBroadcast(group);
            }
        }, delay);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the retry button of the empty panel triggers a refetch; the listener is attached in
        // showEmptyMessage.
        if (id == R.id.empty_btn_empty) {
            fetch();
        }
    }

    @Nullable
    public View getEmptyView() {
        if (ultimateRecyclerView != null)
            return ultimateRecyclerView.getEmptyView();
        return null;
    }

    public void showProgress() {
        View emptyView = getEmptyView();
        if (emptyView == null)
            return;

        // Hides the message panel before showing the progress container so only one of the two is
        // visible.
        View emptyLayout = emptyView.findViewById(R.id.empty_layout_empty);
        if (emptyLayout != null)
            emptyLayout.setVisibility(View.GONE);
        View progressContainer = emptyView.findViewById(R.id.progressContainer);
        if (progressContainer != null)
            progressContainer.setVisibility(View.VISIBLE);

        LottieAnimationView progressBar = emptyView.findViewById(R.id.progress_bar);
        if (progressBar != null) {
            progressBar.playAnimation();
        }
    }

    public void showEmptyMessage() {
        View emptyView = getEmptyView();
        if (emptyView == null)
            return;

        // Hides the progress container and cancels the animation before revealing the message
        // panel.
        View progressContainer = emptyView.findViewById(R.id.progressContainer);
        if (progressContainer != null)
            progressContainer.setVisibility(View.GONE);
        LottieAnimationView progressBar = emptyView.findViewById(R.id.progress_bar);
        if (progressBar != null) {
            progressBar.cancelAnimation();
        }
        View emptyLayout = emptyView.findViewById(R.id.empty_layout_empty);
        if (emptyLayout != null) {
            emptyLayout.setVisibility(View.VISIBLE);

            TextView emptyButton = emptyLayout.findViewById(R.id.empty_btn_empty);
            AppCompatTextView emptyTitle = emptyLayout.findViewById(R.id.empty_title);
            AppCompatImageView emptyIcon = emptyLayout.findViewById(R.id.empty_icon);
            Context context = emptyView.getContext();
            // The title and icon depend only on current connectivity: offline shows the
            // no-internet pair, otherwise the server error pair.
            if (!ScreenUtils.isNetworkAvailable(context)) {
                emptyTitle.setText(context.getString(R.string.error_internet));
                emptyIcon.setImageResource(R.drawable.img_no_internet);
            } else {
                emptyTitle.setText(context.getString(R.string.server_error_text));
                emptyIcon.setImageResource(R.drawable.img_loading_fail);
            }
            if (emptyButton != null)
                emptyButton.setOnClickListener(this);
        }
    }

    /**
     * Unlike resetPadding, this sets the bottom padding to exactly the button height and does not
     * add to the current value.
     */
    public void resetRecyclerViewBottomPadding() {
        int bottom_fix = getResources().getDimensionPixelSize(R.dimen.category_bottom_btn_height);
        setRecyclerViewBottomPadding(bottom_fix);
    }

    public void smoothScrollToPosition(int position) {
        if (ultimateRecyclerView != null) {
            ultimateRecyclerView.getRecyclerView().smoothScrollToPosition(position);
        }
    }

    public void setRecyclerViewBottomPadding(int padding) {
        // Replaces only the bottom padding and keeps the other three sides.
        if (ultimateRecyclerView != null && ultimateRecyclerView.getRecyclerView() != null) {
            View view = ultimateRecyclerView.getRecyclerView();
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), padding);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Both the added and removed actions are registered here. It pairs with the unregister in onStop, so
        // broadcasts are handled only while the fragment is started.
        IntentFilter intentFilter = new IntentFilter("coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.sticker_added");
        intentFilter.addAction("coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.sticker_removed");
        // getContext is not null between onStart and onStop, which both calls here rely on.
        LocalBroadcastManager.getInstance(getContext().getApplicationContext())
                .registerReceiver(mSticker2BroadcastReceiver, intentFilter);
    }

    @Override
    public void onStop() {
        if (mSticker2BroadcastReceiver != null)
            LocalBroadcastManager.getInstance(getContext().getApplicationContext()).unregisterReceiver(mSticker2BroadcastReceiver);
        super.onStop();
    }
}
