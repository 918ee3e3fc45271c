/*
 * Stores sticker groups as one JSON list in a local file, parsed and written with LoganSquare, and
 * fetches single groups from the server with a blocking Retrofit call. Each read-modify-write
 * (queryAll2, change the list, saveAll2) runs under one shared monitor, so concurrent saves cannot
 * interleave. The nested AsyncTask classes drive the flows: StickerLoadTask merges the bundled
 * default groups and an optional remote group into the stored list, StickerSaveTask fetches a
 * group if needed and adds it, and EmojiDiyLoadTask builds a group from image files on external
 * storage. The singleton also keeps keyboard state: the last input field for the red dot, the
 * unread count and purchases in preferences, recent stickers, Glide preloading, a disk cache, and
 * a daily refresh of the in-memory groups run from flush.
 */
package app.common;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.appcompat.widget.AppCompatImageView;

import base.AppContextHolder;
import okhttp3.internal.cache.DiskLruCache;
import com.android.inputmethod.latin.LatinIME;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.kika.modulesystem.workman.WorkMan;
import com.kika.modulesystem.workman.WorkMode;
import com.bralerix.model.Sticker2;
import com.bralerix.model.app.ResultData;
import com.bralerix.request.RequestManager;
import com.bralerix.utils.CollectionFactory;
import app.image.Logger2;
import com.bralerix.utils.PermissionUtils;

import okhttp3.internal.io.FileSystem;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import app.feature.FeatureConfigManager;

import flash.view.FlashAction;

import com.bumptech.glide.load.resource.bitmap.CenterInside;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import app.keyboard.suggestion.InputBoardHelper;

import app.modules.ModuleType;

import org.greenrobot.eventbus.EventBus;

import app.popup3.KeyboardPopManager;

import retrofit2.Call;
import retrofit2.Response;

import okhttp3.internal.concurrent.TaskRunner;

import app.graphics.AppVersionUtils;
import app.graphics.DensityUtils;
import app.graphics.FileHelper;
import textutil.InputMethodUtils;
import app.graphics.PrefsStore;
import app.graphics.StringDigestUtils;

/**
 * StickerManager manages sticker2 groups: loading them from the local file or the server,
 * saving them to the local file and deleting them.
 */

public class StickerManager {
    /**
     * Shared by all instances and filled with "1" by every constructor call; as a HashSet it keeps
     * that value once no matter how many instances are built.
     */
    public static final HashSet<String> initMarks = new HashSet<>(2);

    /**
     * Starts as true and is overwritten only by loadLabelDisplay, which reads the feature config.
     */
    private boolean labelDisplay = true;
    /**
     * Set to true by saveGroup and mergeGroups through setSaving.
     */
    private boolean saving = false;
    private long lastUpdateTime;
    /**
     * Written by recordInputField, which uses wall-clock milliseconds; isSameInputField compares
     * it against the current time to apply the 5000 ms window.
     */
    private long lastInputTime;
    /**
     * Field id of the editor that was current at recordInputField; it keeps its old value when no
     * editor was present at that call.
     */
    private long lastFieldId;

    public boolean dirty = false;

    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile StickerManager instance;
    /**
     * Guards the local group file and the in-memory stickerGroups list. Java monitors are
     * reentrant, so saveGroup, updateGroup, mergeGroups and removeGroup can call queryAll2 and
     * saveAll2 while already holding it.
     */
    private final Object lock = new Object();

    /**
     * OkHttp disk LRU cache in the app cache directory, read by getCacheEntry and flushed by
     * flush.
     */
    private DiskLruCache fileCache;

    /**
     * In-memory groups, replaced wholesale by setGroups; flush iterates them to refresh each one
     * from the server once per daily interval.
     */
    private final List<Sticker2.StickerGroup> stickerGroups;
    /**
     * Throttles the server refresh in flush through isIntervalElapsed and markNow, stored under
     * its own preference key.
     */
    private final DailyTimestamp updatePrefs;
    /**
     * Checked and re-marked in flush when its interval has passed.
     */
    private final DailyTimestamp logReportPrefs;

    /**
     * Public, so instances other than the getInstance singleton can be built; each one also opens
     * its own disk cache over the same directory.
     */
    public StickerManager() {
        Logger2.logInfo("xthkb", "Sticker2Manager()");
        initMarks();
        stickerGroups = new ArrayList<>();
        lastUpdateTime = 0;
        updatePrefs = new DailyTimestamp("pref_sitcker2_update");
        logReportPrefs = new DailyTimestamp("pref_sticker2_setting_log_report");
        // Cache with app version 1, one value per entry and a size limit of 50 * 1024 * 1024 =
        // 52,428,800 bytes, computed as a long because of the L suffix.
        fileCache = new DiskLruCache(FileSystem.SYSTEM,
                FileHelper.getCacheDir(AppContextHolder.getInstance().getContext()), 1, 1, 50 * 1024 * 1024L, TaskRunner.INSTANCE);
    }

