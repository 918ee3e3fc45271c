/*
 * Backs an expandable list of keyboard sounds in two groups, downloaded ones (real index 0) and
 * built-in plus theme ones (real index 1), and lets the user pick or delete them. initGroupList
 * loads both lists, then updateCurrentSound marks the sound named in the key-sound preference and
 * drops every entry that is not bought, not "Sound Off" or "Default", and not current. Only groups
 * left non-empty get an entry in realGroupIndexList. The bought set is read from preferences in
 * the constructor, so it is ready before any filtering, and it is rewritten as JSON whenever it
 * changes. Binding shows VIP badges, the selection mark and, in edit mode, delete buttons whose
 * clicks rebuild the groups through refreshData.
 */
package com.bralerix.sound.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import base.AppContextHolder;

import app.emoji.InputPreferences;

import service.ServiceLocator;
import service.ServiceType;

import com.bluelinelabs.logansquare.LoganSquare;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;
import com.kika.kikaguide.moduleBussiness.sound.SoundService;
import com.kika.kikaguide.moduleBussiness.sound.model.Sound;
import com.kika.modulesystem.SystemContext;
import com.bralerix.sound.ui.adapter.holder.SoundManagementViewHolder;
import com.bralerix.ui.adapter.BaseExpandableItemAdapter;
import com.bralerix.ui.adapter.holder.BaseLocalGroupHolder;
import com.bralerix.utils.RtlUtils;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import theme.BaseTheme;
import theme.ThemeManager;

import keyboard.sound.SoundManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import app.common.VipManager;

import app.graphics.PrefsStore;

public class SoundManagementExpandableAdapter extends BaseExpandableItemAdapter<BaseLocalGroupHolder, AbstractExpandableItemViewHolder> {

    /**
     * Used here only to expand groups after each rebuild of the group list.
     */
    private final RecyclerViewExpandableItemManager mRecyclerViewExpandableItemManager;

    /**
     * Callbacks for a row tap (onItemClick) and for the delete button (onViewClick); the group
     * position passed is the visible position, not the real index.
     */
    public interface OnActionClickListener {
        void onItemClick(Sound item, int groupPosition, int childPosition);
        void onViewClick(Sound item, int groupPosition, int childPosition);
    }

    /**
     * Real group 1 holds built-in and theme sounds, real group 0 holds sounds loaded from recent
     * keys; setCurrentSound filters both lists in place.
     */
    ArrayList<Sound> mLocalSoundList = new ArrayList<>();
    ArrayList<Sound> mDownloadSoundList = new ArrayList<>();

    /**
     * Sound that gets the selection mark; it is set from outside or by setCurrentSound, and rows
     * are compared with it through equals when binding.
     */
    private Sound currentSound;
    private boolean mEditing;
    private OnActionClickListener mOnActionClickListener;
    private String mCurrentSoundPkg;

    /**
     * Keys of sounds kept in the lists even when not current: a Sound name, or its pkgName when
     * the name is empty. The set is mirrored in the preference pref_local_bought_sounds.
     */
    private final HashSet<String> mBoughtSoundSet = new HashSet<>();

    /**
     * Reading the bought set here, before initGroupList runs, lets the first filtering pass keep
     * bought sounds.
     */
    public SoundManagementExpandableAdapter(String[] groupNames, RecyclerViewExpandableItemManager recyclerViewExpandableItemManager) {
        super(groupNames);
        mRecyclerViewExpandableItemManager = recyclerViewExpandableItemManager;
        setHasStableIds(true);
        readBoughtSounds();
    }

    /**
     * Expands by visible position 0..n-1, so it must run after realGroupIndexList is rebuilt and
     * notifyDataSetChanged is called.
     */
    private void expandAll() {
        for (int index = 0; index < realGroupIndexList.size(); ++index) {
            mRecyclerViewExpandableItemManager.expandGroup(index);
        }
    }

    public void currentSound(Sound sound) {
        this.currentSound = sound;
    }

    @Override
    public int getChildCount(int groupPosition) {
        // Maps the visible position to the real index; any real index other than 0 or 1 yields no
        // children.
        int realGroupPosition = getRealGroupIndex(groupPosition);
        if (realGroupPosition == 0) {
            return mDownloadSoundList.size();
        } else if (realGroupPosition == 1) {
            return mLocalSoundList.size();
        }
        return 0;
    }

