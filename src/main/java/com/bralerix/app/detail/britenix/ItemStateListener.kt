/*
 * Callback for a tap on a row, with its text and position.
 */
package com.bralerix.app.detail.britenix

interface ItemStateListener {
    fun onItemClick(content: String, position: Int)
}
