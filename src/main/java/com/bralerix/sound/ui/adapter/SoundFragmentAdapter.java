/*
 * Backs a RecyclerView of Sound entries for a fragment screen, marking the entry that matches the
 * stored key sound and routing row clicks to an OnItemActionListener. setList replaces the data,
 * then calls updateCurrentSound to choose the selected entry, then refreshes. For each row,
 * onBindNormalViewHolder works out whether the row is VIP-locked and whether it is selected, and
 * that pair decides which callback a click reaches. There is no tips row, so an adapter position
 * indexes mLocalData directly. An entry of type 100 becomes an add row that opens the sound
 * screen.
 */
package com.bralerix.sound.ui.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.common.VipManager;

import app.emoji.InputPreferences;

import app.keyboard.suggestion.InputBoardHelper;

import app.modules.ModuleType;

import base.AppContextHolder;

import com.android.inputmethod.latin.LatinIME;
import com.kika.kikaguide.moduleBussiness.sound.model.Sound;
import com.bralerix.ikeyboarduirestruct.NavigationActivity;
import com.bralerix.sound.ui.adapter.holder.SoundItemViewHolder;
import com.bralerix.utils.RtlUtils;
import com.bralerix.widget.AutoMoreRecyclerView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import keyboard.sound.SoundManager;

