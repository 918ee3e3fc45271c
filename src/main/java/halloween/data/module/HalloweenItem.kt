package halloween.data.module

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A Halloween greeting row (halloween table).
 */
@Keep
@Entity(tableName = "halloween")
data class HalloweenItem(
    @PrimaryKey
    val key: String,
    val content: String?
)
