package com.bralerix.ui.store.home.model;

import com.bralerix.ui.store.category.model.CategoryThumb;

import java.util.List;

/**
 * A full-width row of the store home holding one horizontal list of categories.
 */
public class CategoryHorizontalContainer {
    private final List<CategoryThumb> mCategoryThumbList;

    public CategoryHorizontalContainer(List<CategoryThumb> categoryThumbList) {
        mCategoryThumbList = categoryThumbList;
    }

    public List<CategoryThumb> getCategoryThumbList() {
        return mCategoryThumbList;
    }
}
