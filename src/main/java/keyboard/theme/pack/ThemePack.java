/*
 * Presents a theme pack unpacked on disk as a keyboard theme. Attributes known to
 * ThemeAttributeMap are read from the pack's resources through a ThemeResources loader, and other
 * attributes fall back to the inherited layout theme. Per-key animation, sound, icon and display
 * queries are passed to a KeyboardConfig parsed from assets/keyboard.conf when the object is
 * built. initialize must succeed before any resource lookup can return non-null, because every
 * loader method first checks resourceLoader and packageName. On success it also fills the
 * drawables list in keyIconNames order, so an icon index is a list position.
 */
package keyboard.theme.pack;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.media.SoundPool;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.kika.parallax.image.feature.parallax.model.Layer;
import com.kika.parallax.image.feature.parallax.model.Mask;
import com.kika.parallax.image.feature.parallax.model.ParallaxImage;
import com.kika.parallax.image.feature.parallax.model.Power;
import com.kika.parallax.image.feature.parallax.model.Resolution;
import com.bralerix.inputmethod.keyboard.Key;
import com.bralerix.modularization.Font;
import com.bralerix.modularization.Theme;
import com.bralerix.themetry.keyboard.KeyboardLayout;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import theme.BaseTheme;
import theme.ThemeManager;

import app.keyboard.layout.KeyboardConfig;
import app.keyboard.layout.ThemeAttributeMap;

import app.theme2.InnerKeyboardTheme;

import app.graphics.FileHelper;

