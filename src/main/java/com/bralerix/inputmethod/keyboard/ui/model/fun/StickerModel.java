/*
 * Feeds the keyboard's fun-content panel with sticker tabs and sticker cells, and shows two maker
 * promo popups over a keyboard view. fetchCategories starts an async StickerLoadTask; when it
 * reports back, succeed keeps each group in mGroups under its key and hands the panel a tab list
 * that begins with the recent tab. fetchItems then builds the cells of one tab, either from that
 * map or, for the recent tab, from the recent-sticker list. Tabs other than recent have items only
 * after a load has succeeded, since until then the map is empty. The static popup methods share
 * one window field; showing a popup first dismisses any popup already showing, and each popup
 * reports onFinished to its caller when it goes away.
 */
package com.bralerix.inputmethod.keyboard.ui.model.fun;

import com.bralerix.inputmethod.keyboard.ui.model.DaldaDexModel;
import com.bralerix.inputmethod.keyboard.ui.model.FunContentModel;
import com.bralerix.inputmethod.keyboard.ui.model.FunItemModel;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.android.inputmethod.latin.LatinIME;
import com.bralerix.inputmethod.keyboard.Sticker2Adapter;
import com.bralerix.model.Sticker2;
import com.bralerix.model.keyboard.OnlineStickerObject;
import com.bralerix.ikeyboarduirestruct.NavigationActivity;
import com.bralerix.utils.DownloadHelper;
import com.bralerix.utils.MakerPopupHelper;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import app.common.StickerManager;
import app.emoji.InputPreferences;
import app.event.ActivityTracker;
import app.usage.LifecycleHelper;
import app.usage.SessionTracker;

import base.AppContextHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zentatra.EditorPackage;

/**
 * The sticker tab: the recently sent stickers first, then the sticker groups the app holds (the
 * bundled default groups and the downloaded ones, through StickerManager). A tapped sticker is sent
 * to the editor like on the sticker board (Sticker2Adapter.StickerClickListener).
 * <p>
 * It also shows the sticker-maker and emoji-maker promo popups over a keyboard view. Both share one static
 * window, so at most one of them is tracked at a time.
 */
public class StickerModel extends FunContentModel implements StickerManager.SucceedCallback {

    /**
     * Cell type of an online sticker in FunContentAdapter.
     */
    private static final int ITEM_TYPE_STICKER = 3;

    /**
     * The one popup window both maker popups use, or null when none is showing; dismissPopup and
     * each popup's dismiss listener set it back to null.
     */
    private static PopupWindow mStickerPopupTips;

    /**
     * Returned as-is by getEventSender; this class never uses it itself.
     */
    private final SessionTracker mEventSender = new LifecycleHelper();
    /**
     * Groups from the last non-null load result, by group key; fetchItems reads tabs other than
     * recent from here, so before a load finishes those tabs come back empty.
     */
    private final Map<String, Sticker2.StickerGroup> mGroups = new HashMap<>();
    /**
     * The load task now running, or null; succeed drops any result whose task is not this one.
     */
    private StickerManager.StickerLoadTask mLoadTask;
    /**
     * Listener of the latest fetchCategories call, which succeed reports to.
     */
    private OnFetchCategoriesFinishListener mCategoriesListener;

    public StickerModel() {
    }

    /**
     * "recent" is the key succeed gives to tab 0, so this matches exactly that tab.
     */
    private boolean isRecentModel(DaldaDexModel model) {
        return "recent".equals(model.getKey());
    }

    /**
     * The standard layout always uses 5 columns; other layouts take the count from resources.
     */
    private int getColumnCount() {
        if (InputPreferences.isStandardKeyboardLayout()) {
            return 5;
        }
        return AppContextHolder.getInstance().getContext().getResources().getInteger(R.integer.fun_sticker_column_count);
    }

    @Override
    public void fetchItems(DaldaDexModel categoryModel, OnItemFetchedListener listener) {
        if (categoryModel == null || listener == null) {
            return;
        }
        if (isRecentModel(categoryModel)) {
            fetchRecentData(categoryModel, listener);
            return;
        }
        deliver(categoryModel, mGroups.get(categoryModel.getKey()), listener);
    }

    /**
     * Nothing to cancel: items are built synchronously from memory.
     */
    @Override
    public void cancelFetchItems() {
    }

    @Override
    public void fetchRecentData(DaldaDexModel categoryModel, OnItemFetchedListener listener) {
        // The recent list is read again on every call, so a sticker sent a moment ago shows on the
        // next fetch.
        if (categoryModel == null || listener == null) {
            return;
        }
        // All recent stickers go into one group under key "-1", as on the sticker board.
        Sticker2.StickerGroup recentGroup = new Sticker2.StickerGroup();
        recentGroup.key = "-1";
        recentGroup.stickers = StickerManager.getInstance().getRecentStickers();
        deliver(categoryModel, recentGroup, listener);
    }

