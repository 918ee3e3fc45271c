/*
 * A process-wide singleton that holds all keyboard theme state and decides which theme is active.
 * It keeps lazily built caches of built-in themes keyed by style resource id, and lists of local,
 * custom and installed pack themes. init loads the preset built-ins, then picks the current theme
 * from a fallback chain of saved selections. applyTheme loads resources for the theme's keyboard
 * mode, records its selection and clears the others, then updates key sound and broadcasts a
 * keyboard refresh. The ResourceResolver methods delegate to the current theme, so they need init
 * or applyTheme to have run first.
 */
package theme;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bluelinelabs.logansquare.LoganSquare;
import com.kika.kikaguide.moduleBussiness.sound.model.Sound;
import com.bralerix.keyboardtheme.installedapk.InstalledThemeConfig;
import com.bralerix.model.CustomTheme2;
import com.bralerix.modularization.ZalleRio;
import com.bralerix.modularization.Font;
import com.bralerix.modularization.Theme;
import app.image.Logger2;
import com.bralerix.utils.PermissionUtils;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import base.AppContextHolder;
import debug.DebugConfig;
import custom.CustomTheme;
import app.theme2.InnerKeyboardTheme;
import app.theme2.InnerThemeUtils;
import app.keyboard.layout.KeyboardTheme;
import keyboard.theme.pack.ThemePack;
import service.ServiceLocator;
import service.ServiceType;
import app.emoji.InputPreferences;
import keyboard.sound.KeySound;
import keyboard.sound.SoundManager;
import keyboard.sound.StreamSound;
import app.graphics.AppVersionUtils;
import app.graphics.FileHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ThemeManager implements ResourceResolver {
    /**
     * Only setLocalThemes synchronizes on this object; the other lists and fields are read and
     * written without it.
     */
    private final Object lock = new Object();
    /**
     * Null until init or applyTheme runs; the resolve methods and the remove methods dereference
     * it directly.
     */
    private BaseTheme currentTheme;
    /**
     * Set once init finishes and never cleared, so later init calls do nothing.
     */
    private boolean initialized;

    /**
     * Cache of built-in themes keyed by style resource id, filled lazily by getSystemTheme.
     */
    private final SparseArray<InnerKeyboardTheme> systemThemes = new SparseArray<>();
    /**
     * Kept apart from systemThemes, so a preview for a style is a separate instance from the one
     * that can be applied.
     */
    private final SparseArray<InnerKeyboardTheme> previewThemes = new SparseArray<>();
    /**
     * Style ids in creation order, excluding the "Anonymous" theme; getSystemThemes walks this
     * list, so the anonymous theme is cached but never listed.
     */
    private final ArrayList<Integer> systemThemeIds = new ArrayList<>();
    private final List<KeyboardTheme> localThemes = new ArrayList<>();
    private final List<CustomTheme> customThemes = new ArrayList<>();
    private final List<ThemePack> installedThemes = new ArrayList<>();

    private ThemeLoader themeLoader = new ThemeLoader();

    /**
     * Set by getSystemTheme when it builds the theme whose id is "Anonymous".
     */
    private InnerKeyboardTheme anonymousTheme;

    /**
     * isPresetName checks names against this list, and loadBuiltInThemes preloads only
     * InnerThemeUtils names that also appear here.
     */
    private static final String[] THEME_NAMES = new String[]{
            "Default",
            "Galaxy",
            "TestPos",
            "Wind",
            "Laser",
            "Anonymous"
    };

    /**
     * The holder class is initialized on first use, so the instance is created lazily, and the
     * JVM's class-initialization guarantee prevents two instances.
     */
    public static ThemeManager getInstance() {
        return ThemeManagerHolder.getInstance();
    }

    private ThemeManager() {
    }

    private static class ThemeManagerHolder {
        private static final ThemeManager INSTANCE = new ThemeManager();

        static ThemeManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Returns a new list on each call, ordered by when each theme was first built through
     * getSystemTheme.
     */
    @NonNull
    public List<InnerKeyboardTheme> getSystemThemes() {
        final ArrayList<InnerKeyboardTheme> systemThemeList = new ArrayList<>();
        for (int i = 0; i < systemThemeIds.size(); i++) {
            systemThemeList.add(systemThemes.get(systemThemeIds.get(i)));
        }
        return systemThemeList;
    }

    /**
     * Returns the first non-null local theme whose package name matches; empty or null input
     * returns null without scanning.
     */
    public KeyboardTheme findLocalTheme(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        for (KeyboardTheme theme : localThemes) {
            if (theme != null && (TextUtils.equals(packageName, theme.getPackageName()))) {
                return theme;
            }
        }
        return null;
    }

    /**
     * A matching package name is not enough; the pack must also report isPackValid.
     */
    public ThemePack findInstalledTheme(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        for (ThemePack theme : installedThemes) {
            if (theme != null && TextUtils.equals(packageName, theme.getPackageName()) && theme.isPackValid()) {
                return theme;
            }
        }
        return null;
    }

    /**
     * Returns the live field, so callers see and can change the same list this class uses.
     */
    @NonNull
    public List<ThemePack> getInstalledThemes() {
        return installedThemes;
    }

    /**
     * Built-ins are loaded before the current theme is chosen, so systemThemeIds is in preset
     * order rather than starting with whatever theme initCurrentTheme asks for.
     */
    public void init(Context context) {
        if (initialized) {
            return;
        }

        loadBuiltInThemes();
        initCurrentTheme(context);
        initialized = true;
    }

    private void loadBuiltInThemes() {
        ArrayList<String> themeNames = new ArrayList<>();
        themeNames.addAll(Arrays.asList(InnerThemeUtils.themeNames));
        for (String themeName : themeNames) {
            // Names not in THEME_NAMES are skipped, so only presets are built here.
            if (!isPresetName(themeName)) {
                continue;
            }
            getSystemTheme(InnerThemeUtils.getThemeStyleRes(themeName));
        }

        // The kept layout is built even when it is not a preset, as long as it is a built-in name;
        // if it is already cached, getSystemTheme returns the cached one and adds no duplicate id.
        String themeName = InputPreferences.keepLayoutName();
        if (!TextUtils.isEmpty(themeName) && isBuiltInName(themeName)) {
            getSystemTheme(InnerThemeUtils.getThemeStyleRes(themeName));
        }
    }

    private static boolean isBuiltInName(String themeName) {
        for (String inner : InnerThemeUtils.themeNames) {
            if (inner.equals(themeName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Case-sensitive exact match; a null name returns false because String.equals(null) is false.
     */
    public static boolean isPresetName(String name) {
        for (String theme : THEME_NAMES) {
            if (theme.equals(name)) {
                return true;
            }
        }
        return false;
    }

    public boolean isAnonymousTheme(BaseTheme theme) {
        return theme != null && TextUtils.equals(theme.getThemeId(), "Anonymous");
    }

    /**
     * Both the keyboard mode and the theme id must match the current theme; a null on either side
     * gives false.
     */
    public boolean isSameTheme(BaseTheme theme) {
        return currentTheme != null && theme != null && currentTheme.getKeyboardMode() == theme.getKeyboardMode()
                && TextUtils.equals(currentTheme.getThemeId(), theme.getThemeId());
    }

    /**
     * Tries each source in order and keeps the first non-null theme: anonymous mode, selected
     * custom theme, APK theme if enabled, pack theme if enabled, a custom theme built from
     * settings, then the pending theme, and finally the Wind default.
     */
    private void initCurrentTheme(Context context) {
        BaseTheme theme;
        if (((InputPreferences) ServiceLocator.getService(ServiceType.SERVICE_SETTING)).isAnonymousMode()) {
            theme = ThemeManager.getInstance().getSystemTheme(InnerThemeUtils.getThemeStyleRes("Anonymous"));
        } else {
            theme = null;
        }
        if (theme == null) {
            theme = ThemeHelper.getSelectedCustomTheme(context);
        }
        if (DebugConfig.APK_THEME_ENABLED && theme == null) {
            theme = ThemeHelper.getSelectedPackageTheme(context);
        }
        if (DebugConfig.PACK_THEME_ENABLED && theme == null) {
            theme = ThemeHelper.getSelectedPackThemeFromSettings(context);
        }
        if (theme == null) {
            theme = ThemeHelper.buildCustomThemeFromSettings(context);
        }
        if (theme == null) {
            theme = ThemeHelper.getPendingTheme();
        }
        setCurrentTheme(theme == null ? getDefaultTheme() : theme);
    }

    /**
     * Loads resources for the chosen mode without storing any selection, unlike applyTheme; the
     * anonymous theme skips loading here, and mode 3 has no branch.
     */
    private void setCurrentTheme(BaseTheme theme) {
        if (!isAnonymousTheme(theme)) {
            switch (theme.getKeyboardMode()) {
                case 1:
                    ((InnerKeyboardTheme) theme).loadAttributes();
                    break;
                case 2:
                    ((KeyboardTheme) theme).reloadResources();
                    break;
                case 5:
                    ThemePack pack = (ThemePack) theme;
                    pack.applyCustomFont();
                    break;
            }
        }
        // Modes 2 and 5 may carry their own font, so the theme font type is reset only for other
        // modes.
        if (2 != theme.getKeyboardMode() && 5 != theme.getKeyboardMode()) {
            Theme.getInstance().setThemeFontType(null);
        }
        currentTheme = theme;
    }

    /**
     * True only when the current theme is in mode 3, the mode applyTheme treats as CustomTheme.
     */
    public boolean isSpecialType() {
        return currentTheme != null && currentTheme.getKeyboardMode() == 3;
    }

    public void applyTheme(@NonNull BaseTheme theme, boolean isInParticularCase) {
        // Guards against null despite the @NonNull annotation.
        if (theme == null) {
            return;
        }
        // The outgoing theme is refreshed before it is replaced.
        if (currentTheme != null) {
            currentTheme.refresh();
        }
        // The anonymous theme only loads attributes; no selection is saved or cleared, so the
        // stored non-anonymous choice stays in place for initCurrentTheme.
        if (isAnonymousTheme(theme)) {
            ((InnerKeyboardTheme) theme).loadAttributes();
        } else {
            switch (theme.getKeyboardMode()) {
                case 1: {
                    InnerKeyboardTheme innerTheme = (InnerKeyboardTheme) theme;
                    innerTheme.loadAttributes();
                    ThemeHelper.saveSelectedTheme(innerTheme);
                }
                break;
                case 2: {
                    // Modes 2, 5 and 3 stop the incoming theme's layout before saving the
                    // selection and, for 2 and 5, reloading resources or fonts.
                    theme.getLayout().stop();
                    KeyboardTheme keyboardTheme = (KeyboardTheme) theme;
                    ThemeHelper.saveThemeSelection(keyboardTheme, keyboardTheme.getThemeName());
                    keyboardTheme.reloadResources();
                }
                break;
                case 5: {
                    theme.getLayout().stop();
                    ThemePack pack = (ThemePack) theme;
                    ThemeHelper.saveSelectedPackTheme(pack);
                    pack.applyCustomFont();
                }
                break;
                case 3: {
                    theme.getLayout().stop();
                    CustomTheme customTheme = (CustomTheme) theme;
                    ThemeHelper.saveSelectedCustomTheme(customTheme);
                }
                break;
            }

            // Each check clears the stored state tied to one mode unless that mode is being
            // applied; for example, applying mode 3 runs the first, second and fourth clears and
            // keeps only the custom-theme selection.
            if (1 != theme.getKeyboardMode()) {
                ThemeHelper.clearSelectedPackTheme();
            }
            if (2 != theme.getKeyboardMode()) {
                ThemeHelper.clearThemeCache();
            }
            if (3 != theme.getKeyboardMode()) {
                ThemeHelper.clearSelectedCustomTheme();
            }
            if (5 != theme.getKeyboardMode()) {
                ThemeHelper.clearSelectedPackFields();
            }
        }

        if (5 != theme.getKeyboardMode() && 2 != theme.getKeyboardMode()) {
            Theme.getInstance().setThemeFontType(null);
        }

        // Input is blocked before the switch; nothing in this method unblocks it.
        InputPreferences settings = (InputPreferences) ServiceLocator.getService(ServiceType.SERVICE_SETTING);
        settings.setInputBlocked(true);
        // The outgoing theme gets onThemeApplied only if it has gestures enabled, and this must
        // happen before currentTheme is overwritten.
        if (currentTheme != null && currentTheme.isGestureEnabled()) {
            currentTheme.onThemeApplied();
        }
        currentTheme = theme;
        ThemeGuideHelper.incrementAppliedCount();
        // A gesture-enabled theme sets the key sound name to "Theme.Sound", and installs the
        // stream sound only when key sound is already on.
        if (currentTheme.isGestureEnabled()) {
            InputPreferences.setKeySoundName(AppContextHolder.getInstance().getContext(), "Theme.Sound");
            if (InputPreferences.isKeySoundOn()) {
                com.android.inputmethod.latin.FeedbackManager.getInstance().setKeySound(new StreamSound("Theme.Sound"));
            }
        }
        // currentTheme and theme are the same object here, so this is a single CustomTheme check.
        if (currentTheme instanceof CustomTheme && theme instanceof CustomTheme) {
            CustomTheme2 customTheme = ((CustomTheme) theme).getCustomThemeData();
            if (customTheme != null) {
                Sound sound = customTheme.getSound();
                if (sound != null) {
                    // A type-5 sound is recorded by name only once it is downloaded; other types
                    // are recorded by package name. The KeySound is built either way, and a null
                    // result turns key sound off.
                    if (sound.type == 5) {
                        if (SoundManager.getInstance().isSoundDownloaded(sound)) {
                            InputPreferences.setKeySoundName(AppContextHolder.getInstance().getContext(), sound.name);
                        }
                    } else {
                        InputPreferences.setKeySoundName(AppContextHolder.getInstance().getContext(), sound.pkgName);
                    }
                    KeySound s = SoundManager.fromSound(customTheme.getSound());
                    if (s != null) {
                        s.setVolume(settings.getKeypressVolume());
                        com.android.inputmethod.latin.FeedbackManager.getInstance().setKeySound(s);
                        settings.setSoundOn(true);
                    } else {
                        com.android.inputmethod.latin.FeedbackManager.getInstance().setKeySound(null);
                        settings.setSoundOn(false);
                    }
                }
            }
        }
        // A stored ZalleRio style is cleared when both features are supported, a theme font type
        // is set, and the style is not empty.
        if (Font.isSupport() && Font.getInstance().getThemeFontType(AppContextHolder.getInstance().getContext()) != null && ZalleRio.isSupport() && !TextUtils.isEmpty(ZalleRio.getInstance().getZalleRioStyle())) {
            ZalleRio.getInstance().writeZalleRioStyle(AppContextHolder.getInstance().getContext(), "");
        }
        // Listeners are told of the change before the refresh broadcast; the broadcast's
        // in_keyboard extra carries isInParticularCase.
        themeLoader.notifyThemeChange(null);
        Intent intent = new Intent("action_refresh_keyboard");
        intent.putExtra("in_keyboard", isInParticularCase);
        LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getContext()).sendBroadcast(intent);
        // For themes with suggestions visible, the camera-prompt flag stores whether the CAMERA
        // permission is currently granted.
        if (theme.isSuggestionVisible() && CameraPermissionHelper.isCameraPermissionEnabled()) {
            Context context = AppContextHolder.getInstance().getContext();
            CameraPermissionHelper.setCameraPromptShown(context, PermissionUtils.isPermissionGranted(context, "android.permission.CAMERA"));
        }
    }

    public void applyDefaultTheme() {
        applyTheme(getDefaultTheme(), false);
    }

    /**
     * Passes the current custom list to ThemeHelper.saveCustomThemes and returns its boolean
     * result.
     */
    public boolean hasCustomThemes() {
        return ThemeHelper.saveCustomThemes(customThemes);
    }

    public boolean hasInstalledThemes() {
        return ThemeHelper.savePackThemes(installedThemes);
    }

    /**
     * Replaces and sorts the list under the lock. If the current mode-2 theme is no longer listed
     * and its package is not installed, it falls back to the default theme, and resets key sound
     * when the saved sound name is "Theme.Sound".
     */
    public void setLocalThemes(List<KeyboardTheme> themes) {
        synchronized (lock) {
            localThemes.clear();
            localThemes.addAll(themes);
            Collections.sort(localThemes);
            // contains relies on equals, so a reloaded instance that is equal to the current theme
            // keeps it active.
            if (currentTheme != null && 2 == currentTheme.getKeyboardMode() && !localThemes.contains(currentTheme) && !AppVersionUtils.isPackageInstalled(AppContextHolder.getInstance().getContext(), ((KeyboardTheme) currentTheme).getPackageName())) {
                applyDefaultTheme();
                if ("Theme.Sound".equals(InputPreferences.keySoundName(AppContextHolder.getInstance().getContext(), "Default"))) {
                    InputPreferences.resetKeySoundOn(AppContextHolder.getInstance().getContext());
                }
            }
        }
    }

    /**
     * Replaces the list as given, without sorting or locking.
     */
    public void setCustomThemes(List<CustomTheme> themes) {
        customThemes.clear();
        customThemes.addAll(themes);
    }

    public void setInstalledThemes(List<ThemePack> themes) {
        installedThemes.clear();
        installedThemes.addAll(themes);
    }

    /**
     * Starts a custom-theme scan on the loader, with an optional listener.
     */
    public void setRemoveListener(@Nullable ThemeLoader.ScanListener listener) {
        themeLoader.startCustomScan(listener);
    }

    /**
     * Resolves the theme again from stored settings and then applies it with in_keyboard set to
     * true, so saved selections are rewritten and listeners are notified.
     */
    public void reloadTheme(Context context) {
        initCurrentTheme(context);
        applyTheme(currentTheme, true);
    }

    /**
     * Replaces an entry with the same theme id in place; otherwise the new theme is put at index
     * 0. For example, saving id "b" into [a, b, c] gives [a, b', c], while saving "d" gives [d, a,
     * b, c].
     */
    @NonNull
    public CustomTheme saveCustomTheme(CustomTheme2 customTheme2) {
        CustomTheme customTheme = new CustomTheme(customTheme2);
        customTheme.loadThemeData();
        for (int i = 0; i < customThemes.size(); i++) {
            if (TextUtils.equals(customThemes.get(i).getThemeId(), customTheme.getThemeId())) {
                customThemes.set(i, customTheme);
                return customTheme;
            }
        }
        customThemes.add(0, customTheme);
        return customTheme;
    }

    /**
     * The default is always the Wind built-in style, so the default theme is built on demand if it
     * is not yet cached.
     */
    public InnerKeyboardTheme getDefaultTheme() {
        int defStyleRes = R.style.KeyboardTheme_WIND;
        return getSystemTheme(defStyleRes);
    }

    /**
     * On a cache miss the theme is created and loaded, then cached. Only non-anonymous themes get
     * their id appended to systemThemeIds, so the public list order follows first creation.
     */
    @NonNull
    public InnerKeyboardTheme getSystemTheme(int defStyleRes) {
        InnerKeyboardTheme theme = systemThemes.get(defStyleRes);
        if (theme == null) {
            theme = new InnerKeyboardTheme(defStyleRes);
            theme.loadThemeData();
            systemThemes.put(defStyleRes, theme);
            if (TextUtils.equals("Anonymous", theme.getThemeId())) {
                anonymousTheme = theme;
            } else {
                systemThemeIds.add(defStyleRes);
            }
        }
        return theme;
    }

    // Reads the bundled raw/theme_config list when the package ships one
    @Nullable
    public Pair<List<KeyboardTheme>, KeyboardTheme> loadInstalledThemes(@NonNull Context context) {
        // getIdentifier returns 0 when no such resource exists, and the catch also leaves 0. In
        // that case a single default local theme is returned as both the list and the selection.
        int configFileId = 0;
        try {
            configFileId = context.getResources().getIdentifier(context.getPackageName() + ":raw/theme_config", null, null);
        } catch (Exception ignore) {
        }
        List<KeyboardTheme> themes = new ArrayList<>();
        if (configFileId <= 0) {
            KeyboardTheme defaultTheme = createDefaultLocalTheme(context);
            themes.add(defaultTheme);
            return new Pair<>(themes, defaultTheme);
        }
        InputStream inputStream = null;
        try {
            inputStream = context.getResources().openRawResource(configFileId);
            List<InstalledThemeConfig> configs = LoganSquare.parseList(inputStream, InstalledThemeConfig.class);
            // An empty or unparsable list returns null rather than the default theme.
            if (configs == null || configs.size() == 0) {
                return null;
            }
            KeyboardTheme retTheme = null;
            // Each config becomes a loaded KeyboardTheme merged into localThemes by id. The last
            // config marked selected becomes retTheme, which stays null if none is marked.
            for (InstalledThemeConfig c : configs) {
                KeyboardTheme theme = new KeyboardTheme(context, c.themeName, c.packageName);
                theme.loadThemeData();
                // If the loop ends without a break, index equals the list size, which triggers the
                // prepend below.
                int index = 0;
                for (; index < localThemes.size(); index++) {
                    if (TextUtils.equals(localThemes.get(index).getThemeId(), theme.getThemeId())) {
                        localThemes.set(index, theme);
                        break;
                    }
                }
                if (index >= localThemes.size()) {
                    localThemes.add(0, theme);
                }
                if (c.selected) {
                    retTheme = theme;
                }
                themes.add(theme);
            }
            return new Pair<>(themes, retTheme);
        } catch (IOException e) {
            Logger2.logTaggedError("ThemeManager", e);
        } finally {
            FileHelper.closeQuietly(inputStream);
        }
        return null;
    }

    @NonNull
    public KeyboardTheme createDefaultLocalTheme(Context context) {
        KeyboardTheme defaultTheme = new KeyboardTheme(context);
        defaultTheme.loadThemeData();
        for (int i = 0; i < localThemes.size(); i++) {
            if (TextUtils.equals(localThemes.get(i).getThemeId(), defaultTheme.getThemeId())) {
                localThemes.set(i, defaultTheme);
                return defaultTheme;
            }
        }
        localThemes.add(0, defaultTheme);
        return defaultTheme;
    }

    @Nullable
    public ThemePack createInstalledTheme(String themeName, String themePath, String packageName) {
        ThemePack installedTheme = new ThemePack(themeName, themePath, packageName);
        if (!installedTheme.initialize(AppContextHolder.getInstance().getContext())) {
            return null;
        }
        for (int i = 0; i < installedThemes.size(); i++) {
            if (TextUtils.equals(installedThemes.get(i).getPackageName(), packageName)) {
                installedThemes.set(i, installedTheme);
                return installedTheme;
            }
        }
        installedThemes.add(0, installedTheme);
        return installedTheme;
    }

    /**
     * Removes the theme from the list, saves the list, then deletes the theme's files. A rescan
     * starts only when the save reports false, and the default theme is applied if the removed
     * theme was current.
     */
    public void removeCustomTheme(@NonNull CustomTheme theme) {
        customThemes.remove(theme);
        boolean hasCustomThemes = hasCustomThemes();
        theme.deleteFiles();
        if (!hasCustomThemes) {
            themeLoader.startCustomScan(null);
        }
        // currentTheme must be non-null here, or this call throws.
        if (currentTheme.equals(theme)) {
            applyDefaultTheme();
        }
    }

    /**
     * Same sequence as removeCustomTheme for packs: remove, save, clear the pack directory, rescan
     * if the save reports false, and fall back to the default if the pack was current.
     */
    public void removeInstalledTheme(@NonNull ThemePack themePack) {
        installedThemes.remove(themePack);
        boolean hasInstalledThemes = hasInstalledThemes();
        themePack.clearPackParentDir();
        if (!hasInstalledThemes) {
            themeLoader.startPackScan(null);
        }

        if (currentTheme.equals(themePack)) {
            applyDefaultTheme();
        }
    }

    @NonNull
    public List<KeyboardTheme> getLocalThemes() {
        return localThemes;
    }

    /**
     * Uses its own cache and never touches systemThemeIds, so previews do not appear in
     * getSystemThemes.
     */
    public InnerKeyboardTheme getPreviewTheme(int defStyleRes) {
        InnerKeyboardTheme theme = previewThemes.get(defStyleRes);
        if (theme == null) {
            theme = new InnerKeyboardTheme(defStyleRes);
            theme.loadThemeData();
            previewThemes.put(defStyleRes, theme);
        }
        return theme;
    }

    public BaseTheme getCurrentTheme() {
        return currentTheme;
    }

    /**
     * Runs init only when no theme is set; if init already ran, it is skipped and the current
     * theme is returned unchanged.
     */
    public BaseTheme getOrInitCurrentTheme(Context context) {
        if (currentTheme == null) {
            init(context);
        }
        return currentTheme;
    }

    /**
     * Returns 0 when no theme is set.
     */
    public int getCurrentKeyboard() {
        if (currentTheme != null) {
            return currentTheme.getLayoutType();
        } else {
            return 0;
        }
    }

    /**
     * Returns mode 1, the built-in mode, when no theme is set.
     */
    public int getCurrentType() {
        if (currentTheme != null) {
            return currentTheme.getKeyboardMode();
        } else {
            return 1;
        }
    }

    /**
     * Because TextUtils.equals treats two nulls as equal, a null themeId matches a theme whose id
     * is null.
     */
    @Nullable
    public CustomTheme findCustomTheme(String themeId) {
        List<CustomTheme> themes = getCustomThemes();
        if (themes.isEmpty()) {
            return null;
        }
        int s = themes.size();
        for (int i = 0; i < s; i++) {
            CustomTheme theme = themes.get(i);
            if (theme != null && TextUtils.equals(themeId, theme.getThemeId())) {
                return theme;
            }
        }
        return null;
    }

    @NonNull
    public List<CustomTheme> getCustomThemes() {
        return customThemes;
    }

    /**
     * Searches only the listed system themes, so the anonymous theme is never returned.
     */
    @Nullable
    public InnerKeyboardTheme findSystemTheme(String themeId) {
        List<InnerKeyboardTheme> themes = getSystemThemes();
        int s = themes.size();
        for (int i = 0; i < s; i++) {
            InnerKeyboardTheme theme = themes.get(i);
            if (TextUtils.equals(theme.getThemeId(), themeId)) {
                return theme;
            }
        }
        return null;
    }

    /**
     * Returns the loader's scanning state.
     */
    public boolean isLoaded() {
        return themeLoader.isScanning();
    }

    public boolean isCurrentTheme(String themeId) {
        if (currentTheme == null || TextUtils.isEmpty(themeId)) {
            return false;
        }
        return TextUtils.equals(themeId, currentTheme.getThemeId());
    }

    /**
     * Sends the loader a null theme change.
     */
    public void clearLoadListener() {
        if (themeLoader != null) {
            themeLoader.notifyThemeChange(null);
        }
    }

    /**
     * Same match rules as findInstalledTheme, returned as a boolean.
     */
    public boolean hasInstalledTheme(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }

        for (ThemePack theme : installedThemes) {
            if (theme != null && TextUtils.equals(packageName, theme.getPackageName()) && theme.isPackValid()) {
                return true;
            }
        }
        return false;
    }

    public void stopCurrentTheme() {
        if (currentTheme != null) {
            currentTheme.getLayout().stop();
        }
    }

    /**
     * The pack scan starts only when pack themes are enabled.
     */
    @MainThread
    public void addSaveListener(@Nullable ThemeLoader.ScanListener listener) {
        if (DebugConfig.PACK_THEME_ENABLED) {
            themeLoader.startPackScan(listener);
        }
    }

    /**
     * Unregisters l from the loader.
     */
    @MainThread
    public void addRemoveListener(ThemeLoader.ThemeChangeListener l) {
        themeLoader.removeThemeChangeListener(l);
    }

    @MainThread
    public void addThemeChangeListener(ThemeLoader.ThemeChangeListener l) {
        themeLoader.addThemeChangeListener(l);
    }

    /**
     * Starts a full scan on the loader with an optional listener.
     */
    @MainThread
    public void setSaveListener(@Nullable ThemeLoader.ScanListener listener) {
        themeLoader.startFullScan(listener);
    }

    /**
     * Cancels any scan the loader is running.
     */
    @MainThread
    public void releaseLoader() {
        themeLoader.cancelScan();
    }

    /**
     * Each resolver delegates to the current theme and throws NullPointerException if none has
     * been set.
     */
    @Override
    public int resolveInt(String name, int defValue) {
        return getCurrentTheme().resolveInt(name, defValue);
    }

    @Override
    public Uri resolveUri(String name) {
        return getCurrentTheme().resolveUri(name);
    }

    @Override
    public ColorStateList resolveColorStateList(String name) {
        return getCurrentTheme().resolveColorStateList(name);
    }

    @Override
    public int resolveResId(String name) {
        return getCurrentTheme().resolveResId(name);
    }

    /**
     * A StateListDrawable is handed out as a fresh instance from its constant state, so state
     * changes made by one view do not leak into others sharing the theme's drawable.
     */
    @Override
    public Drawable resolveDrawable(String name) {
        Drawable d = getCurrentTheme().resolveDrawable(name);
        return d instanceof StateListDrawable ? d.getConstantState().newDrawable() : d;
    }

    @Override
    public Drawable getDrawableById(int resId) {
        return getCurrentTheme().getDrawableById(resId);
    }
}
