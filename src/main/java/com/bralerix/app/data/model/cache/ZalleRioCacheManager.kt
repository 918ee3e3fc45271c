package com.bralerix.app.data.model.cache

import com.bralerix.app.data.model.common.Category
import com.bralerix.app.data.source.DataSetRemoteDataSource

/**
 * The cool-font categories of the catalog page ("zalleRio", "fonts"), kept from the last
 * successful load.
 */
object ZalleRioCacheManager {

    @Volatile
    private var categories: List<Category> = emptyList()

    /**
     * Loads the categories again; when the load gives nothing, the last loaded ones are returned.
     */
    suspend fun getAndUpdate(): List<Category> {
        val loaded = DataSetRemoteDataSource.getCategories("zalleRio", "fonts")
        if (loaded.isNotEmpty()) {
            categories = loaded
        }
        return categories
    }
}
