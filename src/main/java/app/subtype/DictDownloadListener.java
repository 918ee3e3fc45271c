/*
 * Reacts to the download events of one dictionary. The start time is stamped when a download
 * begins. A finished download hands its DownloadInfo to a DictUnzipTask on the thread-pool
 * executor and logs a success event with the locale, elapsed time and size. A failed download
 * bumps the manager's failure counter and logs the error code and message.
 */
package app.subtype;

import android.os.AsyncTask;
import android.os.SystemClock;

import com.bralerix.model.app.DictDownloadData;

import download.DownloadInfo;
import download.DownloadTask;
import download.SimpleDownloadListener;

import app.common.Analytics;

import app.event.ActivityTracker;

import errors.DownloadErrorMessages;

/**
 * Registered for download progress events
 */
public class DictDownloadListener extends SimpleDownloadListener
    {
        /**
         * Server-supplied record whose dictInfo gives the locale and size for the analytics
         * extras; it is also passed on to the unzip task.
         */
        protected final DictDownloadData data;
        /**
         * Set in onDownloadStart; if that callback never ran, it stays 0 and session_time becomes
         * the time since boot.
         */
        protected long startTime;

        public DictDownloadListener(DictDownloadData data)
        {
            this.data = data;
        }

        @Override
        public void onDownloadComplete(DownloadTask task, DownloadInfo info)
        {
            super.onDownloadComplete(task, info);

            // Do unzip
            runUnzipTask(info);

            ActivityTracker.TrackExtras extras = ActivityTracker.newExtras();
            extras.put("dict", data.dictInfo.locale);
            extras.put("session_time", String.valueOf(SystemClock.elapsedRealtime() - startTime));
            extras.put("size", String.valueOf(data.dictInfo.size));

            Analytics.getInstance().logEventWithFlags("lang_dict_setting_download_ok", extras.getBundle(),
                    2);
        }

        @Override
        public void onDownloadFailed(DownloadTask task, DownloadInfo info, int failedReason)
        {
            super.onDownloadFailed(task, info, failedReason);
            // Counts toward fetchCount, which can make DictDownloadManager.enqueueDownload skip
            // later downloads that come without listeners.
            DictDownloadManager.getInstance().recordFailure();

            ActivityTracker.TrackExtras extras = ActivityTracker.newExtras();
            extras.put("dict", data.dictInfo.locale);
            extras.put("error_code", String.valueOf(failedReason));
            extras.put("error_msg", DownloadErrorMessages.getMessage(failedReason));

            Analytics.getInstance().logEventWithFlags("lang_dict_setting_download_error", extras.getBundle(),
                    2);
        }

        @Override
        public void onDownloadProgress(DownloadInfo info)
        {
            super.onDownloadProgress(info);
        }

        @Override
        public void onDownloadStart(DownloadInfo info)
        {
            super.onDownloadStart(info);
            startTime = SystemClock.elapsedRealtime();
        }

        protected void runUnzipTask(DownloadInfo listener)
        {
            new DictUnzipTask(listener, data).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }
