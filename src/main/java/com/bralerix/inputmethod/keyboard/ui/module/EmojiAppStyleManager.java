/*
 * Draws emoji as per-app images when a feature flag is on and the user keeps the default emoji
 * style. init loads the saved config list (apps whose images are on disk), reads the remote list,
 * downloads a .7z archive for each app that is new or has a higher version, and deletes the
 * folders of apps no longer listed. After download, EmojiUnzipTask unpacks an archive into a
 * folder named after the app and saves the updated cached list. shouldApplyStyle matches the
 * current editor's package against that cached list and sets styleDir; buildStyledText then swaps
 * emoji in a string for images from styleDir, keeping decoded bitmaps in a cache. init has to run
 * before shouldApplyStyle, and shouldApplyStyle before buildStyledText.
 */
package com.bralerix.inputmethod.keyboard.ui.module;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.Pair;
import android.view.inputmethod.EditorInfo;

import base.AppContextHolder;

import app.emoji.EmojiPanelManager;
import app.emoji.InputPreferences;
import app.feature.FeatureConfigManager;

import service.ServiceLocator;
import service.ServiceType;

import com.android.inputmethod.latin.LatinIME;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.kika.modulesystem.workman.WorkMan;
import com.kika.modulesystem.workman.WorkMode;
import com.bralerix.model.app.ConfigSticker2;
import com.bralerix.utils.ZipExtractor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import download.DownloadCallback;
import download.DownloadInfo;
import download.DownloadManager;
import download.DownloadTask;

import app.graphics.BitmapUtils;
import app.graphics.FileHelper;
import app.graphics.RemoteConfig;

public class EmojiAppStyleManager {

    /**
     * Created lazily by getInstance.
     */
    private static EmojiAppStyleManager instance;

    /**
     * Assigned in init; loadCachedConfigs reads from it.
     */
    private SharedPreferences prefs;

    private boolean initialized;

    /**
     * Remote list from the last refreshConfigs; EmojiUnzipTask builds the new cached list from it.
     */
    private EmojiAppStyleConfigs latestConfigs;

    /**
     * Apps whose images have been unpacked, as saved in prefs; shouldApplyStyle matches against
     * it.
     */
    private EmojiAppStyleConfigs cachedConfigs;

    /**
     * Image folder of the matched app; stays empty until shouldApplyStyle finds a match.
     */
    private String styleDir = "";

    /**
     * Package of the last match, letting shouldApplyStyle answer repeated calls for the same
     * editor at once.
     */
    private String currentPackage = "";

    /**
     * Guards latestConfigs and cachedConfigs, which the main thread and background work both
     * touch.
     */
    private Object configLock = new Object();

    /**
     * Decoded images by file name for the current app only; shouldApplyStyle empties it when the
     * editor package changes.
     */
    private Map<String, Bitmap> bitmapCache = new HashMap<>();

    private Object bitmapLock = new Object();

    private EmojiAppStyleManager() {
    }

    public static EmojiAppStyleManager getInstance() {
        if (instance == null) {
            synchronized (EmojiAppStyleManager.class) {
                if (instance == null) {
                    instance = new EmojiAppStyleManager();
                }
            }
        }
        return instance;
    }

    /**
     * Only the exact value "1" turns the feature on; a missing value falls back to "0".
     */
    public static boolean isStyleChanged() {
        return FeatureConfigManager.getInstance().getString(
                "feature_emoji_app_style_changed", "0").equals("1");
    }

    /**
     * Runs once; later calls return immediately.
     */
    public void init() {
        if (initialized) {
            return;
        }
        prefs = AppContextHolder.getInstance().getContext().getSharedPreferences(
                "ui_module_emoji_app_style_manager", Context.MODE_PRIVATE);
        // Needs prefs assigned first, since it reads the saved list from them.
        refreshConfigs();
        initialized = true;
    }

