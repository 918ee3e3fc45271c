/*
 * Renders a battery-level home-screen widget into RemoteViews for two layout variants and keeps it
 * refreshing. drawLayoutContent reads the battery level once and routes it either to the layout-1
 * path (percent text plus one level-picked progress image) or to the layout-4 path (percent text
 * and icon, four background ring layers, and a level-picked status image in a child layout).
 * drawBgView supplies layout 1's rounded, level-picked background and defers to the base class for
 * other layouts. Image URLs come from six-entry lists chosen by pickByLevel, and every bitmap load
 * blocks on Glide inside the IO dispatcher with memory caching skipped. The started flag and the
 * alarmIntent2 PendingIntent are instance state shared by drawing, scheduleAlarm and clearWidget.
 */
package app.widget.helper

import android.app.AlarmManager
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.view.View
import android.widget.RemoteViews
import androidx.core.app.AlarmManagerCompat
import com.bumptech.glide.Glide
import com.kk.widget.R
import com.kk.widget.manager.WidgetManager
import com.kk.widget.manager.WidgetSizeCalculator
import com.kk.widget.model.Widget
import com.kk.widget.model.WidgetSize
import app.image.DeviceInfo
import app.image.ReceiverManager
import app.image.RoundTransform
import app.utils2.DisplayUtils
import app.utils2.setBackgroundRes
import app.utils2.setTextSizeDp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Calendar
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 电量小部件的绘制和管理。
 * 该类继承 BaseWidgetHelper，负责电量小部件的布局初始化、背景加载、进度更新以及定时器管理。
 */
class BatteryHelper : BaseWidgetHelper() {

    // 标记定时器是否启动
    private val started = AtomicBoolean(false)

    // 定时器的 PendingIntent
    private var alarmIntent2: PendingIntent? = null

    /**
     * 初始化小部件布局。
     * 根据电池电量选择不同的背景和进度条。
     */
    override suspend fun drawLayoutContent(
        context: Context,
        views: RemoteViews,
        widget: Widget,
        widgetId: Int,
        size: WidgetSize,
        bgView: View?,
        manager: AppWidgetManager,
        type: String?
    ) {

        // 获取当前电量
        val currentBattery = DeviceInfo.queryBatteryLevel()
        // 根据布局类型绘制不同布局
        when (widget.widgetLayout) {
            // widgetLayout values other than 1 and 4 draw no content here, but they still reach
            // the timer start below.
            1 -> {
                drawBatteryLayout1(context, views, widget, size, currentBattery)
            }

            4 -> {
                drawBattery4(context, views, widget, size, currentBattery, widgetId)
            }
        }
        // 如果定时器未启动，则启动定时器
        if (!started.get()) {
            // Receivers are acquired only on the first draw handled by this helper instance,
            // because later draws find started already true.
            startTimer()
            started.set(true)
        }
    }

    private suspend fun drawBatteryLayout1(context: Context, views: RemoteViews, widget: Widget, size: WidgetSize, currentBattery: Int) {
        try {
            // A null textColor falls back to white; an unparseable string throws inside
            // parseColor, and the text keeps the layout's default color.
            views.setTextColor(R.id.M, Color.parseColor(widget.textColor ?: "#FFFFFF"))
        } catch (t: Throwable) {
            // nothing to do here
        }
        // Text size in dp is 50 for MEDIUM, 18 for LARGE and 8 for SMALL, which is the only size
        // left for the else branch.
        views.setTextSizeDp(R.id.M, when (size) {
            WidgetSize.MEDIUM -> 50
            WidgetSize.LARGE -> 18
            else -> 8
        })
        views.setTextViewText(R.id.M, "${currentBattery}%")

        // 进度条
        loadProgress(context, widget, size, currentBattery, views)
    }

    private suspend fun drawBattery4(context: Context, views: RemoteViews, widget: Widget, size: WidgetSize, currentBattery: Int, widgetId: Int) {
        setBattery4(views, widget, size, currentBattery, context)
        // MEDIUM reuses the SMALL dimensions for the ring layers and status image, while SMALL and
        // LARGE use their own.
        val imageSize = WidgetSizeCalculator.getDimensions(if (size == WidgetSize.MEDIUM) WidgetSize.SMALL else size)
        // 加载背景
        loadBg(size, imageSize, context, widget, views)
        // 加载进度条
        loadProgress4(imageSize, views, context, widget, size, currentBattery, widgetId)
    }

