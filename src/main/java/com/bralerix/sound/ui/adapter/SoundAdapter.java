/*
 * Backs a RecyclerView list of Sound entries, with an optional download-size tips row first, and
 * marks the entry that matches the key sound stored in InputPreferences. setList replaces the
 * data, then calls updateCurrentSound to pick the selected entry, then refreshes the whole list.
 * getNormalItemCount, getItemViewType and onBindNormalViewHolder all shift positions by one while
 * isDownloadSizeTipsShow is true, so they must agree on that offset. An entry of type 100 becomes
 * an add row that opens the sound screen. Other entries bind through SoundManagementViewHolder,
 * and mSource picks the menu or normal styling.
 */
package com.bralerix.sound.ui.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.emoji.InputPreferences;

import app.common.VipManager;

import app.keyboard.suggestion.InputBoardHelper;

import app.modules.ModuleType;

import base.AppContextHolder;

import com.android.inputmethod.latin.LatinIME;
import com.kika.kikaguide.moduleBussiness.sound.model.Sound;
import com.bralerix.ikeyboarduirestruct.NavigationActivity;
import com.bralerix.sound.ui.adapter.holder.SoundManagementViewHolder;
import com.bralerix.utils.RtlUtils;
import com.bralerix.widget.AutoMoreRecyclerView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import keyboard.sound.SoundManager;

