/*
 * Single-method callback delivering a String result; usable as a Kotlin lambda.
 */
package callback3

fun interface StringCallback {
    fun onResult(result: String)
}
