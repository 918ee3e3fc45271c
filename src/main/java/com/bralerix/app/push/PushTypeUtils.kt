/*
 * Converts a possibly null type string to its integer push type through PushType.typeOf.
 */
package com.bralerix.app.push

fun parseType(value: String?): Int {
    return PushType.typeOf(value)
}
