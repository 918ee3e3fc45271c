/*
 * Presenter for a tabbed content panel that keeps a tab indicator and a view pager in step with a
 * FunContentModel. bind wires the views and asks the model for categories, and the finish callback
 * fills both adapters. Each pager page fetches its own items when it is instantiated, and the
 * results go to an ItemFetchListener tied to that page and position. A tab click and a swipe both
 * end in onPageSelected, which reports session events through the model's event sender, records
 * stats and refreshes the visible page. mCategoryList, mCurrentPagePos and pendingTabKey are
 * shared by all these paths; a pending tab key set before categories exist is applied once they
 * load or when the view is next shown.
 */
package com.bralerix.inputmethod.keyboard.ui.presenter.fun;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.inputmethod.latin.LatinIME;
import com.android.inputmethod.latin.LatinImeHelper;
import com.bralerix.app.data.source.BritenixRepository;
import com.bralerix.app.main.MainActivity;
import com.bralerix.app.ui.limit.LimitUnlockManager;
import com.bralerix.inputmethod.keyboard.helper.BigEmojiHelper;
import com.bralerix.inputmethod.keyboard.ui.model.DaldaDexModel;
import com.bralerix.inputmethod.keyboard.ui.model.FunContentModel;
import com.bralerix.inputmethod.keyboard.ui.model.FunItemModel;
import com.bralerix.inputmethod.keyboard.ui.model.britenix.BritenixModel;
import com.bralerix.inputmethod.keyboard.ui.presenter.base.Presenter;
import com.bralerix.inputmethod.keyboard.ui.view.fun.FunContainerView;
import com.bralerix.inputmethod.keyboard.ui.view.fun.content.FunContentPageView;
import com.bralerix.inputmethod.keyboard.ui.view.fun.content.FunContentView;
import com.bralerix.inputmethod.keyboard.views.ErrorView;
import com.bralerix.widget.rtlviewpager.NoneScrollViewPager;
import com.bralerix.widget.viewpagerindicator.IndicatorAdapter;
import com.bralerix.widget.viewpagerindicator.IndicatorItem;
import com.bralerix.widget.viewpagerindicator.RecyclerViewIndicator;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import app.analytics2.AnalyticsEvents;
import debug.DebugConfig;
import app.emoji.EmojiPanelManager;
import app.event2.EventMessage;
import app.keyboard.entry.HostEntryManager;
import app.keyboard.suggestion.FunViewFactory;
import service.ServiceLocator;
import service.ServiceType;
import app.stats.SuggestionStats;
import floating.FloatingEmojiManager;
import hashtag2.HashTagModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the listener for the container, the category fetch, the pager, the panel error view
 * and tab clicks, so all of their callbacks land on this one object.
 */
