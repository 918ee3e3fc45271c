/*
 * Swaps the fun panel's tab content inside one frame. setCurrentFunType gets or builds a Tab
 * (view, PresenterGroup and the listener to notify) through obtainTab and createContentModel. It
 * then hides the previous tab with onViewHidden, shows the new one, and tells the
 * OnFunTypeChangedListener when the type really changed. Built tabs stay stacked as children and
 * cached in tabs, and only visibility decides which one is seen. The static lastFunType outlives
 * destroy(), so a later init() reopens the last remembered tab.
 */
package com.bralerix.inputmethod.keyboard.ui.view.fun;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.bralerix.inputmethod.keyboard.ui.model.EmojiModel;
import com.bralerix.inputmethod.keyboard.ui.model.FunContentModel;
import com.bralerix.inputmethod.keyboard.ui.model.FunModel;
import com.bralerix.inputmethod.keyboard.ui.model.britenix.BritenixModel;
import com.bralerix.inputmethod.keyboard.ui.model.fun.GifModel;
import com.bralerix.inputmethod.keyboard.ui.model.fun.StickerModel;
import com.bralerix.inputmethod.keyboard.ui.presenter.base.PresenterGroup;
import com.bralerix.inputmethod.keyboard.ui.presenter.fun.FunContentBasePresenter;
import com.bralerix.inputmethod.keyboard.ui.presenter.fun.HalloweenFunPresenter;
import com.bralerix.inputmethod.keyboard.ui.view.fun.content.FunContentView;

import java.util.EnumMap;
import java.util.Map;

import britenix.CategoryType;
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;
import halloween.ui.FunHalloweenCategoryView;
import hashtag2.HashTagModel;

/**
 * Shows the content of the selected fun tab. Each tab's view and presenter are made the first
 * time the tab is selected and kept until destroy(): the content tabs (emoji, kaomoji, text art,
 * quotes, hashtags, GIFs, stickers) are a FunContentView run by a FunContentBasePresenter over the tab's model,
 * the festival tab is the festival category view. The last tab chosen is opened again by init().
 */
public class FunContainerView extends FrameLayout {

    /**
     * What a tab's presenter learns when its tab is shown or left.
     */
    public interface FunContainerListener {
        /**
         * Called each time the tab becomes current and from resume(); args is null when the call
         * comes from init(), selectFunType() or resume().
         */
        void onViewShown(Bundle args);

        /**
         * Called when another tab replaces this one and from pause().
         */
        void onViewHidden();
    }

    /**
     * Told only after the current tab changed to a different type; previous is null on the first
     * show after init() on a fresh view or after destroy().
     */
    public interface OnFunTypeChangedListener {
        void onFunTypeChanged(FunModel.FunType previous, FunModel.FunType type);
    }

    /** The tab reopened by init(); kept for the life of the process. */
    private static FunModel.FunType lastFunType = FunModel.FunType.FUN_TYPE_EMOJI;

    /**
     * Built tabs by type: a type gets an entry the first time obtainTab builds it and loses it
     * only in destroy().
     */
    private final Map<FunModel.FunType, Tab> tabs = new EnumMap<>(FunModel.FunType.class);
    /**
     * Null until the first tab is shown and again after destroy(); pause() and resume() do nothing
     * while it is null.
     */
    private FunModel.FunType currentFunType;
    private OnFunTypeChangedListener onFunTypeChangedListener;
    /**
     * Handed to the festival presenter each time that tab is shown; setIntent alone does not
     * reapply it to a festival tab already on screen.
     */
    private Intent intent;

    /**
     * What a built tab needs later: the view to show and hide, the group destroy() goes through,
     * and the listener told about showing and hiding.
     */
    private static class Tab {
        final View view;
        final PresenterGroup group;
        final FunContainerListener listener;

        Tab(View view, PresenterGroup group, FunContainerListener listener) {
            this.view = view;
            this.group = group;
            this.listener = listener;
        }
    }

    public FunContainerView(Context context) {
        super(context);
    }

