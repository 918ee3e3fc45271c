/*
 * Converts a letter-catalogue JSON into per-letter option groups, and maps resources to and from
 * database rows, all through one shared Gson. parseOptionGroups reads only the first section and
 * pairs its items by index with FontManager's characters for a status. toItemData stores
 * timestamps as decimal strings and letters and extra as JSON. toDiyResource reverses this,
 * falling back to 0 or empty objects.
 */
package zallerio.source

import android.util.Log
import debug.DebugConfig
import app.brinovik.FontManager
import app.json.GsonHolder
import com.google.gson.Gson
import com.quaberia.diy.zallerio.model.create.ZalleRioItemExtra
import com.quaberia.diy.zallerio.model.create.ZalleRioItemLetter
import com.quaberia.diy.zallerio.model.create.ZalleRioOptionGroup
import com.quaberia.diy.zallerio.model.create.ZalleRioOptions
import com.quaberia.diy.zallerio.model.create.DiyZalleRioResource
import com.quaberia.diy.zallerio.model.db.ZalleRioItemData
import com.quaberia.diy.zallerio.model.letter.ZalleRioResult

class ZalleRioDataParser {

    private val gson: Gson = GsonHolder.getGson()

    /**
     * [ZalleRioResult] json  ->  [ZalleRioOptionGroup] list
     */
    fun parseOptionGroups(json: String, status: Int): List<ZalleRioOptionGroup> {
        try {
            val result = gson.fromJson(json, ZalleRioResult::class.java)
            return result?.data?.sections?.firstOrNull()?.items?.let {
                // The whole result is empty unless the first section holds exactly 26 items; 25 or
                // 27 items give an empty list.
                if (it.size != 26) {
                    return@let emptyList()
                }
                val list = ArrayList<ZalleRioOptionGroup>()
                // Character i pairs with item i. A missing item or null content still adds a
                // group, with no options.
                FontManager.getCharacters(status).forEachIndexed { index, letter ->
                    val letters = it.getOrNull(index)?.zallerioContent?.let { content ->
                        val letterList = ArrayList<ZalleRioOptions>()
                        // Status 0 takes the lowercase variants flagged as lowercase. Any other
                        // status takes the uppercase variants.
                        if (status == 0) {
                            content.lowerCase.forEach {
                                letterList.add(ZalleRioOptions(letter, it, isLowCase = true, isUpperCase = false))
                            }
                        } else {
                            content.upperCase.forEach {
                                letterList.add(ZalleRioOptions(letter, it, isLowCase = false, isUpperCase = true))
                            }
                        }
                        return@let letterList
                    } ?: emptyList()

                    list.add(ZalleRioOptionGroup(status, letter, letters))
                }
                return@let list
            } ?: emptyList()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return emptyList()
    }

    /**
     * A createTime of 1700 is stored as "1700". Letters and extra become JSON text, so
     * toDiyResource can restore them.
     */
    fun toItemData(resource: DiyZalleRioResource): ZalleRioItemData {
        return ZalleRioItemData(
                key = resource.key,
                name = resource.name,
                createTime = resource.createTime.toString(),
                updateTime = resource.updateTime.toString(),
                letters = gson.toJson(resource.letters),
                lock = resource.lock,
                extra = gson.toJson(resource.extra)
        )
    }

    fun toDiyResource(data: ZalleRioItemData): DiyZalleRioResource {
        // Gson returns null for empty text, as in rows from createEmptyItemData, so empty() takes
        // over. Malformed JSON still throws to the caller.
        val letters = gson.fromJson(data.letters, ZalleRioItemLetter::class.java).run {
            this ?: ZalleRioItemLetter.empty()
        }
        val extra = gson.fromJson(data.extra, ZalleRioItemExtra::class.java).run {
            this ?: ZalleRioItemExtra.empty()
        }
        if (DebugConfig.DEBUG) {
            Log.i(TAG, "toDiyZalleRioResource: letter: lowCase.size: ${letters.lowCase.size} , upperCase.size: ${letters.upperCase.size}")
            Log.i(TAG, "toDiyZalleRioResource: extra: historyLowCase.size: ${extra.historyLowCase.size} , historyUpperCase.size: ${extra.historyUpperCase.size}")
        }
        return DiyZalleRioResource(
                key = data.key,
                name = data.name,
                createTime = data.createTime.toLongOrNull() ?: 0L,
                updateTime = data.updateTime.toLongOrNull() ?: 0L,
                letters = letters,
                lock = data.lock,
                extra = extra
        )
    }

    /**
     * The arguments are positional: the key, then empty strings and lock 0. The shown code only
     * uses this as the argument for deletion.
     */
    fun createEmptyItemData(key: String) = ZalleRioItemData(key, "", "",
            "", "", 0, "")

    companion object {
        private const val TAG = "CCF/DiyZalleRioDataParser"
    }
}
