/*
 * Keeps a library of widgets grouped by size ordinal, loaded lazily from a JSON file named
 * widgets_library in the app's private saved_objects directory. Single placed widgets are also
 * stored as JSON under the name new_widget_<id>. Each method that changes the library edits the
 * shared cached map on the calling thread and snapshots it with deepCopy. It then saves that
 * snapshot on BackgroundScopeHolder.scope and emits the size ordinal on sizeEvents so collectors
 * can refresh. Pin requests register the receiver, hand the widget to WidgetReceiver, then ask
 * AppWidgetManager to pin the provider for that size.
 */
package com.kk.widget.manager

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import app.image.BackgroundScopeHolder
import app.image.ReceiverManager
import base.AppContextHolder
import app.storage.PreferenceFacade
import app.widget.helper.WidgetHelperFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.kk.widget.model.Widget
import com.kk.widget.model.WidgetSize
import com.kk.widget.model.syncWidget
import com.kk.widget.provider.BaseWidgetProvider
import com.kk.widget.provider.Widget2x2Provider
import com.kk.widget.provider.Widget4x2Provider
import com.kk.widget.provider.Widget4x4Provider
import com.kk.widget.receiver.WidgetReceiver
import com.bralerix.utils.ObjectFileUtils
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader
import java.lang.reflect.Type
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

object WidgetManager {

    /**
     * Subclassing TypeToken keeps the generic type at runtime, so Gson can rebuild a Widget, or a
     * HashMap whose JSON string keys become Int keys again.
     */
    class WidgetTypeToken : TypeToken<Widget>()
    class WidgetLibraryTypeToken : TypeToken<HashMap<Int, MutableList<Widget>>>()

    /**
     * Null until the first getLibrary call; after that, every read and mutation in this object
     * goes through this same map instance.
     */
    private var libraryCache: HashMap<Int, MutableList<Widget>>? = null

