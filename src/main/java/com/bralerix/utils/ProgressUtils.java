package com.bralerix.utils;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.Glide;

import base.AppContextHolder;

/**
 * Frees memory when a bitmap could not be had: the image cache is emptied (on the main thread,
 * where Glide requires it), so the next decode has room.
 */
public final class ProgressUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Dialog sProgressDialog;

    private ProgressUtils() {
    }

    public static void onOutOfMemory() {
        MAIN.post(() -> Glide.get(AppContextHolder.getInstance().getContext()).clearMemory());
    }

    /** A list stopped scrolling: image loads paused during the fling go on. */
    public static void resume() {
        MAIN.post(() -> Glide.with(AppContextHolder.getInstance().getContext()).resumeRequests());
    }

    /** Closes the progress dialog shown for a running task, if one is showing. */
    public static void dismiss() {
        if (sProgressDialog != null && sProgressDialog.isShowing()) {
            sProgressDialog.dismiss();
        }
        sProgressDialog = null;
    }
}
