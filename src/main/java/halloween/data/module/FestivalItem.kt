/*
 * A greeting row in the festival table, keyed by key.
 */
package halloween.data.module

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * An unlocked festival greeting (festival table), per language and category.
 */
@Keep
@Entity(tableName = "festival")
data class FestivalItem(
    @PrimaryKey
    val key: String,
    val lan: String,
    val content: String?,
    val category: String,
    val time: Long,
    val extra: String = ""
) {
    companion object {
        /**
         * Copies the greeting's fields, stamps time with the current epoch milliseconds, and
         * leaves extra at its empty default.
         */
        fun fromViewItem(item: FestivalViewItem): FestivalItem {
            return FestivalItem(item.key, item.lan, item.content, item.category, System.currentTimeMillis())
        }
    }
}
