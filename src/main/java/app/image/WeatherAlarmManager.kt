/*
 * Schedules a single exact wake-up alarm that broadcasts a weather update action to WidgetReceiver
 * early in the next hour. The offset spreads updates over minutes 0 to 5. The PendingIntent is
 * kept in the object, exposed through getPendingIntent and removed by cancelAlarm. The atomic
 * counter is a tally that callers move and pass back into setAlarm. There, a positive count with a
 * stored alarm skips scheduling.
 */
package app.image

import android.annotation.SuppressLint
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.AlarmManagerCompat
import app.widget.helper.BaseWidgetHelper
import com.kk.widget.receiver.WidgetReceiver
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.concurrent.atomic.AtomicInteger

object WeatherAlarmManager {
    private val counter = AtomicInteger(0) // Thread-safe counter

    fun decrementCounter(): Int {
        return counter.decrementAndGet()
    }

    fun getCounter(): Int {
        return counter.get()
    }

    private var pendingIntent: PendingIntent? = null

    fun getPendingIntent(): PendingIntent? {
        return pendingIntent
    }

    fun incrementCounter() {
        counter.incrementAndGet()
    }

    fun cancelAlarm(context: Context?) {
        BaseWidgetHelper.logChanged("WeatherAlarmManager: cancelAlarmManager Weather")
        // A null context leaves the stored PendingIntent in place, which keeps later
        // positive-count setAlarm calls returning early.
        if (context != null && pendingIntent != null) {
            try {
                val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                alarmManager.cancel(pendingIntent!!)
            } catch (ignored: Exception) {
            } finally {
                pendingIntent = null
            }
        }

    }

    @SuppressLint("SimpleDateFormat")
    fun setAlarm(
        context: Context,
        counter: Int
    ) {
        // A count of zero or less always rebuilds the PendingIntent and reschedules.
        if (counter > 0 && pendingIntent != null) {
            return
        }

        val alarmIntent = Intent(context, WidgetReceiver::class.java)
        alarmIntent.action = "android.kk.widget.action.ACTION_WEATHER_UPDATE"
        // The same intent, request code and FLAG_UPDATE_CURRENT give the same PendingIntent, so
        // the new alarm replaces any earlier one.
        pendingIntent =
            PendingIntent.getBroadcast(
                context,
                9999,
                alarmIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
        if (alarmManager != null) {
            val calendarNextDay = Calendar.getInstance()
            val currentTime = System.currentTimeMillis()
            calendarNextDay.setTimeInMillis(currentTime)

            // Random time in 0-5 minutes in next hour
            val randomMinutes = (0..5).random()
            val minuteUpdate: Int

            try {
                val sdf = SimpleDateFormat("mm")
                val current = sdf.format(Date(currentTime))
                val currentMinute = current.toInt()
                // At minute 20 with randomMinutes 3, the delay is (60 - 20) + 3 = 43 minutes,
                // landing on minute 03 of the next hour. Seconds and milliseconds stay as they are
                // now.
                minuteUpdate = (60 - currentMinute) + randomMinutes
            } catch (_: Exception) {
                // If the minute cannot be parsed, the alarm goes exactly 60 minutes ahead without
                // the random offset, and the method returns.
                val minuteUpdateFallback = 60
                calendarNextDay.add(Calendar.MINUTE, minuteUpdateFallback)
                BaseWidgetHelper.logChanged("WeatherAlarmManager: setAlarmManager Weather time = " + minuteUpdateFallback + "  random = " + randomMinutes)
                pendingIntent?.let { pending ->
                    try {
                        AlarmManagerCompat.setExactAndAllowWhileIdle(
                            alarmManager,
                            AlarmManager.RTC_WAKEUP,
                            calendarNextDay.timeInMillis,
                            pending
                        )
                    } catch (ignored: Exception) {}
                }
                return
            }
            calendarNextDay.add(Calendar.MINUTE, minuteUpdate)
            BaseWidgetHelper.logChanged("WeatherAlarmManager: setAlarmManager Weather time = " + minuteUpdate + "  random = " + randomMinutes)
            pendingIntent?.let { pending ->
                try {
                    // RTC_WAKEUP, unlike the clock and calendar alarms, wakes the device to
                    // deliver the broadcast. Exceptions from scheduling are swallowed, and
                    // pendingIntent stays stored either way.
                    AlarmManagerCompat.setExactAndAllowWhileIdle(
                        alarmManager,
                        AlarmManager.RTC_WAKEUP,
                        calendarNextDay.timeInMillis,
                        pending
                    )
                } catch (ignored: Exception) {}
            }
        }
    }

}
