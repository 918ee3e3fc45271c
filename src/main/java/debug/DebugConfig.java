package debug;

/**
 * Build-time switches, set for a release build: debug logging, debug screens and test shortcuts
 * are off; the theme sources, store tabs and keyboard panels of the product are on; the switches
 * that hand a decision to the remote feature config are on, so the remote value decides.
 * Several names stand for one switch: callers read it under the name their package uses.
 */
public final class DebugConfig {

    /** Debug logging and debug-only behaviour. */
    public static final boolean DEBUG = false;
    public static final boolean isDebug = DEBUG;
    public static final boolean debug = DEBUG;
    public static final boolean IS_DEBUG = DEBUG;
    public static final boolean isDebugEnable = DEBUG;
    public static final boolean debugEnabled = DEBUG;
    public static final boolean enabled = DEBUG;
    public static final boolean isEnabled = DEBUG;
    public static final boolean logging = DEBUG;
    public static final boolean LOG = DEBUG;
    /** Development environment: test billing and test shortcuts; never on in a release. */
    public static final boolean dev = DEBUG;

    public static final boolean RELEASE = !DEBUG;
    public static final boolean isRelease = RELEASE;
    public static final boolean IS_RELEASE = RELEASE;

    /** Debug-only UI: the logo button of the keyboard menu, a keyboard refresh after a switch. */
    public static final boolean showLogoButton = DEBUG;
    public static final boolean refreshKeyboard = DEBUG;
    /** Debug-only fixed store key in place of the daily one. */
    public static final boolean USE_ALTERNATE_KEY = DEBUG;

    /** Theme sources: installed theme apks and theme packs. */
    public static final boolean APK_THEME_ENABLED = true;
    public static final boolean apkThemeEnabled = APK_THEME_ENABLED;
    public static final boolean showApkThemes = APK_THEME_ENABLED;
    public static final boolean keyboardThemeEnabled = APK_THEME_ENABLED;
    public static final boolean packageScanEnabled = APK_THEME_ENABLED;
    public static final boolean showInstalledThemes = APK_THEME_ENABLED;
    public static final boolean PACK_THEME_ENABLED = true;
    public static final boolean packThemeEnabled = PACK_THEME_ENABLED;
    public static final boolean showPackThemes = PACK_THEME_ENABLED;
    public static final boolean themePackEnabled = PACK_THEME_ENABLED;
    public static final boolean packScanEnabled = PACK_THEME_ENABLED;
    public static final boolean showLocalThemes = true;

    /** Store lists leave out themes that are installed already. */
    public static final boolean FILTER_INSTALLED_THEMES = true;
    public static final boolean filterInstalledThemes = FILTER_INSTALLED_THEMES;
    public static final boolean HIDE_INSTALLED_THEMES = FILTER_INSTALLED_THEMES;
    public static final boolean hideInstalled = FILTER_INSTALLED_THEMES;
    public static final boolean skipInstalledThemes = FILTER_INSTALLED_THEMES;

    /** Direct theme download, taken when the remote "download_theme_directly" says so. */
    public static final boolean DIRECT_DOWNLOAD_ENABLED = true;
    public static final boolean ENABLE_DIRECT_DOWNLOAD = DIRECT_DOWNLOAD_ENABLED;
    public static final boolean ENABLED = DIRECT_DOWNLOAD_ENABLED;
    public static final boolean downloadThemeDirect = DIRECT_DOWNLOAD_ENABLED;
    /** Theme download through Google Play. */
    public static final boolean googlePlayEnabled = true;
    public static final boolean gpDownloadEnabled = googlePlayEnabled;

    /** Features gated by the remote feature config. */
    public static final boolean useRemoteConfig = true;
    public static final boolean remoteGated = useRemoteConfig;
    public static final boolean remoteThemeKey = useRemoteConfig;
    public static final boolean regionLimited = true;

    /** Store tabs and keyboard panels of the product. */
    public static final boolean emojiTabEnabled = true;
    public static final boolean fontTabEnabled = true;
    public static final boolean soundTabEnabled = true;
    public static final boolean FONT_SUPPORTED = true;
    public static final boolean stickerEnabled = true;
    public static final boolean stickerSupported = stickerEnabled;
    public static final boolean gifEnabled = true;
    public static final boolean locationEnabled = true;
    /** Effects are limited on devices with little memory. */
    public static final boolean memoryCheckEnabled = true;

    private DebugConfig() {
    }
}
