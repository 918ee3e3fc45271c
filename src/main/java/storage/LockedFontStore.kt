/*
 * Keeps unlocked fonts in the font-other table. saveLock writes the font info and its optional
 * extra as JSON, and getFontList reads every row back and parses it. Both run on the IO
 * dispatcher.
 */
package storage

import com.bralerix.app.db.AppDbHelper
import com.bralerix.font.FontInfo
import com.bralerix.handwriting.model.other.FontOtherData
import com.bralerix.handwriting.model.other.FontOtherExtra
import com.bralerix.handwriting.model.other.FontOtherItem
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The fonts the user has unlocked, kept in the font_other_list table (FontOtherDao): the font info
 * and its extra as JSON under the font key.
 */
object LockedFontStore {
    private val gson = Gson()

    suspend fun getFontList(): List<FontOtherItem> = withContext(Dispatchers.IO) {
        AppDbHelper.getDatabase().fontOtherDao.getAll().mapNotNull { data ->
            try {
                // A null or empty extra column gives a null extra.
                FontOtherItem(
                    data.key,
                    data.lockType,
                    gson.fromJson(data.jsonInfo, FontInfo::class.java),
                    data.extra?.takeIf { it.isNotEmpty() }?.let { gson.fromJson(it, FontOtherExtra::class.java) }
                )
            } catch (e: Exception) {
                // A row whose JSON does not parse is left out of the list instead of failing the
                // whole read.
                null
            }
        }
    }

    suspend fun saveLock(font: FontOtherItem) = withContext(Dispatchers.IO) {
        // A null extra is stored as null, which getFontList turns back into a null extra.
        AppDbHelper.getDatabase().fontOtherDao.insert(
            FontOtherData(font.fontKey, font.lockType, gson.toJson(font.fontInfo), font.extra?.let { gson.toJson(it) })
        )
    }
}
