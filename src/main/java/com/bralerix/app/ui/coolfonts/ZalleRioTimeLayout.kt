/*
 * Shows a countdown text next to an optional icon, and hides itself when the countdown ends. At
 * construction, the XML attributes decide whether a bound layout is inflated or the icon and text
 * views are built in code. The two visibility flags are applied after that. startCountDownTime
 * registers the tick listener with LimitUnlockManager once. Each tick writes the text and makes
 * the view visible, and the finish callback hides it and clears the started flag. When the view is
 * registered as a lifecycle observer, resume and pause toggle the listener's isDone flag, and
 * destroy unregisters the listener.
 */
package com.bralerix.app.ui.coolfonts

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.bralerix.app.ui.limit.LimitCountDownTimer
import com.bralerix.app.ui.limit.LimitUnlockManager
import com.bralerix.widget.hide
import com.bralerix.widget.show
import com.synovik.inputmethod.R
import com.synovik.inputmethod.databinding.ViewZallerioTimeLayoutBinding
import debug.DebugConfig
import app.utils.LogUtil
import app.utils.intDpToPx
import app.utils.spToPx

class ZalleRioTimeLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs), LifecycleEventObserver {
    /**
     * Receives ticks from LimitUnlockManager. It is a single instance for the view's whole life,
     * so the same object is passed to startTimer and to removeTimerListener.
     */
    private val listener = object : LimitCountDownTimer.BaseTickListener() {
        override fun onTimeUpdated(content: String) {
            textTime.text = content
            // Shows the text and the layout only when one of them is hidden, so a tick while both
            // are visible just replaces the text. This also makes the text visible even after
            // isTextVisible was set to false.
            if (visibility != View.VISIBLE || textTime.visibility != View.VISIBLE) {
                textTime.show()
                this@ZalleRioTimeLayout.show()
            }
        }

        override fun onFinished() {
            countDownFinish()
        }

        // Answers true for every millis value.
        override fun isLockedFor(millis: Int): Boolean {
            return true
        }
    }
    /**
     * Guards startCountDownTime against registering twice. It is cleared on finish, on cancel, and
     * on the ON_CREATE and ON_DESTROY events.
     */
    private var hasStartCountDown: Boolean = false

    /**
     * Assigned in initAttr in both modes. Reading it or icon before that throws, so the visibility
     * setters below can only run once the views exist.
     */
    lateinit var textTime: AppCompatTextView
    lateinit var icon: AppCompatImageView

    /**
     * 是否显示时间文本
     */
    var isTextVisible = false
        set(value) {
            field = value
            textTime.visibility = if (field) View.VISIBLE else View.GONE
        }

    /**
     * 是否显示icon
     */
    var isIconVisible = false
        set(value) {
            field = value
            icon.visibility = if (field) View.VISIBLE else View.GONE
        }

    init {
        initAttr(context, attrs)
    }

    private fun countDownFinish() {
        textTime.hide()
        hide()
        hasStartCountDown = false
    }

    private fun initAttr(context: Context, attributeSet: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.ZalleRioTimeLayout)
        // Any value other than MODE_SPECIAL builds the views in code, and that includes a missing
        // attribute, which falls back to MODE_NORMAL.
        val mode = typedArray.getInt(R.styleable.ZalleRioTimeLayout_clfontslhMode, MODE_NORMAL)
        if (mode == MODE_SPECIAL) {
            // Inflated without attaching so the root can be added explicitly. In this branch the
            // icon size, drawable, margin, text color and text size attributes are not read.
            val contentView = ViewZallerioTimeLayoutBinding.inflate(
                LayoutInflater.from(context), this, false
            )
            icon = contentView.ivIcon
            textTime = contentView.tvTime
            addView(contentView.root)
        } else {
            orientation = HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            icon = AppCompatImageView(context)
            initIconAttr(typedArray)
            textTime = AppCompatTextView(context)
            initTextAttr(typedArray)
            addView(icon)
            addView(textTime)
        }

        // 是否支持icon
        isIconVisible =
            typedArray.getBoolean(R.styleable.ZalleRioTimeLayout_clfontslhIsSupportIcon, true)
        // Like the icon flag just above, this setter touches a view, so it must stay after both
        // branches have assigned the views. Both flags default to true when the attributes are
        // absent.
        isTextVisible =
            typedArray.getBoolean(R.styleable.ZalleRioTimeLayout_clfontslhIsSupportText, true)

