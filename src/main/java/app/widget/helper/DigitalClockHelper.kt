/*
 * Styles and schedules a home-screen digital clock widget. A numeric widgetLayout picks both the
 * XML layout resource (getWidgetId) and one of seven styleLayout routines. Each routine sizes,
 * colors, sets typefaces on and fills the three TextClock views of an already inflated view.
 * drawLayoutContent runs that styling, arms the clock alarm through ClockAlarmManager and, on this
 * helper instance's first draw only, increments the shared counter; clearWidget decrements it and
 * cancels the alarm at zero, so draws and clears must stay paired. drawBgView loads a widget-sized
 * bitmap itself for layout 7 and defers every other layout to the base helper.
 */
package app.widget.helper

import android.annotation.SuppressLint
import android.appwidget.AppWidgetManager
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.format.DateFormat
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.RemoteViews
import android.widget.TextClock
import app.image.ClockAlarmManager
import app.image.DeviceInfo
import app.utils2.DisplayUtils
import com.bumptech.glide.Glide
import com.kk.widget.R
import com.kk.widget.manager.FontManager
import com.kk.widget.manager.WidgetSizeCalculator
import com.kk.widget.model.Widget
import com.kk.widget.model.WidgetSize
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean

class DigitalClockHelper : BaseWidgetHelper() {

    /**
     * Becomes true after this instance first increments the alarm counter in drawLayoutContent, so
     * repeated redraws by the same helper count once. It is held per helper instance, not per
     * widget id, so all widgets drawn through one instance add only one to the counter between
     * them.
     */
    private val initialized = AtomicBoolean(false)

    /**
     * Styles layout 1: picks text sizes per WidgetSize, sets typefaces on the weekday and time
     * views (the date keeps its layout typeface), applies widget.textColor to all three, then
     * writes the current time, date and weekday as text. The SuppressLint covers SimpleDateFormat
     * built without an explicit Locale, so month and weekday names follow the default locale.
     */
    @SuppressLint("SimpleDateFormat")
    private fun styleLayoutOne(
        view: View,
        size: WidgetSize,
        widget: Widget
    ) {
        // The layout must contain these three ids as TextClock views; the results are assigned to
        // non-null Kotlin types, so a missing id throws here before any styling is applied.
        val weekdayView: TextClock = view.findViewById(R.id.tv_weekday)
        val dateView: TextClock = view.findViewById(R.id.tv_date)
        val timeClock: TextClock = view.findViewById(R.id.tc_time)

        // Sizes pass through DisplayUtils.scaleToDensity and are assigned to the textSize
        // property, which TextView reads as scaled-pixel units. Every branch sizes time largest,
        // then weekday, then date, e.g. SMALL passes 36, 20 and 12.
        when (size) {
            WidgetSize.SMALL -> {
                timeClock.textSize = DisplayUtils.scaleToDensity(36f)   // Time
                weekdayView.textSize = DisplayUtils.scaleToDensity(20f)  // Weekday
                dateView.textSize = DisplayUtils.scaleToDensity(12f)   // Date
            }

            WidgetSize.MEDIUM -> {
                timeClock.textSize = DisplayUtils.scaleToDensity(70f)
                weekdayView.textSize = DisplayUtils.scaleToDensity(28f)
                dateView.textSize = DisplayUtils.scaleToDensity(16f)
            }

            WidgetSize.LARGE -> {
                timeClock.textSize = DisplayUtils.scaleToDensity(80f)
                weekdayView.textSize = DisplayUtils.scaleToDensity(43f)
                dateView.textSize = DisplayUtils.scaleToDensity(29f)
            }
        }
        // If FontManager.getTypeface throws, the catch skips the rest of the block: a typeface
        // already set stays, and the later views keep their layout typeface. The time view takes
        // the user-chosen widget.font in bold.
        try {
            weekdayView.setTypeface(
                FontManager.getTypeface("dm"),
                Typeface.NORMAL
            )
            timeClock.setTypeface(
                FontManager.getTypeface(widget.font),
                Typeface.BOLD
            )
        } catch (e: Exception) {
            // Keep the default typeface
        }
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, such as
        // an unknown color name or a hex string of the wrong length. The catch then paints all
        // three views white, so the views always end up sharing one color.
        try {
            val parsedColor = Color.parseColor(widget.textColor)
            timeClock.setTextColor(parsedColor)
            weekdayView.setTextColor(parsedColor)
            dateView.setTextColor(parsedColor)
        } catch (e: Exception) {
            val parsedColor = Color.parseColor("#ffffff")
            timeClock.setTextColor(parsedColor)
            weekdayView.setTextColor(parsedColor)
            dateView.setTextColor(parsedColor)
        }

        try {
            // The flag is true when the system setting is 24-hour, so "HH:mm" is chosen then and
            // "hh:mm" otherwise. At 14:05 that gives "14:05" or "02:05"; neither pattern adds an
            // AM/PM marker.
            val isNotSystem24Hour = DateFormat.is24HourFormat(timeClock.context)
            val format = if (isNotSystem24Hour) "HH:mm" else "hh:mm"
            val currentTime = SimpleDateFormat(format).format(Date())
            timeClock.text = currentTime
            // "MMMM d" gives the full month name and the day without a leading zero; "EEEE" gives
            // the full weekday name. Each field formats its own new Date().
            dateView.text = SimpleDateFormat("MMMM d").format(Date())
            weekdayView.text = SimpleDateFormat("EEEE").format(Date())
        } catch (e: Exception) {
            // A formatting failure is only printed, leaving whatever text the views already held.
            e.printStackTrace()
        }
    }

