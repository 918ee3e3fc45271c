/*
 * Decides when dictionaries should be checked and downloaded, and starts the downloads.
 * updateDictsForLanguages gathers enabled locales on a background worker and calls requestDictInfo
 * for three engine types per locale. requestDictInfo enforces a retry limit, fetchDictInfo builds
 * a server query from the locally stored version, and fetchDictInfoInternal runs it from the main
 * handler, dropping repeats until the server's max-age has passed. A newer dictionary goes to the
 * caller's FetchCallback or straight to startDownload, and two counters, each reset after an
 * eight-hour window, cap repeated server errors and failed downloads.
 */
package app.subtype;

import android.text.TextUtils;
import android.util.Log;

import com.kika.modulesystem.workman.WorkMan;
import com.kika.modulesystem.workman.WorkMode;
import com.bralerix.model.app.DictDownloadData;
import com.bralerix.model.app.DictDownloadInfo;
import com.bralerix.model.app.DictLocalInfo;
import com.bralerix.model.app.ResultData;
import com.bralerix.request.RequestManager;
import com.bralerix.utils.LocaleUtils;
import app.image.Logger2;

import app.dictionary.DictLocalStore;
import app.dictionary.DictionaryPaths;

import base.AppContextHolder;

import debug.DebugConfig;

import download.DownloadListener;
import download.DownloadManager;
import download.DownloadTask;

