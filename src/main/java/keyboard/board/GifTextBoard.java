/*
 * Shows a board of GIFs with the user's keyword drawn onto them, and sends the chosen one to the
 * current app. createView builds the views and starts a search for the keyword. The search result
 * fills either a single two-column grid or a tabbed pager of categories. Picking a GIF through the
 * GifSelectCallback that both adapters receive encodes the keyword into a cached file and shares
 * it, while the loading overlay covers the board. Scroll and page callbacks record which items
 * were shown, and release detaches listeners made in createView, so it expects createView to have
 * run.
 */
package keyboard.board;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import board.BoardModule;

import com.android.inputmethod.latin.LatinIME;
import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.bralerix.inputmethod.keyboard.pop.flash.model.kika.KikaGif;
import com.bralerix.inputmethod.keyboard.pop.flash.model.kika.KikaTif;
import com.bralerix.inputmethod.keyboard.pop.flash.model.kika.KikaTifsList;
import com.bralerix.inputmethod.keyboard.ui.adapter.GifSelectCallback;
import com.bralerix.inputmethod.keyboard.ui.adapter.GifTextAdapter;
import com.bralerix.inputmethod.keyboard.ui.adapter.GifTextPagerAdapter;
import com.bralerix.inputmethod.keyboard.ui.presenter.base.PresenterGroup;
import com.bralerix.inputmethod.keyboard.ui.presenter.board.BoardBgPresenter;
import com.bralerix.inputmethod.keyboard.views.ErrorView;
import com.bralerix.model.app.ResultData;
import com.bralerix.request.RequestManager;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import base.AppContextHolder;

import app.ime.EditorInfoHolder;

import app.graphics.FileHelper;

import gif.util.GifCallback;
import gif.util.GifUtils;

import app.keyboard.suggestion.InputBoardHelper;

import input.InputManager;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.modules.ModuleType;

import retrofit2.Response;

import app.belrirel.BelriRelUtils;

import app.lorrenix.LorreNix;

import app.common.GifActionRecorder;

public class GifTextBoard extends BoardModule implements GifSelectCallback {

    private View rootView;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private RecyclerView recyclerView;
    private ErrorView errorView;
    private GifTextPagerAdapter pagerAdapter;
    private GifTextAdapter gifAdapter;
    private View loadingView;
    private View pagerContainer;

    /**
     * Upper-cased search text taken from the intent; it stays null when the intent carries none,
     * and is passed both to the search and to the encoder that draws it on the GIF.
     */
    private String keyword = null;
    /**
     * Items of the single grid; stays null in pager mode, which makes reportVisible return at once
     * there.
     */
    private List<KikaGif> gifList;

    // 键盘背景
    private BoardBgPresenter bgPresenter;
    private PresenterGroup basePresenter;

    /**
     * The search always asks for this first page; noPage marks that no pager selection is waiting
     * to be reported.
     */
    private final int startPage = 1;
    private final int noPage = -1;
    private int currentPage = noPage;

    private RecyclerView.OnScrollListener scrollListener;
    /**
     * visibleIds and pendingIds swap roles on each reportVisible pass: one holds the positions
     * seen on the previous pass, the other collects the current pass.
     */
    private Set<Integer> visibleIds;
    private Set<Integer> pendingIds;
    private Rect visibleRect = new Rect();
    private Rect childRect = new Rect();

    @Override
    public View createView(ViewGroup parent) {
        Context context = parent.getContext();
        // 重新设置一下Theme
        context.setTheme(R.style.AppTheme);
        rootView = View.inflate(context, R.layout.layout_gif_text, null);
        initViews();
        loadGifTexts();
        return rootView;
    }

    @Override
    public void onReceiveIntent(Intent intent) {
        if (intent != null) {
            String keyword = intent.getStringExtra("key_gif_text");
            if (!TextUtils.isEmpty(keyword)) {
                // Only a non-empty extra replaces the keyword, so an intent without one keeps the
                // earlier value.
                this.keyword = keyword.toUpperCase();
            }
        }
    }

    @Override
    public void onShow() {
        super.onShow();
        bgPresenter.switchToBlur();
    }

    @Override
    public void onHide() {
        // 加载中隐藏键盘时，提示撤回发送
        if (InputBoardHelper.isBoardShown(ModuleType.BOARD_GIF_TEXT) && loadingView.getVisibility() == View.VISIBLE) {
            InputBoardHelper.showToast(R.string.gif_text_undo_send, 0);
        }
        super.onHide();
    }