import theme.BaseTheme;
import theme.ThemeManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SoundAdapter extends AutoMoreRecyclerView.Adapter {

    /**
     * View type codes returned by getItemViewType and switched on in onCreateNormalViewHolder;
     * TIPS is 3, so it never collides with ADD or ITEM.
     */
    public static final int ADD = 0;
    public static final int ITEM = 1;
    public static final int TIPS = 3;

    /**
     * Lock held by setList while the list is cleared and refilled.
     */
    private final Object mObject = new Object();

    /**
     * Filled only through setList; while the tips row shows, adapter position p reads index p - 1.
     */
    private List<Sound> mLocalData;
    private Sound currentSound;
    private OnActionClickListener mOnActionClickListener;
    /**
     * Name or package name of the entry last matched by updateCurrentSound; when the stored
     * preference equals it, that method skips its scan.
     */
    private String mCurrentSoundPkg;
    /**
     * While true, rows of type 3 show their delete button on their next bind.
     */
    private boolean mEditing = false;
    /**
     * Source 0 keeps only entries with a non-zero vip_status and treats every row as VIP; source 1
     * binds menu views and shows a VIP flag instead of the preview slice.
     */
    private int mSource;
    private boolean isDownloadSizeTipsShow = false;

    public SoundAdapter(int source) {
        mSource = source;
        mLocalData = new ArrayList<>();
    }

    public void currentSound(Sound sound) {
        currentSound = sound;
    }

    @Override
    public int getNormalItemCount() {
        if (mLocalData == null) {
            return 0;
        } else {
            // For example, 4 sounds with the tips row showing give 5 rows.
            return mLocalData.size() + (isDownloadSizeTipsShow ? 1 : 0);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The tips row can only be position 0; every later position is shifted down by one before
        // indexing mLocalData.
        if (position == 0 && isDownloadSizeTipsShow) {
            return TIPS;
        }

        if (mLocalData != null && !mLocalData.isEmpty()) {
            Sound localModel = mLocalData.get(position - (isDownloadSizeTipsShow ? 1 : 0));
            // Type 100 marks the add-sound placeholder entry.
            if (localModel != null && localModel.type == 100) {
                return ADD;
            }
        }
        return ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateNormalViewHolder(LayoutInflater inflater,
            ViewGroup parent,
            int viewType) {
        switch (viewType) {
            case TIPS:
                return new DownloadSizeHolder(
                        inflater.inflate(R.layout.layout_resource_download_size, parent, false)
                );
            case ADD:
                View view = inflater.inflate(R.layout.item_add_sound, parent, false);
                return new AddHolder(view);
            case ITEM:
                view = inflater.inflate(R.layout.sound_local_item, parent, false);
                return new SoundManagementViewHolder(view);
            default:
                // Any other view type yields no holder.
                return null;
        }
    }

    @Override
    public void onBindNormalViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DownloadSizeHolder) {
            // The tips holder sets up its views in its constructor, so there is nothing to bind.
            return;
        }

        int realPosition = position - (isDownloadSizeTipsShow ? 1 : 0);

        // Guards against a position past the end of the data, such as a bind that arrives after
        // the list shrank.
        if (mLocalData == null || realPosition >= mLocalData.size()) {
            return;
        }

        Sound localModel = mLocalData.get(realPosition);
        if (holder instanceof AddHolder) {
            // The click hides the keyboard window and the menu board before opening the sound
            // screen. NEW_TASK lets the start succeed from a non-activity context, and CLEAR_TOP
            // clears activities above an existing instance.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LatinIME.getInstance().hideWindow();
                    InputBoardHelper.hideBoard(ModuleType.BOARD_MENU);
                    Intent intent = NavigationActivity.newIntent(
                            AppContextHolder.getInstance().getContext(),
                            "keyboard_sound");
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("from_third_sound", true);
                    AppContextHolder.getInstance().getContext().startActivity(intent);
                }
            });
        }
        if (holder instanceof SoundManagementViewHolder) {
            SoundManagementViewHolder soundHolder = (SoundManagementViewHolder) holder;
            // Source 1 uses the menu layout binding; the normal binding also gets the index into
            // mLocalData.
            if (mSource == 1) {
                soundHolder.bindMenuView(localModel);
            } else {
                soundHolder.bindNormalView(localModel, realPosition);
            }

            // The delete button shows only in editing mode and only for type 3 entries. Every
            // other case hides it, so a recycled view never keeps an earlier row's button.
            if (mEditing && localModel.type == 3) {
                soundHolder.mDeleteButtonAction.setVisibility(View.VISIBLE);
            } else {
                soundHolder.mDeleteButtonAction.setVisibility(View.GONE);
            }

            if (mSource == 0) {
                soundHolder.mSelected.setBackgroundResource(R.drawable.img_vip_select);
            }
            // Source 0 counts every row as VIP. This matches setList, which keeps only entries
            // with a non-zero vip_status for that source.
            if (localModel.vip_status == 1 || mSource == 0) {
                VipManager.getInstance().isVipUser();
                // Outside source 1, the VIP preview slice is mirrored for right-to-left layouts.
                if (mSource != 1) {
                    if (RtlUtils.isRtlLayout(soundHolder.itemView.getContext())) {
                        soundHolder.setPreviewHintImageRes(R.drawable.ic_vip_theme_slice_rtl);
                    } else {
                        soundHolder.setPreviewHintImageRes(R.drawable.ic_vip_theme_slice);
                    }
                } else {
                    soundHolder.setVIPFlag(true);
                }
            } else {
                // Resource 0 clears the preview hint, and the VIP flag is turned off.
                soundHolder.setPreviewHintImageRes(0);
                soundHolder.setVIPFlag(false);
            }
            // The selection mark shows only for the entry equal to currentSound; with no current
            // sound, every mark is hidden.
            if (currentSound != null) {
                if (localModel.equals(currentSound)) {
                    soundHolder.mSelected.setVisibility(View.VISIBLE);
                } else {
                    soundHolder.mSelected.setVisibility(View.GONE);
                }
            } else {
                soundHolder.mSelected.setVisibility(View.GONE);
            }
            // Only type 5 entries show progress, and only while they are not yet downloaded and
            // isDownloading is set. Downloaded entries and entries of other types reset the bar to
            // 0 and hide it.
            if (localModel.type == 5) {
                if (!SoundManager.getInstance().isSoundDownloaded(localModel)) {
                    if (!localModel.isDownloading) {
                        ((SoundManagementViewHolder) holder).progressBar.setVisibility(View.GONE);
                    } else {
                        ((SoundManagementViewHolder) holder).progressBar
                                .setProgress(localModel.progress);
                        ((SoundManagementViewHolder) holder).progressBar
                                .setVisibility(View.VISIBLE);
                    }
                } else {
                    ((SoundManagementViewHolder) holder).progressBar.setProgress(0);
                    ((SoundManagementViewHolder) holder).progressBar
                            .setVisibility(View.GONE);
                }
            } else {
                ((SoundManagementViewHolder) holder).progressBar.setProgress(0);
                ((SoundManagementViewHolder) holder).progressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Takes effect only when rows are bound again; callers refresh the list themselves.
     */
    public void setEditing(boolean editing) {
        mEditing = editing;
    }

    /**
     * A null list becomes empty. For source 0, entries with vip_status 0 are removed from the
     * caller's own list through its iterator, so the list passed in must support removal.
     */
    public void setList(List<Sound> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        synchronized (mObject) {
            mLocalData.clear();
            if (mSource == 0) {
                for (Iterator<Sound> iterator = list.iterator(); iterator.hasNext(); ) {
                    Sound soundModel = iterator.next();
                    if (soundModel.vip_status == 0) {
                        iterator.remove();
                    }
                }
            }
            mLocalData.addAll(list);
            // Clearing the remembered match forces updateCurrentSound to rescan the new data.
            // Passing false avoids an extra refresh, since notifyDataSetChanged follows anyway.
            mCurrentSoundPkg = "";
            updateCurrentSound(false);
            notifyDataSetChanged();
        }
    }

    /**
     * Reads the stored key sound name, which defaults to "Sound Off". An entry matches when that
     * stored value ends with the entry's name, or failing that its pkgName: for example, a stored
     * "x.Piano" matches the name "Piano". The loop does not stop at the first hit, so the last
     * matching entry wins, and with notify set the list refreshes once per hit. With no match,
     * currentSound keeps its earlier value.
     */
    public void updateCurrentSound(boolean notify) {
        String[] cacheSoundOption = {"Sound Off", "Default"};
        BaseTheme currentTheme = ThemeManager.getInstance().getCurrentTheme();
        String prefPkgName = InputPreferences.keySoundName(AppContextHolder.getInstance().getContext(), cacheSoundOption[0]);
        // A theme sound is kept only while the current theme provides one
        if ((currentTheme == null || !currentTheme.hasSound()) && "Theme.Sound".equals(prefPkgName)) {
            // This lookup falls back to "Sound Off" while "Default" is written as the new stored
            // preference.
            prefPkgName = cacheSoundOption[0];
            InputPreferences.setKeySoundName(AppContextHolder.getInstance().getContext(), cacheSoundOption[1]);
        }
        // Skips the scan when the stored value equals the last matched name or package.
        if (!TextUtils.isEmpty(mCurrentSoundPkg) && mCurrentSoundPkg.equals(prefPkgName)) {
            return;
        }
        for (Sound localModel : mLocalData) {
            if (!TextUtils.isEmpty(localModel.name) && prefPkgName.endsWith(localModel.name)) {
                currentSound = localModel;
                mCurrentSoundPkg = localModel.name;
                if (notify) {
                    notifyDataSetChanged();
                }
            } else if (!TextUtils.isEmpty(localModel.pkgName) && prefPkgName.endsWith(localModel.pkgName)) {
                currentSound = localModel;
                mCurrentSoundPkg = localModel.pkgName;
                if (notify) {
                    notifyDataSetChanged();
                }
            }
        }
    }

    public void setOnActionClickListener(final OnActionClickListener onActionClickListener) {
    }

    /**
     * Holder for the type 100 add row; its click listener is set in onBindNormalViewHolder.
     */
    public class AddHolder extends RecyclerView.ViewHolder {

        AddHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Fixed tips row that hides both side spacers and sets its text once at creation, which is why
     * binding skips it.
     */
    private class DownloadSizeHolder extends RecyclerView.ViewHolder {

        DownloadSizeHolder(View itemView) {
            super(itemView);
            itemView.findViewById(R.id.space_left).setVisibility(View.GONE);
            itemView.findViewById(R.id.space_right).setVisibility(View.GONE);
            TextView tvSize = itemView.findViewById(R.id.tv_resource_download_size);
            tvSize.setText(R.string.resource_download_size_tips_under_100);
        }
    }

    public interface OnActionClickListener {
    }
}
