/*
 * Shows the user's recent stickers in a grid inside a keyboard panel. refresh creates the adapter
 * if needed and shows a progress view only when the adapter is empty. loadContent fetches the
 * recent list on an IO worker, then hands it to showStickers on the UI thread. A non-empty list is
 * wrapped in one untitled group and added to the adapter; a null or empty list shows the error
 * view.
 */
package com.bralerix.inputmethod.keyboard;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.Analytics;
import app.common.StickerManager;
import app.emoji.InputPreferences;
import app.graphics.DensityUtils;
import base.AppContextHolder;
import zentatra.EditorPackage;

import com.kika.modulesystem.workman.WorkMan;
import com.kika.modulesystem.workman.WorkMode;
import com.bralerix.model.Sticker2;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import java.util.List;

public class StickerRecentPanel extends KeyboardSearchBaseView {
    private Sticker2Adapter.StickerClickListener adapterConfig;

    public StickerRecentPanel(Context context) {
        super(context);
    }


    public void setOnTrackCallback(OnTrackCallback callback) {

    }

    /**
     * Runs on the UI thread as the submit step of loadContent.
     */
    private void showStickers(List<Sticker2> content) {
        if (content == null || content.isEmpty()) {
            showError();
        } else {
            Sticker2.StickerGroup stickerGroup = new Sticker2.StickerGroup();
            stickerGroup.key = "-1";
            stickerGroup.stickers = content;
            getAdapter().addGroup(stickerGroup);
            showContent();
        }
    }

    @Override
    public void onScrollStateChanged2(RecyclerView recyclerView, int newState) {

    }

    @Override
    public RecyclerView.Adapter<RecyclerView.ViewHolder> createAdapter(Context context) {
        // Builds the click listener from the current editor package name and this panel's layout
        // name, stores it, and passes it with the inherited color to the adapter.
        adapterConfig = new Sticker2Adapter.StickerClickListener(context, EditorPackage.getCurrentPackageName(), getKAELayout());
        return new StickerRecentAdapter(color, adapterConfig);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager(Context context) {
        // The column count is read only once, here, so a later layout preference change takes
        // effect only when a new layout manager is created.
        return new GridLayoutManager(getContext(), getColumnCount(), GridLayoutManager.VERTICAL, false);
    }

    /**
     * Uses five columns for the standard keyboard layout; otherwise uses the resource value, or 4
     * when no context or resources are available.
     */
    public int getColumnCount() {
        if (InputPreferences.isStandardKeyboardLayout()) {
            return 5;
        } else {
            Context context = AppContextHolder.getInstance().getContext();
            if (context != null) {
                Resources res = context.getResources();
                if (res != null) {
                    return res.getInteger(R.integer.fun_sticker_column_count);
                }
            }
            return 4;
        }
    }

    @Override
    protected String getKAELayout() {
        return "kb_sticker_recent";
    }

    @Override
    protected void loadContent() {
        // The lambda ignores its Void input; the IO step returns the list that the UI step
        // receives.
        WorkMan.getInstance().obtain(Void.class).next(WorkMode.IO(), in -> {
            return StickerManager.getInstance().getRecentStickers();
        }).submit(WorkMode.UI(), input -> showStickers(input));
    }

    @Override
    public void attachAdapter() {
        super.attachAdapter();
        // Adds 4dp above and below the grid; with clipping off, items are still drawn while they
        // scroll into that padding.
        recyclerView.setPadding(0, DensityUtils.dpToPx(getContext(), 4.0F), 0, DensityUtils.dpToPx(getContext(), 4.0F));
        recyclerView.setClipToPadding(false);
    }

    @Override
    public void refresh() {
        ensureAdapter();
        // Content is reloaded in both branches; only an empty adapter shows progress first.
        if (getAdapter().getItemCount() == 0) {
            showProgress();
            loadContent();
        } else {
            loadContent();
        }
        View recentView = recyclerView;
        if (recentView != null) {
            recentView.setVisibility(VISIBLE);
        }
    }

    public void trackClick() {
        Analytics.getInstance().logEventWithFlags(getKAELayout() + "_click",
                null, 2);

    }

    @Override
    public StickerRecentAdapter getAdapter() {
        // The cast holds because createAdapter builds a StickerRecentAdapter.
        return (StickerRecentAdapter) super.getAdapter();
    }

    private static class StickerRecentAdapter extends Sticker2Adapter {

        StickerRecentAdapter(@ColorInt int color, OnItemClickListener listener) {
            super(color, listener);
            // Turns off titles and uses the untitled item layout for each sticker.
            mDisplayTitle = false;
            mCustomItemViewLayout = R.layout.item_view_sticker2_content_no_title;
        }

        @Override
        public int getItemCount() {
            return super.getItemCount();
        }

        void addGroup(Sticker2.StickerGroup group) {
            setGroup(group);
            addAll(group.stickers);
        }
    }
}
