/*
 * Parses a line-based keyboard theme description into per-key style tables and optional gravity,
 * LED, transparent and parallax blocks, then answers rendering questions from it: which
 * background, icon and sound a key uses, and which view or property animation to play for a key
 * press, popup or click. A constructor runs parseConfig once, which fills the style maps and block
 * objects; every other public method only reads that state. Lookups turn a key into a style name
 * with keyStyleName or themeKeyStyleName, pick a table with selectKeyStyles or
 * selectThemeKeyStyles, and then walk resolveKeyStyle's fallback chain. Methods ending in 2 mirror
 * their siblings but load through a ThemePack instead of ThemeResources, and both share the same
 * caches. Running animations are tracked in maps keyed by key or view, and the latest popup key,
 * popup view and click view are remembered so the delayed cancel methods can tell whether a newer
 * animation has started.
 */
package app.keyboard.layout;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.media.SoundPool;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.android.inputmethod.latin.Constants;
import com.android.inputmethod.latin.LatinImeHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bralerix.inputmethod.keyboard.Key;
import com.bralerix.themetry.keyboard.KeyboardLayout;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;
import image.ImageResource;
import keyboard.theme.pack.ThemePack;
import text.TextHelper;
import theme.BaseTheme;
import textutil.PreviewLayout;
import app.graphics.FileHelper;
import textutil.InputMethodUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * 键盘动画配置
 */
public class KeyboardConfig {

    /**
     * Set true only when parseConfig reaches the end of the stream without an exception; while it
     * is false, shouldSkipAnimation turns off every Key-based lookup, so those methods return
     * their neutral results.
     */
    private boolean loaded;
    /**
     * Holds the number from the Version line; any value above 1 makes shouldSkipAnimation true, so
     * such a file is still parsed but its styles are not applied through the Key-based methods.
     */
    private int loadCount;
    /**
     * From the HideHint line, true only for the value 1; it is reported through isHintHidden,
     * which also applies the skip gate.
     */
    private boolean hideHint;
    /**
     * From the LayoutStyle line; the value symmetry switches keyStyleName and themeKeyStyleName to
     * the centred column numbering, and any other value keeps plain row_column names.
     */
    private String layoutStyle;
    /**
     * These four flags become true once any style line sets the matching property to something
     * other than none, and nothing here sets them back to false.
     */
    private boolean hasAnimation;
    private boolean hasPopupAnimation;
    private boolean hasClickAnimation;
    private boolean hasSound;
    /**
     * Timeouts from their header lines, 0 when absent; a value that fails to parse leaves the
     * earlier value in place.
     */
    private long animationTimeout;
    private long popupAnimationTimeout;
    private long clickAnimationTimeout;
    /**
     * Set together with its list when a StartupAnimation line appears; the list holds the
     * comma-separated names exactly as written.
     */
    private boolean hasStartupAnimation;
    /**
     * ColorFont turns on letter images in the icon methods; its language list, when not empty,
     * limits those images to the listed language codes.
     */
    private boolean hasColorFont;
    private List<String> startupAnimations = new ArrayList<>();
    private List<String> colorFontLanguages = new ArrayList<>();

    /**
     * Each block object is copied here only when its End line is reached, so a block that is
     * opened but never closed leaves the field null and its checks return false.
     */
    private GravityConfig gravityConfig;
    private LedConfig ledConfig;
    private TransparentConfig transparentConfig;
    private ParallaxConfig parallaxConfig;

    /**
     * Fallback styles from the KeyFuncDefault, KeyMarkDefault and KeyDefault tags; resolveKeyStyle
     * falls back to them when a named style lacks the property being asked for.
     */
    private KeyStyle funcKeyStyle;
    private KeyStyle markKeyStyle;
    private KeyStyle defaultKeyStyle;
    /**
     * Named styles per keyboard, keyed by mark, by the printable form of a key code, or by a
     * row_column position such as 2_3; each table is filled by the Key tags inside its Keyboard
     * section.
     */
    private Map<String, KeyStyle> mainKeyStyles = new HashMap<>();
    private Map<String, KeyStyle> symbolKeyStyles = new HashMap<>();
    private Map<String, KeyStyle> numberKeyStyles = new HashMap<>();

    /**
     * The key whose animator started most recently; cancelKeyAnimationAfter compares against it so
     * that a key which is still the latest keeps animating.
     */
    private Key popupKey;
    private View popupView;
    /**
     * keyAnimators holds the running animator per key and keyStates the transform values its
     * listeners last wrote; removeKeyState drops both entries when the animator ends or is
     * cancelled.
     */
    private Map<Key, Animator> keyAnimators = new HashMap<>();
    private Map<Key, KeyAnimationState> keyStates = new HashMap<>();
    /**
     * Only Animator-based popups are stored here; a popup played as a view Animation is stopped
     * with clearAnimation instead.
     */
    private Map<View, Animator> popupViewAnimators = new HashMap<>();

    /**
     * The last view used for a click effect, set both by the view-animation path and by the GIF
     * path.
     */
    private View clickView;
    private Map<View, Animator> clickViewAnimators = new HashMap<>();

    /**
     * Caches keyed by resource name with no eviction, except soundIds through clearSoundCache; a
     * failed lookup is not stored, so it is retried on the next call. The ThemeResources and
     * ThemePack variants share these maps.
     */
    private Map<String, Drawable> backgroundCache = new HashMap<>();
    private Map<String, Integer> soundIds = new HashMap<>();
    private Map<String, Drawable> iconCache = new HashMap<>();

    /**
     * Per-key transform written by bindKeyAnimator's update listener: translation in pixels, pivot
     * as a fraction of the key size, alpha from 0 to 255. The initial values equal what the
     * getters return when a key has no state, so creating a state changes nothing visible until a
     * frame writes to it.
     */
    private static class KeyAnimationState {
        float translationX = 0.0f;
        float translationY = 0.0f;
        int alpha = 255;
        float scaleX = 1.0f;
        float scaleY = 1.0f;
        float rotation = 0.0f;
        float pivotX = 0.5f;
        float pivotY = 0.5f;
    }

    // 构造函数：传入输入流，创建实例
    public KeyboardConfig(InputStream is) {
        // A null stream leaves loaded false; otherwise parseConfig wraps it in a reader and passes
        // that reader to FileHelper.closeQuietly when parsing ends.
        parseConfig(is);
    }

    /**
     * 构造函数：从assets目录中获取文件
     * @param context 上下文
     */
    public KeyboardConfig(Context context) {
        // Without a context nothing is parsed and loaded stays false, so every Key-based lookup
        // returns its neutral value.
        if (context == null) {
            return;
        }
        AssetManager assetManager = context.getAssets();
        loadFromAssets(assetManager);
    }

    /**
     * Opens the asset named keyboard.conf; if it cannot be opened, loaded is set false and parsing
     * is skipped.
     */
    private void loadFromAssets(AssetManager assetManager) {
        if (assetManager == null) {
            return;
        }
        InputStream is;
        try {
            is = assetManager.open("keyboard.conf");
        } catch (Exception e) {
            loaded = false;
            return;
        }
        parseConfig(is);
    }

