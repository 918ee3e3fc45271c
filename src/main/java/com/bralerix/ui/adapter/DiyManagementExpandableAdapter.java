/*
 * Lists custom themes as one expandable group whose first child is a synthetic create entry marked
 * by keyboard mode 6, followed by the stored themes. initGroupList rebuilds the child list from
 * ThemeManager and registers the single group. updateUI reruns it, notifies the view and expands
 * the group again. Tapping a child opens theme creation, shows IME setup, or applies the theme and
 * logs an analytics event. ThemeClickListener handles the edit and delete buttons according to
 * keyboard mode and refreshes after a delete. Entry taps are ignored while mEditing is set.
 */
package com.bralerix.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.emoji.InputPreferences;

import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;
import com.bralerix.app.track.TrackSpec;
import com.bralerix.ui.adapter.holder.BaseLocalGroupHolder;
import com.bralerix.ui.adapter.holder.ThemeManagementItemHolder;
import app.image.Logger2;
import com.bralerix.widget.LocalThemeView;
import com.bralerix.widget.SingleThemeView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import theme.BaseTheme;
import theme.ThemeManager;

import custom.CustomTheme;

import keyboard.theme.pack.ThemePack;

import app.keyboard.layout.KeyboardTheme;

import app.event.ActivityTracker;

import app.diy.track.CreateThemeLauncher;

import app.common.Analytics;
import app.common.SetupWizardManager;

