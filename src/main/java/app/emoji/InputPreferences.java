/*
 * Caches keyboard and emoji settings that are read from SharedPreferences, PrefsStore, the sound
 * service and app resources, and offers static helpers for keyboard size, margins, themes,
 * wallpapers and recent emojis. Most instance settings are int fields where -1 means not loaded, 0
 * means off and 1 means on. A getter fills its field on first use, a setter writes both the field
 * and the backing store, and resetAll sets most fields back to -1 so they are read again.
 * initialize must run before any instance getter, because appContext and prefs stay null until
 * then. refresh then warms the usual caches in one pass.
 */
package app.emoji;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import app.keyboard.suggestion.InputBoardHelper;
import com.android.inputmethod.latin.LatinIME;
import com.android.inputmethod.latin.InputAttributes;
import com.android.inputmethod.latin.LatinImeHelper;
import com.kika.kikaguide.moduleBussiness.sound.SoundService;
import com.kika.modulesystem.SystemContext;
import com.bralerix.inputmethod.keyboard.MmkvCacheKt;
import com.bralerix.modularization.ZalleRio;
import com.bralerix.modularization.Font;
import com.bralerix.utils.CollectionFactory;
import com.bralerix.utils.EmojiCodeUtils;
import app.image.Logger2;
import com.bralerix.utils.ResourceUtils;
import app.graphics.BitmapUtils;
import app.graphics.PrefsStore;
import app.graphics.ScreenUtils;
import debug.DebugConfig;
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;
import base.AppContextHolder;

import com.bralerix.app.consts.FeatureFlags;

import app.ime.EditorInfoHolder;
import app.ime.ImeState;

import subtype.SubtypeUtils;
import suggestion.SuggestionResult;

import text.SpecStringUtils;

import textutil.InputTypeUtils;

import theme.BaseTheme;
import theme.ThemeManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Static members fetch the holder's application context on every call. Instance members use the
 * appContext and prefs captured once in initialize.
 */
public final class InputPreferences implements Lifecycle {
    /**
     * Loaded lazily by isOneHandMode. setOneHandEnabled updates both this value and the store but
     * leaves oneHandLoaded unchanged, so a later first load reads back the value that was just
     * written.
     */
    private static boolean oneHandEnabled;
    private static boolean oneHandLoaded;
    /**
     * Slot numbers appended to "WallpaperPath" to form keys. With 2 and 3, slot A reads
     * "WallpaperPath2" and slot B reads "WallpaperPath3". Nothing in this class changes them.
     */
    private static int currentWallpaperSlot = 2;
    private static int previousWallpaperSlot = 3;
    /**
     * Resource ids of the allowed suggestion-visibility strings. isSuggestionVisible compares the
     * stored string with each resolved string and caches the matching id.
     */
    private final static int[] suggestionVisibilityValues = {R.string.prefs_suggestion_visibility_show_value,
            R.string.prefs_suggestion_visibility_show_only_portrait_value,
            R.string.prefs_suggestion_visibility_hide_value};
    /**
     * Static tri-state caches shared by every instance, where null means not loaded. Only
     * isEmojiPredictionEnabled fills its cache on read. The selector-bar and number-key caches are
     * set only through the instance setters, so until then every read goes to the preferences.
     */
    private static Boolean emojiPredictionCache;
    private static Boolean selectorBarCache;
    private static Boolean numberKeyCache;

    /**
     * Context of the package named by the current emoji style. It is null when no such package
     * exists, and getContext then falls back to appContext.
     */
    private Context packageContext;
    private String emojiStyleName;
    private String message;
    private String defaultStyle;
    private InputAttributes latinSettings;
    private int[] precededBySpaceSymbols;
    private int[] followedBySpaceSymbols;
    private int[] wordConnectorSymbols;
    private SuggestionResult suggestedPunctuationSet;
    private String wordSeparatorSymbols;
    /**
     * Each int flag below uses -1 for "not loaded yet". The getter replaces it with 0 or 1, or
     * with the actual value for counts and timeouts.
     */
    private int sentenceSeparator = -1;
    private int autoCap = -1;
    private int currentLanguageHasSpaces = -1;
    private long doubleSpaceTimeout = -1L;
    private int vibrateOn = -1;
    private int soundOn = -1;
    private int voiceInputEnabled = -1;
    private int popupOn = -1;
    private float keypressVolume = -1;
    private float volumeCache = -1;
    private int offensiveBlocked = -1;
    private int nextWordPrediction = -1;
    private int suggestionVisibility = -1;
    private int autoCorrectionEnabled = -1;
    private int doubleSpacePeriod = -1;
    private int gestureInput = -1;
    private int gesturePreviewTrail = -1;
    private int gestureSpaceAware = -1;
    private int longpressTimeout = -1;
    private int vibrationDuration = -1;
    private int slidingKeyPreview = -1;
    private int anonymousMode = -1;
    private int floatModePort = -1;
    private int floatModeLand = -1;
    private int landscapeSeparate = -1;
    private int emojiBlackAndWhite = -1;
    private int showEmojiStyleTip = -1;
    private Context appContext;
    private SharedPreferences prefs;
    /**
     * Returned by isComposing and set only through setInputBlocked.
     */
    private boolean inputBlocked = false;
    private boolean suspended = false;

    /**
     * Key is the prefix plus the index, so index 3 reads "PREF_EMOJI_MASK_KEYS3" and an absent key
     * gives 0. Lookups by name use the same prefix, so the name "3" hits the same entry.
     */
    public static int emojiMaskKeysByIndex(int maskIndex) {
        return PrefsStore.getIntOrDefault(AppContextHolder.getInstance().getContext(), "PREF_EMOJI_MASK_KEYS" + maskIndex, 0);
    }

    /**
     * The boxed argument is unboxed into a boolean field, so passing null throws
     * NullPointerException before anything is stored.
     */
    public static void setOneHandEnabled(Boolean value) {
        oneHandEnabled = value;
        PrefsStore.putBoolean(AppContextHolder.getInstance().getContext(), "pref_setting_one_hand", value);
    }

    public static int emojiMaskKeysByName(String name) {
        return PrefsStore.getIntOrDefault(AppContextHolder.getInstance().getContext(), "PREF_EMOJI_MASK_KEYS" + name, 0);
    }

    /**
     * Stores option 1. oneHandOption also returns 1 when nothing is stored, so left is the
     * effective default.
     */
    public static void setOneHandOptionLeft() {
        PrefsStore.putInt(AppContextHolder.getInstance().getContext(), "pref_setting_one_hand_option", 1);
    }

    /**
     * Comma-free string form of the recent emoji list as produced by EmojiCodeUtils.listToString,
     * or "" when nothing is stored.
     */
    public static String recentEmojiKeys() {
        return PrefsStore.getStringOrDefault(AppContextHolder.getInstance().getContext(), "emoji_recent_keys", "");
    }

    /**
     * Stores option 2, the only other value written to the one-hand option key in this class.
     */
    public static void setOneHandOptionRight() {
        PrefsStore.putInt(AppContextHolder.getInstance().getContext(), "pref_setting_one_hand_option", 2);
    }

    public static void setEmojiMaskKeysByIndex(int maskIndex, int value) {
        PrefsStore.putInt(AppContextHolder.getInstance().getContext(), "PREF_EMOJI_MASK_KEYS" + maskIndex, value);
    }

    public static void setEmojiMaskKeysByName(String name, int value) {
        PrefsStore.putInt(AppContextHolder.getInstance().getContext(), "PREF_EMOJI_MASK_KEYS" + name, value);
    }

    /**
     * Suffix that makes floating height, width and margin keys per orientation. It gives
     * "_float_p" in portrait and "_float_l" in landscape. It gives "" when the holder has no
     * context yet, and the keys then fall back to their base names.
     */
    private static String floatSuffix() {
        Context ctx = AppContextHolder.getInstance().getContext();
        if (ctx == null) {
            return "";
        }
        return ResourceUtils.isPortrait(ctx) ? "_float_p" : "_float_l";
    }

