/*
 * Singleton that fronts a lazily built database source for DIY resources and supplies letter
 * option groups. Delete, insert and update go through the source, then post true to a LiveData
 * that observers watch to reload. Reads pass straight to the source and send no signal. Letter
 * groups come from a remote config string first, and from a bundled raw JSON resource only when
 * that yields nothing. Both inputs are parsed by the same parser, on the IO dispatcher.
 */
package zallerio

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import base.AppContextHolder
import app.graphics.RemoteConfig
import utils.RawResourceReader
import com.quaberia.diy.zallerio.model.create.ZalleRioOptionGroup
import com.quaberia.diy.zallerio.model.create.DiyZalleRioResource
import com.bralerix.zallerio.model.ZalleRioResouce
import zallerio.source.ZalleRioDataParser
import zallerio.source.DiyZalleRioDBSource
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object DiyZalleRioRepository {

    private val groupParser = ZalleRioDataParser()
    private val dataChangedSignal = MutableLiveData<Boolean>()

    /**
     * The source is created on the first call to dataSource(), not when the object initializes,
     * and it shares groupParser with this repository.
     */
    private val lazyDataSource = lazy { createDataSource() }
    val dataChanged: LiveData<Boolean> = dataChangedSignal

    private fun createDataSource() = DiyZalleRioDBSource(groupParser)

    private fun dataSource(): DiyZalleRioDBSource = lazyDataSource.value

    /**
     * Any failure while reading or parsing, including a null context hitting the !!, is printed
     * and turned into an empty list rather than thrown.
     */
    private fun loadLetterGroupsFromAssets(contentType: Int): List<ZalleRioOptionGroup> {
        return try {
            val json = RawResourceReader.read(
                AppContextHolder.getInstance().context!!,
                R.raw.diy_zallerio_letters,
            )
            groupParser.parseOptionGroups(json, contentType)
        } catch (e: Throwable) {
            e.printStackTrace()
            emptyList()
        }
    }

    private fun loadLetterGroupsFromPrefs(contentType: Int): List<ZalleRioOptionGroup> {
        val raw = RemoteConfig.getInstance()
            .getString("diy_zallerio_rs")
        // A null or empty config value skips parsing. A parse exception here is not caught and
        // leaves getChooseLetterGroup.
        return if (!raw.isNullOrEmpty()) {
            groupParser.parseOptionGroups(raw, contentType)
        } else {
            emptyList()
        }
    }

    private fun notifyDataChanged() {
        // postValue can be called from any thread; several posts before the main thread runs may
        // reach observers as one update.
        dataChangedSignal.postValue(true)
    }

    /**
     * Deletes a cool font by its [resourceKey] and notifies observers.
     */
    suspend fun deleteZalleRio(resourceKey: String): Int {
        val deletedCount = dataSource().deleteZalleRio(resourceKey)
        // Observers are notified whatever the returned count, even when zero rows matched.
        notifyDataChanged()
        return deletedCount
    }

    /**
     * Inserts a cool font resource and notifies observers.
     */
    suspend fun insertZalleRio(resource: DiyZalleRioResource): Int {
        val insertedCount = dataSource().insertZalleRio(resource)
        notifyDataChanged()
        return insertedCount
    }

    /**
     * Updates a cool font resource and notifies observers.
     */
    suspend fun updateZalleRio(resource: DiyZalleRioResource): Int {
        val updatedCount = dataSource().updateZalleRio(resource)
        notifyDataChanged()
        return updatedCount
    }

    /**
     * Queries a cool font by its [resourceKey].
     */
    suspend fun getZalleRio(resourceKey: String): DiyZalleRioResource? {
        return dataSource().queryZalleRio(resourceKey)
    }

    suspend fun getLocalResources(): List<DiyZalleRioResource> {
        // Same query as getRemoteResources, with the flag set to false instead of true.
        return dataSource().queryZalleRioList(false)
    }

    suspend fun getRemoteResources(): List<DiyZalleRioResource> {
        return dataSource().queryZalleRioList(true)
    }

    /**
     * Queries all cool fonts as wrapped [ZalleRioResouce] items.
     */
    suspend fun getAllCoolFonts(): List<ZalleRioResouce> {
        return dataSource().queryWrapperZalleRioList()
    }

    /**
     * Returns the letter option groups for the given [contentType].
     * Loads from remote config first, falls back to the bundled raw resource if that is empty.
     */
    suspend fun getChooseLetterGroup(contentType: Int): List<ZalleRioOptionGroup> {
        // Both loaders may read a resource and parse JSON, so they run off the caller's thread.
        return withContext(Dispatchers.IO) {
            val prefsGroups = loadLetterGroupsFromPrefs(contentType)
            when {
                // Once the remote config parses to at least one group, the raw resource is never
                // read.
                prefsGroups.isNotEmpty() -> prefsGroups
                else -> {
                    val assetGroups = loadLetterGroupsFromAssets(contentType)
                    if (assetGroups.isNotEmpty()) assetGroups else emptyList()
                }
            }
        }
    }
}
