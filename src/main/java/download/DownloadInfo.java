package download;

/**
 * What is known about one download: where it comes from, where it goes, its status (the values of
 * android.app.DownloadManager: 1 pending, 2 running, 8 successful, 16 failed) and its progress.
 */
public class DownloadInfo {
    public static final int STATUS_PENDING = 1;
    public static final int STATUS_RUNNING = 2;
    public static final int STATUS_SUCCESSFUL = 8;
    public static final int STATUS_FAILED = 16;

    private final String url;
    private final String filePath;
    volatile int status = STATUS_PENDING;
    volatile long downloadedBytes;
    volatile long totalBytes = -1;

    DownloadInfo(String url, String filePath) {
        this.url = url;
        this.filePath = filePath;
    }

    public String getUrl() {
        return url;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Percent done, 0 while the size is unknown.
     */
    public int getProgress() {
        return totalBytes > 0 ? (int) (downloadedBytes * 100 / totalBytes) : 0;
    }
}