    @Override
    public void release() {
        if (viewPager != null) {
            viewPager.clearOnPageChangeListeners();
        }
        if (tabLayout != null) {
            // Tabs and pager exist only when categories were shown as pages, hence the null
            // checks.
            tabLayout.setupWithViewPager(null);
        }
        pagerAdapter = null;
        // recyclerView and basePresenter come from initViews, so release must follow createView.
        recyclerView.removeOnScrollListener(scrollListener);
        basePresenter.refreshAll();
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public boolean handleBack() {
        InputBoardHelper.hideBoard(ModuleType.BOARD_GIF_TEXT);
        return true;
    }

    private void initViews() {
        visibleIds = new HashSet<>();
        pendingIds = new HashSet<>();

        // 屏蔽点击穿透
        rootView.setOnClickListener(view -> {});
        bgPresenter = new BoardBgPresenter();
        basePresenter = new PresenterGroup(rootView);
        // 键盘背景
        basePresenter.addPresenter(bgPresenter).bindAll(null);

        ImageView line = rootView.findViewById(R.id.iv_gif_text_line);
        ImageView close = rootView.findViewById(R.id.iv_gif_text_close);
        int titleColor = line.getContext().getResources().getColor(R.color.gif_text_title_color);
        line.setColorFilter(titleColor, PorterDuff.Mode.MULTIPLY);
        close.setColorFilter(titleColor, PorterDuff.Mode.MULTIPLY);
        close.setOnClickListener(view1 -> {
            GifUtils.cancelTask();
            InputBoardHelper.hideBoard(ModuleType.BOARD_GIF_TEXT);
        });
        loadingView = rootView.findViewById(R.id.fl_gif_text_loading);
        // Consumes taps so the grid below can't be used while loading.
        loadingView.setOnClickListener(view -> {});
        recyclerView = rootView.findViewById(R.id.rv_gif_text);
        // Two columns laid out vertically, with items of uneven height.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        gifAdapter = new GifTextAdapter(this);
        recyclerView.setAdapter(gifAdapter);
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@androidx.annotation.NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Every scroll step re-runs the visibility pass, which reports only newly shown
                // items.
                reportVisible();
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
        errorView = rootView.findViewById(R.id.ev_gif_text);
        // Both stay hidden until the search result decides which view to show.
        recyclerView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
    }

    private void reportVisible() {
        if (gifList == null || gifList.isEmpty()) {
            return;
        }

        // Child rectangles are tested in screen coordinates; only children with some part on
        // screen count.
        recyclerView.getGlobalVisibleRect(visibleRect);
        int count = recyclerView.getChildCount();
        // 两个集合轮换使用，只上报新出现的位置
        Set<Integer> temp = visibleIds.size() == 0 ? pendingIds : visibleIds;
        // Example: the first pass sees positions 0,1,2, reports all three and stores them in
        // visibleIds; the next sees 1,2,3, reports only 3, stores them in pendingIds and clears
        // visibleIds, so the roles swap back. A pass that finds nothing visible leaves both sets
        // empty, and the following pass reports everything again.
        Set<Integer> target = visibleIds.size() == 0 ? visibleIds : pendingIds;

        for (int i = 0; i < count; i++) {
            View view = recyclerView.getChildAt(i);
            if (view.getGlobalVisibleRect(childRect)) {
                int position = recyclerView.getChildAdapterPosition(view);
                if (!temp.contains(position)) {
                    // Any failure while looking up or logging an item is swallowed, so the loop
                    // goes on and the position is still stored.
                    try {
                        LorreNix.logGifShowDefault();
                        // gif id
                        String mediaId = gifList.get(position).gifId;
                        GifActionRecorder.getInstance().addTextAction("SHOW", mediaId, 0, keyword, "default");
                    } catch (Exception e) {
                        // ignored
                    }
                }
                target.add(position);
            }
        }
        // Emptying the previous set makes it the collecting set on the next pass.
        temp.clear();
    }

    private void setupPager(List<KikaTif> categories) {
        if (categories == null || categories.isEmpty()) {
            return;
        }
        ViewStub stub = rootView.findViewById(R.id.view_stub_gif_text_pager);
        // Pager views sit behind a ViewStub and are inflated only when the first category carries
        // a non-default tag.
        View inflated = stub.inflate();
        pagerContainer = inflated.findViewById(R.id.ll_gif_text_pager);
        tabLayout = inflated.findViewById(R.id.tab_layout);
        viewPager = inflated.findViewById(R.id.rvp_gif_text);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // A selection is reported once, after the swipe settles: selecting page 2 and
                // reaching idle reports page 2 and resets to noPage, so later idle events with no
                // new selection report nothing.
                if (state == ViewPager.SCROLL_STATE_IDLE && currentPage > noPage) {
                    if (pagerAdapter != null) {
                        pagerAdapter.reportCurrentPageItems(currentPage);
                    }
                    currentPage = noPage;
                }
            }
        });
        pagerAdapter = new GifTextPagerAdapter(this);
        // Keeps up to three pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(3);
        pagerAdapter.setData(categories, keyword);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // setupWithViewPager made one tab per adapter page; each gets its index as tag and a
        // custom layout.
        int count = tabLayout.getTabCount();
        for (int index = 0; index < count; index++) {
            TabLayout.Tab tab = tabLayout.getTabAt(index);
            if (tab != null) {
                tab.setTag(index);
                tab.setCustomView(R.layout.layout_gif_text_pager_tab);
            }
        }
    }

    private void loadGifTexts() {
        showLoading();
        // Asks for the first page with 30 items for the keyword; each callback posts to the main
        // looper because the handlers change views.
        RequestManager.getInstance().getKikaTalriZa()
                .searchCustomization(keyword, startPage, 30, "2")
                .enqueue(new RequestManager.Callback<ResultData<KikaTifsList>>() {
                    @Override
                    public void onError() {
                        super.onError();
                        // A failed request shows the retry view, whose button runs loadGifTexts
                        // again.
                        new Handler(Looper.getMainLooper()).post(() -> {
                            handleEmpty();
                        });
                    }

                    @Override
                    public void success(Response<ResultData<KikaTifsList>> response, ResultData<KikaTifsList> result) {
                        // A reply with no categories shows the empty state, which has no retry.
                        if (result == null || result.data == null || result.data.tifList == null
                                || result.data.tifList.size() < 1) {
                            new Handler(Looper.getMainLooper()).post(() -> handleError());
                            return;
                        }
                        new Handler(Looper.getMainLooper()).post(() -> {
                            handleData(result);
                        });
                    }

                    private void handleData(ResultData<KikaTifsList> result) {
                        List<KikaTif> categories = result.data.tifList;
                        // The first category's tag picks the layout: empty or "default" fills the
                        // grid with that category's GIFs; any other tag builds tabbed pages from
                        // all categories.
                        String lan = categories.get(0).tag;
                        if (TextUtils.isEmpty(lan) || "default".equals(lan)) {
                            gifList = result.data.tifList.get(0).gifList;
                            gifAdapter.setData(gifList, keyword, "default");
                            recyclerView.setVisibility(View.VISIBLE);
                        } else {
                            setupPager(categories);
                        }
                        hideLoadingView();
                        errorView.setVisibility(View.GONE);
                    }

                    private void handleEmpty() {
                        hideLoadingView();
                        showEmpty();
                    }

                    private void handleError() {
                        hideLoadingView();
                        showError();
                    }
                });
    }

    private void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    private void hideLoadingView() {
        loadingView.setVisibility(View.GONE);
    }

    private void showEmpty() {
        // In pager mode the grid was never shown and the pager stays behind the error view.
        if (pagerContainer == null) {
            recyclerView.setVisibility(View.GONE);
        }
        errorView.setVisibility(View.VISIBLE);
        errorView.showRetry(this::onRetryClick);
    }

    private void showError() {
        errorView.setVisibility(View.VISIBLE);
        errorView.showEmptyState();
    }

    private void onRetryClick(ErrorView errView) {
        loadGifTexts();
    }

    @Override
    public void onGifSelected(KikaGif gifModel, String lan) {
        if (gifModel == null) {
            return;
        }
        showLoading();
        String url = gifModel.gifUrl;
        String dir = FileHelper.getCacheDirPath(AppContextHolder.getInstance().getContext());
        Uri uri = Uri.parse(url);
        File dirFile = new File(dir);
        FileHelper.makeDirs(dirFile);
        // The cache name comes from the URL's last path segment, e.g. .../abc.gif gives
        // gif_text_share-abc.gif; a file of that name is deleted first so the encoder writes a
        // fresh one.
        File file = new File(dir, "gif_text_share-" + uri.getLastPathSegment());
        String path = file.getAbsolutePath();
        long start = System.currentTimeMillis();
        FileHelper.deleteFile(path);
        GifUtils.encodeGifWithText(AppContextHolder.getInstance().getContext(), url, path, keyword, new GifCallback() {
            @Override
            public void onError(String message) {
                // A result arriving after the board was hidden is dropped, and the overlay stays
                // as it was.
                if (!InputBoardHelper.isBoardShown(ModuleType.BOARD_GIF_TEXT)) {
                    return;
                }
                hideLoadingView();
            }

            @Override
            public void onSuccess(String gifPath) {
                if (!InputBoardHelper.isBoardShown(ModuleType.BOARD_GIF_TEXT)) {
                    return;
                }
                // Duration counts from before the old file was deleted.
                LorreNix.logDuration(System.currentTimeMillis() - start);
                hideLoadingView();
                String packageName = EditorInfoHolder.getInstance().getPackageName();
                // Input options are applied before sharing for every editor package except
                // "com.whatsapp"; the share goes to the package of the current editor.
                if (!"com.whatsapp".equals(packageName)) {
                    InputManager.getInstance().applyInputOptions();
                }
                BelriRelUtils.shareMedia(AppContextHolder.getInstance().getContext(), gifPath,
                        LatinIME.getInstance().getCurrentInputEditorInfo().packageName, "", "", false);
                GifActionRecorder.getInstance().addTextAction("SENT", gifModel.gifId, 0, keyword, lan);
            }
        }, Glide.get(AppContextHolder.getInstance().getContext()).getBitmapPool(), gifModel.gifStyle);
        // The click is logged as soon as encoding starts, whatever its outcome; "SENT" is recorded
        // only in onSuccess.
        LorreNix.logGifClick("default".equals(lan));
        GifActionRecorder.getInstance().addTextAction("CLICK", gifModel.gifId, 0, keyword, lan);
    }
}
