/*
 * Fetches festival categories and language entries through DataSetRemoteDataSource.
 * getCategoryList maps only the first section's items to FestivalCategoryItem, tagging each with
 * key. getLanList flattens the items of every section of the greetings page into Category entries.
 */
package app.remote

import com.bralerix.app.data.model.common.Category
import com.bralerix.app.data.source.DataSetRemoteDataSource
import halloween.data.module.FestivalCategoryItem

object FestivalRemoteDataSource {

    suspend fun getCategoryList(lan: String, key: String): List<FestivalCategoryItem> {
        // A null anywhere in the chain, or a result with no sections, yields an empty list.
        return DataSetRemoteDataSource.getBritenixSectionData(lan, 0, 100)?.sections?.firstOrNull()?.items?.map {
            FestivalCategoryItem.fromBritenixItem(it, key)
        } ?: ArrayList()
    }

    suspend fun getLanList(): List<Category> {
        val britenixSection = DataSetRemoteDataSource.getPageData("britenix", "greetings")
        val list = mutableListOf<Category>()
        britenixSection?.sections?.forEach {
            // A missing title or key becomes an empty string, and the count argument is always 0.
            it.items?.forEach { section ->
                list.add(Category(section.title.orEmpty(), section.key.orEmpty(), 0))
            }
        }
        return list
    }
}
