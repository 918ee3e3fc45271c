/*
 * Supplies story-editor resources. Font styles and stickers come from the first remote category of
 * a given kind. Colors and templates are parsed from remote-config strings. Only templates are
 * cached in memory, and they are reloaded at most once per hour on the monotonic elapsed-realtime
 * clock. A missing category, section or item list yields an empty list, not an error.
 */
package app.ins.story

import android.os.SystemClock
import app.graphics.RemoteConfig
import app.story.font.StoryFontItem
import com.bralerix.app.data.model.ins.story.InsStoryTemplate
import com.bralerix.app.data.source.DataSetRemoteDataSource
import com.bralerix.app.data.source.LocalDataSource
import com.bralerix.app.ui.ins.story.edit.font.data.StoryTextureListItem
import com.bralerix.app.data.model.sticker.ResStickerItem

object InsStoryRepository {

    suspend fun getStoryFontStyleList(): List<StoryFontItem> {
        val storyFontCategory =
            DataSetRemoteDataSource.getCategories("diy", "story_font")
                .firstOrNull() ?: return emptyList()
        val dataSet = DataSetRemoteDataSource.getDiyResource(storyFontCategory.key)
        val section = dataSet.sections?.firstOrNull() ?: return emptyList()
        // Only the first section is mapped. Every font gets fontType 3 and starts unselected.
        return section.items?.map { item ->
            StoryFontItem(
                key = item.key,
                title = item.title,
                thumbUrl = item.thumbUrl,
                url = item.diyContent?.resourceURL,
                fontType = 3,
                lock = item.lock,
                selecte = false,
            )
        } ?: emptyList()
    }

    suspend fun getStoryColors(): List<StoryTextureListItem> {
        val textureConfig = RemoteConfig.get()
            .getString("ins_story_color")
        return LocalDataSource.getInsStoryFontTextures(textureConfig)
    }

    suspend fun getStoryStickerList(): List<ResStickerItem> {
        val storyStickerCategory =
            DataSetRemoteDataSource.getCategories("sticker", "story_sticker")
                .firstOrNull() ?: return emptyList()
        val dataSet = DataSetRemoteDataSource.getStickerResList(
            storyStickerCategory.key, size = 50
        )
        return dataSet.resources ?: emptyList()
    }

    private val templateCache = mutableListOf<InsStoryTemplate>()
    private const val REFRESH_INTERVAL = 60 * 60 * 1000L
    /**
     * Zero means never fetched. Soon after boot the time check alone would pass, but the empty
     * cache still forces a load.
     */
    private var lastFetchTime = 0L

    suspend fun getStoryTemplateList(): List<InsStoryTemplate> {
        val configString = RemoteConfig.get()
            .getString("ins_story_list")
        val now = SystemClock.elapsedRealtime()
        // Example: after a fetch at 1,000,000 ms, a call at 3,000,000 ms gives 2,000,000 <
        // 3,600,000, so the cache is returned.
        if (now - lastFetchTime < REFRESH_INTERVAL && templateCache.isNotEmpty()) {
            return templateCache
        }
        lastFetchTime = now
        val fetchList = LocalDataSource.getInsStoryTemplates(configString)
        templateCache.clear()
        templateCache.addAll(fetchList)
        return fetchList
    }
}
