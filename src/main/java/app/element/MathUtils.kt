/*
 * Top-level float helpers for multiplying, dividing and converting radians to degrees.
 */
package app.element

fun multiply(lhs: Float, rhs: Float): Float {
    return lhs * rhs
}

fun divide(lhs: Float, rhs: Float): Float {
    return lhs / rhs
}

fun toDegrees(radians: Float): Float {
    return (radians / 3.14f) * 180
}
