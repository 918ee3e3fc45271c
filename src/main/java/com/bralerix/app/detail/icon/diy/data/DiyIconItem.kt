package com.bralerix.app.detail.icon.diy.data

import androidx.annotation.Keep
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.icon.Icon
import com.bralerix.zallerio.model.ZalleRioResouce

@Keep
data class DiyIconItem(
    val icon: Icon,
    var zalleRio: ZalleRioResouce? = null,
    var isSelect: Boolean = false
) : Item {
    /**
     * Equality uses icon.url only and ignores zalleRio and isSelect, so toggling selection keeps
     * items equal. Null urls compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DiyIconItem) return false

        if (icon.url != other.icon.url) return false

        return true
    }

    override fun hashCode(): Int {
        // A null url hashes to 0, consistent with equals.
        return icon.url?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "DiyIconItem(icon=$icon, zalleRio=$zalleRio, isSelect=$isSelect)"
    }
}