    /**
     * Full reload: clears groups and lists, loads local then downloaded sounds and filters them
     * through updateCurrentSound. Only then is a group index added for each list still non-empty,
     * so a group emptied by filtering stays hidden.
     */
    public void initGroupList() {
        realGroupIndexList.clear();
        mDownloadSoundList.clear();
        mLocalSoundList.clear();
        addDefaultData();
        addDownloadData();
        updateCurrentSound();
        if (mDownloadSoundList.size() > 0) {
            realGroupIndexList.add(0);
        }
        if (mLocalSoundList.size() > 0) {
            realGroupIndexList.add(1);
        }
        notifyDataSetChanged();
        expandAll();
    }

    private void addDefaultData() {
        ArrayList<Sound> sounds = ((SoundService) SystemContext.getInstance().getSystemService("kika_sound")).querySoundsFromLocal();
        sounds.addAll(SoundManager.getInstance().getThemeSounds());

        if (!sounds.isEmpty()) {
            // The first count sounds are free and the rest are VIP; for example, 10 sounds with
            // count 6 give indices 0-5 vip_status 0 and indices 6-9 vip_status 1.
            int count = SoundManager.getInstance().getVisibleCount(sounds);

            for (int i = 0; i < sounds.size(); i++) {
                Sound sound = sounds.get(i);
                if (i < count) {
                    sound.vip_status = 0;
                    mLocalSoundList.add(sound);
                } else {
                    sound.vip_status = 1;
                    mLocalSoundList.add(sounds.get(i));
                }
            }
        }
    }

    /**
     * A recent sound is kept when it loads and is either not VIP, the user is VIP, or its key is
     * in the bought set; a VIP sound for a non-VIP user is kept only if bought.
     */
    private void addDownloadData() {
        ArrayList<String> recentKeys = SoundManager.getInstance().getRecentKeys();
        if (recentKeys != null && !recentKeys.isEmpty()) {
            for (String key : recentKeys) {
                Sound sound = SoundManager.getInstance().loadSound(key);
                if (sound != null && (sound.vip_status != 1 || VipManager.getInstance().isVip() ||
                        mBoughtSoundSet.contains(key))) {
                    mDownloadSoundList.add(sound);
                }
            }
        }
    }

    /**
     * Rebuilds the groups from the current lists without reloading them, as needed after a delete.
     * updateCurrentSound runs before notify so the selection and filtering match what is drawn.
     */
    private void refreshData() {
        realGroupIndexList.clear();
        if (mDownloadSoundList.size() > 0) {
            realGroupIndexList.add(0);
        }
        if (mLocalSoundList.size() > 0) {
            realGroupIndexList.add(1);
        }
        updateCurrentSound();

        notifyDataSetChanged();
        expandAll();
    }

    public void setEditing(boolean editing) {
        mEditing = editing;
    }

    public void setOnActionClickListener(OnActionClickListener listener) {
        mOnActionClickListener = listener;
    }

