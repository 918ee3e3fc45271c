package com.quaberia.diy.talletor.model.element

import com.quaberia.diy.talletor.model.option.TalleTorOption

/**
 * A titled group of elements, shown as one tab of the element page.
 */
data class TalleTorElementGroup(
    val title: String,
    val options: ArrayList<TalleTorOption>
)