import app.graphics.AppVersionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class DiyManagementExpandableAdapter extends BaseExpandableItemAdapter<BaseLocalGroupHolder, AbstractExpandableItemViewHolder> {

    /**
     * Used only to expand the group after each rebuild.
     */
    private final RecyclerViewExpandableItemManager mRecyclerViewExpandableItemManager;
    /**
     * Flat child list; after initGroupList index 0 always holds the create entry.
     */
    ArrayList<CustomTheme> mCustomThemes = new ArrayList<>();
    private boolean mEditing;
    private OnActionClickListener mOnActionClickListener;

    public DiyManagementExpandableAdapter(String[] group, RecyclerViewExpandableItemManager expandableItemManager) {
        super(group);
        mRecyclerViewExpandableItemManager = expandableItemManager;
        // Stable ids come from getGroupId and getChildId in the base class.
        setHasStableIds(true);
        // Fills the data before the first layout so the counts are ready.
        initGroupList();
    }

    private void expandAll () {
        for (int i = 0; i < realGroupIndexList.size(); i++) {
            // Expands positions 0 up to size minus 1, which here is only group 0.
            mRecyclerViewExpandableItemManager.expandGroup(i);
        }
    }

    private void initGroupList() {
        realGroupIndexList.clear();
        mCustomThemes.clear();
        List<CustomTheme> customThemes = ThemeManager.getInstance().getCustomThemes();
        {
            //add create item (keyboard mode 6)
            CustomTheme t = new CustomTheme();
            // Mode 6 marks this entry as "create"; onItemEntryClick and ThemeClickListener both
            // test for it.
            t.setKeyboardMode(6);
            ArrayList<CustomTheme> tmp = new ArrayList<>();
            mCustomThemes.add(t);
            // With more than one stored theme, mode-6 entries are dropped and the rest reversed,
            // so [A, B, C] becomes [create, C, B, A]. With zero or one, themes are appended as
            // they come, with no filtering and no reversal.
            if (customThemes.size() > 1) {
                for (ListIterator<CustomTheme> iterator = customThemes.listIterator(); iterator.hasNext(); ) {
                    CustomTheme theme = iterator.next();
                    if (6 == theme.getKeyboardMode()) {
                        // Removal goes through the iterator, so it changes the list that
                        // ThemeManager returned.
                        iterator.remove();
                        continue;
                    }
                    // Inserting each theme at the front reverses the stored order.
                    tmp.add(0, theme);
                }
                mCustomThemes.addAll(tmp);
            }
            else {
                mCustomThemes.addAll(customThemes);
            }
        }
        // Always true because the create entry was just added, so there is exactly one group with
        // real index 0.
        if (mCustomThemes.size() > 0) {
            realGroupIndexList.add(0);
        }
    }

    @Override
    public int getChildCount(int groupPosition) {
        // Every group reports the whole list, so childPosition indexes mCustomThemes directly.
        return mCustomThemes.size();
    }

    public void setEditing(boolean editing) {
        // Takes effect only on the next bind; this setter does not notify the adapter.
        mEditing = editing;
    }

    public void setOnActionClickListener(OnActionClickListener listener) {
        mOnActionClickListener = listener;
    }

    /**
     * Reloads the themes, refreshes the list and expands all groups again.
     */
    public synchronized void updateUI() {
        // Order matters: the data is rebuilt before notifying, and groups are expanded only after
        // the new counts are visible.
        initGroupList();
        notifyDataSetChanged();
        expandAll();
    }

    @Override
    public void onBindChildViewHolder(AbstractExpandableItemViewHolder holder, int groupPosition, int childPosition, int viewType) {
        ThemeManagementItemHolder itemHolder = (ThemeManagementItemHolder) holder;
        BaseTheme theme = mCustomThemes.get(childPosition);
        if (theme == null) {
            return;
        }
        // The holder receives the position and the editing flag so it can draw delete and edit
        // controls.
        itemHolder.buildUi(theme, mEditing, childPosition);
        // A fresh listener is made on each bind, capturing this theme and position.
        itemHolder.item.setOnActionClickListener(new ThemeClickListener(theme, childPosition));
        itemHolder.setOnItemEntryClickListener(new ThemeManagementItemHolder.OnItemEntryClickListener() {
            @Override
            public void onItemEntryClick(LocalThemeView item, BaseTheme theme) {
                // While editing, taps on the entry do nothing; only the action buttons respond.
                if (mEditing || theme == null) {
                    return;
                }
                // mode 6 is the create-theme entry
                if (6 == theme.getKeyboardMode()) {
                    Context context = item.getContext();
                    Intent intent = CreateThemeLauncher.createIntent(context, new TrackSpec());
                    context.startActivity(intent);
                    return;
                }
                // If checkImeSetup returns true, the setup dialog is shown and the theme is not
                // applied.
                if(SetupWizardManager.getInstance().checkImeSetup(item.getContext())) {
                    SetupWizardManager.getInstance().showSetupDialog(item.getContext());
                    return;
                }
                // Mode 3 is logged as customized and all other modes as local, giving the event
                // theme_local_customized_apply or theme_local_local_apply.
                String act = "local_apply";
                if (theme.getKeyboardMode() == 3) {
                    act = "customized_apply";
                }
                ThemeManager.getInstance().applyTheme(theme,false);
                // Rebinds every row so the display reflects the newly applied theme.
                notifyDataSetChanged();
                // Extras carry the first group name and the tapped position; group must have at
                // least one element.
                ActivityTracker.TrackExtras trackExtras = new ActivityTracker.TrackExtras()
                        .put("n", group[0])
                        .put("i", String.valueOf(childPosition));
                if (mOnActionClickListener != null) {
                    mOnActionClickListener.onActionClick(DiyManagementExpandableAdapter.this, item,group[0], childPosition);
                }
                // For non-custom themes the extras also record the ordering parity and the current
                // theme id, or the string "null" when no theme is current.
                if (theme.getKeyboardMode() != 3) {
                    trackExtras.put("theme_order_type",
                            String.valueOf(InputPreferences.getLastDigitParity()));
                    if (ThemeManager.getInstance().getCurrentTheme() != null) {
                        trackExtras.put("current_theme", ThemeManager.getInstance().getCurrentTheme().getThemeId());
                    }
                    else {
                        trackExtras.put("current_theme", "null");
                    }
                }
                Analytics.getInstance().logEventWithFlags("theme_local_" + act,
                        trackExtras.getBundle(), 2);
            }
        });
    }

    @Override
    public AbstractExpandableItemViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.theme_local_lits_child_item, parent, false);
        return new ThemeManagementItemHolder(v);
    }

    public interface OnActionClickListener {
        /**
         * section is always group[0] when called from this adapter.
         */
        void onActionClick(DiyManagementExpandableAdapter adapter, View view, String section, int position);
    }

    /**
     * Handles the edit and delete buttons of one row; the create entry and null themes are
     * ignored.
     */
    class ThemeClickListener implements SingleThemeView.OnActionClickListener {
        private BaseTheme theme;
        private int position;

        public ThemeClickListener(BaseTheme theme, int position) {
            this.theme = theme;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            if (theme == null || 6 == theme.getKeyboardMode()) {
                return;
            }
            Context context = view.getContext();
            switch (view.getId()) {
                case R.id.edit_button_action:
                    // Only custom themes (mode 3) can be edited; the creation screen opens with
                    // FLAG_ACTIVITY_CLEAR_TOP.
                    if (theme.getKeyboardMode() == 3) {
                        Intent intent = CreateThemeLauncher.createIntent(context, new TrackSpec());
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(intent);
                    }
                    break;
                case R.id.delete_button_action:
                    // Mode 1 does nothing. Mode 2 asks the system to uninstall the theme's
                    // package, and the list is not refreshed here.
                    if (theme.getKeyboardMode() == 1 || theme.getKeyboardMode() == 2) {
                        if (theme.getKeyboardMode() == 2) {
                            AppVersionUtils.uninstallPackage(view.getContext(), ((KeyboardTheme) theme).getPackageName());
                        }
                    }
                    else if (theme.getKeyboardMode() == 3) {
                        // A NullPointerException from removal is printed, and the list is rebuilt
                        // in finally whether or not removal succeeded.
                        try {
                            ThemeManager.getInstance().removeCustomTheme((CustomTheme) theme);
                        }catch (NullPointerException e) {
                            e.printStackTrace();
                        }finally {
                            updateUI();
                        }
                    }
                    else if(theme.getKeyboardMode() == 5) {
                        try {
                            // Any failure, including a failed cast, is logged, and the list is
                            // still rebuilt in finally.
                            ThemePack pack = (ThemePack) theme;
                            ThemeManager.getInstance().removeInstalledTheme(pack);
                        }catch (Exception e) {
                            Logger2.logThrowable(e);
                        }finally {
                            updateUI();
                        }
                    }
                    break;
            }
        }
    }
}
