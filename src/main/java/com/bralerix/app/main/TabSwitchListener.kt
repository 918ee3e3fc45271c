/*
 * Functional interface, usable as a lambda, that receives the new child tab index.
 */
package com.bralerix.app.main

fun interface TabSwitchListener {

    fun onChildTabChanged(tab: Int)

}
