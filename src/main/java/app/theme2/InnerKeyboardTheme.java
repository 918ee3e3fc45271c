/*
 * Provides a built-in keyboard theme whose colors, drawables and icons come from a fixed Android
 * style resource. loadAttributes resolves that style's nested styles through a ContextThemeWrapper
 * and fills the inherited cache and the icon id map via AttrValueLoader. The resolve methods read
 * only that cached data, turning resource ids into drawables on demand and keeping those drawables
 * in caches. None of the lookup methods load attributes themselves, so prepare or loadAttributes
 * must run before them; refresh empties the attribute cache until the next load.
 */
package app.theme2;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.ContextThemeWrapper;

import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;

import com.bralerix.inputmethod.keyboard.Key;
import com.synovik.inputmethod.R.styleable;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import theme.BaseTheme;
import theme.ThemeManager;

import app.graphics.BitmapUtils;

import java.util.HashMap;

public class InnerKeyboardTheme extends BaseTheme {

    private int styleRes;
    private ContextThemeWrapper themedContext;
    private final String name, displayName2;
    private HashMap<String, Object> valueMap;
    private ArrayMap<String, Drawable> drawableCache2;
    /**
     * Holds drawable resource ids keyed by icon position, as filled by
     * AttrValueLoader.loadIconResIds.
     */
    private SparseIntArray iconResIds;
    /**
     * Stops loadAttributes from reading the styles again; only refresh clears it.
     */
    private boolean attrsLoaded;

    /**
     * Throws IllegalArgumentException for any styleRes not known to InnerThemeUtils. themedContext
     * makes resources and styled attributes resolve against this style.
     */
    public InnerKeyboardTheme(int styleRes) {
        super(styleRes);
        this.styleRes = styleRes;
        name = InnerThemeUtils.getThemeName(styleRes);
        displayName2 = InnerThemeUtils.getThemeDisplayName(styleRes);
        // context is inherited from BaseTheme, so it must be set once super returns. Wrapping it
        // with styleRes makes every later resource and attribute lookup resolve against this
        // theme.
        themedContext = new ContextThemeWrapper(context, this.styleRes);
        valueMap = new HashMap<>();
        drawableCache2 = new ArrayMap<>();
        iconResIds = new SparseIntArray();
    }


    @Override
    protected int computeKeyboardMode() {
        return 1;
    }

    @Override
    public Uri resolveUri(String s) {
        return null;
    }

    @Override
    public int resolveInt(String s, int fallbackValue) {
        // Keys absent from the cache return the fallback, and before loadAttributes runs that
        // means every key. emojiBaseContainerColor is replaced by the default color of
        // emojiTabLabelColor whenever that list exists. Other values are unboxed from the cache
        // and must be Integers.
        if (!cache.containsKey(s)) {
            return fallbackValue;
        }
        switch (s) {
            case "emojiBaseContainerColor":
                ColorStateList colorStateList = resolveColorStateList("emojiTabLabelColor");
                if (colorStateList != null) {
                    return colorStateList.getDefaultColor();
                }
        }

        return (Integer) cache.get(s);
    }

    @Override
    public int resolveResId(String s) {
        return resolveInt(s, 0);
    }

    @Override
    public Drawable resolveDrawable(String s) {
        Drawable ret = null;
        // Built drawables are cached per key and survive refresh, so a reload does not rebuild
        // them. A missing key or a resource id of 0 leaves ret null.
        ret = drawableCache2.get(s);
        if (ret == null) {
            Object drawable = cache.get(s);
            if (drawable != null) {
                int id = (int) drawable;
                if (id != 0) {
                    ret = themedContext.getResources().getDrawable(id);
                    drawableCache2.put(s, ret);
                }
            }
        }
        // Both suggestion menu keys return null, even when a drawable was loaded and cached. A
        // nine-patch background is handed out as a new drawable from its constant state, so each
        // caller can change bounds or state without affecting the cached instance.
        switch (s) {
            case "suggestionMenuHide":
            case "suggestionMenuButton":
                return null;
            case "android_background":
                if (ret instanceof NinePatchDrawable) {
                    return ret.getConstantState().newDrawable();
                }
        }
        return ret;
    }

    @Override
    public Drawable getDrawableById(int assetId) {
        // valueMap holds the tinted voice and arrow drawables built below, so each one is created
        // once and then reused.
        String key = AttrValueLoader.getAttrName(assetId);
        Drawable ret = (Drawable) valueMap.get(key);
        if (ret != null) {
            return ret;
        }
        if (TextUtils.equals(key, "voice_key")) {
            // The mic icon takes the normal-state color of this theme's keyTextColor, which is
            // only in the cache after loadAttributes.
            int colorNormal = resolveColorStateList("keyTextColor").getColorForState(Key.KEY_STATE_NORMAL, -1);
            Bitmap voiceBitmap = BitmapUtils.tintResource(context.getResources(), R.drawable.ic_keyboard_mic, colorNormal);
            ret = new BitmapDrawable(context.getResources(), voiceBitmap);
            valueMap.put(key, ret);
            return ret;
        } else if (TextUtils.equals(key, "arrow_key_up") || TextUtils.equals(key, "arrow_key_down") || TextUtils.equals(key, "arrow_key_left") || TextUtils.equals(key, "arrow_key_right")) {
            // The arrow tint comes from ThemeManager's instance rather than from this object's
            // cache. The up drawable is the default, and the other three directions swap in their
            // own resource.
            int color = ThemeManager.getInstance().resolveInt("colorSuggested", 0);
            int keyColorNormal = color;
            int res = R.drawable.ic_selector_top;
            if (TextUtils.equals(key, "arrow_key_left")) {
                res = R.drawable.ic_selector_left;
            } else if (TextUtils.equals(key, "arrow_key_right")) {
                res = R.drawable.ic_selector_right;
            } else if (TextUtils.equals(key, "arrow_key_down")) {
                res = R.drawable.ic_selector_down;
            }
            ret = ContextCompat.getDrawable(context, res);
            ret = BitmapUtils.tintDrawable(ret, keyColorNormal);
            valueMap.put(key, ret);
            return ret;

        }
        // All other icons come from the id map that loadAttributes fills. A position with no id
        // yields null, and a drawable once built is kept in drawableCache under the same position.
        ret = drawableCache.get(assetId);
        if (ret == null) {
            int resId = iconResIds.get(assetId);
            if (resId != 0) {
                ret = themedContext.getResources().getDrawable(resId);
                drawableCache.put(assetId, ret);
            }
        }
        return ret;
    }

