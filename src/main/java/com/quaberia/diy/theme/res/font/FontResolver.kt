/*
 * Builds fontsdk Font objects from downloadable resource items and decides where each font file
 * lives on disk. The path is the font key plus ".ttf" inside the custom_theme_font directory from
 * FileHelper. createFont uses that path to fill in the local path when the file already exists.
 */
package com.quaberia.diy.theme.res.font

import android.content.Context
import com.quaberia.diy.theme.res.model.DiyResourceItem
import com.xinmei365.fontsdk.bean.Font
import app.graphics.FileHelper
import java.io.File

class FontResolver {

    fun createFont(context: Context, item: DiyResourceItem): Font? {
        // An item with a null diyContent passes this check and gets an empty download URL.
        if (item.key.isNullOrEmpty() || item.diyContent?.isUrlNullOrEmpty() == true) return null
        val font = Font().apply {
            fontKey = item.key
            fontName = item.title
            downloadUr = item.diyContent?.resourceURL ?: ""
            previewUrl = item.thumbUrl
        }
        // If the file lookup throws, the font is still returned, only without a local path.
        try {
            val localFile = getFontFile(context, font)
            if (localFile.exists()) {
                font.enLocalPath = localFile.absolutePath
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return font
    }

    fun getFontFile(context: Context, font: Font): File {
        // The name depends only on fontKey, so items sharing a key share one file; for example key
        // abc maps to abc.ttf.
        val name = "${font.fontKey}.ttf"
        val dir = FileHelper.getDir(context, DIY_FONT_DIR)
        return File(dir, name)
    }

    companion object {
        private const val DIY_FONT_DIR = "custom_theme_font"
    }
}