    /**
     * Turns one group into panel cells. A null or empty group gives onResultEmpty. Otherwise
     * onFetchFinish is called, even when every sticker was skipped and the list is empty; e.g. 3
     * stickers, one with an empty image url, gives 2 cells. All cells of the group share one click
     * listener.
     */
    private void deliver(DaldaDexModel categoryModel, Sticker2.StickerGroup group, OnItemFetchedListener listener) {
        if (group == null || group.stickers == null || group.stickers.isEmpty()) {
            listener.onResultEmpty();
            return;
        }
        StickerItemClickListener clickListener = new StickerItemClickListener(group);
        List<FunItemModel> items = new ArrayList<>(group.stickers.size());
        for (Sticker2 sticker : group.stickers) {
            // Stickers without an image are left out; a tap on them would send nothing.
            if (sticker == null || sticker.image == null || TextUtils.isEmpty(sticker.image.url)) {
                continue;
            }
            OnlineStickerObject stickerObject = new OnlineStickerObject();
            // The sticker key goes into the cell so the click listener can find the Sticker2
            // again.
            stickerObject.id = sticker.key;
            // The cell shows the preview URL, while the check above looks only at image.url.
            stickerObject.url = sticker.image.getValidPreview();
            FunItemModel item = new FunItemModel(categoryModel, stickerObject, ITEM_TYPE_STICKER);
            item.setOnItemClickListener(clickListener);
            items.add(item);
        }
        listener.onFetchFinish(items);
    }