    public boolean shouldApplyStyle() {
        if (!isStyleChanged()) {
            return false;
        }
        InputPreferences preferences = (InputPreferences) ServiceLocator.getService(ServiceType.SERVICE_SETTING);
        // The per-app images are used only while the user's emoji style equals the default style.
        if (!preferences.getDefaultStyle().equals(preferences.getEmojiStyle())) {
            return false;
        }
        EditorInfo info = LatinIME.getInstance().getCurrentInputEditorInfo();
        if (info == null) {
            return false;
        }
        String packageName = info.packageName;
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        // Same package as the last match: true without scanning the list again.
        if (currentPackage.equals(packageName)) {
            return true;
        }

        // Any other package clears the bitmap cache before the match check, even if the new
        // package has no style, so images from another app's folder are not reused.
        synchronized (bitmapLock) {
            bitmapCache.clear();
        }

        // Nothing has been unpacked yet, so no app can match.
        if (cachedConfigs == null || cachedConfigs.configList == null) {
            return false;
        }
        synchronized (configLock) {
            for (int i = 0; i < cachedConfigs.configList.size(); i++) {
                // An app matches when its appName equals the editor's package; its folder is
                // emojiimagesdir/<package>, the path EmojiUnzipTask copies into.
                if (packageName.equals(cachedConfigs.configList.get(i).appName)) {
                    currentPackage = packageName;
                    setStyleDir(FileHelper.getDirectory(AppContextHolder.getInstance().getContext(),
                            "emojiimagesdir").getAbsolutePath() + "/" + packageName);
                    return true;
                }
            }
        }
        return false;
    }

    public void setStyleDir(String path) {
        styleDir = path;
    }

