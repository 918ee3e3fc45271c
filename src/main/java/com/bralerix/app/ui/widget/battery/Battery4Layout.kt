/*
 * Builds a battery widget view inside a FrameLayout each time it is attached to a window. It reads
 * the Widget and WidgetSize stored by setWidgetData, inflates a layout chosen by size, loads four
 * ring images and a level-dependent progress image, and writes the battery text. The loop flag
 * decides where levels come from: the demo values in batteryList (indexed by batteryPos) or the
 * device. Medium widgets in loop mode step through the demo levels with a coroutine held in job.
 * Other sizes run a repeating fade cycle that redraws the progress view. Detaching cancels job and
 * clears animations and Glide requests.
 */
package com.bralerix.app.ui.widget.battery

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.LayoutAnimationController
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import base.AppContextHolder
import com.bumptech.glide.Glide
import com.kk.widget.model.Widget
import com.kk.widget.model.WidgetSize
import app.image.AltScopeHolder
import app.image.DeviceInfo
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import app.widget.helper.BatteryHelper
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class Battery4Layout(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Demo levels in the order loop mode shows them; batteryPos indexes into this list.
     */
    val batteryList = arrayListOf(10, 20, 40, 60, 80, 100)

    private var widget: Widget? = null
    private var widgetSize: WidgetSize? = null
    /**
     * Wraps back to 0 once it reaches batteryList.size and is reset to 0 on every attach, so each
     * demo starts at 10.
     */
    var batteryPos = 0
    /**
     * Defaults to true, so the demo levels are shown unless setLoop(false) is called before
     * attaching.
     */
    private var loop = true
    /**
     * Only one coroutine is tracked: startLoop and startBatteryAnimation each cancel it and then
     * replace it. The short alpha coroutine in addProgress is not stored here.
     */
    var job: Job? = null

    fun setLoop(loop: Boolean) {
        this.loop = loop
    }

    /**
     * Only stores the values; nothing is drawn until the next onAttachedToWindow.
     */
    fun setWidgetData(item: Widget, widgetSize: WidgetSize) {
        widget = item
        this.widgetSize = widgetSize
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Without data set through setWidgetData, attaching builds nothing and leaves any existing
        // children in place.
        val w = widget ?: return
        val s = widgetSize ?: return

        // The whole content is rebuilt on every attach, so views from an earlier attach are
        // dropped first.
        batteryPos = 0
        removeAllViews()

        val curBattery = getCurrentBattery()

        // Only MEDIUM gets its own layout; SMALL and every other size share the sl layout.
        val layoutId = when (s) {
            WidgetSize.MEDIUM -> R.layout.item_battery_4_m
            else -> R.layout.item_battery_4_sl
        }

        val contentView = LayoutInflater.from(context)
            .inflate(layoutId, this, false)

        contentView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )

        bindRingImages(contentView, w, s)

        val flBattery = contentView.findViewById<FrameLayout>(R.id.flBattery)
        val flProgress = contentView.findViewById<FrameLayout>(R.id.flProgress)

        // The progress view is drawn before the text part, because addBatteryLayout passes
        // flProgress on to the fade cycle, which redraws it.
        addProgress(flProgress, w, curBattery, s)

        // Medium binds static text, brand and icon once; other sizes inflate an inner layout and
        // start the fade cycle whatever the loop flag is.
        if (s == WidgetSize.MEDIUM) bindMediumLayout(
            contentView,
            w,
            curBattery
        ) else addBatteryLayout(flBattery, w, curBattery, flProgress, s)

        // Only medium widgets loop here; other sizes advance demo levels inside updateBatteryUi.
        if (loop && s == WidgetSize.MEDIUM) startLoop(
            flProgress,
            w,
            s,
            contentView,
            flBattery
        )

        // The content is attached last, after every child view has been bound.
        addView(contentView)
    }

    override fun onDetachedFromWindow() {
        try {
            // Stops whichever cycle is running, so no coroutine keeps touching the detached views.
            job?.cancel()
        } catch (_: Throwable) {
        }
        clearAnimations(this)
        super.onDetachedFromWindow()
    }

    /**
     * Walks the tree depth-first: it drops animation listeners, clears animations, and cancels
     * Glide loads on every ImageView child found. Errors are swallowed so that detaching always
     * finishes.
     */
    private fun clearAnimations(v: View) {
        try {
            v.animation?.setAnimationListener(null)
            v.clearAnimation()

            if (v is ViewGroup) {
                for (i in 0 until v.childCount) {
                    val child = v.getChildAt(i)
                    if (child is ViewGroup) clearAnimations(child)
                    if (child is ImageView) {
                        try {
                            Glide.with(AppContextHolder.getInstance().getContext()).clear(child)
                        } catch (_: Throwable) {
                        }
                    }
                }
            }
        } catch (_: Throwable) {
        }
    }

    @SuppressLint("SetTextI18n")
    private fun startLoop(
        flProgress: FrameLayout,
        widget: Widget,
        widgetSize: WidgetSize,
        contentView: View,
        flBattery: FrameLayout
    ) {
        job?.cancel()
        // Every LOOP_INTERVAL (3500 ms) moves to the next demo level. For example, batteryPos 5
        // (100) becomes 6, which equals the list size, so it wraps to 0 and shows 10.
        job = AltScopeHolder.instance.launch {
            delay(LOOP_INTERVAL)

            batteryPos++
            if (batteryPos >= batteryList.size) batteryPos = 0
            val curBattery = getCurrentBattery()

            // Reuses the existing progress ImageView instead of re-inflating it. The old drawable
            // serves as the placeholder, so the image does not blank between loads.
            val ivProgress = contentView.findViewById<ImageView>(R.id.ivProgress)
            val path = BatteryHelper.pickByLevel(widget.status, curBattery)
            Glide.with(AppContextHolder.getInstance().getContext()).load(path).dontAnimate()
                .centerCrop()
                .placeholder(ivProgress.drawable)
                .into(ivProgress)

            contentView.findViewById<TextView>(R.id.tvBattery)?.apply {
                text = "$curBattery%"
            }

            // Schedules the next step as a new coroutine stored in job; the cancel inside hits the
            // current coroutine only at its final statement.
            startLoop(flProgress, widget, widgetSize, contentView, flBattery)
        }
    }

    // In loop mode the demo levels are cycled, otherwise the real battery level is read.
    private fun getCurrentBattery(): Int {
        // An index outside the list gives 0. Outside loop mode the device level is read, and the
        // !! throws if that call returns null.
        return (if (loop) {
            try  {
                batteryList[batteryPos]
            } catch (_: Exception) { 0 }
        } else {
            DeviceInfo.queryBatteryLevel()
        })!!
    }


    @SuppressLint("SetTextI18n")
    private fun startBatteryAnimation(
        llContainer: LinearLayout,
        flProgress: FrameLayout,
        widget: Widget,
        curBattery: Int,
        tvBattery: TextView,
        widgetSize: WidgetSize,
    ) {
        // The first fade-in runs at once on the container's children; the second controller is
        // prepared for the next half of the cycle.
        val fadeIn = AnimationUtils.loadAnimation(context, R.anim.alpha_0_1_animation_5)
        val fadeInController = LayoutAnimationController(fadeIn)
        llContainer.layoutAnimation = fadeInController

        val delayedFadeIn = AnimationUtils.loadAnimation(context, R.anim.alpha_0_1_animation_5_1)
        val delayedFadeInController = LayoutAnimationController(delayedFadeIn)
        llContainer.startLayoutAnimation()

        job?.cancel()
        job = AltScopeHolder.instance.launch {
            // Waits for the fade duration plus 3000 ms. The curBattery captured at the first call
            // is passed on every round, so outside loop mode the same value is shown again.
            delay(fadeIn.computeDurationHint() + 3000)
            updateBatteryUi(flProgress, widget, widgetSize, curBattery, tvBattery)

            llContainer.layoutAnimation = delayedFadeInController
            llContainer.startLayoutAnimation()

            delay(delayedFadeIn.computeDurationHint() + 3000)
            updateBatteryUi(flProgress, widget, widgetSize, curBattery, tvBattery)

            // Re-enters itself, which cancels this coroutine and launches the next round.
            startBatteryAnimation(llContainer, flProgress, widget, curBattery, tvBattery, widgetSize)
        }
    }

    @SuppressLint("SetTextI18n")
    private suspend fun updateBatteryUi(
        flProgress: FrameLayout,
        widget: Widget,
        widgetSize: WidgetSize,
        curBattery: Int,
        tvBattery: TextView,
    ) {
        val battery: Int
        // In loop mode the passed level is ignored and the shared batteryPos is advanced instead.
        // startLoop runs only for MEDIUM, so the two never advance it on the same attach.
        if (loop) {
            batteryPos++
            if (batteryPos >= batteryList.size) batteryPos = 0
            val curBattery = getCurrentBattery()
            addProgress(flProgress, widget, curBattery, widgetSize, true)
            battery = curBattery
        } else {
            addProgress(flProgress, widget, curBattery, widgetSize, true)
            battery = curBattery
        }
        // The text changes ANIM_STEP (320 ms) after the image is swapped, which is just after the
        // 300 ms alpha delay in addProgress.
        delay(ANIM_STEP)
        tvBattery.text = "$battery%"
    }

    private fun addProgress(
        container: FrameLayout,
        widget: Widget,
        curBattery: Int,
        widgetSize: WidgetSize,
        animated: Boolean = false,
    ) {
        // Replaces any previous progress view, so repeated calls never stack images.
        container.removeAllViews()
        val contentView = LayoutInflater.from(container.context)
            .inflate(R.layout.layout_battery_progress, container, false)

        val ivProgress = contentView.findViewById<ImageView>(R.id.ivProgress)
        val flContainer = contentView.findViewById<FrameLayout>(R.id.flContainer)

        val path = BatteryHelper.pickByLevel(widget.status, curBattery)
        Glide.with(AppContextHolder.getInstance().getContext()).load(path).dontAnimate()
            .centerCrop()
            .placeholder(ivProgress.drawable)
            .into(ivProgress)

        val isRotate = widget.isRotateDefault()
        // The image starts hidden. A non-rotating medium widget shows it at once without
        // animation. All other cases start the layout animation, and animated calls also wait 300
        // ms before showing the image.
        ivProgress.alpha = 0f
        if (widgetSize == WidgetSize.MEDIUM && !isRotate) {
            ivProgress.alpha = 1f
        } else {
            val progressAnim = AnimationUtils.loadAnimation(context, getAnimationRes(widget, widgetSize, curBattery))
            val progressController = LayoutAnimationController(progressAnim)
            flContainer.layoutAnimation = progressController
            flContainer.startLayoutAnimation()
            if (animated) {
                AltScopeHolder.instance.launch {
                    delay(300)
                    ivProgress.alpha = 1f
                }
            } else {
                ivProgress.alpha = 1f
            }
        }

        container.addView(contentView)
    }

    /**
     * Non-rotating widgets always fade. Rotating widgets pick a rotation by level using strict
     * thresholds: 80 is not above 80 but is above 60, so it gets animation 13 for medium or the 60
     * variant for other sizes, and 10 falls to the last case.
     */
    private fun getAnimationRes(widget: Widget, widgetSize: WidgetSize, curBattery: Int): Int {
        return if (!widget.isRotateDefault()) {
            R.anim.alpha_1_0_animation_5
        } else {
            when (widgetSize) {
                WidgetSize.MEDIUM -> {
                    when {
                        curBattery > 80 -> R.anim.reverse_rotate_animation_14
                        curBattery > 60 -> R.anim.reverse_rotate_animation_13
                        curBattery > 40 -> R.anim.reverse_rotate_animation_12
                        curBattery > 20 -> R.anim.reverse_rotate_animation_11
                        curBattery > 10 -> R.anim.reverse_rotate_animation_10
                        else -> R.anim.reverse_rotate_animation_9
                    }
                }
                else -> {
                    when {
                        curBattery > 80 -> R.anim.reverse_rotate_alpha_animation_80
                        curBattery > 60 -> R.anim.reverse_rotate_alpha_animation_60
                        curBattery > 40 -> R.anim.reverse_rotate_alpha_animation_40
                        curBattery > 20 -> R.anim.reverse_rotate_alpha_animation_20
                        curBattery > 10 -> R.anim.reverse_rotate_alpha_animation_10
                        else -> R.anim.reverse_rotate_alpha_animation_0
                    }
                }
            }
        }
    }

    /**
     * Reads ring entries 0 to 3, so a ring with fewer than four entries makes get fail. A null
     * ring loads nothing.
     */
    private fun bindRingImages(root: View, widget: Widget, widgetSize: WidgetSize) {
        loadImage(widget.ring?.get(0), root.findViewById(R.id.ivBg1))
        loadImage(widget.ring?.get(1), root.findViewById(R.id.ivBg2))
        loadImage(widget.ring?.get(2), root.findViewById(R.id.ivBg3))
        loadImage(widget.ring?.get(3), root.findViewById(R.id.ivBg4))
    }

    /**
     * A null URL leaves the ImageView as it was.
     */
    private fun loadImage(url: String?, iv: ImageView) {
        url ?: return
        Glide.with(iv.context).load(url).into(iv)
    }

    @SuppressLint("SetTextI18n")
    private fun bindMediumLayout(contentView: View, widget: Widget, curBattery: Int) {
        val tvBattery = contentView.findViewById<TextView>(R.id.tvBattery)
        val tvModel = contentView.findViewById<TextView>(R.id.tvModel)
        val ivBattery = contentView.findViewById<ImageView>(R.id.ivBattery)

        try {
            // Replaces the leading character of textColor with alpha E6, so "#112233" becomes
            // "#E6112233". A null textColor yields "#E6null", which parseColor rejects, so the
            // text falls back to white.
            tvBattery.setTextColor(Color.parseColor("#E6${widget.textColor?.substring(1)}"))
        } catch (_: Exception) {
            tvBattery.setTextColor(Color.parseColor("#FFFFFF"))
        }

        (tvBattery.layoutParams as ViewGroup.MarginLayoutParams).apply {
            // At 100% the margin is narrowed from 10 dp to 5 dp, which leaves room for the extra
            // digit.
            marginStart = if (curBattery == 100) {
                DeviceInfo.dpToPxInt(5)
            } else {
                DeviceInfo.dpToPxInt(10)
            }
        }.let {
            tvBattery.layoutParams = it
        }

        tvBattery.text = "$curBattery%"

        try {
            // Uses the same recolouring as the battery text but with alpha CC, so the model line
            // is slightly fainter.
            tvModel.setTextColor(Color.parseColor("#CC${widget.textColor?.substring(1)}"))
        } catch (_: Exception) {
            tvModel.setTextColor(Color.parseColor("#FFFFFF"))
        }
        // Shows the device brand reported by the platform.
        tvModel.text = Build.BRAND

        Glide.with(AppContextHolder.getInstance().getContext()).load(widget.icBattery).into(ivBattery)
    }

    @SuppressLint("SetTextI18n")
    private fun addBatteryLayout(
        flBattery: FrameLayout,
        widget: Widget,
        curBattery: Int,
        flProgress: FrameLayout,
        widgetSize: WidgetSize
    ) {
        flBattery.removeAllViews()

        // SMALL gets its own inner layout, and every other size reaching here uses the large one.
        val innerLayout = if (widgetSize == WidgetSize.SMALL)
            R.layout.layout_battery_s_4 else R.layout.layout_battery_l_4

        val contentView = LayoutInflater.from(flBattery.context)
            .inflate(innerLayout, flBattery, false)

        val tvBattery = contentView.findViewById<TextView>(R.id.tvBattery)
        val ivBattery = contentView.findViewById<ImageView>(R.id.ivBattery)
        val llContainer = contentView
            .findViewById<LinearLayout>(R.id.llContainer)

        // The cycle starts before the text is set, but its first update waits out the fade, so the
        // text below is what shows first.
        startBatteryAnimation(
            llContainer,
            flProgress,
            widget,
            curBattery,
            tvBattery,
            widgetSize
        )

        try {
            tvBattery.setTextColor(Color.parseColor("#E6${widget.textColor?.substring(1)}"))
        } catch (_: Exception) {
            tvBattery.setTextColor(Color.parseColor("#FFFFFF"))
        }

        tvBattery.text = "$curBattery%"
        Glide.with(AppContextHolder.getInstance().getContext()).load(widget.icBattery).into(ivBattery)

        flBattery.addView(contentView)
    }

    companion object {
        /**
         * LOOP_INTERVAL is the medium demo step in milliseconds, and ANIM_STEP is the gap between
         * the image and text updates.
         */
        private const val LOOP_INTERVAL = 3500L
        private const val ANIM_STEP = 320L
    }
}
