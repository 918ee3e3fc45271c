/*
 * Downloads one URL into one file on a pool thread and reports each stage on the main thread.
 * run() marks the info running and fetches the body through the shared client. It streams the body
 * into a temporary file with throttled progress events, then moves that file over the target. Any
 * I/O or URL error deletes the partial file and marks the download failed. The task leaves
 * DownloadManager's table before the final event is posted, and finish() picks completed, canceled
 * or failed from the status and the cancel flag.
 */
package download;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import errors.DownloadErrorMessages;
import httpclient.AnyControlClient;
import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads one URL to one file over the shared client ({@link AnyControlClient}). The body goes
 * to "<file>.tmp" first and is renamed when complete, so a file at the path is always whole.
 * Listeners and the callback hear of every step on the main thread.
 */
public class DownloadTask implements Runnable {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final long PROGRESS_STEP_MS = 200;

    private final DownloadInfo info;
    /**
     * Copy-on-write, so listeners added from any thread can be iterated on the main thread without
     * locking.
     */
    private final List<DownloadListener> listeners = new CopyOnWriteArrayList<>();
    private volatile DownloadCallback callback;
    private volatile boolean canceled;
    /**
     * Held so that cancel(), called from another thread, can abort the blocking execute() or body
     * read.
     */
    private volatile Call call;

    DownloadTask(String url, String filePath) {
        info = new DownloadInfo(url, filePath);
    }

    public DownloadInfo getInfo() {
        return info;
    }

    public void addListener(DownloadListener listener) {
        listeners.add(listener);
    }

    public void setCallback(DownloadCallback callback) {
        this.callback = callback;
    }

    /**
     * Stops the transfer; listeners hear onDownloadCanceled.
     */
    public void cancel() {
        // The flag is checked before the request and after each chunk is read. Canceling the call
        // makes a blocked read throw at once.
        canceled = true;
        Call running = call;
        if (running != null) {
            running.cancel();
        }
    }

    void queued() {
        post(() -> {
            DownloadCallback cb = callback;
            if (cb != null) {
                cb.onQueued(info);
            }
        });
    }

    @Override
    public void run() {
        info.status = DownloadInfo.STATUS_RUNNING;
        post(() -> {
            for (DownloadListener l : listeners) {
                l.onDownloadStart(info);
            }
            DownloadCallback cb = callback;
            if (cb != null) {
                cb.onStarted(this, info);
            }
        });
        File target = new File(info.getFilePath());
        File part = new File(target.getPath() + ".tmp");
        // reason is set before each stage, so the catch reports the stage that threw. It is HTTP
        // for a bad response and FILE for creating the folder or for the final move. It is NETWORK
        // while copying, or when nothing more specific was set.
        int reason = DownloadErrorMessages.NONE;
        try {
            if (canceled) {
                throw new IOException("Canceled");
            }
            // Request.Builder throws IllegalArgumentException for a malformed URL, which is caught
            // below as a failure.
            call = AnyControlClient.getClient().newCall(new Request.Builder().url(info.getUrl()).build());
            try (Response response = call.execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    reason = DownloadErrorMessages.HTTP;
                    throw new IOException("HTTP " + response.code());
                }
                // OkHttp gives -1 when the length is unknown, which keeps getProgress() at 0.
                info.totalBytes = body.contentLength();
                reason = DownloadErrorMessages.FILE;
                File dir = target.getParentFile();
                if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                    throw new IOException("Cannot create " + dir);
                }
                reason = DownloadErrorMessages.NETWORK;
                copy(body.byteStream(), part);
                reason = DownloadErrorMessages.FILE;
                // REPLACE_EXISTING lets a new download overwrite an older file at the same path.
                Files.move(part.toPath(), target.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            }
            info.status = DownloadInfo.STATUS_SUCCESSFUL;
        } catch (IOException | IllegalArgumentException e) {
            part.delete();
            info.status = DownloadInfo.STATUS_FAILED;
            if (reason == DownloadErrorMessages.NONE) {
                reason = DownloadErrorMessages.NETWORK;
            }
        }
        // Removed on the worker thread before the final event is posted, so a listener's
        // getTask(url) already returns null and a fresh task can be started for that URL.
        DownloadManager.getInstance().finished(this);
        final int failedReason = reason;
        post(() -> finish(failedReason));
    }

    private void finish(int failedReason) {
        DownloadCallback cb = callback;
        // Success is checked first, so a cancel that arrives after the move still reports
        // completion. Any other failure with the flag set reports as canceled.
        if (info.status == DownloadInfo.STATUS_SUCCESSFUL) {
            for (DownloadListener l : listeners) {
                l.onDownloadComplete(this, info);
            }
            if (cb != null) {
                cb.onCompleted(this, info);
            }
        } else if (canceled) {
            for (DownloadListener l : listeners) {
                l.onDownloadCanceled(this, info);
            }
            if (cb != null) {
                cb.onCancelled(info);
            }
        } else {
            for (DownloadListener l : listeners) {
                l.onDownloadFailed(this, info, failedReason);
            }
            if (cb != null) {
                cb.onFailed(this, info);
            }
        }
    }

    private void copy(InputStream in, File file) throws IOException {
        byte[] buffer = new byte[16 * 1024];
        // Starts at 0, so the first chunk always posts a progress event. After that, with chunks
        // arriving every 50 ms, about every fourth chunk posts one.
        long lastReport = 0;
        try (OutputStream out = Files.newOutputStream(file.toPath())) {
            int n;
            while ((n = in.read(buffer)) != -1) {
                if (canceled) {
                    throw new IOException("Canceled");
                }
                out.write(buffer, 0, n);
                info.downloadedBytes += n;
                long now = System.currentTimeMillis();
                if (now - lastReport >= PROGRESS_STEP_MS) {
                    lastReport = now;
                    post(this::progress);
                }
            }
        }
    }

    private void progress() {
        for (DownloadListener l : listeners) {
            l.onDownloadProgress(info);
        }
        DownloadCallback cb = callback;
        if (cb != null) {
            cb.onProgress(this, info, info.getStatus());
        }
    }

    private static void post(Runnable r) {
        MAIN.post(r);
    }
}
