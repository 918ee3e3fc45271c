package download;

/**
 * Events of a download task, delivered on the main thread.
 */
public interface DownloadListener {
    void onDownloadStart(DownloadInfo info);

    void onDownloadProgress(DownloadInfo info);

    void onDownloadComplete(DownloadTask task, DownloadInfo info);

    /**
     * failedReason is one of the codes of {@link errors.DownloadErrorMessages}.
     */
    void onDownloadFailed(DownloadTask task, DownloadInfo info, int failedReason);

    void onDownloadCanceled(DownloadTask task, DownloadInfo info);
}
