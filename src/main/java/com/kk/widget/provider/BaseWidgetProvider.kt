package com.kk.widget.provider

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import app.image.ReceiverManager
import com.kk.widget.manager.WidgetUpdater
import com.kk.widget.model.WidgetSize

/**
 * The launcher's entry point for the placed widgets of one size: updates and deletions are
 * handed to WidgetUpdater, which looks up the saved widget for each id and draws it.
 */
abstract class BaseWidgetProvider : AppWidgetProvider() {

    abstract val widgetSize: WidgetSize

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        ReceiverManager.registerWidgetReceiver()
        for (id in appWidgetIds) {
            WidgetUpdater.startUpdateAppWidgetService(
                context, AppWidgetManager.ACTION_APPWIDGET_UPDATE, AppWidgetManager.ACTION_APPWIDGET_UPDATE,
                widgetSize, id
            )
        }
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        for (id in appWidgetIds) {
            WidgetUpdater.startUpdateAppWidgetService(
                context, AppWidgetManager.ACTION_APPWIDGET_DELETED, AppWidgetManager.ACTION_APPWIDGET_DELETED,
                widgetSize, id
            )
        }
    }

    override fun onEnabled(context: Context) {
        ReceiverManager.registerWidgetReceiver()
    }
}
