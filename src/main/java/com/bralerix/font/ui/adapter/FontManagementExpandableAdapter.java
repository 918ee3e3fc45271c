/*
 * Adapter for an expandable list with at most two groups: downloaded fonts under real index 0 and
 * local fonts under real index 1. initGroupList copies both lists, adds a group index only for
 * each non-empty list, refreshes the list and expands every group. Each child row shows preview
 * text in its own typeface, a delete action while editing, and a selection marker. The marker
 * depends on the current custom theme or on the listener's selected path. Taps and deletes are
 * reported to the OnFontActionListener; a delete removes a downloaded font right away or asks the
 * system to uninstall a font package.
 */
package com.bralerix.font.ui.adapter;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;
import com.bralerix.font.Font;
import com.bralerix.font.FontInfo;
import com.bralerix.font.ui.adapter.holder.FontViewHolder;
import com.bralerix.ui.adapter.BaseExpandableItemAdapter;
import com.bralerix.ui.adapter.holder.BaseLocalGroupHolder;
import com.xinmei365.fontsdk.FontCenter;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import textutil.InputMethodUtils;
import theme.ThemeManager;

import custom.CustomTheme;

import java.util.ArrayList;

public class FontManagementExpandableAdapter extends BaseExpandableItemAdapter<
        BaseLocalGroupHolder,
        AbstractExpandableItemViewHolder> {

    /**
     * Used only by expandAll to open groups after the data changes.
     */
    private final RecyclerViewExpandableItemManager mRecyclerViewExpandableItemManager;

    /**
     * Expands positions 0 up to the number of group indexes, one per visible group. It runs after
     * notifyDataSetChanged so the manager already knows the new group count.
     */
    private void expandAll() {
        for (int i = 0; i < realGroupIndexList.size(); i++) {
            mRecyclerViewExpandableItemManager.expandGroup(i);
        }
    }

    /**
     * setEditing only stores the flag. Rows already bound keep their old delete and marker state
     * until something rebinds them.
     */
    private boolean mEditing;
    private OnFontActionListener mListener;
    ArrayList<FontInfo> mLocalFontList = new ArrayList<>();
    ArrayList<FontInfo> mDownloadFontList = new ArrayList<>();

    public interface OnFontActionListener {

        // font item is clicked
        void onItemClick(FontInfo info, int groupPosition, int childPosition);

        // a font was removed; true when it was the font currently set
        void actionDelete(boolean deleted);

        // path of the selected font, used to mark the selected item
        String getSelectedFontPath();
    }

    /**
     * The group names go to the base adapter; which of them show is decided by realGroupIndexList.
     */
    public FontManagementExpandableAdapter(String[] groupNameArray, RecyclerViewExpandableItemManager recyclerViewExpandableItemManager) {
        super(groupNameArray);
        this.mRecyclerViewExpandableItemManager = recyclerViewExpandableItemManager;
        setHasStableIds(true);
    }

    @Override
    public int getChildCount(int groupPosition) {
        // Real index 0 reads the download list and 1 reads the local list; any other index has no
        // children.
        int realGroupIndex = getRealGroupIndex(groupPosition);
        if (realGroupIndex == 0) {
            return mDownloadFontList.size();
        } else if (realGroupIndex == 1) {
            return mLocalFontList.size();
        }
        return 0;
    }


    /**
     * Returns the adapter's own list rather than a copy, so changes made by the caller show up in
     * the adapter.
     */
    public ArrayList<FontInfo> getDownloadFontList() {
        return mDownloadFontList;
    }

    public void initGroupList(ArrayList<FontInfo> downloadFontList, ArrayList<FontInfo> localFontList) {
        realGroupIndexList.clear();
        mDownloadFontList.clear();
        mLocalFontList.clear();
        // A null argument counts as an empty list. Contents are copied into the adapter's own
        // lists, so the caller's lists can change later without affecting it.
        mLocalFontList.addAll(localFontList != null ? localFontList : new ArrayList<FontInfo>());
        mDownloadFontList.addAll(downloadFontList != null ? downloadFontList : new ArrayList<FontInfo>());
        // The download group is added first, so whenever it exists it sits at position 0 of
        // realGroupIndexList; the type 3 delete relies on this.
        if (mDownloadFontList.size() > 0) {
            realGroupIndexList.add(0);
        }
        if (mLocalFontList.size() > 0) {
            realGroupIndexList.add(1);
        }
        notifyDataSetChanged();
        expandAll();
    }

    public void setEditing(boolean editing) {
        this.mEditing = editing;
    }

    public void setOnActionClickListener(OnFontActionListener listener) {
        mListener = listener;
    }

    @Override
    public AbstractExpandableItemViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_item_font_local, parent, false);
        return new FontViewHolder(itemView);
    }

    @Override
    public void onBindChildViewHolder(AbstractExpandableItemViewHolder viewHolder, int groupPosition, int childPosition, int viewType) {
        FontViewHolder holder = (FontViewHolder) viewHolder;
        int realGroupIndex = getRealGroupIndex(groupPosition);
        // Picks the entry from the list that matches the group. For any other real index it stays
        // null and the row is left unbound.
        FontInfo currentInfo = realGroupIndex == 0 ? mDownloadFontList.get(childPosition) : null;
        currentInfo = realGroupIndex == 1 ? mLocalFontList.get(childPosition) : currentInfo;
        if (currentInfo == null) {
            return;
        }
        holder.bind(childPosition);
        AppCompatTextView textFontPreview = holder.textFontPreview;
        textFontPreview.setText(InputMethodUtils.selectString(textFontPreview.getContext(), R.string.font_preview_text_l, R.string.font_preview_text_s));
        textFontPreview.setTypeface(currentInfo.getTypeface(textFontPreview.getContext()));
        // Fonts of type 1 never get a delete action; other types show it only while editing.
        if (mEditing && currentInfo.type != 1) {
            holder.actionDelete.setVisibility(View.VISIBLE);
        } else {
            holder.actionDelete.setVisibility(View.GONE);
        }
        // In a custom theme only font mode 1 can show the marker. Other modes hide it.
        if (ThemeManager.getInstance().isSpecialType()) {
            CustomTheme customTheme = (CustomTheme) ThemeManager.getInstance().getCurrentTheme();
            if (customTheme.getType() == 1) {
                // The marker is hidden while editing, even on the font stored in the theme.
                boolean isSelected = currentInfo.equals(customTheme.getFontInfo()) && !mEditing;
                holder.selected.setVisibility(isSelected ? View.VISIBLE : View.GONE);
            } else {
                holder.selected.setVisibility(View.GONE);
            }
        } else if (ThemeManager.getInstance().isSpecialType()
                && ((CustomTheme) ThemeManager.getInstance().getCurrentTheme()).isFontLocked()) {
            holder.selected.setVisibility(View.GONE);
        } else if (mListener.getSelectedFontPath() == null) {
            if (!TextUtils.isEmpty(currentInfo.path)
                    || !com.bralerix.modularization.Theme.isSupport()
                    || com.bralerix.modularization.Theme.getInstance().getThemeFontType() != null
                    || mEditing) {
                holder.selected.setVisibility(View.GONE);
            } else {
                holder.selected.setVisibility(View.VISIBLE);
            }
        } else if (ThemeManager.getInstance().isSpecialType()) {
            if (com.bralerix.modularization.Theme.getInstance().getThemeFontType() == null) {
                // String equality on the path; an entry whose path is null simply does not match.
                if (mListener.getSelectedFontPath().equals(currentInfo.path) && !mEditing) {
                    holder.selected.setVisibility(View.VISIBLE);
                } else {
                    holder.selected.setVisibility(View.GONE);
                }
            } else {
                if (!Font.isUsingThemeFont() && mListener.getSelectedFontPath().equals(currentInfo.path) && !mEditing) {
                    holder.selected.setVisibility(View.VISIBLE);
                } else {
                    holder.selected.setVisibility(View.GONE);
                }
            }
        } else {
            if (mListener.getSelectedFontPath().equals(currentInfo.path) && !mEditing) {
                holder.selected.setVisibility(View.VISIBLE);
            } else {
                holder.selected.setVisibility(View.GONE);
            }
        }
        // The listeners capture this entry and the positions from bind time; notifyDataSetChanged
        // rebinds rows, so they are replaced afterwards.
        final FontInfo info = currentInfo;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing while editing, so only the delete action responds in that mode.
                if (mEditing) return;
                if (mListener != null) {
                    mListener.onItemClick(info, groupPosition, childPosition);
                }
                // Rebinds every row after the listener runs, so the selection marker reflects
                // whatever the listener changed.
                notifyDataSetChanged();
            }
        });
        holder.actionDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (info.type) {
                    // installed font package: ask the system to uninstall it
                    case 2:
                        // The system uninstall screen opens in a new task because the view's
                        // context may not be an activity. The listener is told false right away,
                        // and the entry stays in the list whatever the user decides.
                        Uri packageURI = Uri.parse("package:" + info.packageName);
                        Intent uninstallIntent =
                                new Intent(Intent.ACTION_DELETE, packageURI);
                        uninstallIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        v.getContext().startActivity(uninstallIntent);
                        if (mListener != null) {
                            mListener.actionDelete(false);
                        }
                        break;
                    // downloaded font: delete it and drop its group once empty
                    case 3:
                        // Deletes the file through the SDK, then removes the entry by equality.
                        // When the download list becomes empty, remove(0) drops position 0 of
                        // realGroupIndexList, which holds the download group.
                        FontCenter.getInstance().deleteFont(info.font);
                        mDownloadFontList.remove(info);
                        if (mDownloadFontList.isEmpty()) {
                            realGroupIndexList.remove(0);
                        }
                        // Compares the deleted font's name with the saved font setting name; a
                        // match reports true so the listener knows the active font is gone.
                        if (!TextUtils.isEmpty(info.fontName)
                                && info.fontName.equals(com.bralerix.modularization.Font.readFontSettingName(null))) {
                            if (mListener != null) {
                                mListener.actionDelete(true);
                            }
                        } else {
                            if (mListener != null) {
                                mListener.actionDelete(false);
                            }
                        }
                        notifyDataSetChanged();
                        break;
                }
            }
        });
    }
}
