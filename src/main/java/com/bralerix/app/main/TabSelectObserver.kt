/*
 * Callback through which a component is told its tab was selected.
 */
package com.bralerix.app.main

interface TabSelectObserver {
    fun onTabSelect()
}
