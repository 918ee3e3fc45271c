/*
 * Declares three operations: supply a list of items, step forward and step back.
 */
package com.quaberia.diy.theme.create

interface DiyPageNavigation {
    fun getList(): List<Any>
    fun onNext()
    fun onBack()
}
