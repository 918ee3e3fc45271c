/*
 * Holds the app list shown by the picker and refilters it on each search; the init call fills it
 * with every app before any text is typed.
 */
package com.bralerix.app.dialog

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.list.AppListManager
import com.bralerix.app.data.model.icon.AppInfo
import kotlinx.coroutines.launch

class AppSelectViewModel(application: Application) : AndroidViewModel(application) {

    private val _items = MutableLiveData<List<AppInfo>>()
    val items: LiveData<List<AppInfo>>
        get() = _items

    init {
        search(null)
    }

    fun search(query: String?) {
        viewModelScope.launch {
            val appList = AppListManager.getAppList(getApplication())
            // Case-insensitive substring match on the app name, so "ma" keeps "Maps"; a null or
            // blank query such as "  " keeps every app.
            _items.value = appList.filter {
                query == null || query.isBlank() || it.appName.contains(query, ignoreCase = true)
            }
        }
    }
}
