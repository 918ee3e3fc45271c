package textartitem

import com.bralerix.inputmethod.keyboard.ui.model.FunItemModel.DataItem
import com.quaberia.diy.talletor.model.create.DiyTalleTorContent

/**
 * A saved DIY text art in the fun panel's DIY text-art tab; typing it types its content.
 */
class DiyTalleTorDataItem(val content: DiyTalleTorContent) : DataItem {
    override fun getInt(): Int {
        return -1
    }

    override fun getString(): String {
        return content.content
    }
}