    /**
     * get StickerGroup from R.raw.default_stickers
     *
     * @return a list of StickerGroup if succeed, otherwise return null.
     */
    @Nullable
    public static List<Sticker2.StickerGroup> loadDefaultStickers() {
        // Declared outside the try so the finally block can close the stream whatever step fails.
        InputStream inputStream = null;
        try {
            inputStream = AppContextHolder.getInstance().getContext().getResources().openRawResource(R.raw.default_stickers);
            // The raw resource holds a JSON array, parsed into one StickerGroup per element in
            // resource order.
            final List<Sticker2.StickerGroup> groups = LoganSquare.parseList(inputStream, Sticker2.StickerGroup.class);
            // The message is supplied through a callback, so the loop over every group runs only
            // when the logger asks for the text.
            Logger2.logLazyVerbose("Sticker2", new Logger2.LogMessage() {
                @Override
                public String message() {
                    StringBuilder sb = new StringBuilder();
                    sb.append("get sticker2group list from R.raw.default_stickers");
                    for (Sticker2.StickerGroup group : groups) {
                        sb.append(group.toString());
                        sb.append("\n");
                    }

                    return sb.toString();
                }
            });
            return groups;
        } catch (Exception e) {
            Logger2.logThrowable(e);
        } finally {
            FileHelper.closeQuietly(inputStream);
        }

        return null;
    }

    /**
     * Double-checked locking: the unsynchronized check skips the class lock once the instance
     * exists, and the second check stops two threads that both saw null from each building one.
     */
    public static StickerManager getInstance() {
        if (null == instance) {
            synchronized (StickerManager.class) {
                if (null == instance) {
                    instance = new StickerManager();
                }
            }
        }
        return instance;
    }

    /**
     * Called from the constructor before any other field is set.
     */
    private static void initMarks() {
        initMarks.add("1");
    }

    /**
     * 检测当前输入区域是否还是刚才点击表情key的区域
     * 判断依据：同一个EditorInfo (fieldId相同) 且 5s内有效
     *
     * @return the same area or not
     */
    private boolean isSameInputField() {
        // Without a current editor the field cannot match, so no board is shown.
        EditorInfo editorInfo = LatinIME.getInstance().getCurrentInputEditorInfo();
        if (editorInfo == null) {
            return false;
        }

        //时间差在5s内认为是同一区域
        return (System.currentTimeMillis() - lastInputTime < 5000
                && lastFieldId == editorInfo.fieldId);
    }

    private static void writeErrorLog(String e) {
        Log.e("Sticker2 emojiMaker", e);
    }

    /**
     * Receives the finished StickerLoadTask together with its result list, on the main thread.
     */
    public interface SucceedCallback {
        void succeed(StickerLoadTask task, List<Sticker2.StickerGroup> result);
    }

    /**
     * Receives the group from StickerSaveTask; on failure that group may be null when fetching by
     * key failed.
     */
    public interface ResultCallback {
        /**
         * on success
         */
        void onSuccessful(Sticker2.StickerGroup group);

        /**
         * on failure
         */
        void onFailure(Sticker2.StickerGroup group);
    }

    /**
     * Receives the finished EmojiDiyLoadTask together with its single-group list.
     */
    public interface LoadedCallback {
        /**
         * on loaded
         */
        void onLoaded(EmojiDiyLoadTask source, List<Sticker2.StickerGroup> result);
    }

    /**
     * add sticker2group, replacing a stored group with the same key
     */
    @WorkerThread
    public boolean addGroup(@NonNull Context context, Sticker2.StickerGroup group) {
        // Same as saveGroup with replace true: a stored group keeps its position and gets the new
        // content; a new key goes to the front.
        return saveGroup(context, group, true);
    }

    /**
     * save sticker2group: replace the stored group with the same key, or move it to the front
     * when <code>replace</code> is false; a group not stored yet is added to the front
     */
    @WorkerThread
    public boolean saveGroup(@NonNull Context context, Sticker2.StickerGroup group, boolean replace) {
        // A null group is rejected before the lock is taken or the file is touched.
        if (group == null) return false;

        setSaving(true);
        synchronized (lock) {
            if (Logger2.isVerboseLoggable("Sticker2")) {
                Log.v("Sticker2", "save->stickerGroup." + group.key);
            }
            Logger2.logInfo("xthkb", "Sticker2Manager save()=" + replace);
            long startTime = SystemClock.elapsedRealtime();
            // queryAll2 returns a new list on each call, so changing it here cannot affect other
            // readers until saveAll2 writes it back.
            List<Sticker2.StickerGroup> allList = queryAll2(context);
            int len = allList.size();
            int index = -1;
            // Only the first stored group with a matching key is handled. Example with stored [A,
            // B, C] and a new B': replace=true gives [A, B', C]; replace=false removes B and then
            // puts B' first, giving [B', A, C]; a new key D gives [D, A, B, C] in either mode.
            for (int i = 0; i < len; i++) {
                if (TextUtils.equals(allList.get(i).key, group.key)) {
                    index = i;
                    if (replace) {
                        allList.set(i, group);
                    } else {
                        allList.remove(i);
                    }
                    break;
                }
            }
            // When replace is false the old entry was already removed, so the group is re-added at
            // index 0; when it is true, adding happens only if no key matched.
            if (!replace || index == -1) {
                allList.add(0, group);
            }
            // The result of saveGroup is exactly whether the file write succeeded.
            boolean saved = saveAll2(context, allList);
            if (Logger2.isVerboseLoggable("Sticker2")) {
                long cost = SystemClock.elapsedRealtime() - startTime;
                Log.v("Sticker2", String.format("save->stickerGroup.%1$s, cost %2$s", group.key, cost));
            }
            return saved;
        }
    }

