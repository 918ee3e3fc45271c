/*
 * Shows a widget whose background steps through a list of image URLs chosen by widget size, moving
 * a shared index forward on each background draw. drawBackground gets the next URL from
 * nextImageUrl and loads it with Glide on the IO dispatcher. setupViews makes a tap broadcast a
 * custom update action to the provider class, and afterUpdate plays the widget's local sound when
 * an update arrives with that same action. The index goes back to zero on a user-present
 * broadcast, and clearWidget releases the sound player held in jobs.
 */
package app.widget.helper

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.RemoteViews
import app.image.Logger2
import app.image.RoundTransform
import app.graphics.ScreenUtils
import com.bumptech.glide.Glide
import com.kk.widget.R
import com.kk.widget.manager.WidgetManager
import com.kk.widget.manager.WidgetSizeCalculator
import com.kk.widget.model.Widget
import com.kk.widget.model.WidgetSize
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sound.SoundPlayer

class ClickChangeHelper : BaseWidgetHelper() {

    companion object

    /**
     * One counter per helper instance, read by every size branch; it is written under the lock in
     * nextImageUrl and also directly in drawBackground, so it is volatile for visibility across
     * threads.
     */
    @Volatile
    private var showIndex: Int = 0

    override suspend fun drawLayoutContent(
        context: Context,
        views: RemoteViews,
        widget: Widget,
        widgetId: Int,
        size: WidgetSize,
       view: View?,
        manager: AppWidgetManager,
        onDemandType: String?
    ) {
        Logger2.instance.info {
            "ClickChangeHelper, onDraw: widgetId: $widgetId, widgetSize: $size, action: $onDemandType, widget: $widget"
        }


    }

    override suspend fun drawBackground(
        context: Context,
        views: RemoteViews,
        widget: Widget,
        widgetId: Int,
        size: WidgetSize,
        view: View?,
        manager: AppWidgetManager,
        onDemandType: String?
    ): Bitmap? {
        Logger2.instance.info {
            "ClickChangeHelper, drawBgJob: widgetId: $widgetId, widgetSize: $size, showIndex: $showIndex, action: $onDemandType, widget: $widget"
        }
        // A user-present broadcast (device unlocked) restarts the cycle, so the first image shown
        // after unlocking is the first in the list.
        if (onDemandType == Intent.ACTION_USER_PRESENT) {
            showIndex = 0
        }
        return when (size) {
            WidgetSize.SMALL -> {
                val images = widget.imagesS
                if (images.isNullOrEmpty()) {
                    Logger2.instance.warn {
                        "ClickChangeHelper, drawBgJob: SMALL, images is empty"
                    }
                    null
                } else {
                    val imageUrl = nextImageUrl(images)
                    if (imageUrl == null) {
                        Logger2.instance.warn {
                            "ClickChangeHelper, drawBgJob: SMALL, url is null"
                        }
                        null
                    } else {
                        loadBitmapForUrl(context, imageUrl, WidgetSize.SMALL)
                    }
                }

            }

            WidgetSize.MEDIUM -> {
                val images = widget.imagesM
                if (images.isNullOrEmpty()) {
                    Logger2.instance.warn {
                        "ClickChangeHelper, drawBgJob: MEDIUM, images is empty"
                    }
                    null
                } else {
                    val imageUrl = nextImageUrl(images)
                    if (imageUrl == null) {
                        Logger2.instance.warn {
                            "ClickChangeHelper, drawBgJob: MEDIUM, url is null"
                        }
                        null
                    } else {
                        loadBitmapForUrl(context, imageUrl, WidgetSize.MEDIUM)
                    }
                }
            }

            WidgetSize.LARGE -> {
                val images = widget.imagesL
                if (images.isNullOrEmpty()) {
                    Logger2.instance.warn {
                        "ClickChangeHelper, drawBgJob: LARGE, images is empty"
                    }
                    null
                } else {
                    val imageUrl = nextImageUrl(images)
                    if (imageUrl == null) {
                        Logger2.instance.warn {
                            "ClickChangeHelper, drawBgJob: LARGE, url is null"
                        }
                        null
                    } else {
                        loadBitmapForUrl(context, imageUrl, WidgetSize.LARGE)
                    }
                }
            }
        }
    }

