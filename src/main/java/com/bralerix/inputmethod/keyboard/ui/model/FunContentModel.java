package com.bralerix.inputmethod.keyboard.ui.model;

import java.util.List;

import app.usage.SessionTracker;

/**
 * A fun-panel tab with content: it loads its categories, then the items of one category at a
 * time. Results come back through the listeners; a model without a recent page says so through
 * isSupportRecentPage.
 */
public abstract class FunContentModel extends FunModel {

    private OnPageChangeListener pageChangeListener;

    public FunContentModel() {
    }

    public FunContentModel(FunType funType) {
        super(funType);
    }

    public void setFunType(FunType funType) {
        this.funType = funType;
    }

    public abstract void fetchCategories(OnFetchCategoriesFinishListener listener);

    public abstract void cancelFetchCategories();

    public abstract void fetchItems(DaldaDexModel model, OnItemFetchedListener listener);

    public abstract void cancelFetchItems();

    public abstract void fetchRecentData(DaldaDexModel model, OnItemFetchedListener listener);

    public abstract SessionTracker getEventSender();

    /**
     * Reloads the items of a category when its page is shown again. By default this fetches them
     * anew; true means a fetch was started.
     */
    public boolean refreshItems(DaldaDexModel model, OnItemFetchedListener listener) {
        fetchItems(model, listener);
        return true;
    }

    /**
     * True when the first category is the recent page, which is reloaded each time it is selected.
     */
    public boolean isSupportRecentPage() {
        return true;
    }

    public boolean isShowingSearchIcon() {
        return false;
    }

    public void registerPageChangeListener(OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    /**
     * The page index the panel shows now, or -1 when none is chosen or no panel is attached.
     */
    protected int getCurrentPage() {
        return pageChangeListener != null ? pageChangeListener.getCurrentPage() : -1;
    }

    public interface OnFetchCategoriesFinishListener {
        void onFetchCategoryFinish(List<DaldaDexModel> categories);

        void onFetchCategoryError();
    }

    public interface OnItemFetchedListener {
        void onFetchFinish(List<FunItemModel> items);

        void onFetchError();

        void onResultEmpty();
    }

    public interface OnPageChangeListener {
        int getCurrentPage();
    }
}
