/*
 * Wraps one DownloadManager task behind chainable setters. setUrl, setPath and setListener must be
 * called before start. start reads url and path once, creates a new task and starts it.
 */
package ji

import download.DownloadInfo
import download.DownloadManager
import download.DownloadTask
import download.SimpleDownloadListener
import errors.DownloadErrorMessages
import java.io.File
import java.io.IOException

/**
 * Downloads one URL to one path through [DownloadManager] and reports to one listener on the main
 * thread: progress in percent while it runs, 100 with the file when done, or the error.
 */
class Downloader {

    fun interface Listener {
        fun onUpdate(progress: Int, error: Exception?, file: File?)
    }

    private var url: String? = null
    private var path: String? = null
    private var listener: Listener? = null

    fun setUrl(url: String?) = apply { this.url = url }

    fun setPath(path: String?) = apply { this.path = path }

    fun setListener(listener: Listener) = apply { this.listener = listener }

    fun start() {
        val task = DownloadManager.getInstance().createTask(url, path)
        task.addListener(object : SimpleDownloadListener() {
            override fun onDownloadProgress(info: DownloadInfo) {
                // Capped at 99, so 100 is reported only together with the finished file.
                listener?.onUpdate(info.progress.coerceAtMost(99), null, null)
            }

            override fun onDownloadComplete(task: DownloadTask, info: DownloadInfo) {
                listener?.onUpdate(100, null, File(info.filePath))
            }

            override fun onDownloadFailed(task: DownloadTask, info: DownloadInfo, failedReason: Int) {
                // Failures and cancels pass the last progress and a null file; the listener tells
                // them apart from success by the non-null error.
                listener?.onUpdate(info.progress, IOException(DownloadErrorMessages.getMessage(failedReason) + ": " + info.url), null)
            }

            override fun onDownloadCanceled(task: DownloadTask, info: DownloadInfo) {
                // The listener property is read at each callback, so replacing it after start
                // redirects later updates.
                listener?.onUpdate(info.progress, IOException("canceled: " + info.url), null)
            }
        })
        DownloadManager.getInstance().startTask(task)
    }
}
