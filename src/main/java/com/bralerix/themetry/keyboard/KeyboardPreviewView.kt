/*
 * Hosts the theme keyboard preview and ties a KeyboardPreviewController to the view's lifecycle.
 * initPreview builds a controller for the current theme, releasing any earlier one, and the first
 * layout pass after that runs setUp and starts cycling, because the controller needs a measured
 * width.
 */
package com.bralerix.themetry.keyboard

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import theme.BaseTheme
import theme.ThemeManager

class KeyboardPreviewView(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {
    /**
     * Reset by initPreview so that the next layout pass sets up the newly created controller once.
     */
    private var laidOut: Boolean = false
    private var controller: KeyboardPreviewController? = null

    fun refreshPreview() {
        controller?.setUp()
        controller?.startCycling()
    }

    fun initPreview() {
        laidOut = false
        val keyboardTheme: BaseTheme? =
            ThemeManager.getInstance().getOrInitCurrentTheme(context)
        // When no theme is available, the existing controller is kept unchanged.
        if (keyboardTheme != null) {
            controller?.apply {
                stopCycling()
                release()
            }
            controller = KeyboardPreviewController(this, keyboardTheme)
        }
    }

    fun pausePreview() {
        controller?.apply {
            pause()
            stopCycling()
        }
    }

    fun resumePreview() {
        controller?.apply {
            resume()
            startCycling()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops and releases the controller but keeps the reference; a later initPreview replaces
        // it.
        controller?.apply {
            stopCycling()
            release()
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)

        if (!laidOut) {
            refreshPreview()
            laidOut = true
        }
    }
}
