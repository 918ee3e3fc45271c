/*
 * Holds UI state for a selected bio item and a download-all flow: copying the item's text to the
 * clipboard, a numeric status, and a percentage progress. onDownloadClick sets status 2 and
 * computes a per-step percentage that updateStep1 later publishes, while the other update methods
 * move status to 1 or 0.
 */
package com.quaberia.diy.ins.viewmodel

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import base.AppContextHolder

import app.image.ToastUtil

import com.quaberia.diy.ins.repository.DiyInsRepository
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.ui.ins.bio.BioListItem

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

class DiyInsAllViewModel : ViewModel() {

    private var stepProgress = 0
    private var pageName = ""
    var isAllDownloadIng = false
    private val _items = MutableLiveData<List<Item>>()
    val items: LiveData<List<Item>> = _items

    private val _initialLoading = MutableLiveData<Boolean>()
    val initialLoading: LiveData<Boolean> = _initialLoading

    private val _error = MutableLiveData<Boolean>()
    val error: LiveData<Boolean> = _error

    private val _selectItem = MutableLiveData<BioListItem>()
    val selectItem: LiveData<BioListItem> = _selectItem

    private val _status = MutableLiveData<Int>()
    val status: LiveData<Int> = _status

    private val _downloadingProgress = MutableLiveData<Int>()
    val downloadingProgress: LiveData<Int> = _downloadingProgress

    var currentLock = -1

    fun attach(pageName: String) {
        this.pageName = pageName
    }

    fun onCopy() {
        // Does nothing when no item is selected or its content is null; the copied text is that
        // content's own content field.
        _selectItem.value?.content?.let {
            try {
                val myClipboard = AppContextHolder.getInstance().context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val myClip = ClipData.newPlainText("Label", it.content)
                myClipboard.setPrimaryClip(myClip)
                ToastUtil.showToast(R.string.copy_success)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    fun onDownloadClick() {
        isAllDownloadIng = true
        _status.value = 2

        // 总步骤数：图标数 + 1
        val selected = DiyInsRepository.getHighlightItem()
        val iconCount = selected?.highlightContent?.hlConfigs?.size ?: 0
        val totalSteps = iconCount + 1

        // Integer share of 100 per step: 3 highlight configs give 4 steps and 25, while no
        // selection or no configs gives 100. updateStep1 publishes this value, so onDownloadClick
        // must run first.
        this.stepProgress = 100 / totalSteps
    }

    fun updateDownloadProgress(progress: Int) {
        _downloadingProgress.value = progress
    }

    fun updateStatus(unlocked: Boolean) {
        _status.value = if (unlocked) 1 else 0
    }

    fun updateStep1() {
        // 进度直接到第1步
        _downloadingProgress.value = this.stepProgress
    }

    fun updateUnlockState(unlocked: Boolean) {
        _selectItem.value?.let {
            // Runs only if an item is selected; the item is marked highlighted and status becomes
            // 1 either way, but the repository selection happens only when not unlocked.
            it.isHighlighted = true

            _status.value = 1

            if (!unlocked) {
                DiyInsRepository.selectBio(it)
            }
        }
    }

    fun updateStatus(status: Int) {
        _status.value = status
    }
}
