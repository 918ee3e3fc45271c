/*
 * Static file-system helpers for the app's private storage. Directory getters resolve names under
 * the cache or files directory and create them if needed. Named text records are single UTF-8
 * files in the files directory; saveObject and loadObject put Gson JSON on top of them. The
 * lower-level stream, copy, move and delete helpers are shared by those paths and by the asset and
 * 7z extraction code. Most methods report failure as null or false instead of throwing; exceptions
 * to this are noted where they occur.
 */
package app.graphics;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.gson.Gson;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZFile;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * File helpers: the app's directories (files and cache), small text records kept as one private
 * file per name in the files directory, copying, moving, deleting and asset copies. Reads return
 * null and writes return false when the file system fails.
 */
public final class FileHelper {

    private FileHelper() {
    }

    // ---- directories -------------------------------------------------------------------------

    public static File getCacheDir(Context context) {
        return context.getCacheDir();
    }

    public static String getCacheDirPath(Context context) {
        return context.getCacheDir().getAbsolutePath();
    }

    /** A directory under the cache directory, created if missing. */
    public static File getCacheSubDir(Context context, String name) {
        // mkdirs does not report failure, so the returned directory may still be missing if it
        // could not be created.
        return mkdirs(new File(context.getCacheDir(), name));
    }

    public static File getInnerCacheDir(Context context, String name) {
        return getCacheSubDir(context, name);
    }

    /** A directory for files handed to other apps, under the cache directory. */
    public static File getDirectory(Context context, String name) {
        return getCacheSubDir(context, name);
    }

    public static String getShareDirPath(Context context) {
        return getCacheSubDir(context, "share").getAbsolutePath();
    }

    /** A directory under the files directory, created if missing. */
    public static File getFileDir(Context context, String name) {
        return mkdirs(new File(context.getFilesDir(), name));
    }

    public static File getInnerFileDir(Context context, String name) {
        return getFileDir(context, name);
    }

    public static File getDir(Context context, String name) {
        return getFileDir(context, name);
    }

    public static File getStorageDir(Context context, String name) {
        return getFileDir(context, name);
    }

    public static File getFontDir(Context context) {
        return getFileDir(context, "fonts");
    }

    public static File getStoreDir(Context context) {
        return getFileDir(context, "store");
    }

    public static String getStickerDir(Context context) {
        return getFileDir(context, "sticker").getAbsolutePath();
    }

    /** A file of the files directory. */
    public static File getLocalFile(Context context, String name) {
        // Does not create anything; the file may not exist.
        return new File(context.getFilesDir(), name);
    }

    // ---- named text records in the files directory ---------------------------------------------

    public static String readFile(Context context, String name) {
        File file = getLocalFile(context, name);
        // Missing names, and names that are directories, read as null.
        if (!file.isFile()) {
            return null;
        }
        try {
            return readString(new FileInputStream(file));
        } catch (IOException e) {
            return null;
        }
    }

    public static boolean writeFile(Context context, String name, String text) {
        // Writing null removes the record, so a later read returns null.
        if (text == null) {
            return deleteFile(context, name);
        }
        // Replaces the whole file rather than appending.
        return writeBytes(getLocalFile(context, name), text.getBytes(StandardCharsets.UTF_8), false);
    }

    public static boolean deleteFile(Context context, String name) {
        return deleteFile(getLocalFile(context, name));
    }

    public static String readFromFile(Context context, String name) {
        return readFile(context, name);
    }

    public static boolean writeToFile(Context context, String name, String text) {
        return writeFile(context, name, text);
    }

    public static String readString(Context context, String name) {
        return readFile(context, name);
    }

    public static boolean writeString(Context context, String name, String text) {
        return writeFile(context, name, text);
    }

    public static String getString(Context context, String name) {
        return readFile(context, name);
    }

    public static boolean putString(Context context, String name, String text) {
        return writeFile(context, name, text);
    }

    public static boolean removeString(Context context, String name) {
        return deleteFile(context, name);
    }

    /** Stores a value as its JSON text (a String is stored as it is). */
    public static boolean saveObject(Context context, String name, Object value) {
        // null is passed through, so saving null deletes the record. Strings are stored raw, so
        // loadObject with String.class returns exactly what was saved.
        String text = value == null || value instanceof String ? (String) value : new Gson().toJson(value);
        return writeFile(context, name, text);
    }

    public static <T> T loadObject(Context context, String name, Class<T> cls) {
        String text = readFile(context, name);
        if (text == null) {
            return null;
        }
        if (cls == String.class) {
            return cls.cast(text);
        }
        // Gson's parse errors are not caught here and reach the caller.
        return new Gson().fromJson(text, cls);
    }