import engine.EngineManager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DictDownloadManager
{
    /**
     * Result of fetchDictInfo when a caller supplies one: onDictFound receives a dictionary newer
     * than the local copy, onError gets 0 when nothing new is offered or the cache check throttles
     * the request, and 1 when the response has no body or the call fails.
     */
    public interface FetchCallback
    {
        void onError(int errorCode);

        void onDictFound(DictDownloadData data);
    }

    private static DictDownloadManager instance = new DictDownloadManager();

    public static DictDownloadManager getInstance()
    {
        return instance;
    }

    /**
     * 28,800,000 ms, i.e. eight hours; the length of each throttle window and the minimum gap
     * between language checks.
     */
    private static final long TIME_THRESHOLD_MS = 28800000;
    /**
     * A window blocks further work once its counter exceeds this, so the fifth attempt after four
     * failures is the first one skipped.
     */
    private static final int RETRY_LIMIT = 3;

    /**
     * Server responses with an error code or no body, counted under the lock; reset when a new
     * window starts in requestDictInfo.
     */
    private int retryCount = 0;
    private long retryWindowStart = 0;

    // These two support request cache based on Cache-Control max-age in server response header
    private Map<String, Long> lastRequestTimes = new HashMap<>();
    /**
     * Max-age in milliseconds per request URL, filled from response headers; until a URL has an
     * entry, it is never throttled.
     */
    private Map<String, Long> cacheMaxAges = new HashMap<>();

    /**
     * Failed downloads and unzip failures reported through recordFailure; checked and reset only
     * in enqueueDownload.
     */
    private int fetchCount = 0;
    private long fetchWindowStart = 0;
    /**
     * Set before the work is submitted, so a second call within the window returns at once.
     */
    private long lastLangCheck = 0;

    public void recordFailure()
    {
        fetchCount++;
    }

    public void updateDictsForLanguages()
    {
        long now = System.currentTimeMillis();
        if (Math.abs(now - lastLangCheck) <= TIME_THRESHOLD_MS)
        {
            return;
        }

        lastLangCheck = System.currentTimeMillis();
        WorkMan.getInstance().obtain(Void.class).submit(WorkMode.BigIO(), new WorkMan.WorkSubmitCallback<Class<Void>>()
        {
            @Override
            public void done(Class<Void> voidClass)
            {
                final Set<String> langs = new HashSet<>();
                if (FeatureGate.isSettingsReady())
                {
                    for (KeyboardSubtype subtype : FeatureGate.getInstance().getEnabledSubtypes())
                    {
                        if (subtype.getLocale() != null)
                        {
                            langs.add(subtype.getLocale());
                            if (FeatureGate.getInstance().getSubtype(subtype.getLocale()) != subtype)
                            {
                                if (!DebugConfig.isRelease)
                                {
                                    Log.e("DictDownload", "langs enabledSubtypeLocale = " + subtype.getLocale());
                                }
                                langs.add(subtype.getLocale());
                            }
                        }
                    }
                }
                for (String locale : FeatureGate.getInstance().getEnabledLocaleKeys())
                {
                    langs.add(locale);
                    if (!DebugConfig.isRelease)
                    {
                        Log.e("DictDownload", "langs added = " + locale);
                    }
                }
                if (!DebugConfig.isRelease)
                {
                    Log.e("DictDownload", "langs = " + langs);
                }
                // Each locale yields three requests: the engine's default type for that language
                // and the fixed types 101 and 3, all with dictType 0.
                for (String locale : langs)
                {
                    int engineType = EngineManager.getDefaultEngineTypeForLanguage(locale);

                    requestDictInfo(engineType, 0, locale);

                    requestDictInfo(101, 0, locale);

                    requestDictInfo(3, 0, locale);
                }
            }
        });
    }

    public void requestDictInfo(int engineType, int dictType, String locale)
    {
        long now = System.currentTimeMillis();
        // Example: failures at 1 h, 2 h, 3 h and 4 h after the window opened bring retryCount to
        // 4, so calls return here until a call arrives eight hours after the window start and
        // resets it.
        synchronized (this)
        {
            if (now - retryWindowStart < TIME_THRESHOLD_MS)
            {
                if (retryCount > RETRY_LIMIT)
                {
                    return;
                }
            }
            else
            {
                retryWindowStart = now;
                retryCount = 0;
            }
        }
        fetchDictInfo(engineType, dictType, locale, null);
    }

    public void startDownload(DictDownloadData data, DownloadListener[] listeners)
    {
        enqueueDownload(data, listeners, false);
    }

    /**
     * forceDownload skips the failure window check entirely, and a non-null listeners array, even
     * an empty one, also lets the download through when the limit is reached.
     */
    public void enqueueDownload(DictDownloadData data, DownloadListener[] listeners, boolean forceDownload)
    {
        if (!forceDownload)
        {
            long now = System.currentTimeMillis();
            if (now - fetchWindowStart < TIME_THRESHOLD_MS)
            {
                if (fetchCount > RETRY_LIMIT && listeners == null)
                {
                    return;
                }
            }
            else
            {
                fetchWindowStart = now;
                fetchCount = 0;
            }
        }

        DictDownloadInfo info = data.dictInfo;
        // Duplicate download prevention
        DownloadTask task = DownloadManager.getInstance().getTask(info.downloadUrl);
        // An existing task for the same URL whose status is 2 makes this call return without
        // creating a new task.
        if (task != null && task.getInfo().getStatus() == 2)
        {
            return;
        }

        String path = DictionaryPaths.getDownloadPath(AppContextHolder.getInstance().getContext(), data);

        task = DownloadManager.getInstance().createTask(info.downloadUrl, path);

        // When listeners are given, only they are attached, so unzipping happens only if one of
        // them is a DictDownloadListener or a subclass of it.
        if (listeners == null || listeners.length == 0)
        {
            task.addListener(new DictDownloadListener(data));
        }
        else
        {
            for (DownloadListener listener : listeners)
            {
                task.addListener(listener);
            }
        }

        DownloadManager.getInstance().startTask(task);
    }

    /**
     * Request download info for a dictionary.
     */
    public void fetchDictInfo(int engineType, final int dictType, String locale,
            final DictDownloadManager.FetchCallback listener)
    {

        String acceptableLocale;
        final int currentVersion;

        if (Logger2.isVerboseLoggable("DictDownload"))
        {
            Log.v("DictDownload",
                    String.format("fetchDictInfo : engine type : %d , dict type is %d, locale is %s ", engineType,
                            dictType, locale));
        }

        acceptableLocale = locale;
        int engineVersion = EngineManager.getEngineVersion(engineType);
        int isUserDict = 0;
        int isABTestDict = 0;

        // A locally stored dictionary supplies the locale actually in use, its version and its A/B
        // test flag; without one, version 0 means any offered version above 0 counts as newer.
        DictLocalInfo dictionaryInfo = DictLocalStore.findLocalInfo(AppContextHolder.getInstance().getContext(),
                engineType, dictType, LocaleUtils.parseLocale(locale));
        if (dictionaryInfo != null)
        {
            Logger2.logError("DictDownload", dictionaryInfo.toString());
            acceptableLocale = dictionaryInfo.usingLocale;
            currentVersion = dictionaryInfo.version;
            isABTestDict = dictionaryInfo.isABTestDict;
        }
        else
        {
            currentVersion = 0;
        }

        final String usingLocale = acceptableLocale;
        final Call<ResultData<DictDownloadData>> call = RequestManager.getInstance().getKikaApi().getDictDownload(locale,
                usingLocale,
                currentVersion,
                engineType,
                engineVersion,
                dictType,
                isUserDict,
                isABTestDict,
                6);
        AppContextHolder.getInstance().getMainHandler().post(new Runnable()
        {
            @Override
            public void run()
            {
                fetchDictInfoInternal(call, listener, currentVersion);
            }
        });
    }

    private void fetchDictInfoInternal(Call<ResultData<DictDownloadData>> call, final FetchCallback listener, int currentDictVersion)
    {
        String checkKey = call.request().url().toString();
        // Avoid duplicate request before the last cache expires
        long now = System.currentTimeMillis();
        // Example: with a stored max-age of 600,000 ms, a repeat of the same URL 5 minutes later
        // falls to the else branch and reports onError(0); after 10 minutes it proceeds and its
        // time is recorded.
        if (!lastRequestTimes.containsKey(checkKey) || !cacheMaxAges.containsKey(checkKey) || (
                now - lastRequestTimes.get(
                        checkKey) >= cacheMaxAges.get(checkKey)))
        {
            lastRequestTimes.put(checkKey, now);
        }
        else
        {
            if (listener != null)
            {
                listener.onError(0);
            }
            return;
        }
        if (!DebugConfig.isRelease)
        {
            Log.e("DictDownload", "url: " + call.request().url().toString());
        }
        final int finalCurrentVersion = currentDictVersion;
        call.enqueue(new Callback<ResultData<DictDownloadData>>()
        {
            @Override
            public void onResponse(Call<ResultData<DictDownloadData>> call, Response<ResultData<DictDownloadData>> response)
            {
                if (response != null && response.body() != null)
                {
                    // A body with a non-zero errorCode still counts as a failure for
                    // requestDictInfo's window, yet its data is examined below.
                    if (response.body().errorCode != 0)
                    {
                        synchronized (DictDownloadManager.this)
                        {
                            retryCount++;
                        }
                    }
                    DictDownloadData data = response.body().data;
                    // Only a needDown of 1 with a version above the local one triggers anything;
                    // example: local version 5, offered 6 proceeds, offered 5 does not.
                    if (data != null && data.needDown == 1 && data.dictInfo != null && data.dictInfo.version > finalCurrentVersion)
                    {
                        if (!DebugConfig.isRelease)
                        {
                            Log.v("DictDownload",
                                    " fetchDictInfoInternal " + data.toDownLocale + " " + data.dictInfo.engineType +
                                            " " + data.dictInfo.dictType + " " + data.dictInfo.downloadUrl);
                        }
                        // With a callback the method returns here, so the Cache-Control header is
                        // only recorded for calls made without a callback.
                        if (listener != null)
                        {
                            listener.onDictFound(data);
                            return;
                        }
                        else
                        {
                            startDownload(data, null);
                        }
                    }
                    else
                    {
                        if (listener != null)
                        {
                            listener.onError(0);
                            return;
                        }
                    }
                    try
                    {
                        String cacheControl = response.headers().get("Cache-Control");
                        if (!TextUtils.isEmpty(cacheControl))
                        {
                            // Only the first comma-separated directive is read: 'max-age=600,
                            // public' stores 600,000 ms, while 'public, max-age=600' or 'no-cache'
                            // store nothing.
                            String maxAge = cacheControl.split(",")[0];
                            if (!TextUtils.isEmpty(maxAge))
                            {
                                String[] maxAgeSplit = maxAge.split("=");
                                if (maxAgeSplit.length > 1)
                                {
                                    // Seconds from the header become milliseconds; a malformed
                                    // number throws and is swallowed below, leaving no max-age for
                                    // this URL.
                                    long maxAgeLong = Long.parseLong(maxAgeSplit[1].trim()) * 1000;
                                    cacheMaxAges.put(call.request().url().toString(), maxAgeLong);
                                }
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        // Swallow it
                    }
                }
                else
                {
                    synchronized (DictDownloadManager.this)
                    {
                        retryCount++;
                    }
                    if (listener != null)
                    {
                        listener.onError(1);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultData<DictDownloadData>> call, Throwable t)
            {
                // Transport failures report error 1 but, unlike an empty response, leave
                // retryCount unchanged.
                if (listener != null)
                {
                    listener.onError(1);
                }
            }
        });
    }

}
