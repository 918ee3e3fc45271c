/*
 * Downloads a URL to a target file on a background executor and reports the outcome through
 * DownloadCallback on the main thread. The static start methods deduplicate by URL through a
 * shared pending map, so further requests for a URL are ignored while its task runs. The
 * background step prefers a StickerManager disk cache entry, then an existing non-empty target
 * file, and only then fetches through Glide at original size and copies the result. onPreExecute
 * reports onStart, and onPostExecute clears the pending entry before calling onSuccess or onError.
 */
package app.belrirel;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.util.Pair;
import android.widget.Toast;

import okio.BufferedSource;
import okio.Okio;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import okhttp3.internal.cache.DiskLruCache;
import app.common.StickerManager;
import app.graphics.FileHelper;
import app.keyboard.suggestion.InputBoardHelper;
import base.AppContextHolder;

public class ResourceDownloadTask extends AsyncTask<Void, Void, Pair<Boolean, Exception>> {

    private WeakReference<Context> contextRef;

    private String targetPath;

    private String resourceUrl;

    private DownloadCallback callback;

    RequestOptions requestOptions;

    public interface DownloadCallback {
        void onSuccess();

        void onError();

        void onStart();
    }

    /**
     * An entry exists from start until onPostExecute; a second request for the same URL during
     * that time gets no task, and its callback is never called.
     */
    private static final Map<String, WeakReference<ResourceDownloadTask>> pendingTasks = new HashMap<>();

    private ResourceDownloadTask(Context context, String resourceUrl, String targetPath,
                                 DownloadCallback callback) {
        this.contextRef = new WeakReference<>(context);
        this.resourceUrl = resourceUrl;
        this.targetPath = targetPath;
        this.callback = callback;
    }

    /**
     * Always returns null, so callers learn the outcome only through callback; onStart runs inside
     * executeOnExecutor, before the pending entry is added.
     */
    public static ResourceDownloadTask startDownload(Context context, String url, String targetPath,
                                                     DownloadCallback callback) {
        if (!pendingTasks.containsKey(url)) {
            ResourceDownloadTask task = new ResourceDownloadTask(context, url, targetPath, callback);
            task.executeOnExecutor(com.bralerix.utils.ThreadPool.EXECUTOR);
            pendingTasks.put(url, new WeakReference<>(task));
        }
        return null;
    }

    /**
     * Same as startDownload, except that options are applied to the Glide download request.
     */
    public static ResourceDownloadTask startDownloadWithOptions(Context context, String url, String targetPath,
                                                                DownloadCallback callback, RequestOptions options) {
        if (!pendingTasks.containsKey(url)) {
            ResourceDownloadTask task = new ResourceDownloadTask(context, url, targetPath, callback, options);
            task.executeOnExecutor(com.bralerix.utils.ThreadPool.EXECUTOR);
            pendingTasks.put(url, new WeakReference<>(task));
        }
        return null;
    }

    @Override
    protected Pair<Boolean, Exception> doInBackground(Void... voids) {
        // A cache hit always rewrites targetPath from the cached bytes, even if the file exists;
        // only on a miss does an existing non-empty file count as success without downloading.
        boolean result = false;
        Exception e = null;
        try {
            // 先查询缓存
            DiskLruCache.Snapshot cacheEntry = StickerManager.getInstance().getCacheEntry(resourceUrl);
            if (cacheEntry != null) {
                // 从缓存拿去结果
                try (DiskLruCache.Snapshot snapshot = cacheEntry;
                     BufferedSource source = Okio.buffer(snapshot.getSource(0))) {
                    // Reads the whole cached entry into memory before writing; try-with-resources
                    // closes both the source and the snapshot.
                    result = FileHelper.writeBytes(new File(targetPath), source.readByteArray(), false);
                }
            } else {
                // 确认文件是否已经存在，如果存在就不需要下载
                File targetFile = new File(targetPath);
                if (targetFile.exists() && targetFile.length() > 0L) {
                    return new Pair<>(true, null);
                }

                RequestBuilder<File> fileRequestBuilder = Glide.with(AppContextHolder.getInstance().getContext())
                        .download(resourceUrl);
                // Integer.MIN_VALUE asks for the original size
                File file = (requestOptions != null ? fileRequestBuilder.apply(requestOptions) :
                        fileRequestBuilder)
                        .submit(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
                // A null or missing Glide result leaves result false, which becomes onError.
                if (FileHelper.isFileExists(file)) {
                    result = FileHelper.copyFile(file, targetPath);
                }
            }
        } catch (Exception ex) {
            // Any exception, including a failure or interruption from the Glide future's get,
            // becomes a false result that carries the exception.
            Log.e("ResourceAsyncTask", "get resource error!", ex);
            result = false;
            e = ex;
        }
        return new Pair<>(result, e);
    }

    @Override
    protected void onPostExecute(Pair<Boolean, Exception> result) {
        // Removed first, so a later request for the URL, even one made from inside these
        // callbacks, starts a new task.
        pendingTasks.remove(resourceUrl);
        // Only the boolean is checked; the exception is logged in doInBackground but not passed
        // on, and failure also shows a load-failed toast.
        if (!result.first) {
            callback.onError();
            InputBoardHelper.showToast(AppContextHolder.getInstance().getContext().getString(R.string.load_failed),
                    Toast.LENGTH_SHORT);
        } else {
            callback.onSuccess();
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (callback != null) {
            callback.onStart();
        }
    }

    private ResourceDownloadTask(Context context, String resourceUrl, String targetPath,
                                 DownloadCallback callback, RequestOptions options) {
        this(context, resourceUrl, targetPath, callback);
        this.requestOptions = options;
    }
}
