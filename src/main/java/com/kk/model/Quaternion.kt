package com.kk.model

/**
 * A rotation quaternion (x, y, z, w), identity by default. vector is [x, y, z, w], the layout
 * SensorManager.getRotationMatrixFromVector reads.
 */
class Quaternion {
    var x = 0f
    var y = 0f
    var z = 0f
    var w = 1f

    val vector: FloatArray
        get() = floatArrayOf(x, y, z, w)

    fun set(other: Quaternion) {
        x = other.x
        y = other.y
        z = other.z
        w = other.w
    }

    fun reset() {
        x = 0f
        y = 0f
        z = 0f
        w = 1f
    }

    /**
     * Writes this × input (the Hamilton product) into output; output may be input itself.
     */
    fun multiplyByQuat(input: Quaternion, output: Quaternion) {
        val nw = w * input.w - x * input.x - y * input.y - z * input.z
        val nx = w * input.x + x * input.w + y * input.z - z * input.y
        val ny = w * input.y + y * input.w + z * input.x - x * input.z
        val nz = w * input.z + z * input.w + x * input.y - y * input.x
        output.x = nx
        output.y = ny
        output.z = nz
        output.w = nw
    }
}
