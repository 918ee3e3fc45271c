/*
 * Inflates a clock widget into a parent view, choosing one of six layout bindings from
 * widget.widgetLayout. inflate3 hands off to a private builder. Each builder inflates its binding
 * attached to the parent and sets the time, week and month text sizes, plus some paddings, for the
 * WidgetSize. It then applies widget.textColor, with white as the fallback, and sets typefaces
 * from FontManager. The builders share no state, and styling must follow inflation because it
 * reads its views from the new binding.
 */
package clockwidget

import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import app.image.DeviceInfo
import app.utils2.DisplayUtils
import com.kk.widget.databinding.DCFiBinding
import com.kk.widget.databinding.DCFoBinding
import com.kk.widget.databinding.DCOBinding
import com.kk.widget.databinding.DCSiBinding
import com.kk.widget.databinding.DCTBinding
import com.kk.widget.databinding.DCThBinding
import com.kk.widget.manager.FontManager
import com.kk.widget.model.Widget
import com.kk.widget.model.WidgetSize
import widget.inflate.WidgetInflater

class ClockWidgetRenderer : WidgetInflater {
	/**
	 * Layout one scales each text size with the widget size. For example, the time is 36, 70 and
	 * 80 for SMALL, MEDIUM and LARGE, each passed through DisplayUtils.scaleToDensity and then
	 * applied in the TextView's default sp unit. Only the week and time views get typefaces here,
	 * so the month view keeps the font its inflated layout declares.
	 */
	private fun buildLayoutOne(inflater: LayoutInflater, parent: ViewGroup, widget: Widget, widgetSize: WidgetSize) {
		// Passing true attaches the inflated root to parent at once, so every call adds another
		// child. Nothing here removes children that earlier calls added to the same parent.
		val binding = DCOBinding.inflate(inflater, parent, true)
		val tvWeek = binding.tvWeek
		val tvMonth = binding.tvMonth
		val tvTime = binding.tvTime

		// Each WidgetSize branch sets all three text sizes, so none of the views keeps its XML
		// size after this block.
		when (widgetSize) {
			WidgetSize.SMALL -> {
				tvTime.textSize = DisplayUtils.scaleToDensity(36f)
				tvWeek.textSize = DisplayUtils.scaleToDensity(20f)
				tvMonth.textSize = DisplayUtils.scaleToDensity(12f)
			}

			WidgetSize.MEDIUM -> {
				tvTime.textSize = DisplayUtils.scaleToDensity(70f)
				tvWeek.textSize = DisplayUtils.scaleToDensity(28f)
				tvMonth.textSize = DisplayUtils.scaleToDensity(16f)
			}

			WidgetSize.LARGE -> {
				tvTime.textSize = DisplayUtils.scaleToDensity(80f)
				tvWeek.textSize = DisplayUtils.scaleToDensity(43f)
				tvMonth.textSize = DisplayUtils.scaleToDensity(29f)
			}
		}

		// Color.parseColor throws IllegalArgumentException for a string it cannot read, such as
		// "#fff" with too few hex digits. The catch then paints all three views white instead, so
		// the views always end with the same colour.
		try {
			val color = Color.parseColor(widget.textColor)
			tvTime.setTextColor(color)
			tvWeek.setTextColor(color)
			tvMonth.setTextColor(color)
		} catch (e: Exception) {
			// This literal always parses, so the fallback branch cannot throw and the views always
			// get an opaque white.
			val color = Color.parseColor("#ffffff")
			tvTime.setTextColor(color)
			tvWeek.setTextColor(color)
			tvMonth.setTextColor(color)
		}

		// Any exception from FontManager or setTypeface ends this block silently. Calls made
		// before it keep their typeface, and the later ones are skipped, leaving those views on
		// the layout's fonts. The time view uses the widget's own font key with Typeface.BOLD,
		// which Android fakes when the typeface has no bold face.
		try {
			val fontManager = FontManager
			tvWeek.setTypeface(fontManager.getTypeface("dm"), Typeface.NORMAL)
			tvTime.setTypeface(fontManager.getTypeface(widget.font), Typeface.BOLD)
		} catch (e: Exception) {
		}
	}

