package com.bralerix.inputmethod.keyboard.ui.model;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bralerix.inputmethod.keyboard.ui.adapter.FunContentAdapter;
import com.bralerix.widget.viewpagerindicator.IndicatorItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One category (tab) of a fun-panel page: how its tab is drawn (categoryType with resData: a
 * title, a drawable id, an emoji category index or an image URL), its key, and how its items are
 * laid out (column count and grid style). Each category owns the adapter of its page.
 */
public class DaldaDexModel extends IndicatorItem {

    public enum PresentType {
        TEXT,
        TEXT_WITH_RED_DOT,
        TEXT_BRITENIX_ONLINE,
        TEXT_HASHTAG_LOCKED,
        RES_IMAGE,
        EMOJI_IMAGE,
        URL_IMAGE
    }

    public enum ItemLayoutManager {
        GRID,
        STAGGERED_GRID
    }

    private final PresentType categoryType;
    private final int position;
    private final String key;
    private final Object resData;
    private final int columnCount;
    private final ItemLayoutManager itemLayoutManager;
    private boolean needColored;
    private Integer textColor;
    private long updateTime;
    private int itemListPageEdge;
    private FunContentAdapter adapter;
    private final Map<String, Object> extras = new HashMap<>();

    public DaldaDexModel(PresentType categoryType, String key, Object resData, int columnCount) {
        this(categoryType, 0, key, resData, columnCount);
    }

    public DaldaDexModel(PresentType categoryType, int position, String key, Object resData, int columnCount) {
        this(categoryType, position, key, resData, columnCount, ItemLayoutManager.GRID);
    }

    public DaldaDexModel(PresentType categoryType, int position, String key, Object resData, int columnCount,
                         ItemLayoutManager itemLayoutManager) {
        this.categoryType = categoryType;
        this.position = position;
        this.key = key;
        this.resData = resData;
        this.columnCount = columnCount;
        this.itemLayoutManager = itemLayoutManager;
    }

    public PresentType getCategoryType() {
        return categoryType;
    }

    /**
     * The index of this category among its model's categories.
     */
    public int getPosition() {
        return position;
    }

    public String getKey() {
        return key;
    }

    public Object getResData() {
        return resData;
    }

    public boolean getNeedColored() {
        return needColored;
    }

    public void setNeedColored(boolean needColored) {
        this.needColored = needColored;
    }

    public Integer getTextColor() {
        return textColor;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public int getItemListPageEdge() {
        return itemListPageEdge;
    }

    public void setItemListPageEdge(int itemListPageEdge) {
        this.itemListPageEdge = itemListPageEdge;
    }

    public void addExtra(String name, Object value) {
        extras.put(name, value);
    }

    @SuppressWarnings("unchecked")
    public <T> T getExtra(String name) {
        return (T) extras.get(name);
    }

    /**
     * The page adapter is made once per category and reused when the page is rebuilt.
     */
    public FunContentAdapter getAdapter() {
        if (adapter == null) {
            adapter = new FunContentAdapter(key);
        }
        return adapter;
    }

    public RecyclerView.LayoutManager getLayoutManager(Context context, List<FunItemModel> items) {
        int spanCount = Math.max(1, columnCount);
        if (itemLayoutManager == ItemLayoutManager.STAGGERED_GRID) {
            return new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL);
        }
        return new GridLayoutManager(context, spanCount);
    }
}
