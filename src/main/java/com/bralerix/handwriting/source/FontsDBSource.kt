/*
 * Stores and loads handwriting font data through the app database's DAOs. Each public suspend
 * method moves its work onto Dispatchers.IO and hands off to a private synchronous helper that
 * does the DAO call and the Gson conversion. Font rows keep their font list and extra data as JSON
 * strings in FontItemData. SVG paths are stored as JSON in FontItemSvgData, keyed by font key, and
 * standard SVGs and "other" fonts have their own DAOs. Most methods catch exceptions, print them
 * and return -1, 0 or a failure Result instead of throwing.
 */
package com.bralerix.handwriting.source

import com.bralerix.app.db.AppDatabase
import com.bralerix.app.db.AppDbHelper
import com.bralerix.handwriting.model.FontItemData
import com.bralerix.handwriting.model.FontItemSvgData
import com.bralerix.handwriting.model.other.FontOtherData
import com.bralerix.handwriting.model.other.FontOtherExtra
import com.bralerix.handwriting.model.other.FontOtherItem
import com.bralerix.handwriting.model.path.FontInfo
import com.bralerix.handwriting.model.svg.CharacterSvg
import com.bralerix.handwriting.model.svg.FontSvgPath
import com.bralerix.handwriting.model.svg.StandardSvg
import app.json.GsonHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.ArrayList
import java.util.Collections

class FontsDBSource {

    companion object

    /**
     * Fetched once when the source is built and shared by every method below.
     */
    private val database: AppDatabase = AppDbHelper.getDatabase()

