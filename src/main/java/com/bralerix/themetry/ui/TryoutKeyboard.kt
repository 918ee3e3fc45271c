/*
 * Picks a background drawable for a keyboard theme preview and shows it blurred in an image view,
 * together with an action-bar color and a mask color. createTryoutBackground tries theme sources
 * in a fixed order and packs the drawable, both colors and two flags into a StyleThemeResult.
 * loadThemeBackground passes that result to applyBackground, which loads it through Glide either
 * cropped to the view size or as is. When the enabled flag is set, the action color is then taken
 * from the drawable's Palette, with a resource color as the fallback.
 */
package com.bralerix.themetry.ui

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.palette.graphics.Palette
import app.keyboard.layout.KeyboardTheme
import app.theme2.InnerKeyboardTheme
import app.transform.CropTransformation
import app.transform.JavaBlurTransformation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.bumptech.glide.Glide
import keyboard.theme.pack.ThemePack
import theme.ThemeManager

// The flag tells whether the drawable is cropped to the view size before it is shown.
fun resolveThemeBackground(theme: KeyboardTheme?): Pair<Boolean, Drawable?> {
    // A null theme yields no drawable and no crop, so the caller moves on to its next source.
    if (theme == null) {
        return false to null
    }
    val resources = theme.keyboardResources
    // Keys are tried in order and the first drawable found wins; only keyboard_background is
    // flagged for cropping, while the wallpaper and screenshot images are shown as they are.
    resources.getDrawable("wallpaper")?.let { return false to it }
    resources.getDrawable("keyboard_preview_screenshot")?.let { return false to it }
    resources.getDrawable("keyboard_screenshot_preview")?.let { return false to it }
    resources.getDrawable("keyboard_background")?.let { return true to it }
    return false to null
}

/**
 * Uses the same key order and crop flags as resolveThemeBackground, but reads from a ThemePack
 * through loadDrawable.
 */
fun resolveLegacyBackground(theme: ThemePack?): Pair<Boolean, Drawable?> {
    if (theme == null) {
        return false to null
    }
    theme.loadDrawable("wallpaper")?.let { return false to it }
    theme.loadDrawable("keyboard_preview_screenshot")?.let { return false to it }
    theme.loadDrawable("keyboard_screenshot_preview")?.let { return false to it }
    theme.loadDrawable("keyboard_background")?.let { return true to it }
    return false to null
}

/**
 * Fallback when no source gives a drawable: a solid graphite color with the standard action and
 * mask colors and no cropping. enabled is false, so loadThemeBackground keeps the fixed action
 * color.
 */
fun createDefaultBackground(context: Context): StyleThemeResult {
    return StyleThemeResult(ColorDrawable(ContextCompat.getColor(context, coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.color.keyboard_background_graphite))).apply {
        index = context.actionBarColor
        total = context.maskColor
        checked = false
        enabled = false
    }
}

/**
 * Two theme ids get their own tryout drawables; any other built-in theme falls back to its icon,
 * which may be null.
 */
private fun InnerKeyboardTheme.getDrawable(context: Context): Drawable? {
    return when (themeId) {
        "TestPos" -> AppCompatResources.getDrawable(context, coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.drawable.bg_keyboard_testpos_tryout)
        "Wind" -> AppCompatResources.getDrawable(context, coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.drawable.bg_keyboard_wind_tryout)
        else -> icon
    }
}

/**
 * Uses the same two ids as getDrawable; every other built-in theme gets the shared tryout action
 * bar color.
 */
private fun InnerKeyboardTheme.getActionColor(context: Context): Int {
    return when (themeId) {
        "TestPos" -> ContextCompat.getColor(context, coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.color.bg_inner_theme_testpos_action)
        "Wind" -> ContextCompat.getColor(context, coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.color.bg_inner_theme_wind_action)
        else -> ContextCompat.getColor(context, coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.color.tryout_action_bar_color)
    }
}

@get:ColorInt
private val Context.transparentMaskColor: Int
    get() = ContextCompat.getColor(this, coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.color.transparent_10)

@get:ColorInt
private val Context.actionBarColor: Int
    get() = ContextCompat.getColor(this, coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.color.tryout_action_bar_color)

@get:ColorInt
private val Context.maskColor: Int
    get() = ContextCompat.getColor(this, coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.color.tryout_mask)

/**
 * Returns null for a null bitmap, when none of the four swatches exists, or when palette
 * generation throws.
 */
fun pickVibrantSwatch(bitmap: Bitmap?): Palette.Swatch? {
    if (bitmap == null) {
        return null
    }
    return try {
        val palette = Palette.from(bitmap).generate()
        when {
            // Preference order is vibrant, then light muted, then muted, then light vibrant.
            palette.vibrantSwatch != null -> palette.vibrantSwatch
            palette.lightMutedSwatch != null -> palette.lightMutedSwatch
            palette.mutedSwatch != null -> palette.mutedSwatch
            palette.lightVibrantSwatch != null -> palette.lightVibrantSwatch
            else -> null
        }
    } catch (e: Throwable) {
        e.printStackTrace()
        null
    }
}

