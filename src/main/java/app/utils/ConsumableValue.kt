package app.utils

// Hands out the value once through consume(); peek() always returns it
open class ConsumableValue<out T>(private val value: T) {

    private var consumed = false

    /**
     * A later call returns null. With a nullable T, that cannot be told apart from a null value.
     */
    fun consume(): T? = if (!consumed) {
        consumed = true
        value
    } else {
        null
    }

    fun peek(): T = value
}
