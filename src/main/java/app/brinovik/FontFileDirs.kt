/*
 * Resolves the font storage directories from the app-wide context through FileHelper: one inner
 * file dir and three cache dirs, where the temporary SVG dir sits under the temp dir.
 */
package app.brinovik

import base.AppContextHolder
import app.graphics.FileHelper
import java.io.File

class FontFileDirs {

    companion object {

        fun getFontDir(): File = FileHelper.getInnerFileDir(AppContextHolder.getInstance().context, "fonts")

        fun getStandardSvgCacheDir(): File = FileHelper.getInnerCacheDir(AppContextHolder.getInstance().context, "fonts/standard_svg")

        fun getTempCacheDir(): File = FileHelper.getInnerCacheDir(AppContextHolder.getInstance().context, "fonts/temp")

        fun getTempSvgCacheDir(): File = FileHelper.getInnerCacheDir(AppContextHolder.getInstance().context, "fonts/temp/svg")

        /**
         * Deletes only the two cache roots; fonts/temp/svg lives inside fonts/temp, and the inner
         * fonts file dir is left untouched.
         */
        fun clearCache() {
            val context = AppContextHolder.getInstance().context
            val svgCacheDir = FileHelper.getInnerCacheDir(context, "fonts/standard_svg")
            val tempCacheDir = FileHelper.getInnerCacheDir(context, "fonts/temp")
            FileHelper.deleteDir(svgCacheDir)
            FileHelper.deleteDir(tempCacheDir)
        }
    }
}
