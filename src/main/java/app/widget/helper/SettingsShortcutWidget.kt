/*
 * Builds and fills a settings-shortcut home screen widget. createRemoteViews picks a layout from
 * widget.widgetLayout and the size, and drawLayoutContent fills that layout. Layout 5 goes to
 * bindAlternateItems and every other layout to bindDefaultItems; each one calls a set of show*
 * methods chosen by size. Each show* method writes one device state (battery, brightness, radios,
 * storage) into its own views. It then asks setBackground to style its tile and bindClickIntent to
 * open the matching system settings screen on tap. Receivers are acquired on the first draw and
 * released in clearWidget.
 */
package app.widget.helper

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.util.TypedValue
import android.view.View
import android.widget.RemoteViews
import app.image.DeviceInfo
import app.image.ReceiverManager
import app.image.StorageUtils
import app.math.MathUtil
import app.utils2.DisplayUtils
import app.utils2.setBackgroundRes
import app.utils2.setTextSizeDp
import com.kk.widget.R
import com.kk.widget.model.Widget
import com.kk.widget.model.WidgetSize
import java.util.concurrent.atomic.AtomicBoolean

class SettingsShortcutWidget : BaseWidgetHelper() {
    companion object

    // Set once the receivers have been registered on the first draw
    private val initialized: AtomicBoolean = AtomicBoolean(false)

    private fun showPowerUsage(
        views: RemoteViews,
        context: Context,
        appWidgetId: Int,
        size: WidgetSize,
        widget: Widget
    ) {
        // The level is shown as text and as a bar on a 0–100 scale, so the value is read as a
        // percentage.
        val level = DeviceInfo.queryBatteryLevel()
        views.setTextViewText(R.id.M, "$level%")
        views.setProgressBar(R.id.a, 100, level, false)
        setBackground(views, R.id.x, widget)
        bindClickIntent(context, views, appWidgetId, Intent.ACTION_POWER_USAGE_SUMMARY)
    }

    private fun showBluetooth(
        views: RemoteViews,
        context: Context,
        appWidgetId: Int,
        size: WidgetSize,
        widget: Widget
    ) {
        // Bluetooth on picks drawable g and off picks f; tapping the tile opens Bluetooth settings
        // whatever the state.
        val icon =
            if (DeviceInfo.isBluetoothEnabled(context)) R.drawable.g else R.drawable.f
        views.setImageViewResource(R.id.p, icon)
        setBackground(views, R.id.y, widget)
        bindClickIntent(context, views, appWidgetId, Settings.ACTION_BLUETOOTH_SETTINGS)
    }

    private fun showDisplay(
        views: RemoteViews,
        context: Context,
        appWidgetId: Int,
        size: WidgetSize,
        widget: Widget
    ) {
        val brightness = DeviceInfo.getScreenBrightnessPercent()
        views.setTextViewText(R.id.N, "$brightness%")
        // Only the bar is raised to 20 for low non-zero values, and the text keeps the real value.
        // For example, 7 shows "7%" with the bar at 20, while 0 stays 0 in both.
        val displayValue = if (brightness < 20 && brightness != 0) 20 else brightness
        views.setProgressBar(R.id.b, 100, displayValue, false)
        setBackground(views, R.id.z, widget)
        bindClickIntent(context, views, appWidgetId, Settings.ACTION_DISPLAY_SETTINGS)
    }