    /**
     * Reads one line at a time and dispatches on the line's prefix; each value is the text after
     * the first colon up to any second colon, since every handler takes element 1 of split(":").
     * The prefix tests run in a fixed order, so a tag has to be tested before any shorter tag it
     * starts with, as Keyboard is before Key and KeyDefault inside Key. Any exception, such as a
     * non-numeric Version or a tag with no value, stops parsing and leaves loaded false with
     * whatever was filled in so far.
     */
    private void parseConfig(InputStream is) {
        if (is != null) {
            BufferedReader br = null;
            try {
                br = new BufferedReader(new InputStreamReader(is));
                // Block objects and the current icon, layer, mask and offset are built in locals
                // and copied to fields only at their End tags; keyStyles, keyStyle and keyName
                // track the style being filled, and row and key count Row tags and plain Key tags
                // to form row_key names.
                GravityConfig gravityConfig = null;
                GravityIcon gravityIcon = null;
                LedConfig ledConfig = null;
                TransparentConfig transparentConfig = null;
                ParallaxConfig parallaxConfig = null;
                ParallaxLayer parallaxLayer = null;
                // MinSupportedVersion and then PackageName must both appear inside an open block
                // before a PackageVersion line records anything.
                boolean isSupportedVersion = false;
                String packageName = null;
                Map<String, KeyStyle> keyStyles = null;
                KeyStyle keyStyle = null;
                String keyName = null;
                LayerMask layerMask = null;
                Offset offset = null;
                int row = 0;
                int key = 0;
                String line;
                while ((line = br.readLine()) != null) {
                    line = TextHelper.normalize(line);
                    if (TextUtils.isEmpty(line)) {
                        continue;
                    }
                    // Version sets loadCount; a non-numeric value throws and ends the parse with
                    // loaded false.
                    if (line.startsWith("Version")) {
                        loadCount = Integer.parseInt(line.split(":")[1]);
                    } else if (line.startsWith("StartupAnimation")) {
                        // Arrays.asList gives a fixed-size list of the comma-separated parts, so a
                        // value of a,b yields two entries.
                        String animations = line.split(":")[1];
                        hasStartupAnimation = true;
                        startupAnimations = Arrays.asList(animations.split(","));
                    } else if (line.startsWith("ColorFont")) {
                        String languages = line.split(":")[1];
                        hasColorFont = true;
                        colorFontLanguages = Arrays.asList(languages.split(","));
                    } else if (line.startsWith("HideHint")) {
                        // Only the exact value 1 means true, here and in every other flag line of
                        // this parser.
                        hideHint = "1".equals(line.split(":")[1]);
                    } else if (line.startsWith("LayoutStyle")) {
                        layoutStyle = line.split(":")[1];
                    } else if (line.startsWith("AnimationTimeout")) {
                        // A bad number is ignored and the timeout keeps its previous value, 0 if
                        // none was set earlier.
                        try {
                            animationTimeout = Long.parseLong(line.split(":")[1]);
                        } catch (Exception e) {
                            // no handle
                        }
                    } else if (line.startsWith("PopupAnimationTimeout")) {
                        try {
                            popupAnimationTimeout = Long.parseLong(line.split(":")[1]);
                        } catch (Exception e) {
                            // no handle
                        }
                    } else if (line.startsWith("ClickAnimationTimeout")) {
                        try {
                            clickAnimationTimeout = Long.parseLong(line.split(":")[1]);
                        } catch (Exception e) {
                            // no handle
                        }
                    } else if (line.startsWith("GravityKeyboard")) {
                        // Starts a new gravity block, replacing any unfinished one held in the
                        // local.
                        gravityConfig = new GravityConfig();
                    } else if (line.startsWith("MinSupportedVersion")) {
                        // Outside an open block this line is ignored.
                        if (gravityConfig != null || ledConfig != null || transparentConfig != null || parallaxConfig != null) {
                            isSupportedVersion = true;
                        }
                    } else if (line.startsWith("PackageName")) {
                        // The package name is remembered only after a MinSupportedVersion line
                        // inside the same open block.
                        if (gravityConfig != null || ledConfig != null || transparentConfig != null || parallaxConfig != null) {
                            if (isSupportedVersion) {
                                packageName = line.split(":")[1];
                            }
                        }
                    } else if (line.startsWith("PackageVersion")) {
                        // The version goes into the first open block in the order gravity, LED,
                        // transparent, parallax, under the remembered package name. For example
                        // MinSupportedVersion, PackageName:p and PackageVersion:5 inside a LED
                        // block store p mapped to 5 in that block's versions.
                        if (gravityConfig != null || ledConfig != null || transparentConfig != null || parallaxConfig != null) {
                            if (!TextUtils.isEmpty(packageName) && isSupportedVersion) {
                                int version = Integer.parseInt(line.split(":")[1]);
                                if (gravityConfig != null) {
                                    gravityConfig.versions.put(packageName, version);
                                } else if (ledConfig != null) {
                                    ledConfig.versions.put(packageName, version);
                                } else if (transparentConfig != null) {
                                    transparentConfig.versions.put(packageName, version);
                                } else if (parallaxConfig != null) {
                                    parallaxConfig.versions.put(packageName, version);
                                }
                            }
                        }
                        // Each PackageVersion line ends the triple, so the next entry needs its
                        // own MinSupportedVersion and PackageName lines.
                        isSupportedVersion = false;
                        packageName = null;
                    } else if (line.startsWith("GravityIcon")) {
                        // A new GravityIcon tag first appends the previous icon, but only if that
                        // icon got a non-empty Name.
                        if (gravityConfig != null && gravityIcon != null && !TextUtils.isEmpty(gravityIcon.name)) {
                            gravityConfig.gravityIcons.add(gravityIcon);
                        }
                        gravityIcon = new GravityIcon();
                    } else if (line.startsWith("Name")) {
                        // Name, Density and Shape apply only to the current gravity icon; a
                        // Density that fails to parse throws and ends the parse.
                        if (gravityIcon != null) {
                            gravityIcon.name = line.split(":")[1];
                        }
                    } else if (line.startsWith("Density")) {
                        if (gravityIcon != null) {
                            gravityIcon.density = Float.parseFloat(line.split(":")[1]);
                        }
                    } else if (line.startsWith("Shape")) {
                        if (gravityIcon != null) {
                            gravityIcon.shape = "1".equals(line.split(":")[1]);
                        }
                    } else if (line.startsWith("AboveButtons")) {
                        if (gravityConfig != null) {
                            gravityConfig.aboveButtons = "1".equals(line.split(":")[1]);
                        }
                    } else if (line.startsWith("FullScreen")) {
                        if (gravityConfig != null) {
                            gravityConfig.fullScreen = "1".equals(line.split(":")[1]);
                        }
                    } else if (line.startsWith("EndGravity")) {
                        // The last icon has no following GravityIcon tag, so it is appended here;
                        // the block is then published and the locals are cleared for a later
                        // block.
                        if (gravityConfig != null && gravityIcon != null && !TextUtils.isEmpty(gravityIcon.name)) {
                            gravityConfig.gravityIcons.add(gravityIcon);
                        }
                        this.gravityConfig = gravityConfig;
                        gravityConfig = null;
                        gravityIcon = null;
                    } else if (line.startsWith("LedKeyboard")) {
                        ledConfig = new LedConfig();
                    } else if (line.startsWith("PenetrateKeyBg")) {
                        if (ledConfig != null) {
                            ledConfig.penetrateKeyBackground = "1".equals(line.split(":")[1]);
                        }
                    } else if (line.startsWith("PenetrateKeyLabel")) {
                        if (ledConfig != null) {
                            ledConfig.penetrateKeyLabel = "1".equals(line.split(":")[1]);
                        }
                    } else if (line.startsWith("PenetrateKeyHint")) {
                        if (ledConfig != null) {
                            ledConfig.penetrateKeyHint = "1".equals(line.split(":")[1]);
                        }
                    } else if (line.startsWith("PenetrateKeyIcon")) {
                        if (ledConfig != null) {
                            ledConfig.penetrateKeyIcon = "1".equals(line.split(":")[1]);
                        }
                    } else if (line.startsWith("EndLed")) {
                        // Publishes whatever the local holds, which is null if no LedKeyboard line
                        // opened a block.
                        this.ledConfig = ledConfig;
                        ledConfig = null;
                    } else if (line.startsWith("TransparentKeyboard")) {
                        transparentConfig = new TransparentConfig();
                    } else if (line.startsWith("TransparentCamera")) {
                        if (transparentConfig != null) {
                            transparentConfig.transparentCamera = "1".equals(line.split(":")[1]);
                        }
                    } else if (line.startsWith("EndTransparent")) {
                        this.transparentConfig = transparentConfig;
                        transparentConfig = null;
                    } else if (line.startsWith("ParallaxKeyboard")) {
                        parallaxConfig = new ParallaxConfig();
                    } else if (line.startsWith("BackgroundColor")) {
                        if (parallaxConfig != null) {
                            parallaxConfig.backgroundColor = line.split(":")[1];
                        }
                    } else if (line.startsWith("Layer")) {
                        // Each Layer tag appends the previous layer and starts a new one named by
                        // the value; the final layer is appended at EndParallax.
                        if (parallaxConfig != null) {
                            if (parallaxLayer != null) {
                                parallaxConfig.layers.add(parallaxLayer);
                            }
                            parallaxLayer = new ParallaxLayer();
                            parallaxLayer.layerName = line.split(":")[1];
                        }
                    } else if (line.startsWith("Index")) {
                        // An unparsable index is ignored and stays 0, which later fails
                        // ParallaxConfig.isValid because indexes count from 1.
                        if (parallaxLayer != null) {
                            try {
                                parallaxLayer.index = Integer.parseInt(line.split(":")[1]);
                            } catch (NumberFormatException e) {
                                // no handle
                            }
                        }
                    } else if (line.startsWith("Power")) {
                        // Power starts a fresh offset; the following x and y lines fill it, and
                        // the y line attaches it.
                        offset = new Offset();
                    } else if (line.startsWith("x")) {
                        // Any line beginning with a lowercase x is read as the offset's x; it is
                        // used only when a layer and an offset both exist.
                        if (parallaxLayer != null && offset != null) {
                            try {
                                offset.x = Float.parseFloat(line.split(":")[1]);
                            } catch (NumberFormatException e) {
                                // no handle
                            }
                        }
                    } else if (line.startsWith("y")) {
                        // The y line completes the offset: after a Mask line it becomes the mask's
                        // power and the mask is set on the layer, otherwise it becomes the layer's
                        // own power. A layer is therefore written as Power, x, y, then optionally
                        // Mask, Power, x, y.
                        if (parallaxLayer != null && offset != null) {
                            try {
                                offset.y = Float.parseFloat(line.split(":")[1]);
                            } catch (NumberFormatException e) {
                                // no handle
                            }
                            if (layerMask != null) {
                                layerMask.power = offset;
                                parallaxLayer.mask = layerMask;
                            } else {
                                parallaxLayer.power = offset;
                            }
                        }
                        // Cleared even when no layer exists, so an x or y line after this one is
                        // dropped until the next Power line.
                        offset = null;
                        layerMask = null;
                    } else if (line.startsWith("Mask")) {
                        // Starts a mask for the current layer; it is attached only when the next
                        // offset is completed by a y line.
                        layerMask = new LayerMask();
                        layerMask.maskName = line.split(":")[1];
                    } else if (line.startsWith("EndParallax")) {
                        // The last layer has no following Layer tag, so it is appended here before
                        // the block is published and every parallax local is cleared.
                        if (parallaxConfig != null && parallaxLayer != null) {
                            parallaxConfig.layers.add(parallaxLayer);
                        }
                        this.parallaxConfig = parallaxConfig;
                        parallaxConfig = null;
                        parallaxLayer = null;
                        offset = null;
                        layerMask = null;
                    } else if (line.startsWith("Keyboard")) {
                        // Selects which table the following Key tags fill and restarts row
                        // numbering; a Keyboard line with some other suffix keeps the previously
                        // selected table.
                        if (line.startsWith("KeyboardMain")) {
                            keyStyles = mainKeyStyles;
                        } else if (line.startsWith("KeyboardSymbol")) {
                            keyStyles = symbolKeyStyles;
                        } else if (line.startsWith("KeyboardNumber")) {
                            keyStyles = numberKeyStyles;
                        }
                        row = 0;
                    } else if (line.startsWith("EndKeyboard")) {
                        // Stores the pending style and clears keyStyle while keyName is kept;
                        // property lines belong after a Key tag, since one reached with no current
                        // style throws and ends the parse with loaded false.
                        if (keyStyles != null && keyStyle != null && keyName != null) {
                            keyStyles.put(keyName, keyStyle);
                            keyStyle = null;
                        }
                    } else if (line.startsWith("Row")) {
                        // A Row tag outside any Keyboard section stops reading, and loaded still
                        // becomes true with what was parsed. Otherwise it advances the row and
                        // restarts key numbering, so the first Row makes row 1.
                        if (keyStyles == null) {
                            break;
                        }
                        key = 0;
                        row++;
                    } else if (line.startsWith("Key")) {
                        // The three default tags create styles kept only in their own fields;
                        // keyName is cleared so their property lines are not also put into a
                        // table.
                        if (line.startsWith("KeyDefault")) {
                            defaultKeyStyle = keyStyle = new KeyStyle();
                            keyName = null;
                        } else if (line.startsWith("KeyFuncDefault")) {
                            funcKeyStyle = keyStyle = new KeyStyle();
                            keyName = null;
                        } else if (line.startsWith("KeyMarkDefault")) {
                            markKeyStyle = keyStyle = new KeyStyle();
                            keyName = null;
                        } else {
                            // Before a new named style starts, the previous one is stored under
                            // its name; a repeated name replaces the earlier style in the table.
                            if (keyStyles != null && keyStyle != null && keyName != null) {
                                keyStyles.put(keyName, keyStyle);
                            }
                            keyStyle = new KeyStyle();
                            // Named tags store under a fixed name, either mark or the printable
                            // form of the code paired with the tag here, and do not advance the
                            // position counter. Any other Key tag is numbered by position, so the
                            // third plain Key after the second Row is stored as 2_3.
                            if (line.startsWith("KeyMark")) {// 标点
                                keyName = "mark";
                            } else if (line.startsWith("KeyShift")) {
                                keyName = Constants.printableCode(-1);
                            } else if (line.startsWith("KeyDelete")) {
                                keyName = Constants.printableCode(-5);
                            } else if (line.startsWith("KeyAlphaSymbol")) {
                                keyName = Constants.printableCode(-3);
                            } else if (line.startsWith("KeyEmoji")) {
                                keyName = Constants.printableCode(-11);
                            } else if (line.startsWith("KeySpace")) {
                                keyName = Constants.printableCode(32);
                            } else if (line.startsWith("KeyEnter")) {
                                keyName = Constants.printableCode(10);
                            } else {
                                key++;
                                keyName = String.valueOf(row) + "_" + String.valueOf(key);
                            }
                        }
                    } else {
                        // Property lines are matched case-insensitively on the text before the
                        // colon; a value other than none also turns on the matching has flag. An
                        // unknown property name is ignored, but the style is still stored below.
                        String[] keyParams = TextHelper.normalize(line).split(":");
                        if ("Label".equalsIgnoreCase(keyParams[0])) {
                            keyStyle.label = keyParams[1];
                        } else if ("Background".equalsIgnoreCase(keyParams[0])) {
                            keyStyle.background = keyParams[1];
                        } else if ("Animation".equalsIgnoreCase(keyParams[0])) {
                            if (!"none".equals(keyStyle.animation = keyParams[1])) {
                                hasAnimation = true;
                            }
                        } else if ("PopupAnimation".equalsIgnoreCase(keyParams[0])) {
                            if (!"none".equals(keyStyle.popupAnimation = keyParams[1])) {
                                hasPopupAnimation = true;
                            }
                        } else if ("ClickAnimation".equalsIgnoreCase(keyParams[0])) {
                            if (!"none".equals(keyStyle.clickAnimation = keyParams[1])) {
                                hasClickAnimation = true;
                            }
                        } else if ("Sound".equalsIgnoreCase(keyParams[0])) {
                            if (!"none".equals(keyStyle.sound = keyParams[1])) {
                                hasSound = true;
                            }
                        }
                        // The style is stored after every property line, so the table already
                        // holds the object even if the section ends without another Key tag.
                        if (keyStyles != null && keyStyle != null && keyName != null) {
                            keyStyles.put(keyName, keyStyle);
                        }
                    }
                }
                loaded = true;
            } catch (Exception e) {
                loaded = false;
            } finally {
                FileHelper.closeQuietly(br);
            }
        } else {
            loaded = false;
        }
    }