	/**
	 * Layout two follows the same steps as layout one with its own sizes, for example time 30, 40
	 * and 70. It also sets the month view's typeface, giving week and month the "quicksand" key.
	 */
	private fun buildLayoutTwo(inflater: LayoutInflater, parent: ViewGroup, widget: Widget, widgetSize: WidgetSize) {
		val binding = DCTBinding.inflate(inflater, parent, true)
		val tvWeek = binding.tvWeek
		val tvMonth = binding.tvMonth
		val tvTime = binding.tvTime

		when (widgetSize) {
			WidgetSize.SMALL -> {
				tvTime.textSize = DisplayUtils.scaleToDensity(30f)
				tvWeek.textSize = DisplayUtils.scaleToDensity(16f)
				tvMonth.textSize = DisplayUtils.scaleToDensity(10f)
			}

			WidgetSize.MEDIUM -> {
				tvTime.textSize = DisplayUtils.scaleToDensity(40f)
				tvWeek.textSize = DisplayUtils.scaleToDensity(22f)
				tvMonth.textSize = DisplayUtils.scaleToDensity(12f)
			}

			WidgetSize.LARGE -> {
				tvTime.textSize = DisplayUtils.scaleToDensity(70f)
				tvWeek.textSize = DisplayUtils.scaleToDensity(36f)
				tvMonth.textSize = DisplayUtils.scaleToDensity(20f)
			}
		}

		try {
			val color = Color.parseColor(widget.textColor)
			tvTime.setTextColor(color)
			tvWeek.setTextColor(color)
			tvMonth.setTextColor(color)
		} catch (e: Exception) {
			val color = Color.parseColor("#ffffff")
			tvTime.setTextColor(color)
			tvWeek.setTextColor(color)
			tvMonth.setTextColor(color)
		}

		try {
			val fontManager = FontManager
			tvWeek.setTypeface(fontManager.getTypeface("quicksand"), Typeface.NORMAL)
			tvMonth.setTypeface(fontManager.getTypeface("quicksand"), Typeface.NORMAL)
			tvTime.setTypeface(fontManager.getTypeface(widget.font), Typeface.BOLD)
		} catch (e: Exception) {
		}
	}

	/**
	 * Layout three also pads the llTime container on its right. setPadding sets all four sides, so
	 * any left, top or bottom padding from the XML becomes 0.
	 */
	private fun buildLayoutThree(inflater: LayoutInflater, parent: ViewGroup, widget: Widget, widgetSize: WidgetSize) {
		val binding = DCThBinding.inflate(inflater, parent, true)
		val tvWeek = binding.tvWeek
		val tvMonth = binding.tvMonth
		val tvTime = binding.tvTime

		when (widgetSize) {
			WidgetSize.SMALL -> {
				val llTime = binding.llTime
				llTime.setPadding(0, 0, DeviceInfo.dpToPxInt(14), 0)
				tvTime.textSize = DisplayUtils.scaleToDensity(30f)
				tvWeek.textSize = DisplayUtils.scaleToDensity(16f)
				tvMonth.textSize = DisplayUtils.scaleToDensity(12f)
			}

			WidgetSize.MEDIUM -> {
				val llTime = binding.llTime
				// MEDIUM uses 30 dp of right padding, while SMALL and LARGE both use 14 dp.
				llTime.setPadding(0, 0, DeviceInfo.dpToPxInt(30), 0)
				tvTime.textSize = DisplayUtils.scaleToDensity(36f)
				tvWeek.textSize = DisplayUtils.scaleToDensity(18f)
				tvMonth.textSize = DisplayUtils.scaleToDensity(14f)
			}

			WidgetSize.LARGE -> {
				val llTime = binding.llTime
				llTime.setPadding(0, 0, DeviceInfo.dpToPxInt(14), 0)
				tvTime.textSize = DisplayUtils.scaleToDensity(70f)
				tvWeek.textSize = DisplayUtils.scaleToDensity(36f)
				tvMonth.textSize = DisplayUtils.scaleToDensity(24f)
			}
		}

		try {
			val color = Color.parseColor(widget.textColor)
			tvTime.setTextColor(color)
			tvWeek.setTextColor(color)
			tvMonth.setTextColor(color)
		} catch (e: Exception) {
			val color = Color.parseColor("#ffffff")
			tvTime.setTextColor(color)
			tvWeek.setTextColor(color)
			tvMonth.setTextColor(color)
		}

		try {
			val fontManager = FontManager
			tvWeek.setTypeface(fontManager.getTypeface("bebas"), Typeface.NORMAL)
			tvMonth.setTypeface(fontManager.getTypeface("bebas"), Typeface.NORMAL)
			tvTime.setTypeface(fontManager.getTypeface(widget.font), Typeface.BOLD)
		} catch (e: Exception) {
		}
	}