    private fun bindDefaultItems(
        context: Context,
        views: RemoteViews,
        size: WidgetSize,
        widget: Widget,
        appWidgetId: Int,
        manager: AppWidgetManager
    ) {
        // SMALL shows three tiles, MEDIUM seven, and every other size eight, adding location. Each
        // tile writes to its own view ids, so the call order does not change the result.
        when (size) {
            WidgetSize.SMALL -> {
                showBluetooth(views, context, appWidgetId, size, widget)
                showDate(views, context, appWidgetId, size, widget, manager)
                showPowerUsage(views, context, appWidgetId, size, widget)
            }

            WidgetSize.MEDIUM -> {
                showWifi(views, context, appWidgetId, size, widget)
                showDate(views, context, appWidgetId, size, widget, manager)
                showBluetooth(views, context, appWidgetId, size, widget)
                showDisplay(views, context, appWidgetId, size, widget)
                showPowerUsage(views, context, appWidgetId, size, widget)
                showStorage(views, context, appWidgetId, size, widget)
                showRoaming(views, context, appWidgetId, size, widget)
            }

            else -> {
                showWifi(views, context, appWidgetId, size, widget)
                showDate(views, context, appWidgetId, size, widget, manager)
                showBluetooth(views, context, appWidgetId, size, widget)
                showDisplay(views, context, appWidgetId, size, widget)
                showPowerUsage(views, context, appWidgetId, size, widget)
                showStorage(views, context, appWidgetId, size, widget)
                showLocation(views, context, appWidgetId, size, widget)
                showRoaming(views, context, appWidgetId, size, widget)
            }
        }
    }

    private fun bindAlternateItems(
        context: Context,
        views: RemoteViews,
        size: WidgetSize,
        widget: Widget,
        appWidgetId: Int,
        manager: AppWidgetManager
    ) {
        // The alternate set drops the date text on SMALL and uses showDateCompact on larger sizes.
        // Apart from that date tile, its widest case has the same eight tiles as the default set.
        when (size) {
            WidgetSize.SMALL -> {
                showBluetooth(views, context, appWidgetId, size, widget)
                showLocation(views, context, appWidgetId, size, widget)
                showWifi(views, context, appWidgetId, size, widget)
                showRoaming(views, context, appWidgetId, size, widget)
            }

            WidgetSize.MEDIUM -> {
                showDateCompact(views, context, appWidgetId, size, widget, manager)
                showBluetooth(views, context, appWidgetId, size, widget)
                showLocation(views, context, appWidgetId, size, widget)
                showWifi(views, context, appWidgetId, size, widget)
                showRoaming(views, context, appWidgetId, size, widget)
            }

            else -> {
                showWifi(views, context, appWidgetId, size, widget)
                showDateCompact(views, context, appWidgetId, size, widget, manager)
                showBluetooth(views, context, appWidgetId, size, widget)
                showDisplay(views, context, appWidgetId, size, widget)
                showPowerUsage(views, context, appWidgetId, size, widget)
                showStorage(views, context, appWidgetId, size, widget)
                showLocation(views, context, appWidgetId, size, widget)
                showRoaming(views, context, appWidgetId, size, widget)
            }
        }
    }

    private fun showLocation(
        views: RemoteViews,
        context: Context,
        appWidgetId: Int,
        size: WidgetSize,
        widget: Widget
    ) {
        // Location on picks drawable i and off picks h.
        val icon =
            if (DeviceInfo.isLocationEnabled(context)) R.drawable.i else R.drawable.h
        views.setImageViewResource(R.id.q, icon)
        setBackground(views, R.id.C, widget)
        bindClickIntent(context, views, appWidgetId, Settings.ACTION_LOCATION_SOURCE_SETTINGS)
    }

    private fun showRoaming(
        views: RemoteViews,
        context: Context,
        appWidgetId: Int,
        size: WidgetSize,
        widget: Widget
    ) {
        // The icon follows the mobile data state, while a tap opens the data roaming settings
        // screen.
        val icon =
            if (DeviceInfo.isMobileDataEnabled(context)) R.drawable.k else R.drawable.j
        views.setImageViewResource(R.id.r, icon)
        setBackground(views, R.id.D, widget)
        bindClickIntent(context, views, appWidgetId, Settings.ACTION_DATA_ROAMING_SETTINGS)
    }

    private fun showStorage(
        views: RemoteViews,
        context: Context,
        appWidgetId: Int,
        size: WidgetSize,
        widget: Widget
    ) {
        // Storage figures are read once, and one whole-number percentage feeds both the text view
        // and the 0–100 bar.
        val storage = StorageUtils.getStorageInfo(context)
        views.setTextViewText(R.id.Y, "ROM")
        val rawStorage = storage.getFreeBytes().toFloat()
        val used = storage.getTotalBytes3().toFloat()
        val percent = MathUtil.toPercent((rawStorage - used) / rawStorage * 100f)
        views.setTextViewText(R.id.X, "$percent%")
        views.setProgressBar(R.id.L, 100, percent, false)
        setBackground(views, R.id.E, widget)
        bindClickIntent(context, views, appWidgetId, Settings.ACTION_INTERNAL_STORAGE_SETTINGS)
    }

