package halloween.data.module

import androidx.annotation.Keep

/**
 * A category row of the greetings page with the greetings shown under it.
 */
@Keep
data class FestivalCategoryViewItem(
    val title: String,
    val lan: String,
    val list: List<FestivalViewItem>
) {
    companion object {
        fun create(item: FestivalCategoryItem, list: List<FestivalViewItem>): FestivalCategoryViewItem {
            return FestivalCategoryViewItem(item.title, item.lan, list)
        }
    }
}