public class FunContentBasePresenter extends Presenter implements
        FunContainerView.FunContainerListener,
        FunContentModel.OnFetchCategoriesFinishListener,
        ViewPager.OnPageChangeListener,
        ErrorView.ErrorViewListener, IndicatorAdapter.OnIndicatorItemClickListener {

    private static final String TAG = "FunContentBasePresenter";
    /**
     * Marks that no page has been chosen yet, so setFirstLeadingPage picks a default page instead
     * of keeping an old one.
     */
    private static final int NON_SELECT_POS = -1;
    private Context mContext;
    private TabAdapter mTabAdapter;
    private ContentPagerAdapter mContentPagerAdapter;

    private RecyclerViewIndicator mTabLayout;
    private View mBigEmojiRoot;
    private NoneScrollViewPager mViewPager;

    /**
     * Presenter-owned copy of the loaded categories; index i here is page i in the pager and tab i
     * in the indicator.
     */
    private final List<DaldaDexModel> mCategoryList = new ArrayList<>();
    private FunContentModel mFunContentModel;
    private FunContentView mFunContentView;
    /**
     * True from a tab click until the next onPageSelected, which passes it to the event sender and
     * then clears it; instantiateItem also reads it.
     */
    private boolean mIsClickTab = false;
    private int mCurrentPagePos = NON_SELECT_POS;

    /**
     * Category key to select once categories exist. updateDefaultTabPos clears it on first use
     * even when no category matches, so a stale key is never applied later.
     */
    private String pendingTabKey = null;

    /**
     * Lets the model read the current page index on demand; registered in bind.
     */
    private final FunContentModel.OnPageChangeListener pageChangeListener = () -> mCurrentPagePos;

    /**
     * Reports the switch state and broadcasts an update event, so other subscribers refresh rather
     * than this presenter changing views directly.
     */
    private final View.OnClickListener mBigEmojiSwitchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            BigEmojiHelper.reportSwitchState();
            EventBus.getDefault().post(new EventMessage(EventMessage.EventType.FUN_TOP_SWITCH_STATE_UPDATE));
        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            LatinImeHelper.getInstance().handleEntryClick(LatinIME.getInstance());
        }
    };

    /**
     * The views and adapters must be set before fetchCategory, because the fetch callback writes
     * into mTabAdapter, mViewPager and mContentPagerAdapter.
     */
    @Override
    protected void bind(Object model) {
        mContext = aQuery.getContext();
        // Paired with unregister in unBind; without it onMessageEvent would never receive reload
        // or floating-emoji events.
        EventBus.getDefault().register(this);
        mFunContentModel = (FunContentModel) model;
        mFunContentView = (FunContentView) aQuery.getView();
        mBigEmojiRoot = aQuery.id(R.id.fun_content_big_emoji_root).getView();
        updateBigEmoji();

        bindBritenixMoreButton(mFunContentModel);

        mViewPager = (NoneScrollViewPager) aQuery.id(R.id.fun_content_view_pager).getView();
        mTabLayout = (RecyclerViewIndicator) aQuery.id(R.id.fun_content_tab).getView();
        mTabAdapter = new TabAdapter();
        mTabLayout.setAdapter(mTabAdapter);
        mTabAdapter.setListener(this);

        mContentPagerAdapter = new ContentPagerAdapter();
        if (mViewPager != null) {
            mViewPager.addOnPageChangeListener(this);
        }
        fetchCategory();

        if (mFunContentModel instanceof BritenixModel) {
            LimitUnlockManager.INSTANCE.launchInit();
        }
        if (mFunContentModel != null) {
            // Registered after the fetch has started; the listener only reads mCurrentPagePos,
            // which is still NON_SELECT_POS until a page is chosen.
            mFunContentModel.registerPageChangeListener(pageChangeListener);
        }
    }

    /**
     * The add button is shown only for britenix panels, and its click carries that panel's type
     * value; for any other model it is hidden.
     */
    private void bindBritenixMoreButton(FunContentModel funContentModel) {
        ImageView addBritenixButton = aQuery.id(R.id.fun_content_britenix_more).getImageView();
        if (funContentModel instanceof BritenixModel) {
            addBritenixButton.setVisibility(View.VISIBLE);
            addBritenixButton.setOnClickListener(v -> openBritenixMorePage(addBritenixButton, (((BritenixModel) funContentModel).getBritenixType().getValue())));
        } else {
            addBritenixButton.setVisibility(View.GONE);
        }
    }

    private void cancelFetch() {
        mFunContentModel.cancelFetchCategories();
    }

    /**
     * Shows the panel loading state, then the model answers through onFetchCategoryFinish or
     * onFetchCategoryError on this presenter.
     */
    private void fetchCategory() {
        mFunContentView.showLoading();
        mFunContentModel.fetchCategories(this);
    }

    /**
     * Ignores a missing view or a position past the loaded categories, so a retry after the list
     * has shrunk does nothing.
     */
    private void fetchItems(int position, FunContentPageView view) {
        if (view == null) return;
        if (mCategoryList == null || position >= mCategoryList.size()) return;
        DaldaDexModel category = mCategoryList.get(position);
        view.showLoading();
        // The category key becomes the page's tag, which is how onPageSelected and updateDatas
        // find this page later with findViewWithTag.
        view.setTag(category.getKey());

        mFunContentModel.fetchItems(category, new ItemFetchListener(view, position));
    }

    /**
     * Retry from the panel-level error view reloads every category, not a single page.
     */
    @Override
    public void onClick(ErrorView view) {
        fetchCategory();
    }

    @Override
    public void onFetchCategoryError() {
        mFunContentView.showError(this);
    }

    /**
     * On a non-empty result the tabs get the new list and the presenter keeps its own copy. With a
     * single category the position is reset, so setFirstLeadingPage picks page 0. An empty or null
     * result shows the empty state, but setFirstLeadingPage still runs.
     */
    @Override
    public void onFetchCategoryFinish(List<DaldaDexModel> categories) {
        if (categories != null && categories.size() > 0) {
            mFunContentView.showContent();
            mTabAdapter.setList(categories);
            mTabAdapter.notifyDataSetChanged();
            mCategoryList.clear();
            mCategoryList.addAll(categories);
            if (mCategoryList.size() == 1) {
                mCurrentPagePos = NON_SELECT_POS;
            }
            // The adapter is emptied before it is attached, so the pager builds its pages from the
            // new list only after setCategories and the following notify.
            mContentPagerAdapter.clearCategories();
            mViewPager.setAdapter(mContentPagerAdapter);
            mContentPagerAdapter.setCategories(mCategoryList);
            mContentPagerAdapter.notifyDataSetChanged();
        } else {
            mFunContentView.showEmpty();
        }
        setFirstLeadingPage();
    }

    /**
     * Picks the starting page only when none is chosen yet. Example: with a recent page and 5
     * categories it starts at 1; with a recent page and 1 category, or with no recent page, it
     * starts at 0. A pending tab key can then override this before the pager and tabs are moved
     * together.
     */
    private void setFirstLeadingPage() {
        if (mCurrentPagePos == NON_SELECT_POS) {
            // Start after the recent page when there are other categories
            mCurrentPagePos = mFunContentModel.isSupportRecentPage() && mCategoryList.size() > 1 ? 1 : 0;
        }
        updateDefaultTabPos();
        mViewPager.setCurrentItem(mCurrentPagePos);
        mTabLayout.setCurrentItem(mCurrentPagePos);
    }

    /**
     * Visible only when the model shows the search icon, big emoji is enabled and big-emoji input
     * is not allowed. Runs in bind and on each show, so the state is rechecked every time the
     * panel appears.
     */
    private void updateBigEmoji() {
        if (mBigEmojiRoot != null) {
            mBigEmojiRoot.setOnClickListener(mBigEmojiSwitchClickListener);
            mBigEmojiRoot.setVisibility(
                    mFunContentModel.isShowingSearchIcon()
                            && BigEmojiHelper.isBigEmojiEnabled()
                            && !BigEmojiHelper.isBigEmojiInputAllowed() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Opens the main screen with the britenix type as an extra through HostEntryManager, then
     * records the add-content click for that type.
     */
    private void openBritenixMorePage(ImageView addBritenixButton, int britenixTypeValue) {
        Intent intent = MainActivity.newIntent(addBritenixButton.getContext(), 0, 2);
        intent.putExtra("extra_britenix_type", britenixTypeValue);
        HostEntryManager.launchWithOpenType(intent, "keyboard_britenix_add", "menu_kao_emoji", false, false);
        AnalyticsEvents.trackAddContentClick(britenixTypeValue);
    }

    @Override
    public void onIndicatorItemClick(IndicatorItem data, int pos) {
        // Set before moving the pager, so the onPageSelected call this triggers reports the
        // selection as a tab click.
        mIsClickTab = true;
        mViewPager.setCurrentItem(pos);
        mTabLayout.setCurrentItem(pos);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Reports the newly loaded page, then ends the session of the page being left when there was
     * one. Example: moving from page 1 to page 3 ends session 1 and then stores 3 as the current
     * page.
     */
    @Override
    public void onPageSelected(int position) {
        if (mFunContentModel.getEventSender() != null) {
            mFunContentModel.getEventSender().onItemLoaded(position, mCategoryList.get(position).getKey(), mIsClickTab);
        }
        mIsClickTab = false;
        if (mCurrentPagePos != NON_SELECT_POS && mCurrentPagePos != position) {
            if (mFunContentModel.getEventSender() != null) {
                mFunContentModel.getEventSender().endSession(mCurrentPagePos);
            }
        }
        mCurrentPagePos = position;
        mTabAdapter.setCurrentItem(position);
        mTabLayout.setCurrentItem(mCurrentPagePos);

        stat(position);

        // A page that is not instantiated yet is skipped; instantiateItem fetches its items when
        // it is created.
        View view = mViewPager.findViewWithTag(mCategoryList.get(position).getKey());
        if (!(view instanceof FunContentPageView)) {
            return;
        }
        // The recent page (index 0 when supported) reloads its data on every selection, because
        // its contents can change; other pages only redraw.
        if (position == 0 && mFunContentModel.isSupportRecentPage()) {
            mFunContentModel.fetchRecentData(mCategoryList.get(position), new ItemFetchListener((FunContentPageView) view, position));
        } else {
            ((FunContentPageView) view).refresh();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }


    /**
     * Cancels the pending category fetch before unregistering and detaching. Setting a null
     * adapter lets the pager destroy its pages, and destroyItem releases each one.
     */
    @Override
    protected void unBind() {
        cancelFetch();
        EventBus.getDefault().unregister(this);
        if (mContentPagerAdapter != null) {
            mContentPagerAdapter.clearCategories();
        }
        if (mViewPager != null) {
            mViewPager.setAdapter(null);
        }
        if (mTabLayout != null) {
            mTabLayout.setAdapter(null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage event) {
        // Swiping between pages is turned off while the floating emoji is visible and turned back
        // on when it hides.
        if (event.type == EventMessage.EventType.FLOATING_EMOJI_STATE_CHANGE) {
            if (mViewPager != null) {
                mViewPager.setScroll(!FloatingEmojiManager.getInstance().isVisible());
            }
            return;
        }

        if (event.type == EventMessage.EventType.BRITENIX_RES_CHANGED) {
            // Reloads only when the event's type value matches this panel's britenix type.
            if (mFunContentModel instanceof BritenixModel && event.payload instanceof Integer) {
                BritenixModel britenixModel = (BritenixModel) mFunContentModel;
                // The payload carries the changed britenix type value; other panels ignore events
                // for a different type.
                int typeValue = (int) event.payload;
                if (britenixModel.getBritenixType().getValue() == typeValue) {
                    fetchCategory();
                }
            }
            return;
        }

        if (event.type == EventMessage.EventType.HASHTAG_RES_CHANGED ||
                event.type == EventMessage.EventType.HASHTAG_CUSTOM_CHANGED) {
            // Hashtag resource or custom changes reload categories only for hashtag panels.
            if (mFunContentModel instanceof HashTagModel) {
                fetchCategory();
            }
        }
    }

    /**
     * Keeps its own copy of the categories and builds each page view only when the pager asks for
     * that position.
     */
    private class ContentPagerAdapter extends PagerAdapter {

        private final List<DaldaDexModel> categories = new ArrayList<>();

        public void clearCategories() {
            if (categories != null) {
                categories.clear();
            }
        }

        /**
         * A null or empty list is ignored, so it never empties the adapter; clearCategories does
         * that instead.
         */
        public void setCategories(List<DaldaDexModel> categories) {
            if (null == categories || categories.size() == 0) {
                return;
            }
            this.categories.clear();
            this.categories.addAll(categories);
            notifyDataSetChanged();
        }

        /**
         * The page is inflated with the pager's layout params but added to the container by hand.
         * Items are fetched at once, so every page starts loading as soon as it exists.
         */
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = LayoutInflater.from(mContext).inflate(
                    R.layout.fun_content_page_view,
                    mViewPager, false);
            FunContentPageView pageView = (FunContentPageView) view;
            if (mCurrentPagePos != position && !mIsClickTab) {
                pageView.showLoading();
            }
            DaldaDexModel category = categories.get(position);
            pageView.setRecyclerViewAdapter(category.getAdapter());
            pageView.setRecyclerViewEdge(category.getItemListPageEdge());
            // Tags the page and starts its item fetch; the result arrives in an ItemFetchListener
            // for this position.
            fetchItems(position, pageView);
            container.addView(pageView);
            return pageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Releases the page before removing it from the container, so a destroyed page gives
            // up what it holds.
            View view = (View) object;
            if (view instanceof FunContentPageView) {
                ((FunContentPageView) view).release();
            }
            container.removeView(view);
        }

        @Override
        public int getCount() {
            return categories.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page view is its own key object, as returned by instantiateItem.
            return view == object;
        }
    }

    /**
     * Each tab is a FrameLayout whose single child is rebuilt on every bind; the selected and
     * normal looks differ only in the flag passed to the factory.
     */
    private class TabAdapter extends IndicatorAdapter<DaldaDexModel> {
        @NonNull
        @Override
        public IndicatorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            FrameLayout containView = new FrameLayout(mContext);
            return new IndicatorViewHolder(containView);
        }

        @Override
        protected void bindSelectedView(IndicatorViewHolder holder, int pos) {
            FrameLayout containView = (FrameLayout) holder.contextView;
            DaldaDexModel model = getItem(pos);
            View categoryView = FunViewFactory.createCategoryView(mContext, model, true, mFunContentModel.getFunType());

            // Old children are removed before the null check, so a tab whose view cannot be
            // created is left empty rather than showing a stale view.
            containView.removeAllViews();
            if (categoryView == null) {
                return;
            }
            containView.addView(categoryView);
        }

        @Override
        protected void bindView(IndicatorViewHolder holder, int pos) {
            FrameLayout containView = (FrameLayout) holder.contextView;
            DaldaDexModel model = getItem(pos);
            View categoryView = FunViewFactory.createCategoryView(mContext, model, false, mFunContentModel.getFunType());

            containView.removeAllViews();
            if (categoryView == null) {
                return;
            }
            containView.addView(categoryView);
        }

        @Override
        protected void onIndicatorItemSelect(int pos) {

        }

        @Override
        protected DaldaDexModel getItem(int position) {
            // Returns null past the end of the list instead of throwing.
            return position < mList.size() ? mList.get(position) : null;
        }
    }

    /**
     * Bound to one page view and its position; the category is looked up again when the result
     * arrives, so a list that has shrunk since the fetch is skipped.
     */
    private class ItemFetchListener implements FunContentModel.OnItemFetchedListener {
        private final FunContentPageView pageView;
        private final int position;

        ItemFetchListener(FunContentPageView view, int position) {
            this.pageView = view;
            this.position = position;
        }

        /**
         * Fills the page and sets a layout manager chosen by the category for these items. An
         * empty result shows an add-DIY action for the DIY key, an add-custom action for the
         * custom key, or the empty state otherwise.
         */
        @Override
        public void onFetchFinish(List<FunItemModel> items) {
            pageView.hideLoading();
            pageView.setDataList(items);
            if (position < mCategoryList.size()) {
                DaldaDexModel category = mCategoryList.get(position);
                pageView.setRecyclerViewLayoutManager(category.getLayoutManager(pageView.getContext(), items));
                pageView.refresh();
                if (items == null || items.isEmpty()) {
                    if (TextUtils.equals(category.getKey(), "diy_text_art_key")) {
                        pageView.showAddDiyTalleTor(addDiyTalleTorClickListener);
                    } else if (TextUtils.equals(category.getKey(), "custom")) {
                        pageView.showAddCustom(pageView.getContext().getString(R.string.ins_hashtag_kb_add_custom), addCustomHashTagListener);
                    } else {
                        pageView.showEmpty();
                    }
                }
                // Only online britenix and locked hashtag categories open a detail page on click.
                if (category.getCategoryType() == DaldaDexModel.PresentType.TEXT_BRITENIX_ONLINE) {
                    pageView.setDetailClickListener(view -> openBritenixDetail(category, view));
                } else if (category.getCategoryType() == DaldaDexModel.PresentType.TEXT_HASHTAG_LOCKED) {
                    pageView.setDetailClickListener(view -> openHashTagDetails(view));
                }
            }
        }

        /**
         * Does anything only for britenix panels; the DIY page opens with the context of the
         * clicked view.
         */
        private final View.OnClickListener addDiyTalleTorClickListener = v -> {
            if (mFunContentModel instanceof BritenixModel) {
                ((BritenixModel) mFunContentModel).openCreateDiyTalleTorPage(v.getContext(), true);
            }
        };

        /**
         * Opens the hashtag editor with the presenter's view context and a fixed source label,
         * only for hashtag panels.
         */
        private final View.OnClickListener addCustomHashTagListener = v -> {
            if (mFunContentModel instanceof HashTagModel) {
                ((HashTagModel) mFunContentModel).openHashTagEditor(FunContentBasePresenter.this.view.getContext(), "keyboard_hashtag_add");
            }
        };

        /**
         * Opens the detail page for the clicked category key and this panel's britenix type.
         */
        private void openBritenixDetail(DaldaDexModel category, View view) {
            if (mFunContentModel instanceof BritenixModel) {
                int britenixTypeValue = ((BritenixModel) mFunContentModel).getBritenixType().getValue();
                BritenixModel.Companion.openBritenixDetailPage(mContext, category.getKey(), britenixTypeValue);
            }
        }

        /**
         * Passes the current page index, not the position this listener was created for.
         */
        private void openHashTagDetails(View view) {
            if (mFunContentModel instanceof HashTagModel) {
                ((HashTagModel) mFunContentModel).openHashTagDetails(view.getContext(), mCurrentPagePos);
            }
        }

        /**
         * Retry on the page error reloads only this page, through ErrorRetryListener.
         */
        @Override
        public void onFetchError() {
            pageView.showError(new ErrorRetryListener(position, pageView));
        }

        @Override
        public void onResultEmpty() {
            pageView.showEmpty();
        }
    }

    /**
     * Holds the position and page view of a failed fetch, so a retry reruns fetchItems for exactly
     * that page.
     */
    private class ErrorRetryListener implements ErrorView.ErrorViewListener {
        private int position;
        private FunContentPageView pageView;

        ErrorRetryListener (int position, FunContentPageView pageView) {
            this.position = position;
            this.pageView = pageView;
        }
        @Override
        public void onClick(ErrorView errorView) {
            fetchItems(position, pageView);
        }
    }

    /**
     * A britenix group key in the args becomes the pending tab to open. It is applied by
     * updateDatas below once categories exist.
     */
    @Override
    public void onViewShown(Bundle args) {
        if (args != null) {
            String category = args.getString("extra_britenix_group_key");
            if (!TextUtils.isEmpty(category)) {
                pendingTabKey = category;
            }
        }
        // Starts event tracking for this showing; onViewHidden ends the current page session and
        // stops it.
        if (mFunContentModel.getEventSender() != null) {
            mFunContentModel.getEventSender().start();
        }
        updateBigEmoji();
        // Applies a pending tab key and refreshes the visible page when categories are already
        // loaded.
        updateDatas();
    }

    /**
     * Ends the current page's session before stopping the sender, so the last page is reported
     * before tracking stops.
     */
    @Override
    public void onViewHidden() {
        if (mCurrentPagePos != NON_SELECT_POS && mFunContentModel.getEventSender() != null) {
            mFunContentModel.getEventSender().endSession(mCurrentPagePos);
        }
        if (mFunContentModel.getEventSender() != null) {
            mFunContentModel.getEventSender().stop();
        }
    }

    /**
     * A hashtag group key becomes the pending tab, which setFirstLeadingPage or updateDatas
     * applies later.
     */
    public void setSpecialBundle(Bundle bundle) {
        if (bundle != null) {
            final String category = bundle.getString("extra_ins_hash_tag_group");
            if (!TextUtils.isEmpty(category)) {
                pendingTabKey = category;
            }
        }
    }

    /**
     * Uses up the pending key once categories exist, choosing the first category whose key
     * matches. Example: with keys recent, a and b, a pending "b" selects 2. With no match, a
     * britenix panel with the feature enabled and a "switch_text_art_single_tab" key picks index 2
     * when there are more than 2 categories; otherwise the position is left unchanged.
     */
    private void updateDefaultTabPos() {
        if (DebugConfig.DEBUG)
            Log.i(TAG, "updateDefaultTabPos: pendingTabKey: " + pendingTabKey + " mCategoryList: " + mCategoryList.size());
        if (TextUtils.isEmpty(pendingTabKey) || mCategoryList.size() <= 0) {
            return;
        }
        String category = pendingTabKey;
        pendingTabKey = null;
        for (int i = 0; i < mCategoryList.size(); i++) {
            DaldaDexModel model = mCategoryList.get(i);
            if (model != null && category.equals(model.getKey())) {
                mCurrentPagePos = i;
                return;
            }
        }
        if (mFunContentModel instanceof BritenixModel) {
            BritenixModel britenixModel = (BritenixModel) mFunContentModel;
            if (BritenixRepository.isTalleTorEnabled(britenixModel.getBritenixType()) && category.equals("switch_text_art_single_tab") && mCategoryList.size() > 2) {
                mCurrentPagePos = 2;
            }
        }

        if (DebugConfig.DEBUG)
            Log.i(TAG, "updateDefaultTabPos: end pendingTabKey: " + pendingTabKey + " mCurrentPagePos: " + mCurrentPagePos);
    }

    /**
     * Runs only after a page is chosen and categories exist. An out-of-range position is clamped,
     * e.g. 4 with 3 categories becomes 0. If the emoji service is not loaded yet, the panel shows
     * loading and the pager is not moved.
     */
    private void updateDatas() {
        if (mCurrentPagePos != NON_SELECT_POS && mCategoryList.size() > 0) {
            if (mCurrentPagePos >= mCategoryList.size() || mCurrentPagePos < 0) {
                mCurrentPagePos = 0;
            }
            updateDefaultTabPos();
            if (!((EmojiPanelManager) ServiceLocator.getService(ServiceType.SERVICE_EMOJI)).isLoaded()) {
                mFunContentView.showLoading();
                return;
            }
            mViewPager.setCurrentItem(mCurrentPagePos);
            mTabLayout.setCurrentItem(mCurrentPagePos);
            String tag = mCategoryList.get(mCurrentPagePos).getKey();
            // Only an instantiated page is refreshed; the model reloads its items into the same
            // ItemFetchListener path used for the first fetch.
            View view = mViewPager.findViewWithTag(tag);
            if (view instanceof FunContentPageView) {
                DaldaDexModel category = mCategoryList.get(mCurrentPagePos);
                mFunContentModel.refreshItems(category, new ItemFetchListener((FunContentPageView) view, mCurrentPagePos));
            }
        }
    }

    /**
     * Stores the page index in a static field before recording the count, so the recorder reads
     * this position.
     */
    private void stat(int position) {
        SuggestionStats.typeKey = position;
        SuggestionStats.recordTypeCount();
    }

}
