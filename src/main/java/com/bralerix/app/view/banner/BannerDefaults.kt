/*
 * Holds the shared default for whether banners auto-advance.
 */
package com.bralerix.app.view.banner

object BannerDefaults {

    // 默认是否自动轮播
    private val defaultAutoLoop: Boolean = true

    @JvmStatic
    fun getDefaultAutoLoop(): Boolean = defaultAutoLoop

}
