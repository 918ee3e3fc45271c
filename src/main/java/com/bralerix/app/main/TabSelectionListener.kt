/*
 * Callback with separate hooks for selecting the first and second tab.
 */
package com.bralerix.app.main

interface TabSelectionListener {
    fun onFirstTabSelect()
    fun onSecondTabSelect()
}