    /**
     * update sticker2group
     */
    @WorkerThread
    public boolean updateGroup(@NonNull Context context, Sticker2.StickerGroup group) {
        // A null group returns false before the lock is taken.
        if (group == null) return false;

        synchronized (lock) {
            if (Logger2.isVerboseLoggable("Sticker2")) {
                Log.v("Sticker2", "update->stickerGroup." + group.key);
            }
            long startTime = SystemClock.elapsedRealtime();

            // Unlike saveGroup, a key that is not stored is not added; the list is then written
            // back unchanged.
            List<Sticker2.StickerGroup> allList = queryAll2(context);

            int len = allList.size();

            for (int i = 0; i < len; i++) {
                Sticker2.StickerGroup l = allList.get(i);
                if (TextUtils.equals(l.key, group.key)) {
                    allList.set(i, group);
                    break;
                }
            }

            // Cost is measured before the write, so the logged time covers only reading and
            // searching.
            long cost = SystemClock.elapsedRealtime() - startTime;
            if (Logger2.isVerboseLoggable("Sticker2")) {
                Log.v("Sticker2", String.format("update->done.%1$s cost %2$sms", group.key, cost));
            }
            // The file is rewritten even when no key matched.
            return saveAll2(context, allList);
        }
    }


    /**
     * remove stored groups having the keys of the given groups, then put the given groups in front
     */
    @WorkerThread
    public boolean mergeGroups(@NonNull Context context, List<Sticker2.StickerGroup> group) {
        // The list must not be null, since its size is read while logging and matching.
        setSaving(true);
        synchronized (lock) {
            if (Logger2.isVerboseLoggable("Sticker2")) {
                Log.v("Sticker2", "save->stickerGroups." + group.size());
            }
            boolean add = false;
            long startTime = SystemClock.elapsedRealtime();
            // Example: stored [A, B, C] and given [C', D]: C is removed, giving [A, B], and the
            // given list is then put in front, giving [C', D, A, B].
            List<Sticker2.StickerGroup> allList = queryAll2(context);
            int allLen = allList.size();
            int len = group.size();
            // Walking from the end means removing index i does not shift the indices still to be
            // visited.
            for (int i = allLen - 1; i >= 0; i--) {
                Sticker2.StickerGroup allg = allList.get(i);
                for (int j = 0; j < len; j++) {
                    Sticker2.StickerGroup gj = group.get(j);
                    if (TextUtils.equals(allg.key, gj.key)) {
                        allList.remove(i);
                        break;
                    }
                }
            }
            // The given groups keep their own order at the front; duplicates inside the given list
            // are not collapsed.
            allList.addAll(0, group);
            add = saveAll2(context, allList);
            long cost = SystemClock.elapsedRealtime() - startTime;
            if (Logger2.isVerboseLoggable("Sticker2")) {
                Log.v("Sticker2", String.format("save->stickerGroup.%1$s, cost %2$s", group.size(), cost));
            }
            return add;
        }
    }

    /**
     * Synchronized load of {@link Sticker2.StickerGroup} from local path
     *
     * @param context the context can't be null
     * @return result group list
     */
    @NonNull
    @WorkerThread
    public List<Sticker2.StickerGroup> queryAll2(@NonNull Context context) {
        // Always returns a non-null, newly built list: empty when the file is missing, and empty
        // when parsing fails because addAll is never reached.
        synchronized (lock) {
            if (Logger2.isVerboseLoggable("Sticker2")) {
                Log.v("Sticker2", "queryAll->load sticker2 groups from disk");
            }
            Logger2.logInfo("xthkb", "Sticker2Manager queryAll()");
            long startTime = SystemClock.elapsedRealtime();
            File f = FileHelper.getLocalFile(context, ".sticker2_local_info");
            List<Sticker2.StickerGroup> localGroups = new ArrayList<>();
            if (FileHelper.exists(f)) {
                InputStream input = null;
                try {
                    // The whole file is parsed on every call, so each of the query helpers pays
                    // for a full read.
                    input = new FileInputStream(f);
                    localGroups.addAll(LoganSquare.parseList(input,
                            Sticker2.StickerGroup.class));
                } catch (Exception e) {
                    Logger2.logTaggedError("Sticker2", e);
                } finally {
                    FileHelper.closeQuietly(input);
                }
            }
            long cost = SystemClock.elapsedRealtime() - startTime;
            if (Logger2.isVerboseLoggable("Sticker2")) {
                Log.v("Sticker2", String.format("queryAll->done, size [%1$s], cost [%2$s]", localGroups.size(), cost));
            }
            // Drops the first group whose key is "145", matching the filter in saveAll2, so that
            // key never reaches callers.
            Iterator<Sticker2.StickerGroup> iterator = localGroups.iterator();
            while (iterator.hasNext()) {
                Sticker2.StickerGroup group = iterator.next();
                if (TextUtils.equals("145", group.key)) {
                    iterator.remove();
                    break;
                }
            }
            return localGroups;
        }
    }

