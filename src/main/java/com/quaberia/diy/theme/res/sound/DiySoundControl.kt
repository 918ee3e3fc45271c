/*
 * Installs a downloaded sound pack on background dispatchers: unzipFile expands the pack's zip
 * into its sound folder, and saveSoundData then records the sound with the shared SoundManager.
 * The view model calls saveSoundData only after unzipFile returns true.
 */
package com.quaberia.diy.theme.res.sound

import app.graphics.FileHelper
import app.diy.track.DiyResource
import com.kika.kikaguide.moduleBussiness.sound.model.Sound
import com.bralerix.utils.ZipExtractor
import keyboard.sound.SoundManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

class DiySoundControl {

    suspend fun saveSoundData(model: Sound) {
        withContext(Dispatchers.Default) {
            SoundManager.getInstance().saveSound(model)
            val zipPath = SoundManager.getInstance().getZipPath(model)
            FileHelper.hasFiles(zipPath)
        }
    }

    suspend fun unzipFile(model: Sound) = withContext(Dispatchers.IO) {
        try {
            val zipFile: File =
                File(SoundManager.getInstance().getZipPath(model))
            val targetFile: File =
                File(SoundManager.getInstance().getSoundPath(model))

            // Clearing an existing folder first keeps files from an earlier install from mixing
            // with the freshly extracted ones.
            if (targetFile.exists()) {
                DiyResource.deleteRecursively(targetFile)
            }
            targetFile.mkdir()
            ZipExtractor.unzip(
                zipFile,
                targetFile.absolutePath
            )
            // The zip is removed only after extraction completes, so an exception during unzip
            // leaves the zip in place.
            if (zipFile.exists()) {
                DiyResource.deleteRecursively(zipFile)
            }
            return@withContext true
        } catch (e: Exception) {
            return@withContext false
        }
    }

}
