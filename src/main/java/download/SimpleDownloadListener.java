package download;

/**
 * A {@link DownloadListener} that does nothing; subclasses override the events they need.
 */
public class SimpleDownloadListener implements DownloadListener {
    @Override
    public void onDownloadStart(DownloadInfo info) {
    }

    @Override
    public void onDownloadProgress(DownloadInfo info) {
    }

    @Override
    public void onDownloadComplete(DownloadTask task, DownloadInfo info) {
    }

    @Override
    public void onDownloadFailed(DownloadTask task, DownloadInfo info, int failedReason) {
    }

    @Override
    public void onDownloadCanceled(DownloadTask task, DownloadInfo info) {
    }
}
