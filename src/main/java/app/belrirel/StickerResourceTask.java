/*
 * Produces a sticker image file at filePath on a background thread and reports the outcome through
 * StickerTaskCallback. The static runningTasks map, keyed by link, holds a task from start until
 * its onPostExecute, so only one task per link runs at a time. The background step first writes
 * the sticker's bundled drawable as a PNG unless a non-empty file is already there. It then copies
 * the link's disk-cache entry over the file, or, if there is none and the file was missing,
 * downloads the link with Glide. onPreExecute calls onStart, and onPostExecute calls onSuccess or
 * onFailure from the resulting pair.
 */
package app.belrirel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Log;
import android.util.Pair;

import okio.BufferedSource;
import okio.Okio;

import com.bumptech.glide.Glide;
import com.bralerix.inputmethod.keyboard.Sticker2Adapter;
import com.bralerix.model.Sticker2;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import app.keyboard.suggestion.InputBoardHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import app.common.StickerManager;

import okhttp3.internal.cache.DiskLruCache;

import app.graphics.FileHelper;

import base.AppContextHolder;

public class StickerResourceTask extends AsyncTask<Void, Void, Pair<Boolean, Exception>> {
    /**
     * Link to pending task; an entry is added in start and removed in onPostExecute, so while it
     * is present new requests for that link are ignored.
     */
    private final static Map<String, WeakReference<StickerResourceTask>> runningTasks = new HashMap<>();
    private WeakReference<Context> context;
    private String key;
    private String filePath;
    private Sticker2 sticker;
    /**
     * Passed with the "file_" prefix to Sticker2Adapter.getDrawableFromApk to pick the bundled
     * drawable.
     */
    private int index;
    private Sticker2.StickerGroup group;
    private StickerTaskCallback callback;

    private StickerResourceTask(Context context, String key, int index, String filePath, StickerTaskCallback callback, Sticker2.StickerGroup group, Sticker2 sticker) {
        this.context = new WeakReference<>(context);
        this.key = key;
        this.index = index;
        this.filePath = filePath;
        this.callback = callback;
        this.group = group;
        this.sticker = sticker;
    }

    public static StickerResourceTask start(Context context, String link, int index, String filePath, Sticker2.StickerGroup group, Sticker2 sticker, StickerTaskCallback callback) {
        // A second request for a link that is still pending is dropped, and its callback is never
        // called.
        if (runningTasks.containsKey(link)) {
            return null;
        }
        StickerResourceTask task = new StickerResourceTask(context, link, index, filePath, callback, group, sticker);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        // The entry is added right after the task is queued, so a repeat call for the same link is
        // rejected until onPostExecute removes it.
        runningTasks.put(link, new WeakReference<>(task));
        return null;
    }

    /**
     * Encodes the whole bitmap to PNG in memory, then writes those bytes to path; any exception
     * closes the stream and yields false. The quality argument 0 has no effect because PNG is
     * lossless.
     */
    public boolean saveBitmap(String path, Bitmap bitmap) {
        File saveFile = new File(path);
        FileOutputStream fos = null;
        try {
            saveFile.createNewFile();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 0, bos);
            byte[] bitmapdata = bos.toByteArray();
            fos = new FileOutputStream(saveFile);
            fos.write(bitmapdata);
            fos.flush();
            FileHelper.closeQuietly(fos);
            return true;
        } catch (Exception e) {
            if (fos != null) {
                FileHelper.closeQuietly(fos);
            }
            return false;
        }
    }

    public Bitmap drawableToBitmap(Drawable drawable) {
        // Sized from the drawable's intrinsic size, so a drawable without one (reported as -1)
        // makes createBitmap throw, and doInBackground catches that.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    @Override
    protected Pair<Boolean, Exception> doInBackground(Void... params) {
        boolean res = false;
        Exception exception = null;
        try {
            File targetFile = new File(filePath);
            // Checked before the bundled bitmap is written, so the existence checks below see the
            // state the task started with.
            boolean existed = targetFile.exists() && targetFile.length() > 0;
            Drawable drawable = Sticker2Adapter.getDrawableFromApk(group, sticker, "file_", index);
            Bitmap bitmap = drawableToBitmap(drawable);
            // A non-empty file already there is kept, not overwritten by the bundled bitmap.
            boolean bitmapRes = !existed && saveBitmap(filePath, bitmap);
            // get from cache first
            DiskLruCache.Snapshot cacheSnapshot = StickerManager.getInstance().getCacheEntry(key);
            // A cache hit replaces the file with the cached bytes even if a non-empty file
            // existed, and the result is just that write; the snapshot is closed in finally
            // whether or not the read succeeds.
            if (null != cacheSnapshot) {
                try {
                    BufferedSource source = Okio.buffer(cacheSnapshot.getSource(0));
                    res = FileHelper.writeBytes(new File(filePath), source.readByteArray(), false);
                } finally {
                    cacheSnapshot.close();
                }
                return new Pair<>(res, exception);
            }

            // A non-empty file at filePath before the bundled bitmap was saved counts as success,
            // so the network fetch runs only when the file was missing or empty.
            if (existed) {
                return new Pair<>(true, exception);
            }
            // Integer.MIN_VALUE is Glide's request for the original size; get() blocks this
            // background thread until the download finishes or fails.
            File tmpFile = Glide.with(AppContextHolder.getInstance().getContext()).download(key).submit(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
            boolean validate = FileHelper.isValid(tmpFile);
            if (validate) {
                res = FileHelper.copyFile(tmpFile, filePath);
            } else {
                // An invalid download falls back to whether the bundled PNG was written, so the
                // task can still succeed offline.
                res = bitmapRes;
            }
        } catch (Exception e) {
            // res stays false here, because every branch that sets it returns first, so any
            // exception is reported as failure.
            exception = e;
            Log.e("ResourceAsyncTask", "get resource error!", exception);
        }
        return new Pair<>(res, exception);
    }

    @Override
    protected void onPostExecute(Pair<Boolean, Exception> res) {
        // Clearing the entry before the callbacks lets a callback start a new task for the same
        // link.
        runningTasks.remove(key);
        if (!res.first) {
            callback.onFailure();
            InputBoardHelper.showToast(AppContextHolder.getInstance().getContext().getString(R.string.load_failed), 0);
            return;
        }
        callback.onSuccess();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (null != callback) {
            callback.onStart();
        }
    }

    /**
     * onStart runs before the background work, then exactly one of onSuccess or onFailure runs
     * after it.
     */
    public interface StickerTaskCallback {
        void onSuccess();

        void onFailure();

        void onStart();
    }
}
