/*
 * Exposes the keypress volume from the settings service as LiveData for a sound-trial screen and
 * writes volume changes back to it. Reads and writes both run on the IO dispatcher.
 */
package com.bralerix.sound.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.emoji.InputPreferences
import app.graphics.FileSizeFormatter

import service.ServiceType
import service.ServiceLocator

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class KeyboardSoundTryViewModel : ViewModel() {

    private val _currentSysVolume = MutableLiveData<Float>()
    val currentSysVolume: LiveData<Float> = _currentSysVolume
    /**
     * The stored volume is read once at construction and posted on the main-thread scope; async
     * followed directly by await runs it as a single sequential call.
     */
    init {
        viewModelScope.launch {
            val currentVolumeAsync = async { getSoundVolume() }
            val currentVolume = currentVolumeAsync.await()
            _currentSysVolume.value = currentVolume
        }
    }

    /**
     * The cast throws if the settings service is not an InputPreferences.
     */
    private suspend fun getSoundVolume() = withContext(Dispatchers.IO) {
        val currentVolume = (ServiceLocator.getService(ServiceType.SERVICE_SETTING) as InputPreferences)
            .keypressVolume
        // A stored value of -1 falls back to half volume
        return@withContext if (FileSizeFormatter.isEqual(currentVolume, -1f)) 0.5f else currentVolume
    }

    /**
     * Only the stored preference changes; currentSysVolume keeps its value from construction.
     */
    fun setKeyboardSoundVolume(volume: Float) {
        viewModelScope.launch(Dispatchers.IO) {
            (ServiceLocator.getService(ServiceType.SERVICE_SETTING) as InputPreferences)
                .keypressVolume = volume
        }
    }
}