    @Override
    public void fetchCategories(OnFetchCategoriesFinishListener listener) {
        if (listener == null) {
            return;
        }
        // Cancelling first means only the newest task's result is accepted; two quick calls leave
        // the first task's result to be dropped in succeed.
        cancelFetchCategories();
        mCategoriesListener = listener;
        // The task holds this model only weakly; the presenter keeps it.
        mLoadTask = new StickerManager.StickerLoadTask(AppContextHolder.getInstance().getContext(), this);
        // Runs on the shared thread pool rather than AsyncTask's default serial executor, so other
        // AsyncTasks do not delay it.
        mLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * The recent tab comes first (position 0), then one tab per group with the group's icon.
     */
    @Override
    public void succeed(StickerManager.StickerLoadTask task, List<Sticker2.StickerGroup> result) {
        // A result from a superseded or cancelled task (task != mLoadTask), or one that arrives
        // when no listener has been set, is ignored.
        OnFetchCategoriesFinishListener listener = mCategoriesListener;
        if (task != mLoadTask || listener == null) {
            return;
        }
        mLoadTask = null;
        // On a null result the groups of an earlier load stay in mGroups.
        if (result == null) {
            listener.onFetchCategoryError();
            return;
        }
        mGroups.clear();
        List<DaldaDexModel> categoryModelList = new ArrayList<>(result.size() + 1);
        categoryModelList.add(new DaldaDexModel(DaldaDexModel.PresentType.RES_IMAGE, 0, "recent",
                R.drawable.h_emoji_recent_light_normal, getColumnCount()));
        // Tab indexes count only the groups that are kept: for [A, null, B] the tabs are recent 0,
        // A 1, B 2. Two groups with the same key both get a tab, but the map keeps the later one,
        // so both tabs show its stickers.
        int categoryIndex = 1;
        for (Sticker2.StickerGroup group : result) {
            if (group == null || TextUtils.isEmpty(group.key)) {
                continue;
            }
            mGroups.put(group.key, group);
            categoryModelList.add(new DaldaDexModel(DaldaDexModel.PresentType.URL_IMAGE, categoryIndex,
                    group.key, group.icon, getColumnCount()));
            ++categoryIndex;
        }
        listener.onFetchCategoryFinish(categoryModelList);
    }

    @Override
    public void cancelFetchCategories() {
        // mLoadTask is cleared as well, so if the cancelled task still calls succeed, it no longer
        // matches and is dropped.
        if (mLoadTask != null) {
            mLoadTask.cancel(true);
            mLoadTask = null;
        }
    }

    @Override
    public SessionTracker getEventSender() {
        return mEventSender;
    }

    /**
     * Sends a tapped sticker of one group to the current editor, records it as recent and logs it,
     * the way the sticker board does.
     */
    private static class StickerItemClickListener implements FunItemModel.OnItemClickListener {
        /**
         * The group the cells were built from; a tap finds its sticker here by key.
         */
        private final Sticker2.StickerGroup group;

        StickerItemClickListener(Sticker2.StickerGroup group) {
            this.group = group;
        }

        @Override
        public void onItemClick(View view, int position, FunItemModel itemModel) {
            // Cells holding other data types do nothing on tap.
            if (!(itemModel.dataItem instanceof OnlineStickerObject)) {
                return;
            }
            String key = ((OnlineStickerObject) itemModel.dataItem).id;
            // Linear search by key; the first sticker with that key is sent, and if none matches
            // (the list changed since the cells were built) nothing happens.
            for (Sticker2 sticker : group.stickers) {
                if (sticker != null && TextUtils.equals(sticker.key, key)) {
                    // Sends through the same listener the sticker board uses, with the app
                    // context, the current editor's package and the "kb_sticker_content" label.
                    new Sticker2Adapter.StickerClickListener(AppContextHolder.getInstance().getContext(),
                            EditorPackage.getCurrentPackageName(), "kb_sticker_content")
                            .onItemClick(group, sticker, position);
                    return;
                }
            }
        }

        @Override
        public boolean onItemLongClick(View view, int position, FunItemModel itemModel) {
            // Returns false, so a long press is not consumed.
            return false;
        }
    }

    /**
     * Used by the popup click listeners, which run after the show methods have returned.
     */
    static PopupWindow getStickerPopupTips() {
        return mStickerPopupTips;
    }

    static void setStickerPopupTips(PopupWindow window) {
        mStickerPopupTips = window;
    }

    /**
     * Delegates to openNavigationForGooglePlay.
     */
    static void openNavigation(Context context) {
        openNavigationForGooglePlay(context);
    }

    private static void openNavigationForGooglePlay(Context context) {
        // The context comes from the anchor view, which is not an Activity in the keyboard, and
        // startActivity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK; CLEAR_TASK
        // clears any existing task the activity would join before it starts.
        Intent intent = NavigationActivity.newIntent(context, "kb_sticker_maker_popup");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * dismiss fires the popup's own dismiss listener, which clears the field and calls its
     * onFinished; the field is then cleared here too. Any exception thrown while dismissing is
     * swallowed.
     */
    public static void dismissPopup() {
        try{
            if (mStickerPopupTips != null) {
                mStickerPopupTips.dismiss();
                mStickerPopupTips = null;
            }
        }catch (Exception e){
        }
    }
    /**
     * If the anchor is null, hidden or not attached to a window, the popup is skipped and
     * onFinished is called at once. An exception anywhere in the body is swallowed.
     */
    public static void showStickerMakerPopup(View anchor, String name,
                                             MakerPopupHelper.PopupCallback popupCallback) {
        try{
            if (anchor == null) {
                popupCallback.onFinished();
                return;
            }
            Context context = anchor.getContext();
            // A null window token means the anchor is not attached, and PopupWindow.showAtLocation
            // needs an attached view's token.
            if (anchor.getVisibility() != View.VISIBLE || anchor.getWindowToken() == null) {
                popupCallback.onFinished();
                return;
            }
            // Clears an earlier popup first; its dismiss listener calls that popup's onFinished
            // before this one is built.
            dismissPopup();

            ActivityTracker.TrackExtras extras = new ActivityTracker.TrackExtras();
            // Count for this showing: shown twice before gives "3".
            extras.put("cnt",
                    String.valueOf(MakerPopupHelper.getStickerMakerShownTimes() + 1));
            extras.put("n", name);
            View popupView = View.inflate(context, R.layout.popup_emoji_emojione_download_tips, null);
            ImageView icon = (ImageView) popupView.findViewById(R.id.head_icon);
            icon.setImageResource(R.drawable.stickermaker_icon);
            AppCompatTextView title = popupView.findViewById(androidx.media.R.id.title);
            title.setText(context.getString(R.string.sticker_maker));
            AppCompatTextView content = popupView.findViewById(com.gyf.immersionbar.R.id.content);
            content.setText(context.getString(R.string.pop_sticker_maker_desc));
            AppCompatImageView image = popupView.findViewById(com.gyf.immersionbar.R.id.image);
            image.setImageResource(R.drawable.pop_sticker_tips_1);
            View background = popupView.findViewById(R.id.background);
            background.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissPopup();
                }
            });
            AppCompatTextView positiveButton = popupView.findViewById(R.id.positive_button);
            positiveButton.setText(R.string.btn_get_pop_sticker_maker);
            positiveButton.setTextColor(LatinIME.getInstance().getResources().getColor(R.color.accent_color));
            AppCompatTextView negativeButton = popupView.findViewById(R.id.negative_button);
            negativeButton.setTextColor(LatinIME.getInstance().getResources().getColor(R.color.accent_color));
            // One listener for image, positive and negative buttons: image and positive open the
            // navigation screen, and all three dismiss. The isShowing check makes a tap after the
            // popup has gone do nothing.
            View.OnClickListener onclickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getStickerPopupTips() != null && getStickerPopupTips().isShowing()) {
                        int id = v.getId();
                        if (id == com.gyf.immersionbar.R.id.image || id == R.id.positive_button) {
                            openNavigation(context);
                        }
                        getStickerPopupTips().dismiss();
                    }
                }
            };
            image.setOnClickListener(onclickListener);
            positiveButton.setOnClickListener(onclickListener);
            negativeButton.setOnClickListener(onclickListener);
            // Full width and as tall as the anchor, placed at the anchor's position in its window,
            // so it covers the anchor exactly.
            mStickerPopupTips = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, anchor.getHeight());
            // INPUT_METHOD_NOT_NEEDED lets the popup sit over the input method without interacting
            // with it.
            mStickerPopupTips.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
            mStickerPopupTips.setOutsideTouchable(true);
            int[] locations = new int[2];
            anchor.getLocationInWindow(locations);
            mStickerPopupTips.showAtLocation(anchor, Gravity.NO_GRAVITY, locations[0], locations[1]);
            // The listener is attached after showing; it clears the shared field and reports
            // onFinished.
            mStickerPopupTips.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setStickerPopupTips(null);
                    popupCallback.onFinished();
                }
            });
            // Records the showing with 2; the emoji-maker popup records 1.
            MakerPopupHelper.recordMakerShown(2);
        }catch (Exception e){
        }
    }

    /**
     * Same steps as showStickerMakerPopup with its own icon, texts and image; it builds no
     * tracking extras and keeps the layout's positive label. The image and the positive button
     * pass a fixed package name to DownloadHelper.openGooglePlay instead of opening the navigation
     * screen.
     */
    public static void showEmojiMakerPopup(View anchor, String name,
                                           MakerPopupHelper.PopupCallback popupCallback) {
        try{
            if (anchor == null) {
                popupCallback.onFinished();
                return;
            }
            Context context = anchor.getContext();
            if (anchor.getVisibility() != View.VISIBLE || anchor.getWindowToken() == null) {
                popupCallback.onFinished();
                return;
            }
            dismissPopup();

            View popupView = View.inflate(context, R.layout.popup_emoji_emojione_download_tips, null);
            ImageView icon = (ImageView) popupView.findViewById(R.id.head_icon);
            icon.setImageResource(R.drawable.emojimaker_icon);
            AppCompatTextView title = popupView.findViewById(androidx.media.R.id.title);
            title.setText(context.getString(R.string.emoji_maker));
            AppCompatTextView content = popupView.findViewById(com.gyf.immersionbar.R.id.content);
            content.setText(context.getString(R.string.pop_emoji_maker_desc));
            AppCompatImageView image = popupView.findViewById(com.gyf.immersionbar.R.id.image);
            image.setImageResource(R.drawable.pop_emoji_tips_2);
            View background = popupView.findViewById(R.id.background);
            background.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissPopup();
                }
            });
            AppCompatTextView positiveButton = popupView.findViewById(R.id.positive_button);
            positiveButton.setTextColor(LatinIME.getInstance().getResources().getColor(R.color.accent_color));
            AppCompatTextView negativeButton = popupView.findViewById(R.id.negative_button);
            negativeButton.setTextColor(LatinIME.getInstance().getResources().getColor(R.color.accent_color));
            View.OnClickListener onclickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getStickerPopupTips() != null && getStickerPopupTips().isShowing()) {
                        int id = v.getId();
                        if (id == com.gyf.immersionbar.R.id.image || id == R.id.positive_button) {
                            // Uses the tapped view's context rather than the anchor's.
                            DownloadHelper.openGooglePlay(v.getContext()
                                    , "com.emoji.android.emojidiy", "what");
                        }
                        getStickerPopupTips().dismiss();
                    }
                }
            };
            image.setOnClickListener(onclickListener);
            positiveButton.setOnClickListener(onclickListener);
            negativeButton.setOnClickListener(onclickListener);
            mStickerPopupTips = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, anchor.getHeight());
            mStickerPopupTips.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
            mStickerPopupTips.setOutsideTouchable(true);
            int[] locations = new int[2];
            anchor.getLocationInWindow(locations);
            mStickerPopupTips.showAtLocation(anchor, Gravity.NO_GRAVITY, locations[0], locations[1]);
            mStickerPopupTips.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setStickerPopupTips(null);
                    popupCallback.onFinished();
                }
            });
            // Records the showing with 1; the sticker-maker popup records 2.
            MakerPopupHelper.recordMakerShown(1);
        }catch (Exception e){

        }

    }
}
