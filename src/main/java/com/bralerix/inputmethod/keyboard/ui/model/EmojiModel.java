package com.bralerix.inputmethod.keyboard.ui.model;

import android.view.View;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.drawing.FunItem;
import app.emoji.EmojiPanelManager;
import app.event2.EventMessage;
import app.usage.EmojiSessionTracker;
import app.usage.SessionTracker;
import service.ServiceLocator;
import service.ServiceType;

/**
 * The emoji tab. Categories and their emoji come from the emoji service (EmojiPanelManager), which
 * reads them from the R.array.emoji_* lists; the first category is the recent emoji. A tap types
 * the emoji and puts it first in the recents.
 */
public class EmojiModel extends FunContentModel implements EmojiPanelManager.LoadListener,
        FunItemModel.OnItemClickListener {

    /** Cell type of an emoji in FunContentAdapter. */
    private static final int ITEM_TYPE_EMOJI = 4;

    /** Set while the emoji font style is in use; the emoji cells then draw toned emoji. */
    public static boolean isUsingEmojiFont = false;
    public static boolean isFontStyleEmoji = false;

    private final EmojiSessionTracker eventSender = new EmojiSessionTracker();
    private final Map<String, List<FunItem>> categoryKeys = new HashMap<>();
    private OnFetchCategoriesFinishListener categoriesListener;

    public EmojiModel() {
        super(FunType.FUN_TYPE_EMOJI);
    }

    private static EmojiPanelManager getEmojiService() {
        return (EmojiPanelManager) ServiceLocator.getService(ServiceType.SERVICE_EMOJI);
    }

    /**
     * Called when the emoji tab is resumed and when the board goes away. The popup these two
     * managed over the emoji tab is not part of this tree, so there is nothing to show or cancel.
     */
    public static void showPop() {
    }

    public static void cancelEmojiPop() {
    }

    @Override
    public void fetchCategories(OnFetchCategoriesFinishListener listener) {
        EmojiPanelManager manager = getEmojiService();
        if (manager == null) {
            if (listener != null) {
                listener.onFetchCategoryError();
            }
            return;
        }
        categoriesListener = listener;
        manager.setListener(this);
        // Already loaded data is only rebuilt; the listener is called back on the main thread.
        manager.reload(false);
    }

    @Override
    public void onLoadFinish(List<DaldaDexModel> categoryModelList, Map<String, List<FunItem>> keys) {
        categoryKeys.clear();
        categoryKeys.putAll(keys);
        OnFetchCategoriesFinishListener listener = categoriesListener;
        if (listener != null) {
            listener.onFetchCategoryFinish(new ArrayList<>(categoryModelList));
        }
    }

    @Override
    public void cancelFetchCategories() {
        categoriesListener = null;
    }

    @Override
    public void fetchItems(DaldaDexModel model, OnItemFetchedListener listener) {
        if (model == null || listener == null) {
            return;
        }
        if ("recent".equals(model.getKey())) {
            fetchRecentData(model, listener);
            return;
        }
        deliver(model, categoryKeys.get(model.getKey()), listener);
    }

    @Override
    public void cancelFetchItems() {
    }

    @Override
    public void fetchRecentData(DaldaDexModel model, OnItemFetchedListener listener) {
        EmojiPanelManager manager = getEmojiService();
        if (manager == null || listener == null) {
            return;
        }
        deliver(model, manager.getRecentKeys(), listener);
    }

    private void deliver(DaldaDexModel model, List<FunItem> keys, OnItemFetchedListener listener) {
        if (keys == null || keys.isEmpty()) {
            listener.onResultEmpty();
            return;
        }
        List<FunItemModel> items = new ArrayList<>(keys.size());
        for (FunItem key : keys) {
            FunItemModel item = new FunItemModel(model, key, ITEM_TYPE_EMOJI);
            item.setOnItemClickListener(this);
            items.add(item);
        }
        listener.onFetchFinish(items);
    }

    @Override
    public SessionTracker getEventSender() {
        return eventSender;
    }

    /**
     * Types the emoji and moves it to the front of the recents.
     */
    @Override
    public void onItemClick(View view, int position, FunItemModel model) {
        if (model == null || !(model.dataItem instanceof FunItem)) {
            return;
        }
        FunItem key = (FunItem) model.dataItem;
        if (key.viewType == 0) {
            return;
        }
        String text = EmojiPanelManager.getEmojiText(key);
        if (text.isEmpty()) {
            return;
        }
        EventBus.getDefault().post(new EventMessage(EventMessage.EventType.KEYBOARD_CODE_TEXT, text));
        EmojiPanelManager manager = getEmojiService();
        if (manager != null) {
            manager.addRecent(key);
        }
    }

    @Override
    public boolean onItemLongClick(View view, int position, FunItemModel model) {
        return false;
    }
}
