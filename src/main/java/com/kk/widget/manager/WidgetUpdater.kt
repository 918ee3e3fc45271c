/*
 * Turns widget update requests into redraws of home-screen widgets for the three sizes. Each size
 * is served by its own provider class. `updateAllWidgets` and `updateWidgetsByType` collect the
 * placed widget ids and route them into `startUpdateAppWidgetService`. That method also handles
 * deletion and binds stored or pending widget data to a newly placed id. `updateAppWidget` loads
 * the saved `Widget` and drops redraws the incoming broadcast does not concern. It then hands
 * drawing to the helper from `WidgetHelperFactory`, or falls back to an empty layout. Deletions
 * and new bindings are announced through the two shared flows.
 */
package com.kk.widget.manager

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.RemoteViews

import androidx.annotation.IdRes

import com.kk.widget.R
import com.kk.widget.model.WeatherBean
import com.kk.widget.model.Widget
import com.kk.widget.model.WidgetSize
import com.kk.widget.provider.Widget2x2Provider
import com.kk.widget.provider.Widget4x2Provider
import com.kk.widget.provider.Widget4x4Provider
import com.kk.widget.receiver.WidgetReceiver

import java.util.Arrays

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

import app.image.AltScopeHolder
import app.image.BackgroundScopeHolder
import app.image.Logger2
import base.AppContextHolder
import app.widget.helper.BaseWidgetHelper
import app.widget.helper.BatteryHelper
import app.widget.helper.CalendarWidgetRenderer
import app.widget.helper.ClickChangeHelper
import app.widget.helper.DigitalClockHelper
import app.widget.helper.DynamicsHelper
import app.widget.helper.SettingsShortcutWidget
import app.widget.helper.WidgetUpdater as UpdateWidget
import app.widget.helper.WeatherHelper
import app.widget.helper.WidgetHelperFactory

object WidgetUpdater {

    /**
     * Emits the size ordinal of a widget once it has been removed. `MutableSharedFlow()` has no
     * replay or buffer, so a value emitted while nobody is collecting is dropped.
     */
    @JvmStatic
    val sizeFlow = MutableSharedFlow<Int>()

    /**
     * Emits when a pending widget is bound to a fresh id. The emitted value is the size ordinal
     * (`appWidgetSize`), not the widget id.
     */
    @JvmStatic
    val widgetIdFlow = MutableSharedFlow<Int>()

    /**
     * Binds stored widget data to a system widget id and persists it under that id and size
     * ordinal. It then cancels the alarm of any helper already registered for the id. Returns the
     * same instance, now carrying the new id.
     */
    private fun saveWidget(widget: Widget, widgetId: Int, widgetSize: Int, context: Context): Widget {
        widget.widgetId = widgetId
        WidgetManager.saveWidgetInfo(widgetId, widget, widgetSize)
        Logger2.instance.info {
            "WidgetUpdateHelper, saveWidget: createWidget save widget" +
                    "  widgetId = $widgetId"
        }
        WidgetHelperFactory.getHelper(widgetId)?.cancelAlarm(context, true)
        return widget
    }