    @SuppressLint("SimpleDateFormat")
    private fun showDate(
        views: RemoteViews,
        context: Context,
        appWidgetId: Int,
        size: WidgetSize,
        widget: Widget,
        manager: AppWidgetManager
    ) {
        // Only SMALL sizes the clock to the real widget width. The other sizes use fixed dp sizes
        // for the clock, the second line and the small label.
        when (size) {
            WidgetSize.SMALL -> {
                // Bundle.getInt returns 0 when the host has not set appWidgetMinWidth, so the
                // width may be 0 here.
                val minWidth = (manager.getAppWidgetOptions(appWidgetId)
                    .getInt("appWidgetMinWidth"))
                val densityDpi = DeviceInfo.dpToPxScaled(minWidth).toDouble()
                // The text must fit in 62% of the scaled width. For example, a scaled width of 400
                // gives a limit of 248, and the size stays between toScreenWidthUnits(30) and
                // toScreenWidthUnits(40).
                val maxTextWidth = DeviceInfo.fitTextSize(
                    text = "12:12",
                    maxWidth = (densityDpi * 0.62).toInt(),
                    minSize = DisplayUtils.toScreenWidthUnits(30),
                    maxSize = DisplayUtils.toScreenWidthUnits(40)
                )

                // The fitted value is applied in pixels, not dp.
                views.setTextViewTextSize(
                    R.id.a0,
                    TypedValue.COMPLEX_UNIT_PX,
                    maxTextWidth.toFloat()
                )
            }

            WidgetSize.MEDIUM -> {
                views.setTextSizeDp(R.id.a0, 30)
                views.setTextSizeDp(R.id.d0, 14)
                views.setTextSizeDp(R.id.W, 8)
            }

            else -> {
                views.setTextSizeDp(R.id.a0, 56)
                views.setTextSizeDp(R.id.d0, 22)
                views.setTextSizeDp(R.id.W, 13)
            }
        }
        setBackground(views, R.id.F, widget)
        bindClickIntent(context, views, appWidgetId, Settings.ACTION_DATE_SETTINGS)
    }

    /**
     * This variant sets no text sizes; it only styles the date tile and binds its tap to date
     * settings.
     */
    private fun showDateCompact(
        views: RemoteViews,
        context: Context,
        appWidgetId: Int,
        size: WidgetSize,
        widget: Widget,
        manager: AppWidgetManager
    ) {
        setBackground(views, R.id.F, widget)
        bindClickIntent(context, views, appWidgetId, Settings.ACTION_DATE_SETTINGS)
    }

    private fun showWifi(
        views: RemoteViews,
        context: Context,
        appWidgetId: Int,
        size: WidgetSize,
        widget: Widget
    ) {
        // Wi-Fi on picks drawable m and off picks l.
        val icon =
            if (DeviceInfo.isWifiEnabled2(context)) R.drawable.m else R.drawable.l
        views.setImageViewResource(R.id.w, icon)
        setBackground(views, R.id.H, widget)
        bindClickIntent(context, views, appWidgetId, Settings.ACTION_WIFI_SETTINGS)
    }

    /**
     * Releases what registerReceivers acquired, in reverse order: the receivers first, then the
     * brightness observer. clearWidget is the only caller.
     */
    private fun startMonitoring() {
        ReceiverManager.releaseReceivers()
        ReceiverManager.releaseBrightnessObserver()
    }

    /**
     * Called only from drawLayoutContent, and only on the first draw of this helper instance.
     */
    private fun registerReceivers() {
        ReceiverManager.acquireBrightnessObserver()
        ReceiverManager.acquireReceivers()
    }

    private fun setBackground(views: RemoteViews, viewId: Int, widget: Widget) {
        // Layout 1 and any unlisted layout number share drawable d; each of layouts 2–5 has its
        // own drawable.
        val bgResId =
            when (widget.widgetLayout) {
                1 -> R.drawable.d
                2 -> R.drawable.e
                3 -> R.drawable.c
                4 -> R.drawable.a
                5 -> R.drawable.b
                else -> R.drawable.d
            }
        views.setBackgroundRes(viewId, bgResId)
    }

