/*
 * Lists the user's keyboard themes in a grid whose section headers can be expanded and collapsed,
 * and keeps that list in step with a remote theme service. onViewCreated builds the RecyclerView
 * through initRecyclerView and registers the fragment with ThemeManager; onCreate registers it for
 * theme changes. When a theme scan finishes, fetch sends the comma-joined package names from
 * getPkg to the "kika_theme" service, hands back the synced themes to the adapter, and ends in
 * updateData. updateData swaps the progress bar for the list, refreshes the adapter and, when the
 * host is MyDownloadsActivity, may invalidate its options menu. Edit mode, visibility and a
 * pending rate prompt are kept in fields that the lifecycle callbacks read.
 */
package com.bralerix.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.h6ah4i.android.widget.advrecyclerview.animator.RefactoredDefaultItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.kika.kikaguide.moduleBussiness.theme.ThemeService;
import com.kika.kikaguide.moduleBussiness.theme.model.Theme;
import com.kika.kikaguide.moduleBussiness.theme.model.ThemeList;
import com.kika.modulesystem.SystemContext;
import com.bralerix.themetry.ui.TryoutKeyboardActivity;
import com.bralerix.ui.BaseFragment;
import com.bralerix.ui.MyDownloadsActivity;
import com.bralerix.ui.adapter.ThemeManagementExpandableAdapter;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import app.common.Analytics;
import callback.AdCallback;
import base.AppContextHolder;
import debug.DebugConfig;
import app.keyboard.layout.KeyboardTheme;
import app.error.ApiException2;
import app.keyboard.suggestion.InputBoardHelper;
import rate.RatePrompt;
import io.reactivex.disposables.Disposable;
import theme.BaseTheme;
import theme.EmptyTheme;
import theme.ThemeLoader;
import theme.ThemeManager;
import keyboard.theme.pack.ThemePack;
import app.event.ActivityTracker;
import user.online.UserOnlineManager;
import app.graphics.PrefsStore;
import app.graphics.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class ThemeManagementFragment extends BaseFragment implements RecyclerViewExpandableItemManager.OnGroupCollapseListener,
        RecyclerViewExpandableItemManager.OnGroupExpandListener, ThemeLoader.ThemeChangeListener, ThemeLoader.ScanListener {
    /**
     * Preferences key under which reportCount stores the time of its last report, in epoch
     * milliseconds.
     */
    public static final String REPORT_COUNT = "theme_count";
    /**
     * Bundle key shared by onSaveInstanceState, which writes the expand state, and
     * initRecyclerView, which reads it back.
     */
    private static final String SAVED_STATE_EXPANDABLE_ITEM_MANAGER = "RecyclerViewExpandableItemManager";
    /**
     * Set only by setUserVisibleHint; updateData skips menu invalidation while it is false.
     */
    private boolean mIsVisibleToUser;
    ThemeManagementExpandableAdapter mAdapter;
    private ProgressBar mCircleProgressBar;
    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerView mRecyclerView;
    private RecyclerViewExpandableItemManager mRecyclerViewExpandableItemManager;
    private RecyclerView.Adapter mWrappedAdapter;
    /**
     * Set when a theme is opened for tryout and cleared in the next onResume, which then may show
     * the rate prompt.
     */
    private boolean mThemeItemClick;
    private boolean editing;
    /**
     * Lets onResume skip updateData on the first resume, right after the view was built; every
     * later resume refreshes.
     */
    private boolean isInit = true;

    public ThemeManagementFragment() {
    }

    /**
     * Scrolls so a newly expanded group is in view, with a 16dp margin converted to pixels; at
     * density 2.0 the offset is 32px. The offset is passed for both of the last two arguments.
     */
    private void adjustScrollPositionOnGroupExpanded(int groupPosition) {
        float density = getActivity().getResources().getDisplayMetrics().density;
        int offset = (int) (density * 16);
        mRecyclerViewExpandableItemManager.scrollToGroup(groupPosition, 100, offset, offset);
    }

    /**
     * Offline, it only refreshes the current list. Online, it asks the theme service for synced
     * themes that match the installed packages. Each callback ends in updateData, except onError,
     * which only hands the Disposable to addDisposable.
     */
    private void fetch(final boolean showToast) {
        if (!UserOnlineManager.getInstance().isOnline()) {
            updateData();
            return;
        }
        String pkg = getPkg();
        ThemeService themeService = (ThemeService) SystemContext.getInstance().getSystemService("kika_theme");
        themeService.queryCollectThemes(pkg, new AdCallback<ThemeList>() {
            @Override
            public void onResult(ThemeList themeList) {
                // The callback may arrive after the fragment has left its activity, so it stops
                // before touching the UI.
                if (getActivity() == null || getActivity().isFinishing() || isDetached()) {
                    return;
                }
                if (mAdapter != null && themeList != null) {
                    final List<Theme> list = themeList.themeList;
                    if (list != null && !list.isEmpty()) {
                        ActivityTracker.TrackExtras extras = new ActivityTracker.TrackExtras();
                        extras.put("uid", UserOnlineManager.getInstance().getUserId());
                        extras.put("did", ScreenUtils.getDeviceId(AppContextHolder.getInstance().getContext()));
                        extras.put("count", String.valueOf(list.size()));
                        Analytics.getInstance().logEventWithFlags("user_login_theme", extras.getBundle(), 2);
                        Analytics.getInstance().logEventWithFlags("user_login_toast", extras.getBundle(), 2);
                        // Runs before setCollectTheme, so showSyncedToast compares the adapter's
                        // previous synced themes with the new list.
                        showSyncedToast(showToast, list);
                    } else if (showToast) {
                        if (mAdapter.getCollectThemes().isEmpty()) {
                            InputBoardHelper.showToast(R.string.user_toast_no_new_themes, Toast.LENGTH_SHORT);
                        } else {
                            InputBoardHelper.showToast(R.string.user_toast_theme_synced, Toast.LENGTH_SHORT);
                        }
                    }
                    // Replaces the adapter's synced themes even when the list is empty or null.
                    mAdapter.setCollectTheme(list);
                }
                updateData();
            }

            @Override
            public void onLoaded(ApiException2 exception) {
                updateData();
            }

            @Override
            public void onError(Disposable disposable) {
                addDisposable(disposable);
            }
        });
    }

    /**
     * Joins the package names of local keyboard themes and installed theme packs into one
     * comma-separated string, each source only if its DebugConfig flag is on. Null items and empty
     * names are skipped. With packages "a" and "b" it builds "a,b," and trims it to "a,b"; with
     * none it returns an empty string.
     */
    private String getPkg() {
        String pkg = "";
        if (DebugConfig.keyboardThemeEnabled) {
            List<KeyboardTheme> list = ThemeManager.getInstance().getLocalThemes();
            if (list != null) {
                for (KeyboardTheme item : list) {
                    if (item != null && !TextUtils.isEmpty(item.getPackageName())) {
                        String pkgName = item.getPackageName();
                        pkg = pkg.concat(pkgName).concat(",");
                    }
                }
            }
        }
        if (DebugConfig.themePackEnabled) {
            List<ThemePack> list = ThemeManager.getInstance().getInstalledThemes();
            if (list != null) {
                for (ThemePack item : list) {
                    if (item != null && !TextUtils.isEmpty(item.getPackageName())) {
                        String pkgName = item.getPackageName();
                        pkg = pkg.concat(pkgName).concat(",");
                    }
                }
            }
        }
        if (pkg.endsWith(",")) {
            return pkg.substring(0, pkg.length() - 1);
        }
        return pkg;
    }

    private void initRecyclerView(@Nullable Bundle savedInstanceState) {
        // The span count comes from a resource, so the number of columns can differ by device
        // configuration.
        mLayoutManager = new GridLayoutManager(getContext(), getResources().getInteger(R.integer.recycler_view_grid_layout_manager_span_count));
        Parcelable eimSavedState = null;
        if (savedInstanceState != null) {
            eimSavedState = savedInstanceState.getParcelable(SAVED_STATE_EXPANDABLE_ITEM_MANAGER);
        }
        if (eimSavedState == null) {
            // This default order is used only when no state was restored from the bundle.
            // Saved state entries: group id in the upper 32 bits, expanded flag in bit 31.
            long[] order = {0x80000000L, (1L << 32) | 0x80000000L, (2L << 32) | 0x80000000L};
            eimSavedState = new RecyclerViewExpandableItemManager.SavedState(order);
        }
        mRecyclerViewExpandableItemManager = new RecyclerViewExpandableItemManager(eimSavedState);
        mRecyclerViewExpandableItemManager.setOnGroupExpandListener(this);
        mRecyclerViewExpandableItemManager.setOnGroupCollapseListener(this);
        final Resources resources = getActivity().getResources();
        final String head = resources.getString(R.string.group_name_custom);
        String collect = resources.getString(R.string.group_name_synced);
        String down = resources.getString(R.string.group_name_down);
        String install = resources.getString(R.string.group_name_pre_intalled);
        // The order of these titles sets the order of the group headers, and the first header has
        // an empty title.
        String[] groups = new String[]{"",
                resources.getString(R.string.group_name_synced),
                resources.getString(R.string.group_name_custom),
                resources.getString(R.string.group_name_down),
                resources.getString(R.string.group_name_pre_intalled),
        };
        mAdapter = new ThemeManagementExpandableAdapter(groups, mRecyclerViewExpandableItemManager);
        mAdapter.setOnItemClickListener(new ThemeManagementExpandableAdapter.OnItemClickListener() {
            @Override
            public void onThemeApplied(ThemeManagementExpandableAdapter a, View view, String tabName, int position, BaseTheme theme) {
                mThemeItemClick = true;
                Context context = getContext();
                if (context == null) {
                    return;
                }
                // Opens the tryout screen for the chosen theme, passing "MyDownloads" as the
                // source label.
                Intent intent = TryoutKeyboardActivity.newKeyboardThemeIntent(context, "MyDownloads", theme);
                startActivity(intent);
                Analytics.getInstance().logEventWithFlags("download_item_click_theme", null, 2);
            }

            @Override
            public void onSyncClick() {

            }
        });
        ((GridLayoutManager) mLayoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                final long expandablePosition = mRecyclerViewExpandableItemManager.getExpandablePosition(position);
                final int type = RecyclerViewExpandableItemManager.getPackedPositionChild(expandablePosition);
                if (type == -1) {
                    return ((GridLayoutManager) mLayoutManager).getSpanCount();
                } else {
                    return 1;
                }
            }
        });
        // The RecyclerView gets the wrapped adapter, not mAdapter, so the expandable manager can
        // map flat positions to groups and children.
        mWrappedAdapter = mRecyclerViewExpandableItemManager.createWrappedAdapter(mAdapter);
        final SimpleItemAnimator animator = new RefactoredDefaultItemAnimator();
        // Change animations are turned off, so items updated in place are redrawn without a
        // cross-fade.
        animator.setSupportsChangeAnimations(false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mWrappedAdapter);
        mRecyclerView.setItemAnimator(animator);
        mRecyclerView.setHasFixedSize(false);
        mRecyclerViewExpandableItemManager.attachRecyclerView(mRecyclerView);
    }

    @Override
    public String getPageName() {
        return null;
    }

    /**
     * Logs the combined theme count at most once per 24 hours (86,400,000 ms). The new timestamp
     * is saved before counting, so a later call inside the window logs nothing. If the last report
     * was at time T, a call at T plus 25 hours logs, and a call at T plus 23 hours does not.
     */
    @SuppressWarnings({"ConstantConditions", "unchecked"})

    private void reportCount() {
        long lastReportTime = PrefsStore.getLongOrDefault(AppContextHolder.getInstance().getContext(), REPORT_COUNT, 0);
        if (System.currentTimeMillis() - lastReportTime > 24 * 3600 * 1000) {
            PrefsStore.putLong(AppContextHolder.getInstance().getContext(), REPORT_COUNT, System.currentTimeMillis());
            int count = 0;
            if (DebugConfig.keyboardThemeEnabled) {
                count = ThemeManager.getInstance().getLocalThemes().size();
            }
            if (DebugConfig.themePackEnabled) {
                count += ThemeManager.getInstance().getInstalledThemes().size();
            }

            ActivityTracker.TrackExtras extras = ActivityTracker.newExtras();
            extras.put("count", String.valueOf(count));
            Analytics.getInstance().logEventWithFlags("download_count_theme_count", extras.getBundle(), 2);
        }
    }

    private void showSyncedToast(boolean showToast, List<Theme> themes) {

        // Only fetch calls this, and only for a non-empty result; without the flag no toast is
        // shown.
        if (mAdapter == null || !showToast) {
            return;
        }
        List<EmptyTheme> collectThemes = mAdapter.getCollectThemes();
        if (collectThemes.isEmpty()) {
            InputBoardHelper.showToast(R.string.user_toast_theme_synced, Toast.LENGTH_SHORT);
            return;
        }
        if (collectThemes.size() != themes.size()) {
            InputBoardHelper.showToast(R.string.user_toast_theme_synced, Toast.LENGTH_SHORT);
            return;
        }
        // Gets one entry for each pair of an adapter theme author and a result pkg_name that
        // match. The "no new themes" toast shows only when the number of pairs equals the
        // adapter's count. With authors p1 and p2 against results p1 and p2, there are two pairs
        // out of two, so it shows no new themes. A blank author is skipped, which leaves the count
        // short, so it shows the synced toast.
        final List<Integer> flag = new ArrayList<>();
        for (EmptyTheme item : collectThemes) {
            String pkgName = item.getAuthor();
            if (TextUtils.isEmpty(pkgName)) {
                continue;
            }
            for (Theme theme : themes) {
                if (pkgName.equals(theme.pkg_name)) {
                    flag.add(1);
                }
            }
        }
        if (flag.size() != collectThemes.size()) {
            InputBoardHelper.showToast(R.string.user_toast_theme_synced, Toast.LENGTH_SHORT);
            return;
        }
        InputBoardHelper.showToast(R.string.user_toast_no_new_themes, Toast.LENGTH_SHORT);
    }

    /**
     * Every refresh path ends here: fetch, onThemeChange and each resume after the first. The
     * lifecycle check matters because fetch calls back asynchronously.
     */
    private void updateData() {
        if (getActivity() == null || getActivity().isFinishing() || isDetached()) {
            return;
        }
        if (mRecyclerView != null && mCircleProgressBar != null && mAdapter != null) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mCircleProgressBar.setVisibility(View.GONE);
            mAdapter.update();
        }

        // The menu is rebuilt only outside edit mode and while the fragment is visible to the
        // user, so hidden pages in MyDownloadsActivity do not trigger it.
        if (getActivity() != null && getActivity() instanceof MyDownloadsActivity && !editing) {
            if (!mIsVisibleToUser) {
                return;
            }
            ((MyDownloadsActivity) getActivity()).invalidateOptionsMenu();
        }
    }

    /**
     * Adds up local themes, installed packs and the adapter's synced themes, each only where its
     * flag is on or the adapter exists. Returns true if any exist, so the host can decide whether
     * to offer the menu.
     */
    public boolean isShowMenu() {

        int count = 0;
        if (DebugConfig.keyboardThemeEnabled) {
            count = ThemeManager.getInstance().getLocalThemes().size();
        }
        if (DebugConfig.themePackEnabled) {
            count += ThemeManager.getInstance().getInstalledThemes().size();
        }
        if (mAdapter != null) {
            count += mAdapter.getCollectThemes().size();
        }

        return count != 0;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here so that onThemeChange refreshes the list whenever ThemeManager reports a
        // theme change.
        ThemeManager.getInstance().addThemeChangeListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_theme_local, container, false);
    }

    @Override
    public void onDestroy() {
        ThemeManager.getInstance().addRemoveListener(this);
        // Releases the expandable manager and its wrapped adapters before super.onDestroy, then
        // clears ThemeManager's load listener.
        RecyclerViewExpandableItemManager eim = mRecyclerViewExpandableItemManager;
        if (eim != null) {
            eim.release();
        }
        if (mWrappedAdapter != null) {
            com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils.releaseAll(mWrappedAdapter);
        }
        super.onDestroy();
        ThemeManager.getInstance().clearLoadListener();
        mCircleProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onGroupCollapse(int groupPosition, boolean fromUser, Object payload) {
    }

    @Override
    public void onGroupExpand(int groupPosition, boolean fromUser, Object payload) {
        // Only expansions made by the user scroll the list, so groups restored as expanded do not
        // move it.
        if (fromUser) {
            adjustScrollPositionOnGroupExpanded(groupPosition);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // isLoaded() is true while the theme scan still runs (ThemeLoader.isScanning).
        if (ThemeManager.getInstance().isLoaded()) {
            mCircleProgressBar.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            mCircleProgressBar.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
        // A tryout started from onThemeApplied sets this flag, so the rate prompt is considered
        // once when the user comes back.
        if (mThemeItemClick) {
            mThemeItemClick = false;
            Activity activity = getActivity();
            RatePrompt.getInstance().maybeShowRate(activity, "rate_download_theme");
        }
        if (!isInit) {
            updateData();
        }
        isInit = false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mRecyclerViewExpandableItemManager != null) {
            // Saves which groups are expanded; initRecyclerView restores it under the same key
            // instead of using its default order.
            outState.putParcelable(SAVED_STATE_EXPANDABLE_ITEM_MANAGER, mRecyclerViewExpandableItemManager.getSavedState());
        }
    }

    @Override
    public void onThemeChange() {
        updateData();
    }

    @Override
    public void onThemeScanFinish() {
        // A finished scan triggers a silent fetch with no toast, so the list picks up the synced
        // themes.
        fetch(false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The views must be found before initRecyclerView, because it attaches the layout manager
        // and adapter to mRecyclerView.
        mCircleProgressBar = view.findViewById(R.id.progress_bar);
        mRecyclerView = view.findViewById(R.id.recycler_view);

        initRecyclerView(savedInstanceState);
        reportCount();
        // Registers this fragment with ThemeManager through setSaveListener; the fragment also
        // implements ScanListener, and onThemeScanFinish then starts fetch.
        ThemeManager.getInstance().setSaveListener(this);
    }

    @Override
    public void setEditing(boolean state) {
        editing = state;
        if (mAdapter != null) {
            mAdapter.setEditing(state);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Recorded before the superclass call; updateData reads it to decide whether the host menu
        // may be invalidated.
        mIsVisibleToUser = isVisibleToUser;
        super.setUserVisibleHint(isVisibleToUser);

    }
}
