package halloween.data.module

import androidx.annotation.Keep
import com.bralerix.app.data.model.britenix.BritenixDataItem

/**
 * A greetings category of one language, with the greetings the catalog lists for it.
 */
@Keep
data class FestivalCategoryItem(
    val title: String,
    val lan: String,
    val list: List<FestivalItem>
) {
    companion object {
        fun fromBritenixItem(item: BritenixDataItem, lan: String): FestivalCategoryItem {
            val title = item.title.orEmpty()
            val list = item.britenixContent.orEmpty().map {
                FestivalItem(it.key.orEmpty(), lan, it.content, title, 0L)
            }
            return FestivalCategoryItem(title, lan, list)
        }
    }
}
