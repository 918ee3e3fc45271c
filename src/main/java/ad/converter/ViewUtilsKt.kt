/*
 * Holds helpers for ad views. Three endlessly repeating call-to-action animations (sway, pulse,
 * shake) share a debug-only lifecycle listener and start on the view at once. Other helpers
 * convert dp to pixels, name orientation codes 0 and 1, check whether an activity is gone, and
 * parse colors, gradient angles and integers with fallbacks.
 */
package ad.converter

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import androidx.annotation.ColorInt
import valtara.ValtaRa

/**
 * 开启 CtaAnimation：轻微摆动
 */
fun startRotateLoop(view: View?) {
    if (view == null) return

    // 左右轻微摆动
    val rotate = RotateAnimation(
        -2f, 2f,
        Animation.RELATIVE_TO_SELF, 0.5f,
        Animation.RELATIVE_TO_SELF, 0.5f
    ).apply {
        // Each 1200 ms pass turns between -2 and 2 degrees about the view's center, and REVERSE
        // with INFINITE swings it back and forth forever.
        duration = 1200
        repeatCount = Animation.INFINITE
        repeatMode = Animation.REVERSE
    }
    rotate.logAnimationEvents()
    view.startAnimation(rotate)
}

/**
 * 轻微放大 + 缩小（心跳感）
 */
fun startPulse(view: View?) {
    if (view == null) return
    // Scales both axes from 90% to full size around the view's center and back, at a constant
    // rate.
    val scale = ScaleAnimation(
        0.9f, 1f,   // 缩小 → 放大
        0.9f, 1f,
        Animation.RELATIVE_TO_SELF, 0.5f,
        Animation.RELATIVE_TO_SELF, 0.5f
    ).apply {
        duration = 1200
        repeatCount = Animation.INFINITE
        repeatMode = Animation.REVERSE
        interpolator = LinearInterpolator()
        fillAfter = true
    }
    scale.logAnimationEvents()
    view.startAnimation(scale)
}

/**
 * 轻微左右抖动
 */
fun startShake(view: View?) {
    if (view == null) return
    // Offsets are fractions of the parent's width. In a 400 px parent, the view slides between -20
    // px and +20 px and never moves vertically.
    val shake = TranslateAnimation(
        Animation.RELATIVE_TO_PARENT, -0.05f,
        Animation.RELATIVE_TO_PARENT, 0.05f,
        Animation.RELATIVE_TO_PARENT, 0f,
        Animation.RELATIVE_TO_PARENT, 0f
    ).apply {
        duration = 1100
        repeatCount = Animation.INFINITE
        repeatMode = Animation.REVERSE
        interpolator = LinearInterpolator()
    }
    shake.logAnimationEvents()
    view.startAnimation(shake)
}

/**
 * 给 CTA 动画加监听器，方便排查是否正常运行
 */
fun Animation.logAnimationEvents() {
    // Attaches nothing unless ValtaRa.isDebug is true. Any listener set here replaces one already
    // on the animation.
    if (!ValtaRa.isDebug) return
    setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) {
            AdLogger.logInfo { "CtaAnimation: onAnimationStart" }
        }

        override fun onAnimationEnd(animation: Animation?) {
            AdLogger.logInfo { "CtaAnimation: onAnimationEnd" }
        }

        override fun onAnimationRepeat(animation: Animation?) {
        }
    })
}

fun Context.dpToPx(dp: Float): Int {
    // Adding 0.5 before truncating rounds positive results to the nearest pixel: 10 dp at density
    // 2.75 gives 27.5 + 0.5 = 28.
    return (dp * resources.displayMetrics.density + 0.5f).toInt()
}

/**
 * 将整型dp转换为float的px
 */
fun Context?.integerDpToFloatPx(dpInt: Int?): Float {
    // A null context, a null dp or a dp of 0 or less gives 0f. Otherwise the +0.5 stays in the
    // result without truncation, so 10 dp at density 2 returns 20.5f.
    return if (this != null && dpInt != null && dpInt > 0) {
        (dpInt * resources.displayMetrics.density + 0.5f)
    } else 0f
}

/**
 * 将整型dp转换为px
 */
fun Context?.integerDpToPx(dpInt: Int?): Int {
    // Uses the same rule as the float version but truncates: 10 dp at density 2.75 gives 28, and 0
    // or negative dp gives 0.
    return if (this != null && dpInt != null && dpInt > 0) {
        (dpInt * resources.displayMetrics.density + 0.5f).toInt()
    } else 0
}

fun ViewGroup.layoutInflaterOf(): LayoutInflater {
    return LayoutInflater.from(context)
}

/**
 * Null and any code other than 0 or 1 give "Unknown".
 */
fun Int?.orientationName(): String = when (this) {
    0 -> "Portrait"
    1 -> "Landscape"
    else -> "Unknown"
}

fun Activity?.isActivityGone(): Boolean {
    // A null activity counts as gone, as does one that is finishing or destroyed.
    return this?.let { it.isFinishing || it.isDestroyed } ?: true
}

fun Int?.isLandscape(): Boolean {
    return this != null && this == 1
}

/**
 * 将颜色字符串转换为颜色
 */
@ColorInt
fun String?.parseColorOrNull(): Int? {
    // Null or empty text returns null without calling Color.parseColor. A malformed string throws
    // there and is turned into null.
    if (isNullOrEmpty()) return null
    return try {
        Color.parseColor(this)
    } catch (_: Exception) {
        null
    }
}

/**
 * 根据角度（0、90、180、270）获取渐变方向
 */
fun Int?.toGradientOrientation(): GradientDrawable.Orientation {
    // Null and any angle not in the list fall back to TOP_BOTTOM, the same as 270.
    return when (this) {
        0 -> GradientDrawable.Orientation.LEFT_RIGHT
        90 -> GradientDrawable.Orientation.BOTTOM_TOP
        180 -> GradientDrawable.Orientation.RIGHT_LEFT
        270 -> GradientDrawable.Orientation.TOP_BOTTOM
        else -> GradientDrawable.Orientation.TOP_BOTTOM
    }
}

/**
 * 解析字符串为 Int，失败时返回 回退值
 */
fun String?.parseIntOr(default: Int): Int {
    return try {
        // Null or non-numeric text such as "12a" yields the default through toIntOrNull.
        this?.toIntOrNull() ?: default
    } catch (_: Exception) {
        default
    }
}
