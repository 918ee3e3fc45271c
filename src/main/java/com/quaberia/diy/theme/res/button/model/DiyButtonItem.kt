/*
 * Holds one button resource entry, combining catalog fields with mutable UI flags that the list
 * screen changes before it rebinds the cell.
 */
package com.quaberia.diy.theme.res.button.model

import com.bralerix.app.data.model.common.Lock

data class DiyButtonItem(val key: String, val thumbUrl: String, val downloadUrl: String, val lock: Lock) {
    var title: String = ""
    var status: Int = STATUS_NORMAL
    var hasSelect: Boolean = false
    var hasLoading: Boolean = false
    var buttonInfo: ButtonInfo? = null

    /**
     * Keys "0" and "1" pick the two built-in styles drawn from local resources. Any other key is
     * loaded from thumbUrl.
     */
    val isFlat: Boolean
        get() = "0" == key

    val isNormal: Boolean
        get() = "1" == key

    val isOldStyle: Boolean
        get() = isFlat || isNormal

    companion object {
        const val STATUS_NORMAL = 0
        const val STATUS_DOWNLOADED = 1
    }
}