    /**
     * Loads the image as a bitmap sized for the widget and never takes it from Glide's in-memory
     * cache; any failure gives null rather than an exception.
     */
    private suspend fun loadBitmapForUrl(
        context: Context,
        url: String,
        size: WidgetSize
    ): Bitmap? =
        withContext(Dispatchers.IO) {

            val (width, height) = WidgetSizeCalculator.getDimensions(size)
            // submit(width, height).get() blocks until Glide finishes, which is why the load runs
            // inside withContext(Dispatchers.IO).
            try {
                Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .skipMemoryCache(true)
                    .transform(RoundTransform(ScreenUtils.intDpToPx(15)))

                    .submit(width, height).get()
            } catch (e: Exception) {
                // A failed download, a decode error or an interrupted wait all become null, so
                // drawBackground returns no background for that draw.
                null
            }
        }

    // Returns the image at the current index, wrapping to the start when out of range
    @Synchronized
    private fun nextImageUrl(list: List<String>): String? {
        // With three URLs and showIndex at 3 after the last image, this resets it to 0, returns
        // the first URL and leaves showIndex at 1; a negative value is reset the same way.
        if (showIndex < 0 || showIndex >= list.size) {
            showIndex = 0
        }
        val imageUrl = list.getOrNull(showIndex)
        // The read and the increment sit under the instance lock, so two concurrent draws can't
        // both read the same index.
        showIndex++
        return imageUrl
    }

    override fun getWidgetId(widget: Widget, widgetSize: WidgetSize): Int {
        return -1
    }

    override fun createRemoteViews(
        context: Context,
        widget: Widget,
        widgetSize: WidgetSize
    ): RemoteViews {
        return RemoteViews(context.packageName, R.layout.y0)
    }

    /**
     * One player for every sound this helper plays: playLocalSound initialises it before each
     * play, and clearWidget releases it.
     */
    private val jobs = SoundPlayer()

    override fun afterUpdate(
        context: Context,
        widgetId: Int,
        widgetSize: WidgetSize,
        widget: Widget,
        onDemandType: String?,
    ) {
        super.afterUpdate(context, widgetId, widgetSize, widget, onDemandType)
        // Only the tap action that setupViews attaches plays a sound; any other action, null
        // included, just runs the base afterUpdate.
        if (onDemandType == "android.kk.widget.action.ACTION_APPWIDGET_UPDATE") {
            playLocalSound(context, widget)
        }
    }


    private fun playLocalSound(context: Context, widget: Widget) {
        // A widget without a local sound path plays nothing and leaves the player untouched.
        val soundPath = widget.localSoundPath ?: return

        jobs.init(context)
        jobs.play(soundPath)

    }


    override fun setupViews(
        context: Context,
        widgetId: Int,
        widgetSize: WidgetSize,
        remoteViews: RemoteViews,
    ) {
        Logger2.instance.info {
            "ClickChangeHelper, addClickPendingIntent: widgetId: $widgetId, size: $widgetSize, remoteViews.layoutId: ${remoteViews.layoutId}"
        }
        // The extras carry the widget id and the size's ordinal, and the same ordinal picks the
        // provider class below.
        val args = Bundle()
        args.putInt(
            AppWidgetManager.EXTRA_APPWIDGET_ID,
            widgetId
        )
        args.putInt(
            "widgetSize",
            widgetSize.ordinal
        )
        val intent = Intent(context, WidgetManager.getProviderClass(widgetSize.ordinal))
        intent.action = "android.kk.widget.action.ACTION_APPWIDGET_UPDATE"
        intent.putExtras(args)
        // Using widgetId as the request code keeps a separate PendingIntent for each widget
        // instance. FLAG_UPDATE_CURRENT refreshes the extras of an existing one, and
        // FLAG_IMMUTABLE meets the mutability flag that Android 12 and later require.
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            widgetId,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        remoteViews.setOnClickPendingIntent(
            R.id.d,
            pendingIntent
        )
    }


    override fun clearWidget(
        context: Context?,
        widgetId: Int,
        size: WidgetSize,
        widget: Widget?,
    ) {
        Logger2.instance.info {
            "ClickChangeHelper, onDestroy: widget: $widget, widgetId: $widgetId, widgetSize: $size"
        }
        // Releasing here pairs with the init in playLocalSound; a later tap calls init again
        // before playing.
        jobs.release()
    }


}
