/*
 * Holds the current DIY selections for avatar, bio and highlight, along with a list for each kind
 * and a map from string keys to highlight option lists. onClear empties every collection and sets
 * all three selections to null, which returns the object to its initial state.
 */
package com.quaberia.diy.ins.data

import androidx.annotation.Keep
import com.bralerix.app.data.model.highlight.HighlightItem
import com.bralerix.app.ui.ins.bio.BioListItem
import com.bralerix.app.ui.ins.details.options.HighlightOptionItem

@Keep
class DiyInsData{

    var avatarSelectData  : DiyInsAvatarItem? = null
    val avatarUnList :MutableList<DiyInsAvatarItem> = mutableListOf()
    var biosSelectData : BioListItem? = null
    val biosUnList :MutableList<BioListItem> = mutableListOf()
    var highSelectData : HighlightItem? = null
    val highUnList :MutableList<HighlightItem> = mutableListOf()
    val highUnMap = hashMapOf<String, List<HighlightOptionItem>>()

    fun onClear(){
        avatarUnList.clear()
        biosUnList.clear()
        highUnList.clear()
        highUnMap.clear()

        avatarSelectData = null
        biosSelectData = null
        highSelectData = null
    }
}
