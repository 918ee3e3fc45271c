/*
 * Holds the state of an avatar picker screen: the category list, the selected avatar, its lock and
 * download status, and the download progress, all exposed as read-only LiveData backed by private
 * mutable fields. The screen calls attach first, which stores the page name, tab and initial
 * selection, recomputes the status, and starts the category fetch only on the "avatar" tab.
 * updateSelectItem and updateUnlockState then change the selection and status, and saveItem
 * downloads the selected URL off the main thread, saves it to the gallery and moves the status to
 * saved or failed. Every report method builds its tracking spec from the pageName and tab stored
 * by attach.
 */
package com.quaberia.diy.ins.viewmodel

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import base.AppContextHolder
import com.quaberia.diy.ins.data.DiyInsAvatarItem
import com.quaberia.diy.ins.repository.DiyInsRepository
import com.bralerix.app.data.model.common.Category
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.source.DataSetRemoteDataSource
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.subscribe.Subscribe2
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import app.utils.ConsumableValue
import app.util.ImageSaver
import app.tracking.TrackSpecUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import report.TrackManager
import model.SaveRequest
import wallpaper.downloadFile

class DiyInsAvatarViewModel : ViewModel() {

    private val _items = MutableLiveData<List<Item>>()
    val items: LiveData<List<Item>> = _items

    private val _category = MutableLiveData<List<Category>>()
    val category: LiveData<List<Category>> = _category

    // 0: locked, 1: unlocked, 2: downloading, 3: saved, 4: save failed
    private val _status = MutableLiveData<Int>()
    val status: LiveData<Int> = _status

    private val _moreItems = MutableLiveData<List<Item>>()
    val moreItems: LiveData<List<Item>> = _moreItems

    private val _initialLoading = MutableLiveData<Boolean>()

    val initialLoading: LiveData<Boolean> = _initialLoading

    private val _error = MutableLiveData<Boolean>()
    val error: LiveData<Boolean> = _error

    private val _selectItem = MutableLiveData<DiyInsAvatarItem>()
    val selectItem: LiveData<DiyInsAvatarItem> = _selectItem

    private val _downloadClick = MutableLiveData<ConsumableValue<Boolean>>()
    val downloadClick: LiveData<ConsumableValue<Boolean>> = _downloadClick
    private val _downloadingProgress = MutableLiveData<Int>()
    val downloadingProgress: LiveData<Int> = _downloadingProgress

    /**
     * Defaults to "avatar" and is overwritten by attach; buildTrackSpec reads it to choose the tab
     * extra.
     */
    private var tab = "avatar"
    /**
     * Set by onDownloadClick and read by saveItem, which skips the success toast and the apply
     * report when it is true.
     */
    var isAllClick = false

    /**
     * Keeps the selection passed to attach until updateSelectItem sets it back to null.
     */
    var initSelectItem: DiyInsAvatarItem? = null

    private var pageName = ""

    /**
     * With tab "avatar" and subTab "hot" the tab extra is "avatar_hot", and with an empty subTab
     * it is "avatar". For any other tab, subTab is ignored and the tab itself is used.
     */
    private fun buildTrackSpec(
        subTab: String
    ): TrackSpec {
        val spec = TrackSpec()
        spec.pageName = getReportPageName()
        spec.type = "avatar"
        val actualTab = if (tab == "avatar") {
            if (subTab.isNotEmpty()) {
                "${tab}_$subTab"
            } else {
                tab
            }
        } else {
            tab
        }
        spec.putExtra("tab", actualTab)
        return spec
    }

    /**
     * A null item leaves key and title unset, so the spec carries only the page name, type and
     * tab.
     */
    fun buildRsTrackSpec(item: DiyInsAvatarItem?, tabName: String): TrackSpec {
        val spec = buildTrackSpec(tabName)
        item?.let {
            spec.key = item.key
            spec.title = item.title
        }
        return spec
    }

    /**
     * Returns early when items already hold content or a load is in flight, so repeated calls
     * launch no second request. An empty result sets error and leaves category untouched, and the
     * loading flag is cleared in both cases.
     */
    private fun fetchCategoryPages() {
        val items = _items.value
        if (!items.isNullOrEmpty()) return
        if (_initialLoading.value == true) return

        _initialLoading.value = true
        viewModelScope.launch {
            val categories = getCategories()
            if (categories.isEmpty()) {
                _error.value = true
            } else {
                _category.value = categories
            }
            _initialLoading.value = false
        }
    }

    /**
     * The fields are assigned before anything else runs, so the status and the fetch see the new
     * tab. A null initSelectItem leaves the previous selection and status as they were.
     */
    fun attach(pageName: String, initSelectItem: DiyInsAvatarItem?, tab: String) {
        this.pageName = pageName
        this.initSelectItem = initSelectItem
        this.tab = tab
        if (initSelectItem != null) {
            _selectItem.value = initSelectItem
            updateState()
        }
        if (tab == "avatar") {
            fetchCategoryPages()
        }
    }

    /**
     * Marks the selected item unlocked in memory and sets status 1. Only when the unlock did not
     * come from a reward is the item also passed to the repository. With nothing selected it does
     * nothing.
     */
    fun updateUnlockState(fromReward: Boolean) {
        _selectItem.value?.let {
            it.isUnlock = true
            _status.value = 1
            if (!fromReward) {
                DiyInsRepository.selectAvatar(it)
            }
        }
    }

    fun isUnlock(): Boolean {
        return _selectItem.value?.let {
            isUnlock(it)
        } ?: false
    }

    /**
     * True if any one holds: the item's own flag, an active subscription, or an entry with the
     * same key in the repository's unlocked list.
     */
    fun isUnlock(selectItem: DiyInsAvatarItem): Boolean {
        val unlocks = DiyInsRepository.getUnLockedAvatars()
        return (selectItem.isUnlock
                || Subscribe2.isSubscribed()
                || (unlocks.indexOfFirst {
            it.key == selectItem.key
        } >= 0))
    }

