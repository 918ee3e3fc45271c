/*
 * Holds the state of a puzzle wallpaper editing screen and exposes it to the UI through LiveData.
 * loadStory turns a story template into a recorder for the view. loadCropImage decodes a picked
 * image off the main thread and emits it once as a replacement bitmap. saveWallpaper writes the
 * finished bitmap as a PNG on the IO dispatcher, then reports progress and either a file Uri or a
 * failure. Tracking specs combine the attached page name, the loaded template and the subscription
 * state.
 */
package com.bralerix.app.ui.wallpaper.puzzle.create

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.RectF
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.util.Log
import androidx.core.net.toUri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.utils.ConsumableValue
import com.bralerix.app.data.model.ins.story.InsStoryTemplate
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.ins.story.edit.InsStoryRecorder as StoryRecord
import com.bralerix.app.ui.subscribe.Subscribe2 as SubscribeManager
import debug.DebugConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import puzzle.PuzzleWallpaper
import java.io.FileOutputStream

class PuzzleWallpaperViewModel : ViewModel() {
    companion object {
        private const val TAG = "PuzzleWallpaperViewMode"
    }

    /**
     * Set only by loadStory; until then buildReportTrackSpec reports an empty title and key.
     */
    private var template: InsStoryTemplate? = null
    /**
     * Read when loadStory runs, so attachStorySafeZone must be called first or records are built
     * with an empty rect.
     */
    private var storySafeZone: RectF = RectF()
    private val _storyRecord = MutableLiveData<StoryRecord>()

    val storyRecord: LiveData<StoryRecord> = _storyRecord
    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading
    /**
     * Wrapped in ConsumableValue so a bitmap delivered once is not handled again when an observer
     * re-subscribes.
     */
    private val _replaceBitmapEvent = MutableLiveData<ConsumableValue<Bitmap>>()
    val replaceBitmapEvent: LiveData<ConsumableValue<Bitmap>> = _replaceBitmapEvent
    private val _saveWallpaperProgress = MutableLiveData<Int>()
    val saveWallpaperProgress: LiveData<Int> = _saveWallpaperProgress
    private val _saveWallpaperFailed = MutableLiveData<ConsumableValue<Boolean>>()
    val saveWallpaperFailed: LiveData<ConsumableValue<Boolean>> = _saveWallpaperFailed
    private val _saveWallpaperSuccess = MutableLiveData<Uri>()
    val saveWallpaperSuccess: LiveData<Uri> = _saveWallpaperSuccess
    var isUserUnlocked = false
    private var reportPageName = ""

    fun attach(track: TrackSpec) {
        reportPageName = track.pageName
    }

    fun attachStorySafeZone(safeZone: RectF) {
        storySafeZone = safeZone
    }

    /**
     * unlockType is filled only on request: "vip" when SubscribeManager reports a subscription,
     * otherwise "ad".
     */
    fun buildReportTrackSpec(needUnlockType: Boolean = false): TrackSpec {
        return TrackSpec().apply {
            this.type = "puzzle_wallpaper"
            this.title = template?.title ?: ""
            this.key = template?.key ?: ""
            this.pageName = reportPageName
            this.unlockList = "vip" + "_ad"
            if (needUnlockType) {
                this.unlockType = if (SubscribeManager.isSubscribed()) "vip" else "ad"
            }
        }
    }

    fun loadCropImage(context: Context, uri: Uri) {
        viewModelScope.launch {
            val bitmap = getCropImage(context, uri) ?: run {
                if (DebugConfig.debug) {
                    Log.e(TAG, "loadCropImage: bitmap is null")
                }
                return@launch
            }
            _replaceBitmapEvent.value = ConsumableValue(bitmap)
        }
    }

    /**
     * The template is stored before the coroutine starts, so tracking specs built right after this
     * call already carry its title and key.
     */
    fun loadStory(storyTemplate: InsStoryTemplate) {
        this.template = storyTemplate
        viewModelScope.launch {
            _loading.value = true
            val thumbUrl = storyTemplate.thumbUrl
            // When a thumbnail URL exists, active observers first get a record built from it, then
            // it is replaced by one built from the full template.
            if (thumbUrl != null) {
                val storyRecord =
                    StoryRecord.createFrom(thumbUrl, storySafeZone)
                _storyRecord.value = storyRecord
            }
            _storyRecord.value =
                StoryRecord.createFrom(storyTemplate, storySafeZone)
            _loading.value = false
        }
    }

    /**
     * True once any save has produced a Uri; a later failed save does not clear it.
     */
    val hasCanApply: Boolean
        get() = _saveWallpaperSuccess.value != null

    /**
     * A null bitmap fails at once without launching a coroutine or posting progress.
     */
    fun saveWallpaper(result: Bitmap?) {
        if (result == null) {
            _saveWallpaperFailed.value = ConsumableValue(true)
            return
        }
        viewModelScope.launch {
            val uri = saveWallpaperToFile(result)
            // Progress is set to 100 before the result check, so it is posted on both success and
            // failure.
            _saveWallpaperProgress.value = 100
            if (uri == null) {
                _saveWallpaperFailed.value = ConsumableValue(true)
                return@launch
            }
            _saveWallpaperSuccess.value = uri
        }
    }

    private suspend fun saveWallpaperToFile(result: Bitmap): Uri? {
        return withContext(Dispatchers.IO) {
            try {
                // A null wallpaper file yields null, which saveWallpaper reports as a failure, as
                // it does any exception thrown while writing.
                val file = PuzzleWallpaper.getWallpaperFile() ?: return@withContext null
                FileOutputStream(file).use { fos ->
                    result.compress(Bitmap.CompressFormat.PNG, 100, fos)
                }
                return@withContext file.toUri()
            } catch (e: Exception) {
                e.printStackTrace()
                return@withContext null
            }
        }
    }

    /**
     * True only when the user is neither subscribed nor marked unlocked through isUserUnlocked.
     */
    val hasUnlock: Boolean
        get() = !SubscribeManager.isSubscribed() && !isUserUnlocked

    /**
     * Returns null when the resolver gives no descriptor or when opening or decoding throws.
     */
    private suspend fun getCropImage(context: Context, uri: Uri): Bitmap? {
        return withContext(Dispatchers.Default) {
            var pfd: ParcelFileDescriptor? = null
            try {
                pfd = context.contentResolver.openFileDescriptor(uri, "r")
                    ?: return@withContext null

                val opts = BitmapFactory.Options().apply {
                    inTargetDensity = 0
                }
                val bitmap = BitmapFactory.decodeFileDescriptor(
                    pfd.fileDescriptor
                )

                bitmap
            } catch (e: Throwable) {
                e.printStackTrace()
                return@withContext null
            } finally {
                // Runs on every path, including the early null return and the caught exception.
                pfd?.close() // 总是关闭 pfd
            }
        }
    }
}
