/*
 * Builds the local theme management list as an expandable RecyclerView: a fixed header group at
 * position 0, followed only by the theme groups that currently have entries. initGroupList fills
 * the backing lists from ThemeManager and from the synced entries given through setCollectTheme.
 * It also records in realGroupIndexList which logical group each visible group position shows, and
 * getChildCount, getTheme and the bind methods all translate positions through getRealGroupIndex.
 * Tapping a child applies, previews or opens the theme, while ThemeActionListener handles the edit
 * and delete buttons. After setCollectTheme or any deletion, update must run so the group map, the
 * list and the expansion state are rebuilt together.
 */
package com.bralerix.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.common.Analytics;
import app.common.SetupWizardManager;
import app.diy.track.CreateThemeLauncher;
import app.emoji.InputPreferences;
import app.event.ActivityTracker;
import app.graphics.AppVersionUtils;
import app.graphics.DensityUtils;
import app.keyboard.layout.KeyboardTheme;
import app.theme2.InnerKeyboardTheme;
import com.android.inputmethod.latin.setup.SetupKeyboardActivity;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;
import com.kika.kikaguide.moduleBussiness.theme.model.Theme;
import com.bralerix.app.track.TrackSpec;
import com.bralerix.themetry.ui.TryoutKeyboardActivity;
import com.bralerix.ui.ThemeContentActivity;
import com.bralerix.ui.adapter.holder.BaseLocalGroupHolder;
import com.bralerix.ui.adapter.holder.ThemeManagementItemHolder;
import app.image.Logger2;
import com.bralerix.utils.RtlUtils;
import com.bralerix.widget.LocalThemeView;
import com.bralerix.widget.SingleThemeView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import debug.DebugConfig;

import custom.CustomTheme;


import keyboard.theme.pack.ThemePack;

import theme.BaseTheme;
import theme.EmptyTheme;
import theme.ThemeManager;

import preload.PreloadManager;

