/*
 * Wraps a resource with an optional lock and icon tags, and decides whether the user may use it.
 */
package com.bralerix.zallerio.model

import com.bralerix.app.data.model.common.Lock
import com.bralerix.app.ui.subscribe.Subscribe2
import com.bralerix.zallerio.ZalleRioManager

data class ZalleRioResourceItem(
    val resource: ZalleRioResouce,
    var lock: Lock? = null,
    var iconTagList: ArrayList<String>? = null,
) {
    /**
     * The applied-font lookup runs on every call, before the other checks are tried in order.
     */
    fun isUnLocked(): Boolean {
        // 当前应用的字体类型
        val currentFontType = ZalleRioManager.getInstance().getAppliedZalleRio()?.mPreview
        // 非当前应用的非免费且尚未购买的字体不可用
        return (currentFontType == resource.mPreview) || resource.isAdded || !resource.isVip || Subscribe2.isSubscribed()
    }
}
