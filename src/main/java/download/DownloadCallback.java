package download;

/**
 * The one callback a task may carry besides its listeners ({@link DownloadTask#setCallback}),
 * called on the main thread; status in onProgress is the task's status.
 */
public interface DownloadCallback {
    void onQueued(DownloadInfo info);

    void onStarted(DownloadTask task, DownloadInfo info);

    void onProgress(DownloadTask task, DownloadInfo info, int status);

    void onPaused(DownloadInfo info);

    void onCancelled(DownloadInfo info);

    void onCompleted(DownloadTask task, DownloadInfo info);

    void onFailed(DownloadTask task, DownloadInfo info);
}