    public static boolean removeObject(Context context, String name) {
        return deleteFile(context, name);
    }

    // ---- streams and assets ----------------------------------------------------------------------

    /** Reads the stream to its end as UTF-8 and closes it; null when reading fails. */
    public static String readString(InputStream in) {
        if (in == null) {
            return null;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Decodes only after all bytes are read, so a multi-byte character split across two
            // buffer reads still decodes correctly.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        } finally {
            // The stream is closed on success and on failure alike, so callers must not use it
            // afterwards.
            closeQuietly(in);
        }
    }

    public static String readAssetText(Context context, String assetName) {
        try {
            // A missing asset makes open throw, which gives null here.
            return readString(context.getAssets().open(assetName));
        } catch (IOException e) {
            return null;
        }
    }

    /** Copies an asset to destPath, replacing what is there. */
    public static boolean copyAsset(Context context, String assetName, String destPath) {
        InputStream in = null;
        try {
            in = context.getAssets().open(assetName);
            // prepareFile creates the missing parent directories; copy closes the output, and the
            // finally block closes the asset.
            return copy(in, prepareFile(new File(destPath)), false);
        } catch (IOException e) {
            return false;
        } finally {
            closeQuietly(in);
        }
    }

    public static boolean copyAssetToFile(Context context, String assetName, String destPath) {
        return copyAsset(context, assetName, destPath);
    }