    /**
     * Clears error before refetching, so a second empty result sets it to true again.
     */
    fun retry() {
        _error.value = false
        fetchCategoryPages()
    }

    /**
     * Null page data or null sections give an empty list, which fetchCategoryPages treats as an
     * error.
     */
    private suspend fun getCategories(): List<Category> {
        return DataSetRemoteDataSource.getPageData("highlight", "avatar_tab")
            ?.sections?.map {
                Category.from(it)
            }?.toMutableList() ?: arrayListOf<Category>()
    }

    private fun findFileName(url: String): String {
        val name = url.substring(url.lastIndexOf("/") + 1)
        if (name.contains(".")) {
            return name
        } else {
            return "avatar.${name}"
        }
    }

    private fun getContext(): Context {
        return AppContextHolder.getInstance().getContext()
    }

    private fun updateDownloadProgress(progress: Int) {
        _downloadingProgress.value = progress
    }

    /**
     * Stores the flag for saveItem and emits a new wrapper on each click.
     */
    fun onDownloadClick(isAllClick: Boolean) {
        this.isAllClick = isAllClick
        _downloadClick.value = ConsumableValue(isAllClick)
    }

    fun reportNextClick(tabName: String) {
        TrackManager.reportNextClick(buildRsTrackSpec(selectItem.value, tabName))
    }

    fun reportApplyClick(tabName: String) {
        TrackManager.reportApplyClick(
            TrackSpecUtils
                .putCount(TrackSpecUtils.applyUnlockType(buildRsTrackSpec(selectItem.value, tabName)), 1)
        )
    }

    fun reportUnlockClick(unlockType: String, tabName: String) {
        TrackManager.reportUnlockClick(
            TrackSpecUtils.applyUnlockType(buildRsTrackSpec(selectItem.value, tabName), unlockType)
        )
    }

    fun reportUnlock(unlockType: String, tabName: String) {
        TrackManager.reportUnlock(
            TrackSpecUtils.applyUnlockType(buildRsTrackSpec(selectItem.value, tabName), unlockType)
        )
    }

    fun reportApply(tabName: String) {
        TrackManager.reportApply(TrackSpecUtils.putCount(TrackSpecUtils.applyUnlockType(buildRsTrackSpec(_selectItem.value, tabName)), 1))
    }

    fun reportPageShow(tabName: String) {
        TrackManager.reportPageShow(buildTrackSpec(tabName))
    }

    fun reportRsDownloadClick(tabName: String) {
        TrackManager.reportRsDownloadClick(buildRsTrackSpec(selectItem.value, tabName))
    }

    fun reportRsClick(tabName: String) {
        TrackManager.reportRsClick(buildRsTrackSpec(selectItem.value, tabName))
    }

    fun getReportPageName(): String {
        return pageName
    }

    /**
     * Runs on the IO dispatcher. It returns false when the download gives null, when the gallery
     * save returns a null path, or when any exception is thrown. The type argument is not used.
     */
    private suspend fun saveItem(context: Context, url: String, type: Int): Boolean {
        return withContext(Dispatchers.IO) {
            try {
                val fileName = findFileName(url)
                val avatarFile = url.downloadFile(context) ?: return@withContext false
                val path = ImageSaver.saveToGallery(avatarFile, context, fileName, "highlight")
                return@withContext path != null
            } catch (e: Exception) {
                e.printStackTrace()
                return@withContext false
            }
        }
    }

    /**
     * Does nothing without a selection. Otherwise it sets 1 or 0 and overwrites any download
     * status already shown.
     */
    private fun updateState() {
        val selectItem = _selectItem.value ?: return
        _status.value = if (isUnlock(selectItem)) {
            1
        } else 0
    }

    fun isDownloadIng(): Boolean {
        return _status.value == 2
    }
    fun isDownloadAll(): Boolean {
        return isAllClick
    }

    /**
     * Returns with no status change when nothing is selected. Status 2 is set synchronously before
     * the coroutine starts, so isDownloadIng is true immediately.
     */
    fun saveItem(tabName: String) {
        val selectItem = _selectItem.value ?: return
        val download = SaveRequest(0, selectItem.url)
        _status.value = 2
        viewModelScope.launch {
            try {
                updateDownloadProgress(0)
                val context = getContext()
                val success = saveItem(context, download.url, download.type)

                // On success, progress reaches 100 and the status becomes 3. The toast and the
                // apply report fire only for a single download. A false result and a thrown
                // exception both show the error toast and set status 4.
                if (success) {
                    updateDownloadProgress(100)
                    if (!isDownloadAll()) {
                        Toast.makeText(
                            AppContextHolder.getInstance().getContext(),
                            R.string.highlight_detail_success_save_to_photo,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    _status.value = 3
                    if (!isAllClick) {
                        reportApply(tabName)
                    }
                } else {
                    Toast.makeText(
                        AppContextHolder.getInstance().getContext(),
                        R.string.error_custom_theme_save,
                        Toast.LENGTH_SHORT
                    ).show()
                    _status.value = 4
                }

            } catch (e: Exception) {
                e.printStackTrace()
                Toast.makeText(
                    AppContextHolder.getInstance().getContext(),
                    R.string.error_custom_theme_save,
                    Toast.LENGTH_SHORT
                ).show()
                _status.value = 4
            }
        }
    }

    /**
     * Clears initSelectItem, then publishes the new selection and recomputes its lock status.
     */
    fun updateSelectItem(selectItem: DiyInsAvatarItem) {
        this.initSelectItem = null
        _selectItem.value = selectItem
        updateState()
    }

}
