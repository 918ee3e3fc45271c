/*
 * Backs an emoticon detail screen. It reads an EmoticonEntity from the intent and exposes its
 * title, icon, text list, ad visibility and button state as LiveData. downloadEmoticon runs a
 * timed, simulated progress loop and then calls onDownloadComplete, which switches the button to
 * adding. addEmoticon saves the entity and signals the screen to exit. setActionStatus picks the
 * status from mState first and the entity's type second. If the extra is missing, only dataError
 * is set, and the status and add calls return early.
 */
package com.bralerix.emoticon.ui.viewmodel

import android.content.Intent

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.bralerix.inputmethod.keyboard.ui.model.EmoticonEntity

import app.common.Analytics
import app.common.VipManager

import download.DownloadState

import emoticon.EmoticonDataManager

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class EmoticonContentViewModel(intent: Intent) : ViewModel() {

    /**
     * Null when the intent has no "key_emoticon" extra; each method that reads it checks for null
     * first.
     */
    private var mEmoticonEntity: EmoticonEntity?
    private val isVipUser = VipManager.getInstance().isVip()
    private val _emoticonList = MutableLiveData<ArrayList<String>?>()
    val emoticonList: LiveData<ArrayList<String>?> get() = _emoticonList
    private val _emoticonIcon = MutableLiveData<String?>()
    val emoticonIcon: LiveData<String?> get() = _emoticonIcon
    private val _emoticonIconResId = MutableLiveData<Int>()
    val emoticonIconResId: LiveData<Int> get() = _emoticonIconResId
    private val _emoticonName = MutableLiveData<String?>()
    val emoticonName: LiveData<String?> get() = _emoticonName
    private val _showAd = MutableLiveData<Boolean>()
    val showAd: LiveData<Boolean> get() = _showAd
    private val _dataError = MutableLiveData(false)
    val dataError: LiveData<Boolean> get() = _dataError
    private val _emoticonStatus = MutableLiveData<DownloadState?>()
    val emoticonStatus: LiveData<DownloadState?> get() = _emoticonStatus
    private val _downloadingProgress = MutableLiveData(0)
    val downloadingProgress: LiveData<Int> get() = _downloadingProgress
    private val _exitContent = MutableLiveData(false)
    val exitContent: LiveData<Boolean> get() = _exitContent

    private var FLOW_NONE = 0
    private val FLOW_DOWNLOADING = 1
    private val FLOW_ADD = 2
    /**
     * Stays false until the first onStop, so onStart only re-emits showAd after the screen has
     * been stopped at least once.
     */
    private var mIsEnableRefreshAd = false
    /**
     * Holds one of the FLOW_ values; FLOW_NONE lets setActionStatus fall back to the entity's own
     * type.
     */
    private var mState = FLOW_NONE

    init {
        // A missing extra gives null, while an extra of another type throws ClassCastException at
        // this cast.
        mEmoticonEntity = intent.getSerializableExtra("key_emoticon") as EmoticonEntity?
        _showAd.value = !isVipUser
        if (mEmoticonEntity == null) {
            _dataError.value = true
        } else {
            setModelData()
        }
    }

    private fun onDownloadComplete() {
        mState = FLOW_ADD
        setActionStatus()
    }

    private fun reportDownloadUnlock() {
        Analytics.getInstance().logEvent("textface_download", 2)
    }

    /**
     * Order sets precedence: an active download shows DOWNLOADING even for an entity whose type is
     * already 1, and only with FLOW_NONE does type 1 give ADDED.
     */
    private fun setActionStatus() {
        if (mEmoticonEntity == null) return
        if (mState == FLOW_DOWNLOADING) {
            _emoticonStatus.value = DownloadState.DOWNLOADING
            return
        }
        if (mState == FLOW_ADD) {
            _emoticonStatus.value = DownloadState.ADD
            return
        }
        if (mEmoticonEntity?.type == 1) {
            _emoticonStatus.value = DownloadState.ADDED
            return
        }
        _emoticonStatus.value = DownloadState.DOWNLOAD
    }

    private fun setModelData() {
        if (mEmoticonEntity == null) return
        mEmoticonEntity?.also {
            _emoticonName.value = it.title
            // Only one of the two icon LiveData values is set, so observers must handle the other
            // one staying empty.
            if (it.isResData) {
                _emoticonIconResId.value = it.resId
            } else {
                _emoticonIcon.value = it.imgUrl
            }
            // An empty or null list leaves emoticonList unset (null).
            if (it.arr != null && !it.arr.isEmpty()) {
                _emoticonList.value = it.arr
            }
            setActionStatus()
        }
    }

    fun addEmoticon() {
        if (mEmoticonEntity == null) return
        if (mEmoticonEntity?.type != 1) {
            mEmoticonEntity?.also {
                it.type = 1
                // Resetting to FLOW_NONE lets setActionStatus report ADDED from the new type 1.
                mState = FLOW_NONE
                EmoticonDataManager.saveEmoticon(it)
                setActionStatus()
                _exitContent.value = true
            }
        }
    }

    fun downloadEmoticon() {
        viewModelScope.launch {
            var progress = 0
            mState = FLOW_DOWNLOADING
            setActionStatus()
            reportDownloadUnlock()
            // Simulated download: progress advances by a random step after each delay
            for (i in 0 until mMaxProgress) {
                delay(mStepDurationMills.toLong())
                // Each step picks a random value within 33 of the current one. For example, 0
                // becomes 20, then 45, then 70, so the result never exceeds 99.
                progress = (progress..(progress + mAddProgress)).random()
                _downloadingProgress.value = progress
            }
            // Forced to 100 because the three random steps can reach at most 99.
            _downloadingProgress.value = 100
            onDownloadComplete()
        }
    }

    fun onStart() {
        if (mIsEnableRefreshAd && _showAd.value == true) {
            // Setting the same value still notifies active observers, which lets them refresh the
            // ad.
            _showAd.value = true
        }
    }

    fun onStop() {
        if (!mIsEnableRefreshAd) {
            mIsEnableRefreshAd = true
        }
    }

    companion object {

        /**
         * Three steps 600 ms apart make the simulated download take about 1.8 seconds.
         */
        private const val mMaxProgress = 3
        private const val mAddProgress = 33
        private const val mStepDurationMills = 600
    }
}
