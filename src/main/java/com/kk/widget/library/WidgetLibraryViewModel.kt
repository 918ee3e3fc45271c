/*
 * Builds the list shown on a widget library screen for one widget size: saved library widgets in
 * reverse of their stored order, optionally followed by a title, recommended theme packs and a
 * FindMore marker. loadData reads the library from WidgetManager, checks each widget's id against
 * the ids currently placed for that size's provider, and publishes the result through widgetsList.
 * An id is reset to 0 when it is no longer placed, when no saved configuration is found for it, or
 * when the saved configuration has a different key. reportCategory derives a tracking string from
 * the widgets in the last published list.
 */
package com.kk.widget.library

import android.app.Application
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.kk.widget.manager.WidgetManager
import com.kk.widget.model.Widget
import com.kk.widget.model.WidgetSize
import com.kk.widget.provider.Widget2x2Provider
import com.kk.widget.provider.Widget4x2Provider
import com.kk.widget.provider.Widget4x4Provider
import com.bralerix.app.data.model.common.FindMore
import com.bralerix.app.data.model.theme.pack.toItems
import com.bralerix.app.data.source.DataSetRemoteDataSource
import com.bralerix.utils.ObjectFileUtils
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import app.widget.helper.WidgetHelperFactory
import base.AppContextHolder
import app.storage.PreferenceFacade
import app.tracking.WidgetTypes
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WidgetLibraryViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Holds mixed items: Widget objects, a String section title, theme pack items and the FindMore
     * marker.
     */
    internal val _widgetsList = MutableLiveData<List<Any>>()
    val widgetsList: LiveData<List<Any>> = _widgetsList

    var deletingWidget: Widget? = null

    /**
     * Only removes the widget from the library; widgetsList keeps the old entries until loadData
     * runs again.
     */
    fun delete(widget: Widget, widgetSize: WidgetSize) {
        viewModelScope.launch {
            WidgetManager.removeWidgetFromLibrary(widget, widgetSize)
        }
    }

    /**
     * Loads the library widgets of the given size and, if [refresh] is set, appends recommended theme packs.
     */
    fun loadData(widgetSize: WidgetSize, refresh: Boolean = false) {
        viewModelScope.launch {
            val list = mutableListOf<Any>()
            try {
                // Load library widgets
                val libraryWidgets = WidgetManager.getLibrary()[widgetSize.ordinal]
                if (!libraryWidgets.isNullOrEmpty()) {
                    // Awaiting immediately keeps the launch suspended until every id has been
                    // checked on the IO dispatcher; the list is published afterwards on the main
                    // thread.
                    async {
                        withContext(Dispatchers.IO) {
                            // Widget id lookups run off the main thread
                            val ids = getAppWidgetIds(widgetSize)
                            libraryWidgets.forEach {
                                initWidgetId(it, ids)
                            }
                            list.addAll(libraryWidgets)
                            if (list.isNotEmpty()) {
                                list.reverse()
                            }
                        }
                    }.await()
                }
            } catch (e: Exception) {

            }
            // Exceptions above are swallowed, so a failed load still publishes whatever was
            // collected, often an empty list.
            _widgetsList.value = list
            // Packs are fetched only when refresh is true and at least one widget exists; refresh
            // with zero widgets stops after publishing the empty list.
            if (!refresh || list.isEmpty()) return@launch
            // Append recommended theme packs below the widgets
            val pageData = DataSetRemoteDataSource.getPageData(
                "pack",
                "mine_widget_theme"
            )
            // A missing section or key ends loading and leaves the widget-only list in place.
            val section = pageData?.sections?.firstOrNull() ?: return@launch
            val key = section.key ?: return@launch
            val title = section.title ?: getApplication<Application>().getString(R.string.top_themes)
            val response = DataSetRemoteDataSource.getThemePackData(key, 0, 100)
            val sections = response.sections
            val themePackItems = sections?.toItems() ?: mutableListOf()
            if (themePackItems.isEmpty()) return@launch
            list.add(title)
            list.addAll(themePackItems)
            list.add(FindMore)
            // The same list object published earlier is extended and set again, so observers
            // receive it a second time with the extra rows.
            _widgetsList.value = list
        }
    }

    /**
     * Returns null when the current list has no Widget, for example before the first load
     * finishes.
     */
    val reportCategory: String?
        get() {
            val widgetList = _widgetsList.value
                ?.filterIsInstance<Widget>()
                ?.takeIf {
                    it.isNotEmpty()
                } ?: return null
            return WidgetTypes.joinWidgetTypes(widgetList)
        }

    /**
     * Maps SMALL, MEDIUM and LARGE to their provider classes and returns the ids of every placed
     * instance of that provider.
     */
    private fun getAppWidgetIds(size: WidgetSize): IntArray {
        val appWidgetManager = AppWidgetManager.getInstance(AppContextHolder.getAppContext())
        val className = when (size) {
            WidgetSize.SMALL -> Widget2x2Provider::class.java
            WidgetSize.MEDIUM -> Widget4x2Provider::class.java
            WidgetSize.LARGE -> Widget4x4Provider::class.java
        }
        return appWidgetManager.getAppWidgetIds(
            ComponentName(
                AppContextHolder.getAppContext(),
                className
            )
        )
    }

    /**
     * Mutates the widget in place; an id of 0 means unplaced and is left alone.
     */
    private fun initWidgetId(widget: Widget, array: IntArray) {

        if (widget.widgetId != 0) {

            // For example, with stored id 57 and placed ids [12, 40], the id becomes 0.
            if (!array.contains(widget.widgetId)) {
                widget.widgetId = 0
                return
            }
            // Prefers the helper's live widget, then falls back to JSON saved as "new_widget_<id>"
            // in the app-private saved_objects directory.
            var widgetFromHelper = WidgetHelperFactory.getHelper(widget.widgetId)?.widget
            if (widgetFromHelper == null) {
                val nameKey = "new_widget_${widget.widgetId}"
                widgetFromHelper = try {
                    val dir = AppContextHolder.getAppContext().getDir("saved_objects", Context.MODE_PRIVATE)
                    val file = File(dir, nameKey)
                    var savedObject: Any? = null

                    try {
                        if (ObjectFileUtils.fileExists(file)) {
                            // Deserialize from Gson
                            val reader = JsonReader(InputStreamReader(FileInputStream(file)))
                            val type = object : TypeToken<Widget>() {}.type
                            reader.use {
                                savedObject = PreferenceFacade.gson.fromJson(it, type)
                            }
                        }
                    } catch (ex: Exception) {
                        // Read or parse errors leave the result null, which resets the id below.
                        ex.printStackTrace()
                    }
                    savedObject
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    null
                } as Widget?
            }

            if (widgetFromHelper == null) {
                widget.widgetId = 0
            } else if (widget.key != widgetFromHelper.key) {
                widget.widgetId = 0
            }
        }
    }
}