    /** Writes the bitmap as a PNG to a new file under the cache directory. */
    public static File saveBitmapToFile(Context context, Bitmap bitmap) {
        // Named by the current time in milliseconds inside the cache directory's "bitmaps" folder.
        File file = new File(getCacheSubDir(context, "bitmaps"), System.currentTimeMillis() + ".png");
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file;
        } catch (IOException e) {
            return null;
        } finally {
            closeQuietly(out);
        }
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
                // nothing to do
            }
        }
    }

    // ---- files -------------------------------------------------------------------------------------

    public static boolean exists(File file) {
        return file != null && file.exists();
    }

    public static boolean fileExists(File file) {
        return exists(file);
    }

    public static boolean isFileExists(File file) {
        return exists(file);
    }

    public static boolean isFile(File file) {
        return file != null && file.isFile();
    }

    public static boolean isDirectory(File file) {
        return file != null && file.isDirectory();
    }

    /** A file with content. */
    public static boolean isValidFile(File file) {
        // Empty files count as invalid, as do directories.
        return file != null && file.isFile() && file.length() > 0;
    }

    public static boolean isValid(File file) {
        return isValidFile(file);
    }

    /** Whether path names a file with content or a directory with entries. */
    public static boolean hasFiles(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        if (file.isDirectory()) {
            String[] names = file.list();
            // list() returns null for an unreadable directory, which counts as having no entries.
            return names != null && names.length > 0;
        }
        return isValidFile(file);
    }

    public static File mkdirs(File dir) {
        // Accepts null and returns it, so prepareFile works for files without a parent.
        if (dir != null && !dir.isDirectory()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File makeDirs(File dir) {
        return mkdirs(dir);
    }

    public static File ensureDir(File dir) {
        return mkdirs(dir);
    }

    public static File prepareDir(File dir) {
        return mkdirs(dir);
    }

    /** Creates the parent directories of file, so that it can be written. */
    public static File prepareFile(File file) {
        mkdirs(file.getParentFile());
        return file;
    }

    public static boolean createFile(File file) throws IOException {
        prepareFile(file);
        // true if the file already existed or was created now; an IOException from createNewFile
        // is thrown to the caller.
        return file.exists() || file.createNewFile();
    }

    public static boolean deleteFile(File file) {
        // A missing file gives false, not true.
        if (file == null || !file.exists()) {
            return false;
        }
        if (file.isDirectory()) {
            return deleteDir(file);
        }
        return file.delete();
    }

    public static boolean deleteFile(String path) {
        return path != null && deleteFile(new File(path));
    }

    /** Deletes the directory and everything in it. */
    public static boolean deleteDir(File dir) {
        if (dir == null || !dir.exists()) {
            return false;
        }
        // Failures on children are not reported; the result comes only from deleting dir itself,
        // which fails if any child is still there.
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteDir(child);
                } else {
                    child.delete();
                }
            }
        }
        return dir.delete();
    }

    public static boolean deleteDirectory(File dir) {
        return deleteDir(dir);
    }

    public static boolean writeBytes(File file, byte[] bytes, boolean append) {
        // A null payload writes nothing and leaves any existing file as it is.
        if (bytes == null) {
            return false;
        }
        prepareFile(file);
        OutputStream out = null;
        try {
            out = new FileOutputStream(file, append);
            out.write(bytes);
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            closeQuietly(out);
        }
    }

    public static boolean copyFile(File src, String destPath) {
        // This shorthand always overwrites.
        return copyFile(src, new File(destPath), true);
    }

    /** Copies src to dest; an existing dest is replaced only when overwrite is set. */
    public static boolean copyFile(File src, File dest, boolean overwrite) {
        // Only regular files can be copied; a directory as src gives false.
        if (!isFile(src) || (!overwrite && dest.exists())) {
            return false;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(src);
            return copy(in, prepareFile(dest), false);
        } catch (IOException e) {
            return false;
        } finally {
            closeQuietly(in);
        }
    }

    public static boolean moveFile(File src, String destPath) {
        return moveFile(src, new File(destPath), true);
    }

    /** Renames src to dest, or copies and deletes it where a rename is not possible. */
    public static boolean moveFile(File src, File dest, boolean overwrite) {
        if (!exists(src) || (!overwrite && dest.exists())) {
            return false;
        }
        prepareFile(dest);
        // Anything at dest, including a whole directory tree, is removed first so that renameTo
        // can take its place.
        if (dest.exists()) {
            deleteFile(dest);
        }
        if (src.renameTo(dest)) {
            return true;
        }
        // renameTo can fail, for example across file systems. The fallback copies and then deletes
        // the source, but copyFile accepts only files, so a directory that cannot be renamed is
        // not moved.
        return copyFile(src, dest, true) && src.delete();
    }

    /**
     * Closes only the output; the caller owns and closes the input.
     */
    private static boolean copy(InputStream in, File dest, boolean append) {
        OutputStream out = null;
        try {
            out = new FileOutputStream(dest, append);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            closeQuietly(out);
        }
    }

    /** The outcome of extract: whether it worked, how many files came out, and the error if not. */
    public static class ArchiveResult {
        private final boolean success;
        /**
         * Counts extracted regular files; directory entries are not included.
         */
        private final int fileCount;
        private final String error;

        ArchiveResult(boolean success, int fileCount, String error) {
            this.success = success;
            this.fileCount = fileCount;
            this.error = error;
        }

        public boolean isSuccess() {
            return success;
        }

        @Override
        public String toString() {
            return "ArchiveResult{success=" + success + ", files=" + fileCount + ", error=" + error + "}";
        }
    }

    /** Unpacks the 7z archive assetName from the app's assets into destDir. */
    public static ArchiveResult extract(Context context, String assetName, String destDir) {
        // SevenZFile reads from a file rather than a stream, so the asset is first copied into the
        // cache directory under its last path component.
        File archive = new File(context.getCacheDir(), new File(assetName).getName());
        try {
            try (InputStream in = context.getAssets().open(assetName); OutputStream out = new FileOutputStream(archive)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            File dest = new File(destDir);
            dest.mkdirs();
            // The trailing separator makes the prefix test exact. For a target /x/out, an entry
            // "../out2/a" resolves to /x/out2/a, which fails because it does not start with
            // "/x/out/".
            String destPath = dest.getCanonicalPath() + File.separator;
            int count = 0;
            try (SevenZFile sevenZ = SevenZFile.builder().setFile(archive).get()) {
                SevenZArchiveEntry entry;
                byte[] buffer = new byte[8192];
                while ((entry = sevenZ.getNextEntry()) != null) {
                    File file = new File(dest, entry.getName());
                    if (!file.getCanonicalPath().startsWith(destPath)) {
                        throw new IOException("entry outside the target: " + entry.getName());
                    }
                    if (entry.isDirectory()) {
                        file.mkdirs();
                        continue;
                    }
                    // Entries can come without their directory entries, so each file creates its
                    // own parents.
                    file.getParentFile().mkdirs();
                    try (OutputStream out = new FileOutputStream(file)) {
                        int n;
                        // read returns only the current entry's data and signals the end of that
                        // entry, so an empty entry yields an empty file that is still counted.
                        while ((n = sevenZ.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                        }
                    }
                    count++;
                }
            }
            return new ArchiveResult(true, count, null);
        } catch (IOException e) {
            // Any I/O failure, including an entry outside the target, gives a failed result with
            // count 0, even if some files were already written.
            return new ArchiveResult(false, 0, e.toString());
        } finally {
            // The temporary archive copy is deleted whether extraction succeeded or not.
            archive.delete();
        }
    }
}
