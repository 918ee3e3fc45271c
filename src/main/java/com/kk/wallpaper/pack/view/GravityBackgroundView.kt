/*
 * Adapts a box-rendering view to the background controller contract, passing box elements into it
 * and tearing down both the boxes and the renderer on release.
 */
package com.kk.wallpaper.pack.view

import android.content.Context
import android.util.AttributeSet

import com.tallatro.jbox2d.BoxElements
import com.tallatro.jbox2d.BoxRendererView

import wallpaper2.BackgroundController

internal class GravityBackgroundView(
    context: Context,
    attrs: AttributeSet? = null,
) : BoxRendererView(context, attrs), BackgroundController<BoxElements> {


    override fun release() {
        super.releaseBoxes()
        renderer?.destroy()
    }

    override fun setData(data: BoxElements?) {
        // A null input is ignored, so any elements set earlier stay in place.
        data?.let {
            setBoxElements(it)
        }
    }
}