    /**
     * write local data
     */
    @WorkerThread
    public boolean saveAll2(@NonNull Context context, List<Sticker2.StickerGroup> list) {
        // The filter below removes the "145" group from the caller's list itself, not from a copy.
        synchronized (lock) {
            Logger2.logInfo("xthkb", "Sticker2Manager saveAll()");
            File file = FileHelper.getLocalFile(context, ".sticker2_local_info");
            FileOutputStream output = null;
            try {
                // the group with key "145" is never stored
                if (list != null && !list.isEmpty()) {
                    Iterator<Sticker2.StickerGroup> iterator = list.iterator();
                    while (iterator.hasNext()) {
                        Sticker2.StickerGroup group = iterator.next();
                        if ("145".equals(group.key)) {
                            iterator.remove();
                            break;
                        }
                    }
                }
                // Serializing into memory before deleting the file means a serialization error
                // leaves the previous file in place.
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                LoganSquare.serialize(list, buffer, Sticker2.StickerGroup.class);
                // The file is deleted and recreated before writing, so a failure from here on can
                // leave it missing or partly written while the method returns false.
                FileHelper.deleteFile(file);
                FileHelper.createFile(file);
                output = new FileOutputStream(file);
                buffer.writeTo(output);
            } catch (Exception e) {
                Logger2.logTaggedError("Sticker2", e);
                return false;
            } finally {
                // An error while closing is ignored, and true is still returned.
                try {
                    if (null != output) {
                        output.close();
                    }
                } catch (IOException ignore) {

                }
            }
            return true;
        }
    }

    /**
     * Deletes the local cache file.
     *
     * @return true if the file has been deleted, false otherwise
     */
    @WorkerThread
    public boolean deleteLocalFile(@NonNull Context context) {
        // Held under the lock so a delete cannot run in the middle of a read or a write.
        synchronized (lock) {
            File f = FileHelper.getLocalFile(context, ".sticker2_local_info");
            return FileHelper.deleteFile(f);
        }
    }

    /**
     * Builds a cursor with key, name, icon and description of every stored group
     *
     * @return the cursor, or null if no group is stored
     */
    @Nullable
    public Cursor queryCursor(@NonNull Context context) {
        // queryAll2 never returns null, so only an empty store leads to the null result.
        List<Sticker2.StickerGroup> groups = queryAll2(context);
        if (groups != null && groups.size() > 0) {
            // One row per stored group, in stored order, with these four columns.
            MatrixCursor cursor = new MatrixCursor(new String[]{"key", "name", "icon", "description"});
            for (Sticker2.StickerGroup group : groups) {
                cursor.addRow(new Object[]{group.key, group.name, group.icon, group.description});
            }
            return cursor;
        }
        return null;
    }

    /**
     * Query {@link Sticker2.StickerGroup} from the local file by key
     *
     * @return result group
     */
    @Nullable
    public Sticker2.StickerGroup findGroup(@NonNull Context context, @NonNull final String key) {
        // Returns the first group with an equal key; a null group key matches only a null key
        // through TextUtils.equals.
        List<Sticker2.StickerGroup> groups = queryAll2(context);
        if (groups != null && groups.size() > 0) {
            for (Sticker2.StickerGroup group : groups) {
                if (TextUtils.equals(group.key, key)) {
                    return group;
                }
            }
        }
        return null;
    }

    /**
     * fetch {@link Sticker2.StickerGroup} from cloud
     *
     * @return the fetched group, or null if the request failed
     */
    @WorkerThread
    public Sticker2.StickerGroup fetchGroup(@NonNull final String key) {
        // Blocks on the network through call.execute, hence the worker-thread annotation.
        long startTime = SystemClock.elapsedRealtime();

        Sticker2.StickerGroup group = null;
        // The request carries the group key and the language of the keyboard's current locale.
        Call<ResultData<Sticker2.Stickers>> call = RequestManager.getInstance().getKikaApi().getStickerSeries(key, com.android.inputmethod.latin.LatinImeHelper.getInstance().getLocale().getLanguage());
        try {
            Response<ResultData<Sticker2.Stickers>> response = call.execute();
            // A non-2xx response skips this branch and falls through to return null.
            if (response.isSuccessful()) {
                ResultData<Sticker2.Stickers> resultData = response.body();
                Sticker2.Stickers sticker2s = resultData == null ? null : resultData.data;
                if (sticker2s != null) {
                    // Only the group at index 0 of the returned stickers is used.
                    group = sticker2s.getTargetStickerGroup(0);
                }
                if (Logger2.isVerboseLoggable("Sticker2")) {
                    long cost = SystemClock.elapsedRealtime() - startTime;
                    Log.v("Sticker2", String.format("fetch stickerGroup from remote, result \n %1$s\ncost %2$s", String.valueOf(group), String.valueOf(cost)));
                }
                return group;
            }
        } catch (IOException e) {
            Logger2.logTaggedError("Sticker2", e);
        }
        if (Logger2.isVerboseLoggable("Sticker2")) {
            long cost = SystemClock.elapsedRealtime() - startTime;
            Log.v("Sticker2", String.format("fetch stickerGroup from remote failed, \ncost %1$s", String.valueOf(cost)));
        }
        return group;
    }

    /**
     * Gets a snapshot of the cache entry identified by <code>imageUrl</code>.
     *
     * @param imageUrl the unique string to identify the cache entry
     * @return a snapshot of cache entry identified by <code>imageUrl</code>, null if reading
     * failed or the entry doesn't exist.
     */
    public DiskLruCache.Snapshot getCacheEntry(String imageUrl) {
        // The URL is digested so the same URL always maps to the same cache key.
        String key = StringDigestUtils.digest(imageUrl);
        if (null != fileCache) {
            try {
                // The returned snapshot holds open streams and is closeable, so the caller should
                // close it.
                return fileCache.get(key);
            } catch (IOException ignore) {

            }
        }

        return null;
    }

