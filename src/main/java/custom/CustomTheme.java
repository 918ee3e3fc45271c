package custom;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bralerix.font.FontInfo;
import com.bralerix.model.CustomTheme2;
import com.quaberia.diy.theme.res.effect.ButtonEffectItem;

import java.util.List;

import app.theme2.InnerKeyboardTheme;
import theme.BaseTheme;
import theme.ThemeManager;

/**
 * A DIY keyboard theme (keyboard mode 3): the default built-in layout, drawn with the colours,
 * background image and key style of its {@link CustomTheme2} data. Themes sort newest first.
 */
public class CustomTheme extends BaseTheme implements Comparable<CustomTheme> {

    private final CustomTheme2 customTheme;

    /** An entry without data; lists use it as a placeholder row. */
    public CustomTheme() {
        this(new CustomTheme2());
    }

    public CustomTheme(CustomTheme2 customTheme) {
        super(customTheme);
        this.customTheme = customTheme;
    }

    public CustomTheme2 getCustomThemeData() {
        return customTheme;
    }

    public String getName() {
        return getDisplayName();
    }

    /** The CustomTheme2 type: 1 and from 3 on, the theme's own font is used. */
    public int getType() {
        return customTheme.type;
    }

    public FontInfo getFontInfo() {
        return customTheme.font;
    }

    public void setFontInfo(FontInfo fontInfo) {
        customTheme.font = fontInfo;
    }

    /** A theme made with a font of its own keeps it: the font settings cannot replace it. */
    public boolean isFontLocked() {
        return customTheme.type >= 3 && customTheme.font != null;
    }

    public int getEffectType() {
        ButtonEffectItem effect = customTheme.buttonEffect;
        return effect == null ? 0 : effect.getType();
    }

    /** The first frame of the press effect, or null when the theme has none. */
    public Bitmap getEffectBitmap() {
        ButtonEffectItem effect = customTheme.buttonEffect;
        if (effect == null) {
            return null;
        }
        List<String> paths = effect.getEffectPathList();
        return paths == null || paths.isEmpty() ? null : BitmapFactory.decodeFile(paths.get(0));
    }

    public void deleteFiles() {
        customTheme.deleteFiles(context);
    }

    @Override
    protected String computeDisplayName() {
        return customTheme.getKey();
    }

    @Override
    protected String computeThemeId() {
        return "custom_" + customTheme.timeStamp;
    }

    @Override
    protected Drawable computeIcon() {
        Drawable preview = loadImage(customTheme.previewImagePath);
        return preview != null ? preview : new ColorDrawable(customTheme.backgroundColor);
    }

    @Override
    protected int computeLayoutType() {
        return layout == null ? 0 : layout.getLayoutType();
    }

    /** BaseTheme's constructor calls this before the fields are set, so it stays a constant. */
    @Override
    protected int computeKeyboardMode() {
        return 3;
    }

    @Override
    public void refresh() {
        cache.clear();
        drawableCache.clear();
    }

    @Override
    public InnerKeyboardTheme createLayout() {
        return ThemeManager.getInstance().getDefaultTheme();
    }

    @Override
    public Uri resolveUri(String name) {
        return layout.resolveUri(name);
    }

    @Override
    public int resolveInt(String name, int defaultValue) {
        switch (name) {
            case "gestureTrailColor":
                return customTheme.gestureLineColor;
            default:
                return layout.resolveInt(name, defaultValue);
        }
    }

    @Override
    public int resolveResId(String name) {
        return layout.resolveResId(name);
    }

    /**
     * The keyboard background is the theme's image (its colour when it has none); keys and the
     * preview popup follow the key style. Everything else comes from the default layout.
     */
    @Override
    public Drawable resolveDrawable(String name) {
        Object cached = cache.get(name);
        if (cached instanceof Drawable) {
            return (Drawable) cached;
        }
        Drawable drawable;
        switch (name) {
            case "keyboardBackground": {
                drawable = loadImage(customTheme.backgroundImagePath);
                if (drawable == null) {
                    drawable = new ColorDrawable(customTheme.backgroundColor);
                }
                break;
            }
            case "keyBackground":
                drawable = customTheme.createKeyBackground(context);
                break;
            case "keyPreviewBG":
                drawable = customTheme.createPopupDrawable(context);
                break;
            default:
                return layout.resolveDrawable(name);
        }
        cache.put(name, drawable);
        return drawable;
    }

    @Override
    public Drawable getDrawableById(int resId) {
        return layout.getDrawableById(resId);
    }

    @Override
    public ColorStateList resolveColorStateList(String name) {
        switch (name) {
            case "keyTextColor":
            case "keyPreviewTextColor":
            case "spacebarTextColor":
            case "moreKeysKeyboardKeyTextColor":
                return ColorStateList.valueOf(customTheme.textColor);
            case "keyHintLetterColor":
            case "keyHintLabelColor":
                return ColorStateList.valueOf(customTheme.hintLabelColor);
            default:
                return layout.resolveColorStateList(name);
        }
    }

    private Drawable loadImage(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
    }

    @Override
    public int compareTo(@NonNull CustomTheme other) {
        return Long.compare(other.customTheme.timeStamp, customTheme.timeStamp);
    }
}
