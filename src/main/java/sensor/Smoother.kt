package sensor

/**
 * Exponential smoothing of a fixed number of values: each call moves the kept values toward the
 * new ones by [factor] (0.1 keeps 90 % of the old value). The first call after [reset] takes the
 * values as they are.
 */
class Smoother(private val factor: Float, size: Int) {
    private val values = FloatArray(size)
    private var hasValues = false

    fun smooth(input: FloatArray): FloatArray {
        for (i in values.indices) {
            val v = input.getOrElse(i) { 0f }
            values[i] = if (hasValues) values[i] + (v - values[i]) * factor else v
        }
        hasValues = true
        return values.copyOf()
    }

    fun reset() {
        hasValues = false
        values.fill(0f)
    }
}