    // 根据尺寸、是否旋转和电量选择进度条布局
    private fun pickLayout(widget: Widget, currentBattery: Int, size: WidgetSize): Int {
        val rotate = widget.isRotateDefault()
        // 中号且不旋转 特殊布局
        if (size == WidgetSize.MEDIUM && !rotate) {
            return R.layout.j
        }
        if (!rotate) { // 小号/大号
            return R.layout.i
        }

        // Rotated widgets get one of six layouts per size, using the same thresholds as
        // pickByLevel; e.g. level 65 takes the >60 branch (R.layout.u for MEDIUM, R.layout.o
        // otherwise), and any level of 10 or below takes the last branch.
        val layoutId = if (size == WidgetSize.MEDIUM) {
            when {
                currentBattery > 80 -> R.layout.v
                currentBattery > 60 -> R.layout.u
                currentBattery > 40 -> R.layout.t
                currentBattery > 20 -> R.layout.s
                currentBattery > 10 -> R.layout.r
                else -> R.layout.q
            }
        } else {
            when {
                currentBattery > 80 -> R.layout.p
                currentBattery > 60 -> R.layout.o
                currentBattery > 40 -> R.layout.n
                currentBattery > 20 -> R.layout.m
                currentBattery > 10 -> R.layout.l
                else -> R.layout.k
            }
        }
        return layoutId
    }

    /**
     * 加载背景图片并设置到小部件视图上。
     * @param size 小部件尺寸。
     * @param imageSize 图片尺寸（宽, 高）。
     * @param ctx 应用程序上下文。
     * @param widget 小部件数据模型。
     * @param views 小部件的 RemoteViews 对象。
     */
    private suspend fun loadBg(size: WidgetSize, imageSize: Pair<Int, Int>, ctx: Context, widget: Widget, views: RemoteViews) {
        try {
            // LARGE draws the first three ring layers at half the measured size, e.g. 400x200
            // becomes 200x100; other sizes use the full dimensions.
            val widthBig = if (size == WidgetSize.LARGE) (imageSize.first * 0.5f).toInt() else imageSize.first
            val heightBig = if (size == WidgetSize.LARGE) (imageSize.second * 0.5f).toInt() else imageSize.second
            // ring?.get throws on a list with too few entries, and the catch below then skips the
            // remaining layers, while layers already set stay in place.
            loadBgLayer(ctx, widget.ring?.get(0), R.id.l, widthBig, heightBig, views)
            loadBgLayer(ctx, widget.ring?.get(1), R.id.m, widthBig, heightBig, views)
            loadBgLayer(ctx, widget.ring?.get(2), R.id.n, widthBig, heightBig, views)
            // For LARGE the fourth layer is drawn larger than the first three, at 0.7 of the
            // measured size, e.g. 400 wide becomes 280.
            val widthSmall = if (size == WidgetSize.LARGE) {
                (imageSize.first * 0.7f).toInt()
            } else {
                widthBig
            }
            val heightSmall = if (size == WidgetSize.LARGE) {
                (imageSize.second * 0.7f).toInt()
            } else {
                heightBig
            }
            loadBgLayer(ctx, widget.ring?.get(3), R.id.o, widthSmall, heightSmall, views)
        } catch (t: Throwable) {
            // nothing to do here
        }
    }

    private suspend fun loadBgLayer(
        ctx: Context,
        url: String?,
        viewId: Int,
        width: Int,
        height: Int,
        views: RemoteViews
    ) {
        // A null URL leaves this layer's ImageView untouched, so it keeps whatever the layout or
        // an earlier update put there.
        if (url == null) return
        // Blocks an IO thread until Glide delivers a bitmap requested at width×height, and
        // skipMemoryCache forces a fresh decode on every update. A failed load becomes null, so
        // one bad image does not abort the rest of the draw.
        val bitmap = withContext(Dispatchers.IO) {
            return@withContext try {
                Glide.with(ctx)
                    .asBitmap()
                    .load(url)
                    .skipMemoryCache(true)
                    .submit(width, height)
                    .get()
            } catch (e: Exception) {
                null
            }
        }
        if (bitmap is Bitmap) {
            views.setImageViewBitmap(viewId, bitmap)
        }
    }

