/*
 * Base dialog fragment that shows a blocking "Waiting..." progress dialog while a rewarded ad
 * loads, and reports a failed load to a weakly held callback. startRewardedAd resets the failure
 * flag, marks the load as user-started and shows the progress dialog. Showing the progress dialog
 * also schedules a delayed MSG_LOAD_FAIL message, so if nothing dismisses the dialog within eight
 * seconds the handler reports a failure with the timeout code. Subclasses drive the ad itself and
 * call setObject to choose the value handed to the callback. mTimeoutHandler is created in
 * onCreate, so the progress methods rely on onCreate having run first.
 */
package com.bralerix.ad;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import dialog.AppDialog;

import java.lang.ref.WeakReference;

public abstract class RewardedVideoDialogFragment<T> extends DialogFragment
        implements View.OnClickListener {

    /**
     * Returning true asks the fragment to dismiss itself after the failure.
     */
    public interface RewardedVideoCallback<E> {
        boolean onAdLoadedFail(E object);
    }

    public final static int MSG_LOAD_FAIL = 100;

    public final static String TAG = "RewardedVideoDialogFragment";

    /**
     * 8 * 1000 = 8000 milliseconds before a load counts as failed.
     */
    private final static long TIMEOUT_DURATION = 8 * 1000;

    /**
     * Passed to onRewardedAdFailedToLoad when the failure comes from the timer rather than from
     * the ad load.
     */
    private static final int ERROR_CODE_TIMEOUT = 999;

    /**
     * Held weakly, so the fragment never keeps the callback alive; a cleared reference just skips
     * notification.
     */
    protected WeakReference<RewardedVideoCallback<T>> mCallback;

    @SuppressWarnings("WeakerAccess")
    protected boolean mIsClickToShowRewardedAd;

    private T mObject;

    private Handler mTimeoutHandler;

    private AppDialog mProgressDialog;
    /**
     * Makes failure reporting happen at most once per startRewardedAd, even if a load error and
     * the timeout both arrive.
     */
    private boolean hasFailed;

    /**
     * Static with a weak reference, so a pending delayed message does not hold the fragment in
     * memory.
     */
    private static class TimeoutHandler extends Handler {
        WeakReference<RewardedVideoDialogFragment> fragment ;
        TimeoutHandler(RewardedVideoDialogFragment fragment) {
            this.fragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            RewardedVideoDialogFragment fragmentHandler = fragment.get();
            if (fragmentHandler == null) {
                return;
            }
            if (msg.what == MSG_LOAD_FAIL) {
                fragmentHandler.onRewardedAdFailedToLoad(ERROR_CODE_TIMEOUT);
            }
        }
    }

    private void updateWindowSize() {
        // Stretch the dialog to fill the whole screen.
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.MATCH_PARENT);
            }
        }
    }

    protected void dismissProgressDialog() {
        // Cancels any pending timeout first, so a dialog closed early cannot still trigger a
        // failure later.
        mTimeoutHandler.removeMessages(MSG_LOAD_FAIL);
        if (mProgressDialog == null) return;
        mProgressDialog.dismiss();
        mProgressDialog = null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTimeoutHandler = new TimeoutHandler(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Tearing down the view also cancels the timer and closes the progress dialog.
        dismissProgressDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applied on every resume so the dialog stays full screen.
        updateWindowSize();
    }

    public void onRewardedAdFailedToLoad(int errorCode) {
        if (hasFailed) {
            return;
        }
        // Set before anything else so a second call, such as the timeout after a real error,
        // returns early.
        hasFailed = true;
        dismissProgressDialog();
        if (mCallback == null) {
            return;
        }
        RewardedVideoCallback<T> callback = mCallback.get();
        // Only a load started by startRewardedAd reaches the callback.
        if (callback != null && mIsClickToShowRewardedAd) {
            if (callback.onAdLoadedFail(mObject)) {
                // Allows dismissing even after the host has saved its state.
                dismissAllowingStateLoss();
            }
            mIsClickToShowRewardedAd = false;
        }
    }

    public void setCallback(RewardedVideoCallback<T> callback) {
        mCallback = new WeakReference<>(callback);
    }

    protected void setObject(T object) {
        mObject = object;
    }

    public void setSendKAELog(boolean send) {
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, tag);
            transaction.commitAllowingStateLoss();
        }
    }

    protected void showProgressDialog() {
        // Ensures at most one progress dialog and one pending timeout at a time.
        dismissProgressDialog();
        Context context = getContext();
        // Without a context, neither the dialog nor the timeout is set up.
        if (context == null) {
            return;
        }
        mProgressDialog = new AppDialog.Builder(context)
                .content("Waiting...")
                .autoDismiss(false)
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .build();
        mProgressDialog.show();

        mTimeoutHandler.sendEmptyMessageDelayed(RewardedVideoDialogFragment.MSG_LOAD_FAIL,
                TIMEOUT_DURATION);
    }

    protected void startRewardedAd() {
        // Cleared so that this new attempt can report its own failure.
        hasFailed = false;
        mIsClickToShowRewardedAd = true;
        showProgressDialog();
    }
}
