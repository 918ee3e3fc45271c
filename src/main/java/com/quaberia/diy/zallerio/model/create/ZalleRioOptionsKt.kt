/*
 * Maps an option to a pair of originText and text, dropping its flags.
 */
@file:JvmName("ZalleRioOptionsKt")

package com.quaberia.diy.zallerio.model.create

fun ZalleRioOptions.toExtraPair(): ZalleRioExtraPair{
    return ZalleRioExtraPair(originText, text)
}
