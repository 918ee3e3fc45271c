/*
 * Manages on-device keyboard dictionary files. It extracts 7z archives into the download
 * directory, checks the results, removes stale or unrecognised files, and broadcasts when a
 * dictionary for the current keyboard locale is ready. A lazily created singleton runs a one-time
 * initialization: it prepares storage, deletes upgraded archives and deletes unrecognised files.
 * The load and lookup paths start this initialization through ensureInitialized. The async entry
 * points post work to a shared executor, where loadForLocale or loadDictionaries call
 * prepareDictionary. That method extracts through extract7zArchive and un7zDictionaryFile, then
 * calls notifyDictionaryReady. Failure analytics are posted on a main-thread handler.
 */
package app.dictionary;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.android.inputmethod.latin.LatinImeHelper;
import com.bralerix.model.app.DictDownloadData;
import com.bralerix.model.app.DictDownloadInfo;
import com.bralerix.model.app.DictLocalInfo;
import com.bralerix.utils.ThreadPool;
import com.bralerix.utils.CollectionFactory;
import com.bralerix.utils.LocaleUtils;
import app.image.Logger2;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import app.common.Analytics;
import dictfile.DictionaryFile;
import dicttype.DictTypeHelper;
import engine.EngineManager;
import app.event.ActivityTracker;
import app.graphics.FileHelper;
import base.AppContextHolder;

public class DictionaryManager {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile DictionaryManager sInstance;
    private static final String TAG = "DictionaryManager";

    private Executor executor;
    private Context context;
    /**
     * Used only to post the delayed failure analytics event from un7zDictionaryFile.
     */
    private Handler mainHandler;
    /**
     * Read without a lock by ensureInitialized and set last inside synchronized initialize, so
     * true means every initialization step finished.
     */
    private AtomicBoolean initialized;
    /**
     * Comma-separated language codes whose offensive dictionary is prepared; with the single entry
     * "en", loadDictionaries prepares one offensive dictionary and loadForLocale does so only when
     * the locale's language is "en".
     */
    private final String offensiveLanguages = "en";

    private DictionaryManager(final Context context) {
        this.executor = ThreadPool.EXECUTOR;
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.initialized = new AtomicBoolean(false);
        // Keeps the application context, so the long-lived singleton does not hold whatever
        // shorter-lived context was passed in.
        this.context = context.getApplicationContext();
    }

    @WorkerThread
    private boolean unzipOffensiveDictionary(@NonNull final Context context, @NonNull final String s) {
        return this.extract7zArchive(context, DictionaryPaths.offensiveArchiveName(s));
    }

    /**
     * Static bridges that let the anonymous Runnables below reach private members; they add no
     * logic of their own.
     */
    static Context getContext(final DictionaryManager dictionaryManager) {
        return dictionaryManager.context;
    }

    static void callEnsureInitialized(final DictionaryManager dictionaryManager) {
        dictionaryManager.ensureInitialized();
    }

    static void callLoadDictionaries(final DictionaryManager dictionaryManager) {
        dictionaryManager.loadDictionaries();
    }

    static void callNotifyDictionaryReady(final DictionaryManager dictionaryManager, final DictLocalInfo dictLocalInfo, final String s) {
        dictionaryManager.notifyDictionaryReady(dictLocalInfo, s);
    }

    static boolean callLoadForLocale(final DictionaryManager dictionaryManager, final Locale locale) {
        return dictionaryManager.loadForLocale(locale);
    }

    /**
     * For each listed name that DictLocalStore reports as needing an upgrade, deletes that name's
     * main archive from every dictionary directory, so a later extraction does not find the old
     * archive.
     */
    private void removeUpgradedDictionaries() {
        for (final String s : "".split(",")) {
            if (DictLocalStore.isUpgradeNeeded(s)) {
                if (Logger2.isVerboseLoggable("DictionaryManager")) {
                    Log.v("DictionaryManager", "dict upgrade : " + s);
                }
                final File[] dictionaryDirs = DictionaryPaths.getDictionaryDirs(this.context);
                for (int length2 = dictionaryDirs.length, i = 0; i < length2; ++i) {
                    final File file = new File(dictionaryDirs[i], DictionaryPaths.mainArchiveName(s));
                    if (file.exists()) {
                        file.delete();
                    }
                }
            }
        }
    }

