/*
 * Base fragment that tracks page visibility and owns pending work to be cancelled.
 * setUserVisibleHint and onStart/onStop report show and hide events through ActivityTracker and
 * call onFragmentVisibilityChanged to match. This happens only after a show has been recorded,
 * which requires a non-empty getPageName(). onCreate builds a main-looper Handler plus lists of
 * Retrofit calls and Rx disposables, which onDestroy cancels. A single dialog is kept, so showing
 * a new one dismisses the previous one.
 */
package com.bralerix.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import debug.DebugConfig;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import app.event.ActivityTracker;

import retrofit2.Call;

public abstract class BaseFragment extends VisibleHintFragment {
    private final String TAG = getClass().getSimpleName();
    /**
     * Set when the hint turns true; read by onActivityCreated and isVisibleToUser.
     */
    private boolean mIsVisible = false;
    /**
     * True after setUserVisibleHint reported a show and until it reports the matching hide.
     * onStart and onStop report again while it is true.
     */
    private boolean hasVisibleToUser = false;

    private Handler mHandler;
    private List<Call> mRequestList;
    private List<Disposable> mDisposables;
    private Dialog mDialog;

    public void dismissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
    }

    /**
     * Only one dialog is tracked: the old one is dismissed before the new one is stored and shown.
     */
    public void showDialog(Dialog dialog) {
        dismissDialog();
        mDialog = dialog;
        dialog.show();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A visible hint that arrived before a context existed skipped onFragmentVisible, so it
        // runs here.
        if (mIsVisible) {
            onFragmentVisible();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // getActivity() must be non-null here; delayed runnables then run on the host's main
        // looper.
        mHandler = new Handler(getActivity().getMainLooper());
        mRequestList = new ArrayList<>();
        mDisposables = new ArrayList<>();
        super.onCreate(savedInstanceState);
        if (DebugConfig.logging) {
            Log.i(TAG, "onCreate: ");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (DebugConfig.logging) {
            Log.i(TAG, "onStart: ");
        }
        if (hasVisibleToUser) {
            ActivityTracker.recordFragmentShow(getPageName());
            onFragmentVisibilityChanged(true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (DebugConfig.logging) {
            Log.i(TAG, "onStop: ");
        }
        if (hasVisibleToUser) {
            hide();
            onFragmentVisibilityChanged(false);
        }
    }

    @Override
    public void onDestroy() {
        if (DebugConfig.logging) {
            Log.i(TAG, "onDestroy: ");
        }
        // Disposables and then calls are cancelled before super.onDestroy, so pending work is
        // dropped while the fragment is torn down.
        cancelDisposables();
        cancelRequests();
        super.onDestroy();
    }

    /**
     * The lists are rebuilt lazily because cancelRequests and cancelDisposables set them to null.
     */
    protected void addRequest(Call request) {
        if (mRequestList == null) {
            mRequestList = new ArrayList<>();
        }
        mRequestList.add(request);
    }

    protected void addDisposable(Disposable disposable) {
        if (disposable == null) {
            return;
        }
        if (mDisposables == null) {
            mDisposables = new ArrayList<>();
        }
        mDisposables.add(disposable);
    }

    protected ActivityTracker.TrackExtras buildExtraTracker(ActivityTracker.TrackExtras extra) {
        return extra;
    }

    public String getPageName() {
        return null;
    }

    public void setEditing(boolean editing) {

    }

    /**
     * Only calls that have been executed and not yet cancelled are cancelled; the list is then
     * cleared and nulled. An empty list is left as it is.
     */
    protected void cancelRequests() {
        if (mRequestList != null && mRequestList.size() > 0) {
            for (Call request : mRequestList) {
                if (request != null && request.isExecuted() && !request.isCanceled()) {
                    request.cancel();
                }
            }
            mRequestList.clear();
            mRequestList = null;
        }
    }

    private void cancelDisposables() {
        if (mDisposables != null && mDisposables.size() > 0) {
            for (Disposable disposable : mDisposables) {
                disposable.dispose();
            }
            mDisposables.clear();
            mDisposables = null;
        }
    }

    /**
     * The page name comes from the host BaseActivity, or from the host class's simple name
     * otherwise. This needs an attached activity.
     */
    private void hide() {
        String pageName;
        if (getActivity() instanceof BaseActivity) {
            pageName = ((BaseActivity) getActivity()).getPageName();
        } else {
            pageName = getActivity().getClass().getSimpleName();
        }
        ActivityTracker.TrackExtras extras = ActivityTracker.newExtras();
        buildExtraTracker(extras);
        ActivityTracker.reportFragmentHide(getContext(), pageName, getPageName(), extras);
    }

    /**
     * Returns false before onCreate, when no handler exists yet.
     */
    public boolean postDelay(Runnable runnable, long delay) {
        if (mHandler == null) return false;
        mHandler.postDelayed(runnable, delay);
        return true;
    }

    public void removeCallback(Runnable runnable) {
        if (mHandler == null || runnable == null) return;
        mHandler.removeCallbacks(runnable);
    }

    @Override
    protected void onUserVisibleChanged(boolean isVisibleToUser) {
        super.onUserVisibleChanged(isVisibleToUser);
        if (DebugConfig.logging) {
            Log.i(TAG, "onUserVisibleChanged: isVisibleToUser: " + isVisibleToUser);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (DebugConfig.logging) {
            Log.i(TAG, "setUserVisibleHint: isVisibleToUser: " + isVisibleToUser);
        }
        if (isVisibleToUser) {
            mIsVisible = true;
            if (getContext() != null) {
                onFragmentVisible();
            }
        }
        // Without a page name, no show or hide is tracked. The default getPageName returns null,
        // so subclasses must override it to be tracked.
        String pageName = getPageName();
        if(TextUtils.isEmpty(pageName)) {
            return;
        }
        // Example: hint true, then hint false while a context exists, gives one show and one hide.
        // A second false reports nothing, because hasVisibleToUser is already false.
        if(getContext() != null && !isVisibleToUser && hasVisibleToUser) { //用户曾可见，此次去掉可见
            hasVisibleToUser = false;
            hide();
            onFragmentVisibilityChanged(false);
        } else if (isVisibleToUser) {
            hasVisibleToUser = true;
            ActivityTracker.recordFragmentShow(getPageName());
            onFragmentVisibilityChanged(true);
        }
    }

    protected void onFragmentVisible() {
    }

    protected void onFragmentVisibilityChanged(boolean isVisibleToUser) {
    }

    public boolean isVisibleToUser() {
        return mIsVisible;
    }
}
