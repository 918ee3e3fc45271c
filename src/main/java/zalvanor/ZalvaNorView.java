/*
 * Drives a sticker popup above the keyboard. A horizontal draggable list of recommended stickers
 * slides in from the right; a drag to the right dismisses it, and a long drag left expands it into
 * a GIF search panel with keyword tips and a search field. The host calls init and setAnchor
 * before setData or applyData, attach, show/hide and restoreState. popupState, searchKeyword,
 * recommendRes and the container's translationX (0 means fully open, screen width means off
 * screen) are shared by many methods. Timed work runs as Runnables on one Handler, and sticker
 * clicks pass to StickerDownloadCallback.
 */
package zalvanor;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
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
import android.widget.ProgressBar;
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

import java.util.ArrayList;
import java.util.List;

import app.common.ZalvaNorManager;
import app.common.PopupStatsReporter;
import app.common.Analytics;

import keyboard.board.KeyboardInputModule;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

import input.InputConnector;
import input.InputManager;

import app.popup3.KeyboardPopManager;
import app.popup3.PopupData;

import sticker.popup.GifCallback;
import sticker.popup.GifSource;
import sticker.popup.GiphySource;
import sticker.popup.KikaSource;
import sticker.popup.TenorSource;

import app.graphics.DensityUtils;
import app.graphics.FileHelper;
import app.graphics.ScreenUtils;
import app.graphics.PrefsStore;

import flash.view.FlashAction;
import flash.view.FlashPopupView;

import app.talriza.GifSourceManager;
import app.modules.ModuleType;
import app.keyboard.suggestion.InputBoardHelper;
import app.event.ActivityTracker;
import app.ime.EditorInfoHolder;
import app.feature.FeatureConfigManager;
import app.bootstrap.PurchaseProducts;
import app.zalvanor.PanelState;
import base.AppContextHolder;

public class ZalvaNorView implements Overlay, DraggableRecyclerView.DraggableCallBack, FlashTipAdapter.TipCallback, ZalvaNorAdapter.ZalvaNorCallback {
    /**
     * Height of the tip strip: 44 dp plus the arrow's height. It is also the distance the strip is
     * raised (negative translationY) while hidden, so showing and hiding slide it by exactly its
     * own height.
     */
    private int tipContainerHeight;
    /**
     * Recommendations from the current suggestion, set only when the group has at least one popup.
     * While null, resetToNormal schedules the 5-second auto-dismiss; while set, attach schedules
     * it instead.
     */
    private FlashRecommendGroupRes recommendRes;
    /**
     * Bundle flag put by autoDismissTask. restoreState treats its presence as a real dismissal and
     * plays the exit animation.
     */
    public static final String KEY_AUTO_DISMISS = "auto_dismiss";
    private static final int CONTENT_ENTER_DURATION = 225;
    private static final int CONTENT_SHOW_DURATION = 150;
    /**
     * Used both as the guide slide's length and as the debounce delay for sticker fetches in
     * postFetch.
     */
    private static final long CONTENT_GUIDE_DURATION = 500;
    private static final int AUTO_DISMISS_DURATION = 5000;
    private int titleHeight;
    private View searchIconView;
    private View searchEditContainer;
    private ImageView tipArrow;
    private FrameLayout tipContainer;
    private ImageView clearKeywordButton;
    private SearchEditText searchEditText;
    private TextView searchTipsText;
    private RecyclerView keywordList;
    private FlashTipAdapter tipAdapter;
    private ProgressBar loadingView;
    private View gifsLayout;
    private FrameLayout contentContainer;
    private View appTitleView;
    private ZalvaNorAdapter popAdapter;
    /**
     * Package-visible so StickerDownloadCallback can post its save task through this list's UI
     * thread.
     */
    DraggableRecyclerView draggableList;
    /**
     * firstPopWidth and secondPopWidth are the measured widths of list items 0 and 1, reported by
     * onItemViewed and zeroed by resetPopupState. spacing is the 2 dp item gap, and
     * entryRightMargin places the tip arrow under the flash entry.
     */
    private int firstPopWidth, secondPopWidth, entryRightMargin, spacing;
    private String searchKeyword = "";
    /**
     * Persisted under gif_search_guide_show; the guide hint stops once it reaches 2.
     */
    private int guideShowCount = 0;
    /**
     * Set on the first drag after init, so drags add to guideShowCount at most once per init.
     */
    private boolean guideShown = false;
    /**
     * True once the guide slide has run since the last attach, so a later leftward drag is
     * reported as a guide slide.
     */
    private boolean guideAnimating = false;
    // some of TalriZa need to know who invoke them, default to "popup"
    private String searchMode = "popup";
    Context context;
    private Handler handler;
    /**
     * Resting translationX of the list; onPopupMoved measures a drag relative to it.
     */
    private int popTargetX;
    /**
     * "1" or "2", the number of items left visible at rest, sent with the show and send analytics.
     */
    private String displayContentLength;
    /**
     * True after resetPopupState in "popup" mode. The next debounced fetch then goes through
     * fetchSearchTask, and postFetch clears the flag.
     */
    private boolean pendingSearch = false;
    /**
     * Stays None until resetToNormal, enterGifSearch or onDragStarted sets Normal, GifSearch or
     * Dragging. Sticker sending and dismissal branch on it.
     */
    PanelState popupState = PanelState.None;
    /**
     * Taken from slot 0 of the PopupData in setData and applyData. It may be null, which each
     * logging method checks.
     */
    ZalvaNorSuggest zalvaNorSuggest;

    /**
     * Guards the pair of resets done when the search text changes.
     */
    private final Object lock = new Object();

