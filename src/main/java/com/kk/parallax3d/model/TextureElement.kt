/*
 * Holds an integer texture value with two floats, tx and ty, as an immutable data class.
 */
package com.kk.parallax3d.model

data class TextureElement(val texture: Int, val tx : Float, val ty: Float)
