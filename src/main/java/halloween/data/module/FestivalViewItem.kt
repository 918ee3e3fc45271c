package halloween.data.module

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * One greeting as shown in the lists and the detail page. [locked] is true once the greeting is
 * usable (unlocked and stored, or the user is subscribed); [isLocked] reads the same flag.
 */
@Keep
@Parcelize
data class FestivalViewItem(
    val key: String,
    val lan: String,
    val content: String?,
    val category: String,
    @JvmField var locked: Boolean = false
) : Parcelable {

    var isLocked: Boolean
        get() = locked
        set(value) {
            locked = value
        }

    companion object {
        fun from(item: FestivalItem, locked: Boolean = false): FestivalViewItem {
            return FestivalViewItem(item.key, item.lan, item.content, item.category, locked)
        }
    }
}
