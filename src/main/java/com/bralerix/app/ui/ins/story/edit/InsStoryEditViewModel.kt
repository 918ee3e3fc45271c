/*
 * Holds the state of the story editor and publishes every result through LiveData that the screen
 * observes. The screen stores a safe-zone rect here, and each story record and text layer is later
 * built against it. Stories come either from a gallery uri or from a template, background bitmaps
 * come from a gallery uri, and makeStory writes the final bitmap to a PNG file. File and bitmap
 * work runs on the IO dispatcher, and results are set back on the viewModelScope dispatcher.
 */
package com.bralerix.app.ui.ins.story.edit

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.RectF
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import app.utils.ConsumableValue
import app.utils.downloadBitmapFromUri
import base.AppContextHolder
import com.bralerix.app.data.model.ins.story.InsStoryTemplate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import layer.Layer2 as StoryLayer
import com.bralerix.app.ui.ins.story.edit.InsStoryRecorder as StoryRecord
import java.io.File
import java.io.FileOutputStream

class InsStoryEditViewModel : ViewModel() {

    /**
     * Stays an empty rect until attachStorySafeZone runs; each record or text layer is built with
     * whatever rect is held at the moment it is created.
     */
    private var storySafeZone: RectF = RectF()

    private val _storyRecord = MutableLiveData<StoryRecord?>()
    val storyRecord: LiveData<StoryRecord?> = _storyRecord

    private val _addStoryLayer = MutableLiveData<ConsumableValue<StoryLayer>>()
    val addStoryLayer: LiveData<ConsumableValue<StoryLayer>> = _addStoryLayer

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    private val _galleryBackground = MutableLiveData<ConsumableValue<Bitmap>>()
    val galleryBackground: LiveData<ConsumableValue<Bitmap>> = _galleryBackground

    private val _makeStoryUri = MutableLiveData<ConsumableValue<Uri>>()
    val makeStoryUri: LiveData<ConsumableValue<Uri>> = _makeStoryUri

    private val _storyMakeLoading = MutableLiveData<ConsumableValue<Boolean>>()
    val storyMakeLoading: LiveData<ConsumableValue<Boolean>> = _storyMakeLoading

    fun attachStorySafeZone(safeZone: RectF) {
        storySafeZone = safeZone
    }

    fun changeBackground(galleryUri: Uri) {
        viewModelScope.launch {
            val bitmap = withContext(Dispatchers.IO) {
                val context = AppContextHolder.get().context
                downloadBitmapFromUri(galleryUri, context)
            }
            // When decoding returns a null bitmap, galleryBackground receives nothing.
            bitmap?.let { _galleryBackground.value = ConsumableValue(it) }
        }
    }

    fun loadStory(galleryUri: Uri) {
        viewModelScope.launch {
            _loading.value = true

            val record = StoryRecord.createFrom(galleryUri, storySafeZone)
            _storyRecord.value = record

            _loading.value = false
        }
    }

    fun makeStory(bitmap: Bitmap, outFile: File) {
        viewModelScope.launch {
            _storyMakeLoading.value = ConsumableValue(true)

            val uri = withContext(Dispatchers.IO) {
                // An exception while opening or writing the file yields a null uri, and so does
                // compress returning false.
                return@withContext try {
                    val written = FileOutputStream(outFile).use {
                        // PNG is lossless, so the quality argument of 100 does not change the
                        // output.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
                    }
                    if (written) Uri.fromFile(outFile) else null
                } catch (e: Exception) {
                    null
                }
            }

            // Loading is switched off before the uri is published; on failure this is the only
            // value sent.
            _storyMakeLoading.value = ConsumableValue(false)

            uri?.let { _makeStoryUri.value = ConsumableValue(uri) }
        }
    }

    fun loadStory(storyTemplate: InsStoryTemplate) {
        viewModelScope.launch {
            _loading.value = true

            // The thumbnail record is published first, then replaced by the full template record
            storyTemplate.thumbUrl?.let { url ->
                val record = StoryRecord.createFrom(url, storySafeZone)
                _storyRecord.value = record
            }

            // Loading stays true until this template record is set, and without a thumbUrl this is
            // the only record published.
            val record = StoryRecord.createFrom(storyTemplate, storySafeZone)
            _storyRecord.value = record

            _loading.value = false
        }
    }

    fun addText() {
        val context = AppContextHolder.get().context
        val textLayer = StoryRecord.createTextLayer(
            context.getString(R.string.ins_story_edit_text_hint),
            Color.WHITE,
            context.resources?.getDimensionPixelSize(R.dimen.ins_story_edit_text_size)?.toFloat() ?: 0f,
            null,
            storySafeZone
        )
        // If createTextLayer returns null, addStoryLayer is left unchanged.
        textLayer?.let { _addStoryLayer.value = ConsumableValue(textLayer) }
    }
}