    private void initTipViews(View anchor) {
        // For example, at 3 px per dp with a 30 px arrow: 132 + 30 = 162 px.
        tipContainerHeight = DensityUtils.dp2px(AppContextHolder.getInstance().getContext(), 44.0F)
                + AppContextHolder.getInstance().getContext().getResources().getDimensionPixelOffset(R.dimen.fpopup_open_list_arrow_height);
        titleHeight = AppContextHolder.getInstance().getContext().getResources().getDimensionPixelOffset(R.dimen.fpopup_title_height);
        this.tipArrow = anchor.findViewById(R.id.tip_container_arrow);
        this.tipContainer = anchor.findViewById(R.id.tip_container);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, tipContainerHeight);
        Resources resources = anchor.getContext().getResources();
        // The top margin equals the list container's height, so the strip hangs directly below the
        // sticker list.
        layoutParams.setMargins(0, resources.getDimensionPixelOffset(R.dimen.fpopup_recyclerview_container_height_with_tab), 0, 0);
        this.tipContainer.setLayoutParams(layoutParams);
        tipAdapter = new FlashTipAdapter(anchor.getContext());
        keywordList = anchor.findViewById(R.id.list_keyword);
        keywordList.setLayoutManager(new LinearLayoutManager(anchor.getContext(), LinearLayoutManager.HORIZONTAL, false));
        keywordList.setAdapter(tipAdapter);
        keywordList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 1 is RecyclerView.SCROLL_STATE_DRAGGING. When the user starts swiping the tips,
                // the search field collapses to its icon.
                if (newState == 1) {
                    setSearchBarVisible(false);
                }
            }
        });
        clearKeywordButton = anchor.findViewById(R.id.btn_clear_keyword);
        // The clear button only reapplies input options; the search text itself isn't touched
        // here.
        clearKeywordButton.setOnClickListener(v -> InputManager.getInstance().applyInputOptions());
        searchEditText = anchor.findViewById(R.id.edit_text_search);
        // The hint follows the current GIF source; other modes keep the layout's own hint.
        if (GifSourceManager.getInstance().getMode() == GifSourceManager.TalriZaMode.GIPHY) {
            this.searchEditText.setHint("Search GIPHY");
        } else if (GifSourceManager.getInstance().getMode() == GifSourceManager.TalriZaMode.TENOR) {
            this.searchEditText.setHint(this.searchEditText.getResources().getString(R.string.popup_search_hint_tenor));
        }
        searchEditText.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                // Text changes outside the search panel never trigger a fetch.
                if (ZalvaNorView.this.popupState == PanelState.GifSearch) {
                    // The raw text is compared against the trimmed keyword, so fetched results and
                    // recommendations are dropped on any change, including added spaces: "cat "
                    // against "cat" also clears them.
                    if (!ZalvaNorView.this.searchKeyword.equals(s.toString())) {
                        synchronized (lock) {
                            ZalvaNorView.this.recommendRes = null;
                            ZalvaNorView.this.popAdapter.clearFetchedPopRes();
                        }
                    }

                    ZalvaNorView.this.searchKeyword = s.toString().trim();
                    ZalvaNorView.this.setSearchBarVisible(true);
                    if (KeyboardPopManager.getInstance().isShowingClass(FlashPopupView.class)) {
                        // Maps the entry mode to a trigger: "lighting" gives flash_btn,
                        // "lighting_suggest" gives suggest, and anything else gives pop.
                        String trigger = "lighting".equals(searchMode) ? "flash_btn" : "lighting_suggest".equals(searchMode) ? "suggest" : "pop";
                        // pendingSearch stays true only if it was already true and the trigger is
                        // pop. postFetch then resets it, so at most the first edit after
                        // resetPopupState asks for the search source.
                        pendingSearch = pendingSearch & "pop".equals(trigger);
                        // Debounced: each keystroke cancels the previous pending fetch, so only
                        // the last edit within 500 ms fetches.
                        postFetch(pendingSearch);
                    }
                }
            }
        });
        searchEditContainer = anchor.findViewById(R.id.search_edit_container);
        searchIconView = anchor.findViewById(R.id.search_icon);
        searchIconView.setOnClickListener(v -> {
            setSearchBarVisible(true);
        });
    }

    /**
     * Remote flag. Only the string "1" turns it on; any other value, or the default "0", leaves it
     * off.
     */
    private boolean isOnlyDisplayFirst() {
        return FeatureConfigManager.getInstance().getString("fpopup_only_display_first", "0").equals("1");
    }

    private boolean isGifGuideEnabled() {
        return FeatureConfigManager.getInstance().getString("gif_search_guide", "0").equals("1");
    }

    /**
     * Runs in the UI step after enterGifSearch reads the editor text, and non-empty text becomes
     * the keyword. When a keyword exists, restoreSearchKeyword writes it into the search field,
     * whose watcher starts the fetch. Only an empty keyword needs the explicit trending fetch
     * here.
     */
    private Void onSearchTextLoaded(String result) {
        if (!TextUtils.isEmpty(result)) {
            this.searchKeyword = result.trim();
        }
        if (restoreSearchKeyword()) {
            postFetch(false);
        }
        return null;
    }

    private void fetchTrendingStickers() {
        fetchStickers(false);
    }

    private void fetchSearchStickers() {
        fetchStickers(true);
    }

    /**
     * position is the drag distance from the resting spot. Positive means the list moved right,
     * toward dismissal; negative means it moved left, toward search.
     */
    private void onPopupMoved() {
        Logger2.logError("popup", "match " + "movePopupContentToSpecificPosition 1");
        float position = this.contentContainer.getTranslationX() - (float) this.popTargetX;
        boolean dismiss = position > 0;
        Context context = AppContextHolder.getInstance().getContext();
        // A drag also counts as one guide view, capped at 2 like animatePopGuide, and is saved so
        // the guide stops appearing in later sessions.
        if (isGifGuideEnabled()) {
            if (guideShowCount < 2 && !guideShown) {
                guideShown = true;
                guideShowCount++;
                PrefsStore.putInt(context, "gif_search_guide_show", guideShowCount);
            }
        }

        if (dismiss) {
            // Uses the integer quarter of the first item's width. With firstPopWidth 400, a move
            // of more than 100 px to the right dismisses at once; smaller moves snap back.
            if (position > firstPopWidth / 4) {
                logPopupHide();
                scheduleAutoDismiss(0);
                Logger2.logError("popup", "match dismiss 1");
                return;
            }

            Logger2.logError("popup", "match " + "movePopupContentToSpecificPosition 2");
            resetToNormal();
        } else {
            int screenWidth = ScreenUtils.getScreenWidth(AppContextHolder.getInstance().getContext());
            // Leftward moves past an eighth of the screen open search. On a 1080 px screen that
            // means more than 135 px; anything shorter snaps back.
            if (Math.abs(position) > screenWidth / 8) {
                Logger2.logError("popup", "match " + "movePopupContentToSpecificPosition 3");
                logSuggestShown();
                // Cancels the pending guide so it can't slide the list back to its resting spot
                // after search opens.
                handler.removeCallbacks(this.guideTask);
                if (guideAnimating) {
                    PopupStatsReporter.reportLightningGuideSlide();
                }
                enterGifSearch(true, "popup");
            } else {
                resetToNormal();
                Logger2.logError("popup", "match " + "movePopupContentToSpecificPosition 4");
            }
        }

    }

    private void loadLocalTips() {
        // May be null, in which case no tips are appended.
        final List<String> tips = ZalvaNorManager.getInstance().getViewCallback().getGifSearchWords();
        if (tips != null) {
            final List<ZalvaNorTip> results = new ArrayList<>();
            // The setting entry leads the list, followed by one tip per word.
            results.add(new ZalvaNorTip(ResultType.TipSetting));
            for (String tip : tips) {
                results.add(new ZalvaNorTip(ResultType.Tip, tip));
            }
            tipAdapter.appendGifOrTips(results);
        }
    }

    private void loadInitialTips() {
        // Shows the setting entry and four placeholders at once, so the strip has content while
        // real tips load.
        List<ZalvaNorTip> initial = new ArrayList<>();
        initial.add(new ZalvaNorTip(ResultType.TipSetting));
        for (int i = 0; i < 4; ++i) {
            initial.add(new ZalvaNorTip(ResultType.TipNull));
        }
        tipAdapter.appendGifOrTips(initial);
        if (GifSourceManager.getInstance().getMode() == GifSourceManager.TalriZaMode.TENOR) {
            String imeLanguage = LatinImeHelper.getInstance().getLocale().toString();
            // In Tenor mode the categories come from the network, using the IME locale. An error,
            // a null body or null tags fall back to the local words.
            RequestManager.getInstance().getTenorApi()
                    .getTenorCategories(PurchaseProducts.productKey, imeLanguage, "medium")
                    .enqueue(new RequestManager.Callback<TenorCategoryResultData<TenorCategoryObject>>() {
                        @Override
                        public void onError() {
                            loadLocalTips();
                        }

                        @Override
                        public void success(Response<TenorCategoryResultData<TenorCategoryObject>> response, TenorCategoryResultData<TenorCategoryObject> result) {
                            if (result == null || result.tags == null) {
                                loadLocalTips();
                                return;
                            }
                            final List<ZalvaNorTip> results = new ArrayList<>();
                            results.add(new ZalvaNorTip(ResultType.TipSetting));
                            for (TenorCategoryObject object : result.tags) {
                                results.add(new ZalvaNorTip(ResultType.Tip, object.tenorSearchterm));
                            }
                            tipAdapter.appendGifOrTips(results);
                        }
                    });
        } else {
            loadLocalTips();
        }
    }

    /**
     * Runs on the handler. Each sticker's tag is overwritten with the keyword so later logs can
     * read it.
     */
    private void postSearchResults(List<MultiRecommendPopupSticker> popups, String keyword) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                draggableList.setVisibility(View.VISIBLE);
                searchTipsText.setVisibility(View.GONE);
                List<ZalvaNorSearchResult> children = new ArrayList<>();
                for (MultiRecommendPopupSticker sticker : popups) {
                    sticker.tag = keyword;
                    children.add(new ZalvaNorSearchResult(ResultType.Sticker, sticker));
                }
                if (children.size() == 0) {
                    displayNoResult();
                } else {
                    displayResultList();
                    // The append goes through the single shared appendTask in a second post, so it
                    // runs after the visibility changes above.
                    appendTask.setResults(children);
                    handler.post(appendTask);
                }
            }
        });
    }

    private void displayNetworkError() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                displayResultList();
                draggableList.setVisibility(View.GONE);
                searchTipsText.setVisibility(View.VISIBLE);
                // setCompoundDrawables draws with the drawable's own bounds, so they are set to
                // its minimum size first; without them the icon would not show.
                Drawable drawable = context.getResources().getDrawable(R.drawable.newpopup_ic_on_internet);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                searchTipsText.setCompoundDrawables(null, drawable, null, null);
                searchTipsText.setText(context.getResources().getString(R.string.error_internet));
            }
        });
    }

    /**
     * Replaces the list with the "No Gif's found" message and icon. Both fetch callbacks reach it
     * when a source returns a null or empty list.
     */
    private void displayNoResult() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                displayResultList();
                draggableList.setVisibility(View.GONE);
                searchTipsText.setVisibility(View.VISIBLE);
                Drawable drawable = context.getResources().getDrawable(R.drawable.newpopup_ic_no_found);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                searchTipsText.setCompoundDrawables(null, drawable, null, null);
                searchTipsText.setText("No Gif's found");
            }
        });
    }

    /**
     * keepShowingList only steers the source choice: when true and the ZalvaNorManager data source
     * is available, KikaSource is used whatever the API mode is. Whether trending or search runs
     * depends only on searchKeyword.
     */
    private void fetchStickers(boolean keepShowingList) {
        // A fetch that fires after the popup has closed does nothing.
        if (!KeyboardPopManager.getInstance().isShowingClass(FlashPopupView.class)) {
            return;
        }

        // The loading spinner and full adapter reset happen only when nothing has been fetched
        // yet, so a list already holding results isn't blanked.
        if (!popAdapter.hasFetchedPopRes()) {
            showLoadingState();
            popAdapter.reset(true);
        }

        String language = LatinImeHelper.getInstance().getLocale().toString();
        // KikaSource stays the default for any mode not matched below.
        GifSource source = new KikaSource();
        String source_from = searchMode;
        if ((keepShowingList && ZalvaNorManager.getInstance().getDataSource().isSendPopupEnabled()) || GifSourceManager.getInstance().getMode() == GifSourceManager.TalriZaMode.KIKA2) {
            source = new KikaSource();
        } else if (GifSourceManager.getInstance().getMode() == GifSourceManager.TalriZaMode.TENOR) {
            source = new TenorSource();
        } else if (GifSourceManager.getInstance().getMode() == GifSourceManager.TalriZaMode.GIPHY) {
            source = new GiphySource();
        }

        // An empty keyword, or "trending" in any case, asks for trending items. Both paths request
        // 20 items.
        if (TextUtils.isEmpty(searchKeyword) || "trending".equalsIgnoreCase(searchKeyword)) {
            source.trending2(language, 20, source_from, new GifCallback() {
                @Override
                public void onResult(List<MultiRecommendPopupSticker> popups, String tag) {
                    if (popups != null && popups.size() >= 1) {
                        // The keyword is read when the result arrives, so typing in the meantime
                        // changes the tag applied.
                        postSearchResults(popups, !TextUtils.isEmpty(searchKeyword) ? searchKeyword : "");
                    } else {
                        displayNoResult();
                    }
                }

                @Override
                public void onFailed() {
                    displayNetworkError();
                }
            });
        } else {
            source.search2(searchKeyword, language, 20, source_from, new GifCallback() {
                public void onResult(List<MultiRecommendPopupSticker> popups, String tag) {
                    if (popups != null && popups.size() >= 1) {
                        postSearchResults(popups, !TextUtils.isEmpty(searchKeyword) ? searchKeyword : "");
                    } else {
                        displayNoResult();
                    }
                }

                @Override
                public void onFailed() {
                    displayNetworkError();
                }
            });
        }
    }

    /**
     * Both pending fetch tasks are removed first, so at most one fetch, of the latest kind, is
     * queued.
     */
    private void postFetch(boolean isSearch) {
        handler.removeCallbacks(fetchTrendingTask);
        handler.removeCallbacks(fetchSearchTask);
        if (isSearch) {
            handler.postDelayed(fetchSearchTask, CONTENT_GUIDE_DURATION);
        } else {
            handler.postDelayed(fetchTrendingTask, CONTENT_GUIDE_DURATION);
        }
        pendingSearch = false;
    }

    /**
     * Scheduled by resetToNormal 2.5 s after the list settles, and removed on drags, auto-dismiss
     * and closing.
     */
    private Runnable guideTask = new Runnable() {
        @Override
        public void run() {
            animatePopGuide();
        }
    };

    private Runnable fetchTrendingTask = new Runnable() {
        @Override
        public void run() {
            fetchTrendingStickers();
        }
    };

    private Runnable fetchSearchTask = new Runnable() {
        @Override
        public void run() {
            fetchSearchStickers();
        }
    };

    /**
     * Removes the pending guide and asks the popup manager to dismiss with KEY_AUTO_DISMISS set,
     * which restoreState reads.
     */
    private Runnable autoDismissTask = new Runnable() {
        @Override
        public void run() {
            handler.removeCallbacks(guideTask);
            Bundle bundle = new Bundle();
            bundle.putBoolean(KEY_AUTO_DISMISS, true);
            KeyboardPopManager.getInstance().dismissCurrent(bundle);
        }
    };

    /**
     * Returns null for a null suggestion or a group with no popups, so callers handle "no
     * recommendations" in one way. The gif panel name travels with the popups.
     */
    private FlashRecommendGroupRes toRecommendGroupRes(ZalvaNorSuggest suggest) {
        if (suggest == null) {
            return null;
        }

        MultiRecommendGroup group = suggest.multiGroup;
        FlashRecommendGroupRes res = null;
        if (group != null && group.popupList != null && group.popupList.size() >= 1) {
            res = new FlashRecommendGroupRes();
            res.setPopups(group.popupList);
            res.setGifPanel(suggest.flashPopupGifPanel);
        }

        return res;
    }

    /**
     * The search panel freezes the list's layout on entry, so appending results unfreezes it first
     * to let the new items lay out.
     */
    private class AppendGifsTask implements Runnable {
        private List<ZalvaNorSearchResult> results;

        public void setResults(List<ZalvaNorSearchResult> results) {
            this.results = results;
        }

        public void run() {
            draggableList.setLayoutFrozen(false);
            popAdapter.appendGifs(results);
        }
    }

    private AppendGifsTask appendTask = new AppendGifsTask();

    /**
     * The removal itself is delayed. With a delay of 1000, an auto-dismiss due within that second
     * still fires, and even a delay of 0 runs only after the current message.
     */
    private void cancelAutoDismissAfter(int delay) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                handler.removeCallbacks(autoDismissTask);
            }
        }, delay);
    }

    /**
     * Counts a suggestion being opened into search. It is skipped when there is no suggestion or
     * it names a gif panel, and split by showType 0 (input) versus any other value (send).
     */
    private void logSuggestShown() {
        if (zalvaNorSuggest == null) {
            return;
        }

        if (!TextUtils.isEmpty(zalvaNorSuggest.flashPopupGifPanel)) {
            return;
        }

        if (zalvaNorSuggest.showType == 0) {
            PopupStatsReporter.reportLightningShowInput();
        } else {
            PopupStatsReporter.reportLightningShowSend();
        }
    }

    /**
     * The entry mode wins first, then the suggestion's panel name. showType decides only when the
     * panel was opened from the plain popup, and nothing is reported when no suggestion exists in
     * "popup" mode.
     */
    void logPopupState() {
        if ("lighting".equals(searchMode)) {
            PopupStatsReporter.reportLightningToolbar();
            return;
        }
        if ("lighting_suggest".equals(searchMode)) {
            PopupStatsReporter.reportLightningAllemex();
            return;
        }


        if (zalvaNorSuggest != null) {
            if ("lighting".equals(zalvaNorSuggest.flashPopupGifPanel)) {
                PopupStatsReporter.reportLightningToolbar();
                return;
            }
            if ("lighting_suggest".equals(zalvaNorSuggest.flashPopupGifPanel)) {
                PopupStatsReporter.reportLightningAllemex();
                return;
            }
            if ("popup".equals(searchMode)) {
                if (zalvaNorSuggest.showType == 0) {
                    PopupStatsReporter.reportLightningInput();
                    return;
                } else {
                    PopupStatsReporter.reportLightningSend();
                    return;
                }
            }
        }
    }

    /**
     * Same rules as logSuggestShown, but for the popup sliding in on attach.
     */
    private void logPopupSlideIn() {
        if (zalvaNorSuggest == null) {
            return;
        }

        if (!TextUtils.isEmpty(zalvaNorSuggest.flashPopupGifPanel)) {
            return;
        }

        if (zalvaNorSuggest.showType == 0) {
            PopupStatsReporter.reportPopupShowInput();
        } else {
            PopupStatsReporter.reportPopupShowSend();
        }
    }

    /**
     * Same rules again, for a rightward drag that dismisses the popup.
     */
    private void logPopupHide() {
        if (zalvaNorSuggest == null) {
            return;
        }

        if (!TextUtils.isEmpty(zalvaNorSuggest.flashPopupGifPanel)) {
            return;
        }

        if (zalvaNorSuggest.showType == 0) {
            PopupStatsReporter.reportPopupAwaySlideInput();
        } else {
            PopupStatsReporter.reportPopupAwaySlideSend();
        }
    }

    /**
     * Reports only when search was opened from the toolbar flash button ("lighting" mode).
     */
    private void trackGifSearchOpen(String keyword) {
        String trigger = "lighting".equals(searchMode) ? "flash_btn" : "lighting_suggest".equals(searchMode) ? "suggest" : "pop";
        if (!"flash_btn".equals(trigger)) {
            return;
        }
        PopupStatsReporter.reportToolbarFlashClick();
    }

    /**
     * click_position is the 0-based index. buildStickerLogParams adds a 1-based "position" when
     * the index falls inside the recommendation list; for example, index 2 gives click_position 2
     * and position 3.
     */
    void logStickerClick(int position) {
        ActivityTracker.TrackExtras ext = buildStickerLogParams(position);
        ext.put("pop_display_content_length", displayContentLength);
        ext.put("click_position", String.valueOf(position));
        ext.put("gif_api_source", GifSourceManager.getInstance().getMode().name());
        Analytics.getInstance().logEventWithFlags("sticker2_fpopup_send", ext.getBundle(), 2);
    }

    /**
     * Uses index -1, so the tag and source describe the whole recommendation group.
     */
    private void logPopupShow() {
        ActivityTracker.TrackExtras ext = buildPopupLogParams();
        ext.put("pop_display_content_length", displayContentLength);
        ext.put("gif_api_source", GifSourceManager.getInstance().getMode().name());
        Analytics.getInstance().logEventWithFlags("sticker2_fpopup_pop_show", ext.getBundle(), 2);
    }

    /**
     * Returns the popup to a hidden, normal-mode start before each attach.
     */
    private void resetPopupState() {
        Context ctx = AppContextHolder.getInstance().getContext();
        Resources resources = ctx.getResources();
        firstPopWidth = secondPopWidth = 0;
        searchMode = "popup";
        // searchMode was just set to "popup", so the trigger is "pop" and pendingSearch becomes
        // true.
        pendingSearch = "pop".equals("lighting".equals(searchMode) ? "flash_btn" : "lighting_suggest".equals(searchMode) ? "suggest" : "pop");
        contentContainer.setVisibility(View.INVISIBLE);
        appTitleView.setVisibility(View.INVISIBLE);
        // Only a fully open list (translation 0) is moved off screen to the right, ready to slide
        // in; a list anywhere else keeps its spot.
        if (contentContainer.getTranslationX() == 0) {
            handler.removeCallbacks(guideTask);
            contentContainer.setTranslationX(ScreenUtils.getScreenWidth(ctx));
            appTitleView.setTranslationX(ScreenUtils.getScreenWidth(ctx));
            Logger2.logError("popup", "match " + "resetInitSettings to right side");
        }

        // Clears the left padding while keeping the other three sides.
        contentContainer.setPadding(0, contentContainer.getPaddingTop(), contentContainer.getPaddingRight(), contentContainer.getPaddingBottom());
        popAdapter.setCallback(this);
        popAdapter.setSearchMode(searchMode);
        draggableList.enableDraggable(true);
        draggableList.setAdapter(popAdapter);
        tipArrow.setVisibility(View.GONE);
        tipContainer.setVisibility(View.GONE);
        // Matches the start state animatePopShow expects: invisible and raised by its own height.
        tipContainer.setAlpha(0);
        tipContainer.setTranslationY(-tipContainerHeight);
        tipContainer.setBackground(resources.getDrawable(R.drawable.fpopup_bg_open_list_kika_3));

        tipAdapter.setCallback(this);
        updateEntryMargin();
        PopupStatsReporter.restoreLoadStats(ctx);
    }

    private void positionAboveKeyboard(View anchor) {
        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) anchor.getLayoutParams();
        // The pop container sits right above the keyboard and wraps the anchor: with no top
        // margin the anchor shows just above the keyboard.
        p.topMargin = 0;
        anchor.setLayoutParams(p);
    }

    /**
     * Falls back to the suggestion's keyword when nothing was typed. It returns true when the
     * keyword is still empty, which onSearchTextLoaded uses to fetch trending.
     */
    private boolean restoreSearchKeyword() {
        if (TextUtils.isEmpty(this.searchKeyword) && zalvaNorSuggest != null && zalvaNorSuggest.keyWord != null) {
            this.searchKeyword = zalvaNorSuggest.keyWord.trim();
        }
        focusSearchInput();
        boolean noInputKeyword = TextUtils.isEmpty(this.searchKeyword);
        if (!noInputKeyword) {
            searchEditText.setText(this.searchKeyword);
            searchEditText.setSelection(this.searchKeyword.length());
            // Starts composing in the search connection so the following key input goes into the
            // field.
            InputManager.getInstance().getConnection().startComposing(0, true);
        }
        return noInputKeyword;
    }

    private void showLoadingState() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                searchTipsText.setVisibility(View.INVISIBLE);
                draggableList.setVisibility(View.INVISIBLE);
                loadingView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * The field and the icon are mutually exclusive. The early return skips a repeated focus
     * request when nothing changes, and the 200 ms delay lets the field become visible before it
     * takes focus.
     */
    private void setSearchBarVisible(boolean visible) {
        int searchContainerVisibility = visible ? View.VISIBLE : View.GONE;
        int searchIconVisibility = visible ? View.GONE : View.VISIBLE;
        if (this.searchEditContainer.getVisibility() == searchContainerVisibility && this.searchIconView.getVisibility() == searchIconVisibility)
            return;

        this.searchEditContainer.setVisibility(searchContainerVisibility);
        this.searchIconView.setVisibility(searchIconVisibility);
        if (searchContainerVisibility == View.VISIBLE) {
            searchEditText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    searchEditText.requestFocus();
                    searchEditText.callOnClick();
                }
            }, 200);
        }
    }

    /**
     * The popup can't be dragged while the emoji board is shown.
     */
    private boolean canDragPopup() {
        return !InputBoardHelper.isBoardShown(ModuleType.BOARD_EMOJI);
    }

    /**
     * Plays a slide that peeks 40 dp further left than the resting spot, hinting that a left drag
     * opens search. It runs only with the guide flag on, fewer than 2 past showings, the input
     * view shown and the popup in normal state.
     */
    private void animatePopGuide() {
        if (!isGifGuideEnabled() || guideShowCount >= 2) {
            return;
        }

        if (LatinIME.getInstance().isInputViewShown() && popupState == PanelState.Normal) {
            contentContainer.setVisibility(View.VISIBLE);
            appTitleView.setVisibility(View.VISIBLE);
            tipContainer.setVisibility(View.GONE);
            int screenWidth = ScreenUtils.getScreenWidth(AppContextHolder.getInstance().getContext());
            // Shows one item when the emoji board forces it, or when the first item plus half the
            // second and two gaps pass half the screen. Example at 3 px/dp: screen 1080, widths
            // 300 and 250, gaps 6: 300+125+12 = 437 ≤ 540, so two items show and popTargetX =
            // 1080-300-12-250-12-120 = 386.
            if (isEmojiBoardFirst() || (firstPopWidth + secondPopWidth / 2 + spacing * 2 > screenWidth / 2)) {
                displayContentLength = "1";
                popTargetX = screenWidth - firstPopWidth - spacing * 2 - DensityUtils.dp2px(AppContextHolder.getInstance().getContext(), 40.0F);
            } else {
                displayContentLength = "2";
                popTargetX = screenWidth - firstPopWidth - spacing * 2 - secondPopWidth - spacing * 2 - DensityUtils.dp2px(AppContextHolder.getInstance().getContext(), 40.0F);
            }
            Logger2.logError("popup", "match " + "animatePopGuide " + contentContainer.getTranslationX() + " " + popTargetX);
            runPopTranslation(popTargetX, (int) CONTENT_GUIDE_DURATION, null);
            guideShowCount++;
            PrefsStore.putInt(AppContextHolder.getInstance().getContext(), "gif_search_guide_show", guideShowCount);
            PopupStatsReporter.reportLightningGuide();
            guideAnimating = true;
        }
    }

    /**
     * Without the tip strip, the list just slides off to the screen width. Otherwise the strip
     * fades and rises over 100 ms first, and the list slides out after that.
     */
    private void animatePopDismiss() {
        final int screenWidth = ScreenUtils.getScreenWidth(AppContextHolder.getInstance().getContext());
        if (tipContainer.getVisibility() == View.GONE) {
            Logger2.logError("popup", "match " + "animatePopPositionDismiss 1");
            runPopTranslation(screenWidth, CONTENT_SHOW_DURATION, null);
            // Clears the listener because a view's property animator keeps it for later
            // animations, which would slide the list out again.
            tipContainer.animate().setListener(null);
            return;
        }

        Logger2.logError("popup", "match " + "animatePopPositionDismiss 2");
        tipArrow.setVisibility(View.GONE);
        tipContainer.animate().alpha(0)
                .translationY(-tipContainerHeight)
                .setDuration(100)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        runPopTranslation(screenWidth, CONTENT_SHOW_DURATION, null);
                        tipContainer.animate().setListener(null);
                    }
                });

    }

    /**
     * Slides the list to 0 (full width), then drops the tip strip into place and shows its arrow
     * under the flash entry.
     */
    private void animatePopShow() {
        contentContainer.setVisibility(View.VISIBLE);
        appTitleView.setVisibility(View.VISIBLE);
        tipContainer.setVisibility(View.VISIBLE);
        runPopTranslation(0, CONTENT_SHOW_DURATION, new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                tipContainer.animate().alpha(1)
                        .translationY(0)
                        .setDuration(100)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                tipArrow.setVisibility(View.VISIBLE);
                                ((FrameLayout.LayoutParams) tipArrow.getLayoutParams()).rightMargin = entryRightMargin;
                            }
                        });
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Settles the list at its resting spot, using the same one-or-two-item rule as animatePopGuide
     * but without the 40 dp peek. In the 1080 px example, popTargetX = 506.
     */
    private void animatePopInit() {
        tipContainer.setVisibility(View.GONE);
        Logger2.logError("popup", "match " + "animatePopPositionInit");
        int screenWidth = ScreenUtils.getScreenWidth(AppContextHolder.getInstance().getContext());
        int duration = 0;
        if (isEmojiBoardFirst() || (firstPopWidth + secondPopWidth / 2 + spacing * 2 > screenWidth / 2)) {
            displayContentLength = "1";
            popTargetX = screenWidth - firstPopWidth - spacing * 2;
            duration = CONTENT_SHOW_DURATION;
        } else {
            displayContentLength = "2";
            popTargetX = screenWidth - firstPopWidth - spacing * 2 - secondPopWidth - spacing * 2;
            // Two items slide in over 225 ms; one item slides in over 150 ms.
            duration = CONTENT_ENTER_DURATION;
        }

        // A list caught mid-drag, neither fully open nor off screen, jumps straight to the target
        // with duration 0.
        if (contentContainer.getTranslationX() != 0 && contentContainer.getTranslationX() != ScreenUtils.getScreenWidth(AppContextHolder.getInstance().getContext())) {
            duration = 0;
        }

        Logger2.logError("popup", "match " + "duration " + duration);
        runPopTranslation(popTargetX, duration, new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                contentContainer.setVisibility(View.VISIBLE);
                appTitleView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                popAdapter.updateGiphyTracking();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Both views animate from their own current offsets, so an interrupted drag or animation
     * continues without a jump. The title moves in step with the content.
     */
    private void runPopTranslation(int targetOffset, int duration, Animator.AnimatorListener listener) {
        ObjectAnimator contentTranslation = ObjectAnimator.ofFloat(contentContainer, "translationX", contentContainer.getTranslationX(), targetOffset);
        ObjectAnimator titleTranslation = ObjectAnimator.ofFloat(appTitleView, "translationX", appTitleView.getTranslationX(), targetOffset);
        AnimatorSet transitionAnimation = new AnimatorSet();
        transitionAnimation.playTogether(contentTranslation, titleTranslation);
        transitionAnimation.setDuration(duration);
        if (listener != null) {
            transitionAnimation.addListener(listener);
        }
        transitionAnimation.start();
    }

    /**
     * Restarts input, empties the field, and puts the cursor at the end of the connection's full
     * text.
     */
    void clearSearchInput() {
        EditorInfoHolder.getInstance().restartInput();
        this.searchEditText.setText("");
        String fullText = InputManager.getInstance().getConnection().getFullText();
        InputManager.getInstance().setSelection(fullText.length(), fullText.length());
    }

    /**
     * Binds the editor to the search field so key input targets it, then focuses and clicks the
     * field after 200 ms.
     */
    private void focusSearchInput() {
        EditorInfoHolder.getInstance().bindSearchEditor(searchEditText);
        searchEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                searchEditText.requestFocus();
                searchEditText.callOnClick();
            }
        }, 200);
    }

    /**
     * At most one auto-dismiss is pending; a new call replaces the old one.
     */
    private void scheduleAutoDismiss(int delay) {
        handler.removeCallbacks(autoDismissTask);
        handler.postDelayed(autoDismissTask, delay);
    }

    /**
     * The Dragging state makes onStickerClicked ignore taps until the drag ends.
     */
    private void onDragStarted() {
        popupState = PanelState.Dragging;
        cancelAutoDismissAfter(0);
    }

    /**
     * Enters search in this order: set the state and padding, play the show animation, lock the
     * list (not draggable, layout frozen), cancel auto-dismiss after 1 s, then load tips.
     */
    private void enterGifSearch(boolean isAnimated, String source) {
        popupState = PanelState.GifSearch;
        searchMode = source;
        this.contentContainer.setPadding(0, contentContainer.getPaddingTop(), contentContainer.getPaddingRight(), contentContainer.getPaddingBottom());
        animatePopShow();
        draggableList.enableDraggable(false);
        draggableList.setLayoutFrozen(true);
        popAdapter.setSearchMode(searchMode);
        cancelAutoDismissAfter(1000);
        loadInitialTips();
        // The editor text is read in an IO step and handed to onSearchTextLoaded in a UI step. A
        // missing connection or null text yields "".
        WorkMan.getInstance().obtain(void.class).next(WorkMode.IO(), unused -> {
            InputConnector ic = InputManager.getInstance().getConnection();
            String result = "";
            if (ic != null) {
                CharSequence text = ic.getExtractedTextContent();
                if (text != null) {
                    result = text.toString();
                }
            }
            return result;
        }).next(WorkMode.UI(), s -> onSearchTextLoaded(s)).submit();
        Intent i = new Intent();
        // Tells listeners whether the panel opens with its content animation.
        i.putExtra("show_gif_search_with_contents", isAnimated);
        EventBus.getDefault().post(new FlashAction(FlashAction.Action.Open, i));
        trackGifSearchOpen(!TextUtils.isEmpty(searchKeyword) ? searchKeyword : "");
    }

    /**
     * Returns to normal state: slide to the resting spot, start the guide in 2.5 s, and make the
     * list draggable again. Auto-dismiss is scheduled only when there are no recommendations.
     */
    private void resetToNormal() {
        popupState = PanelState.Normal;
        animatePopInit();
        handler.removeCallbacks(guideTask);
        handler.postDelayed(guideTask, 2500);
        draggableList.enableDraggable(true);
        if (recommendRes == null) {
            scheduleAutoDismiss(AUTO_DISMISS_DURATION);
        }
    }

    private boolean isEmojiBoardFirst() {
        return isOnlyDisplayFirst() && InputBoardHelper.isBoardShown(ModuleType.BOARD_EMOJI);
    }

    public PanelState getPopupState() {
        return popupState;
    }

    private ActivityTracker.TrackExtras buildPopupLogParams() {
        return buildStickerLogParams(-1);
    }

    /**
     * source falls back to "recommend". With index -1 every item matches; with a real index only
     * that item does. Either way the group's tag is written, plus the 1-based position for a
     * click. An index at or past the list size, or a missing group, leaves the extras empty.
     */
    private ActivityTracker.TrackExtras buildStickerLogParams(int clickIndex) {
        ActivityTracker.TrackExtras ext = ActivityTracker.newExtras();
        MultiRecommendGroup group = zalvaNorSuggest != null ? zalvaNorSuggest.multiGroup : null;
        String source = zalvaNorSuggest != null ? zalvaNorSuggest.multiGroupSource : null;
        if (source == null) {
            source = "recommend";
        }
        if (group != null && group.popupList != null && clickIndex < group.popupList.size()) {
            for (int i = 0; i < group.popupList.size(); ++i) {
                if (clickIndex == -1 || i == clickIndex) {
                    ext.put("tag", group.tag);
                    if (clickIndex != -1) {
                        ext.put("position", String.valueOf(clickIndex + 1));
                    }
                }
            }

            ext.put("source", source);
        }
        return ext;
    }

    /**
     * Shows the list and hides the spinner in a later handler turn.
     */
    private void displayResultList() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                draggableList.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
            }
        });
    }

    private boolean isInGifSearch() {
        return popupState == PanelState.GifSearch;
    }

    /**
     * Sets up the horizontal sticker list with 2 dp gaps, registers this view for drag callbacks,
     * and lets the list move contentContainer.
     */
    private void initContentViews(View anchor) {
        appTitleView = anchor.findViewById(R.id.iv_flash_app_title);
        contentContainer = anchor.findViewById(R.id.rv_container);
        draggableList = anchor.findViewById(R.id.content_list);
        LinearLayoutManager manager = new LinearLayoutManager(draggableList.getContext(),
                LinearLayoutManager.HORIZONTAL, false);
        draggableList.setLayoutManager(manager);
        spacing = DensityUtils.dp2px(anchor.getContext(), 2.0F);
        draggableList.addItemDecoration(new RecyclerViewSpacesItemDecoration(0, spacing, 0, 0));
        draggableList.setDraggableCallBack(this);
        draggableList.setContainerView(contentContainer);
        draggableList.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // Items carry their position as an Integer tag, and a detached item is reported
                // closed under that position.
                if (view.getTag() instanceof Integer) {
                    int pos = (int) view.getTag();
                    PopupStatsReporter.onItemClosed(pos);
                }
            }
        });

        popAdapter = new ZalvaNorAdapter(anchor.getContext());
        searchTipsText = anchor.findViewById(R.id.tv_search_res_tips);
        loadingView = anchor.findViewById(R.id.res_loading_view);
    }

    /**
     * new Handler() binds to the calling thread's Looper, so init must run on a thread that has
     * one; every posted task then runs there. The guide count is restored from preferences.
     */
    @Override
    public void init(Context context) {
        this.context = context;
        handler = new Handler();
        guideShowCount = PrefsStore.getIntOrDefault(AppContextHolder.getInstance().getContext(), "gif_search_guide_show", 0);
        guideShown = false;
    }

    /**
     * Must run before setData, attach and the other lifecycle calls, since they use the views
     * found here.
     */
    @Override
    public void setAnchor(View anchorView) {
        gifsLayout = anchorView.findViewById(R.id.layout_flash_gifs);
        initContentViews(anchorView);
        initTipViews(anchorView);
    }

    /**
     * Resets state on each attach. A suggestion naming a "lighting" or "lighting_suggest" panel
     * opens search at once without animation; otherwise recommendations get the 5-second
     * auto-dismiss.
     */
    @Override
    public void attach(ViewGroup body, View anchor, PopupData data) {
        guideAnimating = false;
        positionAboveKeyboard(anchor);
        resetPopupState();
        if (this.zalvaNorSuggest != null
                && ("lighting".equals(this.zalvaNorSuggest.flashPopupGifPanel)
                || "lighting_suggest".equals(this.zalvaNorSuggest.flashPopupGifPanel))) {
            enterGifSearch(false, zalvaNorSuggest.flashPopupGifPanel);
        } else if (recommendRes != null) {
            scheduleAutoDismiss(AUTO_DISMISS_DURATION);
        }
        // The slide-in is logged only when both the keyboard's input view and the input board are
        // active.
        if (LatinIME.getInstance().isInputViewShown() && InputBoardHelper.isInputBoardActive()) {
            logPopupSlideIn();
        }
    }

    /**
     * A second call has no effect; the first call restarts input and focuses the search field.
     */
    @Override
    public void show() {
        if (this.gifsLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        this.gifsLayout.setVisibility(View.VISIBLE);
        EditorInfoHolder.getInstance().restartInput();
        focusSearchInput();
    }

    @Override
    public void hide() {
        this.gifsLayout.setVisibility(View.GONE);
    }

    /**
     * Stops any pending auto-dismiss and guide and releases both adapters, then closes according
     * to the state.
     */
    @Override
    public void restoreState(Bundle extras) {
        cancelAutoDismissAfter(0);
        if (this.contentContainer.getTranslationX() != 0) {
            contentContainer.setVisibility(View.INVISIBLE);
            appTitleView.setVisibility(View.INVISIBLE);
        }
        popAdapter.onDestroy();
        tipAdapter.onDestroy();
        handler.removeCallbacks(guideTask);
        if (popupState != PanelState.GifSearch) {
            // && binds tighter than ||. A real dismissal is either the auto-dismiss flag or a list
            // at 0 or fully off screen; a list left mid-drag only gets the Dismiss event.
            if (extras != null && extras.containsKey(KEY_AUTO_DISMISS) || (contentContainer != null && (contentContainer.getTranslationX() == 0 ||
                    contentContainer.getTranslationX() == ScreenUtils.getScreenWidth(AppContextHolder.getInstance().getContext())))) {
                animatePopDismiss();
                Logger2.logError("popup", "match " + "onDismiss real");
                EventBus.getDefault().post(new FlashAction(FlashAction.Action.Dismiss));
                PopupStatsReporter.reportPendingPopupAway();
            } else {
                EventBus.getDefault().post(new FlashAction(FlashAction.Action.Dismiss));
                Logger2.logError("popup", "match " + "onDismiss not real " + contentContainer.getTranslationX());
            }
        } else {
            // Search closes with its animation, clears the search field, and sends a Close event
            // instead of Dismiss.
            animatePopDismiss();
            Logger2.logError("popup", "match " + "onDismiss close");
            clearSearchInput();
            EventBus.getDefault().post(new FlashAction(FlashAction.Action.Close));
        }
    }

    /**
     * Updates the suggestion without resetting the adapters; recommendRes is replaced only when
     * the new group has popups. When those recommendations ask for a lighting panel, search opens
     * with animation unless it is already open.
     */
    @Override
    public void applyData(PopupData data) {
        this.zalvaNorSuggest = (ZalvaNorSuggest) data.getData(0);
        FlashRecommendGroupRes groupRes = toRecommendGroupRes(zalvaNorSuggest);
        if (groupRes != null && groupRes.getPopResCount() > 0) {
            recommendRes = groupRes;
            if (("lighting_suggest".equals(recommendRes.showGifSearchDirectly())
                    || "lighting".equals(recommendRes.showGifSearchDirectly())) && !isInGifSearch()) {
                enterGifSearch(true, recommendRes.showGifSearchDirectly());
            }
        }
    }

    /**
     * Clears the recommendations and both adapters, then loads the new suggestion's group into the
     * list if it has popups.
     */
    @Override
    public void setData(@Nullable PopupData data) {
        recommendRes = null;
        if (contentContainer.getTranslationX() != 0) {
            contentContainer.setVisibility(View.INVISIBLE);
            appTitleView.setVisibility(View.INVISIBLE);
        }

        popAdapter.clearFetchedPopRes();
        popAdapter.reset(false);
        tipAdapter.reset(false);

        this.zalvaNorSuggest = (ZalvaNorSuggest) data.getData(0);
        FlashRecommendGroupRes groupRes = toRecommendGroupRes(zalvaNorSuggest);

        if (groupRes != null && groupRes.getPopResCount() > 0) {
            recommendRes = groupRes;
            popAdapter.onPopupGifsFetched(recommendRes);
        }
    }

    /**
     * Reacts only while the list is draggable, that is, in normal state, and only for items 0 to
     * 2.
     */
    @Override
    public void onItemViewed(int pos, ResultType type, int width) {
        if (!(this.draggableList != null && this.draggableList.isEnableDraggable())) {
            return;
        }
        if (pos != 0 && pos != 1 && pos != 2) return;
        // 只要钉死第一个、第二个位置宽度，第三个位置不用去统计宽度
        if (pos == 0) firstPopWidth = width;
        else if (pos == 1) secondPopWidth = width;

        // With two or more recommendations, it waits until both widths are known. Example: item 0
        // reports 300 while item 1 is still 0, so nothing happens; item 1 then reports 250, and
        // the popup settles and logs a show.
        if (recommendRes != null && recommendRes.getPopResCount() >= 2 && (firstPopWidth == 0 || secondPopWidth == 0))
            return;
        resetToNormal();
        logPopupShow();
    }

    @Override
    public void onTipSettingClicked() {
    }

    /**
     * Computes how far from the right the tip arrow sits so it points at the flash entry. A
     * missing entry (index -1) counts as index 0.
     */
    public void updateEntryMargin() {
        KeyboardInputModule inputBoard = (KeyboardInputModule) InputBoardHelper.getBoardModule(ModuleType.BOARD_INPUT);
        FunctionEntryView entryFunction = (inputBoard != null && inputBoard.getFunctionStripView() != null) ? inputBoard.getFunctionStripView().getFunEntryView() : null;
        if (entryFunction != null) {
            int index = entryFunction.indexOfEntry(EntryModel.EntryType.ENTRY_FLASH_POP);
            int offset = Math.max(index, 0);
            int width = entryFunction.getEntryContainerChildWidth();
            // Example at 3 px/dp: container 800, entry width 100, index 3, arrow width 30 gives
            // 800 - 300 - (15 + 35) = 450.
            entryRightMargin = entryFunction.getEntryEightContainerWidth()
                    - (width * offset)
                    - (DensityUtils.dp2px(AppContextHolder.getInstance().getContext(), 5.0F)
                    + (width - AppContextHolder.getInstance().getContext().getResources().getDimensionPixelOffset(R.dimen.fpopup_open_list_arrow_width)) / 2);
        }
    }

    @Override
    public void onTipClicked(String tag) {
        setSearchBarVisible(true);
        // In search, the watcher runs synchronously on setText and stores the trimmed tag as
        // searchKeyword, so the selection below uses its length and a fetch for the tag is
        // scheduled.
        searchEditText.setText(tag);
        searchEditText.setSelection(this.searchKeyword.length());
        InputManager.getInstance()
                .getConnection()
                .startComposing(0, true);


    }

    @Override
    public void onDragStart(MotionEvent event) {
        if (!canDragPopup()) {
            return;
        }

        onDragStarted();
    }

    /**
     * Follows the finger by moving the content and the title together.
     */
    @Override
    public void onDragOffset(float offset) {
        if (canDragPopup()) {
            contentContainer.setTranslationX(offset);
            appTitleView.setTranslationX(offset);
        }
    }

    @Override
    public void onDragEnd(MotionEvent event) {
        if (!canDragPopup()) {
            return;
        }

        onPopupMoved();
    }

    /**
     * Adapter events are forwarded to PopupStatsReporter by position.
     */
    @Override
    public void onItemLongPressed(int pos) {
        PopupStatsReporter.onItemLoadFailed(pos);
    }

    @Override
    public void onItemSelected(int pos) {
        PopupStatsReporter.onItemLoadSuccess(pos);
    }

    @Override
    public void onItemIdChanged(int pos, long id) {
        PopupStatsReporter.onItemLoadStart(pos, id);
    }

    @Override
    public void onStickerClicked(int position, String res, MultiRecommendPopupSticker sticker) {
        // Taps made while dragging are ignored.
        if (popupState == PanelState.Dragging) {
            return;
        }
        String saveDir = FileHelper.getStickerDir(AppContextHolder.getInstance().getContext());
        Uri uri = Uri.parse(res);
        // The download runs in an IO work step; StickerDownloadCallback then posts StickerSaveTask
        // to copy and share the file.
        WorkMan.getInstance().obtain(Void.class).submit(WorkMode.IO(), new StickerDownloadCallback(this, res, saveDir, uri, position, sticker));
    }
}
