/*
 * Tracks one selected letter-style resource out of a paged list and exposes its lock, download and
 * apply state as LiveData. attachResource seeds the list, paging offset, category and data source,
 * and must run first because categoryKey is lateinit. selectedZalleRio then recomputes the status
 * and may fetch the next page. Downloads run in viewModelScope, post simulated progress, register
 * the resource with ZalleRioManager and end in APPLY, while the updateStatusIf methods move the
 * status between LOCKED and ADD after subscription or limit changes.
 */
package com.bralerix.zallerio.ui.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bralerix.app.data.source.DataSetRemoteDataSource
import com.bralerix.app.ui.limit.LimitUnlockManager
import com.bralerix.app.ui.subscribe.Subscribe2 as SubscribeManager
import com.bralerix.zallerio.ZalleRioManager
import com.bralerix.zallerio.model.ZalleRioResouce
import com.bralerix.zallerio.model.ZalleRioResourceItem
import com.bralerix.zallerio.model.toZalleRioResourceItemList
import app.brinovik.FontManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.mix.helper.MixRepository
import status.CoolFontStatus
import app.tracking.ResType
import app.utils.ConsumableValue

class ZalleRioLetterNewViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Every resource loaded so far, in display order; findZalleRioResourceByPosition and the
     * near-end test in loadMore both index into it.
     */
    private val zalleRioList = ArrayList<ZalleRioResouce>()
    /**
     * Paging cursor for the next fetch; getItems sets it to -1 when nothing more comes back, and
     * loadMore only fetches while it is above zero.
     */
    private var offset = 0
    /**
     * Set while a page request is in flight, so repeated selections near the end start only one
     * fetch.
     */
    private var loadingMore = false
    /**
     * When true, getItems pages through MixRepository instead of DataSetRemoteDataSource.
     */
    private var isMix = false
    lateinit var categoryKey: String
    var zalleRioResource: ZalleRioResouce? = null

    private val _items = MutableLiveData<List<ZalleRioResouce>>()
    val items: LiveData<List<ZalleRioResouce>> = _items

    private val _zalleRioStatus = MutableLiveData<CoolFontStatus>()
    val zalleRioStatus: LiveData<CoolFontStatus> = _zalleRioStatus

    private val _downloadingProgress = MutableLiveData(0)
    val downloadingProgress: LiveData<Int> = _downloadingProgress

    private val _zalleRioApplied = MutableLiveData<ConsumableValue<Unit>>()
    val zalleRioApplied: LiveData<ConsumableValue<Unit>> = _zalleRioApplied

    fun attachResource(
        resource: ZalleRioResouce,
        categoryKey: String,
        zalleRioList: List<ZalleRioResouce>,
        offset: Int,
        isMix: Boolean
    ) {
        this.categoryKey = categoryKey
        this.zalleRioResource = resource
        // Appends rather than replaces, so attaching twice keeps the earlier entries.
        this.zalleRioList.addAll(zalleRioList)
        this.offset = offset
        this.isMix = isMix
        updateZalleRioStatus()
    }

    fun selectedZalleRio(resource: ZalleRioResouce) {
        zalleRioResource = resource
        updateZalleRioStatus()
        loadMore()
    }

    private fun updateZalleRioStatus() {
        // Checked in order: the applied resource shows APPLIED even if added, an added VIP
        // resource shows APPLY rather than LOCKED, and in watch mode an unadded VIP resource falls
        // through to ADD.
        zalleRioResource?.let { resource ->
            _zalleRioStatus.value =
                when {
                    resource.mPreview == ZalleRioManager.getInstance().getAppliedZalleRio()?.mPreview -> CoolFontStatus.APPLIED
                    resource.isAdded -> CoolFontStatus.APPLY
                    resource.isVip && !SubscribeManager.isSubscribed() && !LimitUnlockManager.isWatchMode() ->
                        CoolFontStatus.LOCKED

                    else -> CoolFontStatus.ADD
                }
        }
    }

    fun updateStatusIfSubscribed() {
        if (_zalleRioStatus.value == CoolFontStatus.LOCKED && SubscribeManager.isSubscribed()) {
            _zalleRioStatus.value = CoolFontStatus.ADD
        }
    }

    fun updateStatusIfLimitLocked() {
        if (_zalleRioStatus.value == CoolFontStatus.LOCKED && LimitUnlockManager.isWatchMode()) {
            _zalleRioStatus.value = CoolFontStatus.ADD
        }
    }

    /**
     * Only an ADD status can become LOCKED here, so an added or applied resource keeps its status
     * when the watch-mode limit runs out.
     */
    fun updateStatusIfLimitOverTime() {
        if (_zalleRioStatus.value == CoolFontStatus.ADD) {
            if (zalleRioResource?.isVip == true &&
                !SubscribeManager.isSubscribed() &&
                LimitUnlockManager.isZalleRioLocked(zalleRioResource)
            ) {
                _zalleRioStatus.value = CoolFontStatus.LOCKED
            }
        }
    }

    fun unlockZalleRio() {
        downloadZalleRio()
    }

    fun downloadZalleRio() {
        val resource = zalleRioResource ?: return

        viewModelScope.launch {
            _zalleRioStatus.value = CoolFontStatus.DOWNLOADING
            var progress = 0
            // Simulated progress: three steps, each moving forward by a random amount
            repeat(3) {
                delay(600)
                // Each step adds 0 to 33, so after three steps the value is at most 99, e.g. 20,
                // 45, 70, before the jump to 100.
                progress = (progress..progress + 33).random()
                _downloadingProgress.value = progress
            }
            _downloadingProgress.value = 100

            resource.isAdded = true
            ZalleRioManager.getInstance().addZalleRio(resource)
            _zalleRioStatus.value = CoolFontStatus.APPLY

            // In watch mode an unsubscribed VIP download is recorded as an unlock so that
            // isZalleRioLocked can later apply.
            if (LimitUnlockManager.isWatchMode() && resource.isVip && !SubscribeManager.isSubscribed()) {
                LimitUnlockManager.saveZalleRioUnlock(resource, ResType.COOL_FONT.typeName)
            }
        }
    }

    fun findZalleRioResourceByPosition(position: Int): ZalleRioResouce? {
        return zalleRioList.getOrNull(position)
    }

    fun getZalleRioLetters(): List<String> {
        val resource = zalleRioResource ?: return FontManager.getUpperCaseLetters().toMutableList()
        return when {
            resource.isSupportUpperCase && !resource.isSupportLowCase ->
                FontManager.getUpperCaseLetters().toMutableList()

            !resource.isSupportUpperCase && resource.isSupportLowCase ->
                FontManager.getLowerCaseLetters().toMutableList()

            else -> {
                // Reached when both cases or neither are supported; each entry joins the
                // upper-case and lower-case letter at the same index, so the lower-case list needs
                // at least as many entries.
                FontManager.getUpperCaseLetters().toMutableList().apply {
                    forEachIndexed { index, _ ->
                        set(index, "${FontManager.getUpperCaseLetters()[index]}${FontManager.getLowerCaseLetters()[index]}")
                    }
                }
            }
        }
    }

    private suspend fun getItems(): List<ZalleRioResouce> {
        val cfList = if (!isMix) {
            val zalleRioData = DataSetRemoteDataSource.getZalleRioData(
                categoryKey,
                offset
            )
            // A null response gives -1, which stops loadMore from asking again.
            offset = zalleRioData?.offset ?: -1
            zalleRioData.toZalleRioResourceItemList()
        } else {
            val data = MixRepository.fetchMixResource("title", categoryKey, offset)
            offset = data.offset
            data.items.filterIsInstance<ZalleRioResourceItem>()
        }
        if (cfList.isEmpty()) {
            offset = -1
        }

        // isAdded on each fetched resource is overwritten with whether the unlocked list contains
        // it.
        val unlockedCoolFonts = LimitUnlockManager.getUnlockedCoolFonts()
        return cfList.map {
            it.resource.apply {
                isAdded = unlockedCoolFonts.contains(this)
            }
        }
    }

    private fun loadMore() {
        // indexOf gives -1 for a resource not in the list, and the check below also skips index 0.
        var index = zalleRioList.indexOf(zalleRioResource)
        if (index > 0) {
            index += LOAD_MORE_THRESHOLD
            // Fetches when the selection is within three places of the end, e.g. with 10 items
            // index 7 gives 10 >= 10 and loads, while index 6 gives 9 and does not.
            if (index >= zalleRioList.size && !loadingMore && offset > 0) {
                loadingMore = true
                viewModelScope.launch {
                    val newItems = getItems()
                    zalleRioList.addAll(newItems)
                    // Observers receive only the new page, not the whole accumulated list.
                    _items.value = newItems
                    loadingMore = false
                }
            }
        }
    }

    fun applyCurrentZalleRio() {
        zalleRioResource?.let { resource ->
            ZalleRioManager.getInstance().applyZalleRio(getApplication(), resource)
            _zalleRioApplied.value = ConsumableValue(Unit)
        }
    }

    companion object {
        private const val LOAD_MORE_THRESHOLD = 3
    }
}
