/*
 * Hosts one background view at a time, built from WallpaperContent by createView, and forwards
 * start, stop and release to it when it is a BackgroundController. The started flag records
 * whether content should run, so a view set while started is started at once. A new view replaces
 * the old one, which is removed and released, and fills the layout.
 */
package com.kk.wallpaper.pack.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import com.kk.wallpaper.pack.WallpaperContent

import wallpaper2.BackgroundController
import wallpaper2.createView

class WallpaperLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : FrameLayout(context, attrs, defStyle) {

    private var currentView: View? = null
    private var started: Boolean = false
    /**
     * Passed to createView on each setData, so a change only affects views built later.
     */
    var viewScale: Float = 1f

    private fun createLayoutParams(): LayoutParams {
        return LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    }

    fun releaseContent() {
        removeAllViews()
        val v = currentView
        if (v is BackgroundController<*>) {
            v.release()
        }
    }

    fun startContent() {
        // Repeated calls start the view only once until stopContent clears the flag.
        if (!started) {
            started = true
            val v = currentView
            if (v is BackgroundController<*>) {
                v.start()
            }
        }
    }

    fun stopContent() {
        started = false
        val v = currentView
        if (v is BackgroundController<*>) {
            v.stop()
        }
    }

    fun setData(wallpaperContent: WallpaperContent) {
        // The current view is passed in so createView can return it for reuse; the same reference
        // skips teardown.
        val view = wallpaperContent.createView(context, currentView, viewScale)
        if (view != currentView) {
            releaseContent()
            addView(view, createLayoutParams())
            currentView = view
        }
        // This also runs for a reused view, so it gets start again while the layout is started.
        if (started && view is BackgroundController<*>) {
            view.start()
        }
    }
}
