/*
 * Runs WorkManager jobs that either send an FCM token to the server or report user information
 * with the current token, choosing the path from the "tag" input value. startWork wraps the work
 * in a future whose completer is kept in mCompleter. On the token path, onSuccessful completes the
 * future with success and onFailed queues a replacement job under the same unique name after 600
 * seconds. On the user info path, the future is completed from the Retrofit callback or from a
 * caught failure.
 */
package com.bralerix.service;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import base.AppContextHolder;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.messaging.FirebaseMessaging;
import com.bralerix.model.Empty;
import com.bralerix.model.app.ResultData;
import com.bralerix.request.RequestManager;
import app.image.Logger2;

import fcm.TokenSendTask;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Response;

public class FirebaseWorker extends ListenableWorker implements TokenSendTask.TokenCallback {
    private static final String TAG = "FirebaseWorker";
    /**
     * Set in attachCompleter so that onSuccessful, which TokenSendTask calls, can finish the
     * future returned by startWork.
     */
    private CallbackToFutureAdapter.Completer<Result> mCompleter;

    public FirebaseWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        // AppContextHolder must hold a context before onSuccessful and onFailed ask it for
        // WorkManager.
        if (context != null) {
            AppContextHolder.getInstance().init(context.getApplicationContext());
        }
        log("create");
    }

    /**
     * Checks the VERBOSE level for the tag but writes at INFO level.
     */
    public static void log(String text) {
        // These lines print only when verbose logging is enabled for the tag.
        if (Log.isLoggable(TAG, Log.VERBOSE)) {
            Log.i(TAG, text);
        }
    }

    private TokenSendTask sendRegistrationToServer(String token) {
        final TokenSendTask task = new TokenSendTask(token, this);
        // Runs on AsyncTask.THREAD_POOL_EXECUTOR rather than the default serial executor; the task
        // reports back to this worker through onSuccessful or onFailed.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        return task;
    }

    @Override
    public void onSuccessful(TokenSendTask task, String token) {
        log("fcm onSuccessful");
        WorkManager workManager = WorkManager.getInstance(AppContextHolder.getInstance().getContext());
        // Cancels any replacement job still pending under the unique name once the token is
        // accepted.
        workManager.cancelUniqueWork("fcm_token_job");
        if (this.mCompleter != null) {
            this.mCompleter.set(Result.success());
        }
    }

    @Override
    public void onFailed(TokenSendTask task, String token) {
        log("fcm onFailed");
        // The new request carries the same tag and token, so when it runs, startWork takes the
        // token upload path again. REPLACE drops any other pending job under the name.
        Data data = new Data.Builder().putString("tag", "fcm_token_job").putString("token", token).build();
        OneTimeWorkRequest oneTimeWorkRequest = new OneTimeWorkRequest.Builder(FirebaseWorker.class).setConstraints(new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()).setInputData(data).setInitialDelay(600L, TimeUnit.SECONDS).build();
        WorkManager workManager = WorkManager.getInstance(AppContextHolder.getInstance().getContext());
        workManager.enqueueUniqueWork("fcm_token_job", ExistingWorkPolicy.REPLACE, oneTimeWorkRequest);
    }

    private Call updateUserInfo(final CallbackToFutureAdapter.Completer<Result> completer) {
        try {
            Task<String> tokenTask = FirebaseMessaging.getInstance().getToken();
            // If the token is not ready yet, a listener reruns this method once the task finishes.
            // By then isComplete is true, so the second call goes straight to the request. A
            // failed token task fails the future instead. Returns null here because no Call exists
            // yet.
            if (!tokenTask.isComplete()) {
                // Waits for the token request to finish, then runs again with the finished result.
                tokenTask.addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> done) {
                        if (done.isSuccessful()) {
                            FirebaseWorker.this.updateUserInfo(completer);
                        } else if (completer != null) {
                            completer.setException(done.getException() != null ? done.getException() : new IllegalStateException("token unavailable"));
                        }
                    }
                });
                return null;
            }
            // getResult on a completed but failed task throws, which the catch below turns into a
            // failed future.
            String token = tokenTask.getResult();
            // Sends a fixed version string, the device manufacturer and the token; an empty or
            // null token is sent as an empty string.
            Call<ResultData<Empty>> call = RequestManager.getInstance().getUserApi().updateUserInfo("1.0.63", Build.MANUFACTURER, TextUtils.isEmpty(token) ? "" : token);
            // The Retrofit call is asynchronous: success completes the future with success, and a
            // network error fails it with the IOException.
            call.enqueue(new RequestManager.Callback<ResultData<Empty>>() {
                @Override
                public void success(Response<ResultData<Empty>> response, ResultData<Empty> data) {
                    if (Logger2.isVerboseLoggable("KikaTech")) {
                        Log.v("KikaTech", "Update user info succeed!");
                    }
                    if (completer != null) {
                        completer.set(Result.success());
                    }
                    FirebaseWorker.log("updateUserInfo success");
                }

                @Override
                public void networkError(IOException error) {
                    super.networkError(error);
                    if (Logger2.isLoggable("KikaTech")) {
                        Log.e("KikaTech", "Update user info failed!", error);
                    }
                    if (completer != null) {
                        completer.setException(error);
                    }
                    FirebaseWorker.log("updateUserInfo networkError");
                }
            });
            return call;
        } catch (Exception e) {
            // Any exception thrown while starting the request fails the future and returns no
            // Call.
            log("updateUserInfo error");
            if (completer != null) {
                completer.setException(e);
            }
            return null;
        }
    }

    @Override
    @NonNull
    public ListenableFuture<Result> startWork() {
        String tag = null;
        String token = null;
        // Values are read before the resolver runs so the anonymous class can capture them as
        // finals.
        Data data = getInputData();
        if (data != null) {
            tag = data.getString("tag");
            token = data.getString("token");
        }
        final String jobTag = tag;
        final String jobToken = token;
        return CallbackToFutureAdapter.getFuture(new CallbackToFutureAdapter.Resolver<Result>() {
            @Override
            @Nullable
            public Object attachCompleter(@NonNull CallbackToFutureAdapter.Completer<Result> completer) throws Exception {
                Object handle;
                FirebaseWorker.this.mCompleter = completer;
                FirebaseWorker.log("startWork tag = " + jobTag);
                // fcm_token_job needs a non-empty token to start a send, update_user_info_job
                // needs no token, and any other tag starts nothing.
                if ("fcm_token_job".equals(jobTag)) {
                    if (!TextUtils.isEmpty(jobToken)) {
                        handle = FirebaseWorker.this.sendRegistrationToServer(jobToken);
                    } else {
                        handle = null;
                    }
                } else if ("update_user_info_job".equals(jobTag)) {
                    handle = FirebaseWorker.this.updateUserInfo(completer);
                } else {
                    handle = null;
                }
                // The returned object only labels the future inside CallbackToFutureAdapter, so a
                // plain Object is returned when nothing was started.
                if (handle == null) {
                    return new Object();
                }
                return handle;
            }
        });
    }
}
