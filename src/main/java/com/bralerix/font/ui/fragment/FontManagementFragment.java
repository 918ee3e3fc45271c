/*
 * Shows the user's fonts on a grid split into two expandable groups, and applies, persists or
 * resets the font the user picks. A FontLoadTask scans fonts on a background executor and reports
 * back through onScanFinish, which sorts the results into two lists and hands them to the adapter.
 * Clicks reach onItemClick, which checks IME setup and theme restrictions, stores the choice
 * through the modularization Font settings, and applies the Typeface through
 * com.bralerix.font.Font. onPause cancels a running scan and flags it so onResume can restart it
 * after reloading the stored selection. Only one scan runs at a time, because mScanFontTask stays
 * non-null until the scan finishes or is cancelled.
 */
package com.bralerix.font.ui.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.emoji.InputPreferences;

import service.ServiceLocator;

import service.ServiceType;

import com.h6ah4i.android.widget.advrecyclerview.animator.RefactoredDefaultItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;
import com.bralerix.font.FontInfo;
import com.bralerix.font.ui.adapter.FontManagementExpandableAdapter;
import com.bralerix.modularization.ZalleRio;
import com.bralerix.modularization.Font;
import com.bralerix.modularization.Theme;
import com.bralerix.ui.BaseFragment;
import com.bralerix.ui.KeyboardTryActivity;
import com.bralerix.ui.MyDownloadsActivity;
import com.bralerix.utils.ProgressUtils;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import theme.ThemeManager;

import custom.CustomTheme;

import java.util.ArrayList;
import java.util.List;

import app.common.SetupWizardManager;
import app.common.Analytics;

import app.event.ActivityTracker;

import org.greenrobot.eventbus.EventBus;

import app.font.FontLoadTask;

import app.event2.EventMessage;

import dialog.AppDialog;
import dialog.DialogButton;

/**
 * Acts as its own scan callback, group expand/collapse listener and font action listener, so all
 * adapter and task events come back into this fragment.
 */