    /**
     * Removes the sticker2 group with the given key from the local file.
     *
     * @param context the context must not be null
     * @param key     the key of sticker2 to be removed
     * @return 1 if the group has been removed, 0 otherwise
     */
    @WorkerThread
    public int removeGroup(@NonNull Context context, @NonNull final String key) {
        // Searches from the end and removes only one match, the last group with that key.
        synchronized (lock) {
            int deleteType = 0;
            List<Sticker2.StickerGroup> groups = queryAll2(context);
            int size = groups.size();
            for (int i = size - 1; i >= 0; i--) {
                Sticker2.StickerGroup group = groups.get(i);
                if (TextUtils.equals(group.key, key)) {
                    groups.remove(i);
                    deleteType = 1;
                    break;
                }
            }
            // The list is written back whether or not a group was removed, and a failed write
            // still returns 1 when a match was found.
            saveAll2(context, groups);
            return deleteType;
        }
    }

    /**
     * whether the sticker reminder is switched on by the feature config
     */
    public boolean isReminding() {
        // Only the exact config string "1" enables reminding; the default "0" and any other value
        // disable it.
        return (FeatureConfigManager.getInstance().getString("sticker2_reminding", "0")).equals("1");
    }

    public boolean hasUnread() {
        return getUnreadCount() > 0;
    }

    /**
     * get the number of unread stickers
     */
    public int getUnreadCount() {
        // Reads the count from preferences, defaulting to 0 when none is stored.
        return PrefsStore.getIntOrDefault(AppContextHolder.getInstance().getContext().getApplicationContext(), "sticker2_unread_stickers_count", 0);
    }

    public void setUnreadCount(int count) {
        PrefsStore.putInt(AppContextHolder.getInstance().getContext().getApplicationContext(), "sticker2_unread_stickers_count", count);
    }

    /**
     * The preference holds a JSON array of ids; an empty value or one that fails to parse yields
     * an empty set, and repeated ids collapse into one.
     */
    public Set<String> getPurchasedStickers() {
        String json = PrefsStore.getStringOrDefault(AppContextHolder.getInstance().getContext(),
                "sticker2_purchase_stickers", "");
        Set<String> ids = new HashSet<>();
        if (!TextUtils.isEmpty(json)) {
            try {
                List<String> list = LoganSquare.parseList(json, String.class);
                ids.addAll(list);
            } catch (Exception ignore) {
            }
        }
        return ids;
    }

    /**
     * 检测当前输入区域是否还是刚才点击表情key的区域，是则打开表情面板并传入是否显示红点
     */
    public void notifyRedDot() {
        /*
         * 当且仅当输入匹配的规则才允许显示：
         * 1. 点击区域没变并且输入法可用
         * 2. 红点由运营下发的配置和未读数决定
         */
        if (isSameInputField() && InputMethodUtils.isInputMethodActive()) {
            // The board opens only when both checks pass; the red dot additionally needs the
            // config switch and a positive unread count.
            Intent intent = new Intent();
            intent.putExtra("red_dot", isReminding() && hasUnread());
            intent.putExtra("source", "toolbar_sticker");
            InputBoardHelper.showBoard(ModuleType.BOARD_EMOJI, intent);
        }
    }

    /**
     * A missing or empty file and a parse failure both return an empty list instead of null.
     */
    public List<Sticker2> getRecentStickers() {
        String json = FileHelper.readString(AppContextHolder.getInstance().getContext(), "sticker2_recent");
        if (TextUtils.isEmpty(json)) {
            return CollectionFactory.emptyList();
        }
        List<Sticker2> recents = null;
        try {
            recents = LoganSquare.parseList(json, Sticker2.class);
        } catch (Exception e) {
            Logger2.logTaggedError("json parse error", e);
        }

        return recents == null ? CollectionFactory.<Sticker2>emptyList() : recents;
    }

    /**
     * If serialization fails or yields an empty string, the file is left as it was.
     */
    public void saveRecent(List<Sticker2> recentStickerList) {
        String json = null;
        try {
            json = LoganSquare.serialize(recentStickerList, Sticker2.class);
        } catch (Exception e) {
            Logger2.logTaggedError("json serialize error", e);
        }
        if (TextUtils.isEmpty(json)) {
            return;
        }
        FileHelper.writeString(AppContextHolder.getInstance().getContext(), "sticker2_recent", json);
    }

