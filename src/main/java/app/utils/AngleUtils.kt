/*
 * Computes the signed turn, in degrees, from direction p0→p1 to direction p4→p2, folded into
 * -180..180 so the shorter way round is reported.
 */
package app.utils

import kotlin.math.atan2

fun getAngleBetweenPoints(p1x: Float, p1y: Float, p0x: Float, p0y: Float, p2x: Float, p2y: Float, p4x: Float, p4y: Float): Float {
    val startAngle = atan2((p1y - p0y).toDouble(), (p1x - p0x).toDouble())
    val endAngle = atan2((p2y - p4y).toDouble(), (p2x - p4x).toDouble())
    return normalizeAngleDelta(Math.toDegrees(startAngle).toFloat(), Math.toDegrees(endAngle).toFloat())
}

private fun normalizeAngleDelta(startAngle: Float, endAngle: Float): Float {
    val start = (startAngle % 360f)
    val end = (endAngle % 360f)
    var delta = end - start
    // Example: start 170 and end -170 give delta -340, plus 360 makes 20.
    if (delta < -180f) delta += 360f else if (delta > 180f) delta -= 360f
    return delta
}

fun clamp(value: Float, min: Float, max: Float): Float {
    return Math.max(min, Math.min(value, max))
}
