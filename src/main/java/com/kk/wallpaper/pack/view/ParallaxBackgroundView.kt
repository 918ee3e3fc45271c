/*
 * Wraps a parallax surface view as a background controller. setData only stores the model; start
 * applies it and resumes rendering, so new data shows from the next start.
 */
package com.kk.wallpaper.pack.view

import android.content.Context
import android.util.AttributeSet

import com.kk.parallax3d.gl.view.ParallaxSurfaceView
import com.kk.parallax3d.model.Parallax

import wallpaper2.BackgroundController

class ParallaxBackgroundView(
    context: Context,
    attrs: AttributeSet? = null,
) : ParallaxSurfaceView(context, attrs), BackgroundController<Parallax> {

    private var parallax: Parallax? = null

    override fun release() {
        parallax = null
        super.release()
    }

    override fun setData(data: Parallax?) {
        parallax = data
    }

    override fun start() {
        // With no stored model, start does nothing and the surface stays as it was.
        parallax?.let {
            setParallax(it)
            onResume()
        }
    }

    override fun stop() {
        onPause()
    }
}
