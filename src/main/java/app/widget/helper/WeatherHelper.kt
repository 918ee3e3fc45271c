/*
 * Fills weather app-widget views from the weather data that WeatherRepository holds in memory, and
 * keeps an update alarm and a location-driven refresh running. drawLayoutContent is the entry
 * point: it picks the compact binder for widget layout 2 or the standard binder for every other
 * layout. The binder sizes the text, fills today's and the current hour's values, and then adds
 * hourly rows (MEDIUM and LARGE) and daily rows (LARGE only) to containers in the inflated parent
 * view. After binding, a shared counter in WeatherAlarmManager decides whether to ask
 * WeatherRepository for new data; clearWidget lowers that counter again. Layout 2 also loads its
 * own background bitmap through Glide.
 */
package app.widget.helper

import android.annotation.SuppressLint
import android.appwidget.AppWidgetManager
import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.text.format.DateFormat
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RemoteViews
import android.widget.TextView
import com.bumptech.glide.Glide
import com.kk.widget.R
import com.kk.widget.manager.WeatherRepository
import com.kk.widget.manager.WidgetBroadcaster
import com.kk.widget.manager.WidgetSizeCalculator
import com.kk.widget.model.WeatherBean
import com.kk.widget.model.WeatherDay
import com.kk.widget.model.WeatherHour
import com.kk.widget.model.Widget
import com.kk.widget.model.WidgetSize
import base.AppContextHolder
import app.utils2.DisplayUtils
import app.image.WeatherAlarmManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean

class WeatherHelper : BaseWidgetHelper() {

    @SuppressLint("SimpleDateFormat")
    companion object {

        /**
         * Indexed by Calendar.DAY_OF_WEEK minus one, so the seven entries must follow Calendar's
         * numbering, which starts at SUNDAY = 1. The list is built lazily on first access from the
         * application context, so that context must be set before any day row is drawn.
         */
        val dayNames: List<String> by lazy {
            listOf(
                AppContextHolder.appContext.getString(R.string.f),
                AppContextHolder.appContext.getString(R.string.c),
                AppContextHolder.appContext.getString(R.string.h),
                AppContextHolder.appContext.getString(R.string.i),
                AppContextHolder.appContext.getString(R.string.g),
                AppContextHolder.appContext.getString(R.string.b),
                AppContextHolder.appContext.getString(R.string.e)
            )
        }
    }

    /**
     * Per helper instance, so each instance raises the alarm counter at most once, on its first
     * drawLayoutContent call.
     */
    private val isInitialized = AtomicBoolean(false)

    private fun getDayName(date: Date): String {
        val calendar = Calendar.getInstance()
        calendar.time = date
        val dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
        // DAY_OF_WEEK always lies in 1..7 for a Gregorian calendar, so the empty-string branch
        // only guards the index. For example, a Monday gives 2, which maps to dayNames[1].
        return if (dayOfWeek in 1..7) dayNames[dayOfWeek - 1] else ""
    }

    /**
     * Returns a layout resource id rather than a widget id. Layout 2 has its own set of three
     * layouts, while layout 1 and every other value share the same set.
     */
    override fun getWidgetId(widget: Widget, widgetSize: WidgetSize): Int {
        return when (widget.widgetLayout) {
            2 -> when (widgetSize) {
                WidgetSize.SMALL -> R.layout.x0
                WidgetSize.MEDIUM -> R.layout.u0
                WidgetSize.LARGE -> R.layout.s0
            }
            1 -> when (widgetSize) {
                WidgetSize.SMALL -> R.layout.w0
                WidgetSize.MEDIUM -> R.layout.t0
                WidgetSize.LARGE -> R.layout.r0
            }
            else -> when (widgetSize) {
                WidgetSize.SMALL -> R.layout.w0
                WidgetSize.MEDIUM -> R.layout.t0
                WidgetSize.LARGE -> R.layout.r0
            }
        }
    }

