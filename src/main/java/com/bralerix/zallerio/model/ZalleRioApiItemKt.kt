/*
 * Turns a nullable API item into resource objects, rejecting items without a title, key, content
 * or a usable case array. Both case arrays are reordered by toKbOrder, and the two item wrappers
 * build on the shared resource conversion.
 */
@file:JvmName("ZalleRioApiItemKt")

package com.bralerix.zallerio.model

fun ZalleRioApiItem?.toZalleRioResource(): ZalleRioResouce? {
    if (this == null || title.isNullOrBlank() || key.isNullOrBlank() || zallerioContent == null) {
        return null
    }
    val lowerCase = zallerioContent.lowerCase.toKbOrder()
    val upperCase = zallerioContent.upperCase.toKbOrder()
    // A case counts as present only if toKbOrder accepted it, meaning it had exactly 26 entries.
    val hasLowerChar = lowerCase != null
    val hasUpperChar = upperCase != null
    if (!hasLowerChar && !hasUpperChar) {
        return null
    }
    val zalleRioResouce = ZalleRioResouce(key, title, hasLowerChar, hasUpperChar)
    // When one case is missing, both arrays share the other one, so callers never see a null
    // array.
    zalleRioResouce.lowCaseArray = if (hasLowerChar) lowerCase else upperCase
    zalleRioResouce.upperCaseArray = if (hasUpperChar) upperCase else lowerCase
    // Only a lock of type 0 marks the font as free
    zalleRioResouce.isVip = lock?.type != 0
    return zalleRioResouce
}

fun ZalleRioApiItem?.toZalleRioResourceItem(): ZalleRioResourceItem? {
    return this.toZalleRioResource()?.let {
        ZalleRioResourceItem(
            it,
            this?.lock,
            this?.iconTag
        )
    }
}

fun ZalleRioApiItem?.toDiyIconZalleRioItem(): DiyIconZalleRioItem? {
    return this.toZalleRioResource()?.let { DiyIconZalleRioItem(it) }
}

/**
 * Returns null unless there are exactly 26 entries; output index i takes input index orderList[i],
 * so output[0] is input[16] and output[1] is input[22].
 */
fun Array<String>?.toKbOrder(): Array<String?>? {
    if (this == null || this.size != 26) return null
    val orderList = arrayOf(
        16, 22, 4, 17, 19, 24, 20, 8, 14, 15,
        0, 18, 3, 5, 6, 7, 9, 10, 11, 25,
        23, 2, 21, 1, 13, 12
    )
    val newCharArr = arrayOfNulls<String>(this.size)

    for (index in this.indices) {
        newCharArr[index] = this[orderList[index]]
    }
    return newCharArr
}
