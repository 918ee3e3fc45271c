/*
 * Gathers what the result page shows. fetch reads the stored avatar, bio and highlight selection
 * from DiyInsRepository in a coroutine and posts each to LiveData, falling back to defaults for
 * the bio and the highlights. The report methods build a TrackSpec holding only the page name
 * taken from the launching Intent, and they skip reporting when that Intent is null.
 */
package com.quaberia.diy.ins.viewmodel

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.util.getPageName
import com.quaberia.diy.ins.data.DiyInsAvatarItem
import com.quaberia.diy.ins.repository.DiyInsRepository
import com.bralerix.app.data.model.highlight.HighlightIconItem
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.ins.bio.BioListItem
import report.TrackManager
import kotlinx.coroutines.launch

class DiyInsPreviewResultViewModel : ViewModel() {

    private val _bioLiveData = MutableLiveData<BioListItem>()
    val bioLiveData: LiveData<BioListItem> get() = _bioLiveData

    private val _avatarLiveData = MutableLiveData<DiyInsAvatarItem>()
    val avatarLiveData: LiveData<DiyInsAvatarItem> get() = _avatarLiveData

    private val _highlightItems = MutableLiveData<List<HighlightIconItem>>()
    val highlightItems: LiveData<List<HighlightIconItem>> get() = _highlightItems

    private fun buildTrackSpec(intent: Intent): TrackSpec {
        return TrackSpec().apply {
            pageName = intent.getPageName("")
        }
    }

    fun fetch() {
        viewModelScope.launch {
            // The avatar is posted only when one is stored; otherwise observers get no new value.
            DiyInsRepository.getAvatarSelectItem()?.let {
                _avatarLiveData.value = it
            }
            _bioLiveData.value = DiyInsRepository.getBioItem() ?: DiyInsRepository.getDefaultBio()
            // Falls back to the default highlights when no highlight item is stored, or when its
            // content or its config list is null.
            _highlightItems.value =
                (DiyInsRepository.getHighlightItem()?.highlightContent?.hlConfigs
                    ?: DiyInsRepository.getDefaultHighLight())
        }
    }

    fun reportPageShow(intent: Intent?) {
        if (intent == null) return
        TrackManager.reportResultPageShow(buildTrackSpec(intent))
    }

    fun reportBackClick(intent: Intent?) {
        if (intent == null) return
        TrackManager.reportResultBackClick(buildTrackSpec(intent))
    }
}
