package com.bralerix.inputmethod.keyboard.ui.model;

import android.view.View;

/**
 * One cell of a fun-panel page: the category it belongs to, its data and its view type
 * (dataType, the code FunContentAdapter picks the cell layout by).
 */
public class FunItemModel {

    public final DaldaDexModel categoryModel;
    public final DataItem dataItem;
    public final int dataType;
    private OnItemClickListener onItemClickListener;

    public FunItemModel(DaldaDexModel categoryModel, DataItem dataItem, int dataType) {
        this.categoryModel = categoryModel;
        this.dataItem = dataItem;
        this.dataType = dataType;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * The payload of a cell: a number (code point, resource id, ...) and/or a text to type.
     */
    public interface DataItem {
        int getInt();

        String getString();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, FunItemModel model);

        boolean onItemLongClick(View view, int position, FunItemModel model);
    }
}
