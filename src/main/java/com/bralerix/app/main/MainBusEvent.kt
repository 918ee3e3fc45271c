package com.bralerix.app.main

import com.bralerix.app.detail.icon.diy.data.ZalleRioIconItem

/**
 * Bus event with a type code and an optional page name. zalleRioItem can be set only inside this
 * class.
 */
class MainBusEvent(
    val type: Int,
    val pageName: String? = null,
) {
    companion object

    var zalleRioItem: ZalleRioIconItem? = null
        private set

    override fun toString(): String {
        return "MainBusEvent(type=$type, pageName=$pageName, zalleRioItem=$zalleRioItem)"
    }
}