    /**
     * Default width is the resource fraction applied to the full screen width; getFraction scales
     * by the given base. A width saved through setOneHandWidth overrides it.
     */
    private static int oneHandWidth(Context context) {
        int fullWidth = ResourceUtils.getScreenWidth(context.getResources());
        int defaultWidth = (int) context.getResources().getFraction(R.fraction.one_hand_keyboard_default_width, fullWidth, fullWidth);
        return PrefsStore.getIntOrDefault(context, "pref_setting_one_hand_width", defaultWidth);
    }

    /**
     * Runs once per cache fill from isVoiceInputEnabled. If the stored voice mode differs from the
     * main mode, it resets the mode and turns pref_voice_input_key off. After that, the voice
     * input preference is returned, which defaults to true.
     */
    private static boolean migrateVoiceMode(SharedPreferences pref, Resources res) {
        String mainModeName = res.getString(R.string.voice_mode_main);
        String current = PrefsStore.getStringOrDefault(AppContextHolder.getInstance().getContext(), "voice_mode", mainModeName);
        if (current != null && !current.equals(mainModeName)) {
            PrefsStore.putString(AppContextHolder.getInstance().getContext(), "voice_mode", mainModeName);
            pref.edit().putBoolean("pref_voice_input_key", false).apply();
        }
        return pref.getBoolean("pref_voice_input_key", true);
    }