// Looks for a background in local, installed, custom and built-in themes, then the current theme.
fun createTryoutBackground(context: Context, themeId: String?): StyleThemeResult {
    // A null or empty id means the currently active theme is previewed.
    val normalizedThemeId = if (!themeId.isNullOrEmpty()) {
        themeId
    } else {
        ThemeManager.getInstance().getOrInitCurrentTheme(context).themeId
    }
    var maskColor = context.maskColor
    val (isResizeDrawable, drawable) = resolveThemeBackground(ThemeManager.getInstance().findLocalTheme(normalizedThemeId))
    // checked follows whichever source supplied the drawable, so each fallback below overwrites
    // it.
    var checked = isResizeDrawable
    var enabled: Boolean
    var backgroundDrawable: Drawable?
    var actionColor: Int
    backgroundDrawable = drawable

    if (backgroundDrawable == null) {
        val (isResizeDrawable, drawable) = resolveLegacyBackground(ThemeManager.getInstance().findInstalledTheme(normalizedThemeId))
        checked = isResizeDrawable
        backgroundDrawable = drawable
    }
    if (backgroundDrawable == null) {
        // A background from a custom theme is always flagged for cropping when present.
        backgroundDrawable = ThemeManager.getInstance().findCustomTheme(normalizedThemeId)?.resolveDrawable("keyboardBackground")
        checked = backgroundDrawable != null
    }
    var innerKeyboardTheme: InnerKeyboardTheme? = null
    if (backgroundDrawable == null) {
        innerKeyboardTheme = ThemeManager.getInstance().findSystemTheme(normalizedThemeId)
    }
    // Built-in themes set a fixed action color and the transparent mask. enabled false stops
    // loadThemeBackground from replacing that color with a palette sample. Every other path stores
    // a white placeholder and sets enabled true.
    if (backgroundDrawable == null && innerKeyboardTheme != null) {
        backgroundDrawable = innerKeyboardTheme.getDrawable(context)
        actionColor = innerKeyboardTheme.getActionColor(context)
        maskColor = context.transparentMaskColor
        enabled = false
        checked = backgroundDrawable != null
    } else {
        actionColor = Color.WHITE
        enabled = true
    }
    // Example: a built-in theme whose getDrawable returns null arrives here with enabled false and
    // its own action color, then takes the current theme's icon, flagged for cropping.
    if (backgroundDrawable == null) {
        backgroundDrawable = ThemeManager.getInstance().getOrInitCurrentTheme(context).icon
        checked = backgroundDrawable != null
    }
    return if (backgroundDrawable == null) {
            createDefaultBackground(context)
        } else {
            StyleThemeResult(backgroundDrawable).apply {
                index = actionColor
                total = maskColor
                this.checked = checked
                this.enabled = enabled
            }
        }
}

private fun applyBackground(imageView: AppCompatImageView, result: StyleThemeResult) {
    // Cropping needs the view's measured width and height, so the load is posted to run after
    // layout.
    if (result.checked) {
        imageView.post { loadResizedBackground(imageView, result) }
        return
    }
    loadBackground(imageView, result.background)
}

private fun loadResizedBackground(imageView: AppCompatImageView, result: StyleThemeResult) {
    // Nothing is loaded if the view's context is not itself an Activity, or if that Activity is
    // finishing or destroyed.
    val activity = imageView.context as? Activity ?: return
    if (activity.isFinishing || activity.isDestroyed) {
        return
    }
    Glide.with(imageView)
        .load(result.background)
        .transform(CropTransformation(imageView.width, imageView.height), JavaBlurTransformation())
        .into(imageView)
}

private fun loadBackground(imageView: AppCompatImageView, drawable: Drawable?) {
    // Same Activity guard as loadResizedBackground; this path only blurs and keeps the drawable's
    // own proportions.
    val activity = imageView.context as? Activity ?: return
    if (activity.isFinishing || activity.isDestroyed) {
        return
    }
    Glide.with(imageView)
        .load(drawable)
        .transform(JavaBlurTransformation())
        .into(imageView)
}

/**
 * The returned result copies only the background, action color and mask color; checked and enabled
 * are not carried over.
 */
suspend fun loadThemeBackground(imageView: AppCompatImageView, themeId: String?): StyleThemeResult {
    val context = imageView.context
    val result = createTryoutBackground(context, themeId)
    applyBackground(imageView, result)
    // Without a fixed action color, derive one from the background's palette.
    val actionColor = if (!result.enabled) {
        result.index
    } else {
        // Example: a local theme's wallpaper gives enabled true, so the white placeholder is
        // replaced by the palette swatch's rgb, or by tryout_action_bar_color when no swatch is
        // found.
        parseVibrantColorForTheme(context, result.background, coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.color.tryout_action_bar_color)
    }
    return StyleThemeResult(result.background).apply {
        index = actionColor
        total = result.total
    }
}

suspend fun parseVibrantColorForTheme(
    context: Context,
    drawable: Drawable?,
    @ColorRes defaultColor: Int,
): Int {
    // Bitmap conversion and palette generation run on the Default dispatcher; any throwable is
    // caught and the resource color is returned.
    return withContext(Dispatchers.Default) {
        val colorInt = ContextCompat.getColor(context, defaultColor)
        try {
            drawable?.toBitmap()?.also { bitmap ->
                pickVibrantSwatch(bitmap)?.also {
                    // A non-local return leaves withContext with the chosen swatch's color and
                    // skips the default.
                    return@withContext it.rgb
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return@withContext colorInt
    }
}