    /**
     * Deletes each file in the primary dictionary directory whose name has no local-info record; a
     * missing directory, a null listing or an empty listing leaves nothing to do.
     */
    private void deleteUnknownDictionaryFiles() {
        final File dictionaryDir = DictionaryPaths.getDictionaryDir(this.context);
        if (dictionaryDir.exists() && dictionaryDir.isDirectory()) {
            final File[] listFiles;
            if ((listFiles = dictionaryDir.listFiles()) != null && listFiles.length > 0) {
                for (final File file : listFiles) {
                    if (file != null && DictLocalStore.findLocalInfoByFileName(file.getName()) == null) {
                        file.delete();
                    }
                }
            }
        }
    }

    /**
     * Lock-free fast path; initialize re-checks the flag under its monitor, so concurrent first
     * callers run the setup only once.
     */
    private void ensureInitialized() {
        if (!this.initialized.get()) {
            this.initialize(this.context);
        }
    }

    /**
     * Double-checked locking: the context is used only on the call that creates the instance, and
     * later calls ignore their argument.
     */
    public static DictionaryManager getInstance(final Context context) {
        if (DictionaryManager.sInstance == null) {
            synchronized (DictionaryManager.class) {
                if (DictionaryManager.sInstance == null) {
                    DictionaryManager.sInstance = new DictionaryManager(context);
                }
            }
        }
        return DictionaryManager.sInstance;
    }

    /** The instance, made with the application context if it does not exist yet. */
    public static DictionaryManager getInstance() {
        return getInstance(AppContextHolder.getInstance().getContext());
    }

    /** Prepares the dictionaries of the keyboard's current locale (after a language switch). */
    public void reload() {
        this.loadForLocaleAsync(LatinImeHelper.getInstance().getCurrentLocale());
    }

    /**
     * Storage is prepared before the cleanup steps, which query DictLocalStore. The flag is set
     * only at the end, so if a step throws, the flag stays false and the next call retries the
     * whole setup.
     */
    private synchronized void initialize(@NonNull final Context context) {
        if (this.initialized.get()) {
            return;
        }
        DictLocalStore.prepareStorage(context);
        this.removeUpgradedDictionaries();
        this.deleteUnknownDictionaryFiles();
        DictLocalStore.onInitComplete(context);
        this.initialized.set(true);
    }

    /**
     * Prepares the main dictionary for each listed name, then the offensive dictionary for each
     * offensive language; the boolean results are discarded.
     */
    private void loadDictionaries() {
        this.ensureInitialized();
        for (String s : "".split(",")) {
            this.prepareDictionary(s, "main");
        }
        for (String loadOffensiveDictionary : this.offensiveLanguages.split(",")) {
            this.loadOffensiveDictionary(loadOffensiveDictionary);
        }
    }

    /**
     * Returns true if the file is already valid or extraction succeeds. Returns false for an empty
     * name, an extraction exception, or an extraction that reports failure. A failed
     * ready-notification is logged but leaves the result true.
     */
    private boolean prepareDictionary(final String name, final String type) {
        final boolean empty = TextUtils.isEmpty(name);
        boolean alreadyValid = false;
        if (empty) {
            return false;
        }
        File file;
        // Only the exact string "offensive" selects the offensive file; any other type, including
        // "main", uses the main dictionary path.
        if ("offensive".equals(type)) {
            file = DictionaryPaths.getOffensiveDictionaryFile(this.context, name);
        }
        else {
            file = DictionaryPaths.getMainDictionaryFile(this.context, name);
        }
        final boolean validFile = FileHelper.isValidFile(file);
        if (Logger2.isVerboseLoggable("DictionaryManager")) {
            Log.v("DictionaryManager", String.format("dict %1$s is exist %2$s, dict type: %3$s", file.getName(), validFile, type));
        }

        boolean result = true;
        // Skips extraction only when both FileHelper and DictLocalStore accept the file; if either
        // check fails, the archive is extracted again.
        if (validFile && DictLocalStore.isFileValid(this.context, file)) {
            alreadyValid = true;
        }

        if (!alreadyValid) {
            final long elapsedRealtime = SystemClock.elapsedRealtime();
            String message = "None";
            boolean unzipped = false;
            boolean extracted;
            // The loop body runs exactly once; each break serves as an early exit from the
            // extract-then-notify sequence.
            while (true) {
                try {
                    if ("offensive".equals(type)) {
                        extracted = this.unzipOffensiveDictionary(this.context, name);
                    }
                    else {
                        extracted = this.unzipMainDictionary(this.context, name);
                    }
                }
                catch (Exception ex) {
                    Log.e(TAG, "unzip dictionary file failed", ex);
                    result = false;

                    final String errMsg = ex.getMessage();
                    if (!TextUtils.isEmpty(errMsg)) {
                        message = errMsg;
                    }
                    break;
                }
                if (!extracted) {
                    message = "unzip dictionary file failed.";
                    result = false;
                    break;
                }
                try {
                    // The record may be null, which notifyDictionaryReady ignores; the empty old
                    // path means no old_dict_file_path extra is added.
                    this.notifyDictionaryReady(DictLocalStore.findLocalInfoByName(name), "");
                    unzipped = true;
                }
                catch (Exception ex) {
                    // a failed notification is logged but does not fail the call
                    Log.e(TAG, "unzip dictionary file failed", ex);

                    final String errMsg = ex.getMessage();
                    if (!TextUtils.isEmpty(errMsg)) {
                        message = errMsg;
                    }
                }
                break;
            }

            // The elapsed time covers both extraction and notification.
            long requestTime = SystemClock.elapsedRealtime() - elapsedRealtime;
            if (Logger2.isVerboseLoggable("DictionaryManager")) {
                // The logged result is the unzipped flag, which is true only when notification
                // also succeeded, so it can differ from the returned value.
                Log.v("DictionaryManager", String.format("unzip_local_dictionary:{is_exist:%1$s, result:%2$s, name:%3$s, error:%4$s, time:%5$s}", String.valueOf(alreadyValid), String.valueOf(unzipped), name, message, requestTime));
            }
        }
        return result;
    }

