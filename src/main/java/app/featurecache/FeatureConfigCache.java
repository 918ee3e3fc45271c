/*
 * Stores a config string in one file under a given directory, with a millisecond timestamp on the
 * first line and the content on the lines after it. writeContent rewrites the whole file and
 * resets the cached timestamp. getLastModifiedTime parses that first line and caches it, and
 * readContent returns everything after it. After close() the file reference is null, so
 * getLastModifiedTime returns 0 and readContent returns null.
 */
package app.featurecache;

import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * Disk cache in one file: the first line holds a timestamp, every later line is content. Writes
 * and timestamp reads are serialized on the lock; readContent takes no lock.
 */
public class FeatureConfigCache implements Closeable {
    private final Object lock = new Object();
    private File file;
    /**
     * -1 means the timestamp has not been read since the last write; any other value is returned
     * without touching the disk.
     */
    private long lastModified = -1;

    public FeatureConfigCache(File parentDir) {
        file = new File(parentDir, ".feature_config_disk_cache");
    }

    /**
     * Deletes any existing file first, so each write starts from an empty file, then creates
     * missing parent directories. If the delete failed and the file is still there, it reports
     * success; writeContent ignores the result either way.
     */
    private boolean prepareFile() {
        if (file.exists() && file.isFile()) {
            file.delete();
        }
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        if (file.isFile() && file.exists()) {
            return true;
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
        }

        return false;
    }

    @Override
    public void close() throws IOException {
        file = null;
    }

    public long getLastModifiedTime() {
        synchronized (lock) {
            File file = this.file;
            if (file != null && file.exists() && file.isFile()) {
                // Cache hit; writeContent is the only place that sets the field back to -1.
                if (lastModified != -1) return lastModified;
                BufferedReader reader = null;
                try {
                    reader = new BufferedReader(new FileReader(file));
                    String firstLine = reader.readLine();
                    // A missing or empty first line caches 0 and falls through to return 0. A
                    // non-numeric line throws, is logged and returns 0 without caching, so the
                    // next call parses the file again.
                    if (TextUtils.isEmpty(firstLine)) {
                        lastModified = 0;
                    } else {
                        return lastModified = Long.parseLong(firstLine);
                    }
                } catch (Exception e) {
                    if (Log.isLoggable("FC.Cache", Log.ERROR)) {
                        Log.e("FC.Cache", "Get lastModifiedTime failed!", e);
                    }
                } finally {
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (Exception e) {
                        }
                    }
                }
            }
            return 0;
        }
    }

    public String readContent() {
        String content = null;
        if (file != null && file.exists() && file.isFile()) {
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new FileReader(file));
                // the first line holds the timestamp
                reader.readLine();
                // Lines are rejoined with a single newline and the final line break is dropped. A
                // file holding 42, a and b on three lines yields "a" newline "b". A file with only
                // the timestamp line yields an empty string, not null.
                StringBuilder builder = new StringBuilder();
                String line;
                while ((null != (line = reader.readLine()))) {
                    if (builder.length() > 0) builder.append("\n");
                    builder.append(line);
                }
                content = builder.toString();
            } catch (Exception e) {
                if (Log.isLoggable("FC.Cache", Log.ERROR)) {
                    Log.e("FC.Cache", "Read failed!", e);
                }
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (Exception e) {
                    }
                }
            }
        }
        return content;
    }

    public boolean writeContent(long timestamp, String content) {
        synchronized (lock) {
            prepareFile();
            BufferedWriter cos = null;
            FileOutputStream outputStream = null;
            try {
                outputStream = new FileOutputStream(file, false);
                cos = new BufferedWriter(new OutputStreamWriter(outputStream));
                cos.write(String.valueOf(timestamp));
                // Invalidated inside the lock so the next getLastModifiedTime rereads the new
                // first line instead of returning the old timestamp.
                this.lastModified = -1;
                cos.newLine();
                cos.write(content);
                cos.flush();
                return true;
            } catch (Exception e) {
                if (Log.isLoggable("FC.Cache", Log.ERROR)) {
                    Log.e("FC.Cache", "write failed!", e);
                }
            } finally {
                if (cos != null) {
                    try {
                        // Closing the BufferedWriter also closes the FileOutputStream beneath it,
                        // so the second close has nothing left to release.
                        cos.close();
                    } catch (Exception e) {
                    }
                }
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (Exception e) {
                    }
                }
            }
        }
        return false;
    }

    /**
     * Stamps the content with the current wall-clock time in milliseconds.
     */
    public boolean saveContent(String content) {
        return writeContent(System.currentTimeMillis(), content);
    }
}