import app.theme.resources.ThemeResources;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class ThemePack extends BaseTheme {

    /**
     * Array position is the icon id: indexOfKeyName searches it and getDrawableAt reads the list
     * built from it. "sym_keyboard_space" appears at positions 4 and 10, so lookups by that name
     * always return 4, and position 0 doubles as the not-found result.
     */
    private final static String[] keyIconNames = new String[]{"undefined",
            "sym_keyboard_shift",
            "sym_keyboard_delete",
            "sym_keyboard_settings",
            "sym_keyboard_space",
            "sym_keyboard_return",

            "sym_keyboard_search_keyboard",
            "sym_keyboard_tab",
            "sym_keyboard_mic",
            "sym_keyboard_label_mic",
            "sym_keyboard_space",

            "sym_keyboard_shift_locked",
            "sym_keyboard_voice_off",
            "sym_keyboard_feedback_tab",
            "sym_keyboard_language_switch",
            "sym_keyboard_zwnj",

            "sym_keyboard_zwj",
            "sym_keyboard_smiley",
            "sym_keyboard_arrow_key_up",
            "sym_keyboard_arrow_key_down",
            "sym_keyboard_arrow_key_left",

            "sym_keyboard_arrow_key_right",
            "sym_keyboard_voice_key",
            "sym_keyboard_shift_key_shifted_locked",
            "sym_keyboard_number_grid",
    };

    /**
     * initialize accepts the pack when at least one of these drawables loads.
     */
    private final static String[] baseDrawableNames = new String[]{
            "sym_keyboard_delete_normal",
            "keyboard_background",
            "sym_keyboard_return_normal"};


    /**
     * Stays null until initialize finds key drawables; while it is null every loader method
     * returns null.
     */
    private ThemeResources resourceLoader;
    private final String themeName;
    private final String packPath;
    private final String packageName;
    private final KeyboardConfig settings;
    /**
     * Holds one entry per keyIconNames name, including null for icons the pack lacks, so positions
     * stay aligned with the name array.
     */
    public final List<Drawable> drawables = new ArrayList<>();
    /**
     * Built once by buildKeyFeedbackDrawable and returned to every later caller.
     */
    private StateListDrawable keyFeedbackDrawable;
    /**
     * Filled all at once by ensureSuggestionDrawables with five entries, or left empty.
     */
    private final HashMap<String, Drawable> drawableCache4;

    public ThemePack(String name, String packPath, String packageName) {
        this.themeName = name;
        this.packPath = packPath;
        this.packageName = packageName;
        drawableCache4 = new HashMap<>();
        FileInputStream is = null;
        // When the file is absent the stream stays null and KeyboardConfig is built from null.
        File setting = new File(packPath + "/assets/keyboard.conf");
        try {
            if (setting.exists()) {
                is = new FileInputStream(setting);
            }
        } catch (FileNotFoundException ignored) {
        }
        this.settings = new KeyboardConfig(is);
    }

    @Nullable
    public int getAnimId(String name) {
        return 0;
    }

    @Nullable
    public int getRawId(String name) {
        return 0;
    }

    @Nullable
    public int getAnimatorId(String name) {
        return 0;
    }

    @Nullable
    public int getDrawableId(String name) {
        return 0;
    }

    @Override
    @Nullable
    public ParallaxImage getParallaxImage() {
        // isToolbarVisible reports whether keyboard.conf configures parallax, so no bitmaps are
        // loaded for packs without it.
        if (!isToolbarVisible()) {
            return null;
        }

        String backgroundColor = settings.getParallaxBackgroundColor();
        List<KeyboardConfig.ParallaxLayer> layers = settings.getParallaxLayers();
        if (TextUtils.isEmpty(backgroundColor) || layers == null || layers.isEmpty()) {
            return null;
        }
        List<Layer> parallaxLayers = new ArrayList<>();
        // A missing layer bitmap or mask bitmap aborts the whole image with null instead of
        // skipping that layer.
        for (KeyboardConfig.ParallaxLayer pl : layers) {
            Bitmap layerBitmap = loadBitmap(pl.layerName);
            if (layerBitmap == null) {
                return null;
            } else {
                KeyboardConfig.Offset power = pl.power;
                KeyboardConfig.LayerMask lm = pl.mask;
                if (lm == null) {
                    parallaxLayers.add(new Layer(pl.index, layerBitmap, new Power(power.x, power.y), null));
                } else {
                    Bitmap maskBitmap = loadBitmap(lm.maskName);
                    if (maskBitmap == null) {
                        return null;
                    }
                    parallaxLayers.add(new Layer(pl.index, layerBitmap, new Power(power.x, power.y),
                            new Mask(maskBitmap, new Power(lm.power.x, lm.power.y))));
                }
            }
        }
        // The list is non-empty here: the check above rejects an empty layer list and each pass
        // either adds a layer or returns. The first layer's bitmap size sets the resolution.
        Bitmap firstBg = parallaxLayers.get(0).getBitmap();
        return new ParallaxImage(new Resolution(firstBg.getWidth(), firstBg.getHeight()),
                backgroundColor, parallaxLayers);
    }

    /**
     * Loads the four suggestion drawables only while the cache is empty, and reuses the menu
     * button for suggestionMainMenuBack. If any one is missing nothing is stored, so the next call
     * retries all four loads.
     */
    private boolean ensureSuggestionDrawables() {
        if (drawableCache4.size() > 0) {
            return true;
        } else {
            Drawable menuButton = loadDrawable(ThemeAttributeMap.getResourceName("suggestionMenuButton"));
            Drawable menuTheme = loadDrawable(ThemeAttributeMap.getResourceName("suggestionMenuTheme"));
            Drawable voiceButton = loadDrawable(ThemeAttributeMap.getResourceName("suggestionVoiceButton"));
            Drawable stickerButton = loadDrawable(ThemeAttributeMap.getResourceName("suggestionStickerButton"));
            if (menuButton != null && menuTheme != null
                    && voiceButton != null && stickerButton != null) {
                drawableCache4.put("suggestionMenuButton", menuButton);
                drawableCache4.put("suggestionMenuTheme", menuTheme);
                drawableCache4.put("suggestionVoiceButton", voiceButton);
                drawableCache4.put("suggestionStickerButton", stickerButton);
                drawableCache4.put("suggestionMainMenuBack", menuButton);
                return true;
            }
        }
        return false;
    }

    // Variant detection is not implemented; the default variant is always used.
    private int getVariantIndex() {
        if (resourceLoader != null) {
            TextUtils.isEmpty(packageName);
        }
        return 0;
    }

    private boolean hasKeyDrawables() {
        return hasBaseDrawable();
    }

    private boolean hasBaseDrawable() {
        for (String name : baseDrawableNames) {
            if (loadDrawable(name) != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Linear search that returns the first matching position. Null, empty or unknown names give 0;
     * for example "sym_keyboard_return" gives 5.
     */
    public static int indexOfKeyName(CharSequence name) {
        if (!TextUtils.isEmpty(name)) {
            for (int i = 0; i < keyIconNames.length; i++) {
                if (TextUtils.equals(keyIconNames[i], name)) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * def is returned only when the loader, the mapped resource name or packageName is missing;
     * otherwise the pack's color value is returned as is.
     */
    private int getThemeInt(String name, int def) {
        int value;
        String resName = ThemeAttributeMap.getResourceName(name);
        if ((resourceLoader != null) && resName != null && !TextUtils.isEmpty(packageName)) {
            value = resourceLoader.getColor(resName);
        } else {
            value = def;
        }
        return value;
    }

    /**
     * Returns null under the same missing-loader, name or package conditions as getThemeInt.
     */
    private ColorStateList getThemeColorList(String keyName) {
        ColorStateList color = null;
        String resName = ThemeAttributeMap.getResourceName(keyName);
        if ((resourceLoader != null) && resName != null && !TextUtils.isEmpty(packageName)) {
            color = resourceLoader.getColorStateList(resName);
        }
        return color;
    }

    @Nullable
    public Bitmap loadBitmap(String name) {
        Bitmap bitmap = null;
        if ((resourceLoader != null) && name != null && !TextUtils.isEmpty(packageName)) {
            bitmap = resourceLoader.getBitmap(name);
        }
        return bitmap;
    }

    @Nullable
    public Drawable loadDrawable(String name) {
        Drawable drawable = null;
        if ((resourceLoader != null) && name != null && !TextUtils.isEmpty(packageName)) {
            drawable = resourceLoader.getDrawable(name);
        }
        return drawable;
    }

    /**
     * Appends one entry per name, nulls included, which keeps drawables index-aligned with
     * keyIconNames.
     */
    protected void loadFeedbackDrawables() {
        for (String name : keyIconNames) {
            Drawable drawable = loadDrawable(name);
            drawables.add(drawable);
        }
    }

    /**
     * context is stored even when the method returns false. The loader must exist before
     * hasKeyDrawables, since loadDrawable needs it, and it is dropped again if no base drawable
     * loads, so a rejected pack resolves nothing.
     */
    public boolean initialize(Context context) {
        this.context = context;
        if (context == null || TextUtils.isEmpty(packageName) || TextUtils.isEmpty(packPath)) {
            return false;
        }
        resourceLoader = new ThemeResources(context, packPath);
        if (!hasKeyDrawables()) {
            resourceLoader = null;
            return false;
        }
        loadThemeData();
        loadFeedbackDrawables();
        return true;
    }

    @Override
    protected int computeLayoutType() {
        // getVariantIndex returns 0, so this yields 1.
        return getVariantIndex() == 1 ? 2 : 1;
    }

    @Override
    protected int computeKeyboardMode() {
        return 5;
    }

    @Override
    protected String computeThemeId() {
        return packageName;
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * Names unknown to ThemeAttributeMap go to the layout theme. gestureTrailColor also goes there
     * even though it is mapped. emojiBaseContainerColor uses the default color of
     * emojiTabLabelColor as its fallback, taken from the pack if present, else from the layout.
     */
    @Override
    public int resolveInt(String name, int defaultValue) {
        if (!ThemeAttributeMap.containsAttribute(name)) {
            return layout.resolveResId(name);
        }
        int value = getThemeInt(name, defaultValue);
        if (!name.equals("emojiBaseContainerColor")) {
            if (!name.equals("gestureTrailColor")) {
                return value;
            }
            return layout.resolveResId(name);
        }
        // When the pack has no emojiTabLabelColor list, the layout's list supplies the default
        // color used whenever the pack cannot be read.
        ColorStateList tabLabelColor = getThemeColorList("emojiTabLabelColor");
        return getThemeInt(name, (tabLabelColor == null
                ? layout.resolveColorStateList("emojiTabLabelColor") : tabLabelColor).getDefaultColor());
    }

    @Override
    public int resolveResId(String name) {
        return resolveInt(name, 0);
    }

    @Override
    public ColorStateList resolveColorStateList(String name) {
        // Mapped names never fall back to the layout, so a pack without the color list yields
        // null.
        return ThemeAttributeMap.containsAttribute(name) ? getThemeColorList(name) : layout.resolveColorStateList(name);
    }

    @Override
    public Uri resolveUri(String name) {
        if (!ThemeAttributeMap.containsAttribute(name)) {
            return layout.resolveUri(name);
        }
        // keyboardBackgroundVideo is the only mapped name that yields a Uri; any other mapped name
        // returns null.
        switch (name) {
            case "keyboardBackgroundVideo":
                return getBackgroundVideoUri();
            default:
                return null;
        }
    }

    @Override
    public int getSoundId(Key key, SoundPool sp) {
        // Sound loading is handled by the config, which receives this theme and the stored
        // context.
        return settings.loadKeySound2(key, sp, this, context);
    }

    @Override
    protected Drawable computeIcon() {
        return loadDrawable("keyboard_preview");
    }

    @Override
    protected String computeDisplayName() {
        return TextUtils.isEmpty(themeName) ? "" : themeName;
    }

    /**
     * Unmapped names come from the layout. The suggestion set resolves together or not at all, and
     * suggestionMenuHide has no layout fallback. Other mapped names use the pack's drawable when
     * present, else the layout's.
     */
    @Override
    public Drawable resolveDrawable(String name) {
        if (!ThemeAttributeMap.containsAttribute(name)) {
            return layout.resolveDrawable(name);
        } else {
            switch (name) {
                case "keyPreviewBG":
                    return buildKeyFeedbackDrawable();
                case "suggestionMenuButton":
                case "suggestionMenuTheme":
                case "suggestionVoiceButton":
                case "suggestionStickerButton":
                case "suggestionMainMenuBack":
                    return ensureSuggestionDrawables() ? drawableCache4.get(name) : null;
                case "suggestionMenuHide":
                    return loadDrawableByKey(name);
                default:
                    Drawable value = loadDrawableByKey(name);
                    return value != null ? value : layout.resolveDrawable(name);
            }
        }
    }

    @Override
    public Drawable getDrawableById(int drawableId) {
        Drawable drawable;
        // Position 6 of keyIconNames is "sym_keyboard_search_keyboard", but this id loads
        // "sym_keyboard_search" directly rather than reading the list.
        if (drawableId == 6) {
            drawable = getSearchDrawable();
        } else {
            drawable = getDrawableAt(drawableId);
        }
        // A null from the pack, such as an out-of-range id or a missing icon, is replaced by the
        // layout's drawable for the same id.
        return drawable != null ? drawable : layout.getDrawableById(drawableId);
    }

    @Nullable
    public String getPreviewResourcePath() {
        return buildDrawableResourcePath("keyboard_preview");
    }

    @Nullable
    public Drawable loadDrawableByKey(String resKey) {
        return loadDrawable(ThemeAttributeMap.getResourceName(resKey));
    }

    /**
     * Builds a package-qualified resource string without checking that the file exists;
     * packageName "p.q" and name "keyboard_preview" give "p.q:drawable/keyboard_preview".
     */
    @Nullable
    public String buildDrawableResourcePath(String name) {
        if (resourceLoader != null && name != null && !TextUtils.isEmpty(packageName)) {
            return packageName + (":drawable/") + name;
        }
        return null;
    }

    /**
     * Out-of-range indexes return null, including every index before initialize has filled the
     * list.
     */
    @Nullable
    public Drawable getDrawableAt(int i) {
        if (0 <= i && i < drawables.size()) {
            return drawables.get(i);
        } else {
            return null;
        }
    }

    /**
     * Clears the config's sound cache each time the theme is applied.
     */
    @Override
    public void onThemeApplied() {
        settings.clearSoundCache();
    }

    @Override
    public boolean isSuggestionVisible() {
        return settings.isTransparentConfigured();
    }

    @Override
    public boolean isToolbarVisible() {
        return settings.isParallaxConfigured();
    }

    /**
     * Checks the on-disk layout through a fresh PackInfo built from this pack's fields.
     */
    public boolean isPackValid() {
        return toPackInfo().isValid();
    }

    public PackInfo toPackInfo() {
        PackInfo info = new PackInfo();
        info.name = themeName;
        info.packageName = packageName;
        info.packPath = packPath;
        return info;
    }

    @Override
    public boolean isNumpadVisible() {
        return settings.isLedConfigured();
    }

    /**
     * StateListDrawable picks the first added state set that matches, so the edge-plus-morekeys
     * sets must precede the edge-only sets, and the empty set goes last as the catch-all. Left or
     * right edge states are added only when both of that side's drawables load. Nothing is cached
     * while the loader is null.
     */
    private StateListDrawable buildKeyFeedbackDrawable() {
        if (resourceLoader == null) {
            return null;
        }
        if (keyFeedbackDrawable != null) {
            return keyFeedbackDrawable;
        }
        keyFeedbackDrawable = new StateListDrawable();
        Drawable leftBackground = loadDrawable("keyboard_key_feedback_left_background");
        Drawable leftMoreBackground = loadDrawable("keyboard_key_feedback_left_more_background");
        Drawable rightBackground = loadDrawable("keyboard_key_feedback_right_background");
        Drawable rightMoreBackground = loadDrawable("keyboard_key_feedback_right_more_background");
        if (leftBackground != null && leftMoreBackground != null) {
            keyFeedbackDrawable.addState(new int[]{R.attr.state_left_edge, R.attr.state_has_morekeys}, loadDrawable("keyboard_key_feedback_left_more_background"));
            keyFeedbackDrawable.addState(new int[]{R.attr.state_left_edge}, loadDrawable("keyboard_key_feedback_left_background"));
        }
        if (rightBackground != null && rightMoreBackground != null) {
            keyFeedbackDrawable.addState(new int[]{R.attr.state_right_edge, R.attr.state_has_morekeys}, loadDrawable("keyboard_key_feedback_right_more_background"));
            keyFeedbackDrawable.addState(new int[]{R.attr.state_right_edge}, loadDrawable("keyboard_key_feedback_right_background"));
        }
        keyFeedbackDrawable.addState(new int[]{R.attr.state_has_morekeys}, loadDrawable("keyboard_key_feedback_more_background"));
        keyFeedbackDrawable.addState(new int[0], loadDrawable("keyboard_key_feedback_background"));
        return keyFeedbackDrawable;
    }

    public Drawable getSearchDrawable() {
        return loadDrawable("sym_keyboard_search");
    }

    @Override
    @SuppressLint("WrongConstant")
    public InnerKeyboardTheme createLayout() {
        // Supplies the built-in theme whose values answer every attribute the pack does not map.
        return ThemeManager.getInstance().getSystemTheme(R.style.KeyboardTheme_WIND);
    }

    @Override
    public boolean isShiftLocked() {
        return settings.isGravityConfigured();
    }

    /**
     * Returns the key's translation Y from the config.
     */
    @Override
    public float getKeyIconSize(Key key) {
        return settings.getKeyTranslationY(key);
    }

    @Override
    public boolean isFullscreen() {
        return settings.isAboveButtons();
    }

    @Override
    public float getKeyScaleY(Key key) {
        return settings.getKeyScaleY(key);
    }

    /**
     * Returns the key's translation X from the config.
     */
    @Override
    public float getKeyTextSize(Key key) {
        return settings.getKeyTranslationX(key);
    }

    @Override
    public void onViewDetached(View view) {
        settings.cancelPopupAnimation(view);
    }

    /**
     * Returns the key's pivot X from the config.
     */
    @Override
    public float getKeyTextScale(Key key) {
        return settings.getKeyPivotX(key);
    }

    @Override
    public void onKeyboardShown(Key key) {
        settings.cancelKeyAnimation(key);
    }

    @Override
    public float getKeyIconScale(Key key) {
        // Returns the key's pivot Y from the config.
        return settings.getKeyPivotY(key);
    }

    public String getPackPath() {
        return packPath;
    }

    @Override
    public float getKeyScaleX(Key key) {
        return settings.getKeyScaleX(key);
    }

    @Override
    public float getKeyBackgroundAlpha(Key key) {
        // Returns the key's rotation from the config.
        return settings.getKeyRotation(key);
    }

    /**
     * Works without initialize, since it only checks the file. A mapped name "bg" resolves to
     * packPath/res/raw/bg.mp4, and null is returned when that file does not exist.
     */
    @Nullable
    public Uri getBackgroundVideoUri() {
        String resName = ThemeAttributeMap.getResourceName("keyboardBackgroundVideo");
        File file = new File(packPath + "/res/raw/" + resName + ".mp4");
        return file.exists() ? Uri.fromFile(file) : null;
    }

    @Override
    public boolean isSoundEnabled() {
        // Returns the config's penetrate-key-icon flag.
        return settings.isPenetrateKeyIcon();
    }

    @Override
    public boolean hasSound() {
        return settings.hasSound();
    }

    @Override
    public void setPressDuration(long duration) {
        // Passes the duration to the config, which cancels the click animation after it.
        settings.cancelClickAnimationAfter(duration);
    }

    @Override
    public void setReleaseDuration(long duration) {
        // Passes the duration to the config, which cancels the key animation after it.
        settings.cancelKeyAnimationAfter(duration);
    }

    @Override
    public void onViewAttached(View view) {
        settings.cancelClickAnimation(view);
    }

    @Override
    public void refresh() {
        layout.refresh();
    }

    @Override
    public boolean isGestureEnabled() {
        return false;
    }

    @Override
    public boolean isVibrationEnabled() {
        // Returns the config's penetrate-key-hint flag.
        return settings.isPenetrateKeyHint();
    }

    @Override
    public void setRepeatInterval(long interval) {
        // Passes the interval to the config, which cancels the popup animation after it.
        settings.cancelPopupAnimationAfter(interval);
    }

    @Override
    public boolean isKeyVisible(Key key) {
        // Returns the config's hint-hidden flag for the key.
        return settings.isHintHidden(key);
    }

    @Override
    public boolean isLandscape() {
        // Returns the config's penetrate-key-background flag.
        return settings.isPenetrateKeyBackground();
    }

    @Override
    public boolean isCompact() {
        // Returns the config's penetrate-key-label flag.
        return settings.isPenetrateKeyLabel();
    }

    @Override
    public boolean isShadowEnabled() {
        return false;
    }

    @Override
    public boolean isSplit() {
        // Returns the config's full-screen flag.
        return settings.isFullScreen();
    }

    @Override
    public boolean isHighlightEnabled() {
        return false;
    }

    @Override
    public int getKeyAlpha(Key key) {
        return settings.getKeyAlpha(key);
    }

    @Override
    public Set<Key> getKeys() {
        return settings.getAnimatingKeys();
    }

    @Override
    public long getDelay() {
        return settings.getClickAnimationTimeout();
    }

    @Override
    public long getAnimationDuration() {
        return settings.getPopupAnimationTimeout();
    }

    @Override
    public long getFadeDuration() {
        return settings.getAnimationTimeout();
    }

    @Override
    public List<KeyboardConfig.GravityIcon> getItems() {
        return settings.getGravityIcons();
    }

    @Override
    public Drawable findDrawable(String name) {
        return loadDrawable(name);
    }

    @Override
    public Drawable getDrawableOrDefault(String name) {
        return settings.getIconDrawable(name, this);
    }

    @Override
    public void attachListener(Key key, View view, ThemeListener listener) {
        // The config starts the key animation with this theme and the stored context, so
        // initialize must have set context first.
        settings.startAnimation2(key, view, listener, this, context);
    }

    @Override
    public Drawable getKeyDrawable(Key key) {
        return settings.getKeyIcon2(key, this);
    }

    @Override
    public long getTouchDuration(Key key, View view, int flags, int width, int height, int eventCode) {
        // The value returned is whatever the config's click animation returns for the key, flags,
        // size and event code.
        return settings.playClickAnimation2(key, view, flags, width, height, eventCode, this, context);
    }

    @Override
    public Drawable getKeyDrawableFor(KeyboardLayout.KeyboardKey key) {
        return settings.getThemeKeyIcon2(key, this);
    }

    @Override
    public long getCommitDelay(Key key, View view) {
        // Returns the value the config's popup animation gives for the key and view.
        return settings.startPopupAnimation(key, view, this, context);
    }

    @Override
    public Drawable decorateDrawable(Key key, Drawable drawable) {
        // The config wraps or replaces the given drawable for the key, using this theme for its
        // lookups.
        return settings.getBackgroundDrawable2(key, this, drawable);
    }

    @Override
    public Drawable decorateDrawableForKey(KeyboardLayout.KeyboardKey key, Drawable drawable) {
        return settings.getThemeBackgroundDrawable2(key, this, drawable);
    }

    /**
     * Runs only when Font reports support. A font file that fails to load leaves typeface null,
     * and that null is still passed to the theme when Theme reports support.
     */
    public void applyCustomFont() {
        if (Font.isSupport()) {
            Typeface typeface = null;
            try {
                File fontFile = new File(packPath, "assets/fonts/font.ttf");
                typeface = Typeface.createFromFile(fontFile);
            } catch (Exception ignored) {
            }
            if (Theme.isSupport()) {
                Theme.getInstance().setThemeFontType(typeface);
            }
        }
    }

    /**
     * Deletes the directory that contains the pack, not the pack directory itself: for packPath
     * "/d/themes/one" it removes "/d/themes" with everything in it.
     */
    public void clearPackParentDir() {
        File dir;
        if (!TextUtils.isEmpty(packPath) && FileHelper.isDirectory(dir = new File(packPath).getParentFile())) {
            FileHelper.deleteDirectory(dir);
        }
    }
}
