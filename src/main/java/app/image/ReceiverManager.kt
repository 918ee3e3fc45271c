/*
 * Manages app-wide broadcast receivers and a screen-brightness observer on the application
 * context. Two reference counters let several clients share one EpReceiver registration and one
 * brightness observer. Acquiring registers only when the count was zero, and releasing unregisters
 * only when the count drops back to zero, so every acquire must be matched by exactly one release.
 * The brightness observer turns settings changes into an explicit broadcast to EpReceiver. The
 * widget receiver is handled separately: it is registered at most once, and nothing here
 * unregisters it.
 */
package app.image

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.ContentObserver
import android.net.wifi.WifiManager
import android.os.Build.VERSION
import android.os.Build.VERSION_CODES
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import base.AppContextHolder
import com.kk.widget.receiver.EpReceiver
import com.kk.widget.receiver.WidgetReceiver
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

object ReceiverManager {
    private var widgetReceiver: WidgetReceiver?=null
    private var epReceiver: EpReceiver?=null
    /**
     * Set to true before registration is attempted, so registerWidgetReceiver runs its body at
     * most once, even if registration throws.
     */
    private val widgetRegistered = AtomicBoolean(false)

    // Reference counts: registration happens on the first acquire, unregistration on the last release.
    private val receiverCount = AtomicInteger(0)

    /**
     * Counts current holders of the brightness observer, with the same acquire/release pairing as
     * receiverCount.
     */
    private val brightnessCount = AtomicInteger(0)
    /**
     * Created with a main-looper Handler, so onChange is delivered on the main thread.
     */
    private val brightnessObserver = BrightnessObserver(Handler(Looper.getMainLooper()))

    /**
     * Receives the count after decrementing; only the release that reaches 0 unregisters.
     */
    private fun unregisterBrightnessObserver(count: Int) {
        if (count == 0) {
            val resolver = AppContextHolder.appContext.contentResolver
            resolver?.unregisterContentObserver(brightnessObserver)
        }
    }

    /**
     * Receives the count before incrementing; only the acquire that sees 0 registers. Passing true
     * watches descendant URIs as well.
     */
    private fun registerBrightnessObserver(count: Int) {
        if (count == 0) {
            val resolver = AppContextHolder.appContext.contentResolver
            resolver?.registerContentObserver(
                Settings.System.getUriFor("screen_brightness"),
                true, brightnessObserver
            )
        }
    }

    /**
     * Example: with two holders, the first release leaves 1 and keeps the observer, and the second
     * release reaches 0 and unregisters it. An extra, unmatched release drives the count negative
     * and does nothing else.
     */
    fun releaseBrightnessObserver() {
        val currentCount = brightnessCount.decrementAndGet()
        unregisterBrightnessObserver(currentCount)
    }

    fun releaseReceivers() {
        val currentCount = receiverCount.decrementAndGet()
        unregisterReceivers(currentCount)
    }

    /**
     * The count is read before it is incremented, so the first caller registers while the counter
     * still shows 0.
     */
    fun acquireBrightnessObserver() {
        registerBrightnessObserver(brightnessCount.get())
        brightnessCount.incrementAndGet()
    }

    fun acquireReceivers() {
        val currentCount = receiverCount.get()
        registerReceivers(currentCount)
        receiverCount.incrementAndGet()
    }


    /**
     * Registers only when given 0; acquireReceivers passes the count before its increment. Each
     * registration creates a new EpReceiver and replaces the stored reference.
     */
    fun registerReceivers(count: Int) {
        if (count == 0) {
            epReceiver = EpReceiver()
            val filter = IntentFilter().apply {
                addAction(Intent.ACTION_BATTERY_CHANGED)
                addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
                addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
                addAction("android.kk.widget.action.BRIGHTNESS_CHANGE")
            }
            try {
                // From API 33 the export flag is passed explicitly. The filter includes a custom,
                // non-system action, and newer platform levels require such registrations to
                // declare whether they are exported.
                if (VERSION.SDK_INT >= VERSION_CODES.TIRAMISU)
                    AppContextHolder.appContext.registerReceiver(
                        epReceiver,
                        filter,
                        Context.RECEIVER_EXPORTED
                    )
                else AppContextHolder.appContext.registerReceiver(epReceiver, filter)
            } catch (e: Exception) {
                // A failed registration is only printed. acquireReceivers still increments the
                // count afterwards, so a later release still attempts to unregister.
                e.printStackTrace()
            }
        }
    }




    fun registerWidgetReceiver() {


        // Both checks must pass; the flag also blocks a retry after a registration that failed.
        if (widgetReceiver == null && !widgetRegistered.get()) {
            widgetRegistered.set(true)
            widgetReceiver = WidgetReceiver()
            val filter = IntentFilter().apply {
                addAction("android.kk.widget.action.ACTION_TIME_TICK")
                addAction(Intent.ACTION_TIME_CHANGED)
                addAction(Intent.ACTION_TIME_TICK)
                addAction(Intent.ACTION_TIMEZONE_CHANGED)
                addAction(Intent.ACTION_USER_PRESENT)
                addAction(Intent.ACTION_LOCALE_CHANGED)
            }

            try {
                if (VERSION.SDK_INT >= VERSION_CODES.TIRAMISU)
                    AppContextHolder.appContext.registerReceiver(
                        widgetReceiver, filter,
                        Context.RECEIVER_EXPORTED
                    )
                else
                    AppContextHolder.appContext.registerReceiver(widgetReceiver, filter)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }



    fun unregisterReceivers(count: Int) {
        if (count == 0) {
            try {
                // The finally block clears epReceiver even if unregistering throws, for example
                // when registration had failed, so the next count-0 registration starts from a new
                // instance.
                AppContextHolder.appContext.unregisterReceiver(epReceiver)
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                epReceiver = null
            }
        }
    }




    /**
     * Does not forward selfChange or the URI; every change becomes the same custom brightness
     * action sent directly to EpReceiver.
     */
    private class BrightnessObserver(handler: Handler) : ContentObserver(handler) {
        override fun onChange(selfChange: Boolean) {
            super.onChange(selfChange)
            val intent = Intent(AppContextHolder.appContext, EpReceiver::class.java).apply {
                action = "android.kk.widget.action.BRIGHTNESS_CHANGE"
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            AppContextHolder.appContext.sendBroadcast(intent)
        }
    }
}
