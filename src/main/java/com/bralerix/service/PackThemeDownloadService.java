package com.bralerix.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bralerix.utils.ZipExtractor;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.graphics.FileHelper;
import download.DownloadInfo;
import download.DownloadManager;
import download.DownloadTask;
import download.SimpleDownloadListener;
import keyboard.theme.pack.ThemePack;
import theme.ThemeManager;

/**
 * Downloads a pack theme's zip, unpacks it into the theme folder and installs it in ThemeManager.
 * Every step is told to the in-process receivers by local broadcast, with the zip URL in "url":
 * PACK_THEME_DOWNLOAD_PROGRESS_CHANGED with "progress" (0-100), and
 * PACK_THEME_DOWNLOAD_STATUS_CHANGED with "status" (0 started, 1 installed, 3 failed) and
 * "show_tip" (a failed download the user started, not an internal one, is shown to the user).
 * While a download runs, DownloadManager knows its task by URL.
 */
public class PackThemeDownloadService extends Service {
    public static final String ACTION_STATUS_CHANGED = "com.kikatech.action.PACK_THEME_DOWNLOAD_STATUS_CHANGED";
    public static final String ACTION_PROGRESS_CHANGED = "com.kikatech.action.PACK_THEME_DOWNLOAD_PROGRESS_CHANGED";

    public static final int STATUS_STARTED = 0;
    public static final int STATUS_INSTALLED = 1;
    public static final int STATUS_FAILED = 3;

    private static final String EXTRA_NAME = "name";
    private static final String EXTRA_URL = "url";
    private static final String EXTRA_PACKAGE = "package_name";
    private static final String EXTRA_INTERNAL = "internal";

    private final ExecutorService unpacker = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());
    private int running;

    public static void startDownload(Context context, String name, String url, String packageName, boolean internal) {
        Intent intent = new Intent(context, PackThemeDownloadService.class);
        intent.putExtra(EXTRA_NAME, name);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_PACKAGE, packageName);
        intent.putExtra(EXTRA_INTERNAL, internal);
        context.startService(intent);
    }

    /** The folder a pack is unpacked into; its parent holds nothing else of the pack. */
    public static File getPackDir(Context context, String packageName) {
        return new File(new File(FileHelper.getFileDir(context, "pack_themes"), packageName), "theme");
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            stopIfIdle();
            return START_NOT_STICKY;
        }
        String name = intent.getStringExtra(EXTRA_NAME);
        String url = intent.getStringExtra(EXTRA_URL);
        String packageName = intent.getStringExtra(EXTRA_PACKAGE);
        boolean internal = intent.getBooleanExtra(EXTRA_INTERNAL, false);
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(packageName)) {
            stopIfIdle();
            return START_NOT_STICKY;
        }
        // The same theme asked for again while it downloads joins the running download.
        if (DownloadManager.getInstance().getTask(url) != null) {
            return START_NOT_STICKY;
        }
        File packDir = getPackDir(this, packageName);
        File zip = new File(packDir.getParentFile(), packageName + ".zip");
        DownloadTask task = DownloadManager.getInstance().createTask(url, zip.getAbsolutePath());
        task.addListener(new SimpleDownloadListener() {
            @Override
            public void onDownloadProgress(DownloadInfo info) {
                sendProgress(url, info);
            }

            @Override
            public void onDownloadComplete(DownloadTask task, DownloadInfo info) {
                unpacker.execute(() -> {
                    boolean unpacked = unpack(zip, packDir);
                    main.post(() -> finish(url, name, packageName, packDir, unpacked, internal));
                });
            }

            @Override
            public void onDownloadFailed(DownloadTask task, DownloadInfo info, int failedReason) {
                finish(url, name, packageName, packDir, false, internal);
            }

            @Override
            public void onDownloadCanceled(DownloadTask task, DownloadInfo info) {
                finish(url, name, packageName, packDir, false, internal);
            }
        });
        running++;
        DownloadManager.getInstance().startTask(task);
        sendStatus(url, STATUS_STARTED, false);
        return START_NOT_STICKY;
    }

    /** A fresh folder each time, so files of an older version of the pack never stay behind. */
    private static boolean unpack(File zip, File packDir) {
        try {
            if (packDir.exists()) {
                FileHelper.deleteDirectory(packDir);
            }
            ZipExtractor.Companion.unzip(zip, packDir.getAbsolutePath());
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            zip.delete();
        }
    }

    private void finish(String url, String name, String packageName, File packDir, boolean unpacked, boolean internal) {
        ThemePack pack = null;
        if (unpacked) {
            pack = ThemeManager.getInstance().createInstalledTheme(name, packDir.getAbsolutePath(), packageName);
            if (pack != null) {
                // The installed list is stored, so the next start finds the pack again.
                ThemeManager.getInstance().hasInstalledThemes();
            }
        }
        if (pack == null) {
            sendStatus(url, STATUS_FAILED, !internal);
        } else {
            sendStatus(url, STATUS_INSTALLED, false);
        }
        running--;
        stopIfIdle();
    }

    private void sendProgress(String url, DownloadInfo info) {
        Intent intent = new Intent(ACTION_PROGRESS_CHANGED);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra("progress", info.getProgress());
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private void sendStatus(String url, int status, boolean showTip) {
        Intent intent = new Intent(ACTION_STATUS_CHANGED);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra("status", status);
        intent.putExtra("show_tip", showTip);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private void stopIfIdle() {
        if (running <= 0) {
            stopSelf();
        }
    }

    @Override
    public void onDestroy() {
        unpacker.shutdown();
        super.onDestroy();
    }
}
