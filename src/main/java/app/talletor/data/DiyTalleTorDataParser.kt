/*
 * Converts DIY TalleTor content between its JSON, stored and in-app forms. parseElements turns a
 * Gson-decoded TalleTorResult into option groups. toBritenixItemProfile and toDiyTalleTorContent
 * map content to and from the database profile, keeping the extra object as a JSON string, and
 * createEmptyProfile builds a key-only profile. toTextTable flattens a grid of strings into
 * display text and a padded cell list. All JSON work uses the Gson obtained once from GsonHolder.
 */
package app.talletor.data

import android.util.Log
import com.quaberia.diy.talletor.model.api.TalleTorResult
import com.quaberia.diy.talletor.model.create.DiyTalleTorContent
import com.quaberia.diy.talletor.model.create.DiyTalleTorExtra
import com.quaberia.diy.talletor.model.element.TalleTorElementGroup
import com.quaberia.diy.talletor.model.option.TalleTorOption
import com.bralerix.app.data.model.britenix.BritenixItemProfile
import app.json.GsonHolder
import debug.DebugConfig
import britenix.CategoryType

class DiyTalleTorDataParser {

    private val gson = GsonHolder.getGson()

    fun parseElements(json: String): List<TalleTorElementGroup> {
        val groupList = arrayListOf<TalleTorElementGroup>()
        // If data, sections, the first section or its items is null, the result is an empty list.
        // An exception anywhere also returns an empty list, even partway through the items, and
        // any groups already built are dropped.
        return try {
            val result = gson.fromJson(json, TalleTorResult::class.java)
            val data = result.data ?: return emptyList()
            val sections = data.sections ?: return emptyList()
            // Only the first section is read; any later sections are ignored.
            val section = sections.firstOrNull() ?: return emptyList()
            val items = section.items ?: return emptyList()
            items.forEach {
                val content = it.talleTorContent
                val texts = content?.texts
                val titleElement = it.title ?: ""
                // Each item becomes one group, titled with the item's title or "". Every text
                // becomes an option holding 0, that title and the text, and null texts give a
                // group with no options.
                val optionList = texts?.map { t ->
                    TalleTorOption(0, titleElement, t)
                } ?: arrayListOf()
                groupList.add(TalleTorElementGroup(titleElement, ArrayList(optionList)))
            }
            if (DebugConfig.DEBUG) Log.i(TAG, "parseElements: groupList.size: ${groupList.size}")
            groupList
        } catch (e: Throwable) {
            e.printStackTrace()
            emptyList()
        }
    }

    fun toBritenixItemProfile(item: DiyTalleTorContent): BritenixItemProfile {
        // The extra object is stored as a JSON string, which toDiyTalleTorContent decodes back
        // with the same Gson.
        val extraStr = gson.toJson(item.extra)
        val profile = BritenixItemProfile(
            item.key,
            item.name,
            CategoryType.TEXT_ART.value,
            item.content,
            item.lock,
            2,
            "",
            item.createTime,
            item.updateTime,
            extraStr
        )
        if (DebugConfig.DEBUG) Log.i(TAG, "toKaoMjiItemProfile: profile : $profile")
        return profile
    }

    fun toDiyTalleTorContent(profile: BritenixItemProfile): DiyTalleTorContent {
        // A null or empty extra becomes DiyTalleTorExtra.empty(), so the extra is never null. Null
        // name and content become "".
        val extra = if(profile.extra.isNullOrEmpty()){
            DiyTalleTorExtra.empty()
        }else{
            gson.fromJson(profile.extra, DiyTalleTorExtra::class.java)
        }
        val content = DiyTalleTorContent(
            profile.contentKey,
            profile.name ?: "",
            profile.content ?: "",
            profile.createAt,
            profile.updateAt,
            profile.lock,
            extra
        )
        if (DebugConfig.DEBUG) Log.i(TAG, "toDiyTalleTorContent: content: $content")
        return content
    }

    /**
     * Only the key and category are meaningful here. The other fields are blanks or zeros and
     * match what toBritenixItemProfile writes for 2 and "".
     */
    fun createEmptyProfile(key: String): BritenixItemProfile {
        val profile = BritenixItemProfile(
            key,
            "",
            CategoryType.TEXT_ART.value,
            "",
            0,
            2,
            "",
            0,
            0,
            ""
        )

        if (DebugConfig.DEBUG) Log.i(TAG, "toKaoMjiItemProfile: profile : $profile")
        return profile
    }

    fun toTextTable(list: List<List<String>>?): Triple<Int, String, List<String>>? {
        // A null or empty grid returns null. For example, rows [a,b,c] and [d] give width 3, text
        // "abc\nd" and cells a,b,c,d followed by two padding squares. Only the cell list is
        // padded; the text never is.
        if (list.isNullOrEmpty()) return null
        val max = list.maxByOrNull { it.size }?.size ?: 8
        val text = StringBuilder()
        val textList = arrayListOf<String>()
        list.forEachIndexed { index, it ->
            val content = it.toList()
            content.forEach { t ->
                text.append(t)
                textList.add(t)
            }
            // Shorter rows are padded with blank squares up to the widest row
            val space = max - content.size
            if (space > 0) {
                val t = ArrayList<String>(space)
                repeat(space) {
                    t.add("\u2b1c")
                }
                textList.addAll(t)
            }
            if (index != list.lastIndex) text.append("\n")
        }
        return Triple(max, text.toString(), textList)
    }

    private companion object {
        private const val TAG = "TA/DiyTalleTorDataParser"
    }

}
