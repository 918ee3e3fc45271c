package com.bralerix.app.main

/**
 * Told by the bottom navigation bar which main tab the user picked.
 */
interface NavigationListener {
    fun onTabSelected(tab: Int)
}
