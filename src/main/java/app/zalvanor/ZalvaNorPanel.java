/*
 * Runs a popup beside the keyboard that slides in from the right with recommended stickers; it can
 * be dragged right to dismiss it or left to open GIF search with keyword tips. onData and onChange
 * turn the popup payload into a FlashRecommendGroupRes. onItemViewed measures the first two item
 * widths, which fix the resting translation, and the drag callbacks end in settlePopupPosition,
 * which dismisses, springs back or calls startGifSearch. Search fetches are debounced on the
 * handler, sent to a Kika, Tenor or Giphy source, and their results are posted back through the
 * same handler. bindView and attach must run before show, restore or any drag, because those
 * dereference the views and the handler without checks. A tapped sticker goes to
 * StickerDownloadCallback and then StickerSaveTask, which read this panel's private state through
 * the static accessors at the end.
 */
package app.zalvanor;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.inputmethod.latin.LatinIME;
import com.android.inputmethod.latin.LatinImeHelper;
import com.kika.modulesystem.workman.WorkMan;
import com.kika.modulesystem.workman.WorkMode;
import com.bralerix.inputmethod.keyboard.pop.flash.model.cache.MultiRecommendGroup;
import com.bralerix.inputmethod.keyboard.pop.flash.model.cache.MultiRecommendPopupSticker;
import com.bralerix.inputmethod.keyboard.pop.flash.model.zalvanor.ResultType;
import com.bralerix.inputmethod.keyboard.pop.flash.model.zalvanor.gif.ZalvaNorSearchResult;
import com.bralerix.inputmethod.keyboard.pop.flash.model.zalvanor.gif.ZalvaNorSuggest;
import com.bralerix.inputmethod.keyboard.pop.flash.model.zalvanor.gif.FlashRecommendGroupRes;
import com.bralerix.inputmethod.keyboard.pop.flash.model.zalvanor.tip.ZalvaNorTip;
import com.bralerix.inputmethod.keyboard.pop.flash.view.DraggableRecyclerView;
import com.bralerix.inputmethod.keyboard.pop.flash.view.adapter.ZalvaNorAdapter;
import com.bralerix.inputmethod.keyboard.pop.flash.view.adapter.FlashTipAdapter;
import com.bralerix.inputmethod.keyboard.ui.model.EntryModel;
import com.bralerix.inputmethod.keyboard.ui.view.function.FunctionEntryView;
import com.bralerix.model.tenor.TenorCategoryObject;
import com.bralerix.model.tenor.TenorCategoryResultData;
import com.bralerix.request.RequestManager;
import com.bralerix.ui.RecyclerViewSpacesItemDecoration;
import app.image.Logger2;
import com.bralerix.widget.SearchEditText;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import base.AppContextHolder;
import app.bootstrap.PurchaseProducts;
import app.common.Analytics;
import app.common.ZalvaNorManager;
import app.common.PopupStatsReporter;
import app.event.ActivityTracker;
import app.feature.FeatureConfigManager;
import app.talriza.GifSourceManager;
import app.graphics.DensityUtils;
import app.graphics.FileHelper;
import app.graphics.PrefsStore;
import app.graphics.ScreenUtils;
import app.ime.EditorInfoHolder;
import app.keyboard.suggestion.InputBoardHelper;
import app.modules.ModuleType;
import app.popup3.KeyboardPopManager;
import app.popup3.PopupData;
import flash.view.FlashAction;
import flash.view.FlashPopupView;
import input.InputConnector;
import input.InputManager;
import keyboard.board.KeyboardInputModule;
import sticker.popup.GifCallback;
import sticker.popup.GifSource;
import sticker.popup.GiphySource;
import sticker.popup.KikaSource;
import sticker.popup.TenorSource;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

/**
 * Panel that shows recommended GIFs/stickers beside the keyboard and a GIF search
 * mode (Tenor/Giphy/Kika) with keyword tips. Handles display, search results,
 * keyword input, and state transitions.
 */
