/*
 * Holds one DIY keyboard theme's settings as public fields, gives fixed file names for its three
 * images, builds key, function-key, space-key and popup drawables from the border style and
 * colours, and round-trips itself through a JSONObject. createDefaultTheme stamps a new theme with
 * the current time, which names its files and, while key is empty, also serves as its key. toJson
 * writes every scalar field plus nested JSON for font, button effect and sound. fromJSON reads
 * them back and falls back to the field initialisers for colours and opacity, so a record stored
 * without one of them still loads with the defaults.
 */
package com.bralerix.model;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;

import com.bluelinelabs.logansquare.LoganSquare;
import com.bralerix.font.FontInfo;
import com.google.gson.Gson;
import com.kika.kikaguide.moduleBussiness.sound.model.Sound;
import com.quaberia.diy.theme.res.button.model.ButtonInfo;
import com.quaberia.diy.theme.res.effect.ButtonEffectItem;

import org.json.JSONObject;

import java.io.File;

import app.graphics.BitmapUtils;
import app.graphics.FileHelper;

/**
 * The data of one DIY keyboard theme: colours, background images, key style, font, press effect
 * and sound. It is stored as the JSON of {@link #toJson()} and read back with {@link #fromJSON}.
 * Its image files sit in the store folder and carry "_wallpapers_" in their names, which is how
 * ThemeHelper finds them again after the folder moves.
 */
public class CustomTheme2 {

    /**
     * Optional identity; getKey falls back to the time stamp as text when this is null or empty.
     */
    public String key;
    /**
     * Creation time in milliseconds and part of all three image file names, so changing it after
     * the files are written makes getBackgroundFile, getPreviewFile, getOriginalBackgroundFile and
     * deleteFiles point at names that do not exist.
     */
    public long timeStamp;
    public int textColor = Color.WHITE;
    /**
     * The first argument of colorWithAlpha is the alpha, as with keyBorderOpacity below, so this
     * is white at 102 of 255, about 40% opacity.
     */
    public int hintLabelColor = BitmapUtils.colorWithAlpha(102, Color.WHITE);
    public int dividerColor = Color.WHITE;
    public int backgroundColor = Color.BLACK;
    /**
     * Like fontSize, blur and brightness, this starts at 0 and is read back as 0 when the stored
     * JSON lacks it.
     */
    public float backgroundColorBrightness;
    public int popupBackgroundColor = Color.DKGRAY;
    public int gestureLineColor = Color.WHITE;
    public float fontSize;
    public float blur;
    public int brightness;
    /** 0 is a wallpaper theme from the settings; 1 a DIY theme whose font follows the theme. */
    public int type;
    public String backgroundImagePath;
    public String previewImagePath;
    public String originalImagePath;
    public String downloadUrl;
    public FontInfo font;
    public ButtonInfo buttonInfo;
    /** 0 flat (tinted dividers), 1 bordered keys, 2 keys, function and space keys of a style. */
    public int keyBorderStyle;
    public ButtonEffectItem buttonEffect;
    public Sound sound;
    /** The alpha (0-255) of the key borders and dividers. */
    public int keyBorderOpacity = 48;
    public boolean isSaved;
    /**
     * createDefaultTheme sets 4, while fromJSON yields 0 for a record that has no version.
     */
    public int version;

    /**
     * Type 1 and version 4 mark a fresh DIY theme; setDefaultButtonStyle leaves it flat (style 0)
     * with the default ButtonInfo rather than null.
     */
    public static CustomTheme2 createDefaultTheme() {
        CustomTheme2 theme = new CustomTheme2();
        theme.timeStamp = System.currentTimeMillis();
        theme.type = 1;
        theme.version = 4;
        theme.setDefaultButtonStyle();
        return theme;
    }

    public String getKey() {
        // Example: key null and timeStamp 12345 gives "12345".
        return TextUtils.isEmpty(key) ? String.valueOf(timeStamp) : key;
    }

    public ButtonInfo getButtonInfo() {
        // Never returns null: a theme with no stored style uses ButtonInfo.getDefault(), the same
        // instance hasDefaultButtonStyle accepts.
        return buttonInfo == null ? ButtonInfo.getDefault() : buttonInfo;
    }

    public int getKeyBorderStyle() {
        return keyBorderStyle;
    }

    /**
     * Style and info are set together because createBackground reads both, the number to choose
     * the tint and the info for its drawables.
     */
    public void setKeyBorderStyle(int style, ButtonInfo info) {
        keyBorderStyle = style;
        buttonInfo = info;
    }

    public void setDefaultButtonStyle() {
        setKeyBorderStyle(0, ButtonInfo.getDefault());
    }

    /** The built-in bordered style, shown with its own local picture. */
    public boolean isDefaultButtonStyle() {
        // Compares by reference, so this is true only when buttonInfo is the very instance
        // getNormal returns.
        return buttonInfo == ButtonInfo.getNormal();
    }

    public boolean hasDefaultButtonStyle() {
        // Null counts as default too, matching getButtonInfo's fallback.
        return buttonInfo == null || buttonInfo == ButtonInfo.getDefault();
    }