    override fun createRemoteViews(context: Context, widget: Widget, widgetSize: WidgetSize): RemoteViews {
        // Always uses the single q0 layout, whatever the widget or size.
        return RemoteViews(context.packageName, R.layout.q0)
    }

    override fun clearWidget(context: Context?, widgetId: Int, size: WidgetSize, widget: Widget?) {
        val manager = WeatherAlarmManager
        // The alarm is cancelled only when the count returned after decrementing reaches zero, so
        // it stays active while other instances still count toward it.
        if (manager.decrementCounter() == 0) {
            manager.cancelAlarm(context)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindCurrentWeather(parent: View, size: WidgetSize, widget: Widget) {
        val sizeTemp = parent.findViewById<TextView>(R.id.O)
        val sizeUnit = parent.findViewById<TextView>(R.id.Z)
        val realTime = parent.findViewById<TextView>(R.id.b0)
        val hot = parent.findViewById<TextView>(R.id.S)
        val desc = parent.findViewById<TextView>(R.id.c0)
        val center = parent.findViewById<ImageView>(R.id.u)

        // The text sizes are applied before the data check below, so views are sized even when no
        // weather is loaded. Values pass through DisplayUtils.toScreenWidthUnits and are then set
        // in raw pixels.
        when (size) {
            WidgetSize.SMALL -> {
                sizeTemp.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.toScreenWidthUnits(18).toFloat())
                sizeUnit.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.toScreenWidthUnits(45).toFloat())
                realTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.toScreenWidthUnits(20).toFloat())
                hot.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.toScreenWidthUnits(14).toFloat())
                desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.toScreenWidthUnits(14).toFloat())
            }

            WidgetSize.MEDIUM -> {
                sizeTemp.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.toScreenWidthUnits(18).toFloat())
                sizeUnit.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.toScreenWidthUnits(40).toFloat())
                realTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.toScreenWidthUnits(20).toFloat())
                hot.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.toScreenWidthUnits(14).toFloat())
                desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.toScreenWidthUnits(14).toFloat())
            }

            WidgetSize.LARGE -> {
                sizeTemp.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.toScreenWidthUnits(18).toFloat())
                sizeUnit.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.toScreenWidthUnits(45).toFloat())
                realTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.toScreenWidthUnits(20).toFloat())
                hot.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.toScreenWidthUnits(14).toFloat())
                desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.toScreenWidthUnits(14).toFloat())
            }
        }

        val weatherBean = WeatherRepository.weather
        // If nothing is loaded, or either list is null or empty, the method stops, so index 0
        // below is always present and the views keep their layout defaults.
        if(weatherBean == null || weatherBean.day.isNullOrEmpty() || weatherBean.hour.isNullOrEmpty()) return
        // Element 0 of the day list is treated as today, and element 0 of the hour list as the
        // current hour.
        val today = weatherBean.day!![0]
        val currentHour = weatherBean.hour!![0]
        val weatherDay = today.day
        val temperature = today.temperature
        val minimum = temperature?.Minimum
        val maximum = temperature?.Maximum

        desc.text = weatherDay?.IconPhrase

        // With a maximum of 30 and a minimum of 18, this shows "H:30° L:18°".
        hot.text = "H:" + maximum?.Value + "\u00B0 L:" + minimum?.Value + "\u00B0"


        // TextUtils.isEmpty is true for null as well as "", so either case falls back to the name
        // held in params.
        val cityName = if (TextUtils.isEmpty(weatherBean.countryName)) {
            weatherBean.params?.countryName
        } else {
            weatherBean.countryName
        }

        sizeTemp.text = cityName
        // The unit is taken from the daily minimum, so with a unit of "C" this view reads "°C",
        // while sizeUnit shows the current hour's value.
        realTime.text = "\u00B0" + minimum?.Unit

        sizeUnit.text = currentHour.temperature?.Value.toString()


        weatherDay?.let {
            setWeatherIcon(center, weatherDay.WeatherIcon)
        }

        // Only MEDIUM and LARGE layouts get the hourly strip, and only LARGE gets the daily list,
        // which here covers every remaining day.
        if (size == WidgetSize.MEDIUM || size == WidgetSize.LARGE) {
            addHourlyForecast(parent, weatherBean.hour!!, widget, size)
        }

        if (size == WidgetSize.LARGE) {
            addDailyForecast(parent, weatherBean.day!!, widget)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindCompactWeather(parent: View, size: WidgetSize, widget: Widget) {
        val realTime = parent.findViewById<TextView>(R.id.Z)
        val hot = parent.findViewById<TextView>(R.id.S)
        val desc = parent.findViewById<TextView>(R.id.c0)
        val center = parent.findViewById<ImageView>(R.id.u)

        // SMALL sizes only the temperature view, because the compact layout fills the high/low and
        // description views only for MEDIUM and LARGE.
        when (size) {
            WidgetSize.SMALL -> {
                realTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.toScreenWidthUnits(28).toFloat())
            }

            WidgetSize.MEDIUM -> {
                realTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.toScreenWidthUnits(28).toFloat())
                hot.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.toScreenWidthUnits(9).toFloat())
                desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.toScreenWidthUnits(9).toFloat())
            }

            WidgetSize.LARGE -> {
                realTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.toScreenWidthUnits(36).toFloat())
                hot.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.toScreenWidthUnits(12).toFloat())
                desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.toScreenWidthUnits(12).toFloat())
            }
        }

        val weatherBean = WeatherRepository.weather
        if(weatherBean == null || weatherBean.day.isNullOrEmpty() || weatherBean.hour.isNullOrEmpty()) return
        val today = weatherBean.day!![0]
        val currentHour = weatherBean.hour!![0]
        val weatherDay = today.day
        val temperature = today.temperature
        val minimum = temperature?.Minimum
        val maximum = temperature?.Maximum

        // Temperature and unit share one view here: a current value of 21 with unit "C" reads
        // "21°C".
        realTime.text = "${currentHour.temperature?.Value}\u00B0${minimum?.Unit}"

        weatherDay?.let {
            // The compact layout takes its icons from nightIconMap through setWeatherIconAlt.
            setWeatherIconAlt(center, weatherDay.WeatherIcon)
        }


        if (size == WidgetSize.MEDIUM || size == WidgetSize.LARGE) {
            desc.text = weatherDay?.IconPhrase
            hot.text = "H:" + maximum?.Value + "\u00B0 L:" + minimum?.Value + "\u00B0"
            addHourlyForecast(parent, weatherBean.hour!!, widget, size)
        }

        if (size == WidgetSize.LARGE) {
            // Unlike the standard layout, LARGE shows a fixed run of up to three further days.
            addFourDayForecast(parent, weatherBean.day!!, widget)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun addDailyForecast(parent: View, dayList: List<WeatherDay>, widget: Widget) {
        val forecastContainer = parent.findViewById<LinearLayout>(R.id.A)
        // Starts at 1 because element 0 is today, already shown in the header. A list of one entry
        // adds no rows, and each row is appended to the container.
        for (i in 1 until dayList.size) {
            val day = dayList[i]
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.Z, null, false)
            val dayText = itemView.findViewById<TextView>(R.id.Q)
            val iconView = itemView.findViewById<ImageView>(R.id.t)
            val minTemp = itemView.findViewById<TextView>(R.id.U)
            val maxTemp = itemView.findViewById<TextView>(R.id.T)


            day.day?.let {
                setWeatherIcon(iconView, it.WeatherIcon)
            }

            val temperature = day.temperature
            val minimum = temperature?.Minimum
            val maximum = temperature?.Maximum

            maxTemp.text = maximum?.Value.toString() + "\u00B0"
            minTemp.text = minimum?.Value.toString() + "\u00B0"


            // epochDate is in seconds while Date expects milliseconds, so 86,400 becomes
            // 86,400,000.
            dayText.text = getDayName(Date(day.epochDate * 1000))


            dayText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.toScreenWidthUnits(13).toFloat())
            maxTemp.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.toScreenWidthUnits(13).toFloat())
            minTemp.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.toScreenWidthUnits(13).toFloat())

            forecastContainer.addView(itemView)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun addFourDayForecast(parent: View, dayList: List<WeatherDay>, widget: Widget) {
        val forecastContainer = parent.findViewById<LinearLayout>(R.id.A)
        // Covers indices 1, 2 and 3, so at most three rows. When the list is shorter, dayList[i]
        // throws, the catch swallows it, and that row is simply left out.
        for (i in 1 until 4) {
            try {
                val day = dayList[i]
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.a0, null, false)
                val dayText = itemView.findViewById<TextView>(R.id.Q)
                val iconView = itemView.findViewById<ImageView>(R.id.t)
                val minTemp = itemView.findViewById<TextView>(R.id.U)
                val maxTemp = itemView.findViewById<TextView>(R.id.T)

                day.day?.let {
                    setWeatherIconAlt(iconView, it.WeatherIcon)
                }
                val temperature = day.temperature
                val minimum = temperature?.Minimum
                val maximum = temperature?.Maximum
                maxTemp.text =  maximum?.Value.toString() + "\u00B0"
                minTemp.text = minimum?.Value.toString() + "\u00B0"


                dayText.text = getDayName(Date(day.epochDate * 1000))


                maxTemp.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.toScreenWidthUnits(12).toFloat())
                minTemp.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.toScreenWidthUnits(12).toFloat())
                dayText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.toScreenWidthUnits(12).toFloat())

                // Zero width with weight 1 makes the rows split the container width evenly, so
                // three rows each get a third.
                val params = LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    1.0f
                )
                forecastContainer.addView(itemView, params)
            } catch (_: Exception) {
            }
        }
    }

    @SuppressLint("SetTextI18n", "SimpleDateFormat")
    private fun addHourlyForecast(parent: View, hourList: List<WeatherHour>, widget: Widget, size: WidgetSize) {
        val forecastContainer = parent.findViewById<LinearLayout>(R.id.B)
        // Adds one row for every hour entry, starting with the current hour that is also shown in
        // the header.
        for (hourly in hourList) {
            val itemView = if (widget.widgetLayout == 2) {
                LayoutInflater.from(parent.context).inflate(R.layout.c0, null, false)
            } else {
                LayoutInflater.from(parent.context).inflate(R.layout.b0, null, false)
            }

            val timeText = itemView.findViewById<TextView>(R.id.a0)
            val iconView = itemView.findViewById<ImageView>(R.id.t)
            val tempText = itemView.findViewById<TextView>(R.id.R)

            // The 12-hour pattern has no AM/PM marker, so 14:05 is shown as "02:05". Epoch seconds
            // are scaled to milliseconds as in the daily rows.
            timeText.text = SimpleDateFormat(
                if (DateFormat.is24HourFormat(timeText.context)) "HH:mm" else "hh:mm"
            ).format(Date(hourly.epochDateTime * 1000))


            tempText.text = hourly.temperature?.Value.toString() + "\u00B0"

            // Layout 2 uses smaller text and the nightIconMap icons, matching its compact binder.
            // Other layouts use the dayIconMap icons.
            if (widget.widgetLayout == 2) {
                timeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.toScreenWidthUnits(8).toFloat())
                tempText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.toScreenWidthUnits(10).toFloat())
                setWeatherIconAlt(iconView, hourly.weatherIcon)
            } else {
                timeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.toScreenWidthUnits(10).toFloat())
                tempText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.toScreenWidthUnits(13).toFloat())
                setWeatherIcon(iconView, hourly.weatherIcon)
            }

            val params = LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                1.0f
            )
            forecastContainer.addView(itemView, params)
        }
    }

    override suspend fun drawLayoutContent(
        context: Context, views: RemoteViews, widget: Widget, widgetId: Int,
        widgetSize: WidgetSize, parent: View?, appWidgetManager: AppWidgetManager, forKey: String?
    ) {
        // Without an inflated parent view there is nothing to bind, so the alarm and refresh steps
        // below are skipped as well.
        if (parent == null) return

        if (widget.widgetLayout == 2) {
            bindCompactWeather(parent, widgetSize, widget)
        } else {
            bindCurrentWeather(parent, widgetSize, widget)
        }


        var needsUpdate = false
        val alarmManager = WeatherAlarmManager

        val counter = alarmManager.getCounter()
        // A refresh is requested when the counter is still zero, or when there is no pending
        // intent and WeatherRepository.checkUpdate() returns true. The counter is read before this
        // instance increments it, so an instance drawing while the counter is zero always requests
        // a refresh.
        if (counter == 0 || (alarmManager.getPendingIntent() == null && WeatherRepository.checkUpdate())) {
            needsUpdate = true
        }

        // Called on every draw with the counter value read above, before any increment.
        alarmManager.setAlarm(context, counter)

        // The get-then-set pair is not one atomic step, so two threads drawing the same instance
        // at the same time could both increment.
        if (!isInitialized.get()) {
            alarmManager.incrementCounter()
            isInitialized.set(true)
        }

        if (needsUpdate) {
            // The broadcast is sent from the location callback, so widgets redraw only once new
            // data arrives, not after this draw.
            WeatherRepository.startLocation { weatherBean ->
                sendUpdateBroadcast(context, weatherBean)
            }
        }
    }

    private fun sendUpdateBroadcast(context: Context, weatherBean: WeatherBean?) {
        // A null result sends nothing, so the widgets keep showing the data they were last drawn
        // with.
        weatherBean?.let {
            WidgetBroadcaster.updateWidget(
                context, 6,
                "android.kk.widget.action.ACTION_WEATHER_UPDATE"
            )
        }
    }

    private fun setWeatherIcon(iconView: ImageView?, index: Int) {
        try {
            // An index with no entry in the map yields null and leaves the image unchanged. Any
            // exception from the lookup or from setting the image is dropped.
            val drawableId = WeatherRepository.dayIconMap[index]
            drawableId?.let { iconView?.setImageResource(it) }
        } catch (_: Exception) {
        }
    }

    private fun setWeatherIconAlt(imageView: ImageView?, iconIndex: Int) {
        try {
            // Same as setWeatherIcon, except the drawable is looked up in nightIconMap.
            val drawableId = WeatherRepository.nightIconMap[iconIndex]
            drawableId?.let { imageView?.setImageResource(it) }
        } catch (_: Exception) {
        }
    }


    override suspend fun drawBgView(
        views: RemoteViews, widget: Widget, size: WidgetSize,
        context: Context, widgetId: Int, loadKey: String, parent: View?,
        appWidgetManager: AppWidgetManager, forKey: String?
    ): Any? {
        // Only layout 2 loads its background here. Every other layout takes the base class result
        // unchanged.
        if (2 != widget.widgetLayout) {
            return super.drawBgView(
                views,
                widget,
                size,
                context,
                widgetId,
                loadKey,
                parent,
                appWidgetManager,
                forKey
            )
        }
        try {
          // The pair's first value is passed to Glide as the width and the second as the height,
          // so the bitmap is decoded at the size computed for this WidgetSize.
          val wh =  WidgetSizeCalculator.getDimensions(size)
            return withContext<Bitmap?>(Dispatchers.IO) {
                try {
                    // get() blocks until the load finishes, which is why it runs on
                    // Dispatchers.IO. The memory cache is skipped, so every call decodes a new
                    // bitmap from loadKey.
                    return@withContext Glide.with(context).asBitmap()
                        .load(loadKey)
                        .skipMemoryCache(true)
                        .submit(wh.first, wh.second)
                        .get()
                } catch (_: Exception) {
                    // A failed load returns null to the caller instead of throwing. The outer
                    // catch covers failures outside the Glide call, such as the size lookup.
                    return@withContext null
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }


}
