package com.bralerix.app.main.keyboard.unlock

/**
 * Callbacks for a resource download during unlock and for its dialog closing.
 */
interface UnlockDownloadListener {
    fun onStartDownload()
    fun onProgress(progress: Int)
    fun onDownloaded()
    fun onDownloadedFailed()
    fun onDialogDismiss()
}