    /** No picked or downloaded background: none at all, or the bundled default image. */
    public boolean hasDefaultBackgroundStyle() {
        return TextUtils.isEmpty(originalImagePath)
                || "file:///android_asset/images/theme/custom_background_1.webp".equals(originalImagePath);
    }

    public void setDefaultFontStyle() {
        // With null, hasDefaultFontStyle is true and toJson leaves out "font".
        font = null;
    }

    public boolean hasDefaultFontStyle() {
        return font == null || font.isDefaultFont();
    }

    public void setDefaultButtonEffectStyle() {
        // With null, toJson leaves out "buttonEffect" and fromJSON keeps it null.
        buttonEffect = null;
    }

    public boolean hasDefaultButtonEffectStyle() {
        // An effect of type 0 counts as default as well as having none.
        return buttonEffect == null || buttonEffect.getType() == 0;
    }

    public void setDefaultSoundStyle() {
        // With null, toJson leaves out "sound".
        sound = null;
    }

    public Sound getSound() {
        return sound;
    }

    public File getBackgroundFile(Context context) {
        // Example: timeStamp 12345 gives custom_12345_wallpapers_bg.jpg in the store folder; the
        // preview and original files follow the same pattern with their own suffix.
        return new File(FileHelper.getStoreDir(context), "custom_" + timeStamp + "_wallpapers_bg.jpg");
    }

    public File getPreviewFile(Context context) {
        return new File(FileHelper.getStoreDir(context), "custom_" + timeStamp + "_wallpapers_preview.jpg");
    }

    public File getOriginalBackgroundFile(Context context) {
        return new File(FileHelper.getStoreDir(context), "custom_" + timeStamp + "_wallpapers_original.jpg");
    }

    /** The picked image: a content or asset URI as given, or a file path. */
    public Uri getOriginalBackgroundUri() {
        if (TextUtils.isEmpty(originalImagePath)) {
            return null;
        }
        Uri uri = Uri.parse(originalImagePath);
        // A string without a scheme, such as a plain absolute path, is wrapped as a file URI;
        // content and file URIs, including the asset one, pass through unchanged.
        return uri.getScheme() == null ? Uri.fromFile(new File(originalImagePath)) : uri;
    }

    /** Deletes the theme's own image files; images it only points at elsewhere are kept. */
    public void deleteFiles(Context context) {
        // The results of File.delete are ignored, so a file that is already gone is not an error.
        getBackgroundFile(context).delete();
        getPreviewFile(context).delete();
        getOriginalBackgroundFile(context).delete();
    }

    public Drawable createKeyBackground(Context context) {
        // Style 0 passes a transparent colour, so with an old-style ButtonInfo normal keys get a
        // transparent ColorDrawable; other styles tint the divider colour, e.g. opacity 48 on
        // white gives 0x30FFFFFF.
        return createBackground("key", keyBorderStyle == 0 ? Color.TRANSPARENT
                : BitmapUtils.colorWithAlpha(keyBorderOpacity, dividerColor));
    }

    public Drawable createFunctionKeyBackground(Context context) {
        // Function and space keys keep the tinted background even for style 0, unlike normal keys.
        return createBackground("function", BitmapUtils.colorWithAlpha(keyBorderOpacity, dividerColor));
    }

    public Drawable createSpaceKeyBackground(Context context) {
        return createBackground("space", BitmapUtils.colorWithAlpha(keyBorderOpacity, dividerColor));
    }

    public Drawable createPopupDrawable(Context context) {
        // The popup keeps its own colour's alpha, and createBackground also leaves a downloaded
        // popup image at full alpha.
        return createBackground("popup", popupBackgroundColor);
    }

    /**
     * A downloaded key style draws its own image of this kind at the border opacity; the built-in
     * styles draw a rounded rectangle of the colour (nothing for a transparent one).
     */
    private Drawable createBackground(String kind, int color) {
        ButtonInfo info = getButtonInfo();
        if (!info.isOldStyle()) {
            Drawable drawable = info.getDrawable(kind);
            if (drawable != null) {
                // mutate gives this drawable its own state, so the setAlpha below does not change
                // other drawables that share its constant state.
                drawable = drawable.mutate();
                if (!"popup".equals(kind)) {
                    drawable.setAlpha(keyBorderOpacity);
                }
                return drawable;
            }
        }
        // A colour with alpha 0 gives a transparent ColorDrawable instead of an invisible rounded
        // shape.
        if (Color.alpha(color) == 0) {
            return new ColorDrawable(Color.TRANSPARENT);
        }
        GradientDrawable drawable = new GradientDrawable();
        // GradientDrawable takes the radius in pixels, so the corner looks smaller on denser
        // screens.
        drawable.setCornerRadius(12f);
        drawable.setColor(color);
        return drawable;
    }

