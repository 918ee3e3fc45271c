/*
 * Downloads an image through Glide as a file on the IO dispatcher and copies it to one fixed
 * preview file under the app's files directory. It returns that file's Uri, or null if either step
 * fails, and each download overwrites the previous preview.
 */
package com.quaberia.diy.theme.res.bg

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import com.bumptech.glide.Glide
import app.graphics.FileHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

class DiySaveBackgroundTask {

    companion object {}

    /**
     * 下载并保存到文件，返回Uri
     */
    suspend fun download(context: Context, url: String): Uri? = withContext(Dispatchers.IO) {
        val sourceFile = downloadFileSync(context, url) ?: return@withContext null
        return@withContext saveTempPreview(context, sourceFile)
    }

    fun toFileUri(path: String): Uri? {
        if (TextUtils.isEmpty(path)) return null
        return if (path.startsWith("file://")) Uri.parse(path)
        else Uri.fromFile(File(path))
    }

    private fun downloadFileSync(mContext: Context, string: String): File? {
        try {
            // Blocks on the Glide future until the file is ready, and download calls it from the
            // IO context.
            return Glide.with(mContext)
                .asFile().skipMemoryCache(true)
                .load(string).submit().get()
        } catch (t: Throwable) {
            t.printStackTrace()
            return null
        }
    }

    private fun saveTempPreview(context: Context, sourceFile: File): Uri? {
        try {
            val targetFile = File(context.filesDir, "/theme_creator_bg/temp_bg_preview.jpg")
            FileHelper.prepareFile(targetFile)
            sourceFile.copyTo(targetFile, true)
            return Uri.fromFile(targetFile)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        return null
    }

}
