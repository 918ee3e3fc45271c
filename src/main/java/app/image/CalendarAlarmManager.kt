/*
 * Schedules one exact alarm that broadcasts a calendar update action to WidgetReceiver at the next
 * local midnight. The PendingIntent is kept in the object so that cancelAlarm can remove the
 * alarm. The counter is a separate atomic tally that callers move up and down. setAlarm takes the
 * count as an argument and does not read the field.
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
import java.util.Calendar
import java.util.concurrent.atomic.AtomicInteger

object CalendarAlarmManager {
    private val counter = AtomicInteger(0) // Thread-safe counter

    fun decrementCounter(): Int {
        return counter.decrementAndGet()
    }

    fun getCounter(): Int {
        return counter.get()
    }

    private var pendingIntent: PendingIntent? = null

    fun incrementCounter() {
        counter.incrementAndGet()
    }

    fun cancelAlarm(context: Context?) {
        BaseWidgetHelper.logChanged("cancelAlarmManager Calendar")
        // With a null context the stored PendingIntent is kept, so a later setAlarm with a
        // positive count still returns early.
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
        // A positive count with an alarm already stored skips scheduling. A count of zero or less
        // always rebuilds the PendingIntent and reschedules.
        if (counter > 0 && pendingIntent != null) {
            return
        }

        val alarmIntent = Intent(context, WidgetReceiver::class.java)
        alarmIntent.action = "android.kk.widget.action.ACTION_CALENDER_UPDATE"
        // The same intent, request code and FLAG_UPDATE_CURRENT give the same PendingIntent each
        // time, so scheduling it again replaces the earlier alarm.
        pendingIntent =
            PendingIntent.getBroadcast(
                context,
                11111,
                alarmIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
        if (alarmManager != null) {
            val calendarNextDay = Calendar.getInstance()
            calendarNextDay.add(Calendar.DAY_OF_YEAR, 1) //set next day
            // Milliseconds are not reset, so a call at 15:30:12.345 yields 00:00:00.345 on the
            // next day.
            calendarNextDay.set(Calendar.HOUR_OF_DAY, 0)
            calendarNextDay.set(Calendar.MINUTE, 0)
            calendarNextDay.set(Calendar.SECOND, 0)
            BaseWidgetHelper.logChanged("CalenderManager: setAlarmManager Calendar")
            if (pendingIntent != null) {
                try {
                    // An RTC alarm does not wake a sleeping device. The broadcast is delivered
                    // when the device next wakes.
                    AlarmManagerCompat.setExactAndAllowWhileIdle(
                        alarmManager,
                        AlarmManager.RTC,
                        calendarNextDay.timeInMillis,
                        pendingIntent!!
                    )
                } catch (ignored: Exception) {
                }
            }
        }
    }
}