        // Recycled only after every attribute, including the two visibility flags, has been read.
        typedArray.recycle()
    }

    private fun initIconAttr(typedArray: TypedArray) {
        val iconW = typedArray.getDimensionPixelSize(
            R.styleable.ZalleRioTimeLayout_clfontslhIconW,
            DEFAULT_ICON_SIZE
        )
        val iconH = typedArray.getDimensionPixelSize(
            R.styleable.ZalleRioTimeLayout_clfontslhIconH,
            DEFAULT_ICON_SIZE
        )
        val drawable = typedArray.getDrawable(R.styleable.ZalleRioTimeLayout_clfontslhIcon)
        val iconMargin =
            typedArray.getDimensionPixelSize(R.styleable.ZalleRioTimeLayout_clfontslhIconMargin, -1)
        val iconLp = LayoutParams(iconW, iconH)
        // The default -1 means no margin. Only a positive value is applied, and it goes equally on
        // all four sides, e.g. 4px gives 4px on each side.
        if (iconMargin > 0) {
            iconLp.setMargins(iconMargin, iconMargin, iconMargin, iconMargin)
        }
        icon.layoutParams = iconLp
        icon.scaleType = ImageView.ScaleType.FIT_XY
        // The drawable is set as the background, so it fills the whole iconW by iconH box. A
        // missing drawable clears the background.
        icon.background = drawable
    }

    private fun initTextAttr(typedArray: TypedArray) {
        val layoutCenterMode = typedArray.getInt(
            R.styleable.ZalleRioTimeLayout_clfontslhCenterMode,
            0
        )
        val timeTextColor = typedArray.getColor(
            R.styleable.ZalleRioTimeLayout_clfontslhTextColor,
            Color.WHITE
        )
        // A missing size falls back to DEFAULT_TEXT_SIZE, which is 16sp already converted to
        // pixels.
        val timeTextSize = typedArray.getDimensionPixelSize(
            R.styleable.ZalleRioTimeLayout_clfontslhTextSize, DEFAULT_TEXT_SIZE
        ).toFloat()
        // center mode 1: the text fills the width
        val timeLp = if (layoutCenterMode == 1) {
            // Mode 1 stretches the text across the layout width. Any other value, including the
            // default 0, wraps the content.
            LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            )
        } else {
            LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            )
        }
        timeLp.gravity = Gravity.CENTER
        textTime.layoutParams = timeLp
        //设置 textSize 通过参数是px不是sp
        textTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, timeTextSize)
        textTime.setTextColor(timeTextColor)
        // Every text view in code mode gets the medium sans-serif family regardless of attributes.
        val tf: Typeface =
            Typeface.create("sans-serif-medium", Typeface.NORMAL)
        textTime.typeface = tf
    }

    /**
     * Unregisters the listener and hides the view immediately, without going through onFinished.
     * Clearing the flag lets a later startCountDownTime run again.
     */
    fun cancelCountDownTime() {
        LimitUnlockManager.removeTimerListener(listener)
        hasStartCountDown = false
        textTime.hide()
        hide()
    }

    /**
     * Receives events only when the view has been added as an observer of some lifecycle. Other
     * events, such as start and stop, are ignored.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
                listener.isDone = false
                hasStartCountDown = false
            }
            Lifecycle.Event.ON_RESUME -> {
                listener.isDone = false
            }
            Lifecycle.Event.ON_PAUSE -> {
                listener.isDone = true
            }
            // Besides setting isDone, it removes the listener from LimitUnlockManager and clears
            // the started flag, so a later start can register again.
            Lifecycle.Event.ON_DESTROY -> {
                listener.isDone = true
                hasStartCountDown = false
                LimitUnlockManager.removeTimerListener(listener)
            }
            else -> {}
        }
    }

    fun startCountDownTime(totalTime: Long) {
        // A negative time, or a second call while a countdown is running, only logs in debug
        // builds. For example, two calls with 5000 register the listener once.
        if (totalTime >= 0 && !hasStartCountDown) {
            hasStartCountDown = true
            LimitUnlockManager.startTimer(2, totalTime, listener)
        } else {
            if (DebugConfig.DEBUG) {
                LogUtil.debug(TAG, "startCountDownTime: 已经开启倒计时 totalTime = $totalTime , hasStartCountDown = $hasStartCountDown")
            }
        }
    }

    companion object {
        private const val TAG = "ZalleRioTimeLayout"
        private const val MODE_NORMAL = 0
        private const val MODE_SPECIAL = 1
        /**
         * Both defaults are converted once, when the companion object is initialized.
         */
        private val DEFAULT_ICON_SIZE = intDpToPx(32).toInt()
        private val DEFAULT_TEXT_SIZE = spToPx(16).toInt()
    }
}
