package puzzle

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import base.AppContextHolder
import app.graphics.FileHelper
import java.io.File

object PuzzleWallpaper {
    private val wallpaperState = MutableLiveData<Boolean>()
    private val wallpaperStateData: LiveData<Boolean> = wallpaperState

    /**
     * Returns the puzzle wallpaper file in the app's files dir, or null if it can't be prepared.
     */
    fun getWallpaperFile(): File? {
        try {
            var file =
                File(AppContextHolder.getInstance().getContext().getFilesDir(), "/puzzle/wallpaper/wallpaper.png")
            // Any exception here, including from preparing the file, yields null, so callers must
            // handle a missing file.
            FileHelper.prepareFile(file)
            return file
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

}
