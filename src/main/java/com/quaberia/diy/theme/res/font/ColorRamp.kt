/*
 * Maps a position to a color along a fixed ramp of ten colors, and maps a color back to a
 * fraction. Each entry in colors pairs with the entry at the same index in positions, which start
 * at 0.0 and step by 0.1. getColor finds the pair of stops around the position and blends them
 * channel by channel. positionOf runs the other way: it finds the first adjacent pair of stops
 * whose channels bound the color, then takes the fraction from one channel.
 */
package com.quaberia.diy.theme.res.font

import android.graphics.Color
import androidx.annotation.ColorInt

class ColorRamp {
    companion object {
        val colors = intArrayOf(
            -0x1000000,
            -0xffd401,
            -0x16ff01,
            -0x10000,
            -0x7100,
            -0x70100,
            -0xff00bc,
            -0xff0023,
            -0xff2701,
            -0x1
        )
        /**
         * Must stay sorted ascending and the same length as colors, since getColor scans it in
         * order and indexes colors with the same index.
         */
        val positions = floatArrayOf(
            0.0f, 0.1f, 0.2f, 0.3f, 0.4f, 0.5f, 0.6f, 0.7f, 0.8f, 0.9f
        )
    }


    /**
     * Yields 0 at start and 1 at end; for example pos 0.15 between 0.1 and 0.2 gives about 0.5.
     */
    private fun fractionBetween(pos: Float, start: Float, end: Float): Float {
        return (pos - start) / (end - start)
    }

    @ColorInt
    private fun blendColors(
        color1Start: Int,
        color2End: Int,
        fraction: Float
    ): Int {
        val r1 = Color.red(color1Start)
        val b1 = Color.blue(color1Start)
        val g1 = Color.green(color1Start)
        val r2 = Color.red(color2End)
        val b2 = Color.blue(color2End)
        val g2 = Color.green(color2End)
        // The added 0.5 rounds to nearest before toInt truncates; for example r1 = 0, r2 = 255 and
        // fraction 0.5 give 0 + 127.5 + 0.5 = 128. Alpha is always forced to 255.
        val r = (r1 + ((r2 - r1) * fraction + 0.5)).toInt()
        val g = (g1 + ((g2 - g1) * fraction + 0.5)).toInt()
        val b = (b1 + ((b2 - b1) * fraction + 0.5)).toInt()
        return Color.argb(255, r, g, b)
    }

    @ColorInt
    fun getColor(pos: Float): Int {
        if (pos >= 1.0f) {
            return colors[colors.size - 1]
        } else {
            for (i in positions.indices) {
                val currentPosition = positions[i]
                // The first stop at or above pos wins, so any pos at or below 0.0, negatives
                // included, returns colors[0].
                if (pos <= currentPosition) {
                    if (i == 0) {
                        return colors[0]
                    } else {
                        val color1 = colors[i - 1]
                        val color2 = colors[i]
                        val previousPosition = positions[i - 1]
                        val fraction = fractionBetween(pos, previousPosition, currentPosition)
                        return blendColors(color1, color2, fraction)
                    }
                }
            }
        }
        return -1
    }

    fun positionOf(@ColorInt color: Int): Float {
        val red = Color.red(color)
        val blue = Color.blue(color)
        val green = Color.green(color)
        var startC = -1
        var endC = -1
        // Only pairs where every channel of the start stop is at or below the same channel of the
        // end stop can match. The first matching pair wins.
        for (i in 0 until colors.size - 1) {
            val r1 = Color.red(colors[i])
            val b1 = Color.blue(colors[i])
            val g1 = Color.green(colors[i])
            val r2 = Color.red(colors[i + 1])
            val b2 = Color.blue(colors[i + 1])
            val g2 = Color.green(colors[i + 1])
            if (r1 <= red && red <= r2 && b1 <= blue && blue <= b2 && g1 <= green && green <= g2) {
                startC = colors[i]
                endC = colors[i + 1]
                break
            }
        }

        if (startC == -1 && endC == -1) {
            return 0f
        } else {
            val r1 = Color.red(startC)
            val b1 = Color.blue(startC)
            val g1 = Color.green(startC)
            val r2 = Color.red(endC)
            val b2 = Color.blue(endC)
            val g2 = Color.green(endC)
            val result: Float
            if (r1 != r2) {
                // The result is a fraction within the matched pair only, taken from the first
                // channel that changes across it. The 0.5 offsets blendColors' rounding; for
                // example r1 = 0, r2 = 200 and red 100 give (100 - 0.5) / 200 = 0.4975.
                result = (red.toFloat() - r1 - 0.5f) / (r2 - r1)
            } else if (b1 != b2) {
                result = (blue.toFloat() - b1 - 0.5f) / (b2 - b1)
            } else {
                result = (green.toFloat() - g1 - 0.5f) / (g2 - g1)
            }

            return result
        }
    }
}