    /**
     * JSONObject.put with a null value removes the key, so null strings are simply absent, and
     * fromJSON reads absent ones back as null through optString.
     */
    public JSONObject toJson() {
        try {
            JSONObject object = new JSONObject();
            object.put("key", key);
            object.put("timeStamp", timeStamp);
            object.put("textColor", textColor);
            object.put("hintLabelColor", hintLabelColor);
            object.put("dividerColor", dividerColor);
            object.put("backgroundColor", backgroundColor);
            object.put("backgroundColorBrightness", backgroundColorBrightness);
            object.put("popupBackgroundColor", popupBackgroundColor);
            object.put("gestureLineColor", gestureLineColor);
            object.put("fontSize", fontSize);
            object.put("blur", blur);
            object.put("brightness", brightness);
            object.put("type", type);
            object.put("backgroundImagePath", backgroundImagePath);
            object.put("previewImagePath", previewImagePath);
            object.put("originalImagePath", originalImagePath);
            object.put("downloadUrl", downloadUrl);
            if (font != null) {
                object.put("font", font.toJson());
            }
            if (buttonInfo != null) {
                // Stores the style's directory path when it has one, else its id; fromJSON passes
                // either string to ButtonInfo.fromId.
                object.put("buttonInfo", buttonInfo.getDirectory() != null
                        ? buttonInfo.getDirectory().getAbsolutePath() : buttonInfo.getId());
            }
            object.put("keyBorderStyle", keyBorderStyle);
            if (buttonEffect != null) {
                // The effect is written with LoganSquare and the sound with Gson, and fromJSON
                // reads each back with the same library.
                object.put("buttonEffect", new JSONObject(LoganSquare.serialize(buttonEffect)));
            }
            if (sound != null) {
                object.put("sound", new JSONObject(new Gson().toJson(sound)));
            }
            object.put("keyBorderOpacity", keyBorderOpacity);
            object.put("isSaved", isSaved);
            object.put("version", version);
            return object;
        } catch (Exception e) {
            // Any failure, a JSONException or an IOException from LoganSquare, is rethrown
            // unchecked, so callers never get a null result.
            throw new IllegalStateException(e);
        }
    }

    /** Null when the object is not a stored custom theme (it has no time stamp). */
    public static CustomTheme2 fromJSON(JSONObject object) {
        // A null object also returns null rather than throwing.
        if (object == null || !object.has("timeStamp")) {
            return null;
        }
        CustomTheme2 theme = new CustomTheme2();
        theme.key = optString(object, "key");
        theme.timeStamp = object.optLong("timeStamp");
        // Each colour falls back to the new instance's initialiser, so a record without textColor
        // keeps white.
        theme.textColor = object.optInt("textColor", theme.textColor);
        theme.hintLabelColor = object.optInt("hintLabelColor", theme.hintLabelColor);
        theme.dividerColor = object.optInt("dividerColor", theme.dividerColor);
        theme.backgroundColor = object.optInt("backgroundColor", theme.backgroundColor);
        theme.backgroundColorBrightness = (float) object.optDouble("backgroundColorBrightness", 0);
        theme.popupBackgroundColor = object.optInt("popupBackgroundColor", theme.popupBackgroundColor);
        theme.gestureLineColor = object.optInt("gestureLineColor", theme.gestureLineColor);
        theme.fontSize = (float) object.optDouble("fontSize", 0);
        theme.blur = (float) object.optDouble("blur", 0);
        // brightness, type, keyBorderStyle and version all become 0 when absent.
        theme.brightness = object.optInt("brightness");
        theme.type = object.optInt("type");
        theme.backgroundImagePath = optString(object, "backgroundImagePath");
        theme.previewImagePath = optString(object, "previewImagePath");
        theme.originalImagePath = optString(object, "originalImagePath");
        theme.downloadUrl = optString(object, "downloadUrl");
        JSONObject font = object.optJSONObject("font");
        theme.font = font == null ? null : FontInfo.fromJson(font);
        // optString gives null for a missing or JSON null field; ButtonInfo.fromId decides what
        // that becomes.
        theme.buttonInfo = ButtonInfo.fromId(optString(object, "buttonInfo"));
        theme.keyBorderStyle = object.optInt("keyBorderStyle");
        // A malformed effect is dropped to null so the rest of the theme still loads.
        try {
            JSONObject effect = object.optJSONObject("buttonEffect");
            theme.buttonEffect = effect == null ? null : LoganSquare.parse(effect.toString(), ButtonEffectItem.class);
        } catch (Exception e) {
            theme.buttonEffect = null;
        }
        JSONObject sound = object.optJSONObject("sound");
        theme.sound = sound == null ? null : new Gson().fromJson(sound.toString(), Sound.class);
        theme.keyBorderOpacity = object.optInt("keyBorderOpacity", theme.keyBorderOpacity);
        theme.isSaved = object.optBoolean("isSaved");
        theme.version = object.optInt("version");
        return theme;
    }

    private static String optString(JSONObject object, String name) {
        // isNull is true for a missing key or a JSON null; without it optString would return the
        // text "null" for a JSON null.
        return object.isNull(name) ? null : object.optString(name, null);
    }
}