import user.online.UserOnlineManager;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class ThemeManagementExpandableAdapter extends BaseExpandableItemAdapter<BaseLocalGroupHolder, AbstractExpandableItemViewHolder> {

    /**
     * Source label passed to the activities started from this list and to the tryout bundle under
     * key_source.
     */
    public static final String EXTRA_SOURCE = "MyDownloads";

    /**
     * View type returned for the header group at flat position 0; onCheckCanExpandOrCollapseGroup
     * and the group bind methods test against it.
     */
    private int SYNC = 1;
    /**
     * Labels indexed by logical group index 0 to 4, used as the n value in analytics and as the
     * group passed to onThemeApplied. Index 0 is the header, so it has no label, and
     * getRealGroupIndex clamps to this length so lookups stay in range.
     */
    private final String[] GROUP_NAME = {"", "Synced", "Custom", "downloaded", "Pre-installed"};

    /**
     * Backing lists, one per logical group except group 3, which shows the APK themes first and
     * then the pack themes. initGroupList clears and refills all of them except mCollectThemes.
     */
    private List<KeyboardTheme> mApkThemes = new ArrayList<>();
    private List<InnerKeyboardTheme> mInnerThemes = new ArrayList<>();
    private List<ThemePack> mPackThemes = new ArrayList<>();
    /**
     * Synced entries converted by setCollectTheme. initGroupList only prunes this list, so it
     * keeps its contents across update calls until setCollectTheme replaces them or a delete
     * removes an entry.
     */
    private List<EmptyTheme> mCollectThemes = new ArrayList<>();
    ArrayList<CustomTheme> mCustomThemes = new ArrayList<>();

    private RecyclerViewExpandableItemManager mRecyclerViewExpandableItemManager;
    private OnItemClickListener mOnItemClickListener;

    /**
     * While true, child taps do nothing, and buildUi receives the flag for every bound item.
     */
    private boolean mEditing = false;

    /**
     * group supplies the header texts, indexed by logical group index. initGroupList runs last so
     * the lists and group map are filled before the adapter is first asked for counts.
     */
    public ThemeManagementExpandableAdapter(String[] group, RecyclerViewExpandableItemManager mgr) {
        super(group);
        PreloadManager.getInstance().preload();
        mRecyclerViewExpandableItemManager = mgr;
        setHasStableIds(true);
        initGroupList();
    }

    /**
     * Returns the live list rather than a new one, so changes made by the caller show up at the
     * next bind or update.
     */
    public List<EmptyTheme> getCollectThemes() {
        if (mCollectThemes == null) {
            mCollectThemes = new ArrayList<>();
        }
        return mCollectThemes;
    }

    /**
     * Expands every visible group position, including the header, whose child count is 0. This
     * must run after notifyDataSetChanged so the manager already knows the new group count.
     */
    private void expandAll() {
        for (int i = 0; i < realGroupIndexList.size(); i++) {
            mRecyclerViewExpandableItemManager.expandGroup(i);
        }
    }

    /**
     * Rebuilds the position-to-group map in the order 0, 1, 2, 3, 4, skipping groups with nothing
     * to show. For example, online with no synced entries, two custom themes, no APK or pack
     * themes and some built-in themes gives [0, 2, 4].
     */
    private void initGroupList() {
        realGroupIndexList.clear();
        mApkThemes.clear();
        mInnerThemes.clear();
        mPackThemes.clear();
        mCustomThemes.clear();
        // APK and pack themes are loaded only when their debug switches are on; getChildCount and
        // getTheme check the same switches, so counts and lookups agree.
        if (DebugConfig.apkThemeEnabled) {
            mApkThemes.addAll(ThemeManager.getInstance().getLocalThemes());
        }
        if (DebugConfig.packThemeEnabled) {
            mPackThemes.addAll(ThemeManager.getInstance().getInstalledThemes());
        }
        boolean isOnline = UserOnlineManager.getInstance().isOnline();
        // 顶上那个adapter
        realGroupIndexList.add(0);
        // Synced entries are shown only while online. Offline, the group is left out of the map
        // but mCollectThemes is not emptied.
        if (isOnline) {
            if (mCollectThemes != null && !mCollectThemes.isEmpty()) {
                // Drops any synced entry whose author, which setCollectTheme fills from the
                // package name, matches an installed APK or pack theme, so a theme already listed
                // under group 3 is not shown twice. The labeled continue moves on to the next
                // entry right after a removal, and entries with an empty author are kept.
                collectLoop:
                for (ListIterator<EmptyTheme> it = mCollectThemes.listIterator(); it.hasNext(); ) {
                    EmptyTheme next = it.next();
                    String authorName = next.getAuthor();
                    if (!TextUtils.isEmpty(authorName)) {
                        for (KeyboardTheme theme : mApkThemes) {
                            if (authorName.equals(theme.getPackageName())) {
                                it.remove();
                                continue collectLoop;
                            }
                        }
                        for (ThemePack theme : mPackThemes) {
                            if (authorName.equals(theme.getPackageName())) {
                                it.remove();
                                continue collectLoop;
                            }
                        }
                    }
                }
                // The group is added only if some entry survived the pruning.
                if (!mCollectThemes.isEmpty()) {
                    realGroupIndexList.add(1);
                }
            }
        }

        List<CustomTheme> customThemes = ThemeManager.getInstance().getCustomThemes();
        // With more than one custom theme, the first entry in mode 6 is removed from the list
        // returned by getCustomThemes. When it is the only custom theme it is kept, so the group
        // still appears with that single entry.
        if (customThemes.size() > 1) {
            for (ListIterator<CustomTheme> it = customThemes.listIterator(); it.hasNext(); ) {
                CustomTheme theme = it.next();
                if (6 == theme.getKeyboardMode()) {
                    it.remove();
                    break;
                }
            }
        }
        mCustomThemes.addAll(customThemes);
        if (mCustomThemes.size() > 0) {
            realGroupIndexList.add(2);
        }

        // The group 3 count sums only the enabled sources, matching case 3 of getChildCount.
        int sum = 0;
        if (DebugConfig.apkThemeEnabled) {
            sum += mApkThemes.size();
        }
        if (DebugConfig.packThemeEnabled) {
            sum += mPackThemes.size();
        }
        if (sum > 0) {
            realGroupIndexList.add(3);
        }

        // Built-in themes are added regardless of the debug switches and form the last group when
        // present.
        List<InnerKeyboardTheme> innerThemes = ThemeManager.getInstance().getSystemThemes();
        mInnerThemes.addAll(innerThemes);
        if (mInnerThemes.size() > 0) {
            realGroupIndexList.add(4);
        }
    }

    @Override
    public int getChildCount(int groupPosition) {
        // The header group at position 0 never has children. Other positions return the size of
        // the list behind their logical group; for example, 2 APK themes and 3 packs give 5
        // children for group 3 when both switches are on.
        if (groupPosition == 0) {
            return 0;
        }
        switch (getRealGroupIndex(groupPosition)) {
            case 1:
                return mCollectThemes.size();
            case 2:
                return mCustomThemes.size();
            case 3:
                int n = 0;
                if (DebugConfig.apkThemeEnabled) {
                    n += mApkThemes.size();
                }
                if (DebugConfig.packThemeEnabled) {
                    n += mPackThemes.size();
                }
                return n;
            case 4:
                return mInnerThemes.size();
        }
        return 0;
    }

    @Override
    public int getChildItemViewType(int groupPosition, int childPosition) {
        // Children of the header would be type 0, and children of every other group are type 1.
        // onCreateChildViewHolder ignores the type and inflates the same layout either way.
        if (getRealGroupIndex(groupPosition) == 0) {
            return 0;
        }
        return 1;
    }

    @Override
    public int getRealGroupIndex(int flatPosition) {
        // Maps a visible group position to a logical group index. Values are clamped into 0 to 4,
        // and positions beyond the map give 0. For example, with the map [0, 2, 4], position 1
        // gives 2, position 2 gives 4 and position 3 gives 0.
        if (flatPosition < realGroupIndexList.size()) {
            int index = realGroupIndexList.get(flatPosition);
            if (index >= GROUP_NAME.length) {
                index = GROUP_NAME.length - 1;
            }
            return index >= 0 ? index : 0;
        }
        return 0;
    }

    @Override
    public int getGroupItemViewType(int flatPosition) {
        // Only position 0 is the header; whatever group it maps to, it is styled as the header and
        // blocked from toggling.
        if (flatPosition == 0) {
            return SYNC;
        }
        return 0;
    }

    /**
     * Binds one theme row and wires its tap and action handlers. The tap listener keeps the group
     * and child positions from bind time for its analytics and callback.
     */
    @Override
    public void onBindChildViewHolder(AbstractExpandableItemViewHolder holder, int groupPosition, int childPosition, int viewType) {
        ThemeManagementItemHolder itemHolder = (ThemeManagementItemHolder) holder;
        final BaseTheme theme = getTheme(childPosition, groupPosition);
        // getTheme gives null for a header position and when the synced list is shorter than the
        // position; nothing is bound then.
        if (theme == null) {
            return;
        }

        // The hint image is reset to 0 in every other case because holders are reused; without
        // that reset, a recycled row would keep the slice of an active mode 7 entry. The RTL check
        // picks the mirrored drawable.
        if (7 == theme.getKeyboardMode() && theme instanceof EmptyTheme) {
            if (((EmptyTheme) theme).isActive()) {
                if (RtlUtils.isRtlLayout(itemHolder.item.getContext())) {
                    itemHolder.item.setPreviewHintImageRes(R.drawable.ic_vip_theme_slice_rtl);
                } else {
                    itemHolder.item.setPreviewHintImageRes(R.drawable.ic_vip_theme_slice);
                }
            } else {
                itemHolder.item.setPreviewHintImageRes(0);
            }
        } else {
            itemHolder.item.setPreviewHintImageRes(0);
        }

        itemHolder.buildUi(theme, mEditing, childPosition);
        itemHolder.item.setOnActionClickListener(new ThemeActionListener(theme, childPosition));
        itemHolder.setOnItemEntryClickListener(new ThemeManagementItemHolder.OnItemEntryClickListener() {
            @Override
            public void onItemEntryClick(LocalThemeView view, final BaseTheme theme) {
                // Taps are ignored while editing. The remaining checks run in a fixed order: a
                // mode 6 entry opens the theme creator, an incomplete keyboard setup sends any
                // other theme to a preview, a mode 7 synced entry opens its detail page, and only
                // the rest are applied here.
                if (mEditing || theme == null) {
                    return;
                }
                Context context = view.getContext();
                if (6 == theme.getKeyboardMode()) {
                    Intent intent = CreateThemeLauncher.createIntent(context, new TrackSpec());
                    context.startActivity(intent);
                    return;
                }
                if (SetupWizardManager.isImeSetupIncomplete(view.getContext())) {
                    tryoutKeyboardTheme(view.getContext(), theme);
                    return;
                }
                String from = "local_apply";
                // Synced entries are opened with their name, author and active flag instead of
                // being applied. CLEAR_TOP clears any activities above an existing detail page in
                // the task.
                if (7 == theme.getKeyboardMode() && theme instanceof EmptyTheme) {
                    EmptyTheme vip = (EmptyTheme) theme;
                    Intent intent = ThemeContentActivity.Companion.newIntent(
                            view.getContext(),
                            EXTRA_SOURCE,
                            false,
                            vip.getName(),
                            vip.getAuthor(),
                            vip.isActive());
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    view.getContext().startActivity(intent);
                    return;
                } else if (theme.getKeyboardMode() == 3) {
                    from = "customized_apply";
                }

                // Notifying right after the apply rebinds all rows.
                ThemeManager.getInstance().applyTheme(theme, false);
                notifyDataSetChanged();

                // The group label comes from GROUP_NAME via the bind-time group position; for
                // example, position 1 in the map [0, 2, 4] gives "Custom".
                ActivityTracker.TrackExtras extras = new ActivityTracker.TrackExtras()
                        .put("n", GROUP_NAME[getRealGroupIndex(groupPosition)])
                        .put("i", String.valueOf(childPosition));
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onThemeApplied(ThemeManagementExpandableAdapter.this,
                            view, GROUP_NAME[getRealGroupIndex(groupPosition)], childPosition, theme);
                }
                // For non-custom themes, the first event also carries the order parity and the
                // current theme id, read after applyTheme, or "null" when there is none.
                if (theme.getKeyboardMode() != 3) {
                    extras.put("theme_order_type", String.valueOf(InputPreferences.getLastDigitParity()));

                    if (ThemeManager.getInstance().getCurrentTheme() != null) {
                        extras.put("current_theme", ThemeManager.getInstance().getCurrentTheme().getThemeId());
                    } else {
                        extras.put("current_theme", "null");
                    }
                }
                Analytics.getInstance().logEventWithFlags("theme_local_" + from, extras.getBundle(), 2);
                // The same extras object is cleared and reused for the second event. That event
                // carries only the panel and, when non-empty, the theme id as package_name.
                extras.clear();
                extras.put("panel", from);
                String packageName = theme.getThemeId();
                if (!TextUtils.isEmpty(packageName)) {
                    extras.put("package_name", packageName);
                }
                Analytics.getInstance().logEventWithFlags("theme_apply", extras.getBundle(), 2);
            }
        });

    }

    /**
     * ThemePack and KeyboardTheme instances go straight to the tryout keyboard screen. Others go
     * to the keyboard setup screen with a bundle whose key_tryout_type is 1, 3 or 7 for built-in,
     * custom and synced themes, and 0 for any other type.
     */
    private void tryoutKeyboardTheme(Context context, BaseTheme theme) {
        if (theme instanceof ThemePack || theme instanceof KeyboardTheme) {
            startTryoutKeyboardActivity(context, theme);
        } else {
            int type = 0;
            if (theme instanceof InnerKeyboardTheme) {
                type = 1;
            } else if (theme instanceof CustomTheme) {
                type = 3;
            } else if (theme instanceof EmptyTheme) {
                type = 7;
            }
            Bundle bundle = new Bundle();
            bundle.putString("key_source", ThemeManagementExpandableAdapter.EXTRA_SOURCE);
            bundle.putInt("key_tryout_type", type);
            // For a synced entry, the bundle carries its name, its active flag and its author as
            // the package name; other themes send their theme id.
            if (type == 7) {
                EmptyTheme emptyTheme = (EmptyTheme) theme;
                bundle.putString("extra_theme_key", emptyTheme.getName());
                bundle.putBoolean("extra_theme_is_vip", emptyTheme.isActive());
                bundle.putString("key_package_name", emptyTheme.getAuthor());
            } else {
                bundle.putString("key_package_name", theme.getThemeId());
            }
            // The theme bundle travels as the extra_theme_bundle extra, separate from the empty
            // bundle given to newIntent.
            Intent intent = SetupKeyboardActivity.newIntent(context, new Bundle(), null);
            intent.putExtra("extra_theme_bundle", bundle);
            context.startActivity(intent);
        }

    }

    private void startTryoutKeyboardActivity(Context context, BaseTheme theme) {
        context.startActivity(TryoutKeyboardActivity.newKeyboardThemeIntent(context, EXTRA_SOURCE, theme));
    }

    @Override
    public AbstractExpandableItemViewHolder onCreateChildViewHolder(ViewGroup viewGroup, int viewType) {
        View view;
        // Every view type uses the same layout, so every child holder is a
        // ThemeManagementItemHolder, as the cast in onBindChildViewHolder expects.
        view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.theme_local_lits_child_item, viewGroup, false);
        return new ThemeManagementItemHolder(view);
    }

    @Override
    public boolean onCheckCanExpandOrCollapseGroup(BaseLocalGroupHolder holder, int groupPosition, int x, int y, boolean expand) {
        // The header never toggles. Other groups toggle only when their item view is enabled and
        // clickable, and the payload bind sets it clickable each time.
        if (getGroupItemViewType(groupPosition) == SYNC) {
            return false;
        }
        return (holder.itemView.isEnabled() && holder.itemView.isClickable());
    }

    @Override
    public void onBindGroupViewHolder(BaseLocalGroupHolder holder, int groupPosition, int viewType) {
        // Each branch sets every styled property because group holders are reused between the
        // header and ordinary groups. The changed margins take effect only through setLayoutParams
        // at the end.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.mContainer.getLayoutParams();
        int margin;
        if (viewType == SYNC) {
            params.setMargins(0, 0, 0, 0);

            boolean isOnline = UserOnlineManager.getInstance().isOnline();
            // Online, the header shows the sync icon, and the whole row calls onSyncClick.
            if (isOnline) {
                holder.mIvSync.setVisibility(View.VISIBLE);
                holder.mTvSync.setVisibility(View.GONE);
                holder.mViewDivider.setVisibility(View.GONE);
                holder.mGroupName.setTextColor(holder.mGroupName.getResources().getColor(R.color.theme_sync_text_color));
                holder.mGroupName.setTextSize(10);
                holder.mContainer.setBackgroundColor(holder.mContainer.getResources().getColor(R.color.theme_sync_bkg_color));
                holder.mGroupName.setText(holder.mGroupName.getContext().getString(R.string.account_sync_themes));
                holder.mLlContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onSyncClick();
                        }
                    }
                });
            } else {
                // Offline, the header is pushed down 5 dp and shows a sync button that calls
                // onSyncClick. The row click is cleared so only the button reacts.
                margin = DensityUtils.dp2px(holder.mContainer.getContext(), 5);
                params.setMargins(0, margin, 0, 0);
                holder.mIvSync.setVisibility(View.GONE);
                holder.mTvSync.setVisibility(View.VISIBLE);
                holder.mGroupName.setText(holder.mGroupName.getContext().getString(R.string.account_sync_des));
                holder.mTvSync.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onSyncClick();
                        }
                    }
                });
                holder.mGroupName.setTextColor(holder.mGroupName.getResources().getColor(R.color.accent_color));
                holder.mViewDivider.setVisibility(View.VISIBLE);
                holder.mContainer.setBackgroundColor(Color.TRANSPARENT);
                holder.mLlContainer.setOnClickListener(null);
                holder.mGroupName.setTextSize(13);
            }
            holder.mIndicator.setVisibility(View.GONE);
        } else {
            // Ordinary groups undo all header styling and show the expand indicator, then hand
            // over to the base class.
            params.setMargins(0, 0, 0, 0);
            holder.mIvSync.setVisibility(View.GONE);
            holder.mTvSync.setVisibility(View.GONE);
            holder.mViewDivider.setVisibility(View.GONE);
            holder.mIndicator.setVisibility(View.VISIBLE);
            holder.mContainer.setBackgroundColor(Color.TRANSPARENT);
            holder.mGroupName.setTextColor(holder.mGroupName.getResources().getColor(R.color.accent_color));
            holder.mLlContainer.setOnClickListener(null);
            holder.mGroupName.setTextSize(13);
            super.onBindGroupViewHolder(holder, groupPosition, viewType);
        }
        holder.mContainer.setLayoutParams(params);
    }

    @Override
    public void onBindGroupViewHolder(BaseLocalGroupHolder holder, int groupPosition, int viewType, List<Object> payloads) {
        // The header text comes from the group array via the logical index. The header position is
        // skipped because the other bind method sets its text, and the length check keeps a
        // shorter array from being read out of range.
        final int realGroupIndex = getRealGroupIndex(groupPosition);
        int type = getGroupItemViewType(groupPosition);
        if (null != group && realGroupIndex < group.length && type != SYNC) {
            holder.mGroupName.setText(group[realGroupIndex]);
        }

        holder.itemView.setClickable(true);

        // 0x80000000: state updated, 8: expanded state changed, 4: expanded
        final int expandState = holder.getExpandStateFlags();
        // The indicator is updated only when the manager marks the state as updated. The animate
        // flag is set only when the expanded state actually changed, so plain rebinds snap to the
        // state without animation.
        if ((expandState & 0x80000000) != 0) {
            boolean animate = (expandState & 8) != 0;
            boolean expanded = (expandState & 4) != 0;
            holder.mIndicator.setExpandedState(expanded, animate);
        }
    }

    /**
     * Does not notify by itself, so visible rows keep their old state until they are rebound.
     */
    public void setEditing(boolean isEditing) {
        mEditing = isEditing;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Converts server themes into mode 7 EmptyTheme entries: key becomes the name, pkg_name the
     * author, vip the active flag 1 or 0, and preview the version. A null list empties the synced
     * entries, and the list shows the change only after update.
     */
    public void setCollectTheme(List<Theme> themes) {
        if (mCollectThemes == null) {
            mCollectThemes = new ArrayList<>();
        }
        mCollectThemes.clear();
        if (themes != null) {
            for (Theme theme : themes) {
                EmptyTheme t = new EmptyTheme();
                t.setKeyboardMode(7);
                t.setName(theme.key);
                t.setAuthor(theme.pkg_name);
                t.setActive(theme.vip ? 1 : 0);
                t.setVersion(theme.preview);
                mCollectThemes.add(t);
            }
        }
    }

    /**
     * The order matters: the map and lists are rebuilt before notifying, and expansion follows the
     * notify so the manager sees the new groups.
     */
    public void update() {
        initGroupList();
        notifyDataSetChanged();
        expandAll();
    }

    /**
     * Resolves a child within its logical group. Group 3 is the APK list followed by the pack
     * list: with 2 APK and 3 pack themes, child 3 gives 3 − 2 = 1, the second pack theme. With APK
     * themes switched off, the position indexes the pack list directly.
     */
    private BaseTheme getTheme(int position, int groupPosition) {
        int index = position;
        BaseTheme theme = null;
        switch (getRealGroupIndex(groupPosition)) {
            case 1:
                if (mCollectThemes != null && index < mCollectThemes.size()) {
                    theme = mCollectThemes.get(index);
                }
                break;
            case 2:
                theme = mCustomThemes.get(index);
                break;
            case 3:
                if (DebugConfig.apkThemeEnabled) {
                    if (index < mApkThemes.size()) {
                        theme = mApkThemes.get(index);
                    } else {
                        index -= mApkThemes.size();
                    }
                }
                if (null == theme && DebugConfig.packThemeEnabled) {
                    theme = mPackThemes.get(index);
                }
                break;
            case 4:
                theme = mInnerThemes.get(index);
                break;
        }
        return theme;
    }

    /**
     * Callbacks for the host: onThemeApplied fires after a tap applied a theme, with the group
     * label and child position, and onSyncClick fires from the header in both its online and
     * offline layouts.
     */
    public interface OnItemClickListener {
        void onThemeApplied(ThemeManagementExpandableAdapter adapter, View itemView, String group, int position, BaseTheme theme);

        void onSyncClick();
    }

    /**
     * Handles the edit and delete buttons of one row, holding the theme and child position from
     * bind time.
     */
    class ThemeActionListener implements SingleThemeView.OnActionClickListener {
        private BaseTheme theme;
        private int position;

        public ThemeActionListener(BaseTheme theme, int position) {
            this.theme = theme;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            if (theme != null) {
                Context context = view.getContext();
                int id = view.getId();
                // Edit reacts only to mode 3 themes, opening the theme creator with CLEAR_TOP.
                if (id == R.id.edit_button_action) {
                    if (theme.getKeyboardMode() == 3) {
                        Intent intent = CreateThemeLauncher.createIntent(context, new TrackSpec());
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(intent);
                    }
                } else if (id == R.id.delete_button_action) {
                    // Deletion branches on keyboard mode and casts to the class that goes with it:
                    // mode 2 to KeyboardTheme to uninstall its package, mode 3 to CustomTheme, and
                    // mode 5 to ThemePack. Modes 3 and 5 call update in finally, so the list
                    // refreshes even when the removal throws.
                    int kbMode = theme.getKeyboardMode();
                    switch (kbMode) {
                        case 1:
                        case 2:
                            if (theme.getKeyboardMode() == 2) {
                                AppVersionUtils.uninstall(view.getContext(), ((KeyboardTheme) theme).getPackageName());
                            }
                            ActivityTracker.TrackExtras trackExtras = ActivityTracker.newExtras();
                            trackExtras.put("i", String.valueOf(position));
                            trackExtras.put("n", theme.getThemeId());
                            break;
                        case 3:
                            try {
                                ThemeManager.getInstance().removeCustomTheme((CustomTheme) theme);
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            } finally {
                                update();
                            }
                            break;
                        case 5:
                            try {
                                String packageName = ((ThemePack) theme).getPackageName();
                                // The pack is deleted by package name through the other
                                // ThemeManager, then dropped from this ThemeManager's installed
                                // list.
                                app.themes.ThemeManager.getInstance().deleteTheme2(packageName, false);
                                ThemeManager.getInstance().removeInstalledTheme((ThemePack) theme);
                            } catch (Exception e) {
                                Logger2.logThrowable(e);
                            } finally {
                                update();
                            }
                            break;
                    }
                    // A synced entry is deleted by name, then the first entry with the same author
                    // is removed from mCollectThemes. Since initGroupList never refills that list,
                    // this removal is what hides the entry. update runs only when the author is
                    // non-empty.
                    if (7 == kbMode && theme instanceof EmptyTheme) {
                        app.themes.ThemeManager.getInstance().deleteTheme2(((EmptyTheme) theme).getName(), true);
                        String authorName = ((EmptyTheme) theme).getAuthor();
                        if (!TextUtils.isEmpty(authorName)) {
                            if (mCollectThemes != null) {
                                for (ListIterator<EmptyTheme> it = mCollectThemes.listIterator(); it.hasNext(); ) {
                                    EmptyTheme next = it.next();
                                    if (authorName.equals(next.getAuthor())) {
                                        it.remove();
                                        break;
                                    }
                                }
                            }
                            update();
                        }
                    }
                }
            }
        }
    }
}
