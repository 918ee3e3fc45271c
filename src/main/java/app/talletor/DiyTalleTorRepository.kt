/*
 * Central singleton for DIY text-art data. Writes go to a lazily built database source and then
 * notify listeners, while element groups and templates are assembled on the IO dispatcher. Every
 * write posts true to the changes LiveData. Delete and update also broadcast a resource-changed
 * event on the default EventBus, but insert does not. Element groups are read from a remote config
 * string first and fall back to a bundled raw resource when that yields nothing. Templates are
 * fetched remotely and prefixed with a generated blank grid.
 */
package app.talletor

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.event2.EventMessage
import app.graphics.RemoteConfig
import app.talletor.data.DiyTalleTorDBSource
import app.talletor.data.DiyTalleTorDataParser
import utils.RawResourceReader
import base.AppContextHolder
import com.quaberia.diy.talletor.model.api.TalleTorTemplateApiItem
import com.quaberia.diy.talletor.model.create.DiyTalleTorContent
import com.quaberia.diy.talletor.model.element.TalleTorElementGroup
import com.quaberia.diy.talletor.model.template.TalleTorTemplateItem
import com.bralerix.app.data.source.DataSetRemoteDataSource
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import britenix.CategoryType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

object DiyTalleTorRepository {

    private val parser = DiyTalleTorDataParser()
    private val changeNotifier = MutableLiveData<Boolean>()

    val changes: LiveData<Boolean> = changeNotifier

    /**
     * The database source is built on first access and shares the single parser instance.
     */
    private val dataSourceLazy = lazy { DiyTalleTorDBSource(parser) }
    private val dataSource by dataSourceLazy

    suspend fun insertTalleTor(artContent: DiyTalleTorContent): Int {
        val insertId = dataSource.insertTalleTor(artContent)
        // Insert refreshes LiveData observers but skips the EventBus broadcast.
        postChanged(postEvent = false)
        return insertId
    }

    suspend fun deleteTalleTor(bindText: String): Int {
        val effectCount = dataSource.deleteTalleTor(bindText)
        postChanged()
        return effectCount
    }

    suspend fun updateTalleTor(artContent: DiyTalleTorContent): Int {
        val effectCount = dataSource.updateTalleTor(artContent)
        postChanged()
        return effectCount
    }

    suspend fun getTalleTor(bindText: String): DiyTalleTorContent? {
        return dataSource.queryTalleTor(bindText)
    }

    suspend fun getAllTextArts(): List<DiyTalleTorContent> {
        return dataSource.queryTalleTorList(sortByCreateTime = true)
    }

    suspend fun getElementGroupList(): List<TalleTorElementGroup> = withContext(Dispatchers.IO) {
        val cachedGroups = getCachedElementGroups()
        // An empty cached result falls back to the bundled resource, whether the config value was
        // missing or parsed to no groups.
        if (cachedGroups.isEmpty()) getLocalElementGroups() else cachedGroups
    }

    suspend fun getTemplateList(): List<TalleTorTemplateItem> = withContext(Dispatchers.IO) {
        val allItemList = fetchRemoteTemplates().toMutableList()
        // When the parser accepts the blank template, it sits at index 0, ahead of all remote
        // templates.
        getBlankTemplateItem()?.let { item ->
            allItemList.add(0, item)
        }
        allItemList
    }

    private suspend fun fetchRemoteTemplates(): List<TalleTorTemplateItem> {
        val britenixPageData = DataSetRemoteDataSource.getDiyTalleTorTemplatePageData(0)
        // Only the first section of page 0 is read. A missing page, section or item list yields an
        // empty list rather than an error.
        val sections = britenixPageData?.sections?.getOrNull(0) ?: return emptyList()
        val items: List<TalleTorTemplateApiItem> = sections.items ?: return emptyList()
        val result: MutableList<TalleTorTemplateItem> = mutableListOf()
        for (item in items) {
            // Only the first table of the template content is used
            val textTable = parser.toTextTable(item.britenixContent?.firstOrNull()?.toList() ?: arrayListOf()) ?: continue
            val newBritenixItem = TalleTorTemplateItem(
                item.key.orEmpty(),
                item.title.orEmpty(),
                textTable.first,
                textTable.second,
                textTable.third
            )
            result.add(newBritenixItem)
        }
        return result
    }

    private fun postChanged(postEvent: Boolean = true) {
        // postValue can be called from any thread, but observers may see only the latest of
        // several rapid posts.
        changeNotifier.postValue(true)
        if (postEvent) {
            postResChangedEvent()
        }
    }

    fun postResChangedEvent() {
        EventBus.getDefault().post(EventMessage(EventMessage.EventType.BRITENIX_RES_CHANGED, CategoryType.TEXT_ART.value))
    }

    private fun getBlankTemplateItem(): TalleTorTemplateItem? {
        // Eight rows of eight identical cells make a 64-cell grid, passed to the parser as a list
        // of rows.
        val colCount = 8
        val rowCount = 8
        val blankStr = "⬜"
        val blankTemplate = mutableListOf<List<String>>()
        repeat(rowCount) {
            blankTemplate.add(List(colCount) { blankStr })
        }
        val textTable = parser.toTextTable(blankTemplate) ?: return null
        return TalleTorTemplateItem(
            "",
            "",
            textTable.first,
            textTable.second,
            textTable.third
        )
    }

    private fun getLocalElementGroups(): List<TalleTorElementGroup> {
        return try {
            // Any failure is printed and turned into an empty list. This includes a null context
            // hitting the !! assertion and a parse error.
            val rawStr = RawResourceReader.read(AppContextHolder.instance.context!!, R.raw.diy_talletor_element)
            parser.parseElements(rawStr)
        } catch (e: Throwable) {
            e.printStackTrace()
            emptyList()
        }
    }

    private fun getCachedElementGroups(): List<TalleTorElementGroup> {
        val dataSetStr = RemoteConfig.instance.getString("diy_talletor_rs")
        // Null or empty config strings skip parsing. Unlike the local path, parse errors here are
        // not caught and propagate to the caller.
        return if (dataSetStr.isNullOrEmpty()) {
            listOf()
        } else {
            parser.parseElements(dataSetStr)
        }
    }

}
