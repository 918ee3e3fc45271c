/*
 * Base for keyboard themes: it gives default answers to key-level queries (scales, alpha,
 * drawables, visibility flags, durations) that subclasses override, and leaves identity and layout
 * to abstract compute methods. Every constructor ignores its argument and runs initialize, which
 * asks the subclass for its keyboard mode and sets up the context and empty caches. Id, display
 * name, layout and layout type stay unset until loadThemeData runs, so it must be called before
 * getThemeId, equals or hashCode are relied on. The icon is built lazily on first request.
 */
package theme;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.SoundPool;
import android.util.SparseArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.kika.parallax.image.feature.parallax.model.ParallaxImage;
import com.bralerix.inputmethod.keyboard.Key;
import com.bralerix.model.CustomTheme2;
import com.bralerix.themetry.keyboard.KeyboardLayout.KeyboardKey;

import app.keyboard.layout.KeyboardConfig.GravityIcon;
import app.theme2.InnerKeyboardTheme;

import base.AppContextHolder;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public abstract class BaseTheme implements ResourceResolver {

    protected int layoutType;
    protected String themeId;
    protected String displayName;
    protected Drawable icon;

    private int keyboardMode;
    protected InnerKeyboardTheme layout;
    protected Context context;

    /**
     * Keyed and resource-id caches, created empty in initialize; nothing in this class fills them.
     */
    protected ArrayMap<String, Object> cache;
    protected SparseArray<Drawable> drawableCache;

    /**
     * As with the other constructors, the argument is not used and only initialize runs.
     */
    public BaseTheme(int i) {
        initialize();
    }

    /**
     * Static checks that compare a keyboard layout resource id against fixed sets of layout ids.
     */
    public static boolean isNumberElement(int keyboardXmlId) {
        return keyboardXmlId == R.xml.kbd_number
                || keyboardXmlId == R.xml.kbd_number_grid
                || keyboardXmlId == R.xml.kbd_phone
                || keyboardXmlId == R.xml.kbd_phone_symbols;
    }

    public static boolean isExcludedElement(int keyboardXmlId) {
        return keyboardXmlId == R.xml.kbd_more_keys_keyboard_template
                || keyboardXmlId == R.xml.kbd_suggestions_pane_template;
    }

    /**
     * True only for the four listed negative codes, matched exactly rather than as a range.
     */
    public static boolean isDefaultStyleCode(int keyCode) {
        return keyCode == -21
                || keyCode == -22
                || keyCode == -23
                || keyCode == -24;
    }

    /**
     * Seven codes count as functional: five negative codes plus the two non-negative values 32 and
     * 10.
     */
    public static boolean isFunctionalCode(int code) {
        return code == -1
                || code == -5
                || code == -3
                || code == -11
                || code == 32
                || code == 10
                || code == -12;
    }

    public static boolean isSymbolElement(int keyboardXmlId) {
        return keyboardXmlId == R.xml.kbd_symbols
                || keyboardXmlId == R.xml.kbd_symbols_shift;
    }

    public int getSoundId(Key key, SoundPool soundPool) {
        return 0;
    }

    /** Lets go of the theme's key sound (key sound turned off): the keyboard plays none. */
    public void releaseThemeSound() {
        com.android.inputmethod.latin.FeedbackManager.getInstance().setKeySound(null);
    }

    public BaseTheme(Context context) {
        initialize();
    }

    public String getThemeId() {
        return themeId;
    }

    public interface ThemeListener {
        void onEnter(Key key);

        void onExit(Key key);
    }

    public float getKeyBackgroundAlpha(Key key) {
        return 0.0f;
    }

    /**
     * With the base findDrawable this always returns null; a subclass that overrides findDrawable
     * changes the result of both methods.
     */
    public Drawable getDrawableOrDefault(String drawableKey) {
        return findDrawable(drawableKey);
    }

    public Drawable findDrawable(String drawableKey) {
        return null;
    }

    @Nullable
    public ParallaxImage getParallaxImage() {
        return null;
    }

    public float getKeyScaleX(Key key) {
        return 1.0f;
    }

    public float getKeyScaleY(Key key) {
        return 1.0f;
    }

    /**
     * Defaults differ: key X and Y scales default to 1.0, while text and icon scales default to 0.
     */
    public float getKeyTextScale(Key key) {
        return 0.0f;
    }

    public float getKeyIconScale(Key key) {
        return 0.0f;
    }

    public long getCommitDelay(Key key, View keyView) {
        return 0;
    }

    public long getAnimationDuration() {
        return 0;
    }

    public long getFadeDuration() {
        return 0;
    }

    /**
     * Computed once and kept in the field; if computeIcon returns null, the null check passes
     * again and the icon is recomputed on the next call.
     */
    public Drawable getIcon() {
        if (this.icon == null) {
            this.icon = computeIcon();
        }
        return this.icon;
    }

    public void onViewAttached(View view) {
    }


    public long getDelay() {
        return 0;
    }

    public void onKeyboardShown(Key key) {
    }

    public void setPressDuration(long l) {
    }

    public void setReleaseDuration(long l) {
    }

    public void setRepeatInterval(long l) {
    }

    public void onViewDetached(View view) {
    }

    /** Whether the theme is switched on (a synced theme the user enabled); plain themes are not. */
    public boolean isActive() {
        return false;
    }

    public int getLayoutType() {
        return layoutType;
    }

    public boolean isFullscreen() {
        return false;
    }

    public boolean isLandscape() {
        return false;
    }

    public boolean isShadowEnabled() {
        return false;
    }

    public boolean isSoundEnabled() {
        return false;
    }

    public boolean isHighlightEnabled() {
        return false;
    }

    public boolean isVibrationEnabled() {
        return false;
    }

    public boolean isSplit() {
        return false;
    }

    /**
     * By default no key counts as visible and getKeys returns null, so real answers need a
     * subclass override.
     */
    public boolean isKeyVisible(Key key) {
        return false;
    }

    public int getKeyAlpha(Key key) {
        return 255;
    }

    public float getKeyIconSize(Key key) {
        return 0.0f;
    }

    public Drawable getKeyDrawable(Key key) {
        return null;
    }

    public float getKeyTextSize(Key key) {
        return 0.0f;
    }

    public boolean isNumpadVisible() {
        return false;
    }

    public boolean isToolbarVisible() {
        return false;
    }

    public boolean isSuggestionVisible() {
        return false;
    }

    public Set<Key> getKeys() {
        return null;
    }

    public Drawable getKeyDrawableFor(KeyboardKey keyboardKey) {
        return null;
    }

    public boolean getPopupEnabled() {
        return false;
    }

    public boolean isCompact() {
        return false;
    }

    public void onThemeApplied() {
    }

    public Drawable decorateDrawable(Key key, Drawable drawable) {
        return drawable;
    }

    public long getTouchDuration(Key key, View keyView, int x, int y, int button, int pressMode) {
        return 0;
    }

    /**
     * Returns a new empty list on each call, so a caller can add to it without touching the theme.
     */
    public List<GravityIcon> getItems() {
        return new ArrayList<>();
    }

    public String getDisplayName() {
        return displayName;
    }

    protected abstract String computeDisplayName();

    protected abstract String computeThemeId();

    protected abstract Drawable computeIcon();

    protected abstract int computeLayoutType();

    /**
     * Called from initialize during construction, before the subclass's own field initializers
     * run, so an override must not depend on its instance fields.
     */
    protected abstract int computeKeyboardMode();

    public int getKeyboardMode() {
        return keyboardMode;
    }

    /**
     * Overwrites the mode set at construction; equals and hashCode read it, so a theme held in a
     * hash-based collection keeps its old hash after this call.
     */
    public void setKeyboardMode(int mode) {
        this.keyboardMode = mode;
    }

    public Drawable decorateDrawableForKey(KeyboardKey key, Drawable drawable) {
        return drawable;
    }

    public boolean isGestureEnabled() {
        return false;
    }

    public boolean hasSound() {
        return false;
    }

    public abstract void refresh();

    public abstract InnerKeyboardTheme createLayout();

    public void attachListener(Key key, View keyView, ThemeListener listener) {

    }

    public InnerKeyboardTheme getLayout() {
        return layout;
    }

    public BaseTheme() {
        initialize();
    }


    public BaseTheme(CustomTheme2 theme) {
        initialize();
    }

    /**
     * Each value comes from its own abstract compute call; all four fields stay null or 0 until
     * this runs.
     */
    public void loadThemeData() {
        this.themeId = computeThemeId();
        this.displayName = computeDisplayName();
        this.layout = createLayout();
        this.layoutType = computeLayoutType();
    }

    /**
     * Shared by every constructor; the context comes from the global holder, not from any
     * constructor argument.
     */
    private void initialize() {
        this.keyboardMode = computeKeyboardMode();
        this.context = AppContextHolder.getInstance().getContext();
        this.cache = new ArrayMap<>();
        this.drawableCache = new SparseArray<>();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BaseTheme)) return false;

        BaseTheme that = (BaseTheme) o;

        // Two themes are equal when keyboard mode, layout type and id all match; getThemeId must
        // be non-null on this side.
        if (this.getKeyboardMode() != that.getKeyboardMode()) return false;
        if (this.layoutType != that.layoutType) return false;
        return this.getThemeId().equals(that.getThemeId());
    }

    public boolean isShiftLocked() {
        return false;
    }

    @Override
    public int hashCode() {
        // Combines the same three fields as equals with the usual 31 multiplier, so equal themes
        // hash alike; for example, mode 7 and layoutType 1 give 7*31+1 = 218, and the id's hash is
        // then folded in as 218*31 + idHash.
        int result = this.getKeyboardMode();
        result = 31 * result + this.layoutType;
        result = 31 * result + this.getThemeId().hashCode();
        return result;
    }

}
