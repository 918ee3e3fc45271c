/*
 * Fetches pages of downloadable TTF font resources from the remote data set and turns each one
 * into a list item backed by a local font file. getOtherFontNetList asks for ten entries at the
 * stored offset, converts them off the main thread, then advances the offset. Each entry goes
 * through createChildFont, which reuses a cached file named after the font key or downloads it;
 * entries without a usable file are dropped.
 */
package com.bralerix.handwriting.other

import base.AppContextHolder
import app.graphics.FileHelper
import com.quaberia.diy.theme.res.DiyResDownloader
import com.quaberia.diy.theme.res.model.DiyResourceItem
import com.quaberia.diy.theme.res.model.getAllItems
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.source.DataSetRemoteDataSource
import com.bralerix.font.FontInfo
import com.bralerix.handwriting.model.other.FontOtherItem
import com.xinmei365.fontsdk.bean.Font
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

class FontOtherRepository {
    companion object {}

    /**
     * Paging cursor shared across calls: starts at 0, takes the offset returned by the last
     * response, and becomes -1 once a response has no sections.
     */
    private var offset = 0

    fun getOffset(): Int {
        return offset
    }

    suspend fun getOtherFontNetList(): List<Item> {
        val sections = DataSetRemoteDataSource.getDiyResource(
            "fonts_ttf",
            offset,
            10
        )
        // Conversion runs on Dispatchers.Default, and file downloads switch to IO inside
        // downloadFont; a null sections field yields an empty list.
        val list = withContext(Dispatchers.Default) {
            sections.sections?.let {
                toFontOtherList(it.getAllItems())
            } ?: arrayListOf()

        }
        // -1 when the response carries no sections
        offset = if (!sections.sections.isNullOrEmpty()) {
            sections.offset
        } else {
            -1
        }
        return list
    }

    private suspend fun toFontOtherList(list: List<DiyResourceItem>): List<Item> {
        val other = ArrayList<Item>()
        // Items for which createChildFont returns null are skipped, so the result can be shorter
        // than the page of ten.
        list.forEach { item ->
            createChildFont(item)?.let {
                val append = FontInfo(it.fontName, it.enLocalPath, "hiFont", "", false, 3)
                append.font = it
                // 2 when the font file is available locally, 0 otherwise
                val status = if (!it.enLocalPath.isNullOrEmpty()) {
                    2
                } else {
                    0
                }
                append.setStatus(status)
                // The lock type falls back to 0 when the resource item has no lock.
                other.add(
                    FontOtherItem(
                        it.fontKey,
                        item.lock?.type ?: 0,
                        append
                    )
                )
            }
        }
        return other
    }

    private suspend fun createChildFont(content: DiyResourceItem): Font? {
        if (content.key.isNullOrEmpty()) return null
        // When diyContent itself is null this check is false and the download URL is empty, so the
        // item survives only if its file is already cached.
        if (content.diyContent?.isUrlNullOrEmpty() == true) {
            return null
        }
        val font = Font()
        font.fontKey = content.key
        font.fontName = content.title
        font.downloadUr = content.diyContent?.resourceURL ?: ""
        font.previewUrl = content.thumbUrl
        // Any exception from the file lookup or download is printed and treated as no path, which
        // drops the item.
        val path = try {
            val file = getFontFile(font)
            if (file.exists()) {
                file.absolutePath
            } else {
                downloadFont(font)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        if (path != null) {
            font.enLocalPath = path
        } else {
            return  null
        }
        return font
    }

    private suspend fun downloadFont(font: Font): String? {
        if (font.fontKey.isNullOrEmpty()) return null
        val url = font.downloadUr
        if (url.isNullOrEmpty()) return null
        val uri = font.downloadUr
        return withContext(Dispatchers.IO) {
            val file = getFontFile(font)
            val filePath = file.absolutePath
            // Writes directly to the cache file and returns its path only when the downloader
            // reports success.
            val success = DiyResDownloader.download(uri!!, file)
            if (success) filePath else null
        }
    }

    private fun getFontFile(font: Font): File {
        // The font key plus .ttf inside the div_font_other directory, so a given key always maps
        // to the same cached file.
        val name = "${font.fontKey}.ttf"
        val rootDir = FileHelper.getDirectory(
            AppContextHolder.getInstance().getContext(),
            "div_font_other"
        )
        return File(rootDir, name)
    }
}