    @Override
    public ColorStateList resolveColorStateList(String s) {

        ColorStateList ret;
        // The more-keys text color is served from keyTextColor, so the value stored under
        // moreKeysKeyboardKeyTextColor is not read here. A missing key returns null.
        switch (s) {
            case "moreKeysKeyboardKeyTextColor":
                ret = (ColorStateList) cache.get("keyTextColor");
                break;
            default:
                ret = (ColorStateList) cache.get(s);
        }
        return ret;
    }

    @Override
    public InnerKeyboardTheme createLayout() {
        return this;
    }

    @Override
    protected String computeDisplayName() {
        return displayName2;
    }

    @Override
    protected String computeThemeId() {
        return name;
    }

    @Override
    protected Drawable computeIcon() {
        int previewDrawableRes = InnerThemeUtils.getPreviewDrawableRes(styleRes);
        return themedContext.getResources().getDrawable(previewDrawableRes);
    }

    @Override
    protected int computeLayoutType() {
        return InnerThemeUtils.getThemeLayoutType(styleRes);
    }

    @Override
    public void refresh() {
        // Only the attribute cache and the flag are reset; iconResIds and the drawable caches keep
        // their contents.
        cache.clear();
        attrsLoaded = false;
    }

    public int getStyleRes() {
        return styleRes;
    }

    /** Loads the attributes ahead of a preview. */
    public void prepare() {
        loadAttributes();
    }

    /** Drops the loaded attributes; the next lookup loads them again. */
    public void stop() {
        refresh();
    }

    public void loadAttributes() {
        if (attrsLoaded) {
            return;
        }
        // Icons are read straight from styleRes. The other groups come from styles the theme names
        // through its KeyboardTheme attributes, and each falls back to a default style when its
        // attribute is unset.
        TypedArray typedArray = themedContext.obtainStyledAttributes(styleRes, styleable.KeyboardIcons);
        AttrValueLoader.loadIconResIds(typedArray, iconResIds);
        AttrValueLoader.putIconAttrs(typedArray, cache);
        typedArray.recycle();

        // This array stays open until the end because each block below reads another style index
        // from it.
        typedArray = themedContext.obtainStyledAttributes(styleable.KeyboardTheme);
        int res = typedArray.getResourceId(2, R.style.KeyboardView);
        // The KeyboardView style is read twice, once with the view attribute set and once with the
        // key attribute set, because the two AttrValueLoader methods use different index tables.
        TypedArray keyboardTypedArray = themedContext.obtainStyledAttributes(res, styleable.KeyboardView);
        AttrValueLoader.putKeyboardAttrs(keyboardTypedArray, cache);
        keyboardTypedArray.recycle();

        keyboardTypedArray = themedContext.obtainStyledAttributes(res, styleable.KeyboardKey);
        AttrValueLoader.putKeyAttrs(keyboardTypedArray, cache);
        keyboardTypedArray.recycle();

        res = typedArray.getResourceId(3, R.style.MainKeyboardView);
        keyboardTypedArray = themedContext.obtainStyledAttributes(res, styleable.MainKeyboardView);
        AttrValueLoader.putGestureAttrs(keyboardTypedArray, cache);
        keyboardTypedArray.recycle();

        res = typedArray.getResourceId(0, R.style.EmojiPalettesView);
        keyboardTypedArray = themedContext.obtainStyledAttributes(res, styleable.EmojiPalettesView);
        AttrValueLoader.putEmojiAttrs(keyboardTypedArray, cache);
        keyboardTypedArray.recycle();

        res = typedArray.getResourceId(6, R.style.MoreKeysKeyboardView);
        keyboardTypedArray = themedContext.obtainStyledAttributes(res, styleable.KeyboardView);
        AttrValueLoader.putMoreKeysBackgroundAttrs(keyboardTypedArray, cache);
        keyboardTypedArray.recycle();

        keyboardTypedArray = themedContext.obtainStyledAttributes(res, styleable.KeyboardKey);
        AttrValueLoader.putMoreKeysAttrs(keyboardTypedArray, cache);
        keyboardTypedArray.recycle();

        res = typedArray.getResourceId(4, R.style.MoreKeysKeyboardContainer);
        keyboardTypedArray = themedContext.obtainStyledAttributes(res, styleable.MoreKeysKeyboardContainer);
        AttrValueLoader.putBackgroundAttrs(keyboardTypedArray, cache);
        keyboardTypedArray.recycle();


        res = typedArray.getResourceId(7, R.style.SuggestionStripView);
        keyboardTypedArray = themedContext.obtainStyledAttributes(res, styleable.SuggestionStripView);
        AttrValueLoader.putSuggestionAttrs(keyboardTypedArray, cache);
        keyboardTypedArray.recycle();
        typedArray.recycle();
        // The flag is set only after every array has been read, so an exception partway through
        // leaves it false and a later call reads everything again.
        attrsLoaded = true;
    }

}
