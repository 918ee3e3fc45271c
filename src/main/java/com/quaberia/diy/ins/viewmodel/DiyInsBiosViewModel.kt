/*
 * Drives a selectable list of bio entries. attach stores the page name, preset selection and tab,
 * and for the "bios" tab it starts a one-time coroutine load from DiyInsRepository. The list,
 * loading flag, error flag, current selection and a 0/1 unlock status are exposed as LiveData, and
 * each selection change goes through updateStatus so the status follows the selected item. Unlock
 * checks combine the item's highlighted flag, the subscription state and the repository's unlocked
 * bios. All report methods derive their TrackSpec from buildTrackSpec, so attach should run first
 * to fill in the page name and tab.
 */
package com.quaberia.diy.ins.viewmodel

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import base.AppContextHolder
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import com.quaberia.diy.ins.repository.DiyInsRepository
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.ins.bio.BioListItem
import com.bralerix.app.ui.subscribe.Subscribe2 as SubscribeManager
import app.image.ToastUtil
import app.tracking.TrackSpecUtils
import report.TrackManager
import kotlinx.coroutines.launch

/**
 * 负责“个性简介”列表的数据加载、选中态同步、解锁状态判定以及埋点上报。
 */
class DiyInsBiosViewModel : ViewModel() {

    private var pageName: String = ""
    /**
     * Preset selection from attach. It is kept until getItems finds its key in the loaded list or
     * the user picks another item, and while it is non-null fetchInit does not auto-select the
     * first entry.
     */
    private var initSelectItem: BioListItem? = null
    private var tab: String = "bios"

    private val _items = MutableLiveData<List<Item>>()
    val items: LiveData<List<Item>> = _items

    private val _initialLoading = MutableLiveData<Boolean>()
    val initialLoading: LiveData<Boolean> = _initialLoading

    private val _error = MutableLiveData<Boolean>()
    val error: LiveData<Boolean> = _error

    private val _selectItem = MutableLiveData<BioListItem?>()
    val selectItem: LiveData<BioListItem?> = _selectItem

    /** 0: 未解锁，1: 已解锁。 */
    private val _status = MutableLiveData<Int>()
    val status: LiveData<Int> = _status

    val reportPageName: String
        get() = pageName

    /**
     * Same result as isUnlock() below: false with no selection, otherwise the per-item check.
     */
    val isUnlock: Boolean
        get() = selectItem.value?.let { isUnlock(it) } ?: false

    /**
     * 初始化列表。
     *
     * @param pageName 埋点页面名称
     * @param initSelectItem 初始选中条目
     * @param tab 当前所在 tab，后续埋点会复用；仅为 "bios" 时加载列表
     */
    fun attach(pageName: String, initSelectItem: BioListItem?, tab: String) {
        this.pageName = pageName
        this.initSelectItem = initSelectItem
        this.tab = tab
        // A preset selection is published and its status computed before any list load, so the
        // screen can show it at once; for a tab other than "bios" this is all attach does.
        initSelectItem?.let {
            _selectItem.value = it
            updateStatus()
        }
        if (tab == "bios") {
            fetchInit()
        }
    }

    private fun buildTrackSpec(): TrackSpec {
        return TrackSpec().apply {
            this.pageName = reportPageName
            type = "bios"
            putExtra("tab", tab)
        }
    }

    private fun fetchInit() {
        // Skips when a non-empty list is already held or a load is running, so repeated attach or
        // retry calls don't start parallel loads; an empty result never sets items, so a later
        // retry can load again.
        if (!items.value.isNullOrEmpty() || initialLoading.value == true) return

        _initialLoading.value = true
        viewModelScope.launch {
            // 若没有外部指定的选中条目，加载后默认选中第一个。
            val selectFirst = initSelectItem == null
            val items = getItems()
            // An empty list is reported only through the error flag, and items keeps its previous
            // value (none on a first load).
            if (items.isEmpty()) {
                _error.value = true
            } else {
                if (selectFirst) {
                    items.firstOrNull()?.let {
                        // Example: with no preset and items [a, b], a gets isSelected, becomes the
                        // selection and has its status recomputed before the list is posted, so
                        // observers of items already see the flag.
                        it.isSelected = true
                        _selectItem.value = it
                        updateStatus()
                    }
                }
                _items.value = items
            }
            // Cleared on both the error and success paths, which reopens the guard in fetchInit.
            _initialLoading.value = false
        }
    }

    /**
     * 列表数据源，同时在此处完成“根据上层传入的选中项”进行选中态覆盖。
     */
    private suspend fun getItems(): List<BioListItem> {
        val items = DiyInsRepository.getBiosList()
        // 与传入的 initSelectItem 对齐，保持选中态一致。
        if (initSelectItem != null) {
            // Matching is by content key. Example: preset key "k2" and list keys [k1, k2] mean the
            // k2 list entry is flagged and the preset is cleared, while _selectItem still holds
            // the object passed to attach, not the list entry; with no match nothing is flagged
            // and the preset stays.
            val initKey = initSelectItem?.content?.key
            items.firstOrNull { it.content.key == initKey }?.let {
                it.isSelected = true
                initSelectItem = null
            }
        }
        return items
    }

