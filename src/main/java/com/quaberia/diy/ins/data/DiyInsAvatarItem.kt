/*
 * Avatar entry with key, title and image url. Its mutable selection and unlock flags stay outside
 * equals.
 */
package com.quaberia.diy.ins.data

import androidx.annotation.Keep
import com.bralerix.app.data.model.common.Item

@Keep
data class DiyInsAvatarItem(
    val key: String = "",
    val title:String ="",
    val url:String =""
) : Item{

    var isSelect = false
    var isUnlock = false
}
