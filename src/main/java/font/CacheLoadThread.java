/*
 * Loads a CachedHttpRequest on a background thread, trying the on-disk cache and the network in
 * turn. Each handler decodes bytes as UTF-8, passes them to request.onResponse, and judges success
 * by whether request.result is then set. Unusable cache data falls through to the network once,
 * and a failed network load may fall back once to the cache regardless of its age. The boolean
 * flags stop these two handlers from calling each other again.
 */
package font;

import java.lang.ref.SoftReference;

import fonthttp.HttpClient;
import fonthttp.HttpErrors;

class CacheLoadThread extends Thread {

    private CachedHttpRequest request;

    CacheLoadThread(CachedHttpRequest request) {
        this.request = request;
    }

    private byte[] fetchFromNetwork() {
        try {
            return HttpClient.fetch(request.url, request.params);
        } catch (HttpErrors.HttpException e) {
            request.errorMessage = e.getMessage();
            return null;
        }
    }

    void handleCachedData(byte[] cached, boolean retry) {
        if (cached != null) {
            SoftReference<String> sr = null;
            try {
                sr = new SoftReference<>(new String(cached, "UTF-8"));
            } catch (Exception ignored) {
            }
            // Decode failures are swallowed, so result is left as it was and the check below
            // decides.
            if (sr != null && sr.get() != null) {
                request.onResponse(sr.get());
            }
        }
        if (request.result != null) {
            request.notifySuccess();
        } else {
            if (retry) {
                // Cached bytes that gave no result are deleted before refetching, so a later load
                // does not reuse them.
                request.deleteCache();
                byte[] net = fetchFromNetwork();
                handleNetworkData(net, false);
            } else {
                request.notifyError();
            }
        }
    }

    void handleNetworkData(byte[] net, boolean avoid) {
        SoftReference<String> sr = null;
        try {
            // A null array from a failed fetch throws inside the String constructor and is
            // swallowed, so onResponse is skipped.
            sr = new SoftReference<>(new String(net, "UTF-8"));
        } catch (Exception ignored) {
        }
        if (sr != null && sr.get() != null) {
            request.onResponse(sr.get());
        }
        if (request.result != null) {
            // Only bytes that produced a result are cached.
            request.writeCache(net);
            request.notifySuccess();
        } else {
            if (avoid) {
                byte[] cached = request.readCache(true);
                handleCachedData(cached, false);
            } else {
                request.notifyError();
            }
        }
    }

    @Override
    public void run() {
        byte[] cached = request.readCache(false);
        if (cached != null) {
            handleCachedData(cached, true);
            return;
        }
        byte[] net = fetchFromNetwork();
        if (request.cacheValid) {
            // a cache file exists: if the network fails, fall back to it regardless of its age
            handleNetworkData(net, true);
        } else {
            // fetch from network. don't try cached again
            handleNetworkData(net, false);
        }
    }

}