    public List<GravityIcon> getGravityIcons() {
        // Returns a new empty list when no gravity block was published, otherwise the block's own
        // list.
        if (gravityConfig == null) {
            return new ArrayList<>();
        }
        return gravityConfig.gravityIcons;
    }

    // 重力键盘：AboveButtons配置
    public boolean isAboveButtons() {
        if (gravityConfig == null) {
            return false;
        }
        return gravityConfig.aboveButtons;
    }

    // 重力键盘：是否全屏
    public boolean isFullScreen() {
        if (gravityConfig == null) {
            return false;
        }
        return gravityConfig.fullScreen;
    }

    // 重力键盘：是否配置
    public boolean isGravityConfigured() {
        // A gravity block counts only if its versions map has an entry for the fixed package name,
        // that entry is at most 698, and at least one named icon was collected; a recorded 700,
        // for example, turns it off.
        if (gravityConfig == null) {
            return false;
        }
        if (!gravityConfig.versions.containsKey("coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes")) {
            return false;
        }
        Integer version = gravityConfig.versions.get("coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes");
        if (version == null) {
            return false;
        }
        if (698 < version) {
            return false;
        }
        if (gravityConfig.gravityIcons.size() <= 0) {
            return false;
        }
        return true;
    }

    // 按键穿透：按键主体
    public boolean isPenetrateKeyBackground() {
        if (ledConfig != null) {
            return ledConfig.penetrateKeyBackground;
        }
        return false;
    }

    // 按键穿透：按键文字
    public boolean isPenetrateKeyLabel() {
        if (ledConfig != null) {
            return ledConfig.penetrateKeyLabel;
        }
        return false;
    }

    // 按键穿透：按键提示
    public boolean isPenetrateKeyHint() {
        if (ledConfig != null) {
            return ledConfig.penetrateKeyHint;
        }
        return false;
    }

    // 按键穿透：按键icon
    public boolean isPenetrateKeyIcon() {
        if (ledConfig != null) {
            return ledConfig.penetrateKeyIcon;
        }
        return false;
    }

    // 按键穿透：是否配置
    public boolean isLedConfigured() {
        // Same version rule as the gravity check, then at least one of the four penetrate flags
        // must be set.
        if (ledConfig == null) {
            return false;
        }
        if (!ledConfig.versions.containsKey("coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes")) {
            return false;
        }
        Integer version = ledConfig.versions.get("coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes");
        if (version == null) {
            return false;
        }
        if (698 < version) {
            return false;
        }
        return ledConfig.hasAnyEffect();
    }

    // 透明键盘：是否配置
    public boolean isTransparentConfigured() {
        // Same version rule as the gravity check; the block counts only when its TransparentCamera
        // value was 1.
        if (transparentConfig == null) {
            return false;
        }
        if (!transparentConfig.versions.containsKey("coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes")) {
            return false;
        }
        Integer version = transparentConfig.versions.get("coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes");
        if (version == null) {
            return false;
        }
        if (698 < version) {
            return false;
        }
        return transparentConfig.transparentCamera;
    }

    // 视差键盘
    public boolean isParallaxConfigured() {
        // Same version rule as the gravity check, then every layer must pass
        // ParallaxConfig.isValid.
        if (parallaxConfig == null) {
            return false;
        }
        if (!parallaxConfig.versions.containsKey("coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes")) {
            return false;
        }
        Integer version = parallaxConfig.versions.get("coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes");
        if (version == null) {
            return false;
        }
        if (698 < version) {
            return false;
        }
        return parallaxConfig.isValid();
    }

    @Nullable
    public String getParallaxBackgroundColor() {
        // Returns null rather than an empty value when no parallax block was published.
        if (parallaxConfig == null) {
            return null;
        }
        return parallaxConfig.backgroundColor;
    }

    @Nullable
    public List<ParallaxLayer> getParallaxLayers() {
        // Returns null when no block exists, otherwise the block's own list as parsed.
        if (parallaxConfig == null) {
            return null;
        }
        return parallaxConfig.layers;
    }

    public long getAnimationTimeout() {
        return animationTimeout;
    }

    public long getPopupAnimationTimeout() {
        return popupAnimationTimeout;
    }

    public long getClickAnimationTimeout() {
        return clickAnimationTimeout;
    }

    private boolean shouldSkipAnimation(Key key) {
        // Gate for every Key-based styling call: true when parsing failed, when Version was above
        // 1, when BaseTheme excludes the key's element id, or for a Key.Spacer. A null key passes
        // the exclusion and Spacer tests, so only the first two conditions can skip it.
        return !loaded || loadCount > 1 || (key != null && BaseTheme.isExcludedElement(key.getElementId())) || key instanceof Key.Spacer;
    }

    public boolean hasSound() {
        return hasSound;
    }

