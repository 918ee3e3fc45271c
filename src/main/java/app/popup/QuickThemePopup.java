/*
 * Builds a keyboard popup with four horizontal theme rows: custom themes; installed, local and
 * system themes; cached online themes whose app isn't installed; and liked themes. Each row is an
 * Item list owned by this popup and shown by its own MenuThemeAdapter. Rows start with an action
 * card, show at most ten themes, and end with a "more" card once that cap is reached. The
 * constructor fills every row. Online items load on an IO work step and are appended on the main
 * looper. Liked items are shown from the repository now and again when its callback fires. Custom
 * and my rows rebuild on each theme change. Clicks go to Analytics as source + "_" + action.
 */
package app.popup;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.inputmethod.latin.LatinIME;
import com.kika.kikaguide.moduleBussiness.theme.model.Theme;
import com.kika.modulesystem.workman.WorkMan;
import com.kika.modulesystem.workman.WorkMode;
import com.bralerix.app.data.model.common.Item;
import com.bralerix.app.splash.SplashArgs;
import com.bralerix.app.track.TrackSpec;
import com.bralerix.ikeyboarduirestruct.NavigationActivity;
import com.bralerix.ikeyboarduirestruct.NavigationHelper;
import com.bralerix.menu.model.ActionItem;
import com.bralerix.menu.model.KeyboardThemeItem;
import com.bralerix.menu.model.LikedThemeItem;
import com.bralerix.menu.model.OnlineThemeItem;
import com.bralerix.theme.like.DrameTec;
import com.bralerix.ui.LikedThemesActivity;
import com.bralerix.ui.MyDownloadsActivity;
import com.bralerix.ui.adapter.MenuThemeAdapter;
import com.bralerix.ui.themedetailpop.ThemeDetailCache;
import com.bralerix.utils.ProgressUtils;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import app.event.ActivityTracker;
import app.common.Analytics;
import app.graphics.AppVersionUtils;
import base.AppContextHolder;
import debug.DebugConfig;
import custom.CustomTheme;
import keyboard.theme.pack.ThemePack;
import app.keyboard.layout.KeyboardTheme;
import app.theme2.InnerKeyboardTheme;
import theme.BaseTheme;
import theme.ThemeManager;
import theme.ThemeLoader;
import drametec.LoadCallback;
import drametec.DrameTecRepository;
import app.diy.track.CreateThemeLauncher;
import app.keyboard.entry.HostEntryManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class QuickThemePopup extends PopupHolder
        implements ThemeLoader.ThemeChangeListener {
    /**
     * Cap on theme cards in the custom, my and online rows. Example: 12 custom themes give the
     * customize card, 10 themes and a "more" card, which is 12 items.
     */
    private static final int MAX_ITEM = 10;
    private Context context;
    private LatinIME ime;
    private MenuThemeAdapter customAdapter;
    private MenuThemeAdapter myAdapter;
    private MenuThemeAdapter likedAdapter;
    private MenuThemeAdapter onlineAdapter;
    /**
     * Adapters get these lists by reference. Refreshes clear and refill them in place and then
     * notify, so no adapter is ever recreated.
     */
    private final List<Item> customItems = new ArrayList<>();
    private final List<Item> myItems = new ArrayList<>();
    private final List<Item> onlineItems = new ArrayList<>();
    private final List<Item> likedItems = new ArrayList<>();
    /**
     * Kept as a field because refreshMyItems reuses it as the leading card on every rebuild.
     */
    private final Runnable openThemeMoreAction;
    /**
     * Prefix of every analytics event name. It is set only through setSource.
     */
    private String source;

    /**
     * Suppresses the recommendation event when opened from the toolbar, as reportClick does. It
     * adds package_name only for a non-empty extra, then logs with flag value 2.
     */
    private void trackEvent(String action, String extra) {
        if ("toolbar".equals(source) && "theme_recom".equals(action)) {
            return;
        }
        ActivityTracker.TrackExtras extras = ActivityTracker.newExtras();
        if (!TextUtils.isEmpty(extra)) {
            extras.put("package_name", extra);
        }
        Analytics.getInstance().logEventWithFlags(
                source + "_" + action,
                extras.getBundle(), 2);
    }

    /**
     * Order matters here: setupAdapters must create the adapters before refreshLikedItems and
     * refreshAll, since both call notifyDataSetChanged on them.
     */
    private QuickThemePopup(Context context, View view, LatinIME ime) {
        super(view);
        this.context = context;
        this.ime = ime;

        // Falls back to 0 when the theme has no colorSuggested value.
        int tintColor = ThemeManager.getInstance().resolveInt("colorSuggested", 0);
        TextView tvMine = view.findViewById(R.id.customThemeTV);
        TextView tvMy = view.findViewById(R.id.myThemeTV);
        TextView tvOnline = view.findViewById(R.id.onlineThemeTV);
        tvMy.setTextColor(tintColor);
        tvMine.setTextColor(tintColor);
        tvOnline.setTextColor(tintColor);

        openThemeMoreAction = () -> {
            openThemeMore();
        };
        // Opens the theme page with the from_third flag. It serves both the leading store card and
        // the trailing "more" card of the online row.
        Runnable thirdAction = () -> {
            openThemeMoreFromThird();
        };
        // Added before any loading, so the store card stays first and the async loader only
        // appends after it.
        onlineItems.add(new ActionItem(
                R.drawable.img_card_bg,
                false,
                R.drawable.ic_store,
                thirdAction));
        setupAdapters(view, tintColor);
        // Runs loadOnlineThemes on an IO thread, then notifyOnlineChanged on the UI thread.
        WorkMan.getInstance().obtain(Void.class)
                .next(WorkMode.IO(), work -> loadOnlineThemes(thirdAction, work))
                .submit(WorkMode.UI(), work -> notifyOnlineChanged(work));

        // Shows whatever likes the repository already holds, then asks it to refresh.
        // onLikesLoaded rebuilds the row when the requested list arrives.
        refreshLikedItems(DrameTecRepository.getInstance().getLikes());
        DrameTecRepository.getInstance().refresh(true);
        LoadCallback callback = list -> onLikesLoaded(list);
        DrameTecRepository.getInstance().requestLikes(callback);
        refreshAll();
        // Makes onThemeChange rerun refreshAll while this popup stays registered.
        ThemeManager.getInstance().addThemeChangeListener(this);
        ThemeManager.getInstance().setRemoveListener(null);
    }

    /**
     * Rebuilds the custom row: an accent-colored customize card, up to MAX_ITEM custom themes,
     * then a "more" card that opens the DIY downloads page. Because only the count is checked,
     * exactly 10 themes also get the "more" card.
     */
    private void refreshCustomItems() {
        List<CustomTheme> customTheme = ThemeManager.getInstance().getCustomThemes();
        customItems.clear();

        customItems.add(new ActionItem(
                R.color.accent_color,
                true,
                R.drawable.ic_customize,
                () -> openCustomize()));
        // Counts only themes added to the row, excluding the leading card.
        int index = 0;
        for (BaseTheme theme : customTheme) {
            if (index >= MAX_ITEM) {
                break;
            }
            customItems.add(new KeyboardThemeItem(theme));
            ++index;
        }
        if (index >= MAX_ITEM) {
            customItems.add(new ActionItem(
                    R.drawable.img_card_bg,
                    false,
                    R.drawable.ic_kb_menu_more,
                    () -> openMyDiy()));
        }
        customAdapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds the liked row. Collections.sort reorders the caller's list in place, so DrameTec
     * must be Comparable. An empty list leaves only the leading card. Both the leading card and
     * the "more" card open the liked-themes page.
     */
    private void refreshLikedItems(List<DrameTec> themeList) {
        likedItems.clear();
        Runnable callback = () -> openLikedThemes();
        likedItems.add(new ActionItem(
                R.drawable.img_card_bg,
                false,
                R.drawable.ic_likes_empty,
                callback));
        if (!themeList.isEmpty()) {
            Collections.sort(themeList);
            int index = 0;
            for (DrameTec theme : themeList) {
                // This row uses the literal 10 rather than MAX_ITEM, so changing MAX_ITEM leaves
                // the liked row's cap as it is.
                if (index >= 10) {
                    break;
                }
                likedItems.add(new LikedThemeItem(theme));
                ++index;
            }
            if (index >= 10) {
                likedItems.add(new ActionItem(
                        R.drawable.img_card_bg,
                        false,
                        R.drawable.ic_kb_menu_more,
                        callback));
            }
        }
        likedAdapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds only the custom and my rows. The online and liked rows are updated by their own
     * loaders.
     */
    private void refreshAll() {
        refreshCustomItems();
        refreshMyItems();
    }

    /**
     * Merges installed packs, then local themes, then system themes into one row. A single index
     * is shared across the three loops, so the cap counts all sources together. Example: 7 packs
     * and 5 local themes give 7 packs and 3 local themes, no system themes, then a "more" card
     * opening downloads.
     */
    private void refreshMyItems() {
        List<ThemePack> packTheme = ThemeManager.getInstance().getInstalledThemes();
        List<KeyboardTheme> localTheme = ThemeManager.getInstance().getLocalThemes();
        List<InnerKeyboardTheme> defaultTheme = ThemeManager.getInstance().getSystemThemes();
        myItems.clear();
        myItems.add(new ActionItem(
                R.drawable.img_card_bg,
                false,
                R.drawable.ic_kb_menu_add,
                openThemeMoreAction));
        int index = 0;
        for (BaseTheme theme : packTheme) {
            if (index >= MAX_ITEM) {
                break;
            }
            myItems.add(new KeyboardThemeItem(theme));
            ++index;
        }
        for (BaseTheme theme : localTheme) {
            if (index >= MAX_ITEM) {
                break;
            }
            myItems.add(new KeyboardThemeItem(theme));
            ++index;
        }
        for (BaseTheme theme : defaultTheme) {
            if (index >= MAX_ITEM) {
                break;
            }
            myItems.add(new KeyboardThemeItem(theme));
            ++index;
        }
        if (index >= MAX_ITEM) {
            myItems.add(new ActionItem(
                    R.drawable.img_card_bg,
                    false,
                    R.drawable.ic_kb_menu_more,
                    () -> openMyDownloads()));
        }
        myAdapter.notifyDataSetChanged();
    }

    /**
     * Inflates the popup layout without a parent and hands it to the private constructor.
     */
    public static QuickThemePopup create(Context context, LatinIME ime) {
        View view = View.inflate(context, R.layout.popup_quick_theme_new, null);
        return new QuickThemePopup(context, view, ime);
    }

    /**
     * Wires each row to its RecyclerView. The anonymous adapter subclasses override the click
     * hooks only to report analytics for that row.
     */
    private void setupAdapters(View view, int tintColor) {
        RecyclerView rvAdd = view.findViewById(R.id.customizedThemesRV);
        customAdapter = new MenuThemeAdapter(customItems, ime) {
            @Override
            protected void onActionItemClick() {
                reportClick("add_diy");
            }

            @Override
            protected void onKeyboardThemeClick(BaseTheme theme) {
                reportClick("apply_diy");
            }
        };
        setupRecycler(rvAdd, customAdapter);
        RecyclerView rvMy = view.findViewById(R.id.myThemesRV);
        myAdapter = new MenuThemeAdapter(myItems, ime) {
            @Override
            protected void onActionItemClick() {
                reportClick("add_my");
            }

            @Override
            protected void onKeyboardThemeClick(BaseTheme theme) {
                // System themes are reported as apply_default. Any other theme goes through
                // trackEvent with its theme id as the package_name extra.
                if (theme instanceof InnerKeyboardTheme) {
                    reportClick("apply_default");
                    return;
                } else {
                    trackEvent("apply_downloaded", theme.getThemeId());
                }
            }
        };
        setupRecycler(rvMy, myAdapter);
        RecyclerView rvOnline = view.findViewById(R.id.onlineThemesRV);
        onlineAdapter = new MenuThemeAdapter(onlineItems, ime) {
            @Override
            protected void onActionItemClick() {
                reportClick("theme_more");
            }

            @Override
            protected void onOnlineThemeClick() {
                reportClick("theme_recom");
            }
        };
        setupRecycler(rvOnline, onlineAdapter);
        RecyclerView rvLiked = view.findViewById(R.id.likedThemesRV);
        likedAdapter = new MenuThemeAdapter(likedItems, ime) {
            @Override
            protected void onActionItemClick() {
                reportClick("my_collections");
            }

            @Override
            protected void onLikedThemeItemClick() {
                reportClick("liked_click");
            }
        };
        setupRecycler(rvLiked, likedAdapter);
        // The liked title and row are made visible here and tinted like the other titles.
        TextView tvLikedTitle = view.findViewById(R.id.likedThemeTV);
        tvLikedTitle.setVisibility(View.VISIBLE);
        rvLiked.setVisibility(View.VISIBLE);
        tvLikedTitle.setTextColor(tintColor);
    }

    /**
     * Lays each row out horizontally. ProgressUtils.resume runs whenever scrolling settles to
     * idle.
     */
    private void setupRecycler(RecyclerView rv, MenuThemeAdapter adapter) {
        rv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        rv.setAdapter(adapter);
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    ProgressUtils.resume();
                }
            }
        });
    }

    /**
     * Opens the theme page in a new task, clearing activities above it. This differs from
     * openThemeMoreFromThird only by that method's extra flag.
     */
    private void openThemeMore() {
        Intent intent = NavigationActivity.newIntent(context, "theme_more");
        intent.setClass(context, NavigationActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    private void openThemeMoreFromThird() {
        Intent intent = NavigationActivity.newIntent(context, "theme_more");
        intent.setClass(context, NavigationActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("from_third", true);
        context.startActivity(intent);
    }

    /**
     * Runs off the UI thread and collects themes that are appended to onlineItems on the UI thread.
     * Themes with an empty package name or
     * an already installed app are skipped, and in debug builds so are installed theme packs. Only
     * added themes count toward MAX_ITEM. Returns null to satisfy the Void work chain.
     */
    private Void loadOnlineThemes(Runnable action, Class work) {
        // A null or empty cache loads nothing, leaving the store card as the only online item.
        List<Theme> themeList = ThemeDetailCache.getCachedThemes();
        List<Item> loaded = new ArrayList<>();
        if (themeList != null && !themeList.isEmpty()) {
            int count = 0;
            for (Theme theme : themeList) {
                String pkgName = theme.pkg_name;
                if (TextUtils.isEmpty(pkgName) || AppVersionUtils.isAppInstalled
                        (
                                AppContextHolder.getInstance().getContext(),
                                pkgName)) continue;
                if (DebugConfig.enabled && ThemeManager.getInstance().hasInstalledTheme(pkgName))
                    continue;
                // The cap check sits after both skip checks, so skipped themes never use up a
                // slot.
                if (count >= MAX_ITEM) break;
                loaded.add(new OnlineThemeItem(theme));
                ++count;
            }
            if (count >= MAX_ITEM) {
                loaded.add(new ActionItem(
                        R.drawable.img_card_bg,
                        false,
                        R.drawable.ic_kb_menu_more,
                        action));
            }
        }
        // Items are built off the UI thread but appended and notified on the main looper, because
        // the adapter reads onlineItems from the UI thread.
        new Handler(Looper.getMainLooper()).post(() -> {
            onlineItems.addAll(loaded);
            onlineAdapter.notifyDataSetChanged();
        });
        return null;
    }

    /**
     * UI step of the work chain. It notifies again after the IO step has returned.
     */
    private void notifyOnlineChanged(Void result) {
        onlineAdapter.notifyDataSetChanged();
    }

    /**
     * Receives an untyped list and passes it on, so the elements must be DrameTec for the sort and
     * loop in refreshLikedItems.
     */
    private void onLikesLoaded(List list) {
        refreshLikedItems(list);
    }

    /**
     * Launched through HostEntryManager with splash arguments rather than context.startActivity.
     */
    private void openCustomize() {
        Intent intent = CreateThemeLauncher.createIntent(context, new TrackSpec());
        SplashArgs args = new SplashArgs("menu_diy_theme", "keyboard_diy_theme");
        HostEntryManager.launchWithSplashArgs(intent, args, false);
    }

    private void openMyDiy() {
        Intent intent = MyDownloadsActivity.newIntent(context, "diy");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Wraps the liked-themes intent in a NavigationActivity intent only when navigation is
     * enabled. Otherwise it starts the page directly.
     */
    private void openLikedThemes() {
        Intent intent = new Intent(context, LikedThemesActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        Intent navIntent = NavigationActivity.newIntent(context.getApplicationContext(), intent);
        context.startActivity(NavigationHelper.isNavigationEnabled() ? navIntent : intent);
    }

    /**
     * Same wrapping as openLikedThemes, applied to the theme downloads page.
     */
    private void openMyDownloads() {
        Intent intent = MyDownloadsActivity.newIntent(context, "theme");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        Intent navIntent = NavigationActivity.newIntent(context.getApplicationContext(), intent);
        context.startActivity(NavigationHelper.isNavigationEnabled() ? navIntent : intent);
    }

    /**
     * Same toolbar suppression as trackEvent, but logged without extras.
     */
    private void reportClick(String event) {
        if ("toolbar".equals(source) && "theme_recom".equals(event)) {
            return;
        }
        Analytics.getInstance().logEvent(
                source + "_" + event,
                2);
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Called by ThemeManager after this popup registered in the constructor.
     */
    @Override
    public void onThemeChange() {
        refreshAll();
    }

    /**
     * Passes this popup to ThemeManager.addRemoveListener. The constructor had earlier set that
     * manager's remove listener to null.
     */
    public void removeThemeListener() {
        ThemeManager.getInstance().addRemoveListener(this);
    }
}
