// Stand-in for the model classes of the Kika parallax image library (com.kika.parallax.image), which
// no registry here serves: a parallax image is a background colour and bitmap layers, each moved by
// its power on the two axes, optionally through a mask, at the resolution of its first layer.
package com.kika.parallax.image.feature.parallax.model

import android.graphics.Bitmap

class ParallaxImage(val resolution: Resolution, val backgroundColor: String, val layers: List<Layer>)

class Layer(val index: Int, val bitmap: Bitmap, val power: Power, val mask: Mask?) {
    /** A layer without power on either axis does not move with the device. */
    val static: Boolean
        get() = power.x == 0f && power.y == 0f
}

class Mask(val bitmap: Bitmap, val power: Power)

class Power(val x: Float, val y: Float)

class Resolution(width: Int, height: Int) {
    var width: Int = width
        private set
    var height: Int = height
        private set

    val max: Int
        get() = maxOf(width, height)

    val min: Int
        get() = minOf(width, height)

    fun set(width: Int, height: Int) {
        this.width = width
        this.height = height
    }
}