    /**
     * Broadcasts only when the record's locale matches the keyboard's current locale; otherwise it
     * does nothing. The intent carries dict_type, built from the engine type and dict type, and
     * dict_locale. It adds old_dict_file_path only when that path is non-empty and exists on disk;
     * a null path counts as empty.
     */
    private void notifyDictionaryReady(final DictLocalInfo mInfo, final String oldDictFilePath) {
        if (mInfo == null) {
            return;
        }
        final Locale currentLocale = LatinImeHelper.getInstance().getCurrentLocale();
        if (currentLocale != null && DictTypeHelper.isLocaleMatched(mInfo.usingLocale, currentLocale.toString())) {
            final String dictType = DictTypeHelper.getDictTypeKey(mInfo.engineType, mInfo.dictType);
            final Intent intent = new Intent("coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.dictionarypack.aosp.newdict");
            intent.putExtra("dict_type", dictType);
            intent.putExtra("dict_locale", mInfo.usingLocale);
            if (!TextUtils.isEmpty(oldDictFilePath) && new File(oldDictFilePath).exists()) {
                intent.putExtra("old_dict_file_path", oldDictFilePath);
            }
            if (Logger2.isVerboseLoggable("DictionaryManager")) {
                Log.v("DictionaryManager", "notify dictionary ready : type = " + dictType + ", locale = " + mInfo.usingLocale);
            }
            this.context.sendBroadcast(intent);
        }
    }

    /**
     * First loads the offensive dictionary for any offensive language equal to the locale's
     * language, ignoring the result. It then matches main names on the full locale string, then on
     * the language alone. For locale en_US, toString gives "en_US" and getLanguage gives "en". The
     * first match returns prepareDictionary's result, and no match returns false.
     */
    private boolean loadForLocale(final Locale locale) {
        this.ensureInitialized();
        final String[] split = this.offensiveLanguages.split(",");
        for (int length = split.length, i = 0; i < length; ++i) {
            final String s = split[i];
            if (locale.getLanguage().equals(s)) {
                this.loadOffensiveDictionary(s);
            }
        }
        final String[] split2 = "".split(",");
        for (int length2 = split2.length, j = 0; j < length2; ++j) {
            final String s2 = split2[j];
            if (locale.toString().equals(s2)) {
                return this.prepareDictionary(s2, "main");
            }
        }
        final String[] split3 = "".split(",");
        for (int length3 = split3.length, k = 0; k < length3; ++k) {
            final String s3 = split3[k];
            if (locale.getLanguage().equals(s3)) {
                return this.prepareDictionary(s3, "main");
            }
        }
        return false;
    }

