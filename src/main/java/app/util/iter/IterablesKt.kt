/*
 * Filters an untyped iterable by a runtime Class, and reverses a list in place.
 */
package app.util.iter

fun <R : Any> Iterable<*>.filterIsInstance(klass: Class<R>): List<R> = filterIsInstanceTo(ArrayList(), klass)

fun <C : MutableCollection<in R>, R : Any> Iterable<*>.filterIsInstanceTo(destination: C, klass: Class<R>): C {
    // isInstance is false for null, so nulls are skipped. The unchecked cast is safe only because
    // of this test.
    for (element in this) if (klass.isInstance(element)) destination.add(element as R)
    return destination
}

fun <T> MutableList<T>.reverseInPlace() { reverse() }
