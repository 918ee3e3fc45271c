/*
 * Holds the sticker screen's state for the views observing it: a loading flag around the
 * repository fetch of sticker groups, the fetched list, a picked sticker's bitmap paired with its
 * group, and an exit signal. Each coroutine runs in viewModelScope, which uses the main
 * dispatcher, so setting LiveData values directly is allowed. Picks and exits are posted as new
 * ConsumableValue wrappers.
 */
package com.bralerix.app.ui.ins.story.edit.sticker

import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import base.AppContextHolder
import app.ins.story.InsStoryRepository
import app.utils.ConsumableValue
import app.utils.downloadBitmapFromUrl
import com.bralerix.app.data.model.sticker.ResStickerElement
import com.bralerix.app.data.model.sticker.ResStickerItem
import kotlinx.coroutines.launch

class InsStoryStickerViewModel : ViewModel() {
    private val _loading = MutableLiveData<Boolean>()
    val loading:LiveData<Boolean> = _loading

    private val _stickerGroupList = MutableLiveData<List<ResStickerItem>>()
    val stickerGroupList:LiveData<List<ResStickerItem>> = _stickerGroupList

    private val _stickerPick = MutableLiveData<ConsumableValue<Pair<ResStickerItem, Bitmap>>>()
    val stickerPick:LiveData<ConsumableValue<Pair<ResStickerItem, Bitmap>>> = _stickerPick

    private val _stickerExit = MutableLiveData<ConsumableValue<Boolean>>()
    val stickerExit:LiveData<ConsumableValue<Boolean>> = _stickerExit

    fun loadStickerResource() {
        viewModelScope.launch {
            // The flag is set to true before the fetch and back to false after the list is posted,
            // so observers see the list before loading ends.
            _loading.value = true
            _stickerGroupList.value = loadStickerList()
            _loading.value = false
        }
    }

    private suspend fun loadStickerList():List<ResStickerItem> {
        return InsStoryRepository.getStoryStickerList()
    }

    fun pickSticker(sticker:ResStickerElement, stickerGroup:ResStickerItem) {
        viewModelScope.launch {
            // A sticker with no url ends the coroutine without posting anything.
            val url = sticker.url ?: return@launch
            val context = AppContextHolder.getInstance().getContext()
            val bitmap = downloadBitmapFromUrl(url, context)
            // If the download returns null, nothing is posted, so observers get no signal.
            if (bitmap != null) {
                // Each pick posts a new wrapper, so picking the same sticker twice still gives
                // observers a new value.
                _stickerPick.value = ConsumableValue(Pair(stickerGroup, bitmap))
            }
        }
    }

    fun exitSticker() {
        // A new wrapper on every call means each exit reaches observers as a new value.
        _stickerExit.value = ConsumableValue(true)
    }
}
