/*
 * Keeps lists of unlocked or saved items as JSON files in the app's internal files directory, and
 * parses template and texture lists from a given JSON string or from a bundled raw resource. Every
 * reader runs on the IO dispatcher, parses the whole file or text at once and returns an empty
 * list on any failure. Every writer holds writeMutex, rereads the current list through its
 * matching reader, returns early on a duplicate or missing item, then rewrites the whole file.
 * Only saving or deleting saved wall contents posts a signal on resultLiveData.
 */
package com.bralerix.app.data.source

import android.util.Log
import androidx.lifecycle.MutableLiveData
import app.json.GsonHolder
import app.utils.ConsumableValue
import base.AppContextHolder
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.kk.widget.model.Widget
import com.bralerix.app.data.model.icon.Icon
import com.bralerix.app.data.model.ins.story.InsStoryTemplate
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.app.data.model.wallpaper.WallContent
import com.bralerix.app.sticker.StickerColorItem
import com.bralerix.app.ui.ins.story.edit.font.data.StoryTextureListItem
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.io.File
import java.io.InputStreamReader

object LocalDataSource {
    /**
     * Used for every file-backed list; the three template and texture loaders build their own Gson
     * instead.
     */
    private val gson = GsonHolder.getGson()

    /**
     * Held by each writer across its whole read, modify and write so that two concurrent updates
     * to one file cannot both read the old list and drop one addition. Readers must not lock it,
     * since every writer calls a reader while holding it and Mutex is not reentrant.
     */
    private val writeMutex = Mutex()

    /**
     * Posted only by saveWallContent and deleteWallContent, and only after the file write
     * succeeds; postValue is used because those writes run on an IO thread.
     */
    val resultLiveData = MutableLiveData<ConsumableValue<Unit>>()

    /**
     * Each resolver builds a fixed file name under filesDir on every call, so AppContextHolder
     * must hold a context before any read or write.
     */
    private fun resolveUnlockedDiyBackgroundFile(): File {
        return File(AppContextHolder.instance.context.filesDir, "unlocked_diy_background")
    }

    private fun resolveUnlockedIconsFile(): File {
        return File(AppContextHolder.instance.context.filesDir, "unlocked_icons")
    }

    private fun resolveUnlockedStickerFontFile(): File {
        return File(AppContextHolder.instance.context.filesDir, "unlocked_sticker_font")
    }

    private fun resolveUnlockedWallContentsFile(): File {
        return File(AppContextHolder.instance.context.filesDir, "unlocked_wall_contents")
    }

    /**
     * Saved wall contents live in a file of their own, separate from the unlocked wall and lock
     * content files, even though all three hold WallContent.
     */
    private fun resolveSavedWallContentsFile(): File {
        return File(AppContextHolder.instance.context.filesDir, "saved_wall_contents")
    }

    private fun resolveUnlockedLockContentsFile(): File {
        return File(AppContextHolder.instance.context.filesDir, "unlocked_lock_contents")
    }

    private fun resolveUnlockedThemePackFile(): File {
        return File(AppContextHolder.instance.context.filesDir, "unlocked_theme_pack")
    }

    private fun resolveUnlockedWidgetsFile(): File {
        return File(AppContextHolder.instance.context.filesDir, "unlocked_widgets")
    }

    /**
     * A missing file makes readText throw, and the catch returns an empty list; an empty file
     * makes Gson return null, which the elvis turns into an empty list. No method here writes this
     * file.
     */
    suspend fun getUnlockedDiyBackgroundList() = withContext(Dispatchers.IO) {
        try {
            return@withContext gson.fromJson<List<String>>(
                resolveUnlockedDiyBackgroundFile().readText(),
                object : TypeToken<List<String>>() {}.type
            ) ?: emptyList()
        } catch (ex: Exception) {
            return@withContext emptyList()
        }
    }

