/*
 * Loads wallpaper categories from the remote data set and publishes them as a view state for the
 * group fragment. It posts a loading state (1) and then a success state (2) whose list starts with
 * a puzzle wallpaper entry titled from remote config. It also builds and sends tracking specs for
 * the theme pack page.
 */
package com.bralerix.app.ui.wallpaper.group

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bralerix.app.data.model.common.Category
import com.bralerix.app.data.model.common.ViewState
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.data.source.DataSetRemoteDataSource
import app.tracking.PageNames
import app.tracking.ResType
import app.tracking.TrackReporter
import app.tracking.TrackSpecUtils
import app.graphics.RemoteConfig
import kotlinx.coroutines.launch

class WallpaperGroupViewModel : ViewModel() {

    private val _homeState = MutableLiveData<ViewState<List<Category>>>()
    val homeState: LiveData<ViewState<List<Category>>> get() = _homeState

    private suspend fun getCategories(): List<Category> {
        val dataSet = DataSetRemoteDataSource.getWallpaperPageData()
        // A missing data set or section list gives an empty list instead of failing; each section
        // otherwise maps to one Category.
        val sections = dataSet?.sections ?: return emptyList()
        return sections.map { Category.from(it) }
    }

    /**
     * Spec for the theme page of the given tab, typed as a theme pack resource, with source set to
     * icon.
     */
    fun buildSubscribeTrackSpec(tab: String): TrackSpec {
        return TrackSpec().apply {
            pageName = PageNames.themePage(tab)
            type = ResType.THEME_PACK.typeName
            putExtra("source", "icon")
            key = "0"
            title = "0"
            tp = "0"
        }
    }

    fun loadCategories() {
        _homeState.value = ViewState(1, emptyList())
        viewModelScope.launch {
            val categories = getCategories()
            // Copied into a mutable list so the puzzle entry can go in at index 0. With no remote
            // sections, the success state holds only that entry, and 4 sections give 5 entries.
            val categoryList = ArrayList(categories)
            val title = RemoteConfig.getInstance().getString("puzzle_wp_tab")!!
            // The puzzle wallpaper tab always comes first
            categoryList.add(0, Category(title, "PUZZLE_WALLPAPER", 99))
            _homeState.value = ViewState(2, categoryList)
        }
    }

    /**
     * Reuses the tracking spec carried by the intent, or a new one if there is none, and overrides
     * only its page name before reporting the show event.
     */
    fun reportTabPageShow(intent: Intent, tabPageName: String) {
        val baseSpec = TrackSpecUtils.getSpecFromIntent(intent)
            ?: TrackSpec()
        baseSpec.pageName = tabPageName
        TrackReporter.report(
            "themepack_page", "show", baseSpec
        )
    }

}