    /**
     * Extracts fileName plus ".7z" into extractDir. The extracted file is then moved or copied to
     * a ".tmp" file in targetDir, and from there moved to its final name. The file is moved when
     * extractDir starts with targetDir as a string prefix; otherwise it is copied.
     */
    @WorkerThread
    private boolean un7zDictionaryFile(final Context context, final String fileName, final String targetDir, final String extractDir) {
        if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(targetDir) || TextUtils.isEmpty(extractDir)) {
            return false;
        }
        final long elapsedRealtime = SystemClock.elapsedRealtime();
        final FileHelper.ArchiveResult extract = FileHelper.extract(context, fileName + ".7z", extractDir);
        if (!extract.isSuccess()) {
            return false;
        }
        final File extractedFile = new File(extractDir, fileName);
        final File tmpFile = new File(targetDir, fileName + ".tmp");
        final File targetFile = new File(targetDir, fileName);
        // Once the extracted file is valid, sizeWrong starts true and is cleared only if
        // DictLocalStore accepts the target. If the extracted file is invalid, exists stays false,
        // so the failure report below still fires.
        boolean sizeWrong = false;
        boolean exists = false;
        if (FileHelper.isValidFile(extractedFile)) {
            sizeWrong = true;
            if (extractDir.startsWith(targetDir)) {
                FileHelper.moveFile(extractedFile, tmpFile, true);
            }
            else {
                FileHelper.copyFile(extractedFile, tmpFile, true);
            }
            if (FileHelper.isValidFile(tmpFile)) {
                FileHelper.moveFile(tmpFile, targetFile, true);
                exists = FileHelper.isValidFile(targetFile);
                if (DictLocalStore.isFileValid(this.context, targetFile)) {
                    sizeWrong = false;
                }
            }
        }
        else {
            sizeWrong = false;
        }
        // Logs a throwable and, after a 10000 ms delay on the main thread, sends an analytics
        // event with the elapsed time, the exists flag and the size flag.
        if (!extract.isSuccess() || !exists || sizeWrong) {
            Logger2.logThrowable(new RuntimeException("DictionaryManager.un7zDictionaryFile failed!" + extract.toString()));
            final ActivityTracker.TrackExtras trackExtras = ActivityTracker.newExtras();
            trackExtras.put("cost_time", String.valueOf(SystemClock.elapsedRealtime() - elapsedRealtime));
            trackExtras.put("exist", String.valueOf(exists));
            trackExtras.put("unzipSizeWrong", String.valueOf(sizeWrong));
            this.mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Analytics.getInstance().logEventWithFlags("dictionary_info_un7z_dictionary_file_failed", trackExtras.getBundle(), 2);
                }
            }, 10000L);
        }
        // Reflects only whether extraction succeeded; a failed move or validity check is reported
        // above but still returns true here.
        return extract.isSuccess();
    }

    @WorkerThread
    private boolean extract7zArchive(@NonNull final Context context, @NonNull final String s) {
        // The download directory is the final target and the extract directory serves as scratch
        // space for un7zDictionaryFile.
        final File downloadDir = DictionaryPaths.getDownloadDir(context);
        final File extractDir = DictionaryPaths.getExtractDir(context);
        // A null download directory returns false without attempting extraction.
        if (downloadDir != null) {
            final boolean un7zDictionaryFile = this.un7zDictionaryFile(context, s, downloadDir.getAbsolutePath(), extractDir.getAbsolutePath());
            if (Logger2.isVerboseLoggable("DictionaryManager")) {
                Log.v("DictionaryManager", String.format("un7z file %1$s to %2$s result is %3$s", s, downloadDir.getAbsolutePath(), un7zDictionaryFile));
            }
            return un7zDictionaryFile;
        }
        return false;
    }

    @WorkerThread
    private boolean unzipMainDictionary(@NonNull final Context context, @NonNull final String s) {
        return this.extract7zArchive(context, DictionaryPaths.mainArchiveName(s));
    }

    /**
     * Deletes the file in the dictionary directory whose name equals the file name derived from
     * the local record for this locale, engine type and dict type. It does nothing when the
     * directory is missing or no record exists, and it does not trigger initialization.
     */
    public void clearDeprecatedDictionaryFiles(final Locale locale, final int engineType, final int dictType) {
        final File dictionaryDir = DictionaryPaths.getDictionaryDir(this.context);
        if (dictionaryDir.exists()) {
            final DictLocalInfo findLocalInfo = DictLocalStore.findLocalInfo(this.context, engineType, dictType, locale);
            if (findLocalInfo == null) {
                return;
            }
            final String dictionaryFileName = DictionaryPaths.getDictionaryFileName(findLocalInfo);
            // The exact-name filter means at most one file can match.
            final File[] listFiles = dictionaryDir.listFiles((dir, name) -> name != null && name.equals(dictionaryFileName));
            if (listFiles != null && listFiles.length != 0) {
                for (final File file : listFiles) {
                    if (file != null && file.exists()) {
                        final boolean delete = file.delete();
                        Log.i("DictionaryManager", "clearDeprecatedServerDictFile: dict=" + file.getName() + ", delete=" + delete);
                    }
                }
            }
        }
    }

    public String getDictionaryPath(final Locale locale, final int engineType, final int dictType) {
        this.ensureInitialized();
        return DictionaryPaths.buildDictionaryPath(this.context, locale, engineType, dictType);
    }

    @WorkerThread
    public ArrayList<DictionaryFile> getDictionaryFiles(final Locale locale) {
        if (Logger2.isVerboseLoggable("DictionaryManager")) {
            Log.v("DictionaryManager", "getDictionaryFiles->" + locale.toString());
        }
        this.ensureInitialized();
        final ArrayList<DictionaryFile> newArrayList = CollectionFactory.newArrayList();
        final String cachedDictionaryPath = DictionaryPaths.getCachedDictionaryPath(this.context, locale, EngineManager.getDefaultEngineTypeForLocale(locale));
        DictionaryFile fromPath = null;
        if (!TextUtils.isEmpty(cachedDictionaryPath)) {
            if (new File(cachedDictionaryPath).exists()) {
                fromPath = DictionaryFile.fromPath(cachedDictionaryPath);
            }
            else {
                Logger2.logTaggedError("DictionaryManager", new RuntimeException("dict size check failed."));
            }
        }
        if (fromPath != null) {
            newArrayList.add(fromPath);
            if (Logger2.isVerboseLoggable("DictionaryManager")) {
                Log.v("DictionaryManager", "get dictionary files list size " + newArrayList.size());
                for (final DictionaryFile dictionaryFile : newArrayList) {
                    Log.v("DictionaryManager", "dictionary file " + ((dictionaryFile != null) ? dictionaryFile.path : "Null"));
                }
            }
        }
        return newArrayList;
    }

    /**
     * True whenever a cached path string exists; unlike getDictionaryFiles, it does not check that
     * the file is on disk.
     */
    public boolean hasDictionary(final Locale locale, final int engineType) {
        this.ensureInitialized();
        return !TextUtils.isEmpty(DictionaryPaths.getCachedDictionaryPath(this.context, locale, engineType));
    }

    public void loadDictionariesAsync() {
        this.executor.execute(new Runnable() {
            @Override
            public void run() {
                DictionaryManager.callLoadDictionaries(DictionaryManager.this);
            }
        });
    }

    /**
     * A null locale is ignored; otherwise the locale is rebuilt by parsing its string form before
     * loading on the executor.
     */
    public void loadForLocaleAsync(final Locale locale) {
        if (locale == null) {
            return;
        }
        this.executor.execute(new Runnable() {
            @Override
            public void run() {
                DictionaryManager.callLoadForLocale(DictionaryManager.this, LocaleUtils.parseLocale(locale.toString()));
            }
        });
    }

    /**
     * Runs synchronously on the caller's thread and does not start initialization itself.
     */
    public boolean loadOffensiveDictionary(final String s) {
        return this.prepareDictionary(s, "offensive");
    }

    /**
     * Builds a local record from the download data on the executor and stops if DictLocalStore has
     * no existing entry for it. It then resolves the current local record to locate the installed
     * file. The broadcast passes that file's path as the old path when the file exists, and null
     * otherwise.
     */
    public void onDictionaryDownloaded(@NonNull final DictDownloadData downloadData) {
        this.executor.execute(new Runnable() {
            @Override
            public void run() {
                DictionaryManager.callEnsureInitialized(DictionaryManager.this);
                if (Logger2.isVerboseLoggable("DictionaryManager")) {
                    Log.v("DictionaryManager", "onDictionaryDownloaded " + downloadData.toString());
                }
                final DictDownloadData data = downloadData;
                final DictDownloadInfo dictInfo = data.dictInfo;
                final DictLocalInfo dictLocalInfo = new DictLocalInfo(dictInfo.engineType, data.toDownLocale, dictInfo.locale, dictInfo.version, dictInfo.dictType, dictInfo.isABTestDict, DictionaryPaths.getDictionaryId(dictInfo), dictInfo.size);
                if (DictLocalStore.findExistingInfo(getContext(DictionaryManager.this), dictLocalInfo) == null) {
                    return;
                }
                final DictLocalInfo resolveLocalInfo = DictLocalStore.resolveLocalInfo(getContext(DictionaryManager.this), dictLocalInfo);
                File file = null;
                if (resolveLocalInfo != null) {
                    final File dictionaryDir = DictionaryPaths.getDictionaryDir(getContext(DictionaryManager.this));
                    file = new File(dictionaryDir, DictionaryPaths.getDictionaryFileName(resolveLocalInfo));
                }
                if (file == null || !file.exists()) {
                    DictionaryManager.callNotifyDictionaryReady(DictionaryManager.this, dictLocalInfo, null);
                    return;
                }
                DictionaryManager.callNotifyDictionaryReady(DictionaryManager.this, dictLocalInfo, file.getAbsolutePath());
            }
        });
    }
}
