/*
 * Callbacks for selecting or deleting a single theme row.
 */
package com.bralerix.app.main.diy.theme

interface ThemeItemListener {
    fun onItemSelected(item: ThemeItem)
    fun onItemDeleted(item: ThemeItem)
}
