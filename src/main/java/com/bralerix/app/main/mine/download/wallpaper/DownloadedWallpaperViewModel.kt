/*
 * Loads the user's saved wallpapers from local storage and publishes them as a mixed list through
 * items. When at least one wallpaper exists, it also fetches a remote theme section and appends a
 * header, the themes and a FindMore entry after the wallpapers. Each call to localData cancels the
 * previous load, so only the latest run updates the list. The first load starts when the view
 * model is created.
 */
package com.bralerix.app.main.mine.download.wallpaper

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bralerix.app.data.model.common.FindMore
import com.bralerix.app.data.model.theme.pack.toItems
import com.bralerix.app.data.model.wallpaper.WallContent
import com.bralerix.app.data.source.DataSetRemoteDataSource
import com.bralerix.app.data.source.LocalDataSource
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class DownloadedWallpaperViewModel(application: Application) : AndroidViewModel(application) {

    private val _items = MutableLiveData<List<Any>>()
    val items: LiveData<List<Any>> = _items

    private val _error = MutableLiveData<Boolean>()
    val error: LiveData<Boolean> = _error

    /**
     * Holds the running load so that a new localData call can cancel it before starting another.
     */
    private var loadJob: Job? = null

    // Reports an error only when there is nothing to show.
    private val exceptionHandler = CoroutineExceptionHandler { _, _ ->
        if (_items.value.isNullOrEmpty()) {
            _error.value = true
        }
    }

    init {
        localData()
    }

    fun deleteWallpaper(wallpaper: WallContent) {
        viewModelScope.launch {
            // This does not update items itself; the list changes only when localData runs again.
            LocalDataSource.deleteWallContent(wallpaper)
        }
    }

    fun localData() {
        loadJob?.cancel()
        loadJob = viewModelScope.launch(exceptionHandler) {
            val result = ArrayList<Any>()
            val localData = LocalDataSource.getSavedWallContents()
            if (localData.isNotEmpty()) {
                result.addAll(localData)
            }
            // The local list is published before any network call, so saved wallpapers appear even
            // if the remote fetch fails or is slow.
            _items.value = result
            // Recommendations are fetched only when something is saved; an empty list stays empty.
            if (result.isEmpty()) return@launch
            val resource =
                DataSetRemoteDataSource.getPageData("pack", "mine_wallpaper_theme")
            // Uses the last section of the page. A missing page, no sections or a null key ends
            // the load with only the local list.
            val pageItem = resource?.sections?.lastOrNull() ?: return@launch
            val tag = pageItem.key ?: return@launch
            val title = pageItem.title ?: getApplication<Application>().getString(R.string.top_themes)
            val data = DataSetRemoteDataSource.getThemePackData(tag, 0, 100)
            val themeItems = data.sections?.toItems() ?: listOf()
            if (themeItems.isNotEmpty()) {
                // Builds a new list rather than changing the one already published. For example, 3
                // wallpapers and 5 themes give 3 + 1 title + 5 + FindMore = 10 items.
                val tmp = ArrayList(result)
                tmp.add(title)
                tmp.addAll(themeItems)
                tmp.add(FindMore)
                _items.value = tmp
            }
        }
    }

}