    /**
     * 加载电量进度条图片并设置到小部件视图上。
     * @param ctx 应用程序上下文。
     * @param widget 小部件数据模型。
     * @param size 小部件尺寸。
     * @param currentBattery 当前电量。
     * @param views 小部件的 RemoteViews 对象。
     */
    private suspend fun loadProgress(
        ctx: Context,
        widget: Widget,
        size: WidgetSize,
        currentBattery: Int,
        views: RemoteViews
    ) {
        // Uses the progress list for this size; if that list is null, the method returns and the
        // progress image is not set.
        val process = when (size) {
            WidgetSize.MEDIUM -> widget.progressM
            WidgetSize.LARGE -> widget.progressL
            else -> widget.progressS
        } ?: return

        // The URL is picked by battery band, e.g. 45% selects index 2; a null result also ends the
        // method without setting an image.
        val currentProcessUrl = pickByLevel(process, currentBattery) ?: return
        val imageSize = WidgetSizeCalculator.getDimensions(size)
        // The request size is a fraction of the widget size: 0.47 × 0.43 for MEDIUM and 0.64 ×
        // 0.13 otherwise, so a 300x300 SMALL widget requests 192x39.
        val width = imageSize.first * (if (size == WidgetSize.MEDIUM) 0.47f else 0.64f)
        val height = imageSize.second * (if (size == WidgetSize.MEDIUM) 0.43f else 0.13f)
        val drawable = withContext(Dispatchers.IO) {
            return@withContext try {
                Glide.with(ctx)
                    .asBitmap()
                    .load(currentProcessUrl)
                    .skipMemoryCache(true)
                    .submit(width.toInt(), height.toInt())
                    .get()
            } catch (e: Exception) {
                null
            }
        }
        if (drawable is Bitmap) views.setImageViewBitmap(R.id.j, drawable)
    }

    private suspend fun loadProgress4(imageSize: Pair<Int, Int>, views: RemoteViews, ctx: Context, widget: Widget, size: WidgetSize, currentBattery: Int, widgetId: Int) {
        // Emptying the container first keeps each redraw from stacking another child layout on top
        // of the previous one.
        views.removeAllViews(R.id.h)

        val layout = RemoteViews(ctx.packageName, pickLayout(widget, currentBattery, size))
        // drawable -> 加载数据
        val drawable = withContext(Dispatchers.IO) {
            return@withContext try {
                // The status URL uses the same level bands as pickLayout, so the image matches the
                // layout chosen for this level.
                val url = pickByLevel(widget.status, currentBattery)
                Glide.with(ctx)
                    .asBitmap()
                    .load(url)
                    .skipMemoryCache(true)
                    .submit(imageSize.first, imageSize.second)
                    .get()
            } catch (e: Exception) {
                null
            }
        }
        if (drawable is Bitmap) layout.setImageViewBitmap(R.id.s, drawable)
        // The child layout is attached even when the bitmap failed to load, so it then shows its
        // default image.
        views.addView(R.id.h, layout)
        // Only SMALL and LARGE schedule a follow-up alarm from here; MEDIUM schedules none.
        if (size != WidgetSize.MEDIUM) {
            scheduleAlarm(ctx, size, widgetId, currentBattery)
        }
    }

    // log
    fun log(msg: String) {
    }

    override fun getWidgetId(widget: Widget, size: WidgetSize): Int {
        return -1
    }

    /**
     * 创建 RemoteViews 对象，根据布局类型选择相应的布局资源。
     * @param context 应用程序上下文。
     * @param widget 小部件数据模型，决定使用的布局。
     * @param size 小部件尺寸，决定使用的布局尺寸。
     * @return 创建的 RemoteViews 对象。
     */
    override fun createRemoteViews(context: Context, widget: Widget, size: WidgetSize): RemoteViews {
        val layout = widget.widgetLayout
        // Layout 4 uses its own set of three per-size layouts, and every other layout value shares
        // a second set; both inner whens cover all three sizes.
        val layoutId = when (layout) {
            4 -> when (size) {
                WidgetSize.SMALL -> R.layout.x
                WidgetSize.MEDIUM -> R.layout.h
                WidgetSize.LARGE -> R.layout.f
            }
            else -> when (size) {
                WidgetSize.SMALL -> R.layout.w
                WidgetSize.MEDIUM -> R.layout.g
                WidgetSize.LARGE -> R.layout.e
            }
        }

        return RemoteViews(context.packageName, layoutId)
    }

