/*
 * Collects device queries: dp-to-pixel conversion from the system display metrics, and battery,
 * brightness, SIM, Bluetooth, Wi-Fi, location and mobile-data state. It also has helpers that open
 * settings screens and fit text to a width. Battery level, Bluetooth and Wi-Fi results are kept in
 * object fields. They are reused until a setter or a forced query replaces them. Methods without a
 * Context parameter take the application context from AppContextHolder. Most queries catch
 * exceptions and fall back to a fixed value.
 */
package app.image

import android.annotation.SuppressLint
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Paint
import android.net.ConnectivityManager
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.BatteryManager
import android.provider.Settings
import android.telephony.TelephonyManager
import base.AppContextHolder
import java.lang.reflect.Method
import kotlin.math.roundToInt

object DeviceInfo {
    /** Callers reach it as DeviceInfo.instance as well. */
    val instance: DeviceInfo get() = this

    /**
     * Null means not read yet. isWifiEnabled2 and isBluetoothEnabled fill these fields and keep
     * returning the stored value until setWifiCache or setBluetoothCache replaces it; setting null
     * forces a fresh read.
     */
    private var wifiCache: Boolean? = null
    private var bluetoothCache: Boolean? = null
    /**
     * -1 marks a level that has never been read, which makes queryBatteryLevel ask BatteryManager.
     */
    private var batteryLevel = -1

    // Pre-calculated constants (computed once at startup)
    val screenWidth: Int = Resources.getSystem().displayMetrics.widthPixels