    /**
     * Styles layout 2 the same way as layout 1 but with smaller sizes. Weekday and date both take
     * the "quicksand" key, and the time takes widget.font in bold.
     */
    @SuppressLint("SimpleDateFormat")
    private fun styleLayoutTwo(
        view: View, size: WidgetSize, widget: Widget
    ) {
        val weekdayView: TextClock = view.findViewById(R.id.tv_weekday)
        val dateView: TextClock = view.findViewById(R.id.tv_date)
        val timeClock: TextClock = view.findViewById(R.id.tc_time)
        // SMALL, for example, passes 30, 16 and 10 to scaleToDensity for time, weekday and date;
        // LARGE passes 70, 36 and 20.
        when (size) {
            WidgetSize.SMALL -> {
                timeClock.textSize = DisplayUtils.scaleToDensity(30f)   // Time
                weekdayView.textSize = DisplayUtils.scaleToDensity(16f)  // Weekday
                dateView.textSize = DisplayUtils.scaleToDensity(10f)   // Date
            }

            WidgetSize.MEDIUM -> {
                timeClock.textSize = DisplayUtils.scaleToDensity(40f)
                weekdayView.textSize = DisplayUtils.scaleToDensity(22f)
                dateView.textSize = DisplayUtils.scaleToDensity(12f)
            }

            WidgetSize.LARGE -> {
                timeClock.textSize = DisplayUtils.scaleToDensity(70f)
                weekdayView.textSize = DisplayUtils.scaleToDensity(36f)
                dateView.textSize = DisplayUtils.scaleToDensity(20f)
            }
        }
        // Weekday and date are set before the time, so a failed "quicksand" lookup also skips the
        // user's font for the time view.
        try {
            weekdayView.setTypeface(
                FontManager.getTypeface("quicksand"),
                Typeface.NORMAL
            )
            dateView.setTypeface(
                FontManager.getTypeface("quicksand"),
                Typeface.NORMAL
            )
            timeClock.setTypeface(
                FontManager.getTypeface(widget.font),
                Typeface.BOLD
            )
        } catch (e: Exception) {
            // Keep the default typeface
        }
        // Same fallback as the other layouts: any unparsable widget.textColor turns all three
        // views white.
        try {
            val parsedColor = Color.parseColor(widget.textColor)
            timeClock.setTextColor(parsedColor)
            weekdayView.setTextColor(parsedColor)
            dateView.setTextColor(parsedColor)
        } catch (e: Exception) {
            val parsedColor = Color.parseColor("#ffffff")
            timeClock.setTextColor(parsedColor)
            weekdayView.setTextColor(parsedColor)
            dateView.setTextColor(parsedColor)
        }

        try {
            // Check if 24-hour format
            val isNotSystem24Hour = DateFormat.is24HourFormat(timeClock.context)
            // "HH" runs 00 to 23, while "hh" runs 01 to 12, so under the 12-hour setting noon and
            // midnight both show as 12.
            val format = if (isNotSystem24Hour) "HH:mm" else "hh:mm"
            val currentTime = SimpleDateFormat(format).format(Date())
            timeClock.text = currentTime
            dateView.text = SimpleDateFormat("MMMM d").format(Date())
            weekdayView.text = SimpleDateFormat("EEEE").format(Date())
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    /**
     * Styles layout 3. Besides the three text views, it finds the ll_content container and sets
     * only its right padding per size. Weekday and date use the "bebas" key.
     */
    @SuppressLint("SimpleDateFormat")
    private fun styleLayoutThree(
        view: View, size: WidgetSize, widget: Widget
    ) {
        val weekdayView: TextClock = view.findViewById(R.id.tv_weekday)
        val dateView: TextClock = view.findViewById(R.id.tv_date)
        val timeClock: TextClock = view.findViewById(R.id.tc_time)
        // ll_content must be a LinearLayout in layout 3's XML; as with the text views, a missing
        // id fails at this non-null assignment.
        val contentLayout: LinearLayout = view.findViewById(R.id.ll_content)
        // Right padding is 14 dp for SMALL and LARGE but 30 dp for MEDIUM, converted with
        // DeviceInfo.dpToPxInt because setPadding takes pixels. setPadding replaces all four
        // sides, so any left, top or bottom padding from the XML becomes 0.
        when (size) {
            WidgetSize.SMALL -> {
                contentLayout.setPadding(
                    0,
                    0,
                    DeviceInfo.dpToPxInt(14),
                    0
                )
                timeClock.textSize = DisplayUtils.scaleToDensity(30f)   // Time
                weekdayView.textSize = DisplayUtils.scaleToDensity(16f)
                dateView.textSize = DisplayUtils.scaleToDensity(12f)   // Date
            }

            WidgetSize.MEDIUM -> {
                contentLayout.setPadding(
                    0,
                    0,
                    DeviceInfo.dpToPxInt(30),
                    0
                )
                timeClock.textSize = DisplayUtils.scaleToDensity(40f)
                weekdayView.textSize = DisplayUtils.scaleToDensity(18f)
                dateView.textSize = DisplayUtils.scaleToDensity(14f)
            }

            WidgetSize.LARGE -> {
                contentLayout.setPadding(
                    0,
                    0,
                    DeviceInfo.dpToPxInt(14),
                    0
                )
                timeClock.textSize = DisplayUtils.scaleToDensity(70f)
                weekdayView.textSize = DisplayUtils.scaleToDensity(36f)
                dateView.textSize = DisplayUtils.scaleToDensity(24f)
            }
        }
        // The two "bebas" lookups come first; if either throws, the time view keeps its layout
        // typeface instead of widget.font.
        try {
            weekdayView.setTypeface(
                FontManager.getTypeface("bebas"),
                Typeface.NORMAL
            )
            dateView.setTypeface(
                FontManager.getTypeface("bebas"),
                Typeface.NORMAL
            )
            timeClock.setTypeface(
                FontManager.getTypeface(widget.font),
                Typeface.BOLD
            )
        } catch (e: Exception) {
            // Keep the default typeface
        }
        try {
            val parsedColor = Color.parseColor(widget.textColor)
            timeClock.setTextColor(parsedColor)
            weekdayView.setTextColor(parsedColor)
            dateView.setTextColor(parsedColor)
        } catch (e: Exception) {
            val parsedColor = Color.parseColor("#ffffff")
            timeClock.setTextColor(parsedColor)
            weekdayView.setTextColor(parsedColor)
            dateView.setTextColor(parsedColor)
        }

        try {
            // Check if 24-hour format
            val isNotSystem24Hour = DateFormat.is24HourFormat(timeClock.context)
            val format = if (isNotSystem24Hour) "HH:mm" else "hh:mm"
            val currentTime = SimpleDateFormat(format).format(Date())
            timeClock.text = currentTime
            dateView.text = SimpleDateFormat("MMMM d").format(Date())
            weekdayView.text = SimpleDateFormat("EEEE").format(Date())
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Styles layout 4. The weekday takes the "damion" key, the time takes widget.font in bold and
     * is pushed down with top padding, and the date view keeps its layout typeface.
     */
    @SuppressLint("SimpleDateFormat")
    private fun styleLayoutFour(
        view: View, size: WidgetSize, widget: Widget
    ) {
        val weekdayView: TextClock = view.findViewById(R.id.tv_weekday)
        val dateView: TextClock = view.findViewById(R.id.tv_date)
        val timeClock: TextClock = view.findViewById(R.id.tc_time)
        // Here the weekday is sized before the time, and the time also gets a top padding per
        // size. SMALL uses 28 for the time with 54 dp padding, and MEDIUM uses 50 with 44 dp, so
        // padding does not grow with font size.
        when (size) {
            WidgetSize.SMALL -> {
                weekdayView.textSize = DisplayUtils.scaleToDensity(22f)
                dateView.textSize = DisplayUtils.scaleToDensity(12f)
                timeClock.textSize = DisplayUtils.scaleToDensity(28f)   // Time
                // Setting only the top inset still overwrites the time view's left, right and
                // bottom padding with 0.
                timeClock.setPadding(0, DeviceInfo.dpToPxInt(54), 0, 0)
            }

            WidgetSize.MEDIUM -> {
                weekdayView.textSize = DisplayUtils.scaleToDensity(30f)
                dateView.textSize = DisplayUtils.scaleToDensity(16f)
                timeClock.textSize = DisplayUtils.scaleToDensity(50f)   // Time
                timeClock.setPadding(0, DeviceInfo.dpToPxInt(44), 0, 0)
            }

            WidgetSize.LARGE -> {
                weekdayView.textSize = DisplayUtils.scaleToDensity(50f)
                dateView.textSize = DisplayUtils.scaleToDensity(24f)
                timeClock.textSize = DisplayUtils.scaleToDensity(70f)   // Time
                // LARGE needs the most room, 100 dp above a 70-unit time and a 50-unit weekday.
                timeClock.setPadding(0, DeviceInfo.dpToPxInt(100), 0, 0)
            }
        }
        // The "damion" lookup runs first, so if it throws, the time view keeps its layout typeface
        // as well.
        try {
            weekdayView.setTypeface(
                FontManager.getTypeface("damion"),
                Typeface.NORMAL
            )
            timeClock.setTypeface(
                FontManager.getTypeface(widget.font),
                Typeface.BOLD
            )
        } catch (e: Exception) {
            // Keep the default typeface
        }
        try {
            val parsedColor = Color.parseColor(widget.textColor)
            timeClock.setTextColor(parsedColor)
            weekdayView.setTextColor(parsedColor)
            dateView.setTextColor(parsedColor)
        } catch (e: Exception) {
            val parsedColor = Color.parseColor("#ffffff")
            timeClock.setTextColor(parsedColor)
            weekdayView.setTextColor(parsedColor)
            dateView.setTextColor(parsedColor)
        }

        try {
            // Check if 24-hour format
            val isNotSystem24Hour = DateFormat.is24HourFormat(timeClock.context)
            val format = if (isNotSystem24Hour) "HH:mm" else "hh:mm"
            val currentTime = SimpleDateFormat(format).format(Date())
            timeClock.text = currentTime
            dateView.text = SimpleDateFormat("MMMM d").format(Date())
            weekdayView.text = SimpleDateFormat("EEEE").format(Date())
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Styles layout 5 with no padding changes. Weekday and date use the "comfortaa" key and the
     * time uses widget.font in bold.
     */
    @SuppressLint("SimpleDateFormat")
    private fun styleLayoutFive(
        view: View, size: WidgetSize, widget: Widget
    ) {
        val weekdayView: TextClock = view.findViewById(R.id.tv_weekday)
        val dateView: TextClock = view.findViewById(R.id.tv_date)
        val timeClock: TextClock = view.findViewById(R.id.tc_time)
        // As in layout 4, the weekday is sized before the time. LARGE uses 36, 28 and 50 for
        // weekday, date and time.
        when (size) {
            WidgetSize.SMALL -> {
                weekdayView.textSize = DisplayUtils.scaleToDensity(16f)
                dateView.textSize = DisplayUtils.scaleToDensity(12f)
                timeClock.textSize = DisplayUtils.scaleToDensity(24f)   // Time
            }

            WidgetSize.MEDIUM -> {
                weekdayView.textSize = DisplayUtils.scaleToDensity(24f)
                dateView.textSize = DisplayUtils.scaleToDensity(16f)
                timeClock.textSize = DisplayUtils.scaleToDensity(30f)   // Time
            }

            WidgetSize.LARGE -> {
                weekdayView.textSize = DisplayUtils.scaleToDensity(36f)
                dateView.textSize = DisplayUtils.scaleToDensity(28f)
                timeClock.textSize = DisplayUtils.scaleToDensity(50f)   // Time
            }
        }
        // Both "comfortaa" lookups precede the user font, so a failure there leaves all three
        // views on their layout typefaces.
        try {
            weekdayView.setTypeface(
                FontManager.getTypeface("comfortaa"),
                Typeface.NORMAL
            )
            dateView.setTypeface(
                FontManager.getTypeface("comfortaa"),
                Typeface.NORMAL
            )
            timeClock.setTypeface(
                FontManager.getTypeface(widget.font),
                Typeface.BOLD
            )
        } catch (e: Exception) {
            // Keep the default typeface
        }
        try {
            val parsedColor = Color.parseColor(widget.textColor)
            timeClock.setTextColor(parsedColor)
            weekdayView.setTextColor(parsedColor)
            dateView.setTextColor(parsedColor)
        } catch (e: Exception) {
            val parsedColor = Color.parseColor("#ffffff")
            timeClock.setTextColor(parsedColor)
            weekdayView.setTextColor(parsedColor)
            dateView.setTextColor(parsedColor)
        }

        try {
            // Check if 24-hour format
            val isNotSystem24Hour = DateFormat.is24HourFormat(timeClock.context)
            val format = if (isNotSystem24Hour) "HH:mm" else "hh:mm"
            val currentTime = SimpleDateFormat(format).format(Date())
            timeClock.text = currentTime
            dateView.text = SimpleDateFormat("MMMM d").format(Date())
            weekdayView.text = SimpleDateFormat("EEEE").format(Date())
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Styles layout 6. All three views get the same right padding per size, and weekday and date
     * use the "notable" key.
     */
    @SuppressLint("SimpleDateFormat")
    private fun styleLayoutSix(
        view: View, size: WidgetSize, widget: Widget
    ) {
        val weekdayView: TextClock = view.findViewById(R.id.tv_weekday)
        val dateView: TextClock = view.findViewById(R.id.tv_date)
        val timeClock: TextClock = view.findViewById(R.id.tc_time)
        // Right padding is 10 dp for SMALL and LARGE and 15 dp for MEDIUM, set on each view
        // separately. Each setPadding call clears that view's other three sides. The MEDIUM date
        // stays at 12, the same as SMALL.
        when (size) {
            WidgetSize.SMALL -> {
                weekdayView.textSize = DisplayUtils.scaleToDensity(14f)
                dateView.textSize = DisplayUtils.scaleToDensity(12f)
                timeClock.textSize = DisplayUtils.scaleToDensity(24f)   // Time
                weekdayView.setPadding(0, 0, DeviceInfo.dpToPxInt(10), 0)
                dateView.setPadding(0, 0, DeviceInfo.dpToPxInt(10), 0)
                timeClock.setPadding(0, 0, DeviceInfo.dpToPxInt(10), 0)
            }

            WidgetSize.MEDIUM -> {
                weekdayView.textSize = DisplayUtils.scaleToDensity(24f)
                dateView.textSize = DisplayUtils.scaleToDensity(12f)
                timeClock.textSize = DisplayUtils.scaleToDensity(30f)   // Time
                weekdayView.setPadding(0, 0, DeviceInfo.dpToPxInt(15), 0)
                dateView.setPadding(0, 0, DeviceInfo.dpToPxInt(15), 0)
                timeClock.setPadding(0, 0, DeviceInfo.dpToPxInt(15), 0)
            }

            WidgetSize.LARGE -> {
                weekdayView.textSize = DisplayUtils.scaleToDensity(28f)
                dateView.textSize = DisplayUtils.scaleToDensity(20f)
                timeClock.textSize = DisplayUtils.scaleToDensity(48f)   // Time
                weekdayView.setPadding(0, 0, DeviceInfo.dpToPxInt(10), 0)
                dateView.setPadding(0, 0, DeviceInfo.dpToPxInt(10), 0)
                timeClock.setPadding(0, 0, DeviceInfo.dpToPxInt(10), 0)

            }
        }
        // The time view takes widget.font in bold only if both "notable" lookups succeed first.
        try {
            weekdayView.setTypeface(
                FontManager.getTypeface("notable"),
                Typeface.NORMAL
            )
            dateView.setTypeface(
                FontManager.getTypeface("notable"),
                Typeface.NORMAL
            )
            timeClock.setTypeface(
                FontManager.getTypeface(widget.font),
                Typeface.BOLD
            )
        } catch (e: Exception) {
            // Keep the default typeface
        }
        try {
            val parsedColor = Color.parseColor(widget.textColor)
            timeClock.setTextColor(parsedColor)
            weekdayView.setTextColor(parsedColor)
            dateView.setTextColor(parsedColor)
        } catch (e: Exception) {
            val parsedColor = Color.parseColor("#ffffff")
            timeClock.setTextColor(parsedColor)
            weekdayView.setTextColor(parsedColor)
            dateView.setTextColor(parsedColor)
        }

        try {
            // Check if 24-hour format
            val isNotSystem24Hour = DateFormat.is24HourFormat(timeClock.context)
            val format = if (isNotSystem24Hour) "HH:mm" else "hh:mm"
            val currentTime = SimpleDateFormat(format).format(Date())
            timeClock.text = currentTime
            dateView.text = SimpleDateFormat("MMMM d").format(Date())
            weekdayView.text = SimpleDateFormat("EEEE").format(Date())
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Styles layout 7, which differs from the others in three ways. Sizes are pixel values from
     * DisplayUtils.toScreenWidthUnits rather than scaleToDensity. No typefaces are set, so all
     * views keep their layout fonts. The date reads "MM-dd".
     */
    @SuppressLint("SimpleDateFormat")
    private fun styleLayoutSeven(
        view: View, size: WidgetSize, widget: Widget
    ) {
        val weekdayView: TextClock = view.findViewById(R.id.tv_weekday)
        val dateView: TextClock = view.findViewById(R.id.tv_date)
        val timeClock: TextClock = view.findViewById(R.id.tc_time)
        // COMPLEX_UNIT_PX makes setTextSize take the value as raw pixels, so the user's font scale
        // is not applied on top. Weekday and date always share one size: 16, 20 or 36 units for
        // SMALL, MEDIUM and LARGE.
        when (size) {
            WidgetSize.SMALL -> {
                weekdayView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.toScreenWidthUnits(16))
                dateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.toScreenWidthUnits(16))
                timeClock.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.toScreenWidthUnits(40))   // Time
            }

            WidgetSize.MEDIUM -> {
                weekdayView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.toScreenWidthUnits(20))
                dateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.toScreenWidthUnits(20))
                timeClock.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.toScreenWidthUnits(50))   // Time
            }

            WidgetSize.LARGE -> {
                weekdayView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.toScreenWidthUnits(36))
                dateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.toScreenWidthUnits(36))
                timeClock.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.toScreenWidthUnits(82))   // Time
            }
        }
        // With no typeface step, color is the first styling applied after sizing; an unparsable
        // widget.textColor again falls back to white.
        try {
            val parsedColor = Color.parseColor(widget.textColor)
            timeClock.setTextColor(parsedColor)
            weekdayView.setTextColor(parsedColor)
            dateView.setTextColor(parsedColor)
        } catch (e: Exception) {
            val parsedColor = Color.parseColor("#ffffff")
            timeClock.setTextColor(parsedColor)
            weekdayView.setTextColor(parsedColor)
            dateView.setTextColor(parsedColor)
        }

        try {
            // Check if 24-hour format
            val isNotSystem24Hour = DateFormat.is24HourFormat(timeClock.context)
            val format = if (isNotSystem24Hour) "HH:mm" else "hh:mm"
            val currentTime = SimpleDateFormat(format).format(Date())
            timeClock.text = currentTime
            // "MM-dd" pads month and day to two digits, so month 3 day 5 becomes "03-05", unlike
            // the spelled-out month of the other layouts.
            dateView.text = SimpleDateFormat("MM-dd").format(Date())
            weekdayView.text = SimpleDateFormat("EEEE").format(Date())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * For layout 7, loads the background image at bgPath as a bitmap sized to the widget and
     * returns it; every other layout uses the base helper's drawing. The result is typed Any?, and
     * in layout 7 it is either the Bitmap or Unit on failure, so a caller has to check the type
     * rather than test for null.
     */
    override suspend fun drawBgView(
        remoteViews: RemoteViews, widget: Widget, size: WidgetSize, context: Context, id: Int, bgPath: String, inflatedView: View?, appWidgetManager: AppWidgetManager, componentName: String?
    ): Any? {
        if (widget.widgetLayout == 7) {
            try {
                // getDimensions gives the pixel size for this WidgetSize. The destructuring takes
                // its first component as width and its second as height, so that order must match
                // what getDimensions returns.
                val dimensions = WidgetSizeCalculator.getDimensions(size)
                val (targetWidthPx, targetHeightPx) = dimensions

                // Load the background bitmap at the widget's size off the main thread
                return withContext(Dispatchers.IO) {
                    // submit(width, height).get() blocks until Glide finishes decoding, which is
                    // why it runs on Dispatchers.IO. skipMemoryCache(true) keeps the bitmap out of
                    // Glide's in-memory cache, so each draw decodes from bgPath again. Any load
                    // error becomes Unit instead of propagating.
                    try {
                        Glide.with(context).asBitmap().load(bgPath).skipMemoryCache(true)
                            .submit(targetWidthPx, targetHeightPx).get()
                    } catch (e: Exception) {
                        Unit
                    }
                }
            } catch (e: Exception) {
                // Reached if getDimensions or the dispatcher switch throws; the error is printed
                // and Unit is returned, the same value as a failed load.
                e.printStackTrace()
                return Unit
            }
        } else {
            // Layouts 1 to 6 and unknown numbers hand every argument through unchanged to the base
            // implementation.
            return super.drawBgView(remoteViews, widget, size, context, id, bgPath, inflatedView, appWidgetManager, componentName)
        }
    }

    /**
     * Maps widget.widgetLayout to the R.layout resource to inflate. Only layout 7 depends on size,
     * with its own MEDIUM layout. Any number outside 1 to 7 falls back to layout 1, the same
     * default drawLayoutContent styles with, so the views it looks up are present.
     */
    override fun getWidgetId(
        widget: Widget, widgetSize: WidgetSize
    ): Int {
        return when (widget.widgetLayout) {
            1 -> R.layout.widget_digital_clock_1
            3 -> R.layout.widget_digital_clock_3
            2 -> R.layout.widget_digital_clock_2
            4 -> R.layout.widget_digital_clock_4
            5 -> R.layout.widget_digital_clock_5
            6 -> R.layout.widget_digital_clock_6
            7 -> if (widgetSize == WidgetSize.MEDIUM) R.layout.widget_digital_clock_7_medium else R.layout.widget_digital_clock_7
            else -> R.layout.widget_digital_clock_1
        }
    }

    /**
     * Every widget starts from the same widget_remote_container layout, whatever its layout number
     * or size; the widget and size arguments are not used here.
     */
    override fun createRemoteViews(
        context: Context, widget: Widget, widgetSize: WidgetSize
    ): RemoteViews = RemoteViews(context.packageName, R.layout.widget_remote_container)

    /**
     * Undoes the counter increment made in drawLayoutContent. decrementCounter returns the new
     * count, and the alarm is cancelled only when that count is exactly 0, so it keeps running
     * while other clock widgets still hold a count. context may be null and goes to cancelAlarm as
     * it is.
     */
    override fun clearWidget(
        context: Context?, widgetId: Int, size: WidgetSize, widget: Widget?
    ) {
        /* Cancel the alarm once the counter reaches zero */
        val counter = ClockAlarmManager.decrementCounter()
        if (counter == 0) {
            ClockAlarmManager.cancelAlarm(context)
        }
    }

    /**
     * Styles the inflated view for the widget's layout, then arms the clock alarm. With a null
     * inflatedView it returns at once, so neither the styling nor the alarm and counter steps run
     * for that draw.
     */
    override suspend fun drawLayoutContent(
        context: Context,
        remoteViews: RemoteViews,
        widget: Widget,
        widgetId: Int,
        size: WidgetSize,
        inflatedView: View?,
        appWidgetManager: AppWidgetManager,
        componentName: String?
    ) {
        if (inflatedView == null) {
            return
        }
        // Layout numbers without their own routine fall back to styleLayoutOne, matching
        // getWidgetId's default resource.
        when (widget.widgetLayout) {
            1 -> {
                styleLayoutOne(
                    inflatedView, size, widget
                )
            }
            2 -> {
                styleLayoutTwo(
                    inflatedView, size, widget
                )
            }
            3 -> {
                styleLayoutThree(
                    inflatedView, size, widget
                )
            }
            4 -> {
                styleLayoutFour(
                    inflatedView, size, widget
                )
            }
            5 -> {
                styleLayoutFive(
                    inflatedView, size, widget
                )
            }
            6 -> {
                styleLayoutSix(
                    inflatedView, size, widget
                )
            }
            7 -> {
                styleLayoutSeven(
                    inflatedView, size, widget
                )
            }
            else -> styleLayoutOne(
                inflatedView, size, widget
            )
        }
        // The counter is read before this instance's first increment, so on the first draw
        // setAlarm receives the older value. For example, with a counter of 0, setAlarm gets 0 and
        // the counter becomes 1 afterwards; later draws read it after that increment.
        val alarm = ClockAlarmManager
        val counter = alarm.getCounter()

        //Set the Alarm.
        alarm.setAlarm(context, counter)

        // setAlarm above runs on every draw, but the counter goes up at most once per helper
        // instance; clearWidget's decrement is the matching step that lets the count return to 0.
        if (!initialized.get()) {
            // Increment the Counter
            alarm.incrementCounter()
            // Set only after the increment, so further draws through this instance skip the
            // counter step.
            initialized.set(true)
        }
    }

}
