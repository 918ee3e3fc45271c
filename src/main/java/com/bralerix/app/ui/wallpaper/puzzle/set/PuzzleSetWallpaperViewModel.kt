/*
 * Runs a wallpaper apply for the dialog and reports its progress. apply raises applying, turns the
 * file Uri into a File, and runs setWallpaper on the IO dispatcher. On success it posts which, or
 * 0 when which is null, as a one-shot value. A null Uri or any thrown exception, which the handler
 * catches, clears applying and posts a one-shot failure.
 */
package com.bralerix.app.ui.wallpaper.puzzle.set

import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.core.net.toFile
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.utils.ConsumableValue
import debug.DebugConfig
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import wallpaper.setWallpaper

class PuzzleSetWallpaperViewModel : ViewModel() {

    companion object {
        private const val TAG = "PuzzleSetWallpaper"
    }

    private val _applying = MutableLiveData<Boolean>()
    val applying: LiveData<Boolean> = _applying

    /**
     * Carries the screen code 1 or 2, or 0 for both.
     */
    private val _applySuccess = MutableLiveData<ConsumableValue<Int>>()
    val applySuccess: LiveData<ConsumableValue<Int>> = _applySuccess

    private val _applyFailed = MutableLiveData<ConsumableValue<Unit>>()
    val applyFailed: LiveData<ConsumableValue<Unit>> = _applyFailed

    /**
     * This clears applying and posts a failure event, so a thrown exception shows a toast.
     * toFile, for example, throws on a non-file Uri.
     */
    private val exceptionHandler = CoroutineExceptionHandler { coroutineContext, throwable ->
        _applying.value = false
        _applyFailed.value = ConsumableValue(Unit)
    }

    fun apply(context: Context, uri: Uri?, which: Int? = null) {
        // Set before launching so observers hide the choices at once, before any work starts.
        _applying.value = true

        viewModelScope.launch(exceptionHandler) {
            // toFile only accepts file-scheme Uris; any other scheme throws, and exceptionHandler
            // turns that into a failure event.
            val locFile = uri?.toFile()
            if (locFile == null) {
                _applying.value = false
                _applyFailed.value = ConsumableValue(Unit)
                return@launch
            }
            setSolidWallpaper(context, locFile, which)
            // Cleared only after the success value has been posted, so observers see success
            // first.
            _applying.value = false
        }
    }

    private suspend fun setSolidWallpaper(context: Context, locFile: File, which: Int?) {
        if (DebugConfig.isDebug) {
            Log.i(TAG, "setSolidWallpaper: file: ${locFile.absolutePath}, which: $which")
        }
        withContext(Dispatchers.IO) {
            setWallpaper(context, locFile, which)
        }

        // Runs back on the main dispatcher after withContext returns, so assigning value directly
        // is allowed; a null which becomes 0.
        _applySuccess.value = ConsumableValue(which ?: 0)
    }
}
