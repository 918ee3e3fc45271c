/*
 * Converts between a delimited string and a set of strings; splitting drops duplicates, and
 * joining puts the delimiter only between elements.
 */
package app.utils

fun String.splitToSet(delimiter: String): Set<String> {
    // split never returns an empty list, so "" gives a set holding one empty string.
    return split(delimiter).takeIf { it.isNotEmpty() }?.toSet() ?: emptySet()
}

fun Set<String>.joinSet(delimiter: String): String {
    return this.takeIf { it.isNotEmpty() }
        ?.foldIndexed(StringBuilder()) { index, builder, value ->
            builder.append(value)
            if (index != size - 1) {
                builder.append(delimiter)
            }
            builder
        }?.toString() ?: ""
}