    /**
     * Returns the cached map if present, otherwise parses the saved file once and caches the
     * result. A missing file or any read or parse failure yields an empty map, so callers never
     * receive null.
     */
    fun getLibrary(): HashMap<Int, MutableList<Widget>> {
        if (libraryCache != null) {
            return libraryCache!!
        }
        libraryCache = try {
            val file = File(
                AppContextHolder.getAppContext().getDir("saved_objects", Context.MODE_PRIVATE),
                "widgets_library"
            )
            if (ObjectFileUtils.fileExists(file)) {
                val listType: Type = WidgetLibraryTypeToken().type
                JsonReader(InputStreamReader(FileInputStream(file))).use { reader ->
                    PreferenceFacade.getGson().fromJson<HashMap<Int, MutableList<Widget>>>(
                        reader,
                        listType
                    )
                }
            } else {
                HashMap()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            HashMap()
        }
        // Gson returns null when the file holds a JSON null, so an empty map is substituted before
        // the non-null return.
        if (libraryCache == null)
            libraryCache = HashMap()
        return libraryCache!!
    }

    /**
     * Copies the map and each list, but the Widget objects are shared with the original. This lets
     * the background save iterate lists that later calls may add to or remove from.
     */
    private fun deepCopy(original: HashMap<Int, MutableList<Widget>>): HashMap<Int, MutableList<Widget>> {
        val copy = HashMap<Int, MutableList<Widget>>()
        for ((key, value) in original) {
            copy[key] = ArrayList(value)
        }
        return copy
    }

    var onPinRequest: ((Context, Bundle) -> Intent)? = null
    /**
     * No replay and no buffer are configured, so emit suspends until current collectors take the
     * value, and an emission with no collector is dropped.
     */
    private val _sizeEvents = MutableSharedFlow<Int>()
    val sizeEvents: SharedFlow<Int>
        get() = _sizeEvents.asSharedFlow()

    /**
     * Updates target in place from source, stores widgets under size.ordinal, then persists a
     * snapshot and announces the size. Callers pass the list they found in library, so the put
     * normally re-stores the same list.
     */
    private fun updateWidgetInfo(
        target: Widget,
        source: Widget,
        update: Boolean,
        library: HashMap<Int, MutableList<Widget>>,
        size: WidgetSize,
        widgets: MutableList<Widget>
    ) {
        target.syncWidget(source, update)
        library[size.ordinal] = widgets
        val copy = deepCopy(library)
        // The emit runs even when saving threw, so collectors are notified of the in-memory change
        // either way.
        BackgroundScopeHolder.scope.launch {
            try {
                val gson = PreferenceFacade.getGson()
                val json = gson.toJson(copy)
                ObjectFileUtils.saveToFile(
                    AppContextHolder.getAppContext(),
                    "widgets_library",
                    json
                )
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

            _sizeEvents.emit(size.ordinal)
        }
    }

    /**
     * Relies on Widget equality. The loop does not stop at the first match, so each equal entry is
     * synced and each triggers its own save and emit. A missing list or no match does nothing.
     */
    private fun syncLibraryWidget(size: WidgetSize, widget: Widget) {
        val library = getLibrary()
        val widgets: MutableList<Widget>? = library[size.ordinal]
        widgets?.let {
            if (it.contains(widget)) {
                for (w in it) {
                    if (w == widget) {
                        updateWidgetInfo(w, widget, true, library, size, it)
                    }
                }
            }
        }
    }

    /**
     * Any ordinal outside the three sizes falls back to the 2x2 provider. For example, ordinal 7
     * gives Widget2x2Provider.
     */
    fun getProviderClass(sizeOrdinal: Int): Class<out BaseWidgetProvider> =
        when {
            sizeOrdinal == WidgetSize.SMALL.ordinal -> Widget2x2Provider::class.java
            sizeOrdinal == WidgetSize.MEDIUM.ordinal -> Widget4x2Provider::class.java
            sizeOrdinal == WidgetSize.LARGE.ordinal -> Widget4x4Provider::class.java
            else -> Widget2x2Provider::class.java
        }

    /**
     * Searches the cached list for this size by widgetId first. If nothing matches, it reads the
     * per-id file. Returns null when the file is absent or cannot be parsed.
     */
    fun findWidget(widgetId: Int, sizeOrdinal: Int): Widget? {
        val list = getLibrary()[sizeOrdinal]
        if (!list.isNullOrEmpty()) {
            for (w in list) {
                if (w.widgetId == widgetId) {
                    return w
                }
            }
        }
        return try {
            val file = File(
                AppContextHolder.getAppContext().getDir("saved_objects", Context.MODE_PRIVATE),
                "new_widget_$widgetId"
            )
            if (ObjectFileUtils.fileExists(file)) {
                val listType: Type = WidgetTypeToken().type
                JsonReader(InputStreamReader(FileInputStream(file))).use { reader ->
                    PreferenceFacade.getGson().fromJson<Widget>(
                        reader,
                        listType
                    )
                }
            } else null
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * When findWidget returns a library entry, setting widgetId to 0 changes that entry directly,
     * and syncLibraryWidget then saves it. The helper is released with whatever widget was found,
     * possibly null, before it is removed from the factory. All exceptions are only logged.
     */
    fun removeWidget(widgetId: Int, context: Context?, size: WidgetSize) {
        try {
            val widget = findWidget(widgetId, size.ordinal)
            widget?.let {
                it.widgetId = 0
                syncLibraryWidget(size, it)
            }
            PreferenceFacade.remove("new_widget_$widgetId")
            WidgetHelperFactory.getHelper(widgetId)?.release(context, widgetId, size, widget)
            WidgetHelperFactory.removeHelper(widgetId)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Removes only the first equal entry. If the size had no list, an empty list is stored and
     * saved, so the size key then exists in the file.
     */
    fun removeWidgetFromLibrary(widget: Widget, widgetSize: WidgetSize) {
        val library = getLibrary()
        val widgets: MutableList<Widget> = library[widgetSize.ordinal] ?: mutableListOf()
        val iterator: MutableListIterator<Widget> = widgets.listIterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            if (item == widget) {
                iterator.remove()
                break
            }
        }
        library[widgetSize.ordinal] = widgets
        val copy = deepCopy(library)
        BackgroundScopeHolder.scope.launch {
            try {
                val gson = PreferenceFacade.getGson()
                val json = gson.toJson(copy)
                ObjectFileUtils.saveToFile(AppContextHolder.getAppContext(), "widgets_library", json)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            _sizeEvents.emit(widgetSize.ordinal)
        }
    }

    /**
     * Returns false below API 26, when pinning is unsupported, or after any exception. The
     * exception path also clears the pending widget held by WidgetReceiver.
     */
    @SuppressLint("UnspecifiedImmutableFlag")
    fun requestPinWidget(context: Context, widgetSize: WidgetSize, widget: Widget): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return false
        }
        try {
            ReceiverManager.registerWidgetReceiver()
            val appWidgetManager = context.getSystemService(AppWidgetManager::class.java) as AppWidgetManager
            if (appWidgetManager.isRequestPinAppWidgetSupported) {
                val explicitIntent = Intent(context, WidgetReceiver::class.java)
                explicitIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                explicitIntent.action = "android.kk.widget.action.APPWIDGET_CREATE"
                explicitIntent.putExtra("widgetSize", widgetSize.ordinal)
                // Set before the pin request, so the receiver handling the create broadcast can
                // read the widget. The receiver is registered first for the same reason.
                WidgetReceiver.setPendingWidget(widget)
                val providerClass: Class<out BaseWidgetProvider> = when (widgetSize) {
                    WidgetSize.SMALL -> Widget2x2Provider::class.java
                    WidgetSize.MEDIUM -> Widget4x2Provider::class.java
                    WidgetSize.LARGE -> Widget4x4Provider::class.java
                }
                // Request code 0 with FLAG_UPDATE_CURRENT means repeated requests share one
                // PendingIntent whose extras are replaced by the latest size ordinal.
                val pendingIntent: PendingIntent = PendingIntent.getBroadcast(
                    context,
                    0,
                    explicitIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
                // The explicit intent's extras, holding only widgetSize, go with the request as
                // its extras bundle. The return value is whatever AppWidgetManager reports for the
                // request.
                return appWidgetManager.requestPinAppWidget(
                    ComponentName(
                        context,
                        providerClass
                    ),
                    explicitIntent.extras,
                    pendingIntent
                )
            }
        } catch (e: Exception) {
            WidgetReceiver.setPendingWidget(null)
            e.printStackTrace()
        }
        return false
    }

    /**
     * Stamps the id on widget, then writes it to new_widget_<id>. Failures are silently ignored,
     * and the library update still runs.
     */
    fun saveWidgetInfo(widgetId: Int, widget: Widget, sizeOrdinal: Int) {
        widget.widgetId = widgetId
        val keyName = "new_widget_$widgetId"
        try {
            val gson = PreferenceFacade.getGson()
            val json = gson.toJson(widget)
            ObjectFileUtils.saveToFile(AppContextHolder.getAppContext(), keyName, json)
        } catch (_: Throwable) {
        }
        val library = getLibrary()
        val widgets = library[sizeOrdinal]
        // An empty or missing list, or no equal entry, appends the caller's widget object itself
        // rather than a copy, unlike saveWidgetLibrary.
        if (widgets.isNullOrEmpty() || !widgets.contains(widget)) {
            val list = widgets ?: mutableListOf()
            list.add(widget)
            library[sizeOrdinal] = list
            val copy = deepCopy(library)
            BackgroundScopeHolder.scope.launch {
                try {
                    val gson = PreferenceFacade.getGson()
                    val json = gson.toJson(copy)
                    ObjectFileUtils.saveToFile(AppContextHolder.getAppContext(), "widgets_library", json)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
                _sizeEvents.emit(sizeOrdinal)
            }
        } else {
            // Only the first equal entry is synced, and any exception from syncWidget is swallowed
            // so the save below still happens.
            runCatching {
                for (w in widgets) {
                    if (w == widget) {
                        w.syncWidget(widget, true)
                        break
                    }
                }
            }
            library[sizeOrdinal] = widgets
            val copy = deepCopy(library)
            BackgroundScopeHolder.scope.launch {
                try {
                    val gson = PreferenceFacade.getGson()
                    val json = gson.toJson(copy)
                    ObjectFileUtils.saveToFile(AppContextHolder.getAppContext(), "widgets_library", json)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
                _sizeEvents.emit(sizeOrdinal)
            }
        }
    }

    /**
     * New widgets are stored as copies, so later edits to the caller's object do not reach the
     * library. Existing equal entries are synced through updateWidgetInfo with the given update
     * flag, each with its own save.
     */
    fun saveWidgetLibrary(widgetSize: WidgetSize, widget: Widget, update: Boolean = false) {
        val library = getLibrary()
        val widgets: MutableList<Widget> = library[widgetSize.ordinal] ?: mutableListOf()
        if (!widgets.contains(widget)) {
            widgets.add(copyWidget(widget))
            library[widgetSize.ordinal] = widgets
            val copy = deepCopy(library)
            BackgroundScopeHolder.scope.launch {
                try {
                    val gson = PreferenceFacade.getGson()
                    val json = gson.toJson(copy)
                    ObjectFileUtils.saveToFile(AppContextHolder.getAppContext(), "widgets_library", json)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
                _sizeEvents.emit(widgetSize.ordinal)
            }
        } else {
            for (w in widgets) {
                if (w == widget) {
                    updateWidgetInfo(w, widget, update, library, widgetSize, widgets)
                }
            }
        }
    }

    fun copyWidget(widget: Widget): Widget = widget.copy()
}