    /**
     * A missing SharedPreferences counts as enabled. The result stays cached until
     * reloadEmojiPrediction clears it.
     */
    public static boolean isEmojiPredictionEnabled() {
        if (emojiPredictionCache == null) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(AppContextHolder.getInstance().getContext());
            emojiPredictionCache = sp == null || sp.getBoolean("pref_emoji_prediction", true);
        }
        return emojiPredictionCache;
    }

    /**
     * Clears the cache first so the following read goes back to the preferences.
     */
    public static boolean reloadEmojiPrediction() {
        emojiPredictionCache = null;
        return isEmojiPredictionEnabled();
    }

    /**
     * When sound is switched on and the key sound is "Sound Off", it picks the theme sound if the
     * current theme has one and "Default" otherwise, then reloads the key sound. When switched
     * off, only the theme's sound is released and the stored sound name is kept.
     */
    public static void applySoundSetting(boolean soundOn) {
        Context context = AppContextHolder.getInstance().getContext();
        if (soundOn) {
            if ("Sound Off".equals(keySoundName(context, "Default"))) {
                BaseTheme theme = ThemeManager.getInstance().getCurrentTheme();
                if (theme != null && theme.hasSound()) {
                    setKeySoundName(context, "Theme.Sound");
                } else {
                    setKeySoundName(context, "Default");
                }
            }
            com.android.inputmethod.latin.FeedbackManager.getInstance().reloadKeySound();
        } else {
            BaseTheme theme = ThemeManager.getInstance().getCurrentTheme();
            if (theme != null && theme.hasSound()) {
                theme.releaseThemeSound();
            }
        }
    }

    /**
     * Reads the key sound name from the sound service obtained from SystemContext, with
     * defaultName returned when unset.
     */
    public static String keySoundName(Context context, String defaultName) {
        SoundService soundService = (SoundService) SystemContext.getInstance().getSystemService("kika_sound");
        return soundService.getString("pref_keyboard_key_sound_name", defaultName);
    }

    public static void setKeySoundName(Context context, String keySound) {
        SoundService soundService = (SoundService) SystemContext.getInstance().getSystemService("kika_sound");
        soundService.setString("pref_keyboard_key_sound_name", keySound);
    }

    /**
     * Reads the same "sound_on" flag that setSoundOn writes, defaulting to false.
     */
    public static boolean isKeySoundOn() {
        SoundService soundService = (SoundService) SystemContext.getInstance().getSystemService("kika_sound");
        return soundService.getBoolean("sound_on", false);
    }

    /**
     * Sets the sound name to match the stored on/off flag, "Default" when on and "Sound Off" when
     * off, then reloads the key sound so playback follows at once.
     */
    public static void resetKeySoundOn(@NonNull Context context) {
        if (isKeySoundOn()) {
            setKeySoundName(context, "Default");
        } else {
            setKeySoundName(context, "Sound Off");
        }
        com.android.inputmethod.latin.FeedbackManager.getInstance().reloadKeySound();
    }

    /**
     * Same as resetKeySoundOn except that the caller supplies the state instead of reading the
     * stored flag. The flag itself is not written here.
     */
    public static void setKeySoundOn(@NonNull Context context, boolean on) {
        if (on) {
            setKeySoundName(context, "Default");
        } else {
            setKeySoundName(context, "Sound Off");
        }
        com.android.inputmethod.latin.FeedbackManager.getInstance().reloadKeySound();
    }

    public static void setDeveloperOptions(boolean on) {
        PrefsStore.putBoolean(AppContextHolder.getInstance().getContext(), "pref_developer_options", on);
    }

    /**
     * A style counts as default by name or by the token "0". isSystemStyle uses "System" and "1"
     * the same way.
     */
    public static boolean isDefaultStyle(String style) {
        return TextUtils.equals(style, "Default") || TextUtils.equals(style, "0");
    }

    public static boolean isSystemStyle(String style) {
        return TextUtils.equals(style, "System") || TextUtils.equals(style, "1");
    }

    /**
     * Returns the parity of the last character's code. An identifier ending in '7' (code 55) gives
     * 1 and one ending in '4' (code 52) gives 0. A null or empty identifier gives 0.
     */
    public static int getLastDigitParity() {
        String id = ScreenUtils.getDeviceIdentifier(AppContextHolder.getInstance().getContext());
        if (TextUtils.isEmpty(id)) {
            return 0;
        }
        char last = id.charAt(id.length() - 1);
        return last % 2;
    }

    /**
     * Computes the same parity as getLastDigitParity from the same identifier.
     */
    public static int getLastDigitParityCheck() {
        String id = ScreenUtils.getDeviceIdentifier(AppContextHolder.getInstance().getContext());
        if (TextUtils.isEmpty(id)) {
            return 0;
        }
        char last = id.charAt(id.length() - 1);
        return last % 2;
    }

    public static boolean isGestureInputConfigured(Resources res) {
        return res.getBoolean(R.bool.config_gesture_input_enabled_by_build_config);
    }

    /**
     * The device override is a string parsed as a float. Any exception, including one from a null
     * or non-numeric value, is logged and 0 is returned.
     */
    public static float keypressVolumeDefault(Resources res) {
        try {
            String stringValue = ResourceUtils.getDeviceOverrideValue(res, R.array.keypress_volumes);
            return Float.parseFloat(stringValue);
        } catch (Exception e) {
            Logger2.logThrowable(e);
            return 0;
        }
    }

    /**
     * On a parse failure, it logs a dump of the ResourceUtils override and build-key tables for
     * diagnosis and falls back to 8.
     */
    public static int vibrationDurationDefault(Resources res) {
        try {
            return Integer.parseInt(ResourceUtils.getDeviceOverrideValue(res, R.array.keypress_vibration_durations));
        } catch (NumberFormatException e) {
            StringBuilder buidler = new StringBuilder();
            buidler.append("sDeviceOverrideValueMap = ").append(ResourceUtils.sDeviceOverrideValueMap);
            buidler.append("\nBUILD_KEYS_AND_VALUES = ");
            for (int i = 0; i < ResourceUtils.BUILD_KEYS_AND_VALUES.length; i++) {
                buidler.append(ResourceUtils.BUILD_KEYS_AND_VALUES[i]).append(",");
            }
            buidler.append("\nsBuildKeyValues = ").append(ResourceUtils.sBuildKeyValues);
            buidler.append("\nsBuildKeyValuesDebugString = ").append(ResourceUtils.sBuildKeyValuesDebugString);
            Logger2.logThrowable(new Exception(buidler.toString()));
            return 8;
        }
    }

    /**
     * The isPortrait argument picks "port" or "land", but the suffix follows the current
     * orientation. A left portrait margin read while in portrait uses
     * "pref_margin_left_port_float_p", and the same call made in landscape uses
     * "pref_margin_left_port_float_l".
     */
    private static String marginPrefKey(boolean isLeft, boolean isPortrait) {
        String suffix = floatSuffix();
        if (isLeft) {
            return isPortrait ? "pref_margin_left_port" + suffix : "pref_margin_left_land" + suffix;
        } else {
            return isPortrait ? "pref_margin_bottom_port" + suffix : "pref_margin_bottom_land" + suffix;
        }
    }

    public static int oneHandOption() {
        return PrefsStore.getIntOrDefault(AppContextHolder.getInstance().getContext(), "pref_setting_one_hand_option", 1);
    }

    /**
     * Floating mode uses 67% of the screen width, truncated, so a 1080-pixel width gives 723.
     * Outside floating mode it returns 0.
     */
    public static int floatHeightForFullscreen(Resources res) {
        if (FeatureFlags.getInstance().isFloatingMode()) {
            int screenWidth = ResourceUtils.getScreenWidth(res);
            return (int) (screenWidth * 0.67);
        }
        return 0;
    }

    /**
     * The key gets the suffix of the current orientation. Use setFloatKeyboardHeightFor to target
     * a specific orientation.
     */
    public static void setFloatKeyboardHeight(int height, Context context) {
        PrefsStore.putInt(context, "pref_float_keyboard_height" + floatSuffix(), height);
    }

    public static void setFloatKeyboardHeightFor(int height, Context context, String suffix) {
        PrefsStore.putInt(context, "pref_float_keyboard_height" + suffix, height);
    }

    public static void setFloatKeyboardWidth(int width) {
        PrefsStore.putInt(AppContextHolder.getInstance().getContext(), "pref_float_keyboard_width" + floatSuffix(), width);
    }

    /**
     * In landscape, keyboardHeightDiff is added before saving, and defaultKeyboardHeight subtracts
     * it on read, so the pair round-trips. In portrait with the number key on and the selector bar
     * off, 700 is stored as 620 and read back as 700 before clamping.
     */
    public static void setKeyboardHeight(int height, Context context) {
        // The stored height excludes the number key row and the selector bar
        if (hasNumberKey(AppContextHolder.getInstance().getContext())) {
            height -= 80;
        }
        if (isSelectorBarEnabled(AppContextHolder.getInstance().getContext())) {
            height -= 80;
        }
        if (ResourceUtils.isPortrait(context)) {
            PrefsStore.putInt(context, "pref_keyboard_height", height);
            return;
        }
        PrefsStore.putInt(context, "pref_keyboard_height",
                height + (int) context.getResources().getDimension(R.dimen.keyboardHeightDiff));
    }

    public static String autoCorrectionThreshold(SharedPreferences prefs, String defaultValue) {
        return prefs.getString("auto_correction_threshold", defaultValue);
    }

    /**
     * The default is the predefined subtypes joined into one string. A null Resources or any
     * exception while reading gives "".
     */
    public static String customInputStyles(Resources res) {
        if (res == null) {
            return "";
        }
        try {
            String textArr = SubtypeUtils.joinSubtypes(res.getStringArray(R.array.predefined_subtypes));
            return PrefsStore.getStringOrDefault(AppContextHolder.getInstance().getContext(), "custom_input_styles", textArr);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * True only for orientation 2 with neither one-hand nor floating mode active.
     */
    public static boolean isStandardKeyboardLayout() {
        return ImeState.getInstance().getOrientation() == 2 && !isOneHandMode() && !FeatureFlags.getInstance().isFloatingMode();
    }

    /**
     * A value set through setNumberKeyCache wins. Otherwise the preference is read on every call,
     * with the config resource as its default, and the result is not cached here.
     */
    public static boolean hasNumberKey(Context context) {
        if (numberKeyCache != null) {
            return numberKeyCache;
        }
        boolean defaults = context.getResources().getBoolean(R.bool.config_default_key_has_number_key);
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        if (sp == null) {
            return defaults;
        }
        return sp.getBoolean("pref_number_input_key", defaults);
    }

    /**
     * Instance method that writes the static cache, so the override applies to every caller of
     * hasNumberKey, including the height calculations.
     */
    public void setNumberKeyCache(boolean enable) {
        numberKeyCache = enable;
    }

    public static boolean isDebugFlag() {
        return DebugConfig.debugEnabled;
    }

    public static boolean isKeyPreviewOptionEnabled(Resources res) {
        return res.getBoolean(R.bool.config_enable_show_option_of_key_preview_popup);
    }

    /**
     * When the build does not expose the key preview option, the config default is returned and
     * any stored popup_on value is ignored.
     */
    public static boolean isKeyPreviewPopupOn(SharedPreferences prefs, Resources res) {
        boolean defaultKeyPreviewPopup = res.getBoolean(R.bool.config_default_key_preview_popup);
        if (!isKeyPreviewOptionEnabled(res)) {
            return defaultKeyPreviewPopup;
        }
        return prefs.getBoolean("popup_on", defaultKeyPreviewPopup);
    }

    public static void setOneHandWidth(int width) {
        PrefsStore.putInt(AppContextHolder.getInstance().getContext(), "pref_setting_one_hand_width", width);
    }

    /**
     * Priority is floating mode, then one-hand mode, then the resource default width.
     */
    public static int keyboardWidth(Resources res, Context context) {
        if (FeatureFlags.getInstance().isFloatingMode()) {
            return floatingKeyboardWidth(context, res);
        }
        if (isOneHandMode()) {
            return oneHandWidth(context);
        }
        return ResourceUtils.getDefaultKeyboardWidth(res);
    }

    /**
     * Floating mode uses the per-orientation stored height. Otherwise the stored height is
     * adjusted and clamped by defaultKeyboardHeight.
     */
    public static int keyboardHeight(Context context) {
        if (FeatureFlags.getInstance().isFloatingMode()) {
            return floatingKeyboardHeight(context);
        }
        return defaultKeyboardHeight(context);
    }

    /**
     * The left default centres the keyboard, so a 1080 screen with a 900 keyboard gives (1080 -
     * 900) / 2 = 90. The bottom default is the feature's minimum bottom margin.
     */
    public static int floatingMargin(@NonNull Context context, boolean isLeft, boolean isPortrait) {
        if (isLeft) {
            return (ScreenUtils.getScreenWidth(context) - InputBoardHelper.getKeyboardWidth()) / 2;
        }
        return FeatureFlags.getInstance().getMinBottomMargin();
    }

    /**
     * Negative values are dropped without writing, so the previous stored margin stays.
     */
    public static void setMarginValue(@NonNull Context context, boolean isLeft, boolean isPortrait, int value) {
        if (value < 0) {
            return;
        }
        String key = marginPrefKey(isLeft, isPortrait);
        PrefsStore.putInt(context, key, value);
    }

    /**
     * The default is computed on each call even when a value is stored. Left margins are raised to
     * at least 0 and bottom margins to at least the minimum bottom margin.
     */
    public static int getMarginValue(@NonNull Context context, boolean isLeft, boolean isPortrait) {
        int value = PrefsStore.getIntOrDefault(context, marginPrefKey(isLeft, isPortrait), floatingMargin(context, isLeft, isPortrait));
        if (isLeft) {
            value = value < 0 ? 0 : value;
        } else {
            int minBottomMargin = FeatureFlags.getInstance().getMinBottomMargin();
            value = value < minBottomMargin ? minBottomMargin : value;
        }
        return value;
    }

    public static String getWallpaperSlotA(String defaultValue) {
        return PrefsStore.getStringOrDefault(AppContextHolder.getInstance().getContext(), "WallpaperPath" + currentWallpaperSlot, defaultValue);
    }

    /**
     * A null path removes the key so later reads return the caller's default. Slot B has no such
     * branch and writes the path as given.
     */
    public static void setWallpaperSlotA(String path) {
        if (path == null) {
            PrefsStore.remove(AppContextHolder.getInstance().getContext(), "WallpaperPath" + currentWallpaperSlot);
        } else {
            PrefsStore.putString(AppContextHolder.getInstance().getContext(), "WallpaperPath" + currentWallpaperSlot, path);
        }
    }

    public static String getWallpaperSlotB(String defaultValue) {
        return PrefsStore.getStringOrDefault(AppContextHolder.getInstance().getContext(), "WallpaperPath" + previousWallpaperSlot, defaultValue);
    }

    public static void setWallpaperSlotB(String path) {
        PrefsStore.putString(AppContextHolder.getInstance().getContext(), "WallpaperPath" + previousWallpaperSlot, path);
    }

    public static String searchWordUser() {
        return PrefsStore.getStringOrDefault(AppContextHolder.getInstance().getContext(), "pref_search_word_user", "");
    }

    /**
     * Static synchronized, so it locks on the class object.
     */
    public static synchronized void setSearchWordUser(String user) {
        PrefsStore.putString(AppContextHolder.getInstance().getContext(), "pref_search_word_user", user);
    }

    public static String keyboardLayoutName() {
        return PrefsStore.getStringOrDefault(AppContextHolder.getInstance().getContext(), "pref_keyboard_layout_name", null);
    }

    public static void setKeyboardLayoutName(String layoutName) {
        PrefsStore.putString(AppContextHolder.getInstance().getContext(), "pref_keyboard_layout_name", layoutName);
    }

    public static String keepLayoutName() {
        return PrefsStore.getStringOrDefault(AppContextHolder.getInstance().getContext(), "pref_keyboard_keep_layout_name", null);
    }

    public static void setKeepLayoutName(String layoutName) {
        PrefsStore.putString(AppContextHolder.getInstance().getContext(), "pref_keyboard_keep_layout_name", layoutName);
    }

    public static void setKeyboardLayout(int value) {
        PrefsStore.putInt(AppContextHolder.getInstance().getContext(), "pref_keyboard_layout", value);
    }

    public static String dictionaryLocalInfo() {
        return PrefsStore.getStringOrDefault(AppContextHolder.getInstance().getContext(), "dictionary_local_info", "");
    }

    public static void setDictionaryLocalInfo(String value) {
        PrefsStore.putString(AppContextHolder.getInstance().getContext(), "dictionary_local_info", value);
    }

    /**
     * The stored form is "package:/file". "pkg:/theme" gives ("pkg", "theme"), and "pkg:/" gives
     * ("pkg", null) because split drops trailing empty strings. A value made only of the separator
     * splits into an empty array and gives null.
     */
    public static Pair<String, String> apkThemePackage() {
        Context context = AppContextHolder.getInstance().getContext();
        String key = "pref_apktheme_package_name";
        String defaultString = null;
        String value = PrefsStore.getStringOrDefault(context, key, defaultString);
        if (value == null) {
            return null;
        }
        String[] split = value.split(":/");
        if (split.length == 0) {
            return null;
        }
        return new Pair<>(split[0], split.length > 1 ? split[1] : null);
    }

    /**
     * A null file name is stored as an empty string after the separator, which apkThemePackage
     * reads back as null.
     */
    public static void setApkThemePackage(String packageName, String fileName) {
        String stored = packageName + ":/" + (fileName == null ? "" : fileName);
        PrefsStore.putString(AppContextHolder.getInstance().getContext(), "pref_apktheme_package_name", stored);
    }

    public static void clearApkThemePackage() {
        PrefsStore.remove(AppContextHolder.getInstance().getContext(), "pref_apktheme_package_name");
    }

    public static String packThemeFilePath(String defaultValue) {
        return PrefsStore.getStringOrDefault(AppContextHolder.getInstance().getContext(), "pref_pack_theme_file_path", defaultValue);
    }

    public static void setPackThemeFilePath(String path) {
        PrefsStore.putString(AppContextHolder.getInstance().getContext(), "pref_pack_theme_file_path", path);
    }

    public static String packThemeName(String defaultValue) {
        return PrefsStore.getStringOrDefault(AppContextHolder.getInstance().getContext(), "pref_pack_theme_name", defaultValue);
    }

    public static void setPackThemeName(String name) {
        PrefsStore.putString(AppContextHolder.getInstance().getContext(), "pref_pack_theme_name", name);
    }

    public static String packThemePackageName(String defaultValue) {
        return PrefsStore.getStringOrDefault(AppContextHolder.getInstance().getContext(), "pref_pack_theme_package_name", defaultValue);
    }

    public static void setPackThemePackageName(String appName) {
        PrefsStore.putString(AppContextHolder.getInstance().getContext(), "pref_pack_theme_package_name", appName);
    }

    public static void setCustomInputStyles(String commaStyles) {
        PrefsStore.putString(AppContextHolder.getInstance().getContext(), "custom_input_styles", commaStyles);
    }

    /**
     * Loaded from the store once, then served from the static field. setOneHandEnabled keeps the
     * field current after that.
     */
    public static boolean isOneHandMode() {
        if (!oneHandLoaded) {
            oneHandEnabled = PrefsStore.getBooleanOrDefault(AppContextHolder.getInstance().getContext(), "pref_setting_one_hand", false);
            oneHandLoaded = true;
        }
        return oneHandEnabled;
    }

    /**
     * A device override is taken as a value in dp and multiplied by density. Otherwise the
     * keyboardHeight dimension is used. The result is clamped between the min and max fractions of
     * screen height. If the max resolves to 1000 and the min to 600, then 800 stays 800.
     */
    public static int computeKeyboardHeight(Resources res) {
        DisplayMetrics dm = res.getDisplayMetrics();
        String screenPxStr = ResourceUtils.getDeviceOverrideValue(res, R.array.keyboard_heights);
        float keyboardHeight = TextUtils.isEmpty(screenPxStr) ? res.getDimension(R.dimen.keyboardHeight) : Float.parseFloat(screenPxStr) * dm.density;

        float maxKeyboardHeightFraction = res.getFraction(R.fraction.maxKeyboardHeight, dm.heightPixels, dm.heightPixels);
        float minKeyboardHeightFraction = res.getFraction(R.fraction.minKeyboardHeight, dm.heightPixels, dm.heightPixels);
        // A negative min fraction switches the minimum to a fraction of screen width, negated back
        // to a positive size.
        if (minKeyboardHeightFraction < 0) {
            minKeyboardHeightFraction = -res.getFraction(R.fraction.minKeyboardHeight, dm.widthPixels, dm.widthPixels);
        }
        int keyboardHeightInt = (int) Math.max(Math.min(keyboardHeight, maxKeyboardHeightFraction), minKeyboardHeightFraction);
        // Extra space for the number key row and the selector bar
        if (hasNumberKey(AppContextHolder.getInstance().getContext())) {
            keyboardHeightInt += 80;
        }
        return isSelectorBarEnabled(AppContextHolder.getInstance().getContext()) ? keyboardHeightInt + 80 : keyboardHeightInt;
    }

    private static int floatingKeyboardHeight(Context context) {
        return floatingKeyboardHeightFor(context, floatSuffix());
    }

    /**
     * On first read, the default is written so later reads return a persisted value, even if the
     * screen width or number key state changes the computed default.
     */
    public static int floatingKeyboardHeightFor(Context context, String suffix) {
        int defaultHeight = keyboardHeightBase(context);
        if (!PrefsStore.contains(context, "pref_float_keyboard_height" + suffix)) {
            setFloatKeyboardHeightFor(defaultHeight, context, suffix);
        }
        return PrefsStore.getIntOrDefault(context, "pref_float_keyboard_height" + suffix, defaultHeight);
    }

    /**
     * 62% of the base height plus 80 when the number key is on. A 1080-pixel width gives base 918,
     * then 569, then 649.
     */
    public static int keyboardHeightBase(Context context) {
        int base = (int) (baseKeyboardHeight(context.getResources()) * 0.62);
        return hasNumberKey(AppContextHolder.getInstance().getContext()) ? base + 80 : base;
    }

    /**
     * 85% of screen width, truncated, so 1080 gives 918. It also serves as the default floating
     * width in floatingKeyboardWidth.
     */
    public static int baseKeyboardHeight(Resources res) {
        double screenWidth = ResourceUtils.getScreenWidth(res) * 0.85;
        return (int) screenWidth;
    }

    /**
     * 1.2 times computeKeyboardHeight in either mode, truncated.
     */
    public static int maxKeyboardHeight(Context context) {
        int maxHeight = (int) ((FeatureFlags.getInstance().isFloatingMode() ? computeKeyboardHeight(context.getResources()) : computeKeyboardHeight(context.getResources())) * 1.2);
        return maxHeight;
    }

    /**
     * Passing -1 means compute the default height. An explicit 700 gives 840, and
     * minHeightWithDefault gives 560 for the same input.
     */
    public static int maxHeightWithDefault(Context context, int defaultHeight) {
        defaultHeight = defaultHeight == -1 ? computeKeyboardHeight(context.getResources()) : defaultHeight;
        return (int) (defaultHeight * 1.2);
    }

    public static int minKeyboardHeight(Context context) {
        int minHeight = (int) (computeKeyboardHeight(context.getResources()) * 0.8);
        return minHeight;
    }

    public static int minHeightWithDefault(Context context, int defaultHeight) {
        defaultHeight = defaultHeight == -1 ? computeKeyboardHeight(context.getResources()) : defaultHeight;
        return (int) (defaultHeight * 0.8);
    }

    /**
     * A stored 0 means no saved height, and the computed default is returned. Otherwise, the
     * stored value undoes the adjustments made in setKeyboardHeight and is clamped to 0.8 to 1.2
     * times the default. With a default of 880, a restored 700 rises to 704.
     */
    private static int defaultKeyboardHeight(Context context) {
        int defaultHeight = computeKeyboardHeight(context.getResources());
        int value = PrefsStore.getInt(context, "pref_keyboard_height");
        if (value == 0) {
            return defaultHeight;
        }
        if (!ResourceUtils.isPortrait(context)) {
            value = value - (int) context.getResources().getDimension(R.dimen.keyboardHeightDiff);
        }
        if (hasNumberKey(AppContextHolder.getInstance().getContext())) {
            value += 80;
        }
        if (isSelectorBarEnabled(AppContextHolder.getInstance().getContext())) {
            value += 80;
        }
        return Math.max(Math.min(value, maxHeightWithDefault(context, defaultHeight)), minHeightWithDefault(context, defaultHeight));
    }

    /**
     * Like the floating height, the default width is persisted on first read. The value is then
     * re-read from the store rather than returned directly.
     */
    public static int floatingKeyboardWidth(Context context, Resources res) {
        int defaultWidth = baseKeyboardHeight(res);
        if (!PrefsStore.contains(context, "pref_float_keyboard_width" + floatSuffix())) {
            setFloatKeyboardWidth(defaultWidth);
        }
        int width = PrefsStore.getInt(context, "pref_float_keyboard_width" + floatSuffix());
        return width;
    }

    /**
     * Orientation 2 always disables the bar, even if the cache says otherwise. Otherwise the
     * cache, then the preference, decides.
     */
    public static boolean isSelectorBarEnabled(Context context) {
        if (ImeState.getInstance().getOrientation() == 2) {
            return false;
        }
        if (selectorBarCache != null) {
            return selectorBarCache;
        }
        return readSelectorBarDefault(context);
    }

    /**
     * Instance method that writes the static cache shared by all instances.
     */
    public void setSelectorBar(boolean enable) {
        selectorBarCache = enable;
    }

    private static boolean readSelectorBarDefault(Context context) {
        boolean defaults = context.getResources().getBoolean(R.bool.config_default_selector_bar);
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        if (sp == null) {
            return defaults;
        }
        return sp.getBoolean("pref_selector_bar", defaults);
    }

    /**
     * Each punctuation becomes a hardcoded-dictionary suggestion with maximum score and its
     * display label. A null array gives an empty set, and the flags passed to SuggestionResult are
     * fixed.
     */
    private static SuggestionResult buildPunctuationSet(String[] punctuations) {
        ArrayList<SuggestionResult.SuggestionItem> items = CollectionFactory.newArrayList();
        if (punctuations != null) {
            for (String punctuation : punctuations) {
                items.add(new SuggestionResult.SuggestionItem(SpecStringUtils.getLabel(punctuation), "", Integer.MAX_VALUE, 5,
                        com.android.inputmethod.core.dictionary.internal.DictionaryInfo.DICTIONARY_HARDCODED, -1, -1));
            }
        }
        return new SuggestionResult(items, false, false, true, false, false);
    }

    /**
     * Each font engine is initialised only when it reports support.
     */
    private void initFontStyles(Context context) {
        if (ZalleRio.isSupport()) {
            ZalleRio.getInstance().initZalleRioStyle(context, null);
        }
        if (Font.isSupport()) {
            Font.getInstance().initFontType(context);
        }
    }

    /**
     * A negative or missing stored duration defers to the device default.
     */
    public static int vibrationDurationPref(SharedPreferences prefs, Resources res) {
        int stored = prefs.getInt("pref_vibration_duration_settings", -1);
        if (stored >= 0) {
            return stored;
        }
        return vibrationDurationDefault(res);
    }

    /**
     * Pads the stored recent list up to the resource maximum with fixed default code points, then
     * saves it. With a maximum of 30 and 5 stored, the first 25 defaults are appended. A null list
     * or a full one is left unchanged. Padding stops at the 28 defaults and does not check for
     * duplicates.
     */
    private void fillRecentEmojis(Context context) {
        if (context != null) {
            String emojiStrings = recentEmojiKeys();
            List<Object> keys = EmojiCodeUtils.stringToList(emojiStrings);
            int count = context.getResources().getInteger(R.integer.emoji_keyboard_max_key_count);
            if (keys == null || keys.size() >= count) {
                return;
            }
            int[] defaultKeys = new int[]{128514, 10084, 128525, 128536, 128557, 128522, 128152,
                    9786, 128149, 128156, 128150, 128513, 128151, 128530, 128076, 128584, 127872,
                    128546, 128527, 128079, 128043, 128054, 128049, 128045, 128057, 128048, 128059, 128060};
            int differ = count - keys.size();
            // An empty result is replaced by a new list from CollectionFactory before appending.
            if (keys.isEmpty()) {
                keys = CollectionFactory.newArrayList();
            }
            for (int i = 0; i < differ && i < defaultKeys.length; i++) {
                keys.add(defaultKeys[i]);
            }
            String keyStrings = EmojiCodeUtils.listToString(keys);
            setRecentEmojiKeys(keyStrings);
        }
    }

    public static void setRecentEmojiKeys(String emojiStrings) {
        PrefsStore.putString(AppContextHolder.getInstance().getContext(), "emoji_recent_keys", emojiStrings);
    }

    /**
     * A null SharedPreferences counts as enabled.
     */
    public static boolean isEmojiKeyEnabled(SharedPreferences prefs) {
        if (prefs == null) {
            return true;
        }
        return prefs.getBoolean("pref_emoji_key", true);
    }

    /**
     * The enabled flag is filled once through migrateVoiceMode. Voice availability and the
     * sensitive-text check are evaluated on every call. A null EditorInfo is treated as input type
     * 0.
     */
    public boolean isVoiceInputEnabled(EditorInfo info) {
        int enabled = voiceInputEnabled > 0 ? 1 : 0;
        if (voiceInputEnabled == -1) {
            enabled = migrateVoiceMode(prefs, appContext.getResources()) ? 1 : 0;
            voiceInputEnabled = enabled;
        }
        boolean voiceAvailable = LatinImeHelper.getInstance().isVoiceAvailable();
        int inputType = info != null ? info.inputType : 0;
        return voiceAvailable && enabled != 0 && !InputTypeUtils.isSensitiveText(inputType);
    }

    public static boolean isFullscreenMode2(Resources res) {
        return res.getBoolean(R.bool.config_use_fullscreen_mode);
    }

    /**
     * On releases starting with "4", the result is true when the model is in the list or the brand
     * check matches. Otherwise it is true only with memory info and the debug check on and total
     * memory >> 10 at most 700; for example 1048576 >> 10 is 1024, which is not low-end. Any
     * Throwable gives false.
     */
    public static boolean isLowEndDevice() {
        try {
            if (Build.VERSION.RELEASE.startsWith("4")) {
                List lowDevices = Arrays.asList(new String[]{"asus_t00i", "asus_t00f", "asus_t00j", "zenfone 2",
                        "zc550kl", "t00j", "t007j", "asus_t00g", "asus_z002", "asus memo pad 7", "me302c",
                        "asus padfone x mini", "fonpad hd 7 me372cg k00e", "asus_t00q", "asus_t00t", "asus_z007",
                        "k007", "k00e", "k00g", "k00y", "k00z", "k010", "k011", "k012", "k013", "k018", "k019",
                        "k01a", "k01n", "me371mg", "tf303", "tx201la", "galaxy tab", "gt-p5210", "gt-p5210gnyxar",
                        "venue 7 3730", "venue 7 3740", "venue7 3740", "venue 8 3830", "venue 8 3840", "venue 8 7840",
                        "venue8 3840", "a1-830", "a1-840", "a1-840fhd", "a1-850", "b1-730", "b1-820", "g1-725",
                        "via_t7", "via_t17", "via-t17_m", "lenovo k900", "lenovo k900_row", "tr10cs1", "tr10cs1_p", "xt890"});
                boolean lowDevice = lowDevices.contains(Build.MODEL.toLowerCase());
                boolean lowAsus = Build.BRAND.toLowerCase().equals("asus") && !Build.MODEL.toLowerCase().equals("nexus 7");
                return lowDevice || lowAsus;
            } else if (MmkvCacheKt.isMemoryInfoAvailable()) {
                if (DebugConfig.memoryCheckEnabled) {
                    if ((MmkvCacheKt.getTotalMemory() >> 10) <= 700L) {
                        return true;
                    }
                }
            }
        } catch (Throwable ignore) {
        }
        return false;
    }

    /**
     * Built once from the comma-separated resource string and reused until the instance is
     * discarded; resetAll keeps it.
     */
    public SuggestionResult suggestedPunctuations() {
        if (suggestedPunctuationSet == null) {
            suggestedPunctuationSet = buildPunctuationSet(SpecStringUtils.parseCsvString(appContext.getResources().getString(R.string.suggested_punctuations)));
        }
        return suggestedPunctuationSet;
    }

    /**
     * Shares the lazily loaded string with isWordSeparator, so either call fills it for both.
     */
    public String wordSeparators() {
        if (wordSeparatorSymbols == null) {
            wordSeparatorSymbols = appContext.getResources().getString(R.string.symbols_word_separators);
        }
        return wordSeparatorSymbols;
    }

    public boolean isWordCharacter(int code) {
        return Character.isLetter(code) || isWordConnector(code);
    }

    /**
     * The connector code points are sorted once so binarySearch can be used. Any change to how the
     * array is filled must keep it sorted.
     */
    public boolean isWordConnector(int code) {
        if (wordConnectorSymbols == null) {
            String wordConnectorSymbolsString = appContext.getResources().getString(R.string.symbols_word_connectors);
            wordConnectorSymbols = EmojiCodeUtils.toCodePointArray(wordConnectorSymbolsString);
            Arrays.sort(wordConnectorSymbols);
        }
        return Arrays.binarySearch(wordConnectorSymbols, code) >= 0;
    }

    public void setInputBlocked(boolean blocked) {
        inputBlocked = blocked;
    }

    /**
     * Updates the cache right away. SharedPreferences.apply updates memory at once and writes to
     * disk in the background.
     */
    public void setSlidingKeyPreview(boolean slidingKeyPreview) {
        this.slidingKeyPreview = slidingKeyPreview ? 1 : 0;
        prefs.edit().putBoolean("pref_sliding_key_input_preview", slidingKeyPreview).apply();
    }

    public boolean isAnonymousMode() {
        if (anonymousMode == -1) {
            anonymousMode = PrefsStore.getBooleanOrDefault(appContext, "pref_anonymous_mode", false) ? 1 : 0;
        }
        return anonymousMode > 0;
    }

    /**
     * Order matters. The cache and the service flag are set before applySoundSetting, so the key
     * sound reload sees the new state.
     */
    public void setSoundOn(boolean soundOn) {
        this.soundOn = soundOn ? 1 : 0;
        SoundService soundService = (SoundService) SystemContext.getInstance().getSystemService("kika_sound");
        soundService.setBoolean("sound_on", soundOn);
        applySoundSetting(soundOn);
    }

    /**
     * Reads composingEnabled from the InputAttributes built lazily by latinSettings.
     */
    public synchronized boolean isSmartInputActive() {
        return latinSettings().composingEnabled;
    }

    public void setVibrateOn(boolean on) {
        vibrateOn = on ? 1 : 0;
        prefs.edit().putBoolean("vibrate_on", on).apply();
    }

    public boolean isAutoCap() {
        if (autoCap == -1) {
            autoCap = prefs.getBoolean("auto_cap", true) ? 1 : 0;
        }
        return autoCap > 0;
    }

    public boolean isRichInputEnabled() {
        return latinSettings().richInput;
    }

    public boolean isNextWordPrediction() {
        if (nextWordPrediction == -1) {
            nextWordPrediction = prefs.getBoolean("next_word_prediction", appContext.getResources().getBoolean(R.bool.config_default_next_word_prediction)) ? 1 : 0;
        }
        return nextWordPrediction > 0;
    }

    public boolean isBlockOffensive() {
        if (offensiveBlocked == -1) {
            offensiveBlocked = prefs.getBoolean("pref_key_block_potentially_offensive", appContext.getResources().getBoolean(R.bool.config_block_potentially_offensive)) ? 1 : 0;
        }
        return offensiveBlocked > 0;
    }

    /**
     * On first call, auto-correction is on only when the stored threshold (default "modest")
     * differs from the "off" string and the editor does not forbid it. The result stays until
     * resetCorrectionEnabled or resetAll.
     */
    public synchronized boolean isAutoCorrection() {
        if (autoCorrectionEnabled == -1) {
            autoCorrectionEnabled = 0;
            boolean thresholdNotOff = !InputPreferences.autoCorrectionThreshold(prefs, appContext.getResources().getString(R.string.auto_correction_threshold_mode_index_modest)).equals(appContext.getResources().getString(R.string.auto_correction_threshold_mode_index_off));
            if (thresholdNotOff && !latinSettings().noAutoCorrect) {
                autoCorrectionEnabled = 1;
            }
            return autoCorrectionEnabled > 0;
        } else {
            return autoCorrectionEnabled > 0;
        }
    }

    /**
     * For th, lo_LA and km_KH it returns false without touching the cache. For other languages,
     * the resource flag is cached on first use.
     */
    public boolean hasSpacesLanguage() {
        if (!InputBoardHelper.isCurrentLanguage("th") &&
                !InputBoardHelper.isCurrentLanguage("lo_LA") &&
                !InputBoardHelper.isCurrentLanguage("km_KH")) {
            if (currentLanguageHasSpaces == -1) {
                currentLanguageHasSpaces = appContext.getResources().getBoolean(R.bool.current_language_has_spaces) ? 1 : 0;
            }
            return currentLanguageHasSpaces > 0;
        }
        return false;
    }

    public boolean isDoubleSpacePeriod() {
        if (doubleSpacePeriod == -1) {
            doubleSpacePeriod = prefs.getBoolean("pref_key_use_double_space_period", true) ? 1 : 0;
        }
        return doubleSpacePeriod > 0;
    }

    /**
     * The first time ever, the value is derived from BitmapUtils and saved, so later reads and
     * restarts return that same stored choice.
     */
    public boolean isEmojiBlackAndWhite() {
        if (emojiBlackAndWhite == -1) {
            if (!PrefsStore.contains(appContext, "isEmojiBlackandWhite")) {
                emojiBlackAndWhite = BitmapUtils.prefersBlackWhiteEmoji(appContext) ? 1 : 0;
                PrefsStore.putBoolean(appContext, "isEmojiBlackandWhite", emojiBlackAndWhite > 0);
            } else {
                emojiBlackAndWhite = PrefsStore.getBoolean(appContext, "isEmojiBlackandWhite") ? 1 : 0;
            }
        }
        return emojiBlackAndWhite > 0;
    }

    /**
     * Portrait and landscape have independent caches and keys.
     */
    public boolean isFloatingMode(boolean isPortrait) {
        if (isPortrait) {
            if (floatModePort == -1) {
                floatModePort = PrefsStore.getBooleanOrDefault(appContext, "pref_float_keyboard_mode_port", false) ? 1 : 0;
            }
            return floatModePort > 0;
        } else {
            if (floatModeLand == -1) {
                floatModeLand = PrefsStore.getBooleanOrDefault(appContext, "pref_float_keyboard_mode_land", false) ? 1 : 0;
            }
            return floatModeLand > 0;
        }
    }

    public boolean isSuspended() {
        return suspended;
    }

    /**
     * Needs both the build config and the user preference, which defaults to true.
     */
    public boolean isGestureInput() {
        if (gestureInput == -1) {
            gestureInput = isGestureInputConfigured(appContext.getResources()) && prefs.getBoolean("gesture_input",
                    true) ? 1 : 0;
        }
        return gestureInput > 0;
    }

    public boolean isGesturePreviewTrail() {
        if (gesturePreviewTrail == -1) {
            gesturePreviewTrail = prefs.getBoolean("pref_gesture_preview_trail", true) ? 1 : 0;
        }
        return gesturePreviewTrail > 0;
    }

    public boolean isPopupOn() {
        if (popupOn == -1) {
            // Delegates to isKeyPreviewPopupOn, so a build without the option caches its config
            // default.
            popupOn = isKeyPreviewPopupOn(prefs, appContext.getResources()) ? 1 : 0;
        }
        return popupOn > 0;
    }

    public boolean isLandscapeSeparate() {
        if (landscapeSeparate == -1) {
            landscapeSeparate = PrefsStore.getBooleanOrDefault(appContext, "PREF_KEYBORD_LAND_SEPARATE", false) ? 1 : 0;
        }
        return landscapeSeparate > 0;
    }

    public int getSentenceSeparator() {
        if (sentenceSeparator == -1) {
            sentenceSeparator = appContext.getResources().getInteger(R.integer.sentence_separator);
        }
        return sentenceSeparator;
    }

    public boolean shouldShowEmojiStyleTip() {
        if (showEmojiStyleTip == -1) {
            showEmojiStyleTip = PrefsStore.getBooleanOrDefault(appContext, "pref_need_show_emoji_style_tip", false) ? 1 : 0;
        }
        return showEmojiStyleTip > 0;
    }

    public boolean isGestureSpaceAware() {
        if (gestureSpaceAware == -1) {
            gestureSpaceAware = PrefsStore.getBooleanOrDefault(appContext, "pref_gesture_space_aware",
                    appContext.getResources().getBoolean(R.bool.config_default_phrase_gesture_enabled)) ? 1 : 0;
        }
        return gestureSpaceAware > 0;
    }

    /**
     * True only when landscape separation is on and the layout is the qwerty keyboard resource.
     */
    public boolean isQwertyLayout(int layout) {
        return isLandscapeSeparate() && layout == R.xml.kbd_qwerty;
    }

    public void setAnonymousMode(boolean on) {
        anonymousMode = on ? 1 : 0;
        PrefsStore.putBoolean(appContext, "pref_anonymous_mode", on);
    }

    public boolean isSlidingKeyPreview() {
        if (slidingKeyPreview == -1) {
            slidingKeyPreview = prefs.getBoolean("pref_sliding_key_input_preview", true) ? 1 : 0;
        }
        return slidingKeyPreview > 0;
    }

    public boolean isSoundOn() {
        if (soundOn == -1) {
            SoundService soundService = (SoundService) SystemContext.getInstance().getSystemService("kika_sound");
            soundOn = soundService.getBoolean("sound_on", false) ? 1 : 0;
        }
        return soundOn > 0;
    }

    /**
     * A device without a vibrator caches false whatever the preference says.
     */
    public boolean isVibrateOn() {
        if (vibrateOn == -1) {
            vibrateOn = com.android.inputmethod.latin.FeedbackManager.getInstance().hasVibrator() && prefs.getBoolean("vibrate_on",
                    appContext.getResources().getBoolean(R.bool.config_default_vibration_enabled)) ? 1 : 0;
        }
        return vibrateOn > 0;
    }

    /**
     * The stored string is mapped to its resource id once. If it matches none of the three, the
     * field stays -1, the scan repeats on every call and the result is false. "Show" is true in
     * any orientation, "show only portrait" only for orientation 1, and "hide" never.
     */
    public boolean isSuggestionVisible(int orientation) {
        if (suggestionVisibility == -1) {
            Resources res = appContext.getResources();
            String value = prefs.getString("show_suggestions_setting", res.getString(R.string.prefs_suggestion_visibility_default_value));
            for (int visibility : suggestionVisibilityValues) {
                if (value.equals(res.getString(visibility))) {
                    suggestionVisibility = visibility;
                    break;
                }
            }
        }
        // && binds tighter than ||, so the orientation test applies only to the portrait-only
        // value.
        return suggestionVisibility == R.string.prefs_suggestion_visibility_show_value
                || suggestionVisibility == R.string.prefs_suggestion_visibility_show_only_portrait_value
                && orientation == 1;
    }

    /**
     * Must run before refresh and before any instance getter. It captures appContext and prefs,
     * and fixes defaultStyle, which getEmojiStyle uses as its fallback.
     */
    @Override
    public void initialize() {
        appContext = AppContextHolder.getInstance().getContext();
        prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
        getDefaultStyle();
        initFontStyles(appContext);
    }

    public synchronized boolean isInputAllowed(EditorInfo info) {
        InputAttributes latinSettings = latinSettings();
        return latinSettings.isInputAllowed(info);
    }

    /**
     * Warms the caches in one pass. getEmojiStyle relies on the defaultStyle set in initialize.
     * fillRecentEmojis may rewrite the stored recent list.
     */
    @Override
    public void refresh() {
        getMessage();
        shouldShowEmojiStyleTip();
        getEmojiStyle();
        isLandscapeSeparate();
        fillRecentEmojis(appContext);
        suggestedPunctuations();
        getSentenceSeparator();
        isAutoCap();
        hasSpacesLanguage();
        getDoubleSpaceTimeout();
        isVibrateOn();
        isSoundOn();
        isAnonymousMode();
    }

    /**
     * System is chosen when any of the native or forced emoji checks passes, and Default
     * otherwise. The choice is cached for the life of the instance and resetAll keeps it.
     */
    public String getDefaultStyle() {
        if (defaultStyle == null) {
            if (ScreenUtils.hasNativeEmojiFont() || ScreenUtils.hasNativeEmojiStyle() || ScreenUtils.hasNativeEmojiRenderer()
                    || ScreenUtils.forcesSystemEmoji() || ScreenUtils.prefersSystemEmoji()) {
                defaultStyle = "System";
                return "System";
            }
            defaultStyle = "Default";
        }
        return defaultStyle;
    }

    /**
     * Requires the editor to allow suggestions and then either auto-correction or visible
     * suggestions in the current orientation.
     */
    public synchronized boolean isSuggestionsOrCorrection() {
        return latinSettings().shouldShowSuggestions && (isAutoCorrection() || isSuggestionVisible(ImeState.getInstance().getOrientation()));
    }

    /**
     * Clears latinSettings so the next access rebuilds it from the active editor. The anonymous
     * and floating-mode flags, defaultStyle, the punctuation set and the symbol tables keep their
     * loaded values.
     */
    public synchronized void resetAll() {
        landscapeSeparate = -1;
        emojiBlackAndWhite = -1;
        showEmojiStyleTip = -1;
        emojiStyleName = null;
        message = null;
        latinSettings = null;
        sentenceSeparator = -1;
        autoCap = -1;
        currentLanguageHasSpaces = -1;
        doubleSpaceTimeout = -1;
        vibrateOn = -1;
        soundOn = -1;
        voiceInputEnabled = -1;
        popupOn = -1;
        keypressVolume = -1;
        volumeCache = -1;
        offensiveBlocked = -1;
        nextWordPrediction = -1;
        suggestionVisibility = -1;
        autoCorrectionEnabled = -1;
        doubleSpacePeriod = -1;
        gestureInput = -1;
        gesturePreviewTrail = -1;
        gestureSpaceAware = -1;
        longpressTimeout = -1;
        vibrationDuration = -1;
        slidingKeyPreview = -1;
    }

    /**
     * Writes defaultStyle back as the current style, which also persists it and re-resolves the
     * package context.
     */
    public void refreshEmojiStyle() {
        setEmojiStyle(defaultStyle);
    }

    /**
     * A negative stored timeout falls back to the resource default. setLongpressTimeout changes
     * only the cache, and resetLongPressTimeout forces a re-read.
     */
    public int getLongpressTimeout() {
        if (longpressTimeout == -1) {
            longpressTimeout = prefs.getInt("pref_key_longpress_timeout", -1);
            if (longpressTimeout < 0) {
                longpressTimeout = appContext.getResources().getInteger(R.integer.config_default_longpress_key_timeout);
            }
        }
        return longpressTimeout;
    }

    public void setLongpressTimeout(int timeout) {
        longpressTimeout = timeout;
    }

    public void resetLongPressTimeout() {
        longpressTimeout = -1;
    }

    public void setGestureInput(boolean gestureInput) {
        this.gestureInput = gestureInput ? 1 : 0;
        prefs.edit().putBoolean("gesture_input", gestureInput).apply();
    }

    public void setGesturePreviewTrail(boolean gesturePreviewTrail) {
        this.gesturePreviewTrail = gesturePreviewTrail ? 1 : 0;
        prefs.edit().putBoolean("pref_gesture_preview_trail", gesturePreviewTrail).apply();
    }

    public void setPopupOn(boolean popupOn) {
        this.popupOn = popupOn ? 1 : 0;
        prefs.edit().putBoolean("popup_on", popupOn).apply();
    }

    /**
     * Also clears volumeCache along with the auto-correction flag.
     */
    public void resetCorrectionEnabled() {
        autoCorrectionEnabled = -1;
        volumeCache = -1;
    }

    public boolean useContactsDict() {
        return prefs.getBoolean("pref_key_use_contacts_dict", true);
    }

    public int getVibrationDuration() {
        if (vibrationDuration == -1) {
            vibrationDuration = vibrationDurationPref(prefs, appContext.getResources());
        }
        return vibrationDuration;
    }

    /**
     * A negative cache means not loaded. The !(>= 0) test also sends NaN to the resource default.
     */
    public float getKeypressVolume() {
        if (keypressVolume < 0.0f) {
            keypressVolume = PrefsStore.getFloat(appContext, "pref_keypress_sound_volume", -1.0f);
            if (!(keypressVolume >= 0.0f)) {
                keypressVolume = keypressVolumeDefault(appContext.getResources());
            }
        }
        return keypressVolume;
    }

    public long getDoubleSpaceTimeout() {
        if (doubleSpaceTimeout == -1) {
            doubleSpaceTimeout = appContext.getResources().getInteger(R.integer.config_double_space_period_timeout);
        }
        return doubleSpaceTimeout;
    }

    /**
     * Uses the same lazily loaded separator string as wordSeparators and tests containment of the
     * code cast to a char.
     */
    public boolean isWordSeparator(int code) {
        if (wordSeparatorSymbols == null) {
            wordSeparatorSymbols = appContext.getResources().getString(R.string.symbols_word_separators);
        }
        return wordSeparatorSymbols.contains(String.valueOf((char) code));
    }

    /**
     * Same pattern as isWordConnector: the array is sorted once so binarySearch can find code
     * points.
     */
    public boolean isFollowedBySpace(int code) {
        if (followedBySpaceSymbols == null) {
            String followedBySpaces = appContext.getResources().getString(R.string.symbols_followed_by_space);
            followedBySpaceSymbols = EmojiCodeUtils.toCodePointArray(followedBySpaces);
            Arrays.sort(followedBySpaceSymbols);
        }
        int index = Arrays.binarySearch(followedBySpaceSymbols, code);
        return index >= 0;
    }

    public boolean isPrecededBySpace(int code) {
        if (precededBySpaceSymbols == null) {
            String precededBySpaces = appContext.getResources().getString(R.string.symbols_preceded_by_space);
            precededBySpaceSymbols = EmojiCodeUtils.toCodePointArray(precededBySpaces);
            Arrays.sort(precededBySpaceSymbols);
        }
        int index = Arrays.binarySearch(precededBySpaceSymbols, code);
        return index >= 0;
    }

    /**
     * With nothing cached, forced or preferred system emoji selects System unless a style is
     * already stored. Otherwise the stored style, or defaultStyle, is loaded and re-applied
     * through setEmojiStyle, which also resolves its package context.
     */
    public String getEmojiStyle() {
        String style = emojiStyleName;
        if (style == null) {
            if ((ScreenUtils.forcesSystemEmoji() || ScreenUtils.prefersSystemEmoji())
                    && !PrefsStore.contains(appContext, "list_emoji_style1")) {
                setEmojiStyle("System");
                return "System";
            }
            style = PrefsStore.getStringOrDefault(appContext, "list_emoji_style1", defaultStyle);
            setEmojiStyle(style);
        }
        return style;
    }

    /**
     * packageContext is cleared first so a lookup that fails leaves getContext on appContext. An
     * exception such as a missing package is swallowed after the name has been stored.
     */
    public void setEmojiStyle(String emojiStyleName) {
        this.emojiStyleName = emojiStyleName;
        packageContext = null;
        PrefsStore.putString(appContext, "list_emoji_style1", emojiStyleName);
        try {
            packageContext = appContext.createPackageContext(emojiStyleName, Context.CONTEXT_IGNORE_SECURITY);
        } catch (Exception e) {
        }
    }

    public Context getContext() {
        if (packageContext != null) {
            return packageContext;
        }
        return appContext;
    }

    public void setFloatingMode(boolean isFloatingMode, boolean isPortrait) {
        if (isPortrait) {
            floatModePort = isFloatingMode ? 1 : 0;
            PrefsStore.putBoolean(appContext, "pref_float_keyboard_mode_port", isFloatingMode);
        } else {
            floatModeLand = isFloatingMode ? 1 : 0;
            PrefsStore.putBoolean(appContext, "pref_float_keyboard_mode_land", isFloatingMode);
        }
    }

    /**
     * Stores first and then caches, so getKeypressVolume returns this value without reading again.
     */
    public void setKeypressVolume(float keypressVolume) {
        PrefsStore.putFloat(appContext, "pref_keypress_sound_volume", keypressVolume);
        this.keypressVolume = keypressVolume;
    }

    public void setLandscapeSeparate(boolean landscapeSeparate) {
        this.landscapeSeparate = landscapeSeparate ? 1 : 0;
        PrefsStore.putBoolean(appContext, "PREF_KEYBORD_LAND_SEPARATE", landscapeSeparate);
    }

    /**
     * A null result leaves the cache empty, so the next call reads the store again.
     */
    public String getMessage() {
        if (message == null) {
            message = PrefsStore.getString(appContext, "msg");
        }
        return message;
    }

    public void setSuspended(boolean suspended) {
        this.suspended = suspended;
    }

    public void setAutoCap(boolean autoCap) {
        this.autoCap = autoCap ? 1 : 0;
        prefs.edit().putBoolean("auto_cap", autoCap).apply();
    }

    public void setNextWordPrediction(boolean nextWordPrediction) {
        this.nextWordPrediction = nextWordPrediction ? 1 : 0;
        prefs.edit().putBoolean("next_word_prediction", nextWordPrediction).apply();
    }

    public void setBlockOffensive(boolean blockOffensive) {
        this.offensiveBlocked = blockOffensive ? 1 : 0;
        prefs.edit().putBoolean("pref_key_block_potentially_offensive", blockOffensive).apply();
    }

    public void setDoubleSpacePeriod(boolean doubleSpacePeriod) {
        this.doubleSpacePeriod = doubleSpacePeriod ? 1 : 0;
        prefs.edit().putBoolean("pref_key_use_double_space_period", doubleSpacePeriod).apply();
    }

    /**
     * Built once from the active EditorInfo and the IME's fullscreen state, then reused until
     * resetAll clears it. It synchronizes on this, as do the other synchronized instance methods
     * that call it.
     */
    public synchronized InputAttributes latinSettings() {
        InputAttributes result = latinSettings;
        if (result == null) {
            latinSettings = result = new InputAttributes(EditorInfoHolder.getInstance().getActiveEditorInfo(), LatinIME.getInstance().isFullscreenMode());
        }
        return result;
    }

    /**
     * Writes through the holder's context rather than appContext while updating the same cache
     * field that shouldShowEmojiStyleTip reads.
     */
    public void setEmojiStyleTip(boolean show) {
        this.showEmojiStyleTip = show ? 1 : 0;
        PrefsStore.putBoolean(AppContextHolder.getInstance().getContext(), "pref_need_show_emoji_style_tip", show);
    }

    /**
     * Reports the flag set by setInputBlocked.
     */
    public boolean isComposing() {
        return inputBlocked;
    }
}