    override suspend fun drawBgView(
        views: RemoteViews,
        widget: Widget,
        size: WidgetSize,
        ctx: Context,
        id: Int,
        bgUrl: String,
        bgView: View?,
        manager: AppWidgetManager,
        type: String?
    ): Any? {
        // 布局1需要旧版本的背景图
        if (widget.widgetLayout != 1) return super.drawBgView(
            views, widget, size, ctx, id, bgUrl, bgView, manager, type
        )
        // Only layout 1 reaches this point. Its background URL is picked by battery band from a
        // per-size list, and the image is rounded with a 15 dp corner radius through
        // RoundTransform. The method returns the Bitmap, or null on failure.
        val currentBattery = DeviceInfo.queryBatteryLevel()
        val currentBgUrl = when (size) {
            WidgetSize.MEDIUM -> pickByLevel(widget.backgroundM, currentBattery)
            WidgetSize.LARGE -> pickByLevel(widget.backgroundL, currentBattery)
            else -> pickByLevel(widget.backgroundS, currentBattery)
        }
        // The outer try also covers failures outside the Glide call, such as in getDimensions, so
        // both failure paths return null instead of throwing.
        return try {
            val imageSize = WidgetSizeCalculator.getDimensions(size)
            withContext(Dispatchers.IO) {
                return@withContext try {
                    Glide.with(ctx)
                        .asBitmap()
                        .load(currentBgUrl)
                        .skipMemoryCache(true)
                        .transform(RoundTransform(DisplayUtils.intDpToPx(15)))
                        .submit(imageSize.first, imageSize.second)
                        .get()
                } catch (e: Exception) {
                    log("getBg error = $e")
                    null
                }
            }
        } catch (e: Exception) {
            log("getBg error = $e")
            e.printStackTrace()
            null
        }
    }

    /**
     * 清除小部件资源，停止定时器并取消定时器任务。
     * @param context 应用程序上下文。
     * @param widgetId 小部件的 ID。
     * @param size 小部件尺寸。
     * @param widget 小部件数据模型。
     */
    override fun clearWidget(context: Context?, widgetId: Int, size: WidgetSize, widget: Widget?) {
        // Releases the receivers and cancels the stored alarm. Passing true drops the
        // PendingIntent, so the next scheduleAlarm treats itself as a first registration.
        stopTimer()
        cancelAlarm2(context, true)
    }

    /**
     * 启动定时器。
     */
    private fun startTimer() {
        ReceiverManager.acquireReceivers()
    }

    /**
     * 停止定时器，释放接收器。
     */
    private fun stopTimer() {
        ReceiverManager.releaseReceivers()
    }

    /**
     * 停止定时器。
     */
    fun cancelAlarm2(context: Context?, release: Boolean) {
        // With no stored intent there is nothing to cancel, and any exception raised while
        // cancelling is swallowed by runCatching.
        alarmIntent2?.let { pendingIntent ->
            kotlin.runCatching {
                context?.getSystemService(Context.ALARM_SERVICE).let { it as AlarmManager }.cancel(pendingIntent)
            }
        }
        // Passing false keeps the intent so it can be reused after the cancel.
        if (release) {
            alarmIntent2 = null
        }
    }

    /**
     * 启动定时器
     */
    fun scheduleAlarm(context: Context, size: WidgetSize, widgetId: Int, currentBattery: Int) {
        // isRegister is true when no intent is stored. On a reschedule, cancelAlarm runs before
        // the new PendingIntent is built; on a first registration, it runs after.
        val isRegister = alarmIntent2 == null
        // cancel
        if (!isRegister) cancelAlarm(context, true)
        // The broadcast goes to the provider class for this size's ordinal, carrying the custom
        // update action and this widget's id.
        val intent = Intent(context, WidgetManager.getProviderClass(size.ordinal))
        intent.action = "android.kk.widget.action.ACTION_APPWIDGET_UPDATE"
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)

