/*
 * Supplies the look and behaviour of one keyboard theme whose resources live in the app's own
 * package, told apart by a name suffix. Attribute lookups first pass through ThemeAttributeMap,
 * which turns an attribute name into a base resource name. ThemeResources then appends the suffix
 * and resolves it. Attributes absent from the map, and some that the theme lacks, fall back to the
 * inherited layout object. Key animation, sound and most boolean flags are forwarded to a
 * KeyboardConfig instance. Some key icon drawables and the suggestion-strip buttons are kept in
 * two maps for the object's lifetime.
 */
package app.keyboard.layout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.SoundPool;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.graphics.BitmapUtils;
import app.theme2.InnerKeyboardTheme;

import com.kika.parallax.image.feature.parallax.model.Layer;
import com.kika.parallax.image.feature.parallax.model.Mask;
import com.kika.parallax.image.feature.parallax.model.ParallaxImage;
import com.kika.parallax.image.feature.parallax.model.Power;
import com.kika.parallax.image.feature.parallax.model.Resolution;

import com.bralerix.inputmethod.keyboard.Key;
import com.bralerix.themetry.keyboard.KeyboardLayout;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import theme.BaseTheme;
import theme.ThemeManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class KeyboardTheme extends BaseTheme implements Comparable<KeyboardTheme> {
    /**
     * Resolves suffixed resources and is built once in the constructor. The same instance is
     * handed to every renderer call that takes resources, so both sides read the same theme.
     */
    private ThemeResources keyboardResources;
    /**
     * Maps an icon id to its drawable. getDrawableById fills it only for the search, generated
     * voice and tinted arrow icons, and reads cast entries back to Drawable.
     */
    private HashMap<Integer, Object> drawableCache3;
    /**
     * Holds suggestion-strip drawables keyed by attribute name. It stays empty until
     * loadSuggestionDrawables finds all four buttons, then holds five entries.
     */
    private HashMap<String, Drawable> stateDrawableCache;
    /**
     * Supplies per-key animation, sound and flag values, which most overrides below simply
     * forward.
     */
    private KeyboardConfig renderer;
    /**
     * Appended to every resource name and used as the tail of computeThemeId. The one-argument
     * constructor passes an empty string, so names are used unsuffixed.
     */
    private String themeId2;
    private String themeName;
    private String packageName;
    /**
     * Read once at construction and used only for ordering in compareTo.
     */
    private long installTime;
    private Context context;

    /**
     * Builds a theme with no suffix and no name, so resources resolve under their plain names.
     */
    public KeyboardTheme(Context context) {
        this(context, "", null);
    }

    /**
     * Loads the four suggestion buttons all or nothing. If any one is missing, nothing is cached
     * and false is returned, so the next call tries every lookup again. Once the cache is
     * non-empty, later calls return true at once. The main-menu back entry reuses the menu button
     * drawable, matching ATTRIBUTE_MAP, where both names map to more_option_button.
     */
    private boolean loadSuggestionDrawables() {
        if (stateDrawableCache.size() > 0)
            return true;

        Drawable suggestionMenuButton = keyboardResources.getDrawable(ThemeAttributeMap.getResourceName("suggestionMenuButton"));
        Drawable suggestionMenuTheme = keyboardResources.getDrawable(ThemeAttributeMap.getResourceName("suggestionMenuTheme"));
        Drawable suggestionVoiceButton = keyboardResources.getDrawable(ThemeAttributeMap.getResourceName("suggestionVoiceButton"));
        Drawable suggestionStickerButton = keyboardResources.getDrawable(ThemeAttributeMap.getResourceName("suggestionStickerButton"));

        if (suggestionMenuButton == null ||
                suggestionMenuTheme == null ||
                suggestionVoiceButton == null ||
                suggestionStickerButton == null)
            return false;

        stateDrawableCache.put("suggestionMenuButton", suggestionMenuButton);
        stateDrawableCache.put("suggestionMenuTheme", suggestionMenuTheme);
        stateDrawableCache.put("suggestionVoiceButton", suggestionVoiceButton);
        stateDrawableCache.put("suggestionStickerButton", suggestionStickerButton);
        stateDrawableCache.put("suggestionMainMenuBack", suggestionMenuButton);
        return true;
    }

    /**
     * Returns the app package's first-install time. A NameNotFoundException is logged and gives 0.
     */
    private long readInstallTime() {
        try {
            PackageInfo pkgInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            long installTime = pkgInfo.firstInstallTime;

            // Clamps low values, so a reported 0 or 500 becomes 1000. This keeps a found package
            // apart from the 0 returned on failure.
            if (installTime < 1000L) installTime = 1000L;
            return installTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return 0;
    }

    @Override
    public int getSoundId(Key key, SoundPool soundpool) {
        return renderer.loadKeySound(key, soundpool, keyboardResources, context);
    }

    /**
     * The order of these steps matters. context and packageName must be set before
     * readInstallTime, which uses both. context must also be set before ThemeResources, whose
     * constructor loads all key icons and the ad settings at once.
     */
    public KeyboardTheme(Context context, String themeId2, String themeName) {
        super(context);
        this.themeId2 = themeId2;
        this.themeName = themeName;
        this.context = context;
        this.packageName = context.getPackageName();
        this.installTime = readInstallTime();
        this.keyboardResources = new ThemeResources(this.context, this.themeId2);
        this.drawableCache3 = new HashMap<>();
        this.stateDrawableCache = new HashMap<>();
        this.renderer = new KeyboardConfig(this.context);
    }

    public String getPackageName() {
        return packageName;
    }

    public String getThemeName() {
        return themeName;
    }

    @Nullable
    @Override
    public ParallaxImage getParallaxImage() {
        // Builds an image only when the renderer reports parallax as configured, a background name
        // is set and at least one layer exists. Each layer bitmap, plus a mask bitmap when the
        // layer has a mask, is decoded from the theme's drawables. Any missing bitmap makes the
        // whole result null rather than a partial image.
        if (isToolbarVisible()) {
            String backgroundName = renderer.getParallaxBackgroundColor();
            List<KeyboardConfig.ParallaxLayer> parallaxLayers = renderer.getParallaxLayers();
            if (TextUtils.isEmpty(backgroundName) || parallaxLayers == null || parallaxLayers.isEmpty()) {
                return null;
            }

            List<Layer> layers = new ArrayList<>();
            for (KeyboardConfig.ParallaxLayer parallaxLayer : parallaxLayers) {
                Bitmap layerBitmap = keyboardResources.getDrawableBitmap(parallaxLayer.layerName);
                if (layerBitmap == null) {
                    return null;
                }

                KeyboardConfig.Offset power = parallaxLayer.power;
                if (parallaxLayer.mask == null) {
                    layers.add(new Layer(parallaxLayer.index, layerBitmap, new Power(power.x, power.y), null));
                } else {
                    Bitmap maskBitmap = keyboardResources.getDrawableBitmap(parallaxLayer.mask.maskName);
                    if (maskBitmap == null) {
                        return null;
                    }

                    KeyboardConfig.LayerMask parallaxMask = parallaxLayer.mask;
                    layers.add(new Layer(parallaxLayer.index, layerBitmap, new Power(power.x, power.y), new Mask(maskBitmap, new Power(parallaxMask.power.x, parallaxMask.power.y))));
                }
            }

            // layers cannot be empty here, because parallaxLayers was checked non-empty and each
            // pass either adds one layer or returns. The resolution comes from the first layer
            // only, so layers of 1080x720 and 540x360 give a 1080x720 image.
            Bitmap bitmap = layers.get(0).getBitmap();
            return new ParallaxImage(new Resolution(bitmap.getWidth(), bitmap.getHeight()), backgroundName, layers);
        }

        return null;
    }

    @Override
    protected int computeLayoutType() {
        int layout = keyboardResources.getLayoutFlag();
        return (layout == 1) ? 2 : 1;
    }

    @Override
    protected int computeKeyboardMode() {
        return 2;
    }

    @Override
    public float getKeyTextScale(Key key) {
        return renderer.getKeyPivotX(key);
    }

    @Override
    public float getKeyIconScale(Key key) {
        return renderer.getKeyPivotY(key);
    }

    @Override
    public long getAnimationDuration() {
        return renderer.getPopupAnimationTimeout();
    }

    @Override
    public float getKeyBackgroundAlpha(Key key) {
        return renderer.getKeyRotation(key);
    }

    @Override
    public float getKeyScaleX(Key key) {
        return renderer.getKeyScaleX(key);
    }

    @Override
    public float getKeyScaleY(Key key) {
        return renderer.getKeyScaleY(key);
    }

    @Override
    public float getKeyTextSize(Key key) {
        return renderer.getKeyTranslationX(key);
    }

    @Override
    public float getKeyIconSize(Key key) {
        return renderer.getKeyTranslationY(key);
    }

    /**
     * Shadow, highlight and gesture are fixed off for this theme type, whatever its resources
     * contain.
     */
    @Override
    public boolean isShadowEnabled() {
        return false;
    }

    @Override
    public boolean isHighlightEnabled() {
        return false;
    }

    @Override
    public boolean isGestureEnabled() {
        return false;
    }

    @Override
    public boolean hasSound() {
        return renderer.hasSound();
    }

    @Override
    public void onViewAttached(View view) {
        renderer.cancelClickAnimation(view);
    }

    @Override
    public void onKeyboardShown(Key key) {
        renderer.cancelKeyAnimation(key);
    }

    @Override
    public void setPressDuration(long duration) {
        renderer.cancelClickAnimationAfter(duration);
    }

    @Override
    public void setReleaseDuration(long duration) {
        renderer.cancelKeyAnimationAfter(duration);
    }

    @Override
    public void setRepeatInterval(long interval) {
        renderer.cancelPopupAnimationAfter(interval);
    }

    @Override
    public void onViewDetached(View view) {
        renderer.cancelPopupAnimation(view);
    }

    /**
     * Of the mapped attributes, only keyboardBackgroundVideo resolves: it becomes an
     * android.resource URI of the suffixed raw resource. Any other mapped attribute returns null
     * without asking layout; unmapped ones go to layout.
     */
    @Override
    public Uri resolveUri(String attr) {
        if (ThemeAttributeMap.containsAttribute(attr)) {
            Uri result = null;
            String resourceName;
            switch (attr) {
                case "keyboardBackgroundVideo":
                    resourceName = ThemeAttributeMap.getResourceName(attr);
                    result = keyboardResources.getRawUri(resourceName);
                    break;
            }

            return result;
        }

        return layout.resolveUri(attr);
    }

    @Override
    public boolean isFullscreen() {
        return renderer.isAboveButtons();
    }

    /**
     * A mapped attribute reads a suffixed color resource and falls back to defValue. Unmapped
     * attributes go to layout.
     */
    @Override
    public int resolveInt(String attrName, int defValue) {
        if (ThemeAttributeMap.containsAttribute(attrName)) {
            String resourceName = ThemeAttributeMap.getResourceName(attrName);
            int colorValue = keyboardResources.getColorOrDefault(resourceName, defValue);

            switch (attrName) {
                case "gestureTrailColor":
                    return layout.resolveResId(attrName);
                case "emojiBaseContainerColor": {
                    // emojiBaseContainerColor uses a different fallback from defValue: the default
                    // color of the emoji tab label list, taken from the theme or, failing that,
                    // from layout.
                    ColorStateList tabLabelColor = keyboardResources.getColorStateList(ThemeAttributeMap.getResourceName("emojiTabLabelColor"));
                    if (tabLabelColor == null)
                        tabLabelColor = layout.resolveColorStateList("emojiTabLabelColor");

                    // If emoji_text_color plus suffix is absent, the result is the tab label
                    // list's default color, not defValue.
                    return keyboardResources.getColorOrDefault(ThemeAttributeMap.getResourceName(attrName), tabLabelColor.getDefaultColor());
                }
                default: {
                    return colorValue;
                }
            }
        }

        return layout.resolveResId(attrName);
    }

    @Override
    public boolean isSplit() {
        return renderer.isFullScreen();
    }

    @Override
    public int resolveResId(String attrName) {
        return resolveInt(attrName, 0);
    }

    @Override
    public boolean isKeyVisible(Key key) {
        return renderer.isHintHidden(key);
    }

    @Override
    public Drawable resolveDrawable(String attrName) {
        if (ThemeAttributeMap.containsAttribute(attrName)) {
            switch (attrName) {
                case "keyPreviewBG":
                    return keyboardResources.getKeyFeedbackDrawable();
                case "suggestionMenuButton":
                case "suggestionVoiceButton":
                case "suggestionMainMenuBack":
                case "suggestionStickerButton":
                case "suggestionMenuTheme": {
                    if (loadSuggestionDrawables()) {
                        return stateDrawableCache.get(attrName);
                    }

                    return null;
                }
                case "suggestionMenuHide":
                    return keyboardResources.getDrawable(ThemeAttributeMap.getResourceName(attrName));
                default: {
                    Drawable drawable = keyboardResources.getDrawable(ThemeAttributeMap.getResourceName(attrName));
                    if (drawable != null) {
                        return drawable;
                    }

                    return layout.resolveDrawable(attrName);
                }
            }
        } else {
            return layout.resolveDrawable(attrName);
        }
    }

    @Override
    public Drawable getDrawableById(int id) {
        // A cached drawable wins. Otherwise the result starts from the preloaded icon for the id,
        // and whatever is still null at the end goes to layout.
        Drawable drawable = (Drawable) drawableCache3.get(id);
        if (drawable != null)
            return drawable;

        Drawable d = keyboardResources.getKeyDrawable(id);
        // Id 6 always replaces the preloaded icon with the search icon, and caches it only when
        // present. When it is absent, the layout fallback below handles it.
        if (id == 6) {
            // Search
            d = keyboardResources.getSearchIcon();
            if (d != null)
                drawableCache3.put(id, d);
        } else if (d == null && id == 22) {
            // Voice
            ColorStateList stateList = resolveColorStateList("keyTextColor");
            // Id 22 with no theme icon gets the mic icon tinted with keyTextColor's normal-state
            // color. 0xFFFFFFFF (opaque white) is used both when there is no list and as the state
            // default.
            int color = (stateList != null) ? stateList.getColorForState(Key.KEY_STATE_NORMAL, 0xFFFFFFFF) : 0xFFFFFFFF;
            Bitmap bitmap = BitmapUtils.tintResource(context.getResources(), R.drawable.ic_keyboard_mic, color);
            d = new BitmapDrawable(context.getResources(), bitmap);
            drawableCache3.put(id, d);
        } else if (d == null) {
            // Arrow keys: up, down, left, right
            if (id == 18 || id == 19 || id == 20 || id == 21) {
                // The arrow tint reads keyTextColor from the ThemeManager singleton with a default
                // of 0, not from this object's own resolveInt.
                int textColor = ThemeManager.getInstance().resolveInt("keyTextColor", 0);
                int drawableId;
                // Id 20 is left, 21 right and 19 down; 18 falls through to the top arrow. This
                // matches the order of the arrow names in ThemeResources.ICON_NAMES.
                if (id == 20) {
                    drawableId = R.drawable.ic_selector_left;
                } else if (id == 21) {
                    drawableId = R.drawable.ic_selector_right;
                } else if (id == 19) {
                    drawableId = R.drawable.ic_selector_down;
                } else {
                    drawableId = R.drawable.ic_selector_top;
                }

                d = ContextCompat.getDrawable(context, drawableId);
                d = BitmapUtils.tintDrawable(d, textColor);
                drawableCache3.put(id, d);

                return d;
            }
        }

        return d != null ? d : layout.getDrawableById(id);
    }

    @Override
    public ColorStateList resolveColorStateList(String attr) {
        // A mapped attribute reads only the theme's color list and can return null, with no layout
        // fallback.
        return ThemeAttributeMap.containsAttribute(attr) ?
                keyboardResources.getColorStateList(ThemeAttributeMap.getResourceName(attr)) :
                layout.resolveColorStateList(attr);
    }

    @SuppressLint("WrongConstant")
    @Override
    public InnerKeyboardTheme createLayout() {
        return ThemeManager.getInstance().getPreviewTheme(R.style.KeyboardTheme_WIND);
    }

    @Override
    public boolean isShiftLocked() {
        return renderer.isGravityConfigured();
    }

    @Override
    protected String computeDisplayName() {
        return keyboardResources.getStringResource(context, "app_name");
    }

    @Override
    public boolean isNumpadVisible() {
        return renderer.isLedConfigured();
    }

    @Override
    protected String computeThemeId() {
        return packageName + themeId2;
    }

    @Override
    public boolean isToolbarVisible() {
        return renderer.isParallaxConfigured();
    }

    @Override
    protected Drawable computeIcon() {
        try {
            int resId = keyboardResources.getDrawableId(context, "keyboard_preview");
            return context.getResources().getDrawable(resId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public int compareTo(@NonNull KeyboardTheme another) {
        if (this == another) {
            return 0;
        } else {
            return Long.compare(another.getInstallTime(), getInstallTime());
        }
    }

    @Override
    public boolean isSuggestionVisible() {
        return renderer.isTransparentConfigured();
    }

    @Override
    public void refresh() {
        layout.refresh();
    }

    @Override
    public int getKeyAlpha(Key key) {
        return renderer.getKeyAlpha(key);
    }

    @Override
    public boolean isLandscape() {
        return renderer.isPenetrateKeyBackground();
    }

    @Override
    public long getFadeDuration() {
        return renderer.getAnimationTimeout();
    }

    @Override
    public boolean isVibrationEnabled() {
        return renderer.isPenetrateKeyHint();
    }

    @Override
    public Set<Key> getKeys() {
        return renderer.getAnimatingKeys();
    }

    @Override
    public boolean isSoundEnabled() {
        return renderer.isPenetrateKeyIcon();
    }

    @Override
    public long getDelay() {
        return renderer.getClickAnimationTimeout();
    }

    @Override
    public boolean isCompact() {
        return renderer.isPenetrateKeyLabel();
    }

    @Override
    public void onThemeApplied() {
        renderer.clearSoundCache();
    }

    @Override
    public Drawable findDrawable(String name) {
        return keyboardResources.getDrawable(name);
    }

    @Override
    public long getTouchDuration(Key key, View view, int x, int y, int width, int height) {
        return renderer.playClickAnimation(key, view, x, y, width, height, keyboardResources, context);
    }

    @Override
    public Drawable getDrawableOrDefault(String attrName) {
        return renderer.getIconDrawable(attrName, this);
    }

    @Override
    public void attachListener(Key key, View view, ThemeListener listener) {
        renderer.startAnimation(key, view, listener, keyboardResources, context);
    }

    @Override
    public List<KeyboardConfig.GravityIcon> getItems() {
        return renderer.getGravityIcons();
    }

    @Override
    public long getCommitDelay(Key key, View view) {
        return renderer.startPopupAnimation2(key, view, keyboardResources, context);
    }

    @Override
    public Drawable decorateDrawable(Key key, Drawable background) {
        return renderer.getBackgroundDrawable(key, keyboardResources, background);
    }

    /**
     * Re-applies the theme font asset. This also sets the resource object's fontType when the
     * layout flag is 1.
     */
    public void reloadResources() {
        keyboardResources.applyThemeFont();
    }

    @Override
    public Drawable getKeyDrawable(Key key) {
        return renderer.getKeyIcon(key, keyboardResources);
    }

    public long getInstallTime() {
        return installTime;
    }

    /**
     * Returns the same resolver instance that renderer calls receive.
     */
    public ThemeResources getKeyboardResources() {
        return keyboardResources;
    }

    @Override
    public Drawable getKeyDrawableFor(KeyboardLayout.KeyboardKey key) {
        return renderer.getThemeKeyIcon(key, keyboardResources);
    }

    @Override
    public Drawable decorateDrawableForKey(KeyboardLayout.KeyboardKey key, Drawable background) {
        return renderer.getThemeBackgroundDrawable(key, keyboardResources, background);
    }
}
