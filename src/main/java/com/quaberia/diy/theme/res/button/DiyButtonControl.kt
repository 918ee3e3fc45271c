/*
 * Manages downloaded button style packages in a folder under the app's private files directory.
 * getButtonDirectory resolves that folder and creates it on demand. unzipFile expects "<key>.zip"
 * to already sit there, extracts it into a sibling "<key>" folder and then removes the archive.
 * createButtonInfo builds a ButtonInfo from that extracted folder, so it belongs after a
 * successful unzipFile.
 */
package com.quaberia.diy.theme.res.button

import android.content.Context
import app.diy.track.DiyResource
import com.quaberia.diy.theme.res.button.model.ButtonInfo
import com.quaberia.diy.theme.res.button.model.DiyButtonItem
import com.bralerix.utils.ZipExtractor
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DiyButtonControl {

    suspend fun unzipFile(context: Context, item: DiyButtonItem): Boolean {
        return withContext(Dispatchers.IO) {
            return@withContext try {
                val zipFilePath = File(getButtonDirectory(context), "${item.key}.zip")
                val outDir = File(zipFilePath.parentFile, item.key)
                // A leftover folder is wiped first so files from an earlier extraction cannot mix
                // with the new contents.
                if (outDir.exists()) {
                    DiyResource.deleteRecursively(outDir)
                }
                outDir.mkdir()
                ZipExtractor.unzip(zipFilePath, outDir.absolutePath)
                // The archive is deleted only after extraction returned; if unzip throws, the
                // catch returns false and the zip stays on disk.
                if (zipFilePath.exists()) {
                    DiyResource.deleteRecursively(zipFilePath)
                }
                true
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        }
    }

    suspend fun createButtonInfo(context: Context, item: DiyButtonItem): ButtonInfo? {
        return withContext(Dispatchers.Default) {
            try {
                val buttonName = item.key
                val buttonDirectory = getButtonDirectory(context)
                val buttonFile = File(buttonDirectory, buttonName)
                return@withContext ButtonInfo(buttonFile)
            } catch (e: Exception) {
                return@withContext null
            }
        }
    }

    fun getButtonDirectory(context: Context): String {
        val file = File(context.filesDir, "custom_theme_button_style")
        // The result of mkdirs is not checked, so the path is returned even when the folder could
        // not be created.
        if (!file.exists()) {
            file.mkdirs()
        }
        return file.absolutePath
    }

    companion object {

    }
}