    /**
     * The lock is taken before switching to the IO dispatcher, so it stays held across the switch;
     * every exception is swallowed, so callers cannot tell a failed write from a success.
     */
    suspend fun unlockIcon(icon: Icon) = writeMutex.withLock {
        withContext(Dispatchers.IO) {
            try {
                val unlockedFile = resolveUnlockedIconsFile()
                val oldList = getUnlockedIcons()
                // The duplicate test relies on Icon equality through contains; an icon that is
                // already present leaves the file untouched.
                if (oldList.contains(icon)) {
                    return@withContext
                }
                val newList = oldList.toMutableList().also {
                    it.add(icon)
                }

                // writeText replaces the file's whole content with the new JSON array, so the list
                // on disk grows by one entry per new unlock.
                unlockedFile.writeText(gson.toJson(newList))
            } catch (ex: Exception) {
            }
        }
    }

    /**
     * If the content is not in the saved list, the method returns before writing, and
     * resultLiveData is not posted.
     */
    suspend fun deleteWallContent(content: WallContent) = writeMutex.withLock {
        withContext(Dispatchers.IO) {
            try {
                val savedFile = resolveSavedWallContentsFile()
                val oldList = getSavedWallContents()
                if (!oldList.contains(content)) {
                    return@withContext
                }
                val newList = oldList.toMutableList().also {
                    // remove drops only the first equal element; saveWallContent refuses
                    // duplicates, so there is normally just one.
                    it.remove(content)
                }

                savedFile.writeText(gson.toJson(newList))
                // Observers are notified only after the new list is on disk, so a refresh that
                // rereads the file sees the removal.
                resultLiveData.postValue(ConsumableValue(Unit))
            } catch (ex: Exception) {
            }
        }
    }

    /**
     * Mirrors deleteWallContent: a duplicate returns early with no post, and a new item is
     * appended and then signalled.
     */
    suspend fun saveWallContent(content: WallContent) = writeMutex.withLock {
        withContext(Dispatchers.IO) {
            try {
                val savedFile = resolveSavedWallContentsFile()
                val oldList = getSavedWallContents()
                if (oldList.contains(content)) {
                    return@withContext
                }
                val newList = oldList.toMutableList().also {
                    it.add(content)
                }

                savedFile.writeText(gson.toJson(newList))
                resultLiveData.postValue(ConsumableValue(Unit))
            } catch (ex: Exception) {
            }
        }
    }

    /**
     * The return type is inferred as List<Icon> from the fromJson call and the emptyList fallback.
     */
    suspend fun getUnlockedIcons() = withContext(Dispatchers.IO) {
        try {
            return@withContext gson.fromJson<List<Icon>>(
                resolveUnlockedIconsFile().readText(),
                object : TypeToken<List<Icon>>() {}.type
            ) ?: emptyList()
        } catch (ex: Exception) {
            return@withContext emptyList()
        }
    }

    /**
     * Writes to the lock contents file, so unlocking a lock content does not mark the same
     * WallContent as an unlocked wallpaper.
     */
    suspend fun unlockLockContent(content: WallContent) = writeMutex.withLock {
        withContext(Dispatchers.IO) {
            try {
                val unlockedFile = resolveUnlockedLockContentsFile()
                val oldList = getUnlockedLockContents()
                if (oldList.contains(content)) {
                    return@withContext
                }
                val newList = oldList.toMutableList().also {
                    it.add(content)
                }

                unlockedFile.writeText(gson.toJson(newList))
            } catch (ex: Exception) {
            }
        }
    }

    /**
     * Read by unlockLockContent while it holds the lock, and by callers directly without it.
     */
    suspend fun getUnlockedLockContents(): List<WallContent> {
        return withContext(Dispatchers.IO) {
            try {
                return@withContext gson.fromJson<List<WallContent>>(
                    resolveUnlockedLockContentsFile().readText(),
                    object : TypeToken<List<WallContent>>() {}.type
                ) ?: emptyList()
            } catch (ex: Exception) {
                return@withContext emptyList()
            }
        }
    }

    /**
     * A missing, empty or unparsable file all give an empty list, the same as having no unlocked
     * theme packs.
     */
    suspend fun getUnlockedThemePackList(): List<ThemePackItem> {
        return withContext(Dispatchers.IO) {
            try {
                return@withContext gson.fromJson<List<ThemePackItem>>(
                    resolveUnlockedThemePackFile().readText(),
                    object : TypeToken<List<ThemePackItem>>() {}.type
                ) ?: emptyList()
            } catch (ex: Exception) {
                return@withContext emptyList()
            }
        }
    }

