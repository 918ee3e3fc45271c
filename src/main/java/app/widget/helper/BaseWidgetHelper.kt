/*
 * Builds an app widget's RemoteViews and pushes them to AppWidgetManager, leaving layout choice,
 * content drawing and cleanup to subclasses. update asks for a layout id and either inflates that
 * layout in the background or skips inflation, and then calls drawLayout in both cases. drawLayout
 * runs the subclass's content drawing and the background load concurrently. It passes the
 * background Bitmap to updateAppWidgetWithBitmap, which draws it, wires the click intent and sends
 * the views to the system. The current widget and an alarm PendingIntent are per-instance state
 * that release clears.
 */
package app.widget.helper

import android.app.AlarmManager
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.RemoteViews
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import com.bumptech.glide.Glide
import com.kk.widget.R
import com.kk.widget.manager.WidgetSizeCalculator
import com.kk.widget.manager.WidgetUpdater as WidgetUpdateHelper
import com.kk.widget.model.Widget
import com.kk.widget.model.WidgetSize
import app.image.AltScopeHolder
import app.image.BackgroundScopeHolder
import app.image.RoundTransform
import app.image.ViewBitmapRenderer
import app.image.Logger2 as WidgetLogger
import app.utils2.DisplayUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class BaseWidgetHelper : WidgetUpdater {

    /**
     * Set on every update and reset to null by release, so between those calls it holds the last
     * widget this helper drew.
     */
    var widget: Widget? = null
        private set
    /**
     * cancelAlarm cancels this intent through AlarmManager but sets it to null only on a forced
     * cancel.
     */
    private var alarmIntent: PendingIntent? = null

    /**
     * A return of -1 means no layout is inflated and drawing goes straight to the RemoteViews with
     * a null rootView.
     */
    abstract fun getWidgetId(widget: Widget, widgetSize: WidgetSize): Int
    abstract fun createRemoteViews(context: Context, widget: Widget, widgetSize: WidgetSize): RemoteViews
    /**
     * Runs concurrently with drawBackground inside drawLayout, and its Unit result is ignored when
     * the Bitmap is picked.
     */
    abstract suspend fun drawLayoutContent(
        context: Context,
        remoteViews: RemoteViews,
        widget: Widget,
        widgetId: Int,
        widgetSize: WidgetSize,
        rootView: View?,
        appWidgetManager: AppWidgetManager,
        tag: String?
    )
    abstract fun clearWidget(context: Context?, widgetId: Int, widgetSize: WidgetSize, widget: Widget?)

    /**
     * Stores the widget before drawing so that subclasses can read it while drawing.
     */
    override fun update(context: Context, widget: Widget, widgetId: Int, widgetSize: WidgetSize, appWidgetManager: AppWidgetManager, tag: String?) {
        this.widget = widget
        val layoutId = getWidgetId(widget, widgetSize)
        val remoteViews = createRemoteViews(context, widget, widgetSize)

        // For example, a layout id of 12 takes the inflation path, while -1 draws with no
        // rootView.
        if (layoutId != -1) {
           drawAsyncLayout(context, layoutId, widget, widgetId, widgetSize, appWidgetManager, remoteViews, tag)
        } else {
            drawLayout(widget, remoteViews, context, widgetSize, widgetId, appWidgetManager, null,  tag)
        }
    }

    /**
     * The try/catch covers only the launch call; exceptions thrown later inside the coroutine or
     * the inflate callback do not reach it.
     */
    private fun drawAsyncLayout(context: Context, layoutId: Int, widget: Widget, widgetId: Int, widgetSize: WidgetSize, appWidgetManager: AppWidgetManager, remoteViews: RemoteViews, tag: String?) {
        try {
            AltScopeHolder.launch {
                AsyncLayoutInflater(context).inflate(
                    layoutId, null
                ) { view, _, _ ->
                    drawLayout(widget, remoteViews, context, widgetSize, widgetId, appWidgetManager, view, tag)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Hook that is called only after updateAppWidget returns without throwing.
     */
    open fun afterUpdate(context: Context, widgetId: Int, widgetSize: WidgetSize, widget: Widget, tag: String?) {}

    /**
     * Forces the alarm cancel so the stored intent is dropped, then lets the subclass clear its
     * own state last.
     */
    open fun release(context: Context?, widgetId: Int, size: WidgetSize, widget: Widget?) {
        this.widget = null
        cancelAlarm(context, isForceCancel = true)
        clearWidget(context, widgetId, size, widget)
    }

    /**
     * Picks a size-prefixed name, or else the first entry. With ["a", "bg_m1"], MEDIUM returns
     * "bg_m1" and SMALL returns "a"; an empty list returns null.
     */
    private fun findBgName(bgList: ArrayList<String>?, widgetSize: WidgetSize): String? {
        if (bgList == null) return null
        val bgName: String? = when (widgetSize) {
            WidgetSize.SMALL -> bgList.find { it.startsWith("bg_s") }
            WidgetSize.MEDIUM -> bgList.find { it.startsWith("bg_m") }
            WidgetSize.LARGE -> bgList.find { it.startsWith("bg_l") }
        }
        return if (bgName.isNullOrEmpty()) {
            bgList.firstOrNull()
        } else {
            bgName
        }
    }

    /**
     * Returns whatever drawBgView produces, or null when there is no name to load. drawLayout uses
     * the result only if it is a Bitmap.
     */
    open suspend fun drawBackground(context: Context, remoteViews: RemoteViews, widget: Widget, widgetId: Int, widgetSize: WidgetSize, rootView: View?, appWidgetManager: AppWidgetManager, tag: String?): Any? {
        val bgPath: String? = when (widgetSize) {
            WidgetSize.SMALL -> widget.bgS
            WidgetSize.MEDIUM -> widget.bgM
            WidgetSize.LARGE -> widget.bgL
        }

        // Type 15 with layout 4 falls back to the widget's background list
        val bgNameToUse = if (bgPath.isNullOrEmpty() && widget.type == 15 && widget.widgetLayout == 4) {
            findBgName(widget.bg, widgetSize)
        } else {
            bgPath
        }

        // The hook runs before any image loading, with a null name and a widget id of 0.
        prepareBackground(context, widget, rootView, null, 0, widgetSize, remoteViews, tag)
        // This non-forced cancel keeps alarmIntent, so a later cancel or release can still use it.
        cancelAlarm(context)

        // Type 15 always loads, even when the name is empty and "" is passed as the source.
        if (widget.type == 15 || bgNameToUse.isNullOrEmpty().not()) {
            return drawBgView(remoteViews, widget, widgetSize, context, widgetId, bgNameToUse.orEmpty(), rootView, appWidgetManager, tag)
        }
        return null
    }

    /**
     * Loads the image with Glide on Dispatchers.IO and blocks on get(). It is sized to the
     * widget's pixel dimensions, given 15dp rounded corners and not cached in memory. If the load
     * fails, the inner catch makes the result Unit rather than null, and drawLayout ignores it in
     * the same way.
     */
    open suspend fun drawBgView(remoteViews: RemoteViews, widget: Widget, widgetSize: WidgetSize, context: Context, widgetId: Int, bgName: String, rootView: View?, appWidgetManager: AppWidgetManager, tag: String?): Any? {
        try {
            val (widthPx, heightPx) = WidgetSizeCalculator.getDimensions(widgetSize)
            val ioDispatcher = Dispatchers.IO
            return withContext(ioDispatcher) {
                try {
                    Glide.with(context)
                        .asBitmap()
                        .load(bgName)
                        .transform(RoundTransform(DisplayUtils.intDpToPx(15)))
                        .skipMemoryCache(true)
                        .submit(widthPx, heightPx)
                        .get()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    open fun prepareBackground(
        context: Context,
        widget: Widget,
        rootView: View?,
        bgName: String?,
        widgetId: Int,
        widgetSize: WidgetSize,
        remoteViews: RemoteViews,
        tag: String?
    ) {
        // Default: no-op
    }

    /**
     * With a null context nothing is cancelled at the system level, but a forced call still clears
     * the stored intent.
     */
    fun cancelAlarm(context: Context?, isForceCancel: Boolean = false) {
        alarmIntent?.let { pending ->
            if (context != null) {
                try {
                    (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).cancel(pending)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            if (isForceCancel) {
                alarmIntent = null
            }
        }
    }

    /**
     * Picks the scope by the calling thread, with AltScopeHolder on the main thread and
     * BackgroundScopeHolder otherwise.
     */
    open fun drawLayout(widget: Widget, remoteViews: RemoteViews, context: Context, widgetSize: WidgetSize, widgetId: Int, appWidgetManager: AppWidgetManager, rootView: View?, tag: String?) {
        val inMainThread = isMainThread()
        val scope = if (inMainThread) {
            AltScopeHolder
        } else {
            BackgroundScopeHolder
        }
        scope.launch {
            val deferredLayout = async {
                drawLayoutContent(context, remoteViews, widget, widgetId, widgetSize, rootView, appWidgetManager, tag)
            }
            val deferredBgView = async {
                drawBackground(context, remoteViews, widget, widgetId, widgetSize, rootView, appWidgetManager, tag)
            }
            // Waits for both jobs. [Unit, bitmap] yields the bitmap, while [Unit, null] yields
            // null and the widget is then not updated at all.
            val result = listOf(deferredLayout, deferredBgView).map { it.await() }.lastOrNull { it is Bitmap }
            WidgetLogger.info { "BaseWidgetHelper, drawLayout: inMainThread: $inMainThread, result: $result" }
            // A recycled Bitmap cannot be drawn, so it is skipped just like a missing one.
            if (result is Bitmap && result.isRecycled.not()) {
                // When the call started on the main thread, the update moves to
                // Dispatchers.Default. updateAppWidgetWithBitmap itself switches back to Main only
                // for view work.
                if (inMainThread) {
                    withContext(Dispatchers.Default) {
                        updateAppWidgetWithBitmap(result, rootView, remoteViews, WidgetSizeCalculator.getDimensions(widgetSize),context, widgetId, widgetSize, widget, appWidgetManager, tag)
                    }
                } else {
                    updateAppWidgetWithBitmap(result, rootView, remoteViews, WidgetSizeCalculator.getDimensions(widgetSize),context, widgetId, widgetSize, widget, appWidgetManager, tag)
                }
            }
        }
    }

    /**
     * widgetSize is the pixel (width, height) pair used for rendering, and widgetSize2 is the size
     * enum passed to the subclass hooks.
     */
    open suspend fun updateAppWidgetWithBitmap(
        bitmap: Bitmap?,
        rootView: View?,
        remoteViews: RemoteViews,
        widgetSize: Pair<Int, Int>,
        context: Context,
        widgetId: Int,
        widgetSize2: WidgetSize,
        widget: Widget,
        appWidgetManager: AppWidgetManager,
        tag: String?
    ) {
        WidgetLogger.info { buildUpdateLog(widgetSize2, widget, widgetId, rootView) }
        if (bitmap != null) {
            // With an inflated view, the Bitmap goes into that view's iv_background. The whole
            // view is then rendered at the pixel size into iv_content, on Main because real Views
            // are touched. Without a view, the Bitmap is set on iv_background directly.
            if (rootView != null) {
                val iv = rootView.findViewById<ImageView>(R.id.iv_background)
                withContext(Dispatchers.Main) {
                    iv.setImageBitmap(bitmap)
                    val viewBitmap = ViewBitmapRenderer.renderViewToBitmap(rootView, widgetSize.first, widgetSize.second)
                    remoteViews.setImageViewBitmap(R.id.iv_content, viewBitmap)
                }
            } else {
                remoteViews.setImageViewBitmap(R.id.iv_background, bitmap)
            }
        }
        // Runs even when the Bitmap is null, so the click intent is always attached before the
        // update.
        setupViews(context, widgetId, widgetSize2, remoteViews)
        try {
            WidgetLogger.debug { updateLogMessage() }
            // afterUpdate sits inside the same try, so it is skipped if updateAppWidget throws,
            // and its own exceptions are only printed.
            appWidgetManager.updateAppWidget(widgetId, remoteViews)
            afterUpdate(context, widgetId, widgetSize2, widget, tag)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun updateLogMessage(): String = "BaseWidgetHelper, updateAppWidget: update widget to system"

    /**
     * Compares the current thread's Looper with the main Looper, and is false on threads without a
     * Looper.
     */
    private fun isMainThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()

    private fun buildUpdateLog(widgetSize: WidgetSize, widget: Widget, widgetId: Int, rootView: View?): String {
        val widgetType = widget.type
        return "BaseWidgetHelper, updateAppWidget: widgetSize: $widgetSize, widgetType = $widgetType widgetId = $widgetId, rootView: $rootView"
    }

    /**
     * By default this attaches the launch click intent to the RemoteViews for this widget id and
     * size.
     */
    open fun setupViews(context: Context, widgetId: Int, widgetSize: WidgetSize, remoteViews: RemoteViews) {
        WidgetUpdateHelper.setLaunchClickIntent(context, widgetId, widgetSize, remoteViews)
    }

    companion object {
        private fun formatLog(msg: String): String = "BaseWidgetHelper $msg"
        /**
         * Adds the class-name prefix and logs at debug level.
         */
        fun logChanged(msg: String) {
            WidgetLogger.debug { formatLog(msg) }
        }
    }
}
