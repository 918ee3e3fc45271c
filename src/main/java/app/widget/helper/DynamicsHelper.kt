/*
 * Animates a widget background by showing one image from a per-size URL list on each redraw.
 * drawBackground takes the next URL using the shared showIndex and loads a rounded bitmap through
 * Glide on the IO dispatcher. updateAppWidgetWithBitmap lets the base class apply that bitmap,
 * then schedules another update after a delay. The delay is worked out only while delayMillis is
 * -1, from the first positive frame delay of the widget's imgL GIF minus 50 ms. clearWidget resets
 * the index and cancels the pending job.
 */
package app.widget.helper

import android.appwidget.AppWidgetManager
import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.RemoteViews
import com.bumptech.glide.Glide
import com.kk.widget.R
import com.kk.widget.manager.WidgetSizeCalculator
import com.kk.widget.model.Widget
import com.kk.widget.model.WidgetSize
import app.image.BackgroundScopeHolder
import app.image.Logger2
import app.image.RoundTransform
import app.graphics.ScreenUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.bumptech.glide.gifdecoder.GifDecoder

class DynamicsHelper:BaseWidgetHelper()  {


    override fun getWidgetId(widget: Widget,widgetSize: WidgetSize): Int {
        return -1
    }

    override fun createRemoteViews(
        context: Context,
        widget: Widget,
        widgetSize: WidgetSize
    ): RemoteViews {
        return RemoteViews(context.packageName, R.layout.widget_dynamics)
    }
    
    /**
     * Only logs here, so the layout gets no content beyond what the base class and drawBackground
     * supply.
     */
    override suspend fun drawLayoutContent(
        context: Context,
        views: RemoteViews,
        widget: Widget,
        widgetId: Int,
        widgetSize: WidgetSize,
        bgView: View?,
        manager: AppWidgetManager,
        action: String?
    ) {
        Logger2.i { "DynamicsHelper, onDraw: widgetId: $widgetId, widgetSize: $widgetSize, action: $action, widget: $widget" }
    }

    /**
     * One counter for every widget and size this instance draws; volatile so coroutines on other
     * threads see the latest value.
     */
    @Volatile
    private var showIndex = 0
    /**
     * The single pending redraw; startDynamicsTask replaces it, so one instance has at most one
     * live timer.
     */
    private var job: Job? = null

    /**
     * -1 means not yet computed; clearWidget leaves it unchanged, so later widgets reuse the first
     * value computed.
     */
    @Volatile
    private var delayMillis = -1L

    override fun clearWidget( context: Context?, widgetId: Int, size: WidgetSize,widget: Widget?) {
        Logger2.i { "DynamicsHelper, onDestroy: widget: $widget, widgetId: $widgetId, widgetSize: $size" }
        // Resetting makes the next draw start at the first image; cancelling stops the redraw
        // loop, though the reference is kept.
        showIndex = 0
        job?.cancel()
    }

    override suspend fun drawBackground(
        context: Context,
        views: RemoteViews,
        widget: Widget,
        widgetId: Int,
        widgetSize: WidgetSize,
        bgView: View?,
        manager: AppWidgetManager,
        action: String?
    ): Bitmap? {
        Logger2.i { "DynamicsHelper, drawBgJob: widgetId: $widgetId, widgetSize: $widgetSize, showIndex: $showIndex, action: $action, widget: $widget" }
        // Each size reads its own list; a null or empty list is logged and falls through to return
        // null.
        when (widgetSize) {
            WidgetSize.SMALL -> {
                val images = widget.backgroundS

                if (!images.isNullOrEmpty()) {
                    // The isNullOrEmpty check above guarantees a non-null list here; the same
                    // holds in the other branches.
                    val url = this.nextBackgroundUrl(images!!)
                    if (url == null) {
                        Logger2.w { "DynamicsHelper, drawBgJob: SMALL, url is null" }
                        return null
                    }
                    return loadBitmapForUrl(context, url, WidgetSize.SMALL)
                } else {
                    Logger2.w { "DynamicsHelper, drawBgJob: SMALL, images is empty" }
                }
            }

            WidgetSize.MEDIUM -> {
                val images = widget.backgroundM

                if (!images.isNullOrEmpty()) {
                    val url = this.nextBackgroundUrl(images!!)
                    if (url == null) {
                        Logger2.w { "DynamicsHelper, drawBgJob: MEDIUM, url is null" }
                        return null
                    }
                    return loadBitmapForUrl(context, url, WidgetSize.MEDIUM)
                } else {
                    Logger2.w { "DynamicsHelper, drawBgJob: MEDIUM, images is empty" }
                }
            }

            WidgetSize.LARGE -> {
                val images = widget.backgroundL

                if (!images.isNullOrEmpty()) {
                    val url = this.nextBackgroundUrl(images!!)
                    if (url == null) {
                        Logger2.w { "DynamicsHelper, drawBgJob: LARGE, url is null" }
                        return null
                    }
                    return loadBitmapForUrl(context, url, WidgetSize.LARGE)
                } else {
                    Logger2.w { "DynamicsHelper, drawBgJob: LARGE, images is empty" }
                }
            }
        }
        return null
    }