    suspend fun getUnlockedWallContents(): List<WallContent> {
        return withContext(Dispatchers.IO) {
            try {
                return@withContext gson.fromJson<List<WallContent>>(
                    resolveUnlockedWallContentsFile().readText(),
                    object : TypeToken<List<WallContent>>() {}.type
                ) ?: emptyList()
            } catch (ex: Exception) {
                return@withContext emptyList()
            }
        }
    }

    /**
     * Widget equality decides the duplicate check in unlockWidget, which reads its current list
     * through this method.
     */
    suspend fun getUnlockedWidgets(): List<Widget> {
        return withContext(Dispatchers.IO) {
            try {
                return@withContext gson.fromJson<List<Widget>>(
                    resolveUnlockedWidgetsFile().readText(),
                    object : TypeToken<List<Widget>>() {}.type
                ) ?: emptyList()
            } catch (ex: Exception) {
                return@withContext emptyList()
            }
        }
    }

    suspend fun unlockThemePackItem(item: ThemePackItem) = writeMutex.withLock {
        withContext(Dispatchers.IO) {
            try {
                val unlockedFile = resolveUnlockedThemePackFile()
                val oldList = getUnlockedThemePackList()
                if (oldList.contains(item)) {
                    return@withContext
                }
                val newList = oldList.toMutableList().also {
                    it.add(item)
                }

                unlockedFile.writeText(gson.toJson(newList))
            } catch (ex: Exception) {
            }
        }
    }

    suspend fun unlockWallContent(content: WallContent) = writeMutex.withLock {
        withContext(Dispatchers.IO) {
            try {
                val unlockedFile = resolveUnlockedWallContentsFile()
                val oldList = getUnlockedWallContents()
                if (oldList.contains(content)) {
                    return@withContext
                }
                val newList = oldList.toMutableList().also {
                    it.add(content)
                }

                unlockedFile.writeText(gson.toJson(newList))
            } catch (ex: Exception) {
            }
        }
    }

    suspend fun unlockWidget(widget: Widget) = writeMutex.withLock {
        withContext(Dispatchers.IO) {
            try {
                val file = resolveUnlockedWidgetsFile()
                val oldList = getUnlockedWidgets()
                if (oldList.contains(widget)) {
                    return@withContext
                }
                val newList = oldList.toMutableList().also {
                    it.add(widget)
                }

                file.writeText(gson.toJson(newList))
            } catch (ex: Exception) {
            }
        }
    }

    /**
     * Read by saveWallContent and deleteWallContent under the lock, and by callers directly
     * without it.
     */
    suspend fun getSavedWallContents(): List<WallContent> {
        return withContext(Dispatchers.IO) {
            try {
                return@withContext gson.fromJson<List<WallContent>>(
                    resolveSavedWallContentsFile().readText(),
                    object : TypeToken<List<WallContent>>() {}.type
                ) ?: emptyList()
            } catch (ex: Exception) {
                return@withContext emptyList()
            }
        }
    }

    /**
     * Each font name has its own file; for example, fontName "abc" reads "unlocked_bio_abc", so
     * unlocks under one font never show up under another.
     */
    suspend fun getUnlockedBioList(fontName: String): List<String> {
        return withContext(Dispatchers.IO) {
            try {
                return@withContext gson.fromJson<List<String>>(
                    File(
                        AppContextHolder.instance.context.filesDir,
                        "unlocked_bio_$fontName"
                    ).readText(),
                    object : TypeToken<List<String>>() {}.type
                ) ?: emptyList()
            } catch (ex: Exception) {
                return@withContext emptyList()
            }
        }
    }

