package com.quaberia.diy.theme.create

/**
 * Steps forward and back between pages; list and its entries may be null.
 */
interface DiyPageNavigation {
    val list: List<Any?>?
    fun onNext()
    fun onBack()
}