    /** Convert dp to px (integer rounded) */
    @JvmStatic
    fun dpToPxInt(dp: Int): Int =
        (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    /** Convert dp to px (as float) */
    fun dpToPxFloat(dp: Float): Float =
        dp * Resources.getSystem().displayMetrics.density

    /**
     * Uses the same scaling as dpToPxFloat for an Int input: 10 dp at density 2.75 gives 27.5f,
     * while dpToPxRounded gives (27.5 + 0.5).toInt() = 28.
     */
    fun dpToPxScaled(dp: Int): Float =
        dp * Resources.getSystem().displayMetrics.density

    fun dpToPxRounded(dp: Int): Int =
        (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    fun setCachedBatteryLevel(level: Int) {
        batteryLevel = level
    }

    fun getCachedBatteryLevel(): Int = batteryLevel

    fun queryBatteryLevel(force: Boolean = false): Int {
        if (force || batteryLevel == -1) {
            try {
                val context = AppContextHolder.getAppContext()
                val batteryManager =
                    context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
                // If the lookup throws, the previous value is returned unchanged, and that value
                // may still be -1.
                batteryLevel = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
            } catch (ignored: Exception) {
            }
        }
        return batteryLevel
    }

    // Query current screen brightness as a percentage (0..100)
    fun getScreenBrightnessPercent(): Int {
        try {
            val context = AppContextHolder.getAppContext()
            val resolver = context.contentResolver ?: return 50  // Safe fallback

            // Called without a default, getInt throws when the setting is missing; the catch then
            // returns the 50 fallback.
            val raw = Settings.System.getInt(
                resolver,
                Settings.System.SCREEN_BRIGHTNESS
            )

            if (raw == 0) {
                return 0  // Treat system value 0 as brightness 0%
            }

            // Scales the 0..255 system value: raw 128 gives 50.2, rounded to 50, and 255 gives
            // 100.
            return ((raw / 255f) * 100f).roundToInt()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 50  // Default fallback on error

    }

    @SuppressLint("SwitchIntDef")
    fun hasSim(context: Context): Boolean {
        val tm =
            context.applicationContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val state = tm.simState
        // Every state except unknown and absent counts as having a SIM, including PIN-locked and
        // not-ready cards.
        return state != TelephonyManager.SIM_STATE_UNKNOWN &&
                state != TelephonyManager.SIM_STATE_ABSENT
    }

    fun isBluetoothEnabled(context: Context): Boolean {
        // Return cached value if available
        bluetoothCache?.let { return it }

        return try {
            val bluetoothManager =
                context.applicationContext.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
            // A missing adapter counts as disabled and is cached as false. An exception returns
            // false without caching anything.
            bluetoothCache = bluetoothManager.adapter?.isEnabled == true
            bluetoothCache == true
        } catch (ignored: Exception) {
            false
        }
    }

    fun getBluetoothCache(): Boolean? {
        return bluetoothCache
    }

    fun setBluetoothCache(value: Boolean?) {
        bluetoothCache = value
    }

    fun isLocationEnabled(context: Context): Boolean {
        // Returns whether the location mode is not off
        var locationMode = 0
        // Only SettingNotFoundException is caught; other exceptions reach the caller.
        try {
            locationMode = Settings.Secure.getInt(
                context.applicationContext.contentResolver,
                Settings.Secure.LOCATION_MODE
            )
        } catch (e: Settings.SettingNotFoundException) {
            e.printStackTrace()
            return false
        }
        return locationMode != Settings.Secure.LOCATION_MODE_OFF
    }

    fun openLocationSettings(context: Context) {
        val locationIntent = Intent()
        locationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Falls back to the general settings screen when starting the location settings screen
        // throws. FLAG_ACTIVITY_NEW_TASK lets a context that is not an Activity start these
        // screens.
        try {
            //location setting page
            locationIntent.action = Settings.ACTION_LOCATION_SOURCE_SETTINGS
            context.startActivity(locationIntent)
        } catch (e: Exception) {
            try {
                //settings page
                locationIntent.action = Settings.ACTION_SETTINGS
                context.startActivity(locationIntent)
            } catch (e1: Exception) {
                //ignored
            }
        }
    }

    fun isMobileDataEnabled(context: Context): Boolean {
        return try {
            // Check if SIM card exist
            if (hasSim(context)) {
                try {
                    // getMobileDataEnabled is not public API and is reached by reflection. Any
                    // failure to find or call it is printed and yields false.
                    val cm =
                        context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    // Read the hidden getMobileDataEnabled through reflection
                    val getMobileDataEnabledMethod: Method =
                        ConnectivityManager::class.java.getDeclaredMethod("getMobileDataEnabled")
                    getMobileDataEnabledMethod.isAccessible = true
                    return getMobileDataEnabledMethod.invoke(cm) as Boolean

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            false
        } catch (ignored: Exception) {
            false
        }
    }

    fun isWifiEnabled2(context: Context): Boolean {
        // Return cached value if available
        wifiCache?.let { return it }

        return try {
            val wifiManager =
                context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            wifiCache = wifiManager.isWifiEnabled
            wifiCache == true
        } catch (ignored: Exception) {
            false
        }
    }

    fun getWifiCache(): Boolean? {
        return wifiCache
    }

    fun setWifiCache(value: Boolean?) {
        wifiCache = value
    }

    // Open this app's details page in system settings
    fun openAppSettings(context: Context) {
        try {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                .setData(Uri.fromParts("package", context.packageName, null))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } catch (ignored: Exception) {
        }
    }

    // Utility to find largest font size that fits in desired width
    fun fitTextSize(text: String, maxWidth: Int, minSize: Float, maxSize: Float): Float {
        // Binary search between minSize and maxSize until the range is within 0.5. A width of zero
        // or less returns 0.
        if (maxWidth <= 0) return 0f
        val paint = Paint()
        var low = minSize
        var high = maxSize
        while ((high - low) > 0.5f) {
            val mid = (low + high) / 2
            paint.textSize = mid
            val w = paint.measureText(text)
            // Keeps the largest size measured as strictly narrower than maxWidth, so low stays at
            // minSize when even that size is too wide. Example: min 10, max 40, text fits below
            // size 22. The mids are 25, 17.5, 21.25, 23.125, 22.19 and 21.72, and the search stops
            // with 21.72 returned.
            if (w < maxWidth) {
                low = mid
            } else {
                high = mid
            }
        }
        return low
    }
}