public class FontManagementFragment extends BaseFragment implements
        Font.ScanCallback,
        RecyclerViewExpandableItemManager.OnGroupCollapseListener,
        RecyclerViewExpandableItemManager.OnGroupExpandListener,
        FontManagementExpandableAdapter.OnFontActionListener {

    /**
     * Bundle key used both when saving the expandable manager state in onSaveInstanceState and
     * when reading it back in onViewCreated; the two must match or the expanded groups are lost on
     * recreation.
     */
    private static final String SAVED_STATE_EXPANDABLE_ITEM_MANAGER = "RecyclerViewExpandableItemManager";

    /**
     * This adapter is the one the RecyclerView holds, and onDestroy releases it; the unwrapped
     * mAdapter below is the one that receives data and edit-state calls.
     */
    private RecyclerView.Adapter mWrappedAdapter;
    private RecyclerViewExpandableItemManager mRecyclerViewExpandableItemManager;

    private RecyclerView mRecyclerView;
    private FontManagementExpandableAdapter mAdapter;

    /**
     * The current selection is loaded from stored settings in onResume, replaced on click or
     * delete, and written back by saveSharedPreferences.
     */
    private String mUsingFontPackageName;
    private String mUsingFontName;

    private String mUsingFontPath;

    /**
     * Set only by setUserVisibleHint; onScanFinish refreshes the options menu only while this is
     * true.
     */
    private boolean isVisibleToUser;
    /**
     * Both lists are refilled in onScanFinish: entries with type 1 go here and every other type
     * goes to mFontDownloadList, and updateUI passes them to the adapter as (download, local).
     */
    private ArrayList<FontInfo> mFontLocalList = new ArrayList<>();
    private ArrayList<FontInfo> mFontDownloadList = new ArrayList<>();
    /**
     * Non-null only while a scan is in flight; cleared in onScanFinish and onPause so
     * initDefaultData can start a new one.
     */
    private FontLoadTask mScanFontTask;
    /**
     * Set when onPause cancels a running scan, so onResume knows to start it again.
     */
    private boolean mScanPending;
    private Typeface mSelectTypeface = Typeface.DEFAULT;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        final View itemView = inflater.inflate(R.layout.layout_local_recycler_view, container, false);

        mRecyclerView = itemView.findViewById(R.id.recycler_view);

        return itemView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), getResources().getInteger(R.integer
                .recycler_view_grid_layout_manager_sound_span_count));
        mRecyclerView.setLayoutManager(layoutManager);

        // NOTE: This is required to save/restore the expandable item states.
        Parcelable eimSavedState = null;
        if (savedInstanceState != null) {
            eimSavedState = savedInstanceState.getParcelable(SAVED_STATE_EXPANDABLE_ITEM_MANAGER);
        }
        if (eimSavedState == null) {
            // Groups 0 and 1 match the two names in the data array, so both start expanded. This
            // default is only used when no saved state was restored.
            // Saved state entries: group id in the upper 32 bits, expanded flag in bit 31.
            long[] EXPANDABLE_INIT_GROUP_POSITIONS = {0x80000000L, (1L << 32) | 0x80000000L};
            eimSavedState = new RecyclerViewExpandableItemManager.SavedState(EXPANDABLE_INIT_GROUP_POSITIONS);
        }


        // Setup expandable feature and RecyclerView
        String[] data = new String[]{
                getActivity().getResources().getString(R.string.group_name_down),
                getActivity().getResources().getString(R.string.group_name_pre_intalled)
        };
        // The manager must exist before the adapter, which is built with it, and before the span
        // lookup, which queries it on every layout pass.
        mRecyclerViewExpandableItemManager = new RecyclerViewExpandableItemManager(eimSavedState);
        mRecyclerViewExpandableItemManager.setOnGroupExpandListener(this);
        mRecyclerViewExpandableItemManager.setOnGroupCollapseListener(this);
        mAdapter = new FontManagementExpandableAdapter(data, mRecyclerViewExpandableItemManager);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // This converts the flat adapter position into a packed group/child value, from
                // which the child index is then unpacked.
                final long expandablePosition = mRecyclerViewExpandableItemManager.getExpandablePosition(position);
                final int childPosition = RecyclerViewExpandableItemManager.getPackedPositionChild(expandablePosition);
                // Group headers, whose child position comes back as -1, fill a whole row; every other
                // position takes one cell. With a span count of 3, that is 3 cells against 1.
                return childPosition == -1 ? layoutManager.getSpanCount() : 1;
            }
        });
        mAdapter.setOnActionClickListener(this);
        // The wrapper maps flat positions onto group and child items; the RecyclerView must get
        // this wrapped adapter, not mAdapter.
        mWrappedAdapter = mRecyclerViewExpandableItemManager.createWrappedAdapter(mAdapter);                            // wrap for expanding
        final SimpleItemAnimator animator = new RefactoredDefaultItemAnimator();

        // With change animations off, a notifyItemChanged redraws the cell in place instead of
        // cross-fading it.
        animator.setSupportsChangeAnimations(false);

        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mWrappedAdapter);  // requires *wrapped* adapter
        mRecyclerView.setItemAnimator(animator);
        mRecyclerView.setHasFixedSize(false);

        // Attached after the adapter is set, so the manager works against the wrapped adapter
        // already on the RecyclerView.
        mRecyclerViewExpandableItemManager.attachRecyclerView(mRecyclerView);

        // NOTE: need to call after adapter/LayoutManager setup
        initDefaultData();
    }

    /**
     * Scrolls so the newly expanded group's children come into view. The margins are scaled by
     * density (at density 2.0, 16 becomes 32 px), while childItemHeight is passed as a fixed 100.
     */
    private void adjustScrollPositionOnGroupExpanded(int groupPosition) {
        int childItemHeight = 100;
        int topMargin = (int) (getActivity().getResources().getDisplayMetrics().density * 16); // top-spacing: 16dp
        int bottomMargin = topMargin; // bottom-spacing: 16dp

        mRecyclerViewExpandableItemManager.scrollToGroup(groupPosition, childItemHeight, topMargin, bottomMargin);
    }

    @Override
    public void onGroupExpand(int groupPosition, boolean fromUser, Object payload) {
        // Only expansions made by the user scroll; expansions applied from saved state at startup
        // leave the scroll position alone.
        if (fromUser) {
            adjustScrollPositionOnGroupExpanded(groupPosition);
        }
    }

    @Override
    public void onGroupCollapse(int groupPosition, boolean fromUser, Object payload) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releasing the wrapped adapter chain before detaching it from the RecyclerView frees the
        // manager's wrapper resources; mRecyclerView is assumed set by onCreateView.
        if (mWrappedAdapter != null) {
            WrapperAdapterUtils.releaseAll(mWrappedAdapter);
        }

        mRecyclerView.setAdapter(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The stored selection is reloaded before any pending scan restarts, so the restarted
        // FontLoadTask receives the current package name and font name. The first scan, started
        // from onViewCreated, runs before onResume and therefore receives these fields still null.
        mUsingFontPackageName = Font.readFontSettingPackageName(null);
        mUsingFontName = Font.readFontSettingName(null);
        mUsingFontPath = Font.readFontSettingPath(null);
        if (mScanPending) {
            mScanPending = false;
            initDefaultData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // A running scan is cancelled here and flagged pending; a scan that had already finished
        // leaves mScanFontTask null and nothing is flagged.
        if (mScanFontTask != null) {
            mScanFontTask.cancel(true);
            mScanFontTask = null;
            mScanPending = true;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Guarded because state can be saved before onViewCreated has created the manager.
        if (mRecyclerViewExpandableItemManager != null) {
            outState.putParcelable(SAVED_STATE_EXPANDABLE_ITEM_MANAGER, mRecyclerViewExpandableItemManager.getSavedState());
        }
    }

    /**
     * Triggers a rescan when a package changes, but only while the host activity is alive; if a
     * scan is already running, initDefaultData starts nothing new.
     */
    public void OnAPKChanged(String packageName, String className) {
        if (getActivity() == null || getActivity().isFinishing() || isDetached()) {
            return;
        }
        initDefaultData();
    }

    @Override
    public void onScanStart() {

    }

    @Override
    public void onUpdateIndex(int index) {

    }

    @Override
    public void onScanFinish(List<FontInfo> finalFileList) {
        // Results arriving after the activity is gone or the fragment is detached are dropped,
        // leaving the progress indicator and mScanFontTask untouched.
        if (getActivity() == null || getActivity().isFinishing() || isDetached()) {
            return;
        }
        ProgressUtils.dismiss();
        // A null or empty result keeps the previous lists, and updateUI still runs, so the adapter
        // is given the old data again.
        if (finalFileList != null && !finalFileList.isEmpty()) {
            mFontLocalList.clear();
            mFontDownloadList.clear();
            for (FontInfo info : finalFileList) {
                if (info.type == 1) {
                    mFontLocalList.add(info);
                } else {
                    mFontDownloadList.add(info);
                }
            }
        }
        updateUI();
        // The host is cast to MyDownloadsActivity without a type check, so this path expects that
        // host.
        if (getActivity() != null && isVisibleToUser) {
            ((MyDownloadsActivity) getActivity()).invalidateOptionsMenu();
        }
        // Cleared last, so a rescan requested from any earlier step in this callback is not
        // started.
        mScanFontTask = null;
    }

    private void initDefaultData() {
        // Prevents concurrent scans; a call made while a scan is running is simply ignored.
        if (mScanFontTask == null) {
            mScanFontTask = new FontLoadTask(this, mUsingFontPackageName, mUsingFontName);
            // THREAD_POOL_EXECUTOR lets the scan run alongside other AsyncTasks instead of queuing
            // behind them on the default serial executor.
            mScanFontTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Synchronized on the fragment instance, so two calls cannot push lists into the adapter at
     * the same time.
     */
    private synchronized void updateUI() {
        mAdapter.initGroupList(mFontDownloadList, mFontLocalList);
    }

    @Override
    public void onItemClick(FontInfo info, int group, int position) {
        // If checkImeSetup returns true, the setup dialog is shown and nothing is applied.
        if (SetupWizardManager.getInstance().checkImeSetup(getContext())) {
            SetupWizardManager.getInstance().showSetupDialog(getContext());
            return;
        }

        // When the active theme carries its own font type, that type is cleared and a flag is
        // written, so the picked font takes effect instead.
        if (Theme.isSupport()) {
            if (Theme.getInstance().getThemeFontType() != null) {
                Font.writeFontSettingWithApkTheme(true);
                Theme.getInstance().setThemeFontType(null);
            }
        }

        // For a special theme, the current theme is cast to CustomTheme; a locked font stops the
        // click after showing the dialog.
        if (ThemeManager.getInstance().isSpecialType()) {
            CustomTheme customTheme = (CustomTheme) ThemeManager.getInstance().getCurrentTheme();
            if (customTheme.isFontLocked()) {
                showDialog(new AppDialog.Builder(getContext())
                        .content(R.string.msg_font_can_not_set_for_custom_theme)
                        .positiveText(R.string.action_modify_custom_theme)
                        .onPositive(new AppDialog.ButtonCallback() {
                            @Override
                            public void onClick(@NonNull AppDialog dialog, @NonNull DialogButton action) {
                                // The dialog's positive button opens MyDownloadsActivity on its
                                // "theme" page, but only when the host is still a
                                // MyDownloadsActivity.
                                MyDownloadsActivity activity = ((MyDownloadsActivity) getActivity());
                                if (getActivity() != null && getActivity() instanceof MyDownloadsActivity) {
                                    Intent intent = MyDownloadsActivity.newIntent(activity, "theme");
                                    startActivity(intent);
                                }
                            }
                        })
                        .negativeText(R.string.action_ok)
                        .negativeColor(getActivity().getResources().getColorStateList(R.color.accent_color))
                        .positiveColor(getActivity().getResources().getColorStateList(R.color.accent_color))
                        .onNegative(new AppDialog.ButtonCallback() {
                            @Override
                            public void onClick(@NonNull AppDialog dialog, @NonNull DialogButton action) {
                                dialog.dismiss();
                            }
                        })
                        .build());
                return;
            } else if (Theme.isSupport() && customTheme.getType() == 1) {
                if (customTheme.getFontInfo() != null && customTheme.getFontInfo().equals(info)) {
                    return;
                } else {
                    customTheme.setFontInfo(info);
                    Font.writeFontSettingWithCustomTheme(true);
                }
            }
        }

        mAdapter.notifyItemChanged(position);
        mUsingFontPackageName = info.packageName;
        mUsingFontName = info.fontName;
        mUsingFontPath = info.path;
        // The typeface is resolved before persisting so the same object is applied below.
        mSelectTypeface = info.getTypeface(getContext());

        // A non-empty ZalleRio style is overwritten with an empty one whenever a font is picked.
        if (ZalleRio.isSupport() && !TextUtils.isEmpty(ZalleRio.getInstance().getZalleRioStyle())) {
            ZalleRio.getInstance().writeZalleRioStyle(getContext(), "");
        }

        // The selection is persisted before the typeface is applied.
        saveSharedPreferences();
        InputPreferences inputPreferences = (InputPreferences) ServiceLocator.getService(ServiceType.SERVICE_SETTING);
        inputPreferences.setInputBlocked(true);
        // Position 0 outside the downloaded group is applied without changing the theme font.
        // Any other font uses setFontType.
        if (position != 0 || mAdapter.getRealGroupIndex(group) == 0) {
            com.bralerix.font.Font.setFontType(mSelectTypeface);
        } else {
            com.bralerix.font.Font.setFontTypeWithoutChangeThemeFont(mSelectTypeface);
        }
        // The analytics extras carry the font name under "n" and the in-group position as a string
        // under "i".
        ActivityTracker.TrackExtras fontApplyLocalTrackExtras =
                ActivityTracker.newExtras()
                        .put("n", info.fontName)
                        .put("i", String.valueOf(position));
        // Opens the try-out screen for the chosen font, passing the "font" page, the font name and
        // the position.
        getContext().startActivity(KeyboardTryActivity.Companion.newIntent(getContext(), "font", info.fontName, position, true));
        Analytics.getInstance().logEventWithFlags("font_local_font_apply", fontApplyLocalTrackExtras.getBundle(), 2);
    }

    /**
     * save user choice to SharedPreferences
     */
    private void saveSharedPreferences() {
        // Writes the three fields that onResume later reads back with the matching read methods.
        Font.writeFontSettingPackageName(mUsingFontPackageName);
        Font.writeFontSettingName(mUsingFontName);
        Font.writeFontSettingPath(mUsingFontPath);
    }

    public boolean isShowMenu() {
        // The menu shows only when the download list is non-empty; before onViewCreated, mAdapter
        // is null and this returns false.
        return mAdapter != null && mAdapter.getDownloadFontList() != null && mAdapter.getDownloadFontList().size() != 0;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            // Becoming visible posts REFRESH_MENU so the host rebuilds its menu, which can consult
            // isShowMenu.
            EventBus.getDefault().post(new EventMessage(EventMessage.EventType.REFRESH_MENU));
        }
    }

    @Override
    public void setEditing(boolean isEditing) {
        // Edit-mode changes made before the adapter exists are dropped; otherwise the whole grid
        // is rebound to show or hide edit controls.
        if (mAdapter != null) {
            mAdapter.setEditing(isEditing);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public String getSelectedFontPath() {
        // Returns null after actionDelete resets the selection.
        return mUsingFontPath;
    }

    /**
     * @param isSelected if true, reset to the default font
     */
    @Override
    public void actionDelete(boolean isSelected) {
        // When the deleted font was the selected one, stored settings and fields are both reset to
        // a null package and path and the name "Default", and Typeface.DEFAULT is applied without
        // changing the theme font.
        if (isSelected) {
            //reset default
            Font.writeFontSettingPackageName(null);
            Font.writeFontSettingName("Default");
            Font.writeFontSettingPath(null);
            com.bralerix.font.Font.setFontTypeWithoutChangeThemeFont(Typeface.DEFAULT);
            mUsingFontPackageName = null;
            mUsingFontName = "Default";
            mUsingFontPath = null;
            InputPreferences inputPreferences = (InputPreferences) ServiceLocator.getService(ServiceType.SERVICE_SETTING);
            inputPreferences.setInputBlocked(true);

        }
        // The host is told the font changed whether or not the deleted font was selected.
        if (getActivity() != null && getActivity() instanceof MyDownloadsActivity) {
            ((MyDownloadsActivity) getActivity()).setFontChange(true);
        }
    }
}
