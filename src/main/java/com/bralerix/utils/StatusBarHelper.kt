/*
 * Configures an Activity's status and navigation bars in two ways. setupStatusBar and
 * setStatusBarColorWithAlpha set Window flags and statusBarColor directly, and the other companion
 * functions use the ImmersionBar builder. The ImmersionBar variants share the same dark-font and
 * auto dark-mode settings, differ in bar colours and fitting, and swallow any exception thrown
 * while building or applying. The companion functions are the entry points and delegate
 * Window-level work to the single instance.
 */
package com.bralerix.utils

import android.annotation.TargetApi
import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.annotation.ColorInt
import androidx.annotation.IntRange
import com.gyf.immersionbar.ImmersionBar
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

class StatusBarHelper private constructor() {

    /**
     * The flags go first so the window draws behind the bars. Then the content's child layouts are
     * padded back out from under them.
     */
    fun setupStatusBar(activity: Activity) {
        setTranslucentFlags(activity)
        fitChildrenToWindow(activity)
    }

    /**
     * Darkens color toward black by alpha/255 and returns an opaque result, dropping color's own
     * alpha. Gray 0x808080 with alpha 51 gives a=0.2 and 128*0.8+0.5=102.9, so the result is
     * 0xFF666666. Alpha 255 gives black, and alpha 0 returns color untouched.
     */
    private fun blendWithAlpha(@ColorInt color: Int, alpha: Int): Int {
        if (alpha == 0) return color
        val a = alpha / 255.0f
        val a1 = 1 - a
        val r: Int = ((color shr 16 and 0xFF) * a1 + 0.5).toInt()
        val g: Int = ((color shr 8 and 0xFF) * a1 + 0.5).toInt()
        val b: Int = ((color and 0xFF) * a1 + 0.5).toInt()
        return (0xFF000000.toInt() or (r shl 16) or (g shl 8) or b)
    }

    private fun fitChildrenToWindow(activity: Activity) {
        // Only direct children of the content frame are changed, and only those that are
        // ViewGroups.
        val viewGroup: ViewGroup = activity.findViewById(Window.ID_ANDROID_CONTENT)
        val childCount = viewGroup.childCount
        for (i in 0 until childCount) {
            val child = viewGroup.getChildAt(i)
            if (child is ViewGroup) {
                child.fitsSystemWindows = true
                child.clipToPadding = true
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private fun setTranslucentFlags(activity: Activity) {
        // statusBarColor is drawn only when FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set and
        // FLAG_TRANSLUCENT_STATUS is cleared, so both flag changes come before the colour
        // assignment.
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        // 透明导航栏
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        activity.window.statusBarColor = Color.TRANSPARENT
    }

    companion object {
        val instance = StatusBarHelper()

        fun setupStatusBar(activity: Activity) = instance.setupStatusBar(activity)

        fun applyStatusBarColor(activity: Activity, @ColorInt color: Int) {
            try {
                // Applies one colour to the status and navigation bars alike.
                ImmersionBar.with(activity)
                    .barColorInt(color)
                    .statusBarColorInt(color)
                    .navigationBarColorInt(color)
                    .statusBarDarkFont(true, 0.2f)
                    .autoStatusBarDarkModeEnable(true, 0.2f)
                    .autoNavigationBarDarkModeEnable(true, 0.2f)
                    .autoDarkModeEnable(true)
                    .navigationBarEnable(true)
                    .init()
            } catch (ignore: Exception) {
            }
        }

        /**
         * Uses the same flag pair as setTranslucentFlags, but paints the bar with color darkened
         * by blendWithAlpha instead of making it transparent.
         */
        fun setStatusBarColorWithAlpha(activity: Activity, @ColorInt color: Int, @IntRange(from = 0, to = 255) alpha: Int) {
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            activity.window.statusBarColor = instance.blendWithAlpha(color, alpha)
        }

        fun applyDefaultStatusBar(activity: Activity) {
            try {
                // status_bar_color is passed as barColor, followed by white for the status bar and
                // the navigation bar.
                ImmersionBar.with(activity)
                    .barColor(R.color.status_bar_color)
                    .statusBarColor(R.color.white)
                    .navigationBarColor(R.color.white)
                    .statusBarDarkFont(true, 0.2f) // 状态栏字体是深色
                    .autoStatusBarDarkModeEnable(true, 0.2f)
                    .autoNavigationBarDarkModeEnable(true, 0.2f)
                    .autoDarkModeEnable(true) //自动状态栏字体变色
                    .navigationBarEnable(true)
                    .init()
            } catch (ignore: Exception) {
            }
        }

        fun setTransparentStatusBar(activity: Activity, isDark: Boolean = true) {
            try {
                // isDark picks dark or light status bar text, and the navigation bar stays white.
                ImmersionBar.with(activity)
                    .transparentStatusBar() //透明状态栏
                    .navigationBarColor(R.color.white)
                    .statusBarDarkFont(isDark, 0.2f)
                    .autoStatusBarDarkModeEnable(true, 0.2f)
                    .autoNavigationBarDarkModeEnable(true, 0.2f)
                    .autoDarkModeEnable(true) //自动状态栏字体变色
                    .navigationBarEnable(true)
                    .init()
            } catch (ignore: Exception) {
            }
        }

        fun setTransparentStatusBarNoFit(activity: Activity) {
            try {
                // Matches setTransparentStatusBar with dark text, except that it also passes
                // fitsSystemWindows(false).
                ImmersionBar.with(activity)
                    .transparentStatusBar() //透明状态栏
                    .navigationBarColor(R.color.white)
                    .statusBarDarkFont(true, 0.2f) // 状态栏字体是深色
                    .autoStatusBarDarkModeEnable(true, 0.2f)
                    .autoNavigationBarDarkModeEnable(true, 0.2f)
                    .autoDarkModeEnable(true) //自动状态栏字体变色
                    .fitsSystemWindows(false)
                    .navigationBarEnable(true)
                    .init()
            } catch (ignore: Exception) {
            }
        }
    }
}
