package errors;

/**
 * Why a download failed (the failedReason of download.DownloadListener) and its text for reports.
 */
public final class DownloadErrorMessages {
    public static final int NONE = 0;
    /** The server could not be reached or the transfer broke off. */
    public static final int NETWORK = 1;
    /** The server answered with an error status. */
    public static final int HTTP = 2;
    /** The file could not be written. */
    public static final int FILE = 3;

    private DownloadErrorMessages() {
    }

    public static String getMessage(int reason) {
        switch (reason) {
            case NETWORK:
                return "network error";
            case HTTP:
                return "server error";
            case FILE:
                return "file error";
            default:
                return "unknown error";
        }
    }
}
