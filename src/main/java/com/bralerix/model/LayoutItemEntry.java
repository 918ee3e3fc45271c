package com.bralerix.model;

import com.bralerix.model.app.Item;

import java.util.ArrayList;
import java.util.List;

/**
 * One block of a home feed: its layout type and the items it shows.
 */
public class LayoutItemEntry {
    private final int mType;
    private List<Item> mItems = new ArrayList<>();

    public LayoutItemEntry(int type) {
        mType = type;
    }

    public int getType() {
        return mType;
    }

    public List<Item> getItems() {
        return mItems;
    }

    public void setItems(List<Item> items) {
        mItems = items;
    }
}
