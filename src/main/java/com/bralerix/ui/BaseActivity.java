package com.bralerix.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;

import com.bralerix.utils.StatusBarHelper;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

import app.event.ActivityTracker;

import retrofit2.Call;

/**
 * Base of the older screens: applies the default status bar once the content is set, reports the
 * time the page was shown (page name plus the extras a subclass adds) and cancels the network
 * calls it owns in onDestroy.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private List<Call> mRequestList;
    private Dialog mDialog;

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        initStatusBar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityTracker.recordActivityStart(this, getPageName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActivityTracker.reportActivityDuration(this, getPageName(),
                buildExtraTracker(ActivityTracker.newExtras()), true);
    }

    @Override
    protected void onDestroy() {
        cancelRequests();
        super.onDestroy();
    }

    public String getPageName() {
        return getClass().getSimpleName();
    }

    public void initStatusBar() {
        int color = getStatusBarColor();
        if (color != 0) {
            StatusBarHelper.Companion.applyStatusBarColor(this, color);
        } else {
            StatusBarHelper.Companion.applyDefaultStatusBar(this);
        }
    }

    /** Status bar color of the page; 0 keeps the default bar. */
    protected int getStatusBarColor() {
        return 0;
    }

    /** Id of the item the page shows (a font, a theme), if any. */
    public String getPageItemId() {
        return null;
    }

    protected ActivityTracker.TrackExtras buildExtraTracker(ActivityTracker.TrackExtras extra) {
        return extra;
    }

    protected void addRequest(Call request) {
        if (mRequestList == null) {
            mRequestList = new ArrayList<>();
        }
        mRequestList.add(request);
    }

    /** Shows the dialog after dismissing the one shown before, so only one is ever held. */
    public void showDialog(Dialog dialog) {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = dialog;
        dialog.show();
    }

    /** The view snackbars attach to; null uses the content view. */
    @Nullable
    public View getRootLayout() {
        return null;
    }

    public void showSnackbar(@StringRes int resId) {
        View content = getRootLayout() != null ? getRootLayout() : findViewById(android.R.id.content);
        if (content != null) {
            Snackbar.make(content, resId, Snackbar.LENGTH_SHORT).show();
        }
    }

    protected boolean isActivityDestroyed() {
        return isDestroyed();
    }

    protected void cancelRequests() {
        if (mRequestList != null) {
            for (Call request : mRequestList) {
                if (request != null && request.isExecuted() && !request.isCanceled()) {
                    request.cancel();
                }
            }
            mRequestList.clear();
            mRequestList = null;
        }
    }
}
