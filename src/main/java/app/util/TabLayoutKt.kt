/*
 * Adds a selection listener to a possibly null TabLayout that passes only non-null selected tabs
 * to the callback. Unselect and reselect events are ignored, and a null TabLayout adds nothing.
 */
package app.util

import com.google.android.material.tabs.TabLayout

fun TabLayout?.addTabSelectedListener(blocking: (tab: TabLayout.Tab) -> Unit) {
    this ?: return
    this.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
            tab ?: return
            blocking.invoke(tab)
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
            // do nothing.
        }

        override fun onTabReselected(tab: TabLayout.Tab?) {
            // do nothing.
        }
    })
}
