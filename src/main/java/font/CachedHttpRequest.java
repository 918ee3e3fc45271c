/*
 * Runs an HTTP request whose response body is cached in one file under CachePaths.CACHE_SYSTEM and
 * whose outcome is delivered to an IHttpCallBack through a Handler. startLoad hands the request to
 * CacheLoadThread, which calls readCache, writeCache and deleteCache and finishes with
 * notifySuccess or notifyError. Subclasses turn the body into result in onResponse. result,
 * errorMessage and cacheValid are written on that worker thread and read when the handler message
 * runs.
 */
package font;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.xinmei365.fontsdk.callback.IHttpCallBack;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.HashMap;

import fontcache.CachePaths;
import fontutil.ByteUtils;
import app.fileio.IoUtils;
import com.bralerix.utils.LogUtils;
import app.utils.NetworkUtils;

public abstract class CachedHttpRequest<T> {
    protected T result;
    protected String url;
    protected String errorMessage = "";
    protected Context context;
    HashMap<String, String> params;
    /**
     * Set by readCache: true when the cache file existed at the last read, even if its contents
     * were then rejected.
     */
    boolean cacheValid = false;

    protected String cacheFileName = "catch.dat";
    /**
     * One day: 1000 * 60 * 60 * 24 = 86,400,000 ms.
     */
    protected long cacheDuration = 1000 * 60 * 60 * 24;
    /**
     * Cleared by startLoad when no network is detected, which lets readCache return stale data.
     */
    private boolean networkAvailable = true;

    private IHttpCallBack callback;
    /**
     * Created with no looper argument, so it binds to the looper of the thread that constructs the
     * request, and callbacks run there. Message 0 reports result and message 1 reports
     * errorMessage; the subclass hook runs after the callback.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            IHttpCallBack cb = getCallback(CachedHttpRequest.this);
            if (cb != null) {
                if (msg.what == 0) {
                    cb.onSuccess(result);
                    onSucceeded();
                } else if (msg.what == 1) {
                    if (errorMessage == null) {
                        errorMessage = "unknown error";
                    }
                    cb.onErr(errorMessage);
                    onFailed();
                }
            }
        }

    };

    static IHttpCallBack getCallback(CachedHttpRequest cachedHttpRequest) {
        return cachedHttpRequest.callback;
    }

    void deleteCache() {
        new File(CachePaths.CACHE_SYSTEM, cacheFileName).delete();
    }

    public abstract void onResponse(String response);

    public abstract void onSucceeded();

    public abstract void onFailed();

    public void startLoad() {
        int networkType = NetworkUtils.getNetworkType(context);
        // A network type of -1 is treated as no connection.
        if (networkType == -1) {
            networkAvailable = false;
        }
        new CacheLoadThread(this).start();
    }

    public byte[] readCache(boolean disregardTime) {
        File file = new File(CachePaths.CACHE_SYSTEM, cacheFileName);

        if (file.exists()) {
            cacheValid = true;
        } else {
            cacheValid = false;
            return null;
        }

        FileInputStream fileInputStream = null;
        byte[] ret = null;

        try {
            fileInputStream =  new FileInputStream(file);
            // the file starts with an 8-byte write timestamp
            byte[] timeByte = new byte[8];
            fileInputStream.read(timeByte);
            long cacheTime = ByteUtils.toLong(timeByte);
            long now = System.currentTimeMillis();
            // Data is fresh while cacheTime + cacheDuration > now. With the one-day duration, data
            // written at T is fresh until T + 86,399,999 ms.
            boolean cacheFresh = (cacheTime + cacheDuration) > now;

            // Stale data is still returned when offline or when the caller disregards age.
            if (networkAvailable && !cacheFresh && !disregardTime) {
                return null;
            }

            // A file shorter than 8 bytes gives a negative length, whose array allocation throws
            // and ends in the catch.
            int length = (int) file.length() - 8;
            ret = new byte[length];
            int offset = 0;
            while (offset < length) {
                int got = fileInputStream.read(ret, offset, length - offset);
                if (got < 0) {
                    break;
                }
                offset += got;
            }
            // After the 8 header bytes a complete read gives exactly length bytes; anything
            // else goes to the catch, which deletes the file.
            if (offset != length) {
                throw new IOException("Could not completely read file ");
            }
        } catch (Exception e) {
            // Any read failure removes the file, so the next load goes to the network.
            deleteCache();
            LogUtils.log(e.getMessage());
            ret = null;
        } finally {
            IoUtils.closeQuietly(fileInputStream);
        }

        return ret;
    }

    public void setCacheConfig(String cacheFileName, long cacheDuration) {
        this.cacheFileName = cacheFileName;
        this.cacheDuration = cacheDuration;
    }

    void notifyError() {
        // Without a callback nothing is sent.
        if (callback != null) {
            handler.sendEmptyMessage(1);
        }
    }

    void notifySuccess() {
        if (callback != null) {
            // A success with no result is reported as an error.
            if (result == null) {
                handler.sendEmptyMessage(1);
            } else {
                handler.sendEmptyMessage(0);
            }
        }
    }

    void writeCache(byte[] data) {
        if (data == null) {
            deleteCache();
            return;
        }
        // Bodies of 30 bytes or fewer are not cached, and any older file is removed instead.
        if (data.length <= 30) {
            deleteCache();
            return;
        }

        File dir = new File(CachePaths.CACHE_SYSTEM);
        if (!dir.exists() || !dir.isDirectory()) {
            dir.mkdirs();
        }
        File cacheFile = new File(CachePaths.CACHE_SYSTEM, cacheFileName);
        // The file is also scheduled for deletion when the VM exits normally.
        cacheFile.deleteOnExit();

        FileOutputStream fileOutputStream = null;
        try {
            cacheFile.createNewFile();
            fileOutputStream = new FileOutputStream(cacheFile, false);
            long nowtime = System.currentTimeMillis();

            // This is the layout readCache expects: an 8-byte timestamp from ByteUtils.toBytes,
            // then the body.
            ByteBuffer byteBuffer = ByteBuffer.allocate(8 + data.length);
            byteBuffer.put(ByteUtils.toBytes(nowtime));
            byteBuffer.put(data);
            fileOutputStream.write(byteBuffer.array());
            fileOutputStream.flush();
        } catch (Exception e) {
            deleteCache();
            LogUtils.log(e.getMessage());
        } finally {
            IoUtils.closeQuietly(fileOutputStream);
        }

    }

    public void setCallback(IHttpCallBack<T> callback) {
        this.callback = callback;
    }
}
