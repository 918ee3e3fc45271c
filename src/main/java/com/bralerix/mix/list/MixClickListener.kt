/*
 * Callbacks a mix list forwards for item, position, main-tab and view clicks; the type argument of
 * switchMainTab defaults to null.
 */
package com.bralerix.mix.list

import android.view.View

interface MixClickListener {
    fun onItemClick(item: Any?, layout: Int, type: Int)
    fun onPositionSelected(position: Int)
    fun switchMainTab(position: Int, type: Int? = null)
    fun onViewClick(view: View)
}
