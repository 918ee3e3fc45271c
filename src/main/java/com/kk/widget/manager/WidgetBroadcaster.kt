/*
 * Queues widget update requests onto the shared background executor, then routes each one to one
 * of three WidgetUpdater calls based on the action string, the target id and the real action. The
 * three public entry points differ only in which arguments they pass to broadcast. broadcast
 * returns at once, without waiting for the update.
 */
package com.kk.widget.manager

import android.content.Context
import app.image.AsyncTaskExecutor
import com.kk.widget.model.WidgetSize

/**
 * Dispatches widget update actions on a background executor: update all / update specific widget / update by size.
 */
object WidgetBroadcaster {

    fun updateAll(context: Context, realAction: String?) {
        broadcast(
            context,
            "android.kk.widget.action.ACTION_APPWIDGET_ALL_UPDATE",
            realAction,
            WidgetSize.SMALL.ordinal, null, 0, null
        )
    }

    fun updateWidget(context: Context, widgetId: Int, realAction: String) {
        broadcast(
            context,
            "android.kk.widget.action.ACTION_APPWIDGET_UPDATE",
            realAction,
            0, null, 0, widgetId
        )
    }

    fun updateWidgetSize(context: Context, realAction: String?, size: Int, flags: Int) {
        broadcast(
            context,
            "android.kk.widget.action.ACTION_APPWIDGET_UPDATE",
            realAction,
            size, null, flags, null
        )
    }

    fun broadcast(
        context: Context,
        action: String,
        realAction: String?,
        size: Int = WidgetSize.SMALL.ordinal,
        ids: IntArray? = null,
        flags: Int = 0,
        widgetId: Int? = null
    ) {
        // Only the hand-off happens on the caller's thread; the routing and the update itself run
        // later on the executor.
        AsyncTaskExecutor.executor.execute(Runnable {
            dispatchBroadcast(action, realAction, widgetId, context, size, flags, ids)
        })
    }

    private fun dispatchBroadcast(
        action: String,
        realAction: String?,
        widgetId: Int?,
        context: Context,
        size: Int,
        flags: Int,
        ids: IntArray?
    ) {
        if (action == "android.kk.widget.action.ACTION_APPWIDGET_ALL_UPDATE") {
            WidgetUpdater.updateAllWidgets(realAction)
            return
        }
        // A missing id or a null or empty real action takes the service path, where the id is not
        // passed on, so updateWidget(context, 7, "") reaches startUpdateAppWidgetService with
        // widgetIds null.
        if (widgetId == null || realAction == null || realAction.isEmpty()) {
            WidgetUpdater.startUpdateAppWidgetService(
                context, action, realAction, WidgetSizeCalculator.sizeFromOrdinal(size), widgetIds = ids
            )
            return
        }
        WidgetUpdater.updateWidgetsByType(widgetId, realAction)
    }
}
