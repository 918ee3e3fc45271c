/*
 * Reads and writes the Britenix tables through britenixDao. Each suspend function moves to
 * Dispatchers.IO and catches every exception: reads fall back to an empty list or null, and writes
 * log the error through Logger2. Profiles keep their content list as JSON in contentJson. Saving
 * encodes content with FontManager's Gson, and reading decodes it back using contentType. Saving
 * an unlocked profile also inserts its keyboard group, and removing one deletes that group once it
 * has no profiles left.
 */
package com.bralerix.app.data.source.db

import app.brinovik.FontManager
import com.google.gson.reflect.TypeToken
import com.bralerix.app.data.model.britenix.BritenixContent
import com.bralerix.app.data.model.britenix.BritenixItemProfile
import com.bralerix.app.data.model.britenix.BritenixKbGroup
import com.bralerix.app.data.model.britenix.BritenixProfile
import com.bralerix.app.data.model.britenix.BritenixRecent
import com.bralerix.app.db.AppDatabase
import com.bralerix.app.db.AppDbHelper
import com.bralerix.app.ui.limit.LimitUnlockManager
import app.image.Logger2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.lang.reflect.Type

object BritenixDBSource {
    /**
     * The database handle is fetched once, when the object is first used, and every method shares
     * it.
     */
    private val database: AppDatabase = AppDbHelper.getDatabase()
    /**
     * The TypeToken keeps the List<BritenixContent> element type, which a plain class literal would
     * lose to erasure.
     */
    private val contentType: Type = object : TypeToken<List<BritenixContent?>?>() {}.type

    /**
     * Failures are only logged and never rethrown, so the caller gets no result either way.
     */
    suspend fun saveBritenixItemProfile(item: BritenixItemProfile?): Unit = withContext(Dispatchers.IO) {
        try {
            database.britenixDao.insertItemProfile(item)
        } catch (e: Exception) {
            Logger2.log("Britenix", e.toString())
        }
    }

    /**
     * Any DAO exception yields an empty list, so an empty result can mean either no rows or a
     * failed query.
     */
    suspend fun getBritenixItemProfileList(type: Int): List<BritenixItemProfile> = withContext(Dispatchers.IO) {
        try {
            return@withContext database.britenixDao.getItemProfilesByType(type)
        } catch (e: Exception) {
            return@withContext emptyList()
        }
    }

    suspend fun getBritenixItemProfilesInGroup(groupKey: String): List<BritenixItemProfile> = withContext(Dispatchers.IO) {
        try {
            return@withContext database.britenixDao.getItemProfilesByGroupKey(groupKey)
        } catch (e: Exception) {
            return@withContext emptyList()
        }
    }

    suspend fun removeBritenixItemProfile(item: BritenixItemProfile?): Unit = withContext(Dispatchers.IO) {
        try {
            database.britenixDao.deleteItemProfile(item)
        } catch (e: Exception) {
            Logger2.log("Britenix", e.toString())
        }
    }

    suspend fun getKbGroups(type: Int): List<BritenixKbGroup> = withContext(Dispatchers.IO) {
        try {
            return@withContext database.britenixDao.getKbGroupsByType(type)
        } catch (e: Exception) {
            return@withContext emptyList()
        }
    }

    /**
     * The rows come back with content decoded in place from contentJson.
     */
    suspend fun getUnlockedList(type: Int): List<BritenixProfile> = withContext(Dispatchers.IO) {
        try {
            val list = database.britenixDao.getProfilesByType(type)
            return@withContext decodeContents(list)
        } catch (e: Exception) {
            return@withContext emptyList()
        }
    }

    suspend fun getProfilesInGroup(groupKey: String): List<BritenixProfile> = withContext(Dispatchers.IO) {
        try {
            val list = database.britenixDao.getProfilesByGroupKey(groupKey)
            return@withContext decodeContents(list)
        } catch (e: Exception) {
            return@withContext emptyList()
        }
    }

    /**
     * The lock check runs before the null check, so a key with no row reaches isBritenixLocked as
     * null. A locked profile, a missing row and a JSON parse failure all end in the final null,
     * the last one through the empty catch.
     */
    suspend fun getUnlockedBritenix(key: String): BritenixProfile? = withContext(Dispatchers.IO) {
        try {
            val profile = database.britenixDao.getProfileByKey(key)
            if (LimitUnlockManager.isBritenixLocked(profile))
                return@withContext null
            if (profile != null) {
                profile.content = FontManager.getGson().fromJson<List<BritenixContent>>(profile.contentJson, contentType)
                return@withContext profile
            }
        } catch (_: Exception) {
        }
        return@withContext null
    }

    suspend fun saveUnlockedBritenix(britenix: BritenixProfile, kbGroup: BritenixKbGroup): Unit = withContext(Dispatchers.IO) {
        // Content is encoded before the inserts so the stored row carries the current JSON. When
        // content is null, the existing contentJson is kept as it is.
        val content = britenix.content
        if (content != null) {
            britenix.contentJson = FontManager.getGson().toJson(content)
        }
        try {
            val britenixDao = database.britenixDao
            // The profile is inserted before the group, so if the profile insert throws, the group
            // is never inserted.
            britenixDao.insertProfile(britenix)
            britenixDao.insertKbGroup(kbGroup)
        } catch (e: Exception) {
            Logger2.log("Britenix", e.toString())
        }
    }

    suspend fun removeUnlockedBritenix(britenix: BritenixProfile): Unit = withContext(Dispatchers.IO) {
        try {
            val britenixDao = database.britenixDao
            britenixDao.deleteProfile(britenix)
            // drop the keyboard group once its last profile is gone
            if (britenixDao.getProfilesByGroupKey(britenix.kbGroupKey).isEmpty()) {
                // The group to delete is built from only the profile's kbGroupKey and type, with
                // null for the last two arguments.
                britenixDao.deleteKbGroup(BritenixKbGroup(britenix.kbGroupKey, britenix.type, null, null))
            }
        } catch (e: Exception) {
            Logger2.log("Britenix", e.toString())
        }
    }

    suspend fun getRecentList(type: Int): List<BritenixRecent> = withContext(Dispatchers.IO) {
        try {
            return@withContext database.britenixDao.getRecentByType(type)
        } catch (e: Exception) {
            return@withContext emptyList()
        }
    }

    /**
     * Unlike getRecentList, this filters on both type and subType.
     */
    suspend fun getTalleTorRecentList(type: Int, subType: Int): List<BritenixRecent> = withContext(Dispatchers.IO) {
        try {
            return@withContext database.britenixDao.getRecentByTypes(type, subType)
        } catch (e: Exception) {
            return@withContext emptyList()
        }
    }

    suspend fun saveRecent(britenix: BritenixRecent?): Unit = withContext(Dispatchers.IO) {
        try {
            database.britenixDao.insertRecent(britenix)
        } catch (e: Exception) {
            Logger2.log("Britenix", e.toString())
        }
    }

    suspend fun removeRecent(britenix: BritenixRecent?): Unit = withContext(Dispatchers.IO) {
        try {
            database.britenixDao.deleteRecent(britenix)
        } catch (e: Exception) {
            Logger2.log("Britenix", e.toString())
        }
    }

    /**
     * Each profile's contentJson is decoded into content, mutating and returning the same list.
     * One malformed entry throws out to the caller's catch, so that caller returns an empty list
     * for the whole query.
     */
    private fun decodeContents(list: List<BritenixProfile>): List<BritenixProfile> {
        for (profile in list) {
            profile.content = FontManager.getGson().fromJson<List<BritenixContent>>(profile.contentJson, contentType)
        }
        return list
    }
}