    /** 清空错误标记并重新拉取。 */
    fun retry() {
        // The error flag is cleared first so observers leave the error state before the guarded
        // reload; this path does not check the tab.
        _error.value = false
        fetchInit()
    }

    /** 切换选中项并刷新解锁状态。 */
    fun updateSelectItem(selectItem: BioListItem) {
        // Once cleared, getItems no longer matches against the preset and a later fetchInit falls
        // back to selecting the first entry.
        initSelectItem = null
        _selectItem.value = selectItem
        updateStatus()
    }

    /** 根据选中项是否已解锁更新状态。 */
    private fun updateStatus() {
        // With no selection the status is left unchanged rather than reset to 0.
        val current = _selectItem.value ?: return
        _status.value = if (isUnlock(current)) 1 else 0
    }

    /**
     * 将当前选中项标记为已解锁；unlockByAd 为 false 时同时写入仓库。
     */
    fun updateUnlockState(unlockByAd: Boolean) {
        val item = _selectItem.value ?: return
        // Setting isHighlighted makes isUnlock return true for this item from then on, so the
        // status stays 1 on later updateStatus calls; only non-ad unlocks are also stored through
        // selectBio.
        item.isHighlighted = true
        _status.value = 1
        if (!unlockByAd) {
            DiyInsRepository.selectBio(item)
        }
    }

    /**
     * The JVM name keeps this no-argument overload from clashing with the getter generated for the
     * isUnlock property.
     */
    @JvmName("isUnlockNow")
    fun isUnlock(): Boolean {
        val item = _selectItem.value ?: return false
        return isUnlock(item)
    }

    /** 依据条目自身状态、订阅状态与仓库中已解锁的 bios 判断当前条目是否可直接使用。 */
    fun isUnlock(selectItem: BioListItem): Boolean {
        val unlocks = DiyInsRepository.getUnLockedBios()
        // Highlighted or subscribed items count as unlocked whatever the repository holds;
        // otherwise the item is unlocked only if an entry with the same content key is among the
        // unlocked bios.
        if (selectItem.isHighlighted || SubscribeManager.isSubscribed()) {
            return true
        } else {
            return unlocks.indexOfFirst { it.content.key == selectItem.content.key } >= 0
        }
    }

    /** 将条目内容复制到剪贴板并 toast 反馈。 */
    fun onCopy() {
        val item = _selectItem.value ?: return
        // A missing selection or content returns silently; clipboard or toast failures are caught
        // and only printed, so no success toast appears.
        val content = item.content ?: return
        try {
            val manager = AppContextHolder.getInstance().getContext()
                .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("Label", content.content)
            manager.setPrimaryClip(clip)
            ToastUtil.showToast(R.string.copy_success)
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    /** 下一步点击上报。 */
    fun reportNextClick() {
        val item = _selectItem.value ?: return
        TrackManager.reportNextClick(buildRsTrackSpec(item))
    }

    /** 资源点击上报。 */
    fun reportRsClick() {
        val item = _selectItem.value ?: return
        TrackManager.reportRsClick(buildRsTrackSpec(item))
    }

    /** 资源下载点击上报。 */
    fun reportRsDownloadClick() {
        val item = _selectItem.value ?: return
        TrackManager.reportRsDownloadClick(buildRsTrackSpec(item))
    }

    /** 解锁点击上报。 */
    fun reportUnlockClick(unlockType: String) {
        val item = _selectItem.value ?: return
        // Unlock events add the given unlock type to the item spec through TrackSpecUtils before
        // sending.
        TrackManager.reportUnlockClick(TrackSpecUtils.applyUnlockType(buildRsTrackSpec(item), unlockType))
    }

    /** 解锁上报。 */
    fun reportUnlock(unlockType: String) {
        val item = _selectItem.value ?: return
        TrackManager.reportUnlock(TrackSpecUtils.applyUnlockType(buildRsTrackSpec(item), unlockType))
    }

    /** 应用上报。 */
    fun reportApply() {
        val item = _selectItem.value ?: return
        // Apply events also attach a count of 1 through putCount.
        TrackManager.reportApply(
            TrackSpecUtils.putCount(TrackSpecUtils.applyUnlockType(buildRsTrackSpec(item)), 1)
        )
    }

    /** 应用点击上报。 */
    fun reportApplyClick() {
        val item = _selectItem.value ?: return
        TrackManager.reportApplyClick(
            TrackSpecUtils.putCount(TrackSpecUtils.applyUnlockType(buildRsTrackSpec(item)), 1)
        )
    }

    /** 进入页面时上报基础 pageShow 事件。 */
    fun reportPageShow() {
        // The page-show event carries no item key, unlike the resource reports built by
        // buildRsTrackSpec.
        TrackManager.reportPageShow(buildTrackSpec())
    }

    /**
     * Extends the page spec with the item's key, using an empty key when the content key is null.
     * Example: page "home", tab "bios", key "k1" give pageName home, type bios, extra tab=bios and
     * key k1.
     */
    fun buildRsTrackSpec(bioListItem: BioListItem): TrackSpec {
        return buildTrackSpec().apply {
            key = bioListItem.content.key ?: ""
        }
    }
}
