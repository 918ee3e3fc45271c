/*
 * Fetches theme pack and super theme categories from the remote data source at the same time and
 * publishes one combined list through homeState. It posts state 1 on start, then 2 with the list
 * or 3 with an empty list. Super theme categories are stamped with the super theme resType, which
 * the fragment reads to color their tabs. It also builds tracking specs for a named tab.
 */
package com.bralerix.app.main.theme.group

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.tracking.PageNames
import app.tracking.ResType
import com.bralerix.app.data.model.common.Category
import com.bralerix.app.data.model.common.PageDataSet
import com.bralerix.app.data.model.common.ViewState
import com.bralerix.app.data.source.DataSetRemoteDataSource
import com.bralerix.app.track.TrackSpec
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class ThemePackGroupViewModel : ViewModel() {
    /**
     * Only this view model writes the state; observers get the read-only view below.
     */
    private val _homeState = MutableLiveData<ViewState<List<Category>>>()
    val homeState: LiveData<ViewState<List<Category>>> = _homeState

    fun loadCategories() {
        // 1: loading
        _homeState.value = ViewState(1, emptyList())
        // Both fetches start with async before either is awaited, so they run together, and both
        // end if the view model is cleared.
        viewModelScope.launch {
            val themePackTask = async { getCategories() }
            val superThemeTask = async { getSuperCategories() }
            val concatValues = themePackTask.await()
            // only the first super theme category is shown, in front of the theme packs
            val superCategory = superThemeTask.await().firstOrNull()

            // Only the theme pack result decides success. Five theme packs and two super themes
            // give six tabs with the first super theme in front, while no theme packs gives the
            // error state even when super themes exist.
            if (concatValues.isNotEmpty()) {
                if (superCategory != null) {
                    concatValues.add(0, superCategory)
                }
                // 2: loaded
                _homeState.value = ViewState(2, concatValues)
            } else {
                // 3: error
                _homeState.value = ViewState(3, emptyList())
            }

        }
    }

    /**
     * The list is mutable so loadCategories can insert the super theme category at index 0. A null
     * data set or null sections gives an empty list, which leads to the error state.
     */
    private suspend fun getCategories(): MutableList<Category> {
        val dataSet: PageDataSet? = DataSetRemoteDataSource
            .getPageData("pack", "themes")
        return dataSet?.sections
            ?.map { set -> Category.from(set) }
            ?.toMutableList() ?: ArrayList()
    }

    private suspend fun getSuperCategories(): List<Category> {
        val dataSet: PageDataSet? = DataSetRemoteDataSource
            .getPageData("pack", "supertheme")
        return dataSet?.sections
            ?.map { set -> Category.from(set).apply { resType = ResType.SUPERTHEM.typeName } }
            ?: emptyList()
    }

    /**
     * Only the page name depends on the tab; the type is the theme pack type and the key, title
     * and tp are fixed at "0".
     */
    fun buildSubscribeTrackSpec(tab: String): TrackSpec {
        val spec = TrackSpec()
        spec.pageName = PageNames.themePage(tab)
        spec.type = ResType.THEME_PACK.typeName
        spec.putExtra("source", "icon")
        spec.key = "0"
        spec.title = "0"
        spec.tp = "0"
        return spec
    }
}