    /**
     * 加载按键音效
     * @return 音效id，-1表示不播放
     */
    public int loadKeySound(Key key, SoundPool soundPool, ThemeResources resources, Context context) {
        // Returns -1 for an explicit none and a SoundPool sample id on success; 0 covers skipped
        // keys, missing styles, do_not_follow_default, unknown names and load failures.
        if (shouldSkipAnimation(key)) {
            return 0;
        }
        Map<String, KeyStyle> keyStyles = selectKeyStyles(key);
        if (soundPool != null && keyStyles != null) {
            // The Sound property drives the fallback chain, so a key without its own sound
            // inherits the sound of the func, mark or default style.
            KeyStyle keyStyle = resolveKeyStyle(keyStyles, keyStyleName(key), "Sound");
            if (keyStyle != null && keyStyle.sound != null && !"do_not_follow_default".equals(keyStyle.sound)) {
                if ("none".equals(keyStyle.sound)) {
                    return -1;
                }
                // Ids are cached by sound name, so each name is loaded into a pool once; the cache
                // does not record which SoundPool produced an id, and clearSoundCache empties it.
                if (soundIds.containsKey(keyStyle.sound)) {
                    return soundIds.get(keyStyle.sound);
                }
                // A resource id of 0 or less means the name was not found, and 0 is returned
                // without caching anything.
                int soundId = resources.getResourceId("raw", keyStyle.sound);
                if (soundId > 0) {
                    try {
                        int id = soundPool.load(context, soundId, 1);
                        soundIds.put(keyStyle.sound, id);
                        return id;
                    } catch (Exception e) {
                        // no handle
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Same result codes and caching as loadKeySound, but the raw resource is looked up through the
     * ThemePack; both variants share the soundIds cache keyed only by name.
     */
    public int loadKeySound2(Key key, SoundPool soundPool, ThemePack themePack, Context context) {
        if (shouldSkipAnimation(key)) {
            return 0;
        }
        Map<String, KeyStyle> keyStyles = selectKeyStyles(key);
        if (soundPool != null && keyStyles != null) {
            KeyStyle keyStyle = resolveKeyStyle(keyStyles, keyStyleName(key), "Sound");
            if (keyStyle != null && keyStyle.sound != null && !"do_not_follow_default".equals(keyStyle.sound)) {
                if ("none".equals(keyStyle.sound)) {
                    return -1;
                }
                if (soundIds.containsKey(keyStyle.sound)) {
                    return soundIds.get(keyStyle.sound);
                }
                int soundId = themePack.getRawId(keyStyle.sound);
                if (soundId > 0) {
                    try {
                        int id = soundPool.load(context, soundId, 1);
                        soundIds.put(keyStyle.sound, id);
                        return id;
                    } catch (Exception e) {
                        // no handle
                    }
                }
            }
        }
        return 0;
    }

    public Drawable getBackgroundDrawable(Key key, ThemeResources resources, Drawable defaultDrawable) {
        // Returns null for an explicit none, the theme drawable when the resolved Background names
        // one that exists, and defaultDrawable in every other case, including skipped keys and
        // do_not_follow_default.
        if (!shouldSkipAnimation(key)) {
            Map<String, KeyStyle> keyStyles = selectKeyStyles(key);
            if (keyStyles != null) {
                KeyStyle keyStyle = resolveKeyStyle(keyStyles, keyStyleName(key), "Background");
                if (keyStyle != null && keyStyle.background != null && !"do_not_follow_default".equals(keyStyle.background)) {
                    if ("none".equals(keyStyle.background)) {
                        return null;
                    }
                    String resId = keyStyle.background;
                    // Pressed keys use a _pressed variant, so key_bg_normal and key_bg both become
                    // key_bg_pressed. If the pressed image is missing, defaultDrawable is returned
                    // rather than the normal image.
                    if (key.isPressed()) {
                        if (keyStyle.background.endsWith("_normal")) {
                            resId = keyStyle.background.substring(0, keyStyle.background.lastIndexOf("_normal"));
                        }
                        resId += "_pressed";
                    }
                    // The cache key is the final name, so normal and pressed drawables are cached
                    // separately; a name that was not found is retried on each call.
                    if (backgroundCache.containsKey(resId)) {
                        return backgroundCache.get(resId);
                    }
                    Drawable drawable = resources.getDrawable(resId);
                    if (drawable != null) {
                        backgroundCache.put(resId, drawable);
                        return drawable;
                    }
                }
            }
        }
        return defaultDrawable;
    }

    /**
     * Same as getBackgroundDrawable but loads through the ThemePack; the cache is shared, so a
     * name loaded by one variant is returned to the other.
     */
    public Drawable getBackgroundDrawable2(Key key, ThemePack themePack, Drawable defaultDrawable) {
        if (!shouldSkipAnimation(key)) {
            Map<String, KeyStyle> keyStyles = selectKeyStyles(key);
            if (keyStyles != null) {
                KeyStyle keyStyle = resolveKeyStyle(keyStyles, keyStyleName(key), "Background");
                if (keyStyle != null && keyStyle.background != null && !"do_not_follow_default".equals(keyStyle.background)) {
                    if ("none".equals(keyStyle.background)) {
                        return null;
                    }
                    String resId = keyStyle.background;
                    if (key.isPressed()) {
                        if (keyStyle.background.endsWith("_normal")) {
                            resId = keyStyle.background.substring(0, keyStyle.background.lastIndexOf("_normal"));
                        }
                        resId += "_pressed";
                    }
                    if (backgroundCache.containsKey(resId)) {
                        return backgroundCache.get(resId);
                    }
                    Drawable drawable = themePack.loadDrawable(resId);
                    if (drawable != null) {
                        backgroundCache.put(resId, drawable);
                        return drawable;
                    }
                }
            }
        }
        return defaultDrawable;
    }

    public Drawable getThemeBackgroundDrawable(KeyboardLayout.KeyboardKey key, ThemeResources resources, Drawable defaultDrawable) {
        // KeyboardKey variant with no shouldSkipAnimation check, so it applies even when loaded is
        // false or Version was above 1; the table and name come from the theme-key helpers.
        Map<String, KeyStyle> keyStyles = selectThemeKeyStyles(key);
        if (keyStyles != null) {
            KeyStyle keyStyle = resolveKeyStyle(keyStyles, themeKeyStyleName(key), "Background");
            if (keyStyle != null && keyStyle.background != null && !"do_not_follow_default".equals(keyStyle.background)) {
                if ("none".equals(keyStyle.background)) {
                    return null;
                }
                String resId = keyStyle.background;
                if (key.isPressed()) {
                    if (keyStyle.background.endsWith("_normal")) {
                        resId = keyStyle.background.substring(0, keyStyle.background.lastIndexOf("_normal"));
                    }
                    resId += "_pressed";
                }
                if (backgroundCache.containsKey(resId)) {
                    return backgroundCache.get(resId);
                }
                Drawable drawable = resources.getDrawable(resId);
                if (drawable != null) {
                    backgroundCache.put(resId, drawable);
                    return drawable;
                }
            }
        }
        return defaultDrawable;
    }

    public Drawable getThemeBackgroundDrawable2(KeyboardLayout.KeyboardKey key, ThemePack themePack, Drawable defaultDrawable) {
        // ThemePack counterpart of getThemeBackgroundDrawable, with the same none, pressed-name
        // and cache rules.
        Map<String, KeyStyle> keyStyles = selectThemeKeyStyles(key);
        if (keyStyles != null) {
            KeyStyle keyStyle = resolveKeyStyle(keyStyles, themeKeyStyleName(key), "Background");
            if (keyStyle != null && keyStyle.background != null && !"do_not_follow_default".equals(keyStyle.background)) {
                if ("none".equals(keyStyle.background)) {
                    return null;
                }
                String resId = keyStyle.background;
                if (key.isPressed()) {
                    if (keyStyle.background.endsWith("_normal")) {
                        resId = keyStyle.background.substring(0, keyStyle.background.lastIndexOf("_normal"));
                    }
                    resId += "_pressed";
                }
                if (backgroundCache.containsKey(resId)) {
                    return backgroundCache.get(resId);
                }
                Drawable drawable = themePack.loadDrawable(resId);
                if (drawable != null) {
                    backgroundCache.put(resId, drawable);
                    return drawable;
                }
            }
        }
        return defaultDrawable;
    }

    /**
     * Adds listeners that copy an ObjectAnimator's value to the view, scaling translation, pivot
     * and translationZ by the view's size so the animator file can use fractions: 0.5 on an 80 px
     * wide view gives a translationX of 40. Scale, rotation and alpha are copied unchanged, and
     * other property names are not handled by the listener. Returns false for other animator types
     * or a missing property name.
     */
    private boolean bindAnimatorToView(Animator animator, View view) {
        if (animator instanceof ObjectAnimator) {
            ObjectAnimator objectAnimator = (ObjectAnimator) animator;
            String propertyName = objectAnimator.getPropertyName();
            if (TextUtils.isEmpty(propertyName)) {
                return false;
            }
            objectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    switch (propertyName) {
                        case "translationX":
                            view.setTranslationX((float) animation.getAnimatedValue() * view.getWidth());
                            break;
                        case "translationY":
                            view.setTranslationY((float) animation.getAnimatedValue() * view.getHeight());
                            break;
                        case "pivotX":
                            view.setPivotX((float) animation.getAnimatedValue() * view.getWidth());
                            break;
                        case "pivotY":
                            view.setPivotY((float) animation.getAnimatedValue() * view.getHeight());
                            break;
                        case "scaleX":
                            view.setScaleX((float) animation.getAnimatedValue());
                            break;
                        case "scaleY":
                            view.setScaleY((float) animation.getAnimatedValue());
                            break;
                        case "rotationX":
                            view.setRotationX((float) animation.getAnimatedValue());
                            break;
                        case "rotationY":
                            view.setRotationY((float) animation.getAnimatedValue());
                            break;
                        case "rotation":
                            view.setRotation((float) animation.getAnimatedValue());
                            break;
                        case "translationZ":
                            view.setTranslationZ((float) animation.getAnimatedValue() * view.getHeight());
                            break;
                        case "alpha":
                            view.setAlpha((float) animation.getAnimatedValue());
                            break;
                    }
                }
            });
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Ending or cancelling puts the animated property back to its neutral value,
                    // for example pivotX to half the width and alpha to 1.
                    resetViewProperty(propertyName, view);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    resetViewProperty(propertyName, view);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            return true;
        }
        return false;
    }

    /**
     * Key counterpart of bindAnimatorToView: keys are not views, so each frame writes into the
     * key's KeyAnimationState, which the getKey methods expose, and then calls listener.onEnter
     * with the key. Translations become pixels via the key size, pivots stay fractions, and alpha
     * from 0 to 1 becomes 0 to 255, so 0.4 gives 102. rotationX, rotationY and translationZ are
     * not recorded for keys.
     */
    private boolean bindKeyAnimator(Animator animator, Key key, final BaseTheme.ThemeListener listener) {
        if (animator instanceof ObjectAnimator) {
            ObjectAnimator objectAnimator = (ObjectAnimator) animator;
            String propertyName = objectAnimator.getPropertyName();
            if (TextUtils.isEmpty(propertyName)) {
                return false;
            }
            objectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (keyStates != null) {
                        KeyAnimationState state = keyStates.get(key);
                        // A missing state is created on the first frame and stored after the
                        // switch, so later frames update the same object.
                        if (state == null) {
                            state = new KeyAnimationState();
                        }
                        switch (propertyName) {
                            case "translationX":
                                state.translationX = (float) animation.getAnimatedValue() * key.getWidth();
                                break;
                            case "translationY":
                                state.translationY = (float) animation.getAnimatedValue() * key.getHeight();
                                break;
                            case "pivotX":
                                state.pivotX = (float) animation.getAnimatedValue();
                                break;
                            case "pivotY":
                                state.pivotY = (float) animation.getAnimatedValue();
                                break;
                            case "scaleX":
                                state.scaleX = (float) animation.getAnimatedValue();
                                break;
                            case "scaleY":
                                state.scaleY = (float) animation.getAnimatedValue();
                                break;
                            case "rotation":
                                state.rotation = (float) animation.getAnimatedValue();
                                break;
                            case "alpha":
                                state.alpha = (int)((float) animation.getAnimatedValue() * 255);
                                break;
                        }
                        keyStates.put(key, state);
                        if (listener != null) {
                            listener.onEnter(key);
                        }
                    }
                }
            });
            objectAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Only the animated property returns to its neutral value here; the state
                    // entry stays until removeKeyState runs from the outer listener.
                    resetKeyProperty(key, propertyName);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    resetKeyProperty(key, propertyName);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            return true;
        }
        return false;
    }

    private void resetViewProperty(String propertyName, View view) {
        // Pivots go back to the view's centre using its current size; a property name not listed
        // is left untouched.
        switch (propertyName) {
            case "translationX":
                view.setTranslationX(0.0f);
                break;
            case "translationY":
                view.setTranslationY(0.0f);
                break;
            case "pivotX":
                view.setPivotX(view.getWidth() * 0.5f);
                break;
            case "pivotY":
                view.setPivotY(view.getHeight() * 0.5f);
                break;
            case "scaleX":
                view.setScaleX(1.0f);
                break;
            case "scaleY":
                view.setScaleY(1.0f);
                break;
            case "rotationX":
                view.setRotationX(0.0f);
                break;
            case "rotationY":
                view.setRotationY(0.0f);
                break;
            case "rotation":
                view.setRotation(0.0f);
                break;
            case "translationZ":
                view.setTranslationZ(0.0f);
                break;
            case "alpha":
                view.setAlpha(1.0f);
                break;
        }
    }

    private void resetKeyProperty(Key key, String propertyName) {
        // Does nothing when the key has no state, so it never creates one; pivots return to 0.5,
        // the centre fraction used by KeyAnimationState.
        if (keyStates != null) {
            KeyAnimationState state = keyStates.get(key);
            if (state == null) {
                return;
            }
            switch (propertyName) {
                case "translationX":
                    state.translationX = 0.0f;
                    break;
                case "translationY":
                    state.translationY = 0.0f;
                    break;
                case "pivotX":
                    state.pivotX = 0.5f;
                    break;
                case "pivotY":
                    state.pivotY = 0.5f;
                    break;
                case "scaleX":
                    state.scaleX = 1.0f;
                    break;
                case "scaleY":
                    state.scaleY = 1.0f;
                    break;
                case "rotation":
                    state.rotation = 0.0f;
                    break;
                case "alpha":
                    state.alpha = 255;
                    break;
            }
            keyStates.put(key, state);
        }
    }

    private void removeKeyState(Key key) {
        // Runs from the animator's end and cancel listeners and from cancelKeyAnimation, so both
        // maps lose the key once its animation stops.
        if (key != null) {
            keyAnimators.remove(key);
            keyStates.remove(key);
        }
    }

    public float getKeyTranslationX(Key key) {
        // Each getter returns the listener-written value while the key animates and the neutral
        // value otherwise: translation 0, scale 1, pivot 0.5, alpha 255 and rotation 0.
        if (keyStates != null) {
            KeyAnimationState state = keyStates.get(key);
            if (state != null) {
                return state.translationX;
            }
        }
        return 0.0f;
    }

    public float getKeyTranslationY(Key key) {
        if (keyStates != null) {
            KeyAnimationState state = keyStates.get(key);
            if (state != null) {
                return state.translationY;
            }
        }
        return 0.0f;
    }

    public float getKeyScaleX(Key key) {
        if (keyStates != null) {
            KeyAnimationState state = keyStates.get(key);
            if (state != null) {
                return state.scaleX;
            }
        }
        return 1.0f;
    }

    public float getKeyScaleY(Key key) {
        if (keyStates != null) {
            KeyAnimationState state = keyStates.get(key);
            if (state != null) {
                return state.scaleY;
            }
        }
        return 1.0f;
    }

    public float getKeyPivotX(Key key) {
        if (keyStates != null) {
            KeyAnimationState state = keyStates.get(key);
            if (state != null) {
                return state.pivotX;
            }
        }
        return 0.5f;
    }

    public float getKeyPivotY(Key key) {
        if (keyStates != null) {
            KeyAnimationState state = keyStates.get(key);
            if (state != null) {
                return state.pivotY;
            }
        }
        return 0.5f;
    }

    public int getKeyAlpha(Key key) {
        if (keyStates != null) {
            KeyAnimationState state = keyStates.get(key);
            if (state != null) {
                return state.alpha;
            }
        }
        return 255;
    }

    public float getKeyRotation(Key key) {
        if (keyStates != null) {
            KeyAnimationState state = keyStates.get(key);
            if (state != null) {
                return state.rotation;
            }
        }
        return 0.0f;
    }

    public void cancelKeyAnimation(Key key) {
        // end() on a running animator jumps to its final values and fires the end listeners, which
        // reset state and call onExit; removeKeyState then clears both maps even when no animator
        // was recorded.
        Animator animator = keyAnimators.get(key);
        if (animator != null) {
            try {
                animator.end();
            } catch (Exception e) {
                // no handle
            }
        }
        removeKeyState(key);
    }

    public void cancelKeyAnimationAfter(final long delay) {
        // With a positive delay, the key animating now is ended later only if another key has
        // become popupKey in the meantime: press A, then B before the delay runs out, and A is
        // ended while B keeps going. A delay of 0 or less ends the current key at once.
        if (popupKey != null) {
            if (delay > 0) {
                final Key key = popupKey;
                // A Handler made with no arguments binds to the calling thread's Looper, so this
                // has to be called from a thread that has one.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (key != popupKey) {
                            cancelKeyAnimation(key);
                        }
                    }
                }, delay);
            } else {
                cancelKeyAnimation(popupKey);
            }
        }
    }

    public Set<Key> getAnimatingKeys() {
        // Returns the live key set of keyAnimators, which changes as animations start and stop.
        if (keyAnimators != null) {
            return keyAnimators.keySet();
        }
        return null;
    }

    public void cancelPopupAnimation(View view) {
        // Stops both kinds of popup effect: clearAnimation for a view Animation and end() for a
        // tracked Animator, whose listeners also reset properties; the view is hidden either way.
        if (view != null) {
            view.clearAnimation();
            view.setVisibility(View.INVISIBLE);
            Animator animator = popupViewAnimators.get(view);
            if (animator != null) {
                try {
                    animator.end();
                } catch (Exception e) {
                    // no handle
                }
                popupViewAnimators.remove(view);
            }
        }
    }

    public void cancelPopupAnimationAfter(final long delay) {
        // Same delayed rule as cancelKeyAnimationAfter, comparing the captured view against
        // popupView.
        if (popupView != null) {
            if (delay > 0) {
                final View view = popupView;
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (view != popupView) {
                            cancelPopupAnimation(view);
                        }
                    }
                }, delay);
            } else {
                cancelPopupAnimation(popupView);
            }
        }
    }

    public void cancelClickAnimation(View view) {
        // Also clears any Glide load on the view, which stops a GIF started by playGifAnimation;
        // Glide is touched only when InputMethodUtils accepts the view's context.
        if (view != null) {
            view.clearAnimation();
            if (InputMethodUtils.isValidContext(view.getContext())) {
                Glide.with(view.getContext()).clear(view);
            }
            view.setVisibility(View.INVISIBLE);
            Animator animator = clickViewAnimators.get(view);
            if (animator != null) {
                try {
                    animator.end();
                } catch (Exception e) {
                    // no handle
                }
                clickViewAnimators.remove(view);
            }
        }
    }

    public void cancelClickAnimationAfter(final long delay) {
        // Same delayed rule as cancelKeyAnimationAfter, comparing the captured view against
        // clickView.
        if (clickView != null) {
            if (delay > 0) {
                final View view = clickView;
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (view != clickView) {
                            cancelClickAnimation(view);
                        }
                    }
                }, delay);
            } else {
                cancelClickAnimation(clickView);
            }
        }
    }

    public void clearSoundCache() {
        soundIds.clear();
    }

    public boolean isHintHidden(Key key) {
        // Hints are hidden only when HideHint was 1 and the key passes the skip gate.
        return !shouldSkipAnimation(key) && hideHint;
    }

    public void startAnimation(Key key, View view, BaseTheme.ThemeListener listener, ThemeResources resources, Context context) {
        if (shouldSkipAnimation(key)) {
            return;
        }
        // Plays the press animator on the key; the centre and size arguments matter only for click
        // effects, so fixed values are passed.
        playKeyAnimation(key, listener, view, 0, 0, 100, 100, resources, context, "Animation");
    }

    public void startAnimation2(Key key, View view, BaseTheme.ThemeListener listener, ThemePack themePack, Context context) {
        if (shouldSkipAnimation(key)) {
            return;
        }
        playKeyAnimation2(key, listener, view, 0, 0, 100, 100, themePack, context, "Animation");
    }

    public long startPopupAnimation(Key key, View view, ThemePack themePack, Context context) {
        // Returns -1 when a popup animation started and 0 otherwise. Unlike the other pairs, here
        // the unsuffixed method takes the ThemePack and the 2 variant takes ThemeResources.
        if (shouldSkipAnimation(key)) {
            return 0;
        }
        return playKeyAnimation2(key, null, view, 0, 0, 100, 100, themePack, context, "PopupAnimation");
    }

    public long startPopupAnimation2(Key key, View view, ThemeResources resources, Context context) {
        if (shouldSkipAnimation(key)) {
            return 0;
        }
        return playKeyAnimation(key, null, view, 0, 0, 100, 100, resources, context, "PopupAnimation");
    }

    public long playClickAnimation(Key key, View view, int centerX, int centerY, int keyWidth, int keyHeight, ThemeResources resources, Context context) {
        // centerX and centerY give the point the effect is centred on, and keyWidth and keyHeight
        // the base size that the image or GIF percentages scale; the result is -1, a GIF timeout,
        // or 0.
        if (shouldSkipAnimation(key)) {
            return 0;
        }
        return playKeyAnimation(key, null, view, centerX, centerY, keyWidth, keyHeight, resources, context, "ClickAnimation");
    }

    public long playClickAnimation2(Key key, View view, int centerX, int centerY, int keyWidth, int keyHeight, ThemePack themePack, Context context) {
        if (shouldSkipAnimation(key)) {
            return 0;
        }
        return playKeyAnimation2(key, null, view, centerX, centerY, keyWidth, keyHeight, themePack, context, "ClickAnimation");
    }

    /**
     * Resolves the style for the requested property and dispatches by type: PopupAnimation plays a
     * view animation, Animation a key animator, and ClickAnimation a GIF or image effect chosen by
     * the tag prefix. Returns -1 when something started without a known length, the GIF's timeout
     * for GIFs, and 0 when nothing started or the tag is unset or do_not_follow_default.
     */
    private long playKeyAnimation(Key key, BaseTheme.ThemeListener listener, View view,
                                 int centerX, int centerY, int keyWidth, int keyHeight,
                                 ThemeResources resources, Context context, String animationType) {
        Map<String, KeyStyle> keyStyles = selectKeyStyles(key);
        if (keyStyles != null) {
            KeyStyle keyStyle = resolveKeyStyle(keyStyles, keyStyleName(key), animationType);
            if (keyStyle == null) {
                return 0;
            }
            String animationTag = null;
            if ("ClickAnimation".equals(animationType)) {
                animationTag = keyStyle.clickAnimation;
            } else if ("PopupAnimation".equals(animationType)) {
                animationTag = keyStyle.popupAnimation;
            } else if ("Animation".equals(animationType)) {
                animationTag = keyStyle.animation;
            } else {
                return 0;
            }
            if (animationTag == null || "do_not_follow_default".equals(animationTag)) {
                return 0;
            }
            if ("PopupAnimation".equals(animationType)) {
                if (startViewAnimation(animationTag, view, resources, context, animationType)) {
                    return -1;
                }
            } else if ("Animation".equals(animationType)) {
                if (startKeyAnimator(animationTag, view, listener, resources, context, key)) {
                    return -1;
                }
            } else if ("ClickAnimation".equals(animationType)) {
                // One character after the prefix is dropped as a separator, so with gif the
                // parameters start at index 4 and with image at index 6. A click tag with neither
                // prefix plays nothing.
                if (animationTag.startsWith("gif")) {
                    return playGifAnimation(animationTag.substring(4),
                            view, centerX, centerY, keyWidth, keyHeight, resources, context);
                } else if (animationTag.startsWith("image")) {
                    if (playImageAnimation(animationTag.substring(6),
                            view, centerX, centerY, keyWidth, keyHeight, resources, context, animationType)) {
                        return -1;
                    }
                }
            }
        }
        return 0;
    }

    /**
     * ThemePack counterpart of playKeyAnimation with the same dispatch and return codes.
     */
    private long playKeyAnimation2(Key key, BaseTheme.ThemeListener listener, View view,
                                  int centerX, int centerY, int keyWidth, int keyHeight,
                                  ThemePack themePack, Context context, String animationType) {
        Map<String, KeyStyle> keyStyles = selectKeyStyles(key);
        if (keyStyles != null) {
            KeyStyle keyStyle = resolveKeyStyle(keyStyles, keyStyleName(key), animationType);
            if (keyStyle == null) {
                return 0;
            }
            String animationTag = null;
            if ("ClickAnimation".equals(animationType)) {
                animationTag = keyStyle.clickAnimation;
            } else if ("PopupAnimation".equals(animationType)) {
                animationTag = keyStyle.popupAnimation;
            } else if ("Animation".equals(animationType)) {
                animationTag = keyStyle.animation;
            } else {
                return 0;
            }
            if (animationTag == null || "do_not_follow_default".equals(animationTag)) {
                return 0;
            }
            if ("PopupAnimation".equals(animationType)) {
                if (startViewAnimation2(animationTag, view, themePack, context, animationType)) {
                    return -1;
                }
            } else if ("Animation".equals(animationType)) {
                if (startKeyAnimator2(animationTag, view, listener, themePack, context, key)) {
                    return -1;
                }
            } else if ("ClickAnimation".equals(animationType)) {
                if (animationTag.startsWith("gif")) {
                    return playGifAnimation2(animationTag.substring(4),
                            view, centerX, centerY, keyWidth, keyHeight, themePack, context);
                } else if (animationTag.startsWith("image")) {
                    if (playImageAnimation2(animationTag.substring(6),
                            view, centerX, centerY, keyWidth, keyHeight, themePack, context, animationType)) {
                        return -1;
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Looks the name up as an anim resource first and plays it as a view Animation; only if no
     * such resource exists is it tried as an animator. The view is hidden when either kind ends,
     * and for the animator kind also when cancelled. Popup and click views are remembered, but
     * only animators go into the tracking maps, which is how the cancel methods can end them.
     */
    private boolean startViewAnimation(String resName, View view, ThemeResources resources, Context context, String animationType) {
        int animResId = resources.getResourceId("anim", resName);
        if (animResId > 0) {
            try {
                Animation animation = AnimationUtils.loadAnimation(context, animResId);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        view.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                view.startAnimation(animation);
                if ("PopupAnimation".equals(animationType)) {
                    popupView = view;
                } else if ("ClickAnimation".equals(animationType)) {
                    clickView = view;
                }
                return true;
            } catch (Exception e) {
                // no handle
            }
        } else {
            int animatorResId = resources.getResourceId("animator", resName);
            if (animatorResId > 0) {
                Animator animator = null;
                try {
                    animator = AnimatorInflater.loadAnimator(context, animatorResId);
                } catch (Exception e) {
                    // no handle
                }
                // Children of a set and a lone ObjectAnimator get the size-scaling listeners;
                // binding results are ignored here, unlike in startKeyAnimator.
                if (animator instanceof AnimatorSet) {
                    for (Animator valueAnimator : ((AnimatorSet)animator).getChildAnimations()) {
                        bindAnimatorToView(valueAnimator, view);
                    }
                }
                else if (animator instanceof ObjectAnimator) {
                    bindAnimatorToView(animator, view);
                }
                // A load failure leaves animator null and reports that nothing started.
                if (animator == null) {
                    return false;
                }
                animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        view.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        view.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
                try {
                    // The target is set before start so the animator's property changes act on
                    // this view; any exception from either call reports failure instead of
                    // propagating.
                    animator.setTarget(view);
                    animator.start();
                    if ("PopupAnimation".equals(animationType)) {
                        popupView = view;
                        popupViewAnimators.put(view, animator);
                    } else if ("ClickAnimation".equals(animationType)) {
                        clickView = view;
                        clickViewAnimators.put(view, animator);
                    }
                    return true;
                } catch (Exception e) {
                    // no handle
                }
            }
        }
        return false;
    }

    /**
     * ThemePack counterpart of startViewAnimation, with the same anim-then-animator order and
     * tracking.
     */
    private boolean startViewAnimation2(String resName, final View view, ThemePack themePack, Context context, String animationType) {
        int animResId = themePack.getAnimId(resName);
        if (animResId > 0) {
            try {
                Animation animation = AnimationUtils.loadAnimation(context, animResId);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        view.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                view.startAnimation(animation);
                if ("PopupAnimation".equals(animationType)) {
                    popupView = view;
                } else if ("ClickAnimation".equals(animationType)) {
                    clickView = view;
                }
                return true;
            } catch (Exception e) {
                // no handle
            }
        } else {
            int animatorResId = themePack.getAnimatorId(resName);
            if (animatorResId > 0) {
                Animator animator = null;
                try {
                    animator = AnimatorInflater.loadAnimator(context, animatorResId);
                } catch (Exception e) {
                    // no handle
                }
                if (animator instanceof AnimatorSet) {
                    for (Animator valueAnimator : ((AnimatorSet)animator).getChildAnimations()) {
                        bindAnimatorToView(valueAnimator, view);
                    }
                } else if (animator instanceof ObjectAnimator) {
                    bindAnimatorToView(animator, view);
                }
                if (animator == null) {
                    return false;
                }
                final Animator currentAnimator = animator;
                animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        view.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        view.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                try {
                    animator.setTarget(view);
                    animator.start();
                    if ("PopupAnimation".equals(animationType)) {
                        popupView = view;
                        popupViewAnimators.put(view, currentAnimator);
                    } else if ("ClickAnimation".equals(animationType)) {
                        clickView = view;
                        clickViewAnimators.put(view, currentAnimator);
                    }
                    return true;
                } catch (Exception e) {
                    // no handle
                }
            }
        }
        return false;
    }

    /**
     * Inflates an animator for a key press and succeeds only if at least one ObjectAnimator in it
     * was bound to key state; an animator file with no bindable child plays nothing.
     */
    private boolean startKeyAnimator(String resName, final View view, final BaseTheme.ThemeListener listener,
                                     ThemeResources resources, Context context, final Key key) {
        int animatorResId = resources.getResourceId("animator", resName);
        if (animatorResId > 0) {
            boolean hasBind = false;
            Animator animator = null;
            try {
                animator = AnimatorInflater.loadAnimator(context, animatorResId);
            } catch (Exception e) {
                // no handle
            }
            if (animator instanceof AnimatorSet) {
                for (Animator valueAnimator : ((AnimatorSet)animator).getChildAnimations()) {
                    // Each child is bound even after one succeeds, since bindKeyAnimator is called
                    // before the || test reads hasBind.
                    hasBind = bindKeyAnimator(valueAnimator, key, listener) || hasBind;
                }
            }
            else if (animator instanceof ObjectAnimator) {
                hasBind = bindKeyAnimator(animator, key, listener);
            }
            if (!hasBind) {
                return false;
            }
            final Animator currentAnimator = animator;
            // End or cancel drops the key's state and animator entry and then tells the listener
            // through onExit.
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    removeKeyState(key);
                    if (listener != null) {
                        listener.onExit(key);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    removeKeyState(key);
                    if (listener != null) {
                        listener.onExit(key);
                    }
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            try {
                animator.setTarget(view);
                animator.start();
                // popupKey records the latest animated key for cancelKeyAnimationAfter. A second
                // press of the same key replaces its map entry; the earlier animator keeps running
                // and its end listener still calls removeKeyState for that key.
                popupKey = key;
                keyAnimators.put(key, currentAnimator);
                return true;
            } catch (Exception e) {
                // no handle
            }
        }
        return false;
    }

    /**
     * ThemePack counterpart of startKeyAnimator with the same binding and tracking.
     */
    private boolean startKeyAnimator2(String resName, final View view, final BaseTheme.ThemeListener listener,
                                     ThemePack themePack, Context context, final Key key) {
        int animatorResId = themePack.getAnimatorId(resName);
        if (animatorResId > 0) {
            boolean hasBind = false;
            Animator animator = null;
            try {
                animator = AnimatorInflater.loadAnimator(context, animatorResId);
            } catch (Exception e) {
                // no handle
            }
            if (animator instanceof AnimatorSet) {
                for (Animator valueAnimator : ((AnimatorSet)animator).getChildAnimations()) {
                    hasBind = bindKeyAnimator(valueAnimator, key, listener) || hasBind;
                }
            } else if (animator instanceof ObjectAnimator) {
                hasBind = bindKeyAnimator(animator, key, listener);
            }
            if (!hasBind) {
                return false;
            }
            final Animator currentAnimator = animator;
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) { }

                @Override
                public void onAnimationEnd(Animator animation) {
                    removeKeyState(key);
                    if (listener != null) {
                        listener.onExit(key);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    removeKeyState(key);
                    if (listener != null) {
                        listener.onExit(key);
                    }
                }

                @Override
                public void onAnimationRepeat(Animator animation) { }
            });
            try {
                animator.setTarget(view);
                animator.start();
                popupKey = key;
                keyAnimators.put(key, currentAnimator);
                return true;
            } catch (Exception e) {
                // no handle
            }
        }
        return false;
    }

    /**
     * Parameters are comma-separated: animation name, drawable name, width and height as percent
     * of the key size, then x and y offsets as percent of the key size. Missing or unparsable
     * numbers keep 100, 100, 0 and 0, and a size of 0 or less means the full key size. Returns
     * false when the drawable is missing, and also hides the view when it is not an ImageView.
     */
    private boolean playImageAnimation(String params, View view, int centerX, int centerY,
                                      int keyWidth, int keyHeight, ThemeResources resources,
                                      Context context, String animationType) {
        if (view instanceof ImageView) {
            ImageView imageView = (ImageView) view;
            String[] p = params.split(",");
            Drawable drawable = resources.getDrawable(p.length > 1 ? p[1] : null);
            if (drawable != null) {
                imageView.setImageDrawable(drawable);
                int width = 100;
                if (p.length > 2) {
                    try {
                        width = Integer.parseInt(p[2]);
                    } catch (Exception e) {
                        // no handle
                    }
                }
                int height = 100;
                if (p.length > 3) {
                    try {
                        height = Integer.parseInt(p[3]);
                    } catch (Exception e) {
                        // no handle
                    }
                }
                int offsetX = 0;
                if (p.length > 4) {
                    try {
                        offsetX = Integer.parseInt(p[4]);
                    } catch (Exception e) {
                        // no handle
                    }
                }
                int offsetY = 0;
                if (p.length > 5) {
                    try {
                        offsetY = Integer.parseInt(p[5]);
                    } catch (Exception e) {
                        // no handle
                    }
                }
                if (width > 0) {
                    width = keyWidth * width / 100;
                } else {
                    width = keyWidth;
                }
                if (height > 0) {
                    height = keyHeight * height / 100;
                } else {
                    height = keyHeight;
                }
                // Turns the centre into a top-left corner, then shifts by the offsets, using
                // integer division. With a key of 80 by 100, width 150, height 120, offsets 10 and
                // -20 and a centre of 200,300: size 120 by 120, corner 140,240, shifted to
                // 148,220.
                centerX -= width / 2;
                centerY -= height / 2;
                centerX += keyWidth * offsetX / 100;
                centerY += keyHeight * offsetY / 100;
                PreviewLayout.placeAt(view, centerX, centerY, width, height);
                // The view is shown only after the animation has started; on failure it is hidden.
                if (startViewAnimation(p[0], view, resources, context, animationType)) {
                    view.setVisibility(View.VISIBLE);
                    return true;
                }
                view.setVisibility(View.INVISIBLE);
            }
            return false;
        }
        view.setVisibility(View.INVISIBLE);
        return false;
    }

    /**
     * ThemePack counterpart of playImageAnimation, with the same parameters, sizing and offsets.
     */
    private boolean playImageAnimation2(String params, View view, int centerX, int centerY, int keyWidth,
                                       int keyHeight, ThemePack themePack, Context context, String animationType) {
        if (view instanceof ImageView) {
            ImageView imageView = (ImageView) view;
            String[] p = params.split(",");
            Drawable drawable = themePack.loadDrawable(p.length > 1 ? p[1] : null);
            if (drawable != null) {
                imageView.setImageDrawable(drawable);
                int width = 100;
                if (p.length > 2) {
                    try {
                        width = Integer.parseInt(p[2]);
                    } catch (Exception e) {
                        // no handle
                    }
                }
                int height = 100;
                if (p.length > 3) {
                    try {
                        height = Integer.parseInt(p[3]);
                    } catch (Exception e) {
                        // no handle
                    }
                }
                int offsetX = 0;
                if (p.length > 4) {
                    try {
                        offsetX = Integer.parseInt(p[4]);
                    } catch (Exception e) {
                        // no handle
                    }
                }
                int offsetY = 0;
                if (p.length > 5) {
                    try {
                        offsetY = Integer.parseInt(p[5]);
                    } catch (Exception e) {
                        // no handle
                    }
                }
                if (width > 0) {
                    width = keyWidth * width / 100;
                } else {
                    width = keyWidth;
                }
                if (height > 0) {
                    height = keyHeight * height / 100;
                } else {
                    height = keyHeight;
                }
                centerX -= width / 2;
                centerY -= height / 2;
                centerX += keyWidth * offsetX / 100;
                centerY += keyHeight * offsetY / 100;
                PreviewLayout.placeAt(view, centerX, centerY, width, height);
                if (startViewAnimation2(p[0], view, themePack, context, animationType)) {
                    view.setVisibility(View.VISIBLE);
                    return true;
                }
                view.setVisibility(View.INVISIBLE);
            }
            return false;
        }
        view.setVisibility(View.INVISIBLE);
        return false;
    }

    /**
     * Parameters are the drawable name, a timeout, then the same width, height and offset
     * percentages as the image effect. The GIF is loaded with Glide without disk caching, the view
     * is placed and shown, and clickView is set so cancelClickAnimationAfter can stop it. Returns
     * 0 without showing anything when the view is not an ImageView or the drawable is not found.
     */
    private long playGifAnimation(String params, View view, int centerX, int centerY,
                                 int keyWidth, int keyHeight, ThemeResources resources, Context context) {
        if (view instanceof ImageView) {
            ImageView imageView = (ImageView) view;
            String[] p = params.split(",");
            int resId = resources.getResourceId("drawable", p[0]);
            if (resId > 0) {
                // The timeout stays 0 when missing or unparsable, so the caller then gets the same
                // 0 as when nothing played.
                long timeout = 0;
                if (p.length > 1) {
                    try {
                        timeout = Long.parseLong(p[1]);
                    } catch (Exception e) {
                        // no handle
                    }
                }
                int width = 100;// 宽度缩放系数
                if (p.length > 2) {
                    try {
                        width = Integer.parseInt(p[2]);
                    } catch (Exception e) {
                        // no handle
                    }
                }
                int height = 100;// 高度缩放系数
                if (p.length > 3) {
                    try {
                        height = Integer.parseInt(p[3]);
                    } catch (Exception e) {
                        // no handle
                    }
                }
                int offsetX = 0;// x偏移系数
                if (p.length > 4) {
                    try {
                        offsetX = Integer.parseInt(p[4]);
                    } catch (Exception e) {
                        // no handle
                    }
                }
                int offsetY = 0;// y偏移系数
                if (p.length > 5) {
                    try {
                        offsetY = Integer.parseInt(p[5]);
                    } catch (Exception e) {
                        // no handle
                    }
                }
                Glide.with(view.getContext())
                        .asGif()
                        .load(new ImageResource.Resource(context.getResources(), resId))
                        .apply(new RequestOptions()
                                .placeholder(R.color.transparent)
                                .error(R.color.image_place_holder)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .dontTransform())
                        .into(imageView);
                // Sizing and placement follow the same percentage arithmetic as
                // playImageAnimation, applied after the load request is issued.
                if (width > 0) {
                    width = keyWidth * width / 100;
                } else {
                    width = keyWidth;
                }
                if (height > 0) {
                    height = keyHeight * height / 100;
                } else {
                    height = keyHeight;
                }
                centerX -= width / 2;
                centerY -= height / 2;
                centerX += keyWidth * offsetX / 100;
                centerY += keyHeight * offsetY / 100;
                PreviewLayout.placeAt(view, centerX, centerY, width, height);
                view.setVisibility(View.VISIBLE);
                clickView = view;
                return timeout;
            }
        }
        return 0;
    }

    /**
     * ThemePack counterpart of playGifAnimation, with the same parameters and return value.
     */
    private long playGifAnimation2(String params, View view, int centerX, int centerY, int keyWidth, int keyHeight, ThemePack themePack, Context context) {
        if (view instanceof ImageView) {
            ImageView imageView = (ImageView) view;
            String[] p = params.split(",");
            int resId = themePack.getDrawableId(p[0]);
            if (resId > 0) {
                long timeout = 0;
                if (p.length > 1) {
                    try {
                        timeout = Long.parseLong(p[1]);
                    } catch (Exception e) {
                        // no handle
                    }
                }
                int width = 100;// 宽度缩放系数
                if (p.length > 2) {
                    try {
                        width = Integer.parseInt(p[2]);
                    } catch (Exception e) {
                        // no handle
                    }
                }
                int height = 100;// 高度缩放系数
                if (p.length > 3) {
                    try {
                        height = Integer.parseInt(p[3]);
                    } catch (Exception e) {
                        // no handle
                    }
                }
                int offsetX = 0;// x偏移系数
                if (p.length > 4) {
                    try {
                        offsetX = Integer.parseInt(p[4]);
                    } catch (Exception e) {
                        // no handle
                    }
                }
                int offsetY = 0;// y偏移系数
                if (p.length > 5) {
                    try {
                        offsetY = Integer.parseInt(p[5]);
                    } catch (Exception e) {
                        // no handle
                    }
                }
                Glide.with(view.getContext())
                        .asGif()
                        .load(new ImageResource.Resource(context.getResources(), resId))
                        .apply(new RequestOptions()
                                .placeholder(R.color.transparent)
                                .error(R.color.image_place_holder)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .dontTransform())
                        .into(imageView);
                if (width > 0) {
                    width = keyWidth * width / 100;
                } else {
                    width = keyWidth;
                }
                if (height > 0) {
                    height = keyHeight * height / 100;
                } else {
                    height = keyHeight;
                }
                centerX -= width / 2;
                centerY -= height / 2;
                centerX += keyWidth * offsetX / 100;
                centerY += keyHeight * offsetY / 100;
                PreviewLayout.placeAt(view, centerX, centerY, width, height);
                view.setVisibility(View.VISIBLE);
                clickView = view;
                return timeout;
            }
        }
        return 0;
    }

    private Map<String, KeyStyle> selectKeyStyles(Key key) {
        // Row 0 keys and symbol elements use the symbol table, number elements the number table,
        // and everything else the main table; an empty specialised table falls back to main, and a
        // null key gets main. The row test comes first, so a number element in row 0 uses the
        // symbol table.
        if (key == null) {
            return mainKeyStyles;
        }
        if (key.getRow() == 0) {// 符号
            if (symbolKeyStyles.isEmpty()) {
                return mainKeyStyles;
            }
            return symbolKeyStyles;
        }
        int code = key.getElementId();// 数字
        if (BaseTheme.isNumberElement(code)) {
            if (numberKeyStyles.isEmpty()) {
                return mainKeyStyles;
            }
            return numberKeyStyles;
        }
        if (BaseTheme.isSymbolElement(code)) {
            if (symbolKeyStyles.isEmpty()) {
                return mainKeyStyles;
            }
            return symbolKeyStyles;
        }
        return mainKeyStyles;
    }

    private Map<String, KeyStyle> selectThemeKeyStyles(KeyboardLayout.KeyboardKey key) {
        // Theme-key version with only the row 0 rule; element ids are not consulted here.
        if (key == null) {
            return mainKeyStyles;
        }
        if (key.getRow() == 0) {
            if (symbolKeyStyles.isEmpty()) {
                return mainKeyStyles;
            }
            return symbolKeyStyles;
        }
        return mainKeyStyles;
    }

    private String keyStyleName(Key key) {
        // Maps a key to the name its style was stored under. Functional codes use their printable
        // code unless the key is a number element, and -12 shares the name stored for 10; keys in
        // row -1 or column 0 become default or mark; other rows give row_column. Row 0 keys are
        // looked up under row 1, so column 4 gives 1_4, and a null key gets default.
        if (key != null) {
            int code = key.getCode();
            if (!BaseTheme.isNumberElement(key.getElementId()) && BaseTheme.isFunctionalCode(code)) {
                if (code == -12) {
                    return Constants.printableCode(10);
                }
                return Constants.printableCode(code);
            }
            if (key.getRow() == -1 || key.getColumn() == 0) {
                if (BaseTheme.isDefaultStyleCode(code)) {
                    return "default";
                }
                return "mark";
            }
            if (key.getRow() != 0) {
                // With symmetry, the column is shifted by half the difference between 12 and the
                // row's key count. With 10 keys, column 3 becomes 4, giving 2_4 in row 2. With an
                // odd count such as 9, column 5 becomes 6 and column 2 becomes 3, since (12 - 9) /
                // 2 is 1. A count of -1 falls back to the plain column.
                if ("symmetry".equals(layoutStyle)) {
                    int row = key.getRowKeyCount();
                    if (row != -1) {
                        int index = key.getColumn();
                        int marginLeft;
                        if ((12 - row) % 2 == 0) {
                            marginLeft = (12 - row) / 2;
                            index += marginLeft;
                        } else {
                            if (index == (row / 2) + 1) {
                                index = 6;
                            } else {
                                marginLeft = (12 - row) / 2;
                                index += marginLeft;
                            }
                        }
                        return String.valueOf(key.getRow()) + "_" + String.valueOf(index);
                    }
                }
                return String.valueOf(key.getRow()) + "_" + String.valueOf(key.getColumn());
            }
            return "1_" + String.valueOf(key.getColumn());
        }
        return "default";
    }

    private String themeKeyStyleName(KeyboardLayout.KeyboardKey key) {
        // Same naming as keyStyleName but without the functional-code rule, and with
        // popupKeyboardId in place of the row key count for symmetry.
        if (key != null) {
            int code = key.getKeyCode();
            if (key.getRow() == -1 || key.getColumn() == 0) {
                if (BaseTheme.isDefaultStyleCode(code)) {
                    return "default";
                }
                return "mark";
            }
            if (key.getRow() != 0) {
                if ("symmetry".equals(layoutStyle)) {
                    int row = key.popupKeyboardId;
                    if (row != -1) {
                        int index = key.getColumn();
                        int marginLeft;
                        if ((12 - row) % 2 == 0) {
                            marginLeft = (12 - row) / 2;
                            index += marginLeft;
                        } else {
                            if (index == (row / 2) + 1) {
                                index = 6;
                            } else {
                                marginLeft = (12 - row) / 2;
                                index += marginLeft;
                            }
                        }
                        return String.valueOf(key.getRow()) + "_" + String.valueOf(index);
                    }
                }
                return String.valueOf(key.getRow()) + "_" + String.valueOf(key.getColumn());
            }
            return "1_" + String.valueOf(key.getColumn());
        }
        return "default";
    }

    // 按名称查找按键样式，属性未配置时回退到标点/功能键样式，再回退到默认样式
    private KeyStyle resolveKeyStyle(Map<String, KeyStyle> styles, String name, String property) {
        // default returns defaultKeyStyle at once, even if it is null. A miss in the symbol table
        // is retried in main before any fallback. Names starting with a digit are grid positions
        // and skip the func fallback, so 2_3 with no Sound goes straight to the default style,
        // while a printable function name without one tries the func style first.
        if ("default".equals(name)) {
            return defaultKeyStyle;
        }
        KeyStyle keyStyle = styles.get(name);
        if (keyStyle == null && styles == symbolKeyStyles) {
            keyStyle = mainKeyStyles.get(name);
        }
        if (keyStyle == null || isStyleFieldEmpty(keyStyle, property)) {
            if ("mark".equals(name)) {
                keyStyle = markKeyStyle;
            } else if (!Character.isDigit(name.charAt(0))) {
                keyStyle = funcKeyStyle;
            }
        }
        if (keyStyle == null || isStyleFieldEmpty(keyStyle, property)) {
            return defaultKeyStyle;
        }
        return keyStyle;
    }

    // 样式中对应属性是否未配置
    private boolean isStyleFieldEmpty(KeyStyle style, String animationType) {
        // An unknown property counts as empty, so resolveKeyStyle then returns the default style.
        switch (animationType) {
            case "Animation":
                return style.animation == null;
            case "Label":
                return style.label == null;
            case "PopupAnimation":
                return style.popupAnimation == null;
            case "Sound":
                return style.sound == null;
            case "Background":
                return style.background == null;
            case "ClickAnimation":
                return style.clickAnimation == null;
            default:
                return true;
        }
    }

    public Drawable getIconDrawable(String key, BaseTheme baseTheme) {
        // Found drawables are cached by name; a name that BaseTheme cannot find is not cached, and
        // null is returned.
        if (iconCache.containsKey(key)) {
            return iconCache.get(key);
        }
        Drawable drawable = baseTheme.findDrawable(key);
        if (drawable != null) {
            iconCache.put(key, drawable);
            return drawable;
        }
        return null;
    }

    public Drawable getKeyIcon(Key key, ThemeResources resources) {
        // Picks an icon name in two stages: with ColorFont on, a one-character label maps to a
        // letter image, otherwise the Label property of the key's style is used. Default-style
        // codes and mark keys get no icon, and pressed keys try a _pressed variant before the
        // normal image.
        if (shouldSkipAnimation(key)) {
            return null;
        }
        if (BaseTheme.isDefaultStyleCode(key.getCode())) {
            return null;
        }
        String label;
        String resName = null;
        if (hasColorFont && !TextUtils.isEmpty(label = key.getLabel()) && label.length() == 1) {
            if (!colorFontLanguages.isEmpty()) {
                Locale locale = LatinImeHelper.getInstance().getLocale();
                // If the current language is not in the list, no icon is returned at all, not even
                // one from a style label; a null locale skips the language test.
                if (locale != null && !colorFontLanguages.contains(locale.getLanguage())) {
                    return null;
                }
            }
            // The label is lower-cased with the root locale, so A gives letter_img_a; ñ is written
            // out as n_with_tilde.
            resName = "letter_img_" + (label.toLowerCase(Locale.ROOT).charAt(0) == 'ñ' ? "n_with_tilde" : label.toLowerCase(Locale.ROOT));
        }
        if (TextUtils.isEmpty(resName)) {
            Map<String, KeyStyle> keyStyles = selectKeyStyles(key);
            if (keyStyles != null) {
                String keyStyleName;
                // A code -3 key whose label is neither ?123 nor ABC is looked up as func, which
                // resolves through funcKeyStyle unless the table has a func entry.
                if (key.getCode() == -3
                        && !"?123".equals(key.getLabel())
                        && !"ABC".equals(key.getLabel())) {
                    keyStyleName = "func";
                } else {
                    keyStyleName = keyStyleName(key);
                }
                // Mark keys never get a style icon, even if a mark style sets a Label.
                if ("mark".equals(keyStyleName)) {
                    return null;
                }
                KeyStyle keyStyle = resolveKeyStyle(keyStyles, keyStyleName, "Label");
                if (keyStyle != null && keyStyle.label != null && !"do_not_follow_default".equals(keyStyle.label)) {
                    resName = keyStyle.label;
                }
            }
        }
        if (!TextUtils.isEmpty(resName)) {
            if (key.isPressed()) {
                // Unlike backgrounds, a missing pressed image falls back to the normal one, and
                // icons are not cached.
                String pressedName = resName.endsWith("_normal") ? resName.substring(0, resName.lastIndexOf("_normal")) : resName;
                Drawable drawable = resources.getDrawable(pressedName + "_pressed");
                if (drawable != null) {
                    return drawable;
                }
            }
            return resources.getDrawable(resName);
        }
        return null;
    }

    /**
     * ThemePack counterpart of getKeyIcon with the same two-stage naming and pressed fallback.
     */
    public Drawable getKeyIcon2(Key key, ThemePack themePack) {
        if (shouldSkipAnimation(key)) {
            return null;
        }
        if (BaseTheme.isDefaultStyleCode(key.getCode())) {
            return null;
        }
        String label;
        String resName = null;
        if (hasColorFont && !TextUtils.isEmpty(label = key.getLabel()) && label.length() == 1) {
            if (!colorFontLanguages.isEmpty()) {
                Locale locale = LatinImeHelper.getInstance().getLocale();
                if (locale != null && !colorFontLanguages.contains(locale.getLanguage())) {
                    return null;
                }
            }
            resName = "letter_img_" + (label.toLowerCase(Locale.ROOT).charAt(0) == 'ñ' ? "n_with_tilde" : label.toLowerCase(Locale.ROOT));
        }
        if (TextUtils.isEmpty(resName)) {
            Map<String, KeyStyle> keyStyles = selectKeyStyles(key);
            if (keyStyles != null) {
                String keyStyleName;
                if (key.getCode() == -3
                        && !"?123".equals(key.getLabel())
                        && !"ABC".equals(key.getLabel())) {
                    keyStyleName = "func";
                } else {
                    keyStyleName = keyStyleName(key);
                }
                if ("mark".equals(keyStyleName)) {
                    return null;
                }
                KeyStyle keyStyle = resolveKeyStyle(keyStyles, keyStyleName, "Label");
                if (keyStyle != null && keyStyle.label != null && !"do_not_follow_default".equals(keyStyle.label)) {
                    resName = keyStyle.label;
                }
            }
        }
        if (!TextUtils.isEmpty(resName)) {
            if (key.isPressed()) {
                String pressedName = resName.endsWith("_normal") ? resName.substring(0, resName.lastIndexOf("_normal")) : resName;
                Drawable drawable = themePack.loadDrawable(pressedName + "_pressed");
                if (drawable != null) {
                    return drawable;
                }
            }
            return themePack.loadDrawable(resName);
        }
        return null;
    }

    public Drawable getThemeKeyIcon(KeyboardLayout.KeyboardKey key, ThemeResources resources) {
        // KeyboardKey version of getKeyIcon that uses the theme-key helpers and has no
        // shouldSkipAnimation check.
        if (BaseTheme.isDefaultStyleCode(key.getKeyCode())) {
            return null;
        }
        String label;
        String resName = null;
        if (hasColorFont && !TextUtils.isEmpty(label = key.getLabelText()) && label.length() == 1) {
            if (!colorFontLanguages.isEmpty()) {
                Locale locale = LatinImeHelper.getInstance().getLocale();
                if (locale != null && !colorFontLanguages.contains(locale.getLanguage())) {
                    return null;
                }
            }
            resName = "letter_img_" + (label.toLowerCase(Locale.ROOT).charAt(0) == 'ñ' ? "n_with_tilde" : label.toLowerCase(Locale.ROOT));
        }
        if (TextUtils.isEmpty(resName)) {
            Map<String, KeyStyle> keyStyles = selectThemeKeyStyles(key);
            if (keyStyles != null) {
                String keyStyleName;
                if (key.getKeyCode() == -3
                        && !"?123".equals(key.getLabelText())
                        && !"ABC".equals(key.getLabelText())) {
                    keyStyleName = "func";
                } else {
                    keyStyleName = themeKeyStyleName(key);
                }
                if ("mark".equals(keyStyleName)) {
                    return null;
                }
                KeyStyle keyStyle = resolveKeyStyle(keyStyles, keyStyleName, "Label");
                if (keyStyle != null && keyStyle.label != null && !"do_not_follow_default".equals(keyStyle.label)) {
                    resName = keyStyle.label;
                }
            }
        }
        if (!TextUtils.isEmpty(resName)) {
            if (key.isPressed()) {
                String pressedName = resName.endsWith("_normal") ? resName.substring(0, resName.lastIndexOf("_normal")) : resName;
                Drawable drawable = resources.getDrawable(pressedName + "_pressed");
                if (drawable != null) {
                    return drawable;
                }
            }
            return resources.getDrawable(resName);
        }
        return null;
    }

    public Drawable getThemeKeyIcon2(KeyboardLayout.KeyboardKey key, ThemePack themePack) {
        // ThemePack counterpart of getThemeKeyIcon.
        if (BaseTheme.isDefaultStyleCode(key.getKeyCode())) {
            return null;
        }
        String label;
        String resName = null;
        if (hasColorFont && !TextUtils.isEmpty(label = key.getLabelText()) && label.length() == 1) {
            if (!colorFontLanguages.isEmpty()) {
                Locale locale = LatinImeHelper.getInstance().getLocale();
                if (locale != null && !colorFontLanguages.contains(locale.getLanguage())) {
                    return null;
                }
            }
            resName = "letter_img_" + (label.toLowerCase(Locale.ROOT).charAt(0) == 'ñ' ? "n_with_tilde" : label.toLowerCase(Locale.ROOT));
        }
        if (TextUtils.isEmpty(resName)) {
            Map<String, KeyStyle> keyStyles = selectThemeKeyStyles(key);
            if (keyStyles != null) {
                String keyStyleName;
                if (key.getKeyCode() == -3
                        && !"?123".equals(key.getLabelText())
                        && !"ABC".equals(key.getLabelText())) {
                    keyStyleName = "func";
                } else {
                    keyStyleName = themeKeyStyleName(key);
                }
                if ("mark".equals(keyStyleName)) {
                    return null;
                }
                KeyStyle keyStyle = resolveKeyStyle(keyStyles, keyStyleName, "Label");
                if (keyStyle != null && keyStyle.label != null && !"do_not_follow_default".equals(keyStyle.label)) {
                    resName = keyStyle.label;
                }
            }
        }
        if (!TextUtils.isEmpty(resName)) {
            if (key.isPressed()) {
                String pressedName = resName.endsWith("_normal") ? resName.substring(0, resName.lastIndexOf("_normal")) : resName;
                Drawable drawable = themePack.loadDrawable(pressedName + "_pressed");
                if (drawable != null) {
                    return drawable;
                }
            }
            return themePack.loadDrawable(resName);
        }
        return null;
    }

    /**
     * Parsed gravity block; versions maps a package name to the number from its PackageVersion
     * line, and the icons keep file order.
     */
    private static class GravityConfig {
        boolean aboveButtons;
        boolean fullScreen;
        final List<GravityIcon> gravityIcons = new ArrayList<>();
        final Map<String, Integer> versions = new HashMap<>();
    }

    /**
     * Parsed LED block; each flag comes from its Penetrate line and is true only for the value 1.
     */
    private static class LedConfig {
        boolean penetrateKeyBackground;
        boolean penetrateKeyLabel;
        boolean penetrateKeyHint;
        boolean penetrateKeyIcon;
        final Map<String, Integer> versions = new HashMap<>();

        boolean hasAnyEffect() {
            return penetrateKeyBackground || penetrateKeyLabel || penetrateKeyHint || penetrateKeyIcon;
        }
    }

    private static class TransparentConfig {
        boolean transparentCamera;
        final Map<String, Integer> versions = new HashMap<>();
    }

    private static class ParallaxConfig {
        String backgroundColor;
        final Map<String, Integer> versions = new HashMap<>();
        final List<ParallaxLayer> layers = new ArrayList<>();

        // 各层需按顺序编号、有名称，且偏移系数在[-1, 1]之间
        public boolean isValid() {
            if (layers.size() == 0) {
                return false;
            }
            // index counts from 1 in list order, so layers with indexes 1 and 2 pass while 1 and 3
            // fail at the second; a layer whose power is missing or out of range fails the whole
            // config.
            int index = 0;
            for (ParallaxLayer layer : layers) {
                Offset power = layer.power;
                if (power != null && power.isValid()) {
                    index++;
                    if (layer.index != index) {
                        return false;
                    }
                    if (TextUtils.isEmpty(layer.layerName)) {
                        return false;
                    }
                    LayerMask mask = layer.mask;
                    if (mask == null) {
                        continue;
                    }
                    Offset maskPower = mask.power;
                    if (maskPower != null && maskPower.isValid() && !TextUtils.isEmpty(mask.maskName)) {
                        continue;
                    }
                }
                return false;
            }
            return true;
        }
    }

    /**
     * shape defaults to true when no Shape line is given, and density stays 0 without a Density
     * line.
     */
    public static class GravityIcon {
        public String name;
        public float density;
        public boolean shape = true;
    }

    /**
     * index is 0 until an Index line is read; power and mask are set only by the y line of an
     * offset.
     */
    public static class ParallaxLayer {
        public int index;
        public String layerName;
        public Offset power;
        public LayerMask mask;
    }

    public static class Offset {
        public float x;
        public float y;

        /**
         * Both components must lie between -1 and 1 inclusive; NaN fails because every comparison
         * with it is false.
         */
        boolean isValid() {
            float x1 = x;
            if (x1 >= -1.0f && x1 <= 1.0f) {
                float y1 = y;
                if (y1 >= -1.0f && y1 <= 1.0f) {
                    return true;
                }
            }
            return false;
        }
    }

    public static class LayerMask {
        public String maskName;
        public Offset power;
    }

    /**
     * Each field holds a resource name or one of the words none and do_not_follow_default; null
     * means not set and triggers resolveKeyStyle's fallback.
     */
    private static class KeyStyle {
        String label;
        String background;
        String animation;
        String popupAnimation;
        String clickAnimation;
        String sound;
    }

}
