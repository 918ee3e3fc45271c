package com.bralerix.app.main.font

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bralerix.app.data.model.cache.ZalleRioCacheManager
import com.bralerix.app.data.model.cache.BritenixCachedManager
import com.bralerix.app.data.model.common.Category
import com.bralerix.app.data.source.BritenixRepository
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.limit.LimitUnlockManager
import com.bralerix.mix.list.FeedReportHost
import britenix.CategoryType
import britenix.BritenixPageCategory
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import app.tracking.ZalleRioTrack
import app.tracking.PageNames
import app.util.getPageName
import com.bralerix.app.tracking.getSpecFromIntent

class HomeFontViewModel : ViewModel() {
    private val _fontCategories = MutableLiveData<List<FontCategory>>()
    val fontCategories: LiveData<List<FontCategory>> = _fontCategories

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    private val _error = MutableLiveData<Boolean>()
    val error: LiveData<Boolean> = _error

    fun fetchCategories(callback: FeedReportHost) {
        // The cool-font, britenix and unlock loads all start before any await, so they run
        // concurrently. They are cancelled with the ViewModel.
        viewModelScope.launch {
            _loading.value = true

            val zalleRioTask = async {
                ZalleRioCacheManager.getAndUpdate()
            }
            // There is one query per supported britenix type. awaitAll keeps this order, which
            // becomes the order of the britenix tabs.
            val britenixAwaitQueryList = mutableListOf<Deferred<BritenixPageCategory>>()
            BritenixRepository.getSupportedTypes().forEach { type ->
                val awaitQuery = async {
                    BritenixCachedManager.getAndUpdate(type)
                }
                britenixAwaitQueryList.add(awaitQuery)
            }
            val limitUnLockTask = async {
                LimitUnlockManager.initialize()
            }

            val zalleRioList = zalleRioTask.await()
            val britenixList = britenixAwaitQueryList.awaitAll()
            // Result unused, only awaited
            limitUnLockTask.await()

            _loading.value = false
            // The error is raised only when both sources are empty. awaitAll never returns null,
            // so the britenix check is just for emptiness. Nothing here sets the error back to
            // false.
            if (zalleRioList.isNullOrEmpty() && britenixList.isNullOrEmpty()) {
                _error.value = true
                return@launch
            }

            val result = mutableListOf<FontCategory>()
            // The cool-font tab always comes first, even when its list is empty and only britenix
            // loaded. Its title is the first item's name, or "ZalleRio" otherwise.
            val zalleRioName = zalleRioList?.firstOrNull()?.name ?: "ZalleRio"
            val zalleRioCategory = Category(zalleRioName, key = "mix_coolfonts", layout = -1)
            result.add(FontCategory.ZalleRioTab(zalleRioCategory, callback))

            val britenixTabList = britenixList.map { britenixCategory ->
                FontCategory.BritenixTab(britenixCategory)
            }
            result.addAll(britenixTabList)

            _fontCategories.value = result
        }
    }

    /**
     * Returns an empty string before categories load or for an out-of-range position.
     */
    fun getReportPageName(position: Int): String {
        val category = getTabCategory(position) ?: return ""
        return PageNames.coolfontsPage(category.title)
    }

    private fun getReportResType(position: Int): String {
        val fontCategory = getTabCategory(position)
        // Only britenix tabs carry a resource type. Cool-font tabs report an empty string.
        if (fontCategory !is FontCategory.BritenixTab) return ""
        val britenixPageCategory = fontCategory.getBritenixCategory()
        return CategoryType.typeNameFor(
            britenixPageCategory.britenixType.value,
            britenixPageCategory.isSingleLayout
        )
    }

    private fun getTabCategory(position: Int): FontCategory? {
        return _fontCategories.value.orEmpty().getOrNull(position)
    }

    /**
     * Returns -1 when there is no cool-font tab, including before categories load.
     */
    private fun indexOfFirstZalleRio(): Int {
        val fontCategories = _fontCategories.value.orEmpty()
        fontCategories.forEachIndexed { index, fontCategory ->
            if (fontCategory is FontCategory.ZalleRioTab) {
                return index
            }
        }
        return -1
    }

    fun getDefaultTab(extra: Bundle): Int {
        val fontCategories = _fontCategories.value.orEmpty()
        // A child tab of 0 selects the cool-font tab. A child tab of 2 selects the britenix tab
        // whose type value equals extra_britenix_type. Any other value, or no match, gives -1.
        return when (extra.getInt("key_child_tab", 0)) {
            0 -> indexOfFirstZalleRio()
            2 -> {
                val britenixType = extra.getInt("extra_britenix_type", -1)
                fontCategories.indexOfFirst {
                    if (it is FontCategory.BritenixTab) {
                        it.getBritenixCategory().britenixType.value == britenixType
                    } else {
                        false
                    }
                }
            }

            else -> -1
        }
    }

    fun buildIntentTrackSpec(intent: Intent?, position: Int): TrackSpec {
        val resultTrackSpec = getSpecFromIntent(intent) ?: TrackSpec()
        // A page name of "0" means none was passed in, so the current tab's page name is used.
        resultTrackSpec.pageName = if (intent.getPageName() == "0") {
            getReportPageName(position)
        } else {
            intent.getPageName()
        }
        return resultTrackSpec
    }

    fun buildSubscribeTrackSpec(position: Int):TrackSpec {
        val trackSpec = TrackSpec()
        trackSpec.pageName = getReportPageName(position)
        trackSpec.type = getReportResType(position)
        trackSpec.putExtra("source", "icon")
        // Subscriptions from the icon send "0" for key, title and tp.
        trackSpec.key = "0"
        trackSpec.title = "0"
        trackSpec.tp = "0"
        return trackSpec
    }

    /**
     * Only position 0 maps to a tab. Every other position gives -1.
     */
    fun getTabForPosition(position: Int): Int {
        return when (position) {
            0 -> {
                indexOfFirstZalleRio()
            }

            else -> -1
        }
    }

    fun reportPageShow(intent: Intent?, position: Int) {
        // With no intent no show event is sent, whereas buildIntentTrackSpec still builds a spec.
        if (intent == null) return

        val resultTrackSpec = getSpecFromIntent(intent) ?: TrackSpec()
        resultTrackSpec.pageName = if (intent.getPageName() == "0") {
            getReportPageName(position)
        } else {
            intent.getPageName()
        }
        resultTrackSpec.type = getReportResType(position)

        ZalleRioTrack.trackCoolFontsShow(resultTrackSpec)
    }
}
