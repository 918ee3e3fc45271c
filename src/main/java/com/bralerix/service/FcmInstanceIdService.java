/*
 * Receives new FCM registration tokens and sends them to the server through a delayed,
 * network-constrained WorkManager job that FirebaseWorker runs. onNewToken cancels any pending
 * upload job, then schedules a new one only when TokenSendTask reports that this token has not
 * been sent. Empty tokens are only recorded as an analytics event.
 */
package com.bralerix.service;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import app.common.Analytics;

import base.AppContextHolder;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import app.image.Logger2;

import fcm.TokenSendTask;

import java.util.concurrent.TimeUnit;

public class FcmInstanceIdService extends FirebaseMessagingService {
    private static final String LOG_TAG = Logger2.truncateTag("FCM");

    @WorkerThread
    private void uploadTokenIfNeeded(String token) {
        if (!TokenSendTask.isSent(token)) {
            scheduleTokenUpload(token);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Sets up AppContextHolder with the application context, which onNewToken and
        // scheduleTokenUpload read to obtain WorkManager.
        if (getBaseContext() != null) {
            AppContextHolder.getInstance().init(getApplicationContext());
        }
    }

    @Override
    public void onNewToken(@NonNull String token) {
        super.onNewToken(token);
        WorkManager workManager = WorkManager.getInstance(AppContextHolder.getInstance().getContext());
        // Cancelling first drops a queued upload for an earlier token before the new one is
        // considered.
        workManager.cancelUniqueWork("fcm_token_job");
        // Uploads the token argument passed to this callback.
        String currentToken = token;
        if (Logger2.isVerboseLoggable(LOG_TAG)) {
            Log.v(LOG_TAG, "onTokenRefresh->Token: " + currentToken);
        }
        if (!TextUtils.isEmpty(currentToken)) {
            uploadTokenIfNeeded(currentToken);
        } else {
            Analytics.getInstance().logEventWithFlags("fcm_token_empty", null, 2);
        }
    }

    public void scheduleTokenUpload(String token) {
        if (Logger2.isVerboseLoggable(LOG_TAG)) {
            Log.v(LOG_TAG, String.format("Fcm send to server is failed.%nToken is %1$s %n retry by job-dispatcher", token));
        }
        // The tag and token in the input data are what FirebaseWorker.startWork reads to choose
        // the token upload path.
        Data inputData = new Data.Builder().putString("tag", "fcm_token_job").putString("token", token).build();
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(FirebaseWorker.class).addTag("fcm_token_job").setConstraints(new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()).setInputData(inputData).setInitialDelay(600L, TimeUnit.SECONDS).build();
        // The job runs no earlier than 600 seconds (10 minutes) from now and only with a connected
        // network. REPLACE under the unique name leaves one pending upload, carrying the latest
        // token.
        WorkManager.getInstance(AppContextHolder.getInstance().getContext()).enqueueUniqueWork("fcm_token_job", ExistingWorkPolicy.REPLACE, request);
    }
}
