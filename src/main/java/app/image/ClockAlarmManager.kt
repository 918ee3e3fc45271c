/*
 * Keeps a clock ticking once a minute by scheduling a single exact alarm for the start of the next
 * minute. The alarm broadcasts a time-tick action to WidgetReceiver. Each call schedules only one
 * alarm, so each following minute needs another setAlarm call. The PendingIntent is kept in the
 * object so cancelAlarm can remove it. The counter is an atomic tally that callers move and pass
 * back into setAlarm.
 */
package app.image

import android.annotation.SuppressLint
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.AlarmManagerCompat
import com.kk.widget.receiver.WidgetReceiver
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.concurrent.atomic.AtomicInteger

object ClockAlarmManager {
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
        Logger2.info { "ClockAlarmManager, cancelAlarmManager: " }
        try {
            // The finally block clears pendingIntent in every case, even when the context is null
            // or no AlarmManager is available and nothing was cancelled.
            if (pendingIntent == null) return

            val alarmManager = context?.getSystemService(Context.ALARM_SERVICE) as? AlarmManager
            (alarmManager)?.cancel(pendingIntent!!)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            pendingIntent = null
        }
    }

    @SuppressLint("SimpleDateFormat")
    fun setAlarm(
        context: Context,
        counter: Int
    ) {
        // An alarm is already pending and a count was given: nothing to schedule
        if (counter > 0 && pendingIntent != null) {
            return
        }
        val alarmIntent = Intent(context, WidgetReceiver::class.java)
        alarmIntent.action = "android.kk.widget.action.ACTION_TIME_TICK"
        // The same intent, request code and FLAG_UPDATE_CURRENT yield the same PendingIntent, so
        // the new alarm replaces the one already pending.
        pendingIntent =
            PendingIntent.getBroadcast(
                context,
                10011,
                alarmIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager
        if(alarmManager == null) {
            Logger2.error { "ClockAlarmManager, setAlarmManager: alarmManager is null" }
            return
        }
        val calendarNextDay = Calendar.getInstance()
        val currentTime = System.currentTimeMillis()
        calendarNextDay.setTimeInMillis(currentTime)
        // 60 is the fallback when reading the seconds fails, which schedules a full minute ahead.
        var secondUpdate = 60
        try {
            val sdf = SimpleDateFormat("ss") //second
            val sec = sdf.format(Date(currentTime)).toInt()
            // At 12:00:45, sec is 45, so the alarm is 15 seconds ahead at 12:01:00 plus the
            // current milliseconds. At second 0 it is a full 60 seconds ahead.
            secondUpdate = 60 - sec
        } catch (e: Exception) {
            e.printStackTrace()
        }
        calendarNextDay.add(Calendar.SECOND, secondUpdate) //set next minute
        if (pendingIntent != null) {
            try {
                // RTC alarms do not wake the device; they fire when it next wakes.
                AlarmManagerCompat.setExactAndAllowWhileIdle(
                    alarmManager,
                    AlarmManager.RTC,
                    calendarNextDay.timeInMillis,
                    pendingIntent!!
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
            Logger2.info { "ClockAlarmManager, setAlarmManager: DigitalClock time = " + secondUpdate }
        }
    }
}
