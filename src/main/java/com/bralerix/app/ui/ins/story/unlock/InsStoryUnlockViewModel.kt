/*
 * Holds the lock state of a story image and saves that image to the device album. init stores the
 * image Uri and sets the starting state. refreshUnlockStatus derives that state from the
 * subscription unless the story is already unlocked or saved. saveToAlbum loads the image as a
 * bitmap on the IO dispatcher and writes it to the album. On success it publishes the saved Uri,
 * moves the state to saved and calls RateTracker.launchRateActivity, while loading start and end
 * are posted as separate events.
 */
package com.bralerix.app.ui.ins.story.unlock

import android.net.Uri
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.utils.ConsumableValue
import app.util.saveBitmapToAlbum
import base.AppContextHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.bumptech.glide.Glide
import com.bralerix.app.main.mine.rate.RateTracker
import com.bralerix.app.ui.subscribe.Subscribe2 as SubscribeManager

class InsStoryUnlockViewModel : ViewModel() {
    private val _saveLoading = MutableLiveData<ConsumableValue<Boolean>>()
    val saveLoading: LiveData<ConsumableValue<Boolean>> = _saveLoading

    private val _saveAlbumUri = MutableLiveData<ConsumableValue<Uri>>()
    val saveAlbumUri: LiveData<ConsumableValue<Uri>> = _saveAlbumUri

    private val _unlockState = MutableLiveData<Int>()
    val unlockState: LiveData<Int> = _unlockState

    private var storyUri: Uri? = null

    /**
     * Must be called before saveToAlbum, because with a null Uri saving returns at once and does
     * nothing.
     */
    fun init(storyUri: Uri?) {
        this.storyUri = storyUri
        refreshUnlockStatus()
    }

    /**
     * Returns false before any state is set, since a null value does not equal UNLOCK_STATE_LOCK.
     */
    fun isLockState(): Boolean {
        return unlockState.value == UNLOCK_STATE_LOCK
    }

    fun refreshUnlockStatus() {
        // A missing state counts as locked, so the first call always consults the subscription.
        val value = _unlockState.value ?:UNLOCK_STATE_LOCK
        // Unlocked or saved states are kept; otherwise the state follows the subscription.
        if (value != UNLOCK_STATE_UNLOCKED && value != UNLOCK_STATE_SAVED) {
            // For example, a stored LOCK becomes UNLOCKED once the user is subscribed, while SAVED
            // stays SAVED even without a subscription.
            _unlockState.value =
                if (SubscribeManager.isSubscribed()) UNLOCK_STATE_UNLOCKED else UNLOCK_STATE_LOCK
        } else {
            _unlockState.value = value
        }
    }

    fun saveToAlbum() {
        val inputUri = storyUri ?: return
        viewModelScope.launch {
            try {
                _saveLoading.value = ConsumableValue(true)
                val context = AppContextHolder.getInstance().context ?: return@launch
                // Glide's submit().get() blocks, so the load and the album write run on the IO
                // dispatcher; the block yields null when saveBitmapToAlbum returns null.
                val saveUri: Uri? = withContext(Dispatchers.IO) {
                    val bitmap = Glide.with(context)
                        .asBitmap()
                        .load(inputUri)
                        .submit()
                        .get()
                    // The millisecond timestamp gives repeated saves distinct file names.
                    val name = "story-${System.currentTimeMillis()}.png"
                    bitmap?.let {
                        it.saveBitmapToAlbum(context, name, "ins_story")
                    }
                }
                _saveLoading.value = ConsumableValue(false)
                // A null result leaves the state and the album Uri unchanged; only the loading
                // flag is cleared.
                if (saveUri != null) {
                    _saveAlbumUri.value = ConsumableValue(saveUri)
                    _unlockState.value = UNLOCK_STATE_SAVED
                    RateTracker.launchRateActivity(
                        AppContextHolder.getInstance().context,
                        "ins story"
                    )
                }
            } catch (e:Exception){
                // Any load or write exception lands here: the loading flag is cleared and the
                // error is logged, with unlockState untouched.
                _saveLoading.value = ConsumableValue(false)
                Log.e("InsStory", "saveToAlbum", e)
            }

        }
    }

    /**
     * Sets the unlocked state directly without checking the subscription, and later
     * refreshUnlockStatus calls keep it.
     */
    fun unlock() {
        _unlockState.value = UNLOCK_STATE_UNLOCKED
    }

    companion object {
        const val UNLOCK_STATE_LOCK = 1
        const val UNLOCK_STATE_UNLOCKED = 2
        const val UNLOCK_STATE_SAVED = 3
    }
}