    /**
     * Flushes the disk cache, then runs the daily bookkeeping: the log-report timestamp is
     * re-marked when its interval has passed, and the in-memory groups are refreshed.
     */
    public void flush() {
        if (null != fileCache) {
            try {
                fileCache.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (logReportPrefs.isIntervalElapsed()) {
            logReportPrefs.markNow();
        }

        // The refresh runs only after setGroups has supplied groups; an empty list skips it and
        // leaves its timestamp unmarked.
        if (stickerGroups != null && stickerGroups.size() > 0) {
            if (updatePrefs.isIntervalElapsed()) {
                // The timestamp is marked before the work is submitted, so a refresh whose
                // requests fail is not retried until the next interval.
                updatePrefs.markNow();
                WorkMan.getInstance().obtain(stickerGroups).next(WorkMode.IO(), new WorkMan.WorkNextCallback<Void, List<Sticker2.StickerGroup>>() {
                    @Override
                    public Void work(List<Sticker2.StickerGroup> result) {
                        // The lock is held only while the requests are enqueued; responses arrive
                        // later, and updateGroup takes the lock on its own.
                        synchronized (lock) {
                            for (Sticker2.StickerGroup group : stickerGroups) {
                                // Null groups and groups without a key are skipped, so no request
                                // is made for them.
                                if (group != null && !TextUtils.isEmpty(group.key)) {
                                    Call<ResultData<Sticker2.Stickers>> call = RequestManager.getInstance().getKikaApi().getStickerSeries(group.key, com.android.inputmethod.latin.LatinImeHelper.getInstance().getLocale().getLanguage());
                                    RequestManager.Callback<ResultData<Sticker2.Stickers>> handler = new RequestManager.Callback<ResultData<Sticker2.Stickers>>() {
                                        @Override
                                        public void success(Response<ResultData<Sticker2.Stickers>> resp, ResultData<Sticker2.Stickers> result) {
                                            // A response without data, or without a group at index
                                            // 0, leaves the stored file untouched.
                                            if (result == null || result.data == null) {
                                                return;
                                            }
                                            Sticker2.Stickers stickers = result.data;
                                            Sticker2.StickerGroup newGroup = stickers.getTargetStickerGroup(0);
                                            if (newGroup == null) {
                                                return;
                                            }
                                            // updateGroup only replaces a stored group with the
                                            // same key; a group that is no longer stored is not
                                            // re-added.
                                            updateGroup(AppContextHolder.getInstance().getContext(), newGroup);
                                        }
                                    };
                                    call.enqueue(handler);
                                }
                            }
                        }
                        return null;
                    }
                }).submit();
            }
        }
    }

    public void postToolbarButton(boolean show) {
        // Hiding always posts BtnGone, whatever the popup settings are.
        if (!show) {
            EventBus.getDefault().post(new FlashAction(FlashAction.Action.BtnGone));
            return;
        }

        // Showing posts BtnVisible only when the trigger allows popups and at least one of the two
        // data source popup switches is on; otherwise nothing is posted.
        if (ZalvaNorManager.getInstance().getTrigger().isPopupEnabled()
                && (ZalvaNorManager.getInstance().getDataSource().isInputPopupEnabled()
                || ZalvaNorManager.getInstance().getDataSource().isSendPopupEnabled())) {
            EventBus.getDefault().post(new FlashAction(FlashAction.Action.BtnVisible));
        }
    }

    /**
     * Replaces the contents under the lock instead of swapping the list, since the field is final
     * and the refresh in flush iterates it.
     */
    public void setGroups(List<Sticker2.StickerGroup> loadedGroups) {
        synchronized (lock) {
            stickerGroups.clear();
            stickerGroups.addAll(loadedGroups);
            // Elapsed realtime since boot, not wall-clock time.
            lastUpdateTime = SystemClock.elapsedRealtime();
        }
    }

    public void setSaving(boolean saving) {
        this.saving = saving;
    }

    public boolean isEnabled() {
        return KeyboardPopManager.getInstance().isCurrentShowing();
    }

    /**
     * get Sticker2Option from storage
     *
     * @return sticker2 label display type
     */
    public boolean loadLabelDisplay() {
        // Config value 0, which is also the default, means labels are shown; any other number
        // hides them. The result is cached in labelDisplay for isLabelDisplay.
        labelDisplay = FeatureConfigManager.getInstance().getInt("sticker2_label_display", 0) == 0;
        return labelDisplay;
    }

    public boolean isLabelDisplay() {
        return labelDisplay;
    }

    public void recordInputField() {
        EditorInfo editorInfo = LatinIME.getInstance().getCurrentInputEditorInfo();

        // The time is refreshed on every call; the field id only when an editor exists, so a null
        // editor pairs the new time with the previous field id.
        lastInputTime = System.currentTimeMillis();
        if (editorInfo != null) {
            lastFieldId = editorInfo.fieldId;
        }
    }

    public void preloadImages(Sticker2.StickerGroup stickerGroup) {
        // A null group, null sticker list or empty sticker list returns without doing anything.
        if (stickerGroup == null || stickerGroup.stickers == null || stickerGroup.stickers.isEmpty()) return;

        // Iterates over a copy, so changes to the group's list during the loop do not disturb it.
        List<Sticker2> stickers = new ArrayList<>(stickerGroup.stickers);
        for (Sticker2 st : stickers) {
            String url = st.image == null ? null : st.image.url;
            if (!TextUtils.isEmpty(url)) {
                // DiskCacheStrategy.DATA stores the downloaded source bytes, so later loads of the
                // same URL can decode from disk.
                Glide.with(AppContextHolder.getInstance().getContext()).load(url).diskCacheStrategy(DiskCacheStrategy.DATA).preload();
            }
            // Each sticker can trigger two preloads, the static image and the WebP version, each
            // only when its URL is non-empty.
            url = st.im_webp == null ? null : st.im_webp.url;
            if (!TextUtils.isEmpty(url)) {
                CenterInside webpOptions = new CenterInside();
                // The CenterInside transform applies to animated WebP results through
                // WebpDrawableTransformation; as an optional transform it is skipped for resources
                // it cannot handle.
                Glide.with(AppContextHolder.getInstance().getContext()).load(url)
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(webpOptions))
                        .preload();
            }
        }
    }

    /**
     * loads the stored groups, adding the default groups and the group of <code>groupKey</code>
     */
    public static class StickerLoadTask extends AsyncTask<Void, Void, List<Sticker2.StickerGroup>> {
        /**
         * Weak references let the task run without keeping the context or the callback from being
         * collected; a cleared reference changes the path taken in doInBackground and skips the
         * callback.
         */
        private WeakReference<Context> contextRef;
        private WeakReference<SucceedCallback> callbackRef;
        private boolean forceReplace;
        private String groupKey;

        public StickerLoadTask(@NonNull Context context, SucceedCallback callback) {
            this(context, callback, false);
        }

        /**
         * The boolean is forceReplace: when true the bundled defaults overwrite stored groups with
         * the same keys.
         */
        public StickerLoadTask(@NonNull Context context, SucceedCallback callback, boolean b) {
            contextRef = new WeakReference<>(context);
            callbackRef = new WeakReference<>(callback);
            this.forceReplace = b;
        }

        /**
         * A non-empty groupKey adds a server fetch of that group before local loading.
         */
        public StickerLoadTask(@NonNull Context context, SucceedCallback callback, boolean b, String groupKey) {
            contextRef = new WeakReference<>(context);
            callbackRef = new WeakReference<>(callback);
            this.forceReplace = b;
            this.groupKey = groupKey;
        }

        @Override
        protected List<Sticker2.StickerGroup> doInBackground(Void... params) {
            Context context = contextRef.get();
            Sticker2.StickerGroup group = null;
            // The fetch runs first and blocks this background thread; a failed fetch leaves group
            // null.
            if (!TextUtils.isEmpty(groupKey)) {
                group = StickerManager.getInstance().fetchGroup(groupKey);
            }
            List<Sticker2.StickerGroup> stickerGroups;
            if (context == null) {
                stickerGroups = new ArrayList<>();
            } else {
                List<Sticker2.StickerGroup> defaultSticker2S = loadDefaultStickers();
                // Forced mode: the defaults are merged to the front, replacing stored versions
                // with the same keys, and the result is read back from the file.
                if (forceReplace) {
                    if (defaultSticker2S != null) {
                        StickerManager.getInstance().mergeGroups(context, defaultSticker2S);
                    }
                    stickerGroups = StickerManager.getInstance().queryAll2(context);
                } else {
                    List<Sticker2.StickerGroup> allStickers2 = StickerManager.getInstance().queryAll2(context);
                    stickerGroups = new ArrayList<>();
                    // Non-forced mode keeps stored groups and adds only defaults whose keys are
                    // not yet stored. Example: defaults [D1, D2] and stored [D2, S] give [D1, D2,
                    // S], which mergeGroups then saves in that order.
                    for (int i = 0; defaultSticker2S != null && i < defaultSticker2S.size(); i++) {
                        boolean exists = false;
                        for (int j = 0; j < allStickers2.size(); j++) {
                            // Assumes every default group has a non-null key, since equals is
                            // called on it.
                            if (defaultSticker2S.get(i).key.equals(allStickers2.get(j).key)) {
                                exists = true;
                                break;
                            }
                        }
                        if (!exists) {
                            stickerGroups.add(defaultSticker2S.get(i));
                        }
                    }
                    if (stickerGroups.size() > 0) {
                        stickerGroups.addAll(allStickers2);
                        StickerManager.getInstance().mergeGroups(context, stickerGroups);
                    } else {
                        // When no default is missing, nothing is written and the stored list is
                        // returned as read.
                        stickerGroups = allStickers2;
                    }
                }
            }
            // The remote group is added only when its key is absent; an existing stored version is
            // kept and not overwritten.
            if (group != null) {
                boolean exists = false;
                for (Sticker2.StickerGroup g : stickerGroups) {
                    if (g.key.equals(group.key)) {
                        exists = true;
                        break;
                    }
                }
                if (!exists) {
                    // Placed first in the returned list and saved through addGroup, which also
                    // puts a new key at the front of the file.
                    stickerGroups.add(0, group);
                    StickerManager.getInstance().addGroup(context, group);
                }
            }
            return stickerGroups;
        }

        @Override
        protected void onPostExecute(List<Sticker2.StickerGroup> result) {
            super.onPostExecute(result);
            // onPostExecute runs on the main thread, so the callback can touch views; a collected
            // callback is silently skipped.
            if (callbackRef == null) {
                return;
            }
            SucceedCallback callback = callbackRef.get();
            if (callback != null) {
                callback.succeed(this, result);
            }
        }
    }

    /**
     * Saves one group, either given directly or fetched from the server by key, and reports the
     * outcome to a ResultCallback on the main thread.
     */
    public static class StickerSaveTask extends AsyncTask<Void, Void, Boolean> {

        private WeakReference<Context> contextRef;
        private Sticker2.StickerGroup group;
        private WeakReference<ResultCallback> callbackRef;
        private String groupKey;

        public StickerSaveTask(@NonNull Context context, @NonNull Sticker2.StickerGroup group,
                               ResultCallback callback) {
            contextRef = new WeakReference<>(context);
            this.group = group;
            callbackRef = new WeakReference<>(callback);
        }

        /**
         * With this constructor group stays null until doInBackground fetches it.
         */
        public StickerSaveTask(@NonNull Context context, @NonNull String groupKey,
                               ResultCallback callback) {
            contextRef = new WeakReference<>(context);
            this.groupKey = groupKey;
            callbackRef = new WeakReference<>(callback);
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // The network fetch happens only when no group object was supplied.
            if (group == null && groupKey != null) {
                group = StickerManager.getInstance().fetchGroup(groupKey);
            }

            if (contextRef == null) {
                return false;
            }

            Context context = contextRef.get();
            // addGroup replaces a stored group with the same key in place or puts a new one first;
            // a collected context or failed fetch gives false.
            if (context != null && group != null) {
                return StickerManager.getInstance().addGroup(context, group);
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (callbackRef == null) {
                return;
            }

            ResultCallback callback = callbackRef.get();
            if (callback != null) {
                // result is a non-null Boolean from doInBackground, so the unboxing here does not
                // fail.
                if (result) {
                    callback.onSuccessful(group);
                    AppCompatImageView imageView = new AppCompatImageView(AppContextHolder.getInstance().getContext());
                    int size = DensityUtils.dpToPx(AppContextHolder.getInstance().getContext(), 24.0F);
                    imageView.setLayoutParams(new ViewGroup.LayoutParams(size, size));
                    Glide.with(AppContextHolder.getInstance().getContext())
                            .load(group.icon)
                            .into(imageView);
                } else {
                    // On failure the group passed may be null when the fetch by key returned
                    // nothing.
                    callback.onFailure(group);
                }
            }
        }
    }

    /**
     * Builds exactly one group with key "-2" from image files in the Pictures/EmojiDiy folder of
     * external storage and hands it to a LoadedCallback.
     */
    public static class EmojiDiyLoadTask extends AsyncTask<Void, Void, List<Sticker2.StickerGroup>> {
        private WeakReference<Context> contextRef;
        private WeakReference<LoadedCallback> callbackRef;

        public EmojiDiyLoadTask(@NonNull Context context, LoadedCallback callback) {
            contextRef = new WeakReference<>(context);
            callbackRef = new WeakReference<>(callback);
        }

        @Override
        protected List<Sticker2.StickerGroup> doInBackground(Void... params) {
            // The result always holds this single group, even when nothing could be read from
            // storage.
            List<Sticker2.StickerGroup> stickerGroups = new ArrayList<>();
            Sticker2.StickerGroup sticker2Group = new Sticker2.StickerGroup();
            sticker2Group.key = "-2";
            Context context = contextRef.get();
            List<Sticker2> stickers = new ArrayList<>();
            // The first sticker is always an empty Sticker2, so the group is never empty.
            Sticker2 camera = new Sticker2();
            stickers.add(camera);
            // Files are listed only with a live context, a specific package installed and
            // read-storage permission granted; otherwise the group holds only the first sticker.
            if (context != null && AppVersionUtils.isAppInstalled(context, "com.emoji.android.emojidiy")
                    && PermissionUtils.isPermissionGranted(context, android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
                File sdCard = Environment.getExternalStorageDirectory();
                if (sdCard.exists()) {
                    writeErrorLog(sdCard.getAbsolutePath());
                    String path = sdCard.getAbsolutePath() + "/Pictures/EmojiDiy/";
                    writeErrorLog(path);
                    File file = new File(path);
                    if (file.exists()) {
                        // First pass: readable, visible .png or .gif files whose names do not
                        // contain "multi".
                        File[] files = file.listFiles(new FileFilter() {
                            @Override
                            public boolean accept(File pathname) {
                                return pathname.isFile() && !pathname.isHidden() && pathname.canRead()
                                        && (pathname.getName().endsWith(".png") || pathname.getName().endsWith(".gif"))
                                        && !pathname.getName().contains("multi");
                            }
                        });

                        if (files != null) {
                            for (File f : files) {
                                Sticker2 sticker = new Sticker2();
                                Sticker2.Image image = new Sticker2.Image();
                                // Stickers from this pass get fixed dimensions, height 270 and
                                // width 458.
                                image.height = 270;
                                image.width = 458;
                                image.url = f.getAbsolutePath();
                                // The absolute path serves as both the image URL and the sticker
                                // key, so each file gives a distinct key.
                                sticker.key = image.url;
                                sticker.image = image;
                                sticker.preview = image;
                                // Type -1 with the name "emoji_maker" marks every sticker built
                                // from these local files, in both passes.
                                sticker.type = -1;
                                sticker.name = "emoji_maker";
                                stickers.add(sticker);
                            }
                        }

                        // Second pass: the same filter but only names containing "multi"; these
                        // are added after all first-pass files and get no dimensions.
                        files = file.listFiles(new FileFilter() {
                            @Override
                            public boolean accept(File pathname) {
                                return pathname.isFile() && !pathname.isHidden() && pathname.canRead()
                                        && (pathname.getName().endsWith(".png") || pathname.getName().endsWith(".gif"))
                                        && pathname.getName().contains("multi");
                            }
                        });
                        if (files != null) {

                            for (File f : files) {
                                Sticker2 sticker = new Sticker2();
                                Sticker2.Image im = new Sticker2.Image();
                                im.url = f.getAbsolutePath();
                                sticker.image = im;
                                sticker.key = f.getAbsolutePath();
                                sticker.preview = sticker.image;
                                sticker.type = -1;
                                sticker.name = "emoji_maker";
                                stickers.add(sticker);
                            }
                        }
                    }
                }
            }
            // Order within each pass follows listFiles, which gives no guaranteed order.
            sticker2Group.stickers = stickers;
            stickerGroups.add(sticker2Group);
            return stickerGroups;
        }

        @Override
        protected void onPostExecute(List<Sticker2.StickerGroup> result) {
            super.onPostExecute(result);
            // Runs on the main thread; a collected callback means the result is dropped.
            if (callbackRef == null) {
                return;
            }
            LoadedCallback callback = callbackRef.get();
            if (callback != null) {
                callback.onLoaded(this, result);
            }
        }
    }
}
