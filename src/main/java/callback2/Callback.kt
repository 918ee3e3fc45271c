/*
 * Generic single-method listener delivering one result value; as a fun interface, it accepts a
 * Kotlin lambda.
 */
package callback2

fun interface Callback<C> {
    fun onResult(res: C)
}
