/*
 * Keeps button effect files in one app storage folder and unpacks a downloaded "<key>.zip" archive
 * into a "<key>" folder beside it. unzipFile runs on the IO dispatcher. It clears any old folder,
 * extracts the archive, then deletes the archive. It reports the result as true or false instead
 * of throwing.
 */
package com.quaberia.diy.theme.res.effect

import android.content.Context
import app.diy.track.DiyResource
import app.graphics.FileHelper
import com.bralerix.utils.ZipExtractor
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DiyEffectControl {

    companion object

    fun getEffectFile(context: Context, fileName: String): File {
        val themeFileDir = FileHelper.getStorageDir(context, "custom_theme_button_effect_style")
        return File(themeFileDir, fileName)
    }

    suspend fun unzipFile(context: Context, item: ButtonEffectItem): Boolean {
        return withContext(Dispatchers.IO) {
            try {
                val sourceZip = getEffectFile(context, "${item.key}.zip")
                val destFile = File(sourceZip.parentFile, item.key)
                // The old folder is removed first so files from an earlier extraction do not mix
                // with the new ones.
                if (destFile.exists()) DiyResource.deleteRecursively(destFile)
                destFile.mkdir()

                ZipExtractor.unzip(sourceZip, destFile.absolutePath)

                // The archive is deleted only after extraction has returned, so a failed unzip
                // leaves it in place.
                if (sourceZip.exists()) {
                    DiyResource.deleteRecursively(sourceZip)
                }

                true
            } catch (e: Exception) {
                // Any exception, from deleting, creating the folder or extracting, is reported as
                // false, which the caller treats as a failed download.
                false
            }
        }
    }

}
