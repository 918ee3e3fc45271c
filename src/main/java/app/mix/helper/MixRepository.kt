/*
 * Loads mix page data on the IO dispatcher from the remote data source and turns it into lists for
 * display. One Gson instance, built with a custom deserializer for the resource data set, parses
 * fetchMixResource responses and is exposed through getGson. Null keys or ids become empty strings
 * before each request.
 */
package app.mix.helper

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.bralerix.app.data.model.common.PageItem
import com.bralerix.app.data.source.DataSetRemoteDataSource
import com.bralerix.mix.data.MixResourceData
import com.bralerix.mix.data.MixResourceDataSet
import com.bralerix.mix.data.MixResourceWrapperItem
import com.bralerix.mix.parser.MixResourceDeserializer
import com.bralerix.mix.parser.MixSectionType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object MixRepository {
    private val gson = GsonBuilder().registerTypeAdapter(
        MixResourceDataSet::class.java,
        MixResourceDeserializer()
    ).create()

    fun getGson(): Gson {
        return gson
    }

    /**
     * Flattens every section's items into one list and keeps only type 201. A null response, null
     * sections or null item lists give an empty list.
     */
    suspend fun fetchPageGroup(key: String?, page: Int, pageSize: Int = 20): List<PageItem> =
        withContext(Dispatchers.IO) {
            DataSetRemoteDataSource.getMixPageDataSet(
                key.orEmpty(),
                page,
                pageSize
            )?.sections?.map { it.items ?: emptyList() }
                ?.flatten()?.filter { it.type == 201 } ?: emptyList()
        }

    suspend fun fetchMixResource(key: String?, id: String?, page: Int, pageSize: Int = 30): MixResourceData =
        withContext(Dispatchers.IO) {
            val result = DataSetRemoteDataSource.getMixResource(key.orEmpty(), id.orEmpty(), page, pageSize)
            // A parse exception is caught and treated like a missing data set.
            val dataSet: MixResourceDataSet? = try {
                gson.fromJson(result, MixResourceDataSet::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            // Offset -1 marks a failed or empty load. The title and key are still kept when
            // parsing succeeded.
            if (dataSet == null || dataSet.sections.isEmpty()) {
                MixResourceData(-1, dataSet?.title ?: "", dataSet?.key ?: "", emptyList())
            } else {
                val wrapperItems = mutableListOf<MixResourceWrapperItem>()
                dataSet.sections.forEach { section ->
                    val type = MixSectionType.findByTypeAndLayout(section.type, section.layout)
                    // Sections whose type and layout pair matches no known section type are
                    // skipped.
                    if (type != null) {
                        val items = type.toWrapperItems(section)
                        wrapperItems.addAll(items)
                    }
                }
                MixResourceData(dataSet.offset, dataSet.title, dataSet.key, wrapperItems)
            }
        }
}