    /**
     * 图标点击跳转Intent
     */
    fun setLaunchClickIntent(context: Context, appWidgetId: Int, size: WidgetSize, remoteViews: RemoteViews, @IdRes viewId: Int = R.id.g0) {
        try {
            // The extras let the launched screen know which widget, by id and size ordinal, it was
            // opened from.
            val data = Bundle()
            data.putInt(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            data.putInt("widgetSize", size.ordinal)
            data.putString("source", "widget")
            // If no `onPinRequest` handler is set, or it returns null, the view is left with no
            // click action.
            val intent = WidgetManager.onPinRequest?.invoke(context, data) ?: return
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Using the widget id as the request code keeps one PendingIntent per widget.
            // `FLAG_UPDATE_CURRENT` replaces the extras of an earlier intent for the same id.
            remoteViews.setOnClickPendingIntent(
                viewId,
                PendingIntent.getActivity(context, appWidgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 更新所有
     */
    fun updateAllWidgets(realAction: String?) {
        // Redraws every placed widget regardless of type by sending each size's full id array
        // through the all-update action. Each id is then loaded and filtered in `updateAppWidget`.
        val appWidgetManager = AppWidgetManager.getInstance(AppContextHolder.appContext)
        var smallWidgetIds: IntArray? = null
        var mediumWidgetIds: IntArray? = null
        var largeWidgetIds: IntArray? = null
        // Each provider is queried in its own try, so a failure for one size still lets the other
        // sizes update.
        try {
            smallWidgetIds = appWidgetManager.getAppWidgetIds(ComponentName(AppContextHolder.appContext, Widget2x2Provider::class.java))
        } catch (ignore: Exception) {
        }
        try {
            mediumWidgetIds = appWidgetManager.getAppWidgetIds(ComponentName(AppContextHolder.appContext, Widget4x2Provider::class.java))
        } catch (ignore: Exception) {
        }
        try {
            largeWidgetIds = appWidgetManager.getAppWidgetIds(ComponentName(AppContextHolder.appContext, Widget4x4Provider::class.java))
        } catch (ignore: Exception) {
        }
        // Sizes with no placed widgets are skipped, so no dispatch happens for empty arrays.
        if (smallWidgetIds != null && smallWidgetIds.isNotEmpty()) {
            startUpdateAppWidgetService(AppContextHolder.appContext, "android.kk.widget.action.ACTION_APPWIDGET_ALL_UPDATE", realAction, WidgetSize.SMALL, 0, smallWidgetIds)
        }
        if (mediumWidgetIds != null && mediumWidgetIds.isNotEmpty()) {
            startUpdateAppWidgetService(AppContextHolder.appContext, "android.kk.widget.action.ACTION_APPWIDGET_ALL_UPDATE", realAction, WidgetSize.MEDIUM, 0, mediumWidgetIds)
        }
        if (largeWidgetIds != null && largeWidgetIds.isNotEmpty()) {
            startUpdateAppWidgetService(AppContextHolder.appContext, "android.kk.widget.action.ACTION_APPWIDGET_ALL_UPDATE", realAction, WidgetSize.LARGE, 0, largeWidgetIds)
        }
    }

    /**
     * Redraws every placed widget after the app changed what one of them shows.
     */
    fun notifyUpdated() {
        updateAllWidgets(null)
    }

    /**
     * Unlike `updateAllWidgets`, this checks each id against `type` first. It then dispatches ids
     * one at a time with the single-update action. For example, with small ids [5, 8], each id is
     * tested separately in `updateWidgetIfNeeded`.
     */
    fun updateWidgetsByType(type: Int, realAction: String) {
        val appWidgetManager = AppWidgetManager.getInstance(AppContextHolder.appContext)

        val smallWidgetIds = getAppWidgetIdsBySize(appWidgetManager, WidgetSize.SMALL)
        val mediumWidgetIds = getAppWidgetIdsBySize(appWidgetManager, WidgetSize.MEDIUM)
        val largeWidgetIds = getAppWidgetIdsBySize(appWidgetManager, WidgetSize.LARGE)

        Logger2.instance.info {
            "WidgetUpdateHelper, updateAllWidgetByType: type: $type, realAction: $realAction, smallIds: ${Arrays.toString(smallWidgetIds)}," +
                    " mediumIds: ${Arrays.toString(mediumWidgetIds)}, largeIds: ${Arrays.toString(largeWidgetIds)}"
        }

        if (smallWidgetIds.isNotEmpty()) {
            for (widgetId in smallWidgetIds) {
                updateWidgetIfNeeded(type, widgetId, WidgetHelperFactory.getHelper(widgetId), WidgetSize.SMALL, realAction)
            }
        }
        if (mediumWidgetIds.isNotEmpty()) {
            for (widgetId in mediumWidgetIds) {
                updateWidgetIfNeeded(type, widgetId, WidgetHelperFactory.getHelper(widgetId), WidgetSize.MEDIUM, realAction)
            }
        }
        if (largeWidgetIds.isNotEmpty()) {
            for (widgetId in largeWidgetIds) {
                updateWidgetIfNeeded(type, widgetId, WidgetHelperFactory.getHelper(widgetId), WidgetSize.LARGE, realAction)
            }
        }
    }

    private fun getAppWidgetIdsBySize(appWidgetManager: AppWidgetManager, widgetSize: WidgetSize): IntArray {
        val provider = when (widgetSize) {
            WidgetSize.SMALL -> Widget2x2Provider::class.java
            WidgetSize.MEDIUM -> Widget4x2Provider::class.java
            WidgetSize.LARGE -> Widget4x4Provider::class.java
        }

        // Any lookup failure is turned into an empty array, so callers can loop without null
        // checks.
        return try {
            appWidgetManager.getAppWidgetIds(ComponentName(AppContextHolder.appContext, provider)) ?: IntArray(0)
        } catch (ignore: Exception) {
            ignore.printStackTrace()
            IntArray(0)
        }
    }

    /**
     * 类型与 helper 匹配时发送更新；没有 helper 时按已保存的小部件类型判断
     */
    private fun updateWidgetIfNeeded(
        widgetType: Int?,
        widgetId: Int,
        updateHelper: BaseWidgetHelper?,
        widgetSize: WidgetSize,
        realAction: String?
    ) {
        // A widget qualifies when the requested type and the class of its live helper agree. For
        // example, type 6 sends an update only if the helper is a `WeatherHelper`. A helper of a
        // different class means no update.
        if (widgetType == 9 && updateHelper is SettingsShortcutWidget) {
            sendWidgetUpdate(widgetId, widgetSize, realAction)
            return
        }

        if (widgetType == 6 && updateHelper is WeatherHelper) {
            sendWidgetUpdate(widgetId, widgetSize, realAction)
            return
        }

        if (widgetType == 3 && updateHelper is DigitalClockHelper) {
            sendWidgetUpdate(widgetId, widgetSize, realAction)
            return
        }

        if (widgetType == 4 && updateHelper is CalendarWidgetRenderer) {
            sendWidgetUpdate(widgetId, widgetSize, realAction)
            return
        }

        if (widgetType == 15 && updateHelper is BatteryHelper) {
            sendWidgetUpdate(widgetId, widgetSize, realAction)
            return
        }

        if (widgetType == 24 && updateHelper is ClickChangeHelper) {
            sendWidgetUpdate(widgetId, widgetSize, realAction)
            return
        }

        if (widgetType == 16 && updateHelper is DynamicsHelper) {
            sendWidgetUpdate(widgetId, widgetSize, realAction)
            return
        }

        // With no helper in memory, the saved widget record decides. Its stored type must equal
        // the requested type. A saved widget of another type is silently skipped.
        if (updateHelper == null) {
            var widget: Widget? = null
            try {
                widget = WidgetManager.findWidget(widgetId, widgetSize.ordinal)
            } catch (e: Exception) {
                Logger2.instance.info { "WidgetUpdateHelper, updateWidgetById getWidgetInfo error $e" }
            }
            if (widgetType == widget?.type) {
                Logger2.instance.info { "WidgetUpdateHelper, updateWidgetById updateWidgetById" }
                sendWidgetUpdate(widgetId, widgetSize, realAction)
            } else if (widget == null) {
                Logger2.instance.info { "WidgetUpdateHelper, updateWidgetById widget = null" }
            }
        }
    }

    /**
     * Reuses the single-widget path of `startUpdateAppWidgetService`, so the update goes through
     * binding and filtering like any other.
     */
    private fun sendWidgetUpdate(widgetId: Int, widgetSize: WidgetSize, realAction: String?) {
        startUpdateAppWidgetService(
            AppContextHolder.appContext, "android.kk.widget.action.ACTION_APPWIDGET_UPDATE", realAction,
            widgetSize, widgetId
        )
    }

    /**
     * Does the per-widget redraw. It rejects an invalid id, loads the widget when the caller
     * passed none, and filters by broadcast action. It then routes weather helpers to
     * location-dependent drawing and every other helper straight to `drawWidget`.
     */
    private fun updateAppWidget(context: Context, widgetSize: WidgetSize, widgetId: Int, appWidgetManager: AppWidgetManager, widgetInfo: Widget?, realAction: String?) {
        Logger2.instance.info {
            "WidgetUpdateHelper, updateAppWidget: size: $widgetSize, widgetId = $widgetId, action = $realAction"
        }
        if (widgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            Logger2.instance.warn {
                "WidgetUpdateHelper, updateAppWidget: blocking 1, widgetId is AppWidgetManager.INVALID_APPWIDGET_ID"
            }
            return
        }
        // Callers on the all-update path pass null here, so each id is looked up on its own.
        var widget: Widget? = widgetInfo
        if (widget == null) {
            try {
                widget = WidgetManager.findWidget(widgetId, widgetSize.ordinal)
            } catch (e: Exception) {
                widget = null
                Logger2.instance.error {
                    "WidgetUpdateHelper, updateAppWidget: getWidgetInfo error $e"
                }
            }
        }
        Logger2.instance.info {
            "WidgetUpdateHelper, updateAppWidget: getWidgetInfo widgetId: $widgetId, widget that: ${widget == null}"
        }
        // A stored widget with id 0 has not yet been bound, so it is given this id and saved
        // before drawing.
        if (widget != null && widget.widgetId == 0) {
            widget.widgetId = widgetId
            WidgetManager.saveWidgetInfo(widgetId, widget, widgetSize.ordinal)
        }
        if (widget != null) {
            val widgetType = widget.type
            Logger2.instance.debug {
                "WidgetUpdateHelper, updateAppWidget: widget verify, widgetType: $widgetType"
            }
            // These guards stop system broadcasts from redrawing widgets whose type ignores them.
            // For example, `ACTION_TIME_TICK` for a type 6 widget returns at blocking 4.
            // `ACTION_TIME_CHANGED` for the same widget passes. A null `realAction` passes all
            // four guards.
            if ((realAction == "android.net.wifi.WIFI_STATE_CHANGED" || realAction == "android.kk.widget.action.BRIGHTNESS_CHANGE" || realAction == "android.bluetooth.adapter.action.STATE_CHANGED") && 9 != widgetType) {
                Logger2.instance.warn { "WidgetUpdateHelper, updateAppWidget: blocking 2 " }
                return
            }
            if (TextUtils.equals(Intent.ACTION_BATTERY_CHANGED, realAction) && 9 != widgetType && 15 != widgetType) {
                Logger2.instance.warn { "WidgetUpdateHelper, updateAppWidget: blocking 3 " }
                return
            }
            if ((Intent.ACTION_TIME_TICK == realAction || Intent.ACTION_SCREEN_ON == realAction || Intent.ACTION_USER_PRESENT == realAction) && 3 != widgetType && 24 != widgetType) {
                Logger2.instance.warn { "WidgetUpdateHelper, updateAppWidget: blocking 4, ACTION_TIME_TICK or ACTION_USER_PRESENT " }
                return
            }
            if ((TextUtils.equals(Intent.ACTION_TIME_CHANGED, realAction) || TextUtils.equals(Intent.ACTION_TIMEZONE_CHANGED, realAction)) && 3 != widgetType && 4 != widgetType && 6 != widgetType) {
                Logger2.instance.warn { "WidgetUpdateHelper, updateAppWidget: blocking 5, ACTION_TIME_CHANGED " }
                return
            }
            var isInit = true
            // `isInit` stays true unless the factory's callback reports otherwise. It is read only
            // by the weather path.
            val target = WidgetHelperFactory.getTargetWidgetHelper(widgetType, widgetId) {
                isInit = it
            }
            // Weather widgets may need a location and weather fetch before drawing, so they skip
            // the direct draw below.
            if (target is WeatherHelper) {
                Logger2.instance.warn { "WidgetUpdateHelper, updateAppWidget: blocking 6, is Weather Widget" }
                updateWeatherWidget(target, context, widget, widgetId, widgetSize, appWidgetManager, realAction, isInit)
                return
            } else {
                Logger2.instance.info { "WidgetUpdateHelper, updateAppWidget: start drawAppWidget init: $isInit" }
                drawWidget(target, context, widget, widgetId, widgetSize, appWidgetManager, realAction)
            }
        } else {
            Logger2.instance.error { "WidgetUpdateHelper, updateAppWidget: drawEmptyWidget" }
            drawEmptyWidget(widgetSize, context, widgetId, appWidgetManager)
        }
    }

    /**
     * Used when no saved widget exists for the id. It shows a placeholder layout chosen by size,
     * whose default view opens the app through `setLaunchClickIntent`.
     */
    private fun drawEmptyWidget(widgetSize: WidgetSize, context: Context, widgetId: Int, appWidgetManager: AppWidgetManager) {
        val smallWidgetLayout = R.layout.C0
        val mediumWidgetLayout = R.layout.B0
        val largeWidgetLayout = R.layout.A0

        val layout = when(widgetSize) {
            WidgetSize.SMALL -> smallWidgetLayout
            WidgetSize.MEDIUM -> mediumWidgetLayout
            WidgetSize.LARGE -> largeWidgetLayout
        }

        val remoteViews = RemoteViews(context.packageName, layout)
        setLaunchClickIntent(context, widgetId, widgetSize, remoteViews)
        try {
            appWidgetManager.updateAppWidget(widgetId, remoteViews)
        } catch (ignore: Exception) {
            ignore.printStackTrace()
        }
    }

    private fun updateWeatherWidget(helper: WeatherHelper, context: Context, widget: Widget, widgetId: Int, widgetSize: WidgetSize, appWidgetManager: AppWidgetManager,
                                    realAction: String?, isInit: Boolean) {
        try {
            val weatherRepository = WeatherRepository.instance
            // Draws at once only when the helper reports `isInit` and weather data is already
            // cached. Otherwise a fresh location is requested first.
            if (isInit && weatherRepository.weather != null) {
                drawWidget(helper, context, widget, widgetId, widgetSize, appWidgetManager, realAction)
                return
            }
            // The flag is true only for a timezone change. The draw happens later in the callback.
            weatherRepository.startLocation(TextUtils.equals(Intent.ACTION_TIMEZONE_CHANGED, realAction)) { result ->
                handleWeatherBean(helper, context, widget, widgetId, widgetSize, appWidgetManager, realAction, result)
            }
        } catch (ignore: Exception) {
            ignore.printStackTrace()
        }
    }

    private fun handleWeatherBean(helper: WeatherHelper, context: Context, widget: Widget, widgetId: Int, widgetSize: WidgetSize, appWidgetManager: AppWidgetManager,
                                  realAction: String?, bean: WeatherBean?) {
        // A null weather result ends the update, so the widget keeps its previous content.
        bean ?: return
        drawWidget(helper, context, widget, widgetId, widgetSize, appWidgetManager, realAction)
    }

    /**
     * A non-zero `widgetId` wins over the array. For example, (`widgetIds` = [3, 7], `widgetId` =
     * 0) redraws 3 and then 7, while `widgetId` = 9 redraws only 9. `widgetInfo` is shared by
     * every id in the loop.
     */
    private fun updateWidgetsForIds(context: Context, appWidgetManager: AppWidgetManager, widgetIds: IntArray?, size: Int, widgetId: Int, realAction: String? = null, widgetInfo: Widget? = null) {
        // `size` is a `WidgetSize` ordinal, so it must lie within the enum's range.
        val appWidgetSize = WidgetSize.values()[size]
        if (widgetId != 0) {
            updateAppWidget(context, appWidgetSize, widgetId, appWidgetManager, widgetInfo, realAction)
        } else if (widgetIds != null) {
            for (id in widgetIds) {
                updateAppWidget(context, appWidgetSize, id, appWidgetManager, widgetInfo, realAction)
            }
        }
    }

    /**
     * 按 action 分发小部件的更新或删除
     */
    fun startUpdateAppWidgetService(context: Context, action: String?, realAction: String?, widgetSize: WidgetSize, widgetId: Int = 0, widgetIds: IntArray? = null) {
        try {
            val appWidgetManager = AppWidgetManager.getInstance(context)
            // The all-update action bypasses binding and deletion and redraws every id in
            // `widgetIds`.
            if (TextUtils.equals("android.kk.widget.action.ACTION_APPWIDGET_ALL_UPDATE", action)) {
                updateWidgetsForIds(context, appWidgetManager, widgetIds, widgetSize.ordinal, 0, realAction)
                return
            }

            // When no single id is given (0 or -1), the last array entry is used. For example,
            // [12, 15] gives id 15.
            var id = widgetId
            if (id == -1 || id == 0) {
                if (widgetIds != null && widgetIds.isNotEmpty()) {
                    id = widgetIds[widgetIds.size - 1]
                }
            }

            var widgetInfo: Widget? = null
            val appWidgetSize = widgetSize.ordinal
            try {
                widgetInfo = WidgetManager.findWidget(id, appWidgetSize)
            } catch (e: Exception) {
                Logger2.instance.info { "WidgetUpdateHelper, updateWidget: getWidgetInfo error $e" }
            }

            // Deletion needs a real id. With id 0 or an invalid id, it falls through to the code
            // below instead of returning.
            if (TextUtils.equals(AppWidgetManager.ACTION_APPWIDGET_DELETED, action)) {
                if (id != AppWidgetManager.INVALID_APPWIDGET_ID && id != 0) {
                    WidgetManager.removeWidget(id, context, widgetSize)
                    BackgroundScopeHolder.instance.launch {
                        sizeFlow.emit(widgetSize.ordinal)
                    }
                    Logger2.instance.info { "WidgetUpdateHelper, updateWidget: removeWidget  widgetId = $id" }
                    return
                }
            }

            // A stored record found under this id but carrying another id is re-saved with the
            // current id.
            if (widgetInfo != null && id != AppWidgetManager.INVALID_APPWIDGET_ID && id != 0 && widgetInfo.widgetId != id) {
                widgetInfo = saveWidget(widgetInfo, id, appWidgetSize, context)
            }

            if (widgetInfo == null) {
                // A newly placed widget with no stored record takes
                // `WidgetReceiver.pendingWidget`. The pending slot is cleared so it is bound only
                // once.
                if (WidgetReceiver.pendingWidget != null && id != AppWidgetManager.INVALID_APPWIDGET_ID && id != 0) {
                    WidgetReceiver.pendingWidget?.let {
                        widgetInfo = saveWidget(it, id, appWidgetSize, context)
                        WidgetReceiver.pendingWidget = null
                        AltScopeHolder.instance.launch {
                            widgetIdFlow.emit(appWidgetSize)
                        }
                    }
                }
            }

            Logger2.instance.info {
                "WidgetUpdateHelper, updateWidget: action = $action  widgetSize = ${widgetSize.name}" +
                        " widgetId = $id"
            }
            // Both the system update action and the app's own update action lead to a single-id
            // redraw with whatever `widgetInfo` was resolved above.
            if (TextUtils.equals(AppWidgetManager.ACTION_APPWIDGET_UPDATE, action) ||
                TextUtils.equals("android.kk.widget.action.ACTION_APPWIDGET_UPDATE", action)) {
                if (id != AppWidgetManager.INVALID_APPWIDGET_ID) {
                    Logger2.instance.info {
                        "WidgetUpdateHelper, updateWidget: update Widget widgetId = $id  widgetInfo != null = ${widgetInfo != null}"
                    }
                    updateWidgetsForIds(context, appWidgetManager, null, appWidgetSize, id, realAction, widgetInfo)
                }
            }
        } catch (ignore: Exception) {
            ignore.printStackTrace()
        }
    }

    /**
     * Exceptions thrown while a helper renders are printed and swallowed, so one failing widget
     * does not stop the loop in `updateWidgetsForIds`.
     */
    private fun drawWidget(updateHelper: UpdateWidget?, context: Context, widget: Widget, widgetId: Int, widgetSize: WidgetSize, appWidgetManager: AppWidgetManager, realAction: String?) {
       try {
           updateHelper?.update(context, widget, widgetId, widgetSize, appWidgetManager, realAction)
       } catch (ignore: Exception) {
           ignore.printStackTrace()
       }
    }
}
