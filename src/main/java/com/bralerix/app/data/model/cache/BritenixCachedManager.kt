package com.bralerix.app.data.model.cache

import britenix.BritenixPageCategory
import britenix.CategoryType
import com.bralerix.app.data.source.BritenixRepository

/**
 * The britenix page category of each type ("britenix", "talletor", "quote"), kept from the last
 * load that gave a key.
 */
object BritenixCachedManager {

    private val categories = mutableMapOf<CategoryType, BritenixPageCategory>()

    /**
     * Loads the type's category again; when the load gives no key, the last loaded one (or the
     * keyless default) is returned.
     */
    suspend fun getAndUpdate(type: CategoryType): BritenixPageCategory {
        val loaded = BritenixRepository.getOnlineBritenixMutiItemCategory(
            type, BritenixRepository.getTypeName(type)
        )
        synchronized(categories) {
            if (!loaded.key.isNullOrEmpty()) {
                categories[type] = loaded
            }
            return categories[type] ?: loaded
        }
    }
}
