/*
 * Loads preview data for one of three layouts chosen by type, reading stored selections from
 * DiyInsRepository in a coroutine and posting them to LiveData. attach must run before fetch,
 * since type starts at 0 and fetch reads it when the coroutine runs. The refresh methods post
 * values straight to the same LiveData without touching the repository, so they override what
 * fetch produced, and a fetch that finishes later overwrites them again.
 */
package com.quaberia.diy.ins.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quaberia.diy.ins.data.DiyInsAvatarItem
import com.quaberia.diy.ins.repository.DiyInsRepository
import com.bralerix.app.data.model.highlight.HighlightIconItem
import com.bralerix.app.ui.ins.bio.BioListItem
import kotlinx.coroutines.launch

/**
 * 为预览提供数据，根据 type 决定加载哪些数据（0：简介+高亮，1：头像+高亮，2：头像+简介）。
 */
class DiyInsPreviewViewModel : ViewModel() {

    private var pageName: String = ""
    private var type: Int = 0

    private val _bioLiveData = MutableLiveData<BioListItem>()
    val bioLiveData: LiveData<BioListItem> get() = _bioLiveData

    private val _avatarLiveData = MutableLiveData<DiyInsAvatarItem>()
    val avatarLiveData: LiveData<DiyInsAvatarItem> get() = _avatarLiveData

    private val _highlightItems = MutableLiveData<List<HighlightIconItem>>()
    val highlightItems: LiveData<List<HighlightIconItem>> get() = _highlightItems

    /**
     * 记录预览类型与埋点页面名称。
     */
    fun attach(type: Int, pageName: String) {
        this.type = type
        this.pageName = pageName
    }

    /** 收集最新的选中资源，若未选中则回退到默认值。 */
    fun fetch() {
        viewModelScope.launch {
            // A type other than 0, 1 or 2 matches no branch, so nothing is posted.
            when (type) {
                // 简介 + 默认高亮
                0 -> {
                    _bioLiveData.value =
                        DiyInsRepository.getBioItem() ?: DiyInsRepository.getDefaultBio()
                    // In this branch the highlights always come from the defaults, never from the
                    // stored highlight item.
                    _highlightItems.value = DiyInsRepository.getDefaultHighLight()
                }
                // 头像 + 默认高亮
                1 -> {
                    // With no stored avatar, avatarLiveData gets no new value, because this path
                    // has no default avatar to fall back to.
                    DiyInsRepository.getAvatarSelectItem()?.let {
                        _avatarLiveData.value = it
                    }
                    _highlightItems.value = DiyInsRepository.getDefaultHighLight()
                }
                // 头像 + 简介
                2 -> {
                    DiyInsRepository.getAvatarSelectItem()?.let {
                        _avatarLiveData.value = it
                    }
                    _bioLiveData.value =
                        DiyInsRepository.getBioItem() ?: DiyInsRepository.getDefaultBio()
                }
            }
        }
    }

    fun refreshBiosData(item: BioListItem) {
        _bioLiveData.value = item
    }

    fun refreshAvatarData(item: DiyInsAvatarItem) {
        _avatarLiveData.value = item
    }

    fun refreshHighlightData(items: List<HighlightIconItem>) {
        _highlightItems.value = items
    }
}
