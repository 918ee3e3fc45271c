/*
 * Wires the decoders for one theme folder together so that all lookups share caches. The color
 * state lists read from the same ColorDecoder that getColor uses, and the drawable factory uses
 * the same ThemeBitmapDecoder that getBitmap uses.
 */
package app.theme.resources

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.drawable.Drawable

/**
 * Gives access to the resources of a theme unpacked under filePath.
 */
class ThemeResources(context: Context, filePath: String) {

    private val colorDecoder = ColorDecoder(filePath)
    private val colorStateLists = ColorStateListProvider(colorDecoder)
    private val bitmapDecoder = ThemeBitmapDecoder(filePath)
    /**
     * Each ThemeResources instance has its own caches, so two instances for the same path parse
     * and decode separately.
     */
    private val drawableFactory = ThemeDrawableFactory(context, filePath, bitmapDecoder)

    fun getDrawable(name: String): Drawable? {
        return drawableFactory.getDrawable(name)
    }

    fun getColorStateList(name: String): ColorStateList? {
        return colorStateLists.getColorStateList(name)
    }

    fun getColor(name: String): Int {
        return colorDecoder.getColor(name)
    }

    fun getBitmap(name: String): Bitmap? {
        return bitmapDecoder.getBitmap(name)
    }
}