    private fun bindClickIntent(
        context: Context,
        views: RemoteViews,
        appWidgetId: Int,
        action: String
    ) {
        // Any exception while building the intent leaves that tile without a tap handler, and the
        // rest of the draw goes on.
        try {
            // Each action maps to the same tile id that its show* method passes to setBackground.
            // If a tile id changes, both places must change together, or the tap lands on a
            // different view. An unknown action gives -1 and no handler.
            val targetId = when (action) {
                Settings.ACTION_WIFI_SETTINGS -> R.id.H
                Settings.ACTION_BLUETOOTH_SETTINGS -> R.id.y
                Settings.ACTION_LOCATION_SOURCE_SETTINGS -> R.id.C
                Settings.ACTION_DISPLAY_SETTINGS -> R.id.z
                Settings.ACTION_DATA_ROAMING_SETTINGS -> R.id.D
                Settings.ACTION_DATE_SETTINGS -> R.id.F
                Settings.ACTION_INTERNAL_STORAGE_SETTINGS -> R.id.E
                Intent.ACTION_POWER_USAGE_SUMMARY -> R.id.x
                else -> -1
            }
            if (targetId != -1) {
                // Every tile of one widget uses appWidgetId as its request code. Intent equality
                // includes the action, so each tile still gets its own PendingIntent.
                // FLAG_UPDATE_CURRENT reuses a matching one on redraw.
                views.setOnClickPendingIntent(
                    targetId,
                    PendingIntent.getActivity(
                        context,
                        appWidgetId,
                        Intent(action),
                        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                    )
                )
            }
        } catch (_: Exception) {
        }
    }

    /**
     * Always returns -1 for this helper, whatever the widget or size.
     */
    override fun getWidgetId(widget: Widget, widgetSize: WidgetSize): Int = -1

    override suspend fun drawLayoutContent(
        context: Context,
        views: RemoteViews,
        widget: Widget,
        appWidgetId: Int,
        size: WidgetSize,
        view: View?,
        manager: AppWidgetManager,
        tag: String?
    ) {
        // This test on layout 5 must stay in step with createRemoteViews. The alternate items
        // write to views that come from the layouts chosen for layout 5.
        when (widget.widgetLayout) {
            5 -> bindAlternateItems(
                context,
                views,
                size,
                widget,
                appWidgetId,
                manager
            )

            else -> bindDefaultItems(context, views, size, widget, appWidgetId, manager)
        }
        // The flag is set after registration and is never cleared in this class, so later draws
        // skip registering, even after clearWidget has released the receivers.
        if (!initialized.get()) {
            registerReceivers()
            initialized.set(true)
        }
    }

    override fun createRemoteViews(context: Context, widget: Widget, widgetSize: WidgetSize): RemoteViews {
        val packageName = context.packageName
        // Layout 1 and every layout other than 5 use the same three layouts, X, V and T, by size.
        // Layout 5 uses Y, W and U.
        val layoutId = when (widget.widgetLayout) {
            1 -> when (widgetSize) {
                WidgetSize.SMALL -> R.layout.X
                WidgetSize.MEDIUM -> R.layout.V
                WidgetSize.LARGE -> R.layout.T
            }
            5 -> when (widgetSize) {
                WidgetSize.SMALL -> R.layout.Y
                WidgetSize.MEDIUM -> R.layout.W
                WidgetSize.LARGE -> R.layout.U
            }
            else -> when (widgetSize) {
                WidgetSize.SMALL -> R.layout.X
                WidgetSize.MEDIUM -> R.layout.V
                WidgetSize.LARGE -> R.layout.T
            }
        }
        return RemoteViews(packageName, layoutId)
    }

    /**
     * Releases receivers for any widget id and size; the context and widget arguments are not
     * used.
     */
    override fun clearWidget(context: Context?, appWidgetId: Int, size: WidgetSize, widget: Widget?) {
        startMonitoring()
    }
}