	/**
	 * Layout four lowers the time view with top padding rather than only resizing it: 54 dp for
	 * SMALL, 44 dp for MEDIUM and 100 dp for LARGE. Because setPadding writes all four sides, the
	 * view's left, right and bottom padding become 0.
	 */
	private fun buildLayoutFour(inflater: LayoutInflater, parent: ViewGroup, widget: Widget, widgetSize: WidgetSize) {
		val binding = DCFoBinding.inflate(inflater, parent, true)
		val tvWeek = binding.tvWeek
		val tvMonth = binding.tvMonth
		val tvTime = binding.tvTime

		when (widgetSize) {
			WidgetSize.SMALL -> {
				tvWeek.textSize = DisplayUtils.scaleToDensity(22f)
				tvMonth.textSize = DisplayUtils.scaleToDensity(12f)
				tvTime.textSize = DisplayUtils.scaleToDensity(28f)
				tvTime.setPadding(0, DeviceInfo.dpToPxInt(54), 0, 0)
			}

			WidgetSize.MEDIUM -> {
				tvWeek.textSize = DisplayUtils.scaleToDensity(30f)
				tvMonth.textSize = DisplayUtils.scaleToDensity(16f)
				tvTime.textSize = DisplayUtils.scaleToDensity(50f)
				tvTime.setPadding(0, DeviceInfo.dpToPxInt(44), 0, 0)
			}

			WidgetSize.LARGE -> {
				tvWeek.textSize = DisplayUtils.scaleToDensity(50f)
				tvMonth.textSize = DisplayUtils.scaleToDensity(24f)
				tvTime.textSize = DisplayUtils.scaleToDensity(70f)
				tvTime.setPadding(0, DeviceInfo.dpToPxInt(100), 0, 0)
			}
		}

		try {
			val color = Color.parseColor(widget.textColor)
			tvTime.setTextColor(color)
			tvWeek.setTextColor(color)
			tvMonth.setTextColor(color)
		} catch (e: Exception) {
			val color = Color.parseColor("#ffffff")
			tvTime.setTextColor(color)
			tvWeek.setTextColor(color)
			tvMonth.setTextColor(color)
		}

		try {
			val fontManager = FontManager
			tvWeek.setTypeface(fontManager.getTypeface("damion"), Typeface.NORMAL)
			tvTime.setTypeface(fontManager.getTypeface(widget.font), Typeface.BOLD)
		} catch (e: Exception) {
		}
	}

	/**
	 * Layout five sets only text sizes, colour and typefaces, with no padding. It gives week and
	 * month the "comfortaa" key, and for LARGE the time is 50 against a month of 28.
	 */
	private fun buildLayoutFive(inflater: LayoutInflater, parent: ViewGroup, widget: Widget, widgetSize: WidgetSize) {
		val binding = DCFiBinding.inflate(inflater, parent, true)
		val tvWeek = binding.tvWeek
		val tvMonth = binding.tvMonth
		val tvTime = binding.tvTime

		when (widgetSize) {
			WidgetSize.SMALL -> {
				tvWeek.textSize = DisplayUtils.scaleToDensity(16f)
				tvMonth.textSize = DisplayUtils.scaleToDensity(12f)
				tvTime.textSize = DisplayUtils.scaleToDensity(24f)
			}

			WidgetSize.MEDIUM -> {
				tvWeek.textSize = DisplayUtils.scaleToDensity(24f)
				tvMonth.textSize = DisplayUtils.scaleToDensity(16f)
				tvTime.textSize = DisplayUtils.scaleToDensity(30f)
			}

			WidgetSize.LARGE -> {
				tvWeek.textSize = DisplayUtils.scaleToDensity(36f)
				tvMonth.textSize = DisplayUtils.scaleToDensity(28f)
				tvTime.textSize = DisplayUtils.scaleToDensity(50f)
			}
		}

		try {
			val color = Color.parseColor(widget.textColor)
			tvTime.setTextColor(color)
			tvWeek.setTextColor(color)
			tvMonth.setTextColor(color)
		} catch (e: Exception) {
			val color = Color.parseColor("#ffffff")
			tvTime.setTextColor(color)
			tvWeek.setTextColor(color)
			tvMonth.setTextColor(color)
		}

		try {
			val fontManager = FontManager
			tvWeek.setTypeface(fontManager.getTypeface("comfortaa"), Typeface.NORMAL)
			tvMonth.setTypeface(fontManager.getTypeface("comfortaa"), Typeface.NORMAL)
			tvTime.setTypeface(fontManager.getTypeface(widget.font), Typeface.BOLD)
		} catch (e: Exception) {
		}
	}