    public FunContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnFunTypeChangedListener(OnFunTypeChangedListener listener) {
        onFunTypeChangedListener = listener;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    /**
     * Passes remember as false, but lastFunType stays the same either way because it is the type
     * being shown.
     */
    public void init(Intent intent) {
        this.intent = intent;
        setCurrentFunType(lastFunType, null, false);
    }

    public FunModel.FunType getCurrentFunType() {
        return currentFunType;
    }

    /**
     * A tap on a bottom-bar tab: the tab is shown and remembered for the next init().
     */
    public void selectFun(FunModel.FunType type, Bundle args) {
        setCurrentFunType(type, args, true);
    }

    /**
     * With remember false, init() still reopens the earlier remembered tab: after a tap on emoji
     * and then selectFunType(FUN_TYPE_GIF, false), init() opens emoji.
     */
    public void selectFunType(FunModel.FunType type, boolean remember) {
        setCurrentFunType(type, null, remember);
    }

    /**
     * Shows the tab of the given type; a type without content here leaves the current tab. With
     * remember set, the tab is the one init() opens next time.
     */
    public void setCurrentFunType(FunModel.FunType type, Bundle args, boolean remember) {
        if (type == null) {
            return;
        }
        // The tab is fetched before anything is hidden, so a type createContentModel cannot serve
        // returns here and the current tab stays as it was.
        Tab tab = obtainTab(type);
        if (tab == null) {
            return;
        }
        FunModel.FunType previous = currentFunType;
        // Choosing the shown type again skips the hide, so its listener gets onViewShown again
        // with no onViewHidden in between.
        if (previous != null && previous != type) {
            Tab old = tabs.get(previous);
            if (old != null) {
                old.view.setVisibility(GONE);
                old.listener.onViewHidden();
            }
        }
        currentFunType = type;
        if (remember) {
            lastFunType = type;
        }
        tab.view.setVisibility(VISIBLE);
        // The festival tab gets the stored intent instead of onViewShown, so args never reach it.
        if (tab.listener instanceof HalloweenFunPresenter) {
            ((HalloweenFunPresenter) tab.listener).applyIntent(intent);
        } else {
            tab.listener.onViewShown(args);
        }
        // On a first show previous is null: with the default lastFunType, init() on a fresh view
        // reports (null, FUN_TYPE_EMOJI).
        if (onFunTypeChangedListener != null && previous != type) {
            onFunTypeChangedListener.onFunTypeChanged(previous, type);
        }
    }

    private Tab obtainTab(FunModel.FunType type) {
        Tab tab = tabs.get(type);
        if (tab != null) {
            return tab;
        }
        Context context = getContext();
        // The festival tab has no model; its category view is wrapped in a plain frame, and that
        // frame becomes the tab's view.
        if (type == FunModel.FunType.FUN_TYPE_HALLOWEEN) {
            FrameLayout holder = new FrameLayout(context);
            FunHalloweenCategoryView festivalView = (FunHalloweenCategoryView) LayoutInflater.from(context)
                    .inflate(R.layout.fun_halloween_category_view, holder, false);
            // Inflated with attachToRoot false, so it is attached here, full size, with these
            // params instead of the ones from the layout.
            holder.addView(festivalView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            HalloweenFunPresenter presenter = new HalloweenFunPresenter();
            PresenterGroup group = new PresenterGroup(holder).addPresenter(presenter);
            // Bound once, with null, when the tab is built; later shows go only through the
            // listener.
            group.bindAll(null);
            tab = new Tab(holder, group, presenter);
        } else {
            FunContentModel model = createContentModel(type);
            // A type with no content model yields no tab, and setCurrentFunType then ignores the
            // request.
            if (model == null) {
                return null;
            }
            FunContentView contentView = new FunContentView(context);
            FunContentBasePresenter presenter = new FunContentBasePresenter();
            PresenterGroup group = new PresenterGroup(contentView).addPresenter(presenter);
            // The model is bound once when the tab is built, and that one model instance serves
            // every later show of the tab.
            group.bindAll(model);
            tab = new Tab(contentView, group, presenter);
        }
        // Added full size over earlier tabs; it stays visible until a switch to another type sets
        // it to GONE.
        addView(tab.view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        tabs.put(type, tab);
        return tab;
    }

    /**
     * Makes a fresh model for a content tab: three tab types share BritenixModel with different
     * categories, and any other type gets null.
     */
    private static FunContentModel createContentModel(FunModel.FunType type) {
        FunContentModel model;
        switch (type) {
            case FUN_TYPE_EMOJI:
                // Returned right away, so setFunType is not called on the emoji model.
                return new EmojiModel();
            case FUN_TYPE_BRITENIX:
                model = new BritenixModel(CategoryType.BRITENIX);
                break;
            case FUN_TYPE_TEXT_ART:
                model = new BritenixModel(CategoryType.TEXT_ART);
                break;
            case FUN_TYPE_QUOTE:
                model = new BritenixModel(CategoryType.QUOTE);
                break;
            case FUN_TYPE_HASHTAG:
                model = new HashTagModel();
                break;
            case FUN_TYPE_STICKER:
                model = new StickerModel();
                break;
            case FUN_TYPE_GIF:
                model = new GifModel();
                break;
            default:
                return null;
        }
        model.setFunType(type);
        return model;
    }

    /**
     * Treats leaving the panel like hiding the current tab; tabs replaced earlier were already
     * told onViewHidden.
     */
    public void pause() {
        Tab tab = currentFunType != null ? tabs.get(currentFunType) : null;
        if (tab != null) {
            tab.listener.onViewHidden();
        }
    }

    public void resume() {
        Tab tab = currentFunType != null ? tabs.get(currentFunType) : null;
        if (tab != null) {
            // Passes null args even for the festival tab, which setCurrentFunType otherwise serves
            // with applyIntent.
            tab.listener.onViewShown(null);
        }
    }

    public void destroy() {
        for (Tab tab : tabs.values()) {
            // Every cached tab's group goes through refreshAll, not just the current one, before
            // the cache and the child views are dropped.
            tab.group.refreshAll();
        }
        tabs.clear();
        removeAllViews();
        // lastFunType is left alone, so the next init() rebuilds and opens the remembered tab.
        currentFunType = null;
    }
}
