package com.tallatro.jbox2d.model

import android.graphics.Bitmap

/**
 * A decoded gravity element: its bitmap, its body's density and whether the body is a circle.
 */
data class BitmapElement(val bitmap: Bitmap, val density: Float, val circle: Boolean)