    /**
     * Returns null for empty text. Walks the tokens with a running offset: emoji whose image is
     * found get a square ImageSpan of emojiSize, emoji without an image keep no span, and other
     * text gets size and color spans. E.g. "hi" plus one emoji outside the BMP gives spans 0–2 and
     * 2–4, since that emoji is two chars.
     */
    public SpannableString buildStyledText(String text, float emojiSize, float textSize, int color) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        List<EmojiPanelManager.EmojiToken> tokens = splitEmojis(text);
        SpannableString ss = new SpannableString(text);
        int pos = 0;
        for (EmojiPanelManager.EmojiToken token : tokens) {
            if (token.isEmoji) {
                Drawable emojiDrawable = loadDrawable(styleDir, toFileName(token.text));
                if (emojiDrawable != null) {
                    emojiDrawable.setBounds(0, 0, (int) emojiSize, (int) emojiSize);
                    ImageSpan span = new ImageSpan(emojiDrawable, ImageSpan.ALIGN_BOTTOM);
                    ss.setSpan(span, pos, pos + token.text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            } else {
                AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan((int) textSize);
                ss.setSpan(sizeSpan, pos, pos + token.text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
                ss.setSpan(colorSpan, pos, pos + token.text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            pos += token.text.length();
        }
        return ss;
    }

    /**
     * The cache is keyed by file name alone and relies on shouldApplyStyle clearing it when the
     * folder changes. A missing file is retried once under a suffixed name, whose suffix depends
     * on the current package; if that is missing too the result is null and the emoji stays text.
     */
    private Drawable loadDrawable(String style, String fileName) {
        Drawable ret = null;
        String fullPath = style + "/" + fileName;
        synchronized (bitmapLock) {
            if (bitmapCache.containsKey(fileName)) {
                return new BitmapDrawable(bitmapCache.get(fileName));
            }
        }
        if (!new File(fullPath).exists()) {
            // Fall back to the gendered variant of the emoji image
            if (currentPackage.equals("com.whatsapp")) {
                fileName = fileName.replace(".png", "_200D_2642_FE0F.png");
            } else {
                fileName = fileName.replace(".png", "_200D_2640_FE0F.png");
            }
            synchronized (bitmapLock) {
                if (bitmapCache.containsKey(fileName)) {
                    return new BitmapDrawable(bitmapCache.get(fileName));
                }
            }
            fullPath = style + "/" + fileName;
            if (!new File(fullPath).exists()) {
                return null;
            }
        }
        // Decoded outside the lock so file reads do not block other lookups; two threads may
        // decode the same file, and the last put wins.
        Bitmap tmp = BitmapUtils.decodeFile(fullPath);
        synchronized (bitmapLock) {
            bitmapCache.put(fileName, tmp);
            ret = new BitmapDrawable(bitmapCache.get(fileName));

        }
        return ret;
    }

    // Builds the image file name from the code points, e.g. "1F600.png"
    private String toFileName(String emoji) {
        // Example trace: an emoji of code points 0x1F44D and 0x1F3FB is four chars; each
        // codePointAt reads a full point and i++ skips its low surrogate, giving "1F44D_1F3FB_",
        // then "1F44D_1F3FB.png".
        if (TextUtils.isEmpty(emoji)) {
            return emoji;
        }
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < emoji.length(); i++) {
            int ch = Character.codePointAt(emoji, i);
            buffer.append(Integer.toHexString(ch).toUpperCase() + "_");
            if (ch > 0xFFFF) {
                i++;
            }
        }
        String fileName = buffer.toString();
        // Drops the trailing "_"; non-empty input guarantees one was added.
        fileName = fileName.substring(0, fileName.length() - 1);
        fileName = fileName + ".png";
        return fileName;
    }

    public List<EmojiPanelManager.EmojiToken> splitEmojis(String text) {
        // Splitting is done by the emoji panel service; the token lengths must add up to the text
        // length for the offsets in buildStyledText to line up.
        return ((EmojiPanelManager) ServiceLocator.getService(ServiceType.SERVICE_EMOJI)).splitEmojis(text);
    }

    private void saveConfigs(EmojiAppStyleConfigs configs) {
        // A null list is not saved, and a serialization failure leaves the stored value unchanged;
        // apply writes in the background.
        if (configs != null) {
            try {
                String json = LoganSquare.serialize(configs);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("emoji_style_config", json);
                editor.apply();
            } catch (IOException e) {
            }
        }
    }

    private void refreshConfigs() {
        // Does nothing while the feature flag is off. A null parse of the remote JSON returns with
        // no downloads; an exception is printed, and downloads already queued in the list still
        // start.
        if (!isStyleChanged()) {
            return;
        }
        loadCachedConfigs();
        List<DownloadItem> downloadItems = new ArrayList<>();
        synchronized (configLock) {
            try {
                String json = RemoteConfig.getInstance().getString("emoji_app_style_config");
                List<ConfigSticker2.EmojiAppStyleConfig> configs =
                        LoganSquare.parseList(json, ConfigSticker2.EmojiAppStyleConfig.class);
                if (configs == null) {
                    return;
                }
                latestConfigs = new EmojiAppStyleConfigs();
                latestConfigs.configList = configs;
                // No saved list means nothing is on disk, so every app in the remote list is
                // downloaded.
                if (cachedConfigs == null || cachedConfigs.configList == null) {
                    for (int i = 0; i < latestConfigs.configList.size(); i++) {
                        DownloadItem item = new DownloadItem();
                        item.downloadName = latestConfigs.configList.get(i).appName + "_download";
                        item.appName = latestConfigs.configList.get(i).appName;
                        item.url = latestConfigs.configList.get(i).url;
                        downloadItems.add(item);
                    }
                } else {
                    // 下载更新的配置
                    for (ConfigSticker2.EmojiAppStyleConfig config : configs) {
                        boolean cached = false;
                        for (ConfigSticker2.EmojiAppStyleConfig cachedConfig : cachedConfigs.configList) {
                            // An app counts as cached when it matches by name and its remote
                            // version is not higher: remote 3 against cached 2 downloads, 2
                            // against 2 does not; an app absent from the cache downloads.
                            if (config.appName.equals(cachedConfig.appName)
                                    && config.version <= cachedConfig.version) {
                                cached = true;
                                break;
                            }
                        }
                        if (!cached) {
                            DownloadItem item = new DownloadItem();
                            item.downloadName = config.appName + "_download";
                            item.appName = config.appName;
                            item.url = config.url;
                            downloadItems.add(item);
                        }
                    }
                    // 删除过期的配置
                    String cacheRootPath =
                            FileHelper.getDirectory(AppContextHolder.getInstance().getContext(), "emojiimagesdir").getAbsolutePath();
                    // Deletes the folder of every cached app missing from the remote list; the
                    // saved list drops such apps only when the next unpack completes and rebuilds
                    // it.
                    for (ConfigSticker2.EmojiAppStyleConfig cachedConfig : cachedConfigs.configList) {
                        boolean cached = false;
                        for (ConfigSticker2.EmojiAppStyleConfig config : latestConfigs.configList) {
                            if (cachedConfig.appName.equals(config.appName)) {
                                cached = true;
                                break;
                            }
                        }
                        if (!cached) {
                            FileHelper.deleteDir(new File(cacheRootPath + "/" + cachedConfig.appName));
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (downloadItems.size() > 0) {
            // The download list is handed to WorkMan in BigIO mode; its callback gets the list
            // back and starts one download per item.
            WorkMan.getInstance().obtain(downloadItems)
                    .submit(WorkMode.BigIO(), new WorkMan.WorkSubmitCallback<List<DownloadItem>>() {
                        @Override
                        public void done(List<DownloadItem> downloadItemList) {
                            if (downloadItemList == null || downloadItemList.size() < 1) {
                                return;
                            }
                            for (DownloadItem downloadItem : downloadItemList) {
                                startDownload(downloadItem);
                            }
                        }
                    });
        }
    }

    private void loadCachedConfigs() {
        // An empty or missing saved value leaves cachedConfigs as it was; a parse failure sets it
        // to null.
        String json = prefs.getString("emoji_style_config", "");
        if (TextUtils.isEmpty(json)) {
            return;
        }
        synchronized (configLock) {
            try {
                cachedConfigs = LoganSquare.parse(json, EmojiAppStyleConfigs.class);
            } catch (IOException e) {
                cachedConfigs = null;
            }
        }
    }

    private void startDownload(DownloadItem item) {
        // The archive goes to emojiimagesdir/<downloadName>.7z; the listener carries the item on
        // to the unpack step.
        String destPath = FileHelper.getDirectory(AppContextHolder.getInstance().getContext(),
                "emojiimagesdir").getAbsolutePath() + "/" + item.downloadName + ".7z";
        DownloadTask task = DownloadManager.getInstance().createTask(item.url, destPath);
        task.setCallback(new DownloadListener(item));
        DownloadManager.getInstance().startTask(task);
    }

    /**
     * Acts only on completion; a failed or cancelled download leaves the cached list unchanged, so
     * the app is requested again the next time refreshConfigs runs.
     */
    public class DownloadListener implements DownloadCallback {

        private DownloadItem item;

        public DownloadListener(DownloadItem item) {
            this.item = item;
        }

        @Override
        public void onQueued(DownloadInfo task) {
        }

        @Override
        public void onCompleted(DownloadTask task_, DownloadInfo task) {
            startUnzip(task);
        }

        @Override
        public void onProgress(DownloadTask task, DownloadInfo task_, int status) {
        }

        @Override
        public void onStarted(DownloadTask task, DownloadInfo task_) {
        }

        @Override
        public void onPaused(DownloadInfo task) {
        }

        @Override
        public void onCancelled(DownloadInfo task) {
        }

        @Override
        public void onFailed(DownloadTask task, DownloadInfo task_) {
        }

        /**
         * Unpacking runs on the shared thread pool, off the thread that delivered the callback.
         */
        protected void startUnzip(DownloadInfo task) {
            EmojiUnzipTask unzipTask = new EmojiUnzipTask(task, item);
            unzipTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Result pair: first is 0 on success and 1 on failure, second is the extract error code.
     */
    public class EmojiUnzipTask extends AsyncTask<Void, Void, Pair<Integer, Integer>> {
        private DownloadInfo download;

        private DownloadItem item;

        public EmojiUnzipTask(DownloadInfo download, DownloadItem item) {
            this.item = item;
            this.download = download;
        }

        @Override
        protected Pair<Integer, Integer> doInBackground(Void... params) {
            String zipPath = download.getFilePath();
            String cachePath = FileHelper.getDirectory(AppContextHolder.getInstance().getContext(),
                    "emojiimagesdir").getAbsolutePath();
            // Unpacks into a temporary <downloadName> folder, then replaces the <appName> folder
            // with copies of its top-level entries. The archive and the temporary folder are
            // deleted on every path.
            File zipDir = new File(cachePath + "/" + item.downloadName);
            FileHelper.makeDirs(zipDir);
            int ret = 0;
            try {
                ZipExtractor.Companion.unzip(new File(zipPath), zipDir.getAbsolutePath());
            } catch (IOException e) {
                ret = 1;
            }
            if (ret != 0) {
                FileHelper.deleteFile(zipPath);
                FileHelper.deleteDir(zipDir);
                return new Pair<>(1, ret);
            }

            File zippedDir = null;
            // listFiles returns null if the path is not a readable folder; an empty result is
            // treated as a failed unpack.
            File[] fileList = zipDir.listFiles();
            if ((fileList != null) && (fileList.length != 0)) {
                zippedDir = new File(cachePath + "/" + item.appName);
                FileHelper.deleteDir(zippedDir);
                for (File file : fileList) {
                    File destFile = new File(zippedDir + "/" + file.getName());
                    FileHelper.copyFile(file, destFile, true);
                }
            } else {
                FileHelper.deleteFile(zipPath);
                FileHelper.deleteDir(zipDir);
                return new Pair<>(1, ret);
            }

            FileHelper.deleteFile(zipPath);
            FileHelper.deleteDir(zipDir);
            return new Pair<>(0, ret);
        }

        @Override
        protected void onPostExecute(Pair<Integer, Integer> result) {
            // This runs on the main thread. Only the unpacked app takes its entry from the latest
            // config list; other apps keep their cached entry, or none if not yet unpacked.
            if (result.first != 0) {
                return;
            }
            // The new list follows the order of the latest list. E.g. latest [A v3, B v2], cached
            // [B v1], A unpacked gives [A v3, B v1]; an app in the latest list that is neither
            // unpacked nor cached is left out and downloads again later.
            synchronized (configLock) {
                EmojiAppStyleConfigs merged = new EmojiAppStyleConfigs();
                merged.configList = new ArrayList<>();
                for (ConfigSticker2.EmojiAppStyleConfig config : latestConfigs.configList) {
                    if (item.appName.equals(config.appName)) {
                        merged.configList.add(config);
                    } else if (cachedConfigs != null && cachedConfigs.configList != null) {
                        for (ConfigSticker2.EmojiAppStyleConfig cachedConfig : cachedConfigs.configList) {
                            if (config.appName.equals(cachedConfig.appName)) {
                                merged.configList.add(cachedConfig);
                                break;
                            }
                        }
                    }
                }
                // The list is saved and then installed in memory while configLock is still held.
                saveConfigs(merged);
                cachedConfigs = merged;
            }
        }
    }

    /**
     * One pending download: url is the source, downloadName names the archive and temporary
     * folder, appName names the final folder and the config entry.
     */
    public static class DownloadItem {
        public String url;

        public String downloadName;

        public String appName;
    }

    /**
     * Wraps the list in an object so it can be saved to prefs as one JSON value by the generated
     * mapper.
     */
    @JsonObject
    public static class EmojiAppStyleConfigs {
        @JsonField(name = "emoji_app_style_config")
        public List<ConfigSticker2.EmojiAppStyleConfig> configList;
    }
}