    /**
     * Wraps the index before reading, so a list that shrank between calls still works. Example:
     * size 3 and showIndex 3 gives showIndex 0, returns images[0], and leaves showIndex at 1.
     */
    private fun nextBackgroundUrl(images: List<String>): String? {
        if (showIndex < 0 || showIndex >= images.size) {
            showIndex = 0
        }

        val url = images.getOrNull(showIndex);
        showIndex++
        return url
    }

    private suspend fun loadBitmapForUrl(
        context: Context,
        url: String,
        widgetSize: WidgetSize
    ): Bitmap? = withContext(Dispatchers.IO) {
        val dimensions = WidgetSizeCalculator.getDimensions(widgetSize)
        val width = dimensions.first
        val height = dimensions.second

        try {
            val futureTarget = Glide.with(context)
                .asBitmap()
                .load(url)
                .skipMemoryCache(true)
                .transform(RoundTransform(ScreenUtils.intDpToPx(15)))
                .submit(width, height)

            futureTarget.get()
        } catch (e: Exception) {
            null
        }
    }


    override suspend fun updateAppWidgetWithBitmap(
        bitmap: Bitmap?,
        bgView: View?,
        views: RemoteViews,
        measuredSize: Pair<Int, Int>,
        context: Context,
        widgetId: Int,
        widgetSize: WidgetSize,
        widget: Widget,
        manager: AppWidgetManager, action: String?
    ) {
        super.updateAppWidgetWithBitmap(bitmap,bgView, views, measuredSize, context, widgetId, widgetSize, widget,manager, action)

        // Scheduling after the base update means each applied frame queues the next update.
        startDynamicsTask(context, widgetId, widgetSize, widget,manager)
    }

    private fun startDynamicsTask(context: Context, widgetId: Int, widgetSize: WidgetSize, widget: Widget, manager: AppWidgetManager) {
        // Cancelling first keeps two timers from driving the same helper at once.
        if(job!=null&& job!!.isActive){
            job?.cancel()
        }
        job = BackgroundScopeHolder.instance.launch {
            // Example: if gifDuration is still 0 after loading, it becomes 600 and delayMillis
            // 550; a delay of 30 gives -20, clamped to 0, so the update runs without waiting.
            if (delayMillis == -1L) {
                val dynamic = widget
                if (dynamic.gifDuration == 0L) {
                    loadGifDuration(dynamic, context)
                }
                // Fall back to 600 ms when the GIF duration could not be read
                if (dynamic.gifDuration == 0L) {
                    dynamic.gifDuration = 600
                }
                delayMillis = dynamic.gifDuration - 50
                if (delayMillis < 0) delayMillis = 0
            }
            if (delayMillis > 0) {
                delay(delayMillis)
            }
            // The repeated update passes a null action.
            update(context, widget, widgetId, widgetSize, manager, null)
        }

    }

    /**
     * Blocks on Glide's get(), so it must run off the main thread, as it does inside the launched
     * job. It stores the first positive frame delay, not the total playing time: delays 0, 0, 80
     * give 80.
     */
    private fun loadGifDuration(
        dynamic: Widget,
        context: Context
    ) {
        // Without imgL, gifDuration stays 0 and the caller's 600 ms fallback applies.
        val url = dynamic.imgL ?: return
        try {
            val gifDrawable = Glide.with(context)
                .asGif()
                .load(url)
                .submit()
                .get()
            gifDrawable.setLoopCount(1)
            gifDrawable.firstFrame

            // Reach Glide's internal frame decoder via reflection to read the frame delays
            var gifDecoder: GifDecoder? = null
            val constantState = gifDrawable.constantState
            if (constantState != null) {
                // If either lookup does not give a GifDecoder, time stays 0.
                val frameLoader = app.image.ReflectionFieldReader.instance.getFieldValue(constantState, "frameLoader")
                if (frameLoader != null) {
                    val decoderObj = app.image.ReflectionFieldReader.instance.getFieldValue(frameLoader, "gifDecoder")
                    if (decoderObj is GifDecoder) {
                        gifDecoder = decoderObj
                    }
                }
            }

            var time = 0
            if (gifDecoder != null) {
                val count = gifDrawable.frameCount
                var i = 0
                while (i < count) {
                    time = gifDecoder.getDelay(i)
                    if (time > 0) break
                    i++
                }
            }
            // Writes into the Widget itself, so later calls with the same object skip the GIF load
            // unless 0 was stored.
            dynamic.gifDuration = time.toLong()
            Logger2.i { "loadGifTime\uff08\uff09: gifDuration=${dynamic.gifDuration}" }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object

}
