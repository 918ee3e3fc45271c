/*
 * Callbacks carrying a page title string and a no-argument dismiss event.
 */
package com.bralerix.zallerio.guide

interface GuideEventListener {
    fun onPageTitle(title: String)
    fun onDismiss()
}
