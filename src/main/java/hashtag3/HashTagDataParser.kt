/*
 * Converts between JSON strings and the hashtag models through the shared Gson instance from
 * GsonHolder. Each parse method catches its own failure, prints the stack trace and returns a
 * fallback instead of throwing: an empty list for groups, null for a custom set, and an empty
 * object for recent and unlocked data. The two toJson methods work the other way and return an
 * empty string when serializing fails.
 */
package hashtag3

import android.util.Log
import com.google.gson.Gson
import com.bralerix.app.ui.ins.hashtag.edit.InsHashTagCustom
import com.bralerix.inputmethod.hashtag.model.HashTagApiData
import com.bralerix.inputmethod.hashtag.model.HashTagApiResult
import com.bralerix.inputmethod.hashtag.model.HashTagItemGroup
import com.bralerix.inputmethod.hashtag.model.HashTagRecent
import com.bralerix.inputmethod.hashtag.model.HashTagUnlocked
import com.bralerix.inputmethod.hashtag.model.getAllItems
import debug.DebugConfig
import app.json.GsonHolder

class HashTagDataParser {
    private val gson: Gson = GsonHolder.getGson()

    fun parseGroups(json: String): List<HashTagItemGroup> {
        try {
            val data: HashTagApiData? = gson.fromJson(json, HashTagApiResult::class.java).data
            // The safe call leaves the receiver null when the response has no data, and
            // getAllItems is called on that nullable value as it stands.
            val groups = data?.sections.getAllItems()
            if (DebugConfig.isDebug) {
                Log.i(TAG, "parseHashTagGroups: groups.size : ${groups.size}")
            }
            return groups
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        return emptyList()
    }

    fun parseCustom(json: String): InsHashTagCustom? {
        try {
            return gson.fromJson(json, InsHashTagCustom::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Callers get null both when parsing throws and when Gson reads empty input as null.
        return null
    }

    fun parseRecent(json: String): HashTagRecent {
        try {
            return gson.fromJson(json, HashTagRecent::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return HashTagRecent.empty()
    }

    fun parseUnlocked(json: String): HashTagUnlocked {
        try {
            // A fresh install's unlock file is empty, which Gson reads as null.
            return gson.fromJson(json, HashTagUnlocked::class.java) ?: HashTagUnlocked.empty()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return HashTagUnlocked.empty()
    }

    fun customToJson(custom: InsHashTagCustom): String {
        try {
            return gson.toJson(custom)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // An empty string is the only sign of failure, since no exception reaches the caller.
        return ""

    }

    fun recentToJson(recent: HashTagRecent): String {
        try {
            return gson.toJson(recent)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return ""
    }

    companion object {
        private const val TAG = "HT/HashTagDataParser"
    }
}