    /**
     * Serializes fonts and extra with Gson into one FontItemData row. Returns 1 after the insert
     * and -1 if either serialization or the insert threw.
     */
    suspend fun insertFontInfo(font: FontInfo): Int {
        return withContext(Dispatchers.IO) {
            try {
                val gson = GsonHolder.getGson()
                val fontsString = gson.toJson(font.fonts)
                val extraData = gson.toJson(font.extra)
                val item = FontItemData(
                    font.key, font.name, font.time,
                    fontsString, font.lock, extraData
                )
                database.fontDao.insert(item)
                return@withContext 1
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return@withContext -1
        }
    }

    suspend fun insertFontSvg(svg: FontSvgPath): Int {
        return withContext(Dispatchers.IO) {
            insertFontSvgSync(svg)
        }
    }

    suspend fun deleteFontInfo(fontKey: String): Int {
        return withContext(Dispatchers.IO) {
            // Only fontKey carries data here, and the other constructor values are filler. This
            // method has no try/catch, so a DAO exception reaches the caller. When no exception
            // occurs it always returns 1.
            val item = FontItemData(fontKey, "", -1L, "")
            database.fontDao.delete(item)
            return@withContext 1
        }
    }

    /**
     * Returns nothing, so a failed delete is only printed by deleteFontSvgSync and the caller
     * cannot detect it.
     */
    suspend fun deleteFontSvg(fontKey: String) {
        return withContext(Dispatchers.IO) {
            deleteFontSvgSync(fontKey)
        }
    }

    suspend fun updateFontInfo(font: FontInfo): Int {
        // insertFontItem prints and rethrows its exceptions, so this returns 1 on success and -1 if
        // the update failed.
        return withContext(Dispatchers.IO) {
            try {
                insertFontItem(font)
                1
            } catch (e: Exception) {
                -1
            }
        }
    }

    /**
     * Returns no status, because updateFontSvgSync prints and swallows its errors.
     */
    suspend fun updateFontSvg(svg: FontSvgPath) {
        return withContext(Dispatchers.IO) {
            updateFontSvgSync(svg)
        }
    }

    /**
     * Returns 1 on success and -1 both when the standard list is empty and when the insert fails.
     */
    suspend fun saveStandardSvg(standardSvg: StandardSvg): Int {
        return withContext(Dispatchers.IO) {
            insertStandardSvgList(standardSvg)
        }
    }

    /**
     * Rows come in getAll order, while queryFontByTimeList below uses getAllOrderedByTime. Both
     * convert rows through toFontInfoList.
     */
    suspend fun queryFontInfoList(): Result<List<FontInfo>> {
        return withContext(Dispatchers.IO) {
            queryAllFontListSync()
        }
    }

    suspend fun queryFontByTimeList(): Result<List<FontInfo>> {
        return withContext(Dispatchers.IO) {
            queryFontListSync()
        }
    }

    /**
     * A failed count returns 0, which looks the same as an empty table.
     */
    suspend fun queryFontCount(): Int {
        return withContext(Dispatchers.IO) {
            countFontsSync()
        }
    }

    suspend fun queryFontSvg(fontKey: String): Result<FontSvgPath> {
        return withContext(Dispatchers.IO) {
            querySvgByKey(fontKey)
        }
    }

    suspend fun queryFontInfo(fontKey: String): Result<FontInfo> {
        return withContext(Dispatchers.IO) {
            queryFontItemByKey(fontKey)
        }
    }

    suspend fun queryStandardSvg(): Result<StandardSvg> {
        return withContext(Dispatchers.IO) {
            queryStandardSvgSync()
        }
    }

    suspend fun queryOtherFontInfoList(): Result<List<FontOtherItem>> {
        return withContext(Dispatchers.IO) {
            try {
                // Collections.reverse flips the DAO list in place, so rows [a, b, c] come back as
                // [c, b, a]. Any exception here, including one from reversing, falls to the catch
                // and yields the failure result.
                val dataList = database.fontOtherDao.getAll().apply {
                    Collections.reverse(this)
                }
                return@withContext toFontOtherItemList(dataList)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return@withContext failure<List<FontOtherItem>>("not font list")
        }
    }

    /**
     * Same pattern as insertFontInfo but for FontOtherData: fontInfo and extra are stored as JSON
     * strings. Returns 1 on success and -1 on any exception.
     */
    suspend fun insertOtherFontInfo(font: FontOtherItem): Int {
        return withContext(Dispatchers.IO) {
            try {
                val gson = GsonHolder.getGson()
                val fontInfoStr = gson.toJson(font.fontInfo)
                val extraData = gson.toJson(font.extra)
                val item = FontOtherData(
                    key = font.fontKey,
                    jsonInfo = fontInfoStr,
                    lockType = font.lockType,
                    extra = extraData
                )
                database.fontOtherDao.insert(item)

                return@withContext 1
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return@withContext -1
        }
    }

    /**
     * Stores the whole path list as one JSON string per font key.
     */
    private fun insertFontSvgSync(fontSvgPath: FontSvgPath): Int {
        try {
            val item = FontItemSvgData(
                fontKey = fontSvgPath.fontKey,
                jsonPath = fontPathsToJson(fontSvgPath)
            )
            database.fontSvgDao.insert(item)
            return 1
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return -1
    }

    /**
     * The update counterpart of insertFontSvgSync; errors are printed and dropped.
     */
    private fun updateFontSvgSync(fontSvgPath: FontSvgPath) {
        try {
            val item = FontItemSvgData(
                fontKey = fontSvgPath.fontKey,
                jsonPath = fontPathsToJson(fontSvgPath)
            )
            database.fontSvgDao.update(item)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun deleteFontSvgSync(fontKey: String) {
        try {
            // Only fontKey carries data here; jsonPath is left empty.
            val item = FontItemSvgData(
                fontKey = fontKey,
                jsonPath = ""
            )
            database.fontSvgDao.delete(item)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun queryFontListSync(): Result<List<FontInfo>> {
        try {
            return toFontInfoList(database.fontDao.getAllOrderedByTime())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return failure<List<FontInfo>>("not font list")
    }

    private fun queryAllFontListSync(): Result<List<FontInfo>> {
        try {
            return toFontInfoList(database.fontDao.getAll())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return failure<List<FontInfo>>("not font list")
    }

    private fun countFontsSync(): Int {
        try {
            return database.fontDao.count()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 0
    }

    /**
     * A missing row gives a failure naming the key. A parse or DAO exception instead gives the
     * generic "not svg list" failure.
     */
    private fun querySvgByKey(fontKey: String): Result<FontSvgPath> {
        try {
            val data = database.fontSvgDao.getByFontKey(fontKey)
                ?: return failure("not font svg key： $fontKey")
            val jsonPath = data.jsonPath
            val svgList = parseCharacterSvgs(jsonPath)
            val svgPath = FontSvgPath(data.fontKey, svgList)
            return Result.success(svgPath)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return failure("not svg list")
    }

    private fun queryFontItemByKey(fontKey: String): Result<FontInfo> {
        try {
            val ownerResult = database.fontDao.findByKey(fontKey)
                ?: return failure("not font item $fontKey")
            // Rebuilds FontInfo with its fields in the same positional order insertFontInfo writes
            // them: key, name, time, fonts, lock, extra.
            val itemInfoList = parseCharInfoJson(ownerResult.jsonInfo)
            val fontInfo = parseFontInfo(ownerResult.extra)
            return Result.success(
                FontInfo(
                    ownerResult.key,
                    ownerResult.name,
                    ownerResult.time,
                    itemInfoList,
                    ownerResult.lock,
                    fontInfo
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return failure("not font item $fontKey")
    }

    /**
     * An empty table counts as success with StandardSvg.EMPTY, not as a failure. Each stored row
     * maps to one CharacterSvg, in DAO order.
     */
    private fun queryStandardSvgSync(): Result<StandardSvg> {
        try {
            val list = database.standardDao().getAll()
            if (list.isEmpty()) {
                return Result.success(StandardSvg.EMPTY)
            }
            val newList = ArrayList<CharacterSvg>(list.size)
            for (item in list) {
                newList.add(item.toCharacterSvg())
            }
            return Result.success(StandardSvg(newList))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return failure("not svg list")
    }

    private fun insertStandardSvgList(standardSvg: StandardSvg): Int {
        try {
            val sources = standardSvg.toStandardSvgList()
            // Returns early so the database is never called with an empty list.
            if (sources.isEmpty()) {
                return -1
            }
            database.standardDao().insertAll(sources)
            return 1
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return -1
    }

    /**
     * Despite the name, this writes through fontDao.update, not insert.
     */
    private fun insertFontItem(fontInfo: FontInfo) {
        try {
            val gson = GsonHolder.getGson()
            val extraData = gson.toJson(fontInfo.extra)
            val fontsString = fontFontsToJson(fontInfo)
            val item = FontItemData(
                fontInfo.key, fontInfo.name, fontInfo.time,
                fontsString, fontInfo.lock, extra = extraData
            )
            database.fontDao.update(item)
        } catch (e: Exception) {
            e.printStackTrace()
            // The rethrow is what lets updateFontInfo map a failure to -1.
            throw e
        }
    }

    /**
     * This is the same Gson form insertFontInfo uses for fonts, so inserted rows and updated rows
     * store their fonts the same way.
     */
    private fun fontFontsToJson(fontInfo: FontInfo): String {
        return GsonHolder.getGson().toJson(fontInfo.fonts)
    }

    private fun fontPathsToJson(svg: FontSvgPath): String {
        return GsonHolder.getGson().toJson(svg.paths)
    }

    /**
     * Conversion errors are handled per row. An unparsable jsonInfo leaves fontInfo null and the
     * row is skipped. An unparsable extra only leaves extra null, and the row is kept. For
     * example, three rows where the second has bad jsonInfo give two items, still in their
     * original order.
     */
    private fun toFontOtherItemList(dataList: List<FontOtherData>): Result<List<FontOtherItem>> {
        if (dataList.isEmpty()) {
            val list = emptyList<FontOtherItem>()
            return Result.success(list)
        }
        val resultList = ArrayList<FontOtherItem>(dataList.size)


        for (data in dataList) {
            // This is com.bralerix.font.FontInfo, not the handwriting FontInfo imported at the top of
            // the file.
            var fontInfo: com.bralerix.font.FontInfo? = null
            var fontOther: FontOtherExtra? = null
            try {
                fontInfo = GsonHolder.getGson().fromJson(data.jsonInfo, com.bralerix.font.FontInfo::class.java)
            } catch (e: Exception) {
            }

            try {
                fontOther = parseFontOther(data.extra)
            } catch (e: Exception) {
            }

            // A row without font info cannot form a FontOtherItem, so it is dropped rather than
            // failing the whole list.
            if (fontInfo == null) {
                continue
            }

            val other = FontOtherItem(
                fontKey = data.key,
                lockType = data.lockType,
                fontInfo = fontInfo,
                extra = fontOther
            )
            resultList.add(other)
        }

        return Result.success(resultList)
    }

    /**
     * There is no per-row catch here. A single row whose JSON fails to parse throws out of this
     * method, and the caller's catch then turns the whole query into the "not font list" failure.
     */
    private fun toFontInfoList(dataList: List<FontItemData>): Result<List<FontInfo>> {
        if (dataList.isEmpty()) {
            val list = emptyList<FontInfo>()
            return Result.success(list)
        }
        val resultList = ArrayList<FontInfo>(dataList.size)
        for (data in dataList) {
            val itemInfoList = parseCharInfoJson(data.jsonInfo)
            val extra = parseFontInfo(data.extra)
            val item = FontInfo(
                data.key,
                data.name,
                data.time,
                itemInfoList,
                data.lock,
                extra
            )
            resultList.add(item)
        }
        return Result.success(resultList)
    }

}