public final class ZalvaNorPanel implements PopLifecycle, DraggableRecyclerView.DraggableCallBack,
        ZalvaNorAdapter.ZalvaNorCallback, FlashTipAdapter.TipCallback {

    /**
     * Set in attach; used for the network-error text and as the share context in StickerSaveTask.
     */
    private Context context;
    /**
     * Created in attach and null before it; every delayed runnable (auto-dismiss, guide, fetch,
     * results) runs through it.
     */
    private Handler handler;

    private View searchIcon;
    private ImageView clearKeywordButton;

    /**
     * The horizontal draggable list; StickerDownloadCallback also posts the save task on it to
     * reach the UI thread.
     */
    private DraggableRecyclerView listView;
    private ZalvaNorAdapter popAdapter;
    /**
     * Latest payload from onData or onChange; read by tracking, by prepareSearchInput for a
     * fallback keyword and by StickerSaveTask.
     */
    private ZalvaNorSuggest suggest;
    /**
     * Null when there is nothing to show or after the search keyword changes; show and
     * returnToNormal arm the 5-second auto-dismiss based on whether it is null.
     */
    private FlashRecommendGroupRes recommendResult;

    /**
     * Its translationX encodes where the popup sits: 0 is fully open (search), the screen width is
     * hidden off the right edge, and translationTarget is the resting peek position.
     */
    private FrameLayout popContainer;
    private ImageView tipArrow;
    private FrameLayout tipContainer;
    private RecyclerView keywordList;
    private FlashTipAdapter tipAdapter;

    private SearchEditText searchEdit;
    private View searchEditContainer;

    // Animation translateX target
    private int translationTarget;
    /**
     * Pixel widths of items 0 and 1 as reported by onItemViewed; 0 means not measured yet, and
     * resetInitSettings zeroes both on every show.
     */
    private int firstOffset;
    private int secondOffset;
    // spacing between views
    private int dragGap;
    // rightMargin for arrow, is the right margin of function entry icon
    private int rightMargin;
    /**
     * "1" when the resting position reveals one item, "2" when it reveals two; sent as
     * pop_display_content_length.
     */
    private String guideType;
    /**
     * 44dp plus the arrow height; used both as the tip container's height and as the distance it
     * sits above its shown position.
     */
    private int containerTopOffset;

    /**
     * Trimmed search term; empty or "trending" (any case) makes fetchPopData ask for trending
     * instead of searching.
     */
    private String keyword = "";

    /**
     * Guards recommendResult and the adapter's fetched results between the data callbacks and the
     * search text watcher.
     */
    private final Object lock = new Object();
    /**
     * Zero until the first show after a restore, which records the time; restore zeroes it again.
     */
    private long firstShowTime = 0;

    /**
     * Loaded from and saved to the "gif_search_guide_show" preference; the guide counts toward a
     * limit of 2 across sessions.
     */
    private int guideShowCount = 0;
    /**
     * Per-attach flag so that only the first drag settle after attach adds to guideShowCount.
     */
    private boolean guideShown = false;
    /**
     * True once the guide animation has played in this show; it decides whether a swipe into
     * search also reports a guide slide.
     */
    private boolean guideAnimating = false;
    /**
     * One of "popup", "lighting" or "lighting_suggest"; passed to the adapter and used as the show
     * model for fetches and for tracking.
     */
    private String searchMode = "popup";
    /**
     * When true, the next keyword change requests a forced (soft) fetch; scheduleFetch consumes it
     * by resetting it to false.
     */
    private boolean pendingGifSearch = false;
    /**
     * None until the first returnToNormal; then moves between Normal, Dragging and GifSearch
     * through drag callbacks and startGifSearch.
     */
    private PanelState state = PanelState.None;

    private View loadingView;
    private ObjectAnimator loadingAnimator;
    private TextView searchResTipsText;
    private ImageView searchResTipsImage;

    /**
     * The "auto_dismiss" extra makes restore treat this as a real dismissal whatever the
     * container's position; the pending guide is cancelled first so it cannot animate a popup that
     * is closing.
     */
    private Runnable autoDismissRunnable = new Runnable() {
        @Override
        public void run() {
            handler.removeCallbacks(guideRunnable);
            final Bundle extras = new Bundle();
            extras.putBoolean("auto_dismiss", true);
            KeyboardPopManager.getInstance().dismissCurrent(extras);
        }
    };
    private final Runnable guideRunnable = this::showGuideAnimation;
    /**
     * The two fetch runnables differ only in the softFetch flag, so scheduleFetch can cancel both
     * and post whichever it needs.
     */
    private final Runnable fetchRunnable = new Runnable() {
        @Override
        public void run() {
            fetchPopData(false);
        }
    };
    private final Runnable fetchRunnableForced = new Runnable() {
        @Override
        public void run() {
            fetchPopData(true);
        }
    };
    /**
     * One instance is reused for every result batch; run appends whatever list was set last.
     */
    private GifResultsRunnable resultsRunnable = new GifResultsRunnable();

    @Override
    public void bindView(View view) {
        // The recycler views are set up before the search views; both must exist before show,
        // because resetInitSettings touches them without null checks.
        initRecyclerViews(view);
        initSearchViews(view);
    }

    /**
     * Initializes the main recycler view and its callbacks.
     * Sets up the horizontal list, draggable behavior, and view detach listener.
     *
     * @param view Root layout used to find views.
     */
    private void initRecyclerViews(View view) {
        this.popContainer = view.findViewById(R.id.rv_container);
        this.listView = view.findViewById(R.id.content_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(listView.getContext(), 
            LinearLayoutManager.HORIZONTAL, false);
        listView.setLayoutManager(layoutManager);
        // The 2dp gap is applied as item spacing here and counted twice per item in the
        // translation math of animatePopPositionInit and showGuideAnimation.
        dragGap = DensityUtils.dpToPx(view.getContext(), 2);
        listView.addItemDecoration(new RecyclerViewSpacesItemDecoration(0, dragGap, 0, 0));
        listView.setDraggableCallBack(this);
        // The draggable list moves popContainer rather than itself; onDragOffset writes the same x
        // into the container's translation.
        listView.setContainerView(popContainer);
        listView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // Only children tagged with an Integer produce a close report; any other tag is
                // ignored.
                Object tag = view.getTag();
                if (tag instanceof Integer) {
                    PopupStatsReporter.onItemClosed((int) tag);
                }
            }
        });
        popAdapter = new ZalvaNorAdapter(view.getContext());
        searchResTipsText = view.findViewById(R.id.tv_search_res_tips);
        searchResTipsImage = view.findViewById(R.id.img_search_res_tips);
        loadingView = view.findViewById(R.id.res_loading_view);
    }

    private void initSearchViews(View view) {
        // For example, a 44dp bar of 132px plus an arrow of 18px gives 150px; the same value is
        // the tip container's height and its hidden upward offset.
        containerTopOffset = DensityUtils.dpToPx(AppContextHolder.getInstance().getContext(), 44) +
            AppContextHolder.getInstance().getContext().getResources()
            .getDimensionPixelOffset(R.dimen.fpopup_open_list_arrow_height);

        this.tipArrow = view.findViewById(R.id.tip_container_arrow);
        this.tipContainer = view.findViewById(R.id.tip_container);
        // The tip container is placed just below the recycler container, using the recycler
        // container's height with shadow as its top margin.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, containerTopOffset);
        layoutParams.setMargins(0, view.getContext().getResources()
                .getDimensionPixelOffset(R.dimen.fpopup_recyclerview_container_height_with_shadow), 0, 0);
        tipContainer.setLayoutParams(layoutParams);
        tipAdapter = new FlashTipAdapter(view.getContext());
        keywordList = view.findViewById(R.id.list_keyword);
        keywordList.setLayoutManager(new LinearLayoutManager(view.getContext(), RecyclerView.HORIZONTAL, false));
        keywordList.setAdapter(tipAdapter);
        keywordList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Starting to drag the keyword tips collapses the search field back to its icon.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    setSearchVisible(false);
                }
            }
        });
        clearKeywordButton = view.findViewById(R.id.btn_clear_keyword);
        clearKeywordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clear button only re-applies input options; it does not touch searchEdit
                // text itself.
                InputManager.getInstance().applyInputOptions();
            }
        });
        searchEdit = view.findViewById(R.id.edit_text_search);
        // Only Giphy and Tenor get a hint here; other modes keep the layout's hint.
        if (GifSourceManager.getInstance().getMode() == GifSourceManager.TalriZaMode.GIPHY) {
            searchEdit.setHint("Search GIPHY");
        } else if (GifSourceManager.getInstance().getMode() == GifSourceManager.TalriZaMode.TENOR) {
            searchEdit.setHint(searchEdit.getResources().getString(R.string.popup_search_hint_tenor));
        }
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Text changes outside GifSearch are ignored, so clearSearchInput's setText("")
                // after leaving search does not fetch.
                if (state == PanelState.GifSearch) {
                    // The raw text is compared with the trimmed keyword, so "cat" followed by "cat
                    // " still counts as a change and drops the cached results, even though keyword
                    // trims back to "cat".
                    if (!keyword.equals(editable.toString())) {
                        synchronized (lock) {
                            recommendResult = null;
                            popAdapter.clearFetchedPopRes();
                        }
                    }
                    keyword = editable.toString().trim();
                    setSearchVisible(true);
                    // Fetches are scheduled only while the flash popup view is the one showing.
                    if (KeyboardPopManager.getInstance().isShowingClass(FlashPopupView.class)) {
                        String mode = "pop";
                        if ("lighting".equals(searchMode)) {
                            mode = "flash_btn";
                        } else if ("lighting_suggest".equals(searchMode)) {
                            mode = "suggest";
                        }
                        // The flag survives only when searchMode is neither lighting value (mode
                        // "pop"), so the first edit after a popup-mode open asks for a forced
                        // fetch; scheduleFetch then clears it for later edits.
                        pendingGifSearch &= "pop".equals(mode);
                        scheduleFetch(pendingGifSearch);
                    }
                }
            }
        });
        searchEditContainer = view.findViewById(R.id.search_edit_container);
        searchIcon = view.findViewById(R.id.search_icon);
        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSearchVisible(true);
            }
        });
    }

    @Override
    public void attach(Context context) {
        // Must run before show or restore, since those use the handler created here.
        this.context = context;
        // Handler() binds to the looper of the calling thread, so the runnables posted on it run
        // on that thread.
        this.handler = new Handler();
        guideShowCount = PrefsStore.getIntOrDefault(AppContextHolder.getInstance().getContext(), "gif_search_guide_show", 0);
        guideShown = false;
    }

    @Override
    public boolean canShow() {
        return true;
    }

    @Override
    public boolean isPinned() {
        return false;
    }

    @Override
    public boolean isFloating() {
        return false;
    }

    @Override
    public int getLayout() {
        return R.layout.layout_pop_flash;
    }

    @Override
    public boolean isDismissible() {
        return true;
    }

    @Override
    public void reset2() {
    }

    @Override
    public void show(ViewGroup ownerView, View view, PopupData popupData) {
        Logger2.logError("popup", "match onShow");
        guideAnimating = false;
        // Order matters: the top margin is set, then resetInitSettings parks the container off the
        // right edge, and only then may startGifSearch slide it fully open.
        adjustTopMargin(view);
        resetInitSettings();
        // A lighting payload skips the peek and opens search directly; otherwise a recommendation
        // arms a 5-second auto-dismiss.
        if (suggest != null && ("lighting".equals(suggest.flashPopupGifPanel)
                || "lighting_suggest".equals(suggest.flashPopupGifPanel))) {
            startGifSearch(false, suggest.flashPopupGifPanel);
        } else if (recommendResult != null) {
            scheduleAutoDismiss(5000);
        }
        if (firstShowTime == 0) {
            firstShowTime = System.currentTimeMillis();
        }
        // The show is tracked only while the input view is shown and the input board is active.
        if(LatinIME.getInstance().isInputViewShown() && InputBoardHelper.isInputBoardActive()){
            trackGuideShow();
        }
    }

    @Override
    public void restore(Bundle bundle) {
        // A delay of 0 still posts, so the cancel runs after the current message rather than
        // immediately.
        scheduleCancelAutoDismiss(0);
        // A container that is not fully open is hidden at once so that the slide-out below is not
        // visible from a mid position.
        if (popContainer.getTranslationX() != 0) {
            popContainer.setVisibility(View.INVISIBLE);
        }
        popAdapter.onDestroy();
        tipAdapter.onDestroy();
        handler.removeCallbacks(guideRunnable);
        // Leaving search slides the popup out, clears the field and restores the editor, then
        // posts Close instead of Dismiss.
        if (state == PanelState.GifSearch) {
            animatePopDismiss();
            Logger2.logError("popup", "match onDismiss close");
            clearSearchInput();
            EventBus.getDefault().post(new FlashAction(FlashAction.Action.Close));
        } else {
            // && binds tighter than ||, so this is a real dismissal when the bundle has
            // "auto_dismiss" or the container sits at 0 or at the screen width. A container left
            // at a resting or mid-drag offset only posts Dismiss, without the slide-out or the
            // away report.
            if (bundle != null && bundle.containsKey("auto_dismiss")
                    || popContainer != null && (popContainer.getTranslationX() == 0
                    || popContainer.getTranslationX() == ScreenUtils.getScreenWidth(AppContextHolder.getInstance().getContext()))) {
                animatePopDismiss();
                Logger2.logError("popup", "match onDismiss real");
                EventBus.getDefault().post(new FlashAction(FlashAction.Action.Dismiss));
                PopupStatsReporter.reportPendingPopupAway();
            } else {
                EventBus.getDefault().post(new FlashAction(FlashAction.Action.Dismiss));
                Logger2.logError("popup", "match onDismiss not real " + popContainer.getTranslationX());
            }
        }
        firstShowTime = 0;
        PopupStatsReporter.reportLoadStats();
    }

    /**
     * Called when initial pop data is ready for the panel.
     * Parses suggestion, triggers adapter updates, or dismisses when missing.
     *
     * @param data Popup data payload containing recommendations.
     */
    @Override
    public void onData(@Nullable PopupData data) {
        Logger2.logError("popup", "match onData");
        // Everything below runs under lock, because the search text watcher also clears
        // recommendResult and the adapter's results.
        synchronized (lock) {
            if (data != null) {
                recommendResult = null;
                // Old results are dropped and both adapters reset before the new payload is
                // parsed, so the previous stickers cannot stay visible.
                if (popContainer.getTranslationX() != 0) {
                    popContainer.setVisibility(View.INVISIBLE);
                }
                popAdapter.clearFetchedPopRes();
                popAdapter.reset(false);
                tipAdapter.reset(false);
                // Only the first data slot is read, and it must hold a ZalvaNorSuggest or the cast
                // throws.
                suggest = (ZalvaNorSuggest) data.getData(0);
                FlashRecommendGroupRes res = buildRecommendGroup(suggest);
                // Only a non-empty group reaches the adapter; otherwise recommendResult stays null
                // and returnToNormal will arm auto-dismiss.
                if (res != null && res.getPopResCount() > 0) {
                    recommendResult = res;
                    popAdapter.onPopupGifsFetched(res);
                }
            } else {
                // Null data dismisses the popup instead of showing an empty one.
                KeyboardPopManager.getInstance().dismiss();
            }
        }
    }

    /**
     * Handles updated pop data for the panel and switches straight to
     * GIF search when the data asks for it.
     *
     * @param data Updated popup data.
     */
    @Override
    public void onChange(PopupData data) {
        // Unlike onData, this neither resets the adapters nor pushes the group to popAdapter. When
        // the new group is empty, recommendResult keeps its previous value.
        Logger2.logError("popup", "match onChange");
        synchronized (lock) {
            if (data != null) {
                suggest = (ZalvaNorSuggest) data.getData(0);
                FlashRecommendGroupRes res = buildRecommendGroup(suggest);
                if (res != null && res.getPopResCount() > 0) {
                    recommendResult = res;
                    // Either lighting value opens search in that mode; this is skipped if
                    // search is already open.
                    if ("lighting_suggest".equals(recommendResult.showGifSearchDirectly())
                            || "lighting".equals(recommendResult.showGifSearchDirectly())) {
                        if (!isGifSearch()) {
                            startGifSearch(true, recommendResult.showGifSearchDirectly());
                        }
                    }
                }
            } else {
                KeyboardPopManager.getInstance().dismiss();
            }
        }
    }

    /**
     * Builds a recommendation group for display from raw popup suggestions.
     *
     * @param suggest Raw suggestion payload.
     * @return Recommendation group for UI, or null if invalid.
     */
    private FlashRecommendGroupRes buildRecommendGroup(ZalvaNorSuggest suggest) {
        // Returns null for a null suggest, a missing group or list, or an empty list; for example,
        // a list of 3 popups yields a group carrying those 3 and the payload's gif-panel value.
        if (suggest == null) {
            return null;
        }
        MultiRecommendGroup group = suggest.multiGroup;
        if (group != null && group.popupList != null && group.popupList.size() >= 1) {
            FlashRecommendGroupRes res = new FlashRecommendGroupRes();
            res.setPopups(group.popupList);
            res.setGifPanel(suggest.flashPopupGifPanel);
            return res;
        }
        return null;
    }

    /**
     * Triggers a pop-data fetch after a short delay to debounce rapid calls.
     *
     * @param softFetch If true, prefer the Kika source when the data source allows it.
     */
    private void scheduleFetch(boolean softFetch) {
        // Both runnables are cancelled before posting, so calls within 500 ms collapse into one
        // fetch: typing c, ca, cat quickly fetches once, for "cat".
        handler.removeCallbacks(fetchRunnable);
        handler.removeCallbacks(fetchRunnableForced);
        if (softFetch) {
            handler.postDelayed(fetchRunnableForced, 500);
        } else {
            handler.postDelayed(fetchRunnable, 500);
        }
        pendingGifSearch = false;
    }

    /**
     * Cancels the pending auto-dismiss after the given delay.
     *
     * @param delayMs Delay in milliseconds before the auto-dismiss is cancelled.
     */
    private void scheduleCancelAutoDismiss(int delayMs) {
        // The auto-dismiss is removed only when this runnable runs, so a dismissal already due
        // before delayMs elapses still fires.
        Runnable r = new Runnable() {
            @Override
            public void run() {
                handler.removeCallbacks(autoDismissRunnable);
            }
        };
        this.handler.postDelayed(r, (long) delayMs);
    }

    /**
     * Schedules auto-dismiss after the provided duration.
     *
     * @param delayMs Delay in milliseconds before auto-dismiss runs.
     */
    private void scheduleAutoDismiss(int delayMs) {
        // Removing first keeps a single pending auto-dismiss and restarts its timer on each call.
        handler.removeCallbacks(autoDismissRunnable);
        handler.postDelayed(autoDismissRunnable, delayMs);
    }

    /**
     * Starts the GIF/tips search mode, preparing keyword state and tips list.
     *
     * @param softFetch Sent with the open event as whether search shows with contents.
     * @param mode      Pop/search mode indicating trigger entry.
     */
    private void startGifSearch(boolean softFetch, final String mode) {
        // state is set first so that callbacks arriving during the animations already see
        // GifSearch. Dragging is disabled and the layout is frozen until GifResultsRunnable
        // appends the first batch.
        state = PanelState.GifSearch;
        searchMode = mode;
        popContainer.setPadding(0, popContainer.getPaddingTop(), popContainer.getPaddingRight(),
                popContainer.getPaddingBottom());
        popContainer.setBackground(AppContextHolder.getInstance().getContext().getResources().getDrawable(R.drawable
                .fpopup_bg_popbox));
        animatePopShow();
        listView.enableDraggable(false);
        listView.setLayoutFrozen(true);
        popAdapter.setSearchMode(searchMode);
        // Cancels auto-dismiss one second later, after the open animation has started.
        scheduleCancelAutoDismiss(1000);
        fetchTenorTips();
        // The editor's full text is read on an IO worker, with "" when there is no connection or
        // no text, and handed to onSearchKeywordReady on the UI thread.
        WorkMan.getInstance().obtain(void.class)
                .next(WorkMode.IO(), (ignored) -> {
                    InputConnector inputConnection = InputManager.getInstance().getConnection();
                    if (inputConnection != null) {
                        CharSequence text = inputConnection.getFullText();
                        if (text != null) {
                            return text.toString();
                        }
                    }
                    return "";
                })
                .next(WorkMode.UI(), this::onSearchKeywordReady)
                .submit();
        Intent intent = new Intent();
        intent.putExtra("show_gif_search_with_contents", softFetch);
        EventBus.getDefault().post(new FlashAction(FlashAction.Action.Open, intent));
        // The editor read above finishes later, so keyword here still holds its value from before
        // this call.
        trackSearchOpen(TextUtils.isEmpty(keyword) ? "" : keyword);
    }

    private Void onSearchKeywordReady(String editorText) {
        // Non-empty editor text overrides keyword; for example, "hello " becomes "hello".
        if (!TextUtils.isEmpty(editorText)) {
            keyword = editorText.trim();
        }

        // A fetch starts here only when the keyword is still empty (trending). A non-empty keyword
        // is written into searchEdit instead, and the text watcher schedules that fetch.
        if (prepareSearchInput()) {
            scheduleFetch(false);
        }
        // The chain step must return Void, so null is returned.
        return null;
    }

    /**
     * Appends the default tips row after the settings entry.
     */
    private void appendDefaultTips() {
        // The settings tip always comes first, followed by one tip per word; a null word list
        // appends nothing.
        List<String> tips = ZalvaNorManager.getInstance().getViewCallback().getGifSearchWords();
        if (tips != null) {
            List<ZalvaNorTip> list = new ArrayList<>();
            list.add(new ZalvaNorTip(ResultType.TipSetting));
            for (String s : tips) {
                list.add(new ZalvaNorTip(ResultType.Tip, s));
            }
            tipAdapter.appendGifOrTips(list);
        }
    }

    /**
     * Shows placeholder tips, then loads search tips from the configured
     * source (Tenor or default list).
     */
    private void fetchTenorTips() {
        // The placeholders are one settings tip plus four empty tips, appended before the real
        // tips arrive.
        List<ZalvaNorTip> loadingTips = new ArrayList<>();
        loadingTips.add(new ZalvaNorTip(ResultType.TipSetting));
        for (int i = 0; i < 4; i++) {
            loadingTips.add(new ZalvaNorTip(ResultType.TipNull));
        }
        tipAdapter.appendGifOrTips(loadingTips);
        if (GifSourceManager.getInstance().getMode() == GifSourceManager.TalriZaMode.TENOR) {
            // Tenor categories are requested for the keyboard's locale with the "medium" type; a
            // failure falls back to the default words.
            RequestManager.getInstance().getTenorApi().getTenorCategories(PurchaseProducts.productKey,
                            LatinImeHelper.getInstance().getLocale().toString(), "medium")
                    .enqueue(new RequestManager.Callback<TenorCategoryResultData<TenorCategoryObject>>() {
                        @Override
                        public void onError() {
                            appendDefaultTips();
                        }

                        @Override
                        public void success(Response<TenorCategoryResultData<TenorCategoryObject>> response,
                                            TenorCategoryResultData<TenorCategoryObject> result) {
                            // A missing body or tag list also falls back to the default words.
                            if (result == null || result.tags == null) {
                                appendDefaultTips();
                                return;
                            }
                            List<ZalvaNorTip> list = new ArrayList<>();
                            list.add(new ZalvaNorTip(ResultType.TipSetting));
                            for (TenorCategoryObject category : result.tags) {
                                list.add(new ZalvaNorTip(ResultType.Tip, category.tenorSearchterm));
                            }
                            tipAdapter.appendGifOrTips(list);
                        }
                    });
        } else {
            appendDefaultTips();
        }
    }

    /**
     * Prepares and resets initial UI settings when the panel is restored
     * to default state. Sets icons, visibility, and background.
     */
    private void resetInitSettings() {
        Context appContext = AppContextHolder.getInstance().getContext();
        Resources res = appContext.getResources();
        firstOffset = 0;
        secondOffset = 0;
        // searchMode was just set to "popup", so mode stays "pop" and pendingGifSearch becomes
        // true for every fresh show.
        searchMode = "popup";
        String mode = "pop";
        if ("lighting".equals(searchMode)) {
            mode = "flash_btn";
        } else if ("lighting_suggest".equals(searchMode)) {
            mode = "suggest";
        }
        pendingGifSearch = "pop".equals(mode);
        popContainer.setVisibility(View.INVISIBLE);
        // Only a fully open container is moved to the right edge (and any pending guide is
        // cancelled); a container at another offset keeps it.
        if (popContainer.getTranslationX() == 0) {
            handler.removeCallbacks(guideRunnable);
            popContainer.setTranslationX(ScreenUtils.getScreenWidth(appContext));
            Logger2.logError("popup", "match resetInitSettings to right side");
        }
        popContainer.setPadding(0, popContainer.getPaddingTop(), popContainer.getPaddingRight(),
                popContainer.getPaddingBottom());
        popContainer.setBackground(res.getDrawable(R.drawable.fpopup_bg_popbox_2));
        popAdapter.setCallback(this);
        popAdapter.setSearchMode(searchMode);
        listView.enableDraggable(true);
        listView.setAdapter(popAdapter);
        tipArrow.setVisibility(View.GONE);
        tipContainer.setVisibility(View.GONE);
        tipContainer.setAlpha(0.f);
        // The tip container starts faded out and containerTopOffset above its place;
        // animatePopShow brings alpha to 1 and translationY to 0.
        tipContainer.setTranslationY(-containerTopOffset);
        tipContainer.setBackground(res.getDrawable(R.drawable.fpopup_bg_open_list_kika_3));
        tipAdapter.setCallback(this);
        updateArrowMargin();
        PopupStatsReporter.restoreLoadStats(appContext);
    }

    private void adjustTopMargin(View view) {
        // The view must use RelativeLayout params, or this cast throws.
        RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) view.getLayoutParams();
        int PEEK_THROUGH_HEIGHT = AppContextHolder.getInstance().getContext().getResources()
                .getDimensionPixelOffset(R.dimen.fpopup_recyclerview_container_height_with_shadow);
        int TIP_CONTAINER_HEIGHT = this.containerTopOffset;
        int SEARCH_BAR_HEIGHT = ScreenUtils.getViewHeight(view);
        // ARROW_HEIGHT is negated, so subtracting it adds the arrow height back. With a keyboard
        // top at 1500, peek 120, tips 150, view 100 and arrow 20, the top margin is
        // 1500-120-150-100+20 = 1150.
        int ARROW_HEIGHT = -AppContextHolder.getInstance().getContext().getResources().getDimensionPixelOffset(R.dimen.fpopup_open_list_arrow_height);
        int[] xy = new int[2];
        // Without a keyboard container the margin is left unchanged.
        if (InputBoardHelper.getKeyboardContainer() != null) {
            InputBoardHelper.getKeyboardContainer().getLocationOnScreen(xy);
            rp.topMargin = xy[1] - PEEK_THROUGH_HEIGHT - TIP_CONTAINER_HEIGHT - SEARCH_BAR_HEIGHT - ARROW_HEIGHT;
            view.setLayoutParams(rp);
        }
    }

    /**
     * Moves the panel to its normal position, restarts the guide timer
     * (2.5s) and schedules auto-dismiss when there is no recommendation.
     */
    private void returnToNormal() {
        // Also reached from onItemViewed and from a drag that settles back, so it may run several
        // times in one show.
        state = PanelState.Normal;
        animatePopPositionInit();
        handler.removeCallbacks(guideRunnable);
        // The guide animation is (re)scheduled for 2.5 s after each return; removing it first
        // keeps only one pending.
        handler.postDelayed(guideRunnable, 2500);
        listView.enableDraggable(true);
        // Auto-dismiss is armed only when nothing is recommended, so a popup with content stays
        // until it is dragged or dismissed.
        if (recommendResult == null) {
            scheduleAutoDismiss(5000);
        }
    }

    @Override
    public void onItemViewed(int position, ResultType type, int width) {
        // Reports are ignored while dragging is disabled, which startGifSearch does, so search
        // results never move the peek.
        if (listView == null || !listView.isEnableDraggable()) {
            return;
        }
        // Only the first three positions matter: 0 and 1 store widths, while 2 stores nothing but
        // can still trigger the settle.
        if (position == 0 || position == 1 || position == 2) {
            if (position == 0) {
                firstOffset = width;
            } else if (position == 1) {
                secondOffset = width;
            }
            // With two or more items it waits for both widths. If item 0 reports 200 first,
            // secondOffset is still 0 and it returns; item 1 then reports 180 and the popup
            // settles. With one item, the first report settles it.
            if (recommendResult != null && recommendResult.getPopResCount() >= 2
                    && (firstOffset == 0 || secondOffset == 0)) {
                return;
            }
            // Each qualifying report calls this again, re-animating to the newly computed target
            // and logging another pop-show event.
            returnToNormal();
            trackPopShown();
        }
    }

    /**
     * Display GIF-like stickers inside the search list and update UI state.
     */
    private void showStickers(List<MultiRecommendPopupSticker> gifs, final String tag) {
        // Posted to the handler. Each sticker's tag is set to the keyword, or "" for trending,
        // before it is wrapped as a search result.
        handler.post(new Runnable() {
            @Override
            public void run() {
                listView.setVisibility(View.VISIBLE);
                searchResTipsImage.setVisibility(View.GONE);
                searchResTipsText.setVisibility(View.GONE);
                List<ZalvaNorSearchResult> list = new ArrayList<>();
                for (MultiRecommendPopupSticker giphy : gifs) {
                    // fill in query tag that identifies the origin of this sticker
                    giphy.tag = tag;
                    list.add(new ZalvaNorSearchResult(ResultType.Sticker, giphy));
                }
                // The list is shown first and the append is posted after it, so the append runs
                // after showResultList's posted visibility change.
                if (list.size() == 0) {
                    showNoResult();
                } else {
                    showResultList();
                    resultsRunnable.setResults(list);
                    handler.post(resultsRunnable);
                }
            }
        });
    }

    /**
     * Shows the generic "no result" placeholder.
     */
    private void showNoResult() {
        // Posted to the handler; the message is a fixed English string, while showNetworkError
        // reads a string resource.
        handler.post(new Runnable() {
            @Override
            public void run() {
                showResultList();
                listView.setVisibility(View.GONE);
                searchResTipsImage.setVisibility(View.VISIBLE);
                searchResTipsText.setVisibility(View.VISIBLE);
                searchResTipsImage.setImageResource(R.drawable.newpopup_ic_no_found);
                searchResTipsText.setText("No Gif's found");
            }
        });
    }

    /**
     * Shows the network error placeholder.
     */
    private void showNetworkError() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                showResultList();
                listView.setVisibility(View.GONE);
                searchResTipsImage.setVisibility(View.VISIBLE);
                searchResTipsText.setVisibility(View.VISIBLE);
                searchResTipsImage.setImageResource(R.drawable.newpopup_ic_on_internet);
                // Needs context from attach.
                searchResTipsText.setText(context.getResources().getString(R.string.error_internet));
            }
        });
    }

    @Override
    public void onTipSettingClicked() {
    }

    /**
     * Adapter callback when a tip is selected. Shows the search field
     * and treats the tip as the search keyword.
     *
     * @param t The selected tip text.
     */
    @Override
    public void onTipClicked(String t) {
        // In GifSearch, setText fires the text watcher, which sets the trimmed keyword before
        // setSelection reads it. A tip of "funny cats" places the cursor at 10.
        setSearchVisible(true);
        searchEdit.setText(t);
        searchEdit.setSelection(keyword.length());
        InputManager.getInstance().getConnection().startComposing(0, true);
    }

    /**
     * Starts tracking when a sticker begins loading.
     */
    @Override
    public void onItemIdChanged(int position, long id) {
        PopupStatsReporter.onItemLoadStart(position, id);
    }

    /**
     * Records successful load statistics for a sticker.
     */
    @Override
    public void onItemSelected(int position) {
        PopupStatsReporter.onItemLoadSuccess(position);
    }

    /**
     * Records failed load statistics for a sticker.
     */
    @Override
    public void onItemLongPressed(int position) {
        PopupStatsReporter.onItemLoadFailed(position);
    }

    /**
     * Restarts the editor input, clears the search field and moves the
     * cursor to the end of the text.
     */
    private void clearSearchInput() {
        // Restarts the editor input, then clears the field. Outside GifSearch the watcher ignores
        // this; in GifSearch it drops cached results and may schedule a trending fetch.
        EditorInfoHolder.getInstance().restartInput();
        searchEdit.setText("");
        // The cursor goes to the end of the editor's full text; for example, "hello" selects
        // (5,5). A null text leaves the selection alone.
        String text = InputManager.getInstance().getConnection().getFullText();
        if (text != null) {
            InputManager.getInstance().setSelection(text.length(), text.length());
        }
    }

    /**
     * Focuses the search input when the panel enters search mode.
     */
    private void focusSearchInput() {
        // The search field is bound as the editor target at once, and focus follows 200 ms later,
        // once the view can take it.
        EditorInfoHolder.getInstance().bindSearchEditor(searchEdit);
        searchEdit.postDelayed(new Runnable() {
            @Override
            public void run() {
                searchEdit.requestFocus();
                searchEdit.callOnClick();
            }
        }, 200);
    }

    /**
     * Binds search field values and focuses input for pop/keyword search.
     *
     * @return True if the keyword was empty and a fetch should start.
     */
    private boolean prepareSearchInput() {
        // An empty keyword falls back to the payload's trimmed keyWord when there is one.
        if (TextUtils.isEmpty(keyword)) {
            if (suggest != null && suggest.keyWord != null) {
                keyword = suggest.keyWord.trim();
            }
        }
        focusSearchInput();
        if (!TextUtils.isEmpty(keyword)) {
            searchEdit.setText(keyword);
            searchEdit.setSelection(keyword.length());
            InputManager.getInstance().getConnection().startComposing(0, true);
            return false;
        }
        // True only when there is still no keyword, so the caller fetches trending itself;
        // otherwise the setText above lets the text watcher do it.
        return true;
    }

    /**
     * Toggles between the search editor and the search icon, focusing
     * the editor when it becomes visible.
     *
     * @param visible True to show search UI, false to hide.
     */
    private void setSearchVisible(boolean visible) {
        final int targetVisibility = visible ? View.VISIBLE : View.GONE;
        final int iconVisibility = visible ? View.GONE : View.VISIBLE;
        // Returns early when both views already match, so repeated calls do not re-post the focus
        // request.
        if (searchEditContainer.getVisibility() == targetVisibility
                && searchIcon.getVisibility() == iconVisibility) {
            return;
        }
        searchEditContainer.setVisibility(targetVisibility);
        searchIcon.setVisibility(iconVisibility);
        if (targetVisibility == View.VISIBLE) {
            searchEdit.postDelayed(new Runnable() {
                @Override
                public void run() {
                    searchEdit.requestFocus();
                    searchEdit.callOnClick();
                }
            }, 200);
        }
    }

    /**
     * Kicks off pop-data fetch according to current search mode and keyword.
     *
     * @param softFetch If true, prefer the Kika source when the data source allows it.
     */
    private void fetchPopData(boolean softFetch) {
        // Nothing is fetched once the flash popup view is no longer the one showing, for example
        // when a debounced fetch fires after dismissal.
        if (!KeyboardPopManager.getInstance().isShowingClass(FlashPopupView.class)) {
            return;
        }
        // The spinner and adapter reset happen only when nothing has been fetched yet; keyword
        // changes clear the fetched results, so a new term always gets the spinner.
        if (!popAdapter.hasFetchedPopRes()) {
            showLoadingAnimation();
            popAdapter.reset(true);
        }
        String locateCode = LatinImeHelper.getInstance().getLocale().toString();
        GifSource gifSource = new KikaSource();
        String showModel = searchMode;
        // && binds tighter than ||, so Kika is used for a soft fetch when input popups are
        // enabled, or whenever the mode is KIKA2. Otherwise Tenor or Giphy is chosen by mode, and
        // any other mode keeps the Kika default.
        if (softFetch && ZalvaNorManager.getInstance().getDataSource().isInputPopupEnabled()
                || GifSourceManager.getInstance().getMode() == GifSourceManager.TalriZaMode.KIKA2) {
            gifSource = new KikaSource();
        } else if (GifSourceManager.getInstance().getMode() == GifSourceManager.TalriZaMode.TENOR) {
            gifSource = new TenorSource();
        } else if (GifSourceManager.getInstance().getMode() == GifSourceManager.TalriZaMode.GIPHY) {
            gifSource = new GiphySource();
        }
        // "Trending" in any case is treated like an empty keyword; both calls ask for 20 results.
        if (!TextUtils.isEmpty(keyword) && !"trending".equalsIgnoreCase(keyword)) {
            gifSource.search2(keyword, locateCode, 20, showModel, new GifCallback() {
                @Override
                public void onResult(List<MultiRecommendPopupSticker> data, String tag) {
                    if (data == null || data.size() < 1) {
                        showNoResult();
                    } else {
                        // The tag given to the stickers is the keyword at the time the callback
                        // runs, not the callback's tag argument.
                        showStickers(data,
                                !TextUtils.isEmpty(keyword) ? keyword : "");
                    }
                }

                @Override
                public void onFailed() {
                    showNetworkError();
                }
            });
        } else {
            // fetch gif with showModel
            gifSource.trending2(locateCode, 20, showModel, new GifCallback() {
                @Override
                public void onResult(List<MultiRecommendPopupSticker> data, String tag) {
                    if (data == null || data.size() < 1) {
                        showNoResult();
                    } else {
                        showStickers(data,
                                !TextUtils.isEmpty(keyword) ? keyword : "");
                    }
                }

                @Override
                public void onFailed() {
                    showNetworkError();
                }
            });
        }
    }

    /**
     * Shows the result list and hides the loading view.
     */
    private void showResultList() {
        // Posted to the handler; it stops the loading animator and clears it, so a later
        // showLoadingAnimation starts fresh.
        handler.post(new Runnable() {
            @Override
            public void run() {
                listView.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
                if (loadingAnimator != null) {
                    loadingAnimator.cancel();
                    loadingAnimator = null;
                }
            }
        });
    }

    /**
     * Shows a loading animation on the empty state and hides the list.
     */
    private void showLoadingAnimation() {
        // Any running spinner is cancelled before a new one starts, so only one rotates at a time:
        // 500 ms per turn, repeating until showResultList cancels it.
        handler.post(new Runnable() {
            @Override
            public void run() {
                searchResTipsText.setVisibility(View.INVISIBLE);
                searchResTipsImage.setVisibility(View.INVISIBLE);
                listView.setVisibility(View.INVISIBLE);
                loadingView.setVisibility(View.VISIBLE);
                if (loadingAnimator != null) {
                    loadingAnimator.cancel();
                }
                ObjectAnimator animator = ObjectAnimator.ofFloat(loadingView, "rotation", new float[]{0.0F, 360.0F});
                loadingAnimator = animator;
                animator.setDuration(500);
                animator.setRepeatCount(ValueAnimator.INFINITE);
                animator.start();
            }
        });
    }

    /**
     * Whether the emoji board is not showing.
     */
    private boolean isEmojiBoardDisabled() {
        // The drag callbacks act only when this is true, so dragging is ignored while the emoji
        // board is shown.
        return !InputBoardHelper.isBoardShown(ModuleType.BOARD_EMOJI);
    }

    private boolean isGifSearchGuideEnabled() {
        // The guide is enabled only when the remote string is exactly "1"; it defaults to "0".
        return FeatureConfigManager.getInstance().getString("gif_search_guide", "0").equals("1");
    }

    /**
     * Whether only the first displayable board should be shown per
     * feature flag.
     */
    private boolean isOnlyDisplayFirst() {
        // The flag is enabled only when the remote string is exactly "1"; it defaults to "0".
        return FeatureConfigManager.getInstance().getString("fpopup_only_display_first", "0").equals("1");
    }

    /**
     * Updates the arrow's right margin so it points at the flash pop entry.
     */
    public void updateArrowMargin() {
        // The cast assumes the input board module is a KeyboardInputModule.
        KeyboardInputModule mainModule = (KeyboardInputModule) InputBoardHelper.getBoardModule(ModuleType.BOARD_INPUT);
        FunctionEntryView entryView = null;
        if (mainModule != null && mainModule.getFunctionStripView() != null) {
            entryView = mainModule.getFunctionStripView().getFunEntryView();
        }
        if (entryView != null) {
            int index = entryView.indexOfEntry(EntryModel.EntryType.ENTRY_FLASH_POP);
            // When the flash-pop entry is missing, the arrow is aimed at the first entry.
            if (index < 0) {
                index = 0;
            }
            int entrySize = entryView.getEntryContainerChildWidth();
            // Left edge of an arrow centred on the entry: with index 2, entries of 100px and an
            // arrow of 20px, iconLeft = 200 + 40 = 240. A container 800px wide with 5dp = 15px
            // gives rightMargin = 800 - 240 - 15 = 545.
            int iconLeft = index * entrySize + (entrySize - AppContextHolder.getInstance().getContext().getResources()
                            .getDimensionPixelOffset(R.dimen.fpopup_open_list_arrow_width))
                    / 2;
            this.rightMargin = entryView.getEntryEightContainerWidth() - iconLeft -
                    DensityUtils.dpToPx(AppContextHolder.getInstance().getContext(), 5);
        }
    }

    /**
     * Returns whether GIF mode is active.
     */
    @Override
    public boolean isGifSearch() {
        return state == PanelState.GifSearch;
    }

    private void animatePopPositionInit() {
        tipContainer.setVisibility(View.GONE);
        Logger2.logError("popup", "match animatePopPositionInit");
        long duration = 150;
        int widthMatchParent = ScreenUtils.getScreenWidth(AppContextHolder.getInstance().getContext());
        // Example on a 1080px screen with dragGap 5: firstOffset 400 and secondOffset 300 give
        // 400+150+10 = 560 > 540, so one item is shown at 1080-400-10 = 670. With firstOffset 300
        // the sum is 460, so two items are shown at 1080-300-10-300-10 = 460, over 225 ms.
        if (isEmojiBoardLayout() || (firstOffset + (secondOffset / 2) + dragGap * 2) > widthMatchParent / 2) {
            guideType = "1";
            translationTarget = widthMatchParent
                    - firstOffset
                    - dragGap * 2;
        } else {
            guideType = "2";
            translationTarget = widthMatchParent
                    - firstOffset
                    - dragGap * 2
                    - secondOffset
                    - dragGap * 2;
            duration = 225;
        }
        // From a mid position, such as the end of a drag, the container jumps to the target with
        // no animation.
        if (popContainer.getTranslationX() != 0 && popContainer.getTranslationX() != ScreenUtils.getScreenWidth(AppContextHolder.getInstance().getContext())) {
            duration = 0;
        }
        Logger2.logError("popup", "match duration " + duration);
        popContainer.animate().translationX(translationTarget).setDuration(duration).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Becomes visible only when the slide begins, since resetInitSettings left it
                // INVISIBLE.
                popContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The adapter's Giphy tracking is updated once the popup has settled.
                popAdapter.updateGiphyTracking();
            }
        });
    }

    /**
     * When true, the resting position reveals only the first item, whatever the widths are.
     */
    private boolean isEmojiBoardLayout() {
        if (isOnlyDisplayFirst()) {
            return InputBoardHelper.isBoardShown(ModuleType.BOARD_EMOJI);
        }
        return false;
    }

    private void showGuideAnimation() {
        if (isGifSearchGuideEnabled()) {
            // The guide plays only while the flag is on, fewer than 2 guides have been counted,
            // the input view is shown and the popup rests in Normal.
            if (guideShowCount < 2 && LatinIME.getInstance().isInputViewShown() && state == PanelState.Normal) {
                popContainer.setVisibility(View.VISIBLE);
                tipContainer.setVisibility(View.GONE);
                int widthMatchParent = ScreenUtils.getScreenWidth(AppContextHolder.getInstance().getContext());
                if (isEmojiBoardLayout() || (firstOffset + (secondOffset / 2) + dragGap * 2) > widthMatchParent / 2) {
                    guideType = "1";
                    // The guide pulls the popup 40dp further left than its resting target, hinting
                    // that a left drag opens search; the popup stays there until the next move.
                    translationTarget = widthMatchParent
                            - firstOffset
                            - dragGap * 2
                            - DensityUtils.dpToPx(AppContextHolder.getInstance().getContext(), 40);
                } else {
                    guideType = "2";
                    translationTarget = widthMatchParent
                            - firstOffset
                            - dragGap * 2
                            - secondOffset
                            - dragGap * 2
                            - DensityUtils.dpToPx(AppContextHolder.getInstance().getContext(), 40);
                }
                Logger2.logError("popup", "match animatePopGuide " + popContainer.getTranslationX() + " " + translationTarget);
                popContainer.animate().translationX(translationTarget).setDuration(500);
                guideShowCount += 1;
                // Each guide play is persisted at once, so the limit of 2 holds across restarts.
                PrefsStore.putInt(AppContextHolder.getInstance().getContext(), "gif_search_guide_show", guideShowCount);
                PopupStatsReporter.reportLightningGuide();
                guideAnimating = true;
            }
        }
    }

    /**
     * Builds generic tracking extras for pop-related analytics events.
     */
    private ActivityTracker.TrackExtras buildTrackingParams(int pos) {
        // With pos -1 no position is added; otherwise pos 0 adds "position" "1". tag and source
        // (default "recommend") are added only when pos is below the list size.
        ActivityTracker.TrackExtras extras = ActivityTracker.newExtras();
        if (suggest != null) {
            MultiRecommendGroup group = suggest.multiGroup;
            String source = suggest.multiGroupSource;
            if (source == null) {
                source = "recommend";
            }
            if (group != null && group.popupList != null && pos < group.popupList.size()) {
                for (int i = 0; i < group.popupList.size(); i++) {
                    if (pos == -1 || i == pos) {
                        extras.put("tag", group.tag);
                        if (pos != -1) {
                            extras.put("position", String.valueOf(pos + 1));
                        }
                    }
                }
                extras.put("source", source);
            }
        }
        return extras;
    }

    private void trackPopupMode() {
        // searchMode takes priority over the payload's panel value. A plain popup is reported as
        // input when showType is 0 and as send for any other value.
        if ("lighting".equals(searchMode)) {
            PopupStatsReporter.reportLightningToolbar();
        } else if ("lighting_suggest".equals(searchMode)) {
            PopupStatsReporter.reportLightningAllemex();
        } else if (suggest != null) {
            if ("lighting".equals(suggest.flashPopupGifPanel)) {
                PopupStatsReporter.reportLightningToolbar();
            } else if ("lighting_suggest".equals(suggest.flashPopupGifPanel)) {
                PopupStatsReporter.reportLightningAllemex();
            } else if ("popup".equals(searchMode)) {
                if (suggest.showType == 0) {
                    PopupStatsReporter.reportLightningInput();
                } else {
                    PopupStatsReporter.reportLightningSend();
                }
            }
        }
    }

    private void trackGuideShow() {
        // Only suggestion-driven popups, whose panel value is empty, report a show, split by
        // showType.
        if (suggest != null && TextUtils.isEmpty(suggest.flashPopupGifPanel)) {
            if (suggest.showType == 0) {
                PopupStatsReporter.reportPopupShowInput();
            } else {
                PopupStatsReporter.reportPopupShowSend();
            }
        }
    }

    private void trackSearchOpen(String keyword) {
        // Only "lighting" maps to "flash_btn", so only toolbar-triggered searches are reported.
        String param = "flash_btn";
        if ("lighting".equals(searchMode)) {
            param = "flash_btn";
        } else if ("lighting_suggest".equals(searchMode)) {
            param = "suggest";
        } else {
            param = "pop";
        }
        if (!"flash_btn".equals(param)) {
            return;
        }
        PopupStatsReporter.reportToolbarFlashClick();
    }

    private void trackStickerSend(int position) {
        ActivityTracker.TrackExtras extras = buildTrackingParams(position);
        extras.put("pop_display_content_length", guideType);
        // click_position is 0-based while "position" from buildTrackingParams is 1-based: position
        // 0 sends "1" and "0".
        extras.put("click_position", String.valueOf(position));
        extras.put("gif_api_source", GifSourceManager.getInstance().getMode().name());
        Analytics.getInstance().logEventWithFlags("sticker2_fpopup_send", extras.getBundle(), 2);
    }

    private void trackClose() {
        // Swipe-away is reported only for suggestion-driven popups, whose panel value is empty.
        if (suggest == null || !TextUtils.isEmpty(suggest.flashPopupGifPanel)) {
            return;
        }
        if (suggest.showType == 0) {
            PopupStatsReporter.reportPopupAwaySlideInput();
        } else {
            PopupStatsReporter.reportPopupAwaySlideSend();
        }
    }

    private ActivityTracker.TrackExtras buildTrackingNoPosition() {
        return buildTrackingParams(-1);
    }

    private void trackPopShown() {
        ActivityTracker.TrackExtras extras = buildTrackingNoPosition();
        extras.put("pop_display_content_length", guideType);
        extras.put("gif_api_source", GifSourceManager.getInstance().getMode().name());
        Analytics.getInstance().logEventWithFlags("sticker2_fpopup_pop_show", extras.getBundle(), 2);
    }

    private void trackPopupSwipe() {
        if (suggest == null || !TextUtils.isEmpty(suggest.flashPopupGifPanel)) {
            return;
        }
        if (suggest.showType == 0) {
            PopupStatsReporter.reportLightningShowInput();
        } else {
            PopupStatsReporter.reportLightningShowSend();
        }
    }

    private void settlePopupPosition() {
        Logger2.logError("popup", "match movePopupContentToSpecificPosition 1");
        // A positive offset means the popup was left to the right of its resting target, a
        // negative one to the left.
        float offset = popContainer.getTranslationX() - translationTarget;
        boolean isRightSide = offset > 0;
        // Only the first settle after attach counts toward the guide limit, even when no guide
        // animation played.
        if (isGifSearchGuideEnabled()) {
            if (guideShowCount < 2 && !guideShown) {
                guideShown = true;
                guideShowCount += 1;
                PrefsStore.putInt(AppContextHolder.getInstance().getContext(), "gif_search_guide_show", guideShowCount);
            }
        }
        if (isRightSide) {
            // Right beyond a quarter of the first item's width dismisses: with firstOffset 400,
            // more than 100px. Less than that springs back.
            if (offset > firstOffset / 4) {
                trackClose();
                scheduleAutoDismiss(0);
                Logger2.logError("popup", "match dismiss 1");
            } else {
                Logger2.logError("popup", "match movePopupContentToSpecificPosition 2");
                returnToNormal();
            }
        } else {
            // Left beyond an eighth of the screen opens search (more than 135px on a 1080px
            // screen); a shorter pull springs back.
            if (Math.abs(offset) > ScreenUtils.getScreenWidth(AppContextHolder.getInstance().getContext()) / 8) {
                Logger2.logError("popup", "match movePopupContentToSpecificPosition 3");
                trackPopupSwipe();
                handler.removeCallbacks(guideRunnable);
                if (guideAnimating) {
                    PopupStatsReporter.reportLightningGuideSlide();
                }
                startGifSearch(true, "popup");
            } else {
                returnToNormal();
                Logger2.logError("popup", "match movePopupContentToSpecificPosition 4");
            }
        }
    }

    private void animatePopDismiss() {
        final int animTranslation = ScreenUtils.getScreenWidth(AppContextHolder.getInstance().getContext());
        // With the tips hidden the popup slides out at once; otherwise the tips fade up for 100 ms
        // first.
        if (tipContainer.getVisibility() == View.GONE) {
            Logger2.logError("popup", "match animatePopPositionDismiss 1");
            popContainer.animate().translationX(animTranslation).setDuration(150);
            // The listeners left on these animators by earlier animations are cleared, so they do
            // not fire for the slide-out.
            popContainer.animate().setListener(null);
            tipContainer.animate().setListener(null);
        } else {
            Logger2.logError("popup", "match animatePopPositionDismiss 2");
            tipArrow.setVisibility(View.GONE);
            tipContainer.animate().alpha(0).translationY(-containerTopOffset)
                    .setDuration(100).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    popContainer.animate().translationX(animTranslation).setDuration(150);
                    popContainer.animate().setListener(null);
                    tipContainer.animate().setListener(null);
                }
            });
        }
    }

    private void animatePopShow() {
        popContainer.setVisibility(View.VISIBLE);
        tipContainer.setVisibility(View.VISIBLE);
        // The steps run in sequence: the container slides fully open in 150 ms, then the tips drop
        // in over 100 ms, then the arrow appears at the rightMargin that updateArrowMargin
        // computed.
        popContainer.animate().translationX(0).setDuration(150).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                tipContainer.animate().alpha(1.f).translationY(0).setDuration(100).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        tipArrow.setVisibility(View.VISIBLE);
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)
                                tipArrow.getLayoutParams();
                        layoutParams.rightMargin = rightMargin;
                    }
                });
            }
        });
    }

    /**
     * Drag-start callback; disallows normal interactions while dragging.
     */
    @Override
    public void onDragStart(MotionEvent event) {
        // Drags are ignored while the emoji board is shown, and so are the offset and end
        // callbacks below.
        if (isEmojiBoardDisabled()) {
            onDragStarted();
        }
    }

    private void onDragStarted() {
        // While in Dragging, onStickerClicked ignores taps; a pending auto-dismiss is cancelled so
        // that it cannot close the popup mid-drag.
        state = PanelState.Dragging;
        scheduleCancelAutoDismiss(0);
    }

    /**
     * Drag offset callback; mirrors horizontal offset to container.
     */
    @Override
    public void onDragOffset(float x) {
        if (isEmojiBoardDisabled()) {
            // The raw x becomes the container's translation, so settlePopupPosition measures the
            // drag against translationTarget.
            popContainer.setTranslationX(x);
        }
    }

    /**
     * Drag-end callback; dismisses, opens GIF search, or returns to normal.
     */
    @Override
    public void onDragEnd(MotionEvent event) {
        if (isEmojiBoardDisabled()) {
            settlePopupPosition();
        }
    }

    private final class GifResultsRunnable implements Runnable {
        private List<ZalvaNorSearchResult> results;

        public void setResults(List<ZalvaNorSearchResult> results) {
            this.results = results;
        }

        @Override
        public void run() {
            // Unfreezes the layout that startGifSearch froze, then appends the batch.
            listView.setLayoutFrozen(false);
            popAdapter.appendGifs(this.results);
        }
    }

    @Override
    public void onStickerClicked(int position, String gifUrl, MultiRecommendPopupSticker sticker) {
        // Taps during a drag are ignored, so the end of a drag does not also send a sticker.
        if (state == PanelState.Dragging) {
            return;
        }
        String baseCachePath = FileHelper.getCacheDirPath(AppContextHolder.getInstance().getContext());
        Uri uri = Uri.parse(gifUrl);
        // The download runs on an IO worker; StickerDownloadCallback then saves and shares the
        // file from the UI thread.
        WorkMan.getInstance().obtain(Void.class).submit(WorkMode.IO(), new StickerDownloadCallback(this,gifUrl,baseCachePath,uri,position,sticker));
    }

    /**
     * These accessors let StickerDownloadCallback and StickerSaveTask in the same package read
     * this panel's private fields and call its private tracking and clearing methods.
     */
    static DraggableRecyclerView getListView(ZalvaNorPanel panel) {
        return panel.listView;
    }

    static PanelState getState(ZalvaNorPanel panel) {
        return panel.state;
    }

    static ZalvaNorSuggest getSuggest(ZalvaNorPanel panel) {
        return panel.suggest;
    }

    static Context getContext(ZalvaNorPanel panel) {
        return panel.context;
    }

    static void trackStickerSendStatic(ZalvaNorPanel panel, int position) {
        panel.trackStickerSend(position);
    }

    static void trackPopupModeStatic(ZalvaNorPanel panel) {
        panel.trackPopupMode();
    }

    static void clearSearchInputStatic(ZalvaNorPanel panel) {
        panel.clearSearchInput();
    }
}