        // Using widgetId as the request code gives each widget its own PendingIntent.
        // FLAG_UPDATE_CURRENT refreshes the extras of a matching intent, and FLAG_IMMUTABLE is
        // required when targeting Android 12 and above.
        alarmIntent2 = PendingIntent.getBroadcast(
            context,
            widgetId,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // cancel
        if (isRegister) cancelAlarm(context)

        // The delay is in seconds: 10 for SMALL and LARGE, while for MEDIUM it rises with the
        // level, e.g. 85% gives 14, 15% gives 10 and 5% gives 9.
        var interval = 10
        if (size == WidgetSize.MEDIUM) {
            interval = when {
                currentBattery > 80 -> 14
                currentBattery > 60 -> 13
                currentBattery > 40 -> 12
                currentBattery > 20 -> 11
                currentBattery > 10 -> 10
                else -> 9
            }
        }

        (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager?)?.let { alarmManager ->
            val calendar = Calendar.getInstance()
            // The trigger time is now plus the interval. RTC does not wake the device, and
            // setExactAndAllowWhileIdle lets the alarm fire during idle modes. Each alarm fires
            // once, so repeats depend on further scheduleAlarm calls. A platform exception, such
            // as a missing exact-alarm permission, is swallowed and no alarm is set.
            calendar.timeInMillis = System.currentTimeMillis()
            calendar.add(Calendar.SECOND, interval)
            alarmIntent2?.let { pendingIntent ->
                kotlin.runCatching {
                    AlarmManagerCompat.setExactAndAllowWhileIdle(alarmManager, AlarmManager.RTC,
                        calendar.timeInMillis, pendingIntent)
                }
            }
        }
    }

    private suspend fun setBattery4(views: RemoteViews, widget: Widget, size: WidgetSize, currentBattery: Int, context: Context) {
        // Empties the container that receives the SMALL or LARGE child layout; MEDIUM writes
        // straight into views instead.
        views.removeAllViews(R.id.g)

        val layout = when (size) {
            WidgetSize.MEDIUM -> views
            WidgetSize.SMALL -> RemoteViews(context.packageName, R.layout.j0)
            else -> RemoteViews(context.packageName, R.layout.i0)
        }
        try {
            // Builds an ARGB string by putting alpha E6 in front of the hex digits after '#', e.g.
            // "#FF0000" becomes "#E6FF0000". A null textColor yields "#E6null", which fails to
            // parse and falls back to white.
            layout.setTextColor(R.id.M, Color.parseColor("#E6" + widget.textColor?.substring(1)))
        } catch (e: Exception) {
            layout.setTextColor(R.id.M, Color.parseColor("#FFFFFF"))
        }

        // Percent text size in dp is 34 for MEDIUM, 53 for LARGE and 25 for SMALL.
        layout.setTextSizeDp(R.id.M, when (size) {
            WidgetSize.MEDIUM -> 34
            WidgetSize.LARGE -> 53
            else -> 25
        })
        layout.setTextViewText(R.id.M, "${currentBattery}%")
        // 加载电量图片
        val drawable = withContext(Dispatchers.IO) {
            return@withContext try {
                // Calling submit() with no size requests the image at its original dimensions.
                Glide.with(context)
                    .asBitmap()
                    .load(widget.icBattery)
                    .skipMemoryCache(true)
                    .submit()
                    .get()
            } catch (e: Exception) {
                null
            }
        }
        if (drawable is Bitmap) layout.setImageViewBitmap(R.id.j, drawable)

        // MEDIUM also shows Build.BRAND in a second text view whose color has alpha CC. SMALL and
        // LARGE instead attach their child layout to the container emptied above.
        if (size == WidgetSize.MEDIUM) {
            try {
                layout.setTextColor(R.id.V, Color.parseColor("#CC" + widget.textColor?.substring(1)))
            } catch (t: Exception) {
                layout.setTextColor(R.id.V, Color.parseColor("#FFFFFF"))
            }
            runCatching {
                layout.setTextViewText(R.id.V, Build.BRAND)
            }
            layout.setTextSizeDp(R.id.V, 24)
        } else {
            views.addView(R.id.g, layout)
        }
    }

    companion object {
        /**
         * Maps a 0–100 level to a list index in six bands (>80→0, >60→1, >40→2, >20→3, >10→4, else
         * 5), e.g. 50 gives 2 and any negative level gives 5. A null list returns null, and a list
         * too short for the index throws inside the try, which also ends in null.
         */
        fun pickByLevel(urls: ArrayList<String>?, level: Int): String? {
            try {
                val i = when {
                    level > 80 -> 0
                    level > 60 -> 1
                    level > 40 -> 2
                    level > 20 -> 3
                    level > 10 -> 4
                    else -> 5
                }
                return urls?.get(i)
            } catch (e: Exception) {
            }
            return null
        }
    }
}
