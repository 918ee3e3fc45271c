/*
 * Click callbacks from editor rows, each passing the clicked row's type value.
 */
package com.bralerix.handwriting.editor

interface ItemListener {
    fun onAddItemClick(type: Int)
    fun onGroupClick(type: Int)
}
