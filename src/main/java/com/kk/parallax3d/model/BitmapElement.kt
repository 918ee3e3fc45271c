/*
 * Holds a Bitmap together with two float values, tx and ty, as an immutable data class.
 */
package com.kk.parallax3d.model

import android.graphics.Bitmap

data class BitmapElement(val bitmap: Bitmap, val tx : Float, val ty: Float)