import theme.BaseTheme;
import theme.ThemeManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SoundFragmentAdapter extends AutoMoreRecyclerView.Adapter {
    /**
     * View type codes returned by getItemViewType and used to choose a layout in
     * onCreateNormalViewHolder.
     */
    public static final int ADD = 0;
    public static final int ITEM = 1;
    /**
     * Lock held by setList while the list is cleared and refilled.
     */
    private final Object mObject = new Object();
    private List<Sound> mLocalData;
    private Sound currentSound;
    /**
     * Receives row, VIP and delete clicks; while it is null, bind sets none of these click
     * handlers.
     */
    private OnItemActionListener mOnActionClickListener;
    /**
     * Name or package name of the last match in updateCurrentSound; when the stored preference
     * equals it, the scan is skipped.
     */
    private String mCurrentSoundPkg;
    /**
     * While true, type 3 rows show a delete button and row clicks are ignored.
     */
    private boolean mEditing = false;
    /**
     * Source 0 keeps only entries with a non-zero vip_status and treats every row as VIP; source 1
     * shows a VIP flag instead of the preview slice.
     */
    private int mSource;

    public SoundFragmentAdapter(int source) {
        mSource = source;
        mLocalData = new ArrayList<>();
    }

    public void currentSound(Sound localModel) {
        currentSound = localModel;
    }

    @Override
    public int getNormalItemCount() {
        if (mLocalData == null) {
            return 0;
        } else {
            return mLocalData.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (mLocalData != null && !mLocalData.isEmpty()) {
            Sound localModel = mLocalData.get(position);
            // Type 100 marks the add-sound placeholder entry.
            if (localModel != null && localModel.type == 100) {
                return ADD;
            }
        }
        return ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateNormalViewHolder(LayoutInflater inflater,
                                                            ViewGroup parent, int viewType) {
        switch (viewType) {
            case ADD:
                View view =
                        inflater.inflate(R.layout.item_fragment_add_sound, parent, false);
                return new AddHolder(view);
            case ITEM:
                view = inflater.inflate(R.layout.sound_fragment_local_item, parent, false);
                return new SoundItemViewHolder(view);
            default:
                return null;
        }
    }

    @Override
    public void onBindNormalViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The add row needs no data, so it returns before the bounds check. Its click hides the
        // keyboard and menu board, then opens the sound screen; NEW_TASK lets the start succeed
        // from a non-activity context.
        if (holder instanceof AddHolder) {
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
            return;
        }

        // Guards against a position past the end of the data, such as a bind after the list
        // shrank.
        if (mLocalData == null || position >= mLocalData.size()) {
            return;
        }

        if (holder instanceof SoundItemViewHolder) {
            final Sound model = mLocalData.get(position);
            final SoundItemViewHolder itemHolder = (SoundItemViewHolder) holder;
            itemHolder.bindNormalView(model, position);
            // The delete button shows only in editing mode for type 3 entries, and is hidden
            // otherwise so recycled views start clean.
            if (mEditing && model.type == 3) {
                itemHolder.mDeleteButtonAction.setVisibility(View.VISIBLE);
            } else {
                itemHolder.mDeleteButtonAction.setVisibility(View.GONE);

            }
            if (mSource == 0) {
                itemHolder.mSelected.setBackgroundResource(R.drawable.img_vip_select);
            }
            final boolean isSelected;
            boolean vipLocked;
            // A VIP row is locked only when the user is not VIP, and source 0 treats every row as
            // VIP. For example, a row with vip_status 1 for a non-VIP user gets vipLocked true.
            if (model.vip_status == 1 || mSource == 0) {
                boolean isVIPUser = VipManager.getInstance().isVipUser();
                vipLocked = !isVIPUser;
                // Outside source 1, the preview slice is mirrored for right-to-left layouts;
                // source 1 shows a VIP flag instead.
                if (mSource != 1) {
                    if (RtlUtils.isRtlLayout(itemHolder.itemView.getContext())) {
                        itemHolder.setPreviewHintImageRes(R.drawable.ic_vip_theme_slice_rtl);
                    } else {
                        itemHolder.setPreviewHintImageRes(R.drawable.ic_vip_theme_slice);
                    }
                } else {
                    itemHolder.setVIPFlag(true);
                }
            } else {
                vipLocked = false;
                itemHolder.setPreviewHintImageRes(0);
                itemHolder.setVIPFlag(false);
            }
            // Only the entry equal to currentSound gets the selected background. All other rows,
            // and every row when there is no current sound, get the plain background.
            if (currentSound != null) {
                if (model.equals(currentSound)) {
                    itemHolder.mSelected.setBackgroundResource(R.drawable.ic_select_bg);
                    isSelected = true;
                } else {
                    itemHolder.mSelected.setBackgroundResource(R.drawable.bg_shape_f0f0f0_corners_4);
                    isSelected = false;
                }
            } else {
                itemHolder.mSelected.setBackgroundResource(R.drawable.bg_shape_f0f0f0_corners_4);
                isSelected = false;
            }

            // Only type 5 entries that are not yet downloaded and are marked isDownloading show
            // their progress. All other rows reset the bar to 0 and hide it.
            if (model.type == 5) {
                if (!SoundManager.getInstance().isSoundDownloaded(model)) {
                    if (!model.isDownloading) {
                        itemHolder.progressBar.setVisibility(View.GONE);
                    } else {
                        itemHolder.progressBar.setProgress(model.progress);
                        itemHolder.progressBar.setVisibility(View.VISIBLE);
                    }
                } else {
                    itemHolder.progressBar.setProgress(0);
                    itemHolder.progressBar.setVisibility(View.GONE);
                }
            } else {
                itemHolder.progressBar.setProgress(0);
                itemHolder.progressBar.setVisibility(View.GONE);
            }

            // An unlocked, unselected row calls onItemClick, the selected row gets no click
            // handler, and a locked row calls onVIPItemClick. Both row callbacks do nothing while
            // editing, which is read at click time rather than at bind time.
            if (mOnActionClickListener != null) {
                final boolean vipLocked1 = vipLocked;
                if (!vipLocked1 && !isSelected) {
                    itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override public void onClick(View v) {
                            if (mEditing) {
                                return;
                            }
                            // Passes the position captured when the row was bound.
                            mOnActionClickListener.onItemClick(itemHolder, position);
                        }
                    });
                } else if (isSelected) {
                    itemHolder.itemView.setOnClickListener(null);
                } else {
                    itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override public void onClick(View v) {
                            if (mEditing) {
                                return;
                            }
                            mOnActionClickListener.onVIPItemClick(itemHolder, position);
                        }
                    });
                }
                // Delete clicks reach onViewClick without checking the editing flag; the button is
                // visible only in editing mode for type 3 rows.
                itemHolder.mDeleteButtonAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnActionClickListener.onViewClick(itemHolder, position);
                    }
                });
            }
        }
    }

    /**
     * Takes effect for delete buttons on the next bind and for row clicks right away.
     */
    public void setEditing(boolean editing) {
        mEditing = editing;
    }

    /**
     * A null list becomes empty. For source 0, entries with vip_status 0 are removed from the
     * caller's own list through its iterator, so that list must support removal.
     */
    public void setList(List<Sound> localModels) {
        if (localModels == null) {
            localModels = new ArrayList<>();
        }
        synchronized (mObject) {
            mLocalData.clear();
            if (mSource == 0) {
                for (Iterator<Sound> iterator = localModels.iterator(); iterator.hasNext(); ) {
                    Sound model = iterator.next();
                    if (model.vip_status == 0) {
                        iterator.remove();
                    }
                }
            }
            mLocalData.addAll(localModels);
            // Clearing the remembered match forces a rescan. Passing false avoids a second
            // refresh, since notifyDataSetChanged follows.
            mCurrentSoundPkg = "";
            updateCurrentSound(false);
            notifyDataSetChanged();

        }
    }

    /**
     * Reads the stored key sound name, which defaults to "Sound Off", and picks an entry whose
     * name, or failing that whose pkgName, the stored value ends with. The loop runs over every
     * entry, so the last match wins, and with isNotify set the list refreshes once per match. With
     * no match, currentSound is left unchanged.
     */
    public void updateCurrentSound(boolean isNotify) {
        String[] cacheSoundOption = {"Sound Off", "Default"};
        BaseTheme currentTheme = ThemeManager.getInstance().getCurrentTheme();
        String prefPkgName = InputPreferences.keySoundName(AppContextHolder.getInstance().getContext(), cacheSoundOption[0]);
        // A theme sound is kept only while the current theme provides one
        if ((currentTheme == null || !currentTheme.hasSound()) && "Theme.Sound".equals(prefPkgName)) {
            // This lookup uses "Sound Off" while "Default" is stored as the new preference.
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
                if (isNotify) {
                    notifyDataSetChanged();
                }
            } else if (!TextUtils.isEmpty(localModel.pkgName) && prefPkgName.endsWith(localModel.pkgName)) {
                currentSound = localModel;
                mCurrentSoundPkg = localModel.pkgName;
                if (isNotify) {
                    notifyDataSetChanged();
                }
            }
        }
    }

    public void setOnActionClickListener(final OnItemActionListener onActionClickListener) {
        mOnActionClickListener = onActionClickListener;
    }

    /**
     * Row callbacks, each given the holder and the position from bind time: onItemClick for a
     * selectable row, onVIPItemClick for a VIP-locked row, and onViewClick for the delete button.
     */
    public interface OnItemActionListener {
        void onItemClick(SoundItemViewHolder holder, int position);

        void onViewClick(SoundItemViewHolder holder, int position);

        void onVIPItemClick(SoundItemViewHolder holder, int position);
    }

    /**
     * Holder for the type 100 add row; its click handler is set during bind.
     */
    public class AddHolder extends RecyclerView.ViewHolder {

        AddHolder(View itemView) {
            super(itemView);
        }
    }
}
