/*
 * Holds a 2D translation (tx, ty) together with a rotation value.
 */
package app.gl

data class Transform(
    val tx: Float,
    val ty: Float,
    val rotation: Float
)
