/*
 * Callback contract through which font list rows report selection, deletion, edit, share and
 * delete actions, by font key or by row item.
 */
package com.bralerix.app.main.font.handwriting

import com.bralerix.app.data.model.common.Item

interface FontItemListener {
    fun onFontSelected(key: String)

    fun onFontDeleted(key: String)

    fun onFontEdit(item: Item)
    
    fun onFontShare(item: Item)

    fun onFontDelete(item: Item)
}
