/*
 * Holds one done entry with a view type, an indicator label, editable text and a selection flag.
 */
package com.quaberia.diy.zallerio.model.create

data class ZalleRioDoneItem(
    val viewType: Int = VIEW_TYPE_NORMAL,
    val indicatorText: String,
    var text: String
) {

  /**
   * Declared outside the constructor, so equals, hashCode and copy ignore it.
   */
  var hasSelect = false

  fun isTextNotEmpty() = text.isNotEmpty()

  companion object {
    const val VIEW_TYPE_NORMAL = 0
    const val VIEW_TYPE_FAKE = 1
  }
}
