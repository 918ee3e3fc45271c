/*
 * Downloads a URL into a local file using a shared, lazily built OkHttp client with 45, 50 and 60
 * second connect, read and write timeouts. download rejects an empty URL, prepares the file, and
 * only makes a request when the device reports a network connection; the blocking call then runs
 * on the IO dispatcher. Each outcome is a Boolean, and exceptions are caught and printed rather
 * than thrown.
 */
package com.quaberia.diy.theme.res

import android.content.Context
import base.AppContextHolder
import app.graphics.FileHelper
import http.OkHttpConfigurator
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.utils.NetworkUtils
import okhttp3.OkHttpClient
import okhttp3.Request

object DiyResDownloader {

    private val client by lazy {
        OkHttpClient.Builder()
            .connectTimeout(45 * 1000L, TimeUnit.MILLISECONDS)
            .readTimeout(50 * 1000L, TimeUnit.MILLISECONDS)
            .writeTimeout(60 * 1000L, TimeUnit.MILLISECONDS)
            .apply { OkHttpConfigurator.configure(this) }
            .build()
    }

    suspend fun download(
        url: String,
        file: File
    ): Boolean {
        if (url.isEmpty()) return false
        // prepareFile runs before the network check, so it happens even when no request is made.
        FileHelper.prepareFile(file)
        val context: Context = AppContextHolder.getInstance().getContext()
        return if (NetworkUtils.isNetworkConnected(context)) {
            downloadFile(url = url, file = file)
        } else {
            false
        }
    }

    private fun buildRequest(url: String): Request =
        Request.Builder()
            .url(url)
            .get()
            .build()

    private suspend fun downloadFile(url: String, file: File): Boolean = withContext(Dispatchers.IO) {
        kotlin.runCatching {
            val request = buildRequest(url)
            val response = client.newCall(request).execute()
            // Responses outside the 2xx range are closed and give false without writing to the
            // file.
            if (!response.isSuccessful) {
                response.close()
                return@withContext false
            }
            // A response with no body also gives false.
            val input = response.body?.byteStream() ?: return@withContext false
            val output = FileOutputStream(file)
            output.use { out ->
                input.use {
                    it.copyTo(out)
                }
                out.flush()
            }
            FileHelper.closeQuietly(output)
            return@withContext true
        }.onFailure {
            it.printStackTrace()
        }
        // Reached only when the runCatching block threw, because every other path returns from
        // withContext earlier.
        return@withContext false
    }

}