    @Override
    public void onBindChildViewHolder(AbstractExpandableItemViewHolder holder, final int groupPosition, final int childPosition, int viewType) {
        // Resolves the item through the real group; an unmatched index leaves it null and the row
        // unbound.
        SoundManagementViewHolder vh = (SoundManagementViewHolder) holder;
        int realGroupPosition = getRealGroupIndex(groupPosition);
        Sound item = null;
        if (realGroupPosition == 0)  {
            item = mDownloadSoundList.get(childPosition);
        }
        if (realGroupPosition == 1) {
            item = mLocalSoundList.get(childPosition);
        }
        if (item == null) {
            return;
        }

        final Sound finalItem = item;
        vh.bindNormalView(finalItem, childPosition);
        // Only type 5 sounds, the kind the delete handler below removes from the download list,
        // get a delete button, and only in edit mode.
        if (mEditing && finalItem.type == 5) {
            vh.mDeleteButtonAction.setVisibility(View.VISIBLE);
        } else {
            vh.mDeleteButtonAction.setVisibility(View.GONE);
        }

        // unable is true for a VIP sound when the user is not VIP. The badge image is mirrored for
        // RTL layouts and cleared with 0 for non-VIP sounds.
        boolean unable = false;
        if (finalItem.vip_status == 1) {
            unable = !VipManager.getInstance().isVip();
            if (RtlUtils.isRtlLayout(vh.itemView.getContext())) {
                vh.setPreviewHintImageRes(R.drawable.ic_vip_theme_slice_rtl);
            } else {
                vh.setPreviewHintImageRes(R.drawable.ic_vip_theme_slice);
            }
        } else {
            vh.setPreviewHintImageRes(0);
        }
        // Edit mode hides every selection mark, so selected stays false while editing.
        boolean selected = false;
        if (currentSound != null && !mEditing) {
            if (item.equals(currentSound)) {
                vh.mSelected.setVisibility(View.VISIBLE);
                selected = true;
            } else {
                vh.mSelected.setVisibility(View.GONE);
            }
        } else {
            vh.mSelected.setVisibility(View.GONE);
        }

        // Click handlers are attached only when a listener is registered. The selected row gets no
        // tap handler. A locked VIP row still reports taps but skips notifyDataSetChanged, while a
        // normal row reports the tap and redraws so the mark can move. Taps in edit mode are
        // ignored.
        if (mOnActionClickListener != null) {
            if (unable || selected) {
                if (selected) {
                    vh.itemView.setOnClickListener(null);
                } else {
                    vh.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mEditing) return;

                            mOnActionClickListener.onItemClick(finalItem, groupPosition, childPosition);
                        }
                    });
                }
            } else {
                vh.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mEditing) return;

                        mOnActionClickListener.onItemClick(finalItem, groupPosition, childPosition);
                        notifyDataSetChanged();
                    }
                });
            }

            vh.mDeleteButtonAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deleting a type 5 sound that the preference names as current switches to
                    // Sound Off: the preference, the sound-on setting and the feedback sound are
                    // reset and a preview is played. The sound then leaves the recent keys, the
                    // bought set and the download list, and the groups are rebuilt. onViewClick
                    // fires afterwards for every sound type.
                    if (finalItem.type == 5) {
                        String name = InputPreferences.keySoundName(AppContextHolder.getInstance().getContext(), "Sound Off");
    
                        //如果删除的Sound是当前sound，就设置Sound Off
                        if (!TextUtils.isEmpty(name) && name.equals(finalItem.name)) {
                            mCurrentSoundPkg = null;
                            InputPreferences settings = (InputPreferences) ServiceLocator.getService(ServiceType.SERVICE_SETTING);
                            InputPreferences.setKeySoundName(AppContextHolder.getInstance().getContext(), "Sound Off");
                            settings.setSoundOn(false);
                            com.android.inputmethod.latin.FeedbackManager.getInstance().setKeySound(null);
                            com.android.inputmethod.latin.FeedbackManager.getInstance().playSoundPreview();
                        }
                        SoundManager.getInstance().removeRecent(finalItem.name);
                        removeBoughtSound(finalItem.name);
                        mDownloadSoundList.remove(finalItem);
                        refreshData();
                    }
                    mOnActionClickListener.onViewClick(finalItem, groupPosition, childPosition);
                }
            });
        }
    }

    @Override
    public AbstractExpandableItemViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.sound_local_item, parent, false);
        return new SoundManagementViewHolder(v);
    }

    /**
     * Does nothing when the name is empty or the set is empty; otherwise it persists the whole
     * remaining set as a JSON list of strings. A serialization failure is ignored, so only the
     * in-memory set changes.
     */
    private void removeBoughtSound(String soundName) {
        if (TextUtils.isEmpty(soundName) || mBoughtSoundSet.isEmpty()) {
            return;
        }
        mBoughtSoundSet.remove(soundName);
        try {
            String jsonStr = LoganSquare.serialize(new ArrayList<>(mBoughtSoundSet));
            PrefsStore.putString(AppContextHolder.getInstance().getContext(),
                    "pref_local_bought_sounds", jsonStr);
        } catch (IOException ignored) {
        }
    }

    /**
     * {@link #mBoughtSoundSet}读取缓存
     */
    private void readBoughtSounds() {
        // A null or empty parsed list leaves the set as it was; a parse error is only logged.
        String jsonStr = PrefsStore.getStringOrDefault(AppContextHolder.getInstance().getContext(),
                "pref_local_bought_sounds", "");
        try {
            List<String> list = LoganSquare.parseList(jsonStr, String.class);
            if (list == null || list.isEmpty()) {
                return;
            }
            mBoughtSoundSet.clear();
            mBoughtSoundSet.addAll(list);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 将这个已购买的音效{@link Sound}对应的Key缓存
     * @param soundKey 有些是{@link Sound#name}，有些是{@link Sound#pkgName}
     */
    private void writeBoughtSounds(String soundKey) {
        // Adds the key and rewrites the full set; a duplicate key collapses in the HashSet.
        mBoughtSoundSet.add(soundKey);
        try {
            String json = LoganSquare.serialize(new ArrayList<>(mBoughtSoundSet));
            PrefsStore.putString(AppContextHolder.getInstance().getContext(),
                    "pref_local_bought_sounds", json);
        } catch (IOException ignored) {
        }
    }

    /**
     * 更新当前列表{@link #mLocalSoundList}和{@link #mDownloadSoundList}的当前音效状态，
     * 过滤非法数据;
     * <p/>
     * 更新缓存{@link #mBoughtSoundSet}
     */
    private void updateCurrentSound() {
        // ss[0] serves both as the preference default and as the fallback key below.
        String[] ss = new String[]{"Sound Off", "Default"};
        // 设置当前选中Sound的包名，注意同名情况
        BaseTheme theme = ThemeManager.getInstance().getCurrentTheme();
        String key = InputPreferences.keySoundName(AppContextHolder.getInstance().getContext(), ss[0]);
        // A stored Theme.Sound with no current theme sound falls back to Sound Off for matching,
        // while the preference itself is rewritten to Default.
        if ((theme == null || !theme.hasSound())
                && "Theme.Sound".equals(key)) {
            key = ss[0];
            InputPreferences.setKeySoundName(AppContextHolder.getInstance().getContext(), "Default");
        }
        // The local list is filtered first, then downloads; a match in the download list
        // overwrites currentSound, so the last match wins.
        setCurrentSound(mLocalSoundList, key);
        setCurrentSound(mDownloadSoundList, key);
    }

    /**
     * {@link #updateCurrentSound()}内部过滤操作
     */
    private void setCurrentSound(ArrayList<Sound> sounds, String currentSoundKey) {
        ArrayList<Sound> newSounds = new ArrayList<>();
        for (Sound sound : sounds) {
            // Matching uses endsWith, and the name is checked before pkgName, so the key may carry
            // a prefix. For example, key com.x.rain matches a sound named rain or one whose
            // pkgName is com.x.rain.
            if (!TextUtils.isEmpty(sound.name) && currentSoundKey.endsWith(sound.name)) {
                currentSound = sound;
                mCurrentSoundPkg = sound.name;
            } else if (!TextUtils.isEmpty(sound.pkgName) && currentSoundKey.endsWith(sound.pkgName)) {
                currentSound = sound;
                mCurrentSoundPkg = sound.pkgName;
            }
            String currentKey = !TextUtils.isEmpty(sound.name) ? sound.name : sound.pkgName;
            // 已购买
            boolean bought = mBoughtSoundSet.contains(currentKey);
            // default 和 none 不过滤
            boolean def = "Sound Off".equals(sound.name) ||
                            "Default".equals(sound.name);
            // Kept: bought sounds, Sound Off and Default, and the current sound, which is recorded
            // as bought so it survives later passes; every other sound is dropped. Because
            // currentSound can persist from an earlier call, a sound equal to it stays even
            // without a key match.
            if (bought || def) {
                newSounds.add(sound);
            } else if (sound == currentSound || sound.equals(currentSound)) {
                newSounds.add(sound);
                writeBoughtSounds(currentKey);
            }
        }
        // The list is replaced in place, so the adapter's list fields hold the filtered result.
        sounds.clear();
        sounds.addAll(newSounds);
    }
}
