/*
 * Decides when to show a recommended theme and which one, in one of two forms: the theme detail
 * page or the RecommendThemeWindowActivity popup. onAppResumed (detail) and onPageEntered (window)
 * each check their own gate first. Each then loads the already-seen package names, makes sure the
 * theme list is cached, reads it, and hands it to handleThemeList. Every step is a
 * ThemeDetailRepository callback delivered on the main thread. Daily counters live in the
 * repository, while the enabled and canShowPop flags and the context are static.
 */
package com.bralerix.ui.themedetailpop;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kika.kikaguide.moduleBussiness.theme.model.Theme;
import com.bralerix.ui.ThemeContentActivity;
import com.bralerix.ui.themedetailpop.ThemeDetailRepository.Callback;

import base.AppContextHolder;
import debug.DebugConfig;
import theme.ThemeManager;
import app.common.VipManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class ThemeDetailPopManager {
    private static Application appContext;

    /**
     * Set at the end of each handleThemeList run; checkCanShow refuses any new pop for 5000 ms
     * after it.
     */
    private long lastShowTime = 0L;

    /**
     * Stored package names merged with the shown set, refreshed by each loadShownPkgNames;
     * findTheme skips these packages.
     */
    private Set<String> cachedPkgNames;
    /**
     * Packages shown in this process; the whole set is persisted after each pop.
     */
    private Set<String> recentPkgNames = new HashSet<>();
    private String pageSource;
    private ThemeDetailRepository repository;

    private Random random = new Random();
    private static boolean enabled;
    /**
     * Copied from isThemeCached in setup and cleared once a window is shown, so only one window
     * passes checkCanShow until setup runs again.
     */
    private static boolean canShowPop;

    /**
     * Lazy holder implementation
     */
    private static class ManagerHolder {
        private static final ThemeDetailPopManager instance = new ThemeDetailPopManager();

        static ThemeDetailPopManager getInstance() {
            return instance;
        }
    }

    /**
     * Window gate. Example: with a limit of 2, a count of 1 today passes and a count of 2 fails.
     * On a new day the count resets to 0 and the gate passes even when the limit is 0. The
     * repository must already be set by setup, onAppResumed or checkDailyLimit.
     */
    private boolean checkCanShow() {
        if (System.currentTimeMillis() - lastShowTime < 5000) {
            return false;
        }
        if (!canShowPop) {
            return false;
        }
        int maxWindowPops = ThemeDetailPopConfig.getWindowPopTimes();
        Calendar calendar = Calendar.getInstance();
        int today = calendar.get(Calendar.DAY_OF_YEAR);
        if (today != repository.getLastWindowShowDay()) {
            //not today
            repository.setWindowTimesToday(0);
            return true;
        }
        return repository.getWindowTimesToday() < maxWindowPops;
    }

    public static void init(Application application) {
        if (!isPopEnabled()) {
            return;
        }
        ThemeDetailRepository.getInstance(application).checkAndFetchRemote(new PopStartCallback(application));
    }

    private void fetchThemeList() {
        repository.loadThemeList(new Callback<List<Theme>>() {
            @Override
            public void onSuccess(List<Theme> result) {
                handleThemeList(result);
            }

            @Override
            public void onFailure(Throwable throwable) {
                clearEnabledFlag();
            }
        });
    }

    /**
     * Detail-page pick. It takes the first theme, in list order, whose package is not in
     * cachedPkgNames. Only when none qualifies does it choose at random among the themes that
     * filterAvailableThemes keeps.
     */
    private Theme pickWindowTheme(List<Theme> themes) {
        if (themes == null) {
            return null;
        }
        if (themes.size() == 0) {
            return null;
        }
        @Nullable Theme target = findTheme(themes, cachedPkgNames, false);
        if (target != null) {
            return target;
        }
        List<Theme> available = filterAvailableThemes(themes);
        if (available.size() == 0) {
            return null;
        }
        return available.get(random.nextInt(available.size()));
    }

    /**
     * Used for the window, so both the first pass and the random fallback need a Google Play
     * image.
     */
    private Theme pickDetailTheme(List<Theme> themes) {
        if (themes == null) {
            return null;
        }
        if (themes.size() == 0) {
            return null;
        }
        @Nullable Theme target = findTheme(themes, cachedPkgNames, true);
        if (target != null) {
            return target;
        }
        List<Theme> available = filterAvailableThemes(themes);
        // Walks backwards so that removing an element does not shift the indexes still to visit.
        // Candidates without a Google Play image are dropped.
        for (int i = available.size() - 1; i >= 0; i--) {
            if (getGooglePlayImageUrl(available.get(i)) == null) {
                available.remove(i);
            }
        }
        if (available.size() == 0) {
            return null;
        }
        return available.get(random.nextInt(available.size()));
    }
    
    public static ThemeDetailPopManager getInstance() {
        return ManagerHolder.getInstance();
    }

    /**
     * Checks the four Google Play image fields in order 1 to 4 and returns the first non-null one,
     * or null when all four are null.
     */
    public static String getGooglePlayImageUrl(Theme theme) {
        String url = null;
        if (null != theme.extra_image_googleplay1) {
            url = theme.extra_image_googleplay1;
        } else if (null != theme.extra_image_googleplay2) {
            url = theme.extra_image_googleplay2;
        } else if (null != theme.extra_image_googleplay3) {
            url = theme.extra_image_googleplay3;
        } else if (null != theme.extra_image_googleplay4) {
            url = theme.extra_image_googleplay4;
        }
        return url;
    }

    /**
     * Returns the first theme whose pkg_name is absent from pkgNames and, when requireGoogleImg is
     * set, that has an image. Example: pkgNames {a} and themes [a, b, c] give b. A null pkgNames
     * gives null, which sends callers to their random fallback.
     */
    @Nullable
    private static Theme findTheme(List<Theme> themes, Set<String> pkgNames, boolean requireGoogleImg) {
        if (pkgNames != null) {
            for (Theme theme: themes) {
                if (pkgNames.contains(theme.pkg_name)) {
                    continue;
                }
                if (requireGoogleImg && getGooglePlayImageUrl(theme) == null) {
                    continue;
                }
                return theme;
            }
        }
        return null;
    }

    @NonNull
    private List<Theme> filterAvailableThemes(List<Theme> themes) {
        Set<String> shownPkgNames = repository.getShownPkgNames();
        List<Theme> available = new ArrayList<>();
        for (Theme t: themes) {
            if (shownPkgNames.contains(t.pkg_name)) {
                continue;
            }
            if (DebugConfig.filterInstalledThemes) {
                if (ThemeManager.getInstance().hasInstalledTheme(t.pkg_name)) {
                    continue;
                }
            }
            available.add(t);
        }
        return available;
    }

    /**
     * True when either popup form is switched on; if neither is, init does nothing.
     */
    private static boolean isPopEnabled() {
        if (ThemeDetailPopConfig.isDetailPopEnabled()) {
            return true;
        }
        return ThemeDetailPopConfig.isWindowPopEnabled();
    }

    /**
     * The window needs its config switched on, a non-VIP user and a page source that is not
     * excluded.
     */
    private boolean canShowInsidePop() {
        return ThemeDetailPopConfig.isWindowPopEnabled() && !VipManager.getInstance().isVip() && !isExcludedSource();
    }

    /**
     * A null or empty source is never excluded.
     */
    private boolean isExcludedSource() {
        if (TextUtils.isEmpty(pageSource)) {
            return false;
        }
        switch (pageSource) {
            case "emoji_bottom_entrance":
                return true;
            default:
                return pageSource.equals("push_notif");
        }
    }

    /**
     * When the theme-cached flag is set, the stored list is read directly. Otherwise the list is
     * read only after checkAndFetchRemote succeeds. That method calls back only for an expired
     * cache, so an unexpired cache without the flag ends the flow here.
     */
    private void fetchThemesIfNeeded() {
        if (repository.isThemeCached()) {
            fetchThemeList();
            return;
        }
        repository.checkAndFetchRemote(new Callback<Boolean>() {
            @Override
            public void onSuccess(Boolean value) {
                fetchThemeList();
            }

            @Override
            public void onFailure(Throwable throwable) {
                //silence
            }
        });
    }

    public static boolean isEnabled() {
        return enabled && ThemeDetailPopConfig.isDetailPopEnabled();
    }

    /**
     * The detail page takes priority; the window is tried only when isEnabled is false. A null
     * pick returns early, leaving enabled and lastShowTime as they were. When neither branch
     * applies, enabled is still cleared and the 5000 ms wait restarts.
     */
    private void handleThemeList(List<Theme> themes) {
        if (isEnabled()) {
            Theme theme = pickWindowTheme(themes);
            if (theme == null) {
                return;
            }
            openThemeDetail(theme);
            recentPkgNames.add(theme.pkg_name);
            repository.saveCachedPkgNames(recentPkgNames);
        } else if (canShowInsidePop()) {
            Theme theme = pickDetailTheme(themes);
            if (theme == null) {
                return;
            }
            showRecommendWindow(theme);
            recentPkgNames.add(theme.pkg_name);
            repository.saveCachedPkgNames(recentPkgNames);
        }
        clearEnabledFlag();
        lastShowTime = System.currentTimeMillis();
    }

    /**
     * The day stamp, count and canShowPop are updated before the image check, so the window slot
     * is counted even if no activity starts.
     */
    private void showRecommendWindow(Theme theme) {
        canShowPop = false;
        repository.markWindowShownToday();
        repository.setWindowTimesToday(repository.getWindowTimesToday() + 1);
        if (getGooglePlayImageUrl(theme) == null) {
            return;
        }
        Intent intent = RecommendThemeWindowActivity.newIntent(appContext, theme);
        appContext.startActivity(intent);
    }

    /**
     * Stamps today and increments the count that checkDailyLimit reads, then opens the detail page
     * with source "theme_online". NEW_TASK is added because the page starts from the application
     * context.
     */
    private void openThemeDetail(Theme theme) {
        repository.markShownToday();
        repository.setShowTimesToday(repository.getShowTimesToday() + 1);
        Intent intent = ThemeContentActivity.Companion.newIntent(appContext, theme, "theme_online");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appContext.startActivity(intent);
    }

    private void clearEnabledFlag() {
        enabled = false;
    }

    /**
     * Stores the names before fetching so the pick can see them. A failure clears enabled, and
     * nothing is shown.
     */
    private void loadShownPkgNames() {
        repository.loadCachedPkgNames(new Callback<Set<String>>() {
            @Override
            public void onSuccess(Set<String> value) {
                cachedPkgNames = value;
                fetchThemesIfNeeded();
            }

            @Override
            public void onFailure(Throwable throwable) {
                clearEnabledFlag();
            }
        });
    }

    public void onPageEntered(String pageSource) {
        this.pageSource = pageSource;
        if (!checkCanShow()) {
            return;
        }
        loadShownPkgNames();
    }

    public void onAppResumed(Application appContext, String pageSource) {
        ThemeDetailPopManager.appContext = appContext;
        this.repository = ThemeDetailRepository.getInstance(appContext);
        this.pageSource = pageSource;
        if (!isEnabled()) {
            return;
        }
        if (!checkDailyLimit()) {
            return;
        }
        loadShownPkgNames();
    }

    /**
     * Allows two detail pages per day. Example: if the last show day is today, a count of 1
     * returns true and a count of 2 returns false. A different day resets the count to 0. The
     * repository is fetched here if it is still null.
     */
    public boolean checkDailyLimit() {
        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_YEAR);
        if (repository == null) {
            repository = ThemeDetailRepository.getInstance(appContext);
        }
        if (day != repository.getLastShowDay()) {
            //不是今天
            repository.setShowTimesToday(0);
            return true;
        }
        int showTimesToday = repository.getShowTimesToday();
        return showTimesToday < 2 /* 每天2个弹框*/;
    }

    public void enable() {
        enabled = true;
    }

    /**
     * Stores the context and repository and copies canShowPop from the theme-cached flag;
     * onPageEntered depends on both.
     */
    public void setup(Application appContext) {
        ThemeDetailPopManager.appContext = appContext;
        this.repository = ThemeDetailRepository.getInstance(appContext);
        canShowPop = ThemeDetailRepository.getInstance(appContext).isThemeCached();
    }

    public void disable() {
        enabled = false;
    }

    /**
     * Applies the same gate as onAppResumed without starting a load; checkDailyLimit may still
     * reset today's count.
     */
    public boolean canShowNow() {
        if (!isEnabled()) {
            return false;
        }
        if (!checkDailyLimit()) {
            return false;
        }
        return true;
    }

    /**
     * The constructor is private, so the holder's instance is the only one. The context is kept
     * only when AppContextHolder returns an Application.
     */
    private ThemeDetailPopManager() {
        Context context = AppContextHolder.getInstance().getContext();
        if (context instanceof Application) {
            appContext = (Application)context;
        }
    }
}