    /**
     * Builds the same per-font file name as getUnlockedBioList; unlike the other writers, it
     * prints the stack trace of a failure before swallowing it.
     */
    suspend fun unlockBioItem(fontName: String, item: String) = writeMutex.withLock {
        withContext(Dispatchers.IO) {
            try {
                val unlockedFile = File(
                    AppContextHolder.instance.context.filesDir,
                    "unlocked_bio_$fontName"
                )
                val oldList = getUnlockedBioList(fontName)
                if (oldList.contains(item)) {
                    return@withContext
                }
                val newList = oldList.toMutableList().also {
                    it.add(item)
                }

                unlockedFile.writeText(gson.toJson(newList))
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    /**
     * The text comes from source when it is non-null and non-empty, otherwise from the bundled
     * puzzle_wallpaper raw resource; any exception is logged and turned into an empty list.
     */
    suspend fun getPuzzleWallpaperList(source: String?): List<InsStoryTemplate> {
        return withContext(Dispatchers.IO) {
            return@withContext try {
                (source?.takeIf(String::isNotEmpty) ?: kotlin.run {
                    AppContextHolder.instance.context?.resources?.openRawResource(
                        R.raw.puzzle_wallpaper
                    )?.let {
                        // use closes the reader, and with it the resource stream, once the text is
                        // read.
                        InputStreamReader(it).use { stream -> stream.readText() }
                    }
                } ?: return@withContext emptyList()).let {
                    // A null parse result, such as from an empty text, fails the non-null
                    // assertion; the catch then logs it and returns an empty list.
                    GsonBuilder().serializeNulls().create().fromJson<List<InsStoryTemplate>>(
                        it,
                        object : TypeToken<List<InsStoryTemplate>>() {}.type
                    )!!
                }
            } catch (e: Exception) {
                Log.e("Story", "getInsStoryTemplates: error", e)
                emptyList()
            }
        }
    }

    /**
     * Same flow as getPuzzleWallpaperList, but the fallback is the story_template raw resource; a
     * non-empty source bypasses the bundled file completely.
     */
    suspend fun getInsStoryTemplates(source: String?): List<InsStoryTemplate> {
        return withContext(Dispatchers.IO) {
            return@withContext try {
                (source?.takeIf(String::isNotEmpty) ?: kotlin.run {
                    AppContextHolder.instance.context?.resources?.openRawResource(
                        R.raw.story_template
                    )?.let {
                        InputStreamReader(it).use { stream -> stream.readText() }
                    }
                } ?: return@withContext emptyList()).let {
                    GsonBuilder().serializeNulls().create().fromJson<List<InsStoryTemplate>>(
                        it,
                        object : TypeToken<List<InsStoryTemplate>>() {}.type
                    )!!
                }
            } catch (e: Exception) {
                Log.e("Story", "getInsStoryTemplates: error", e)
                emptyList()
            }
        }
    }

    /**
     * Same source-or-resource flow, reading story_texture by default and parsing
     * StoryTextureListItem entries; a failure is logged with the same tag and message as the
     * template loaders.
     */
    suspend fun getInsStoryFontTextures(source: String?): List<StoryTextureListItem> {
        return withContext(Dispatchers.IO) {
            return@withContext try {
                (source?.takeIf(String::isNotEmpty) ?: kotlin.run {
                    AppContextHolder.instance.context?.resources?.openRawResource(
                        R.raw.story_texture
                    )?.let {
                        InputStreamReader(it).use { stream -> stream.readText() }
                    }
                } ?: return@withContext emptyList()).let {
                    GsonBuilder().serializeNulls().create().fromJson<List<StoryTextureListItem>>(
                        it,
                        object : TypeToken<List<StoryTextureListItem>>() {}.type
                    )!!
                }
            } catch (e: Exception) {
                Log.e("Story", "getInsStoryTemplates: error", e)
                emptyList()
            }
        }
    }

    /**
     * Only reads the sticker font file; no method here writes it, so it yields an empty list until
     * some other code creates it.
     */
    suspend fun getUnlockedStickerFont(): List<StickerColorItem> {
        return withContext(Dispatchers.IO) {
            try {
                return@withContext gson.fromJson<List<StickerColorItem>>(
                    resolveUnlockedStickerFontFile().readText(),
                    object : TypeToken<List<StickerColorItem>>() {}.type
                ) ?: emptyList()
            } catch (ex: Exception) {
                return@withContext emptyList()
            }
        }
    }
}