	/**
	 * Layout six gives all three text views the same right padding: 10 dp for SMALL and LARGE, 15
	 * dp for MEDIUM. Their other padding sides are reset to 0.
	 */
	private fun buildLayoutSix(inflater: LayoutInflater, parent: ViewGroup, widget: Widget, widgetSize: WidgetSize) {
		val binding = DCSiBinding.inflate(inflater, parent, true)
		val tvWeek = binding.tvWeek
		val tvMonth = binding.tvMonth
		val tvTime = binding.tvTime

		when (widgetSize) {
			WidgetSize.SMALL -> {
				tvWeek.textSize = DisplayUtils.scaleToDensity(14f)
				tvMonth.textSize = DisplayUtils.scaleToDensity(12f)
				tvTime.textSize = DisplayUtils.scaleToDensity(24f)
				tvWeek.setPadding(0, 0, DeviceInfo.dpToPxInt(10), 0)
				tvMonth.setPadding(0, 0, DeviceInfo.dpToPxInt(10), 0)
				tvTime.setPadding(0, 0, DeviceInfo.dpToPxInt(10), 0)
			}

			WidgetSize.MEDIUM -> {
				tvWeek.textSize = DisplayUtils.scaleToDensity(24f)
				tvMonth.textSize = DisplayUtils.scaleToDensity(12f)
				tvTime.textSize = DisplayUtils.scaleToDensity(30f)
				tvWeek.setPadding(0, 0, DeviceInfo.dpToPxInt(15), 0)
				tvMonth.setPadding(0, 0, DeviceInfo.dpToPxInt(15), 0)
				tvTime.setPadding(0, 0, DeviceInfo.dpToPxInt(15), 0)
			}

			WidgetSize.LARGE -> {
				tvWeek.textSize = DisplayUtils.scaleToDensity(28f)
				tvMonth.textSize = DisplayUtils.scaleToDensity(20f)
				tvTime.textSize = DisplayUtils.scaleToDensity(48f)
				tvWeek.setPadding(0, 0, DeviceInfo.dpToPxInt(10), 0)
				tvMonth.setPadding(0, 0, DeviceInfo.dpToPxInt(10), 0)
				tvTime.setPadding(0, 0, DeviceInfo.dpToPxInt(10), 0)
			}
		}

		try {
			val color = Color.parseColor(widget.textColor)
			tvTime.setTextColor(color)
			tvWeek.setTextColor(color)
			tvMonth.setTextColor(color)
		} catch (e: Exception) {
			val color = Color.parseColor("#ffffff")
			tvTime.setTextColor(color)
			tvWeek.setTextColor(color)
			tvMonth.setTextColor(color)
		}

		// The week call runs first, so if looking up "notable" throws there, none of the three
		// views changes font. If the time view's own font lookup throws, week and month keep
		// "notable".
		try {
			val fontManager = FontManager
			tvWeek.setTypeface(fontManager.getTypeface("notable"), Typeface.NORMAL)
			tvMonth.setTypeface(fontManager.getTypeface("notable"), Typeface.NORMAL)
			tvTime.setTypeface(fontManager.getTypeface(widget.font), Typeface.BOLD)
		} catch (e: Exception) {
		}
	}

	/**
	 * Implements WidgetInflater by dispatching on widget.widgetLayout, where values 1 to 6 select
	 * a builder. The builders attach their views to parent themselves, so this returns nothing,
	 * and a layout number is styled only by its own builder's hard-coded sizes and font keys.
	 */
	override fun inflate3(inflater: LayoutInflater, parent: ViewGroup, widget: Widget, widgetSize: WidgetSize) {
		// Unknown layout numbers inflate nothing.
		when (widget.widgetLayout) {
			1 -> buildLayoutOne(inflater, parent, widget, widgetSize)
			2 -> buildLayoutTwo(inflater, parent, widget, widgetSize)
			3 -> buildLayoutThree(inflater, parent, widget, widgetSize)
			4 -> buildLayoutFour(inflater, parent, widget, widgetSize)
			5 -> buildLayoutFive(inflater, parent, widget, widgetSize)
			6 -> buildLayoutSix(inflater, parent, widget, widgetSize)
		}
	}
}
