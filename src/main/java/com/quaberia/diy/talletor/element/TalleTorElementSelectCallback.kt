package com.quaberia.diy.talletor.element

import com.quaberia.diy.talletor.model.option.TalleTorOption

/**
 * Told about an element selected from outside the list (for example picked from the grid).
 */
interface TalleTorElementSelectCallback {
    fun onSelectOptions(option: TalleTorOption)
}
