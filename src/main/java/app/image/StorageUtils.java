/*
 * Measures device storage and formats byte counts as text. getStorageInfo lists volumes through
 * reflective calls on StorageManager, sums the sizes of readable mounted volumes and reads free
 * space from StatFs on the external storage directory. Any exception there makes it return
 * getStatFsInfo instead, which uses StatFs alone and falls back to FallbackStorage on failure.
 * formatSize produces the text stored beside each byte count in StorageInfo.
 */
package app.image;

import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;

import androidx.annotation.RequiresApi;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class StorageUtils {
    /**
     * Pairs each byte count with its formatted text; the methods below fill it through the
     * setters.
     */
    public static class StorageInfo {
        long totalBytes;
        String totalText;
        long freeBytes;
        String freeText;

        public long getTotalBytes3() {
            return totalBytes;
        }

        public long getFreeBytes() {
            return freeBytes;
        }

        public void setTotalBytes(long bytes) {
            totalBytes = bytes;
        }

        public void setTotalText(String text) {
            totalText = text;
        }

        public void setFreeBytes(long bytes) {
            freeBytes = bytes;
        }

        public void setFreeText(String text) {
            freeText = text;
        }
    }

    private static String[] SIZE_UNITS = new String[]{"B", "KB", "MB", "GB", "TB"};

    /**
     * Asks StorageStatsManager for the volume's total bytes, where a null UUID string means the
     * default volume. It returns -1 when an I/O, missing class or field, or null error is caught,
     * while a malformed UUID string throws IllegalArgumentException to the caller.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private static long getTotalBytes2(Context context, String uuidString) {
        long size = -1;
        try {
            // convert string to UUID object
            UUID uuid = StorageManager.UUID_DEFAULT;
            if (uuidString != null) uuid = UUID.fromString(uuidString);
            StorageStatsManager manager = context.getSystemService(StorageStatsManager.class);
            // get total bytes of this storage
            size = manager.getTotalBytes(uuid);
        } catch (IOException | NoClassDefFoundError | NoSuchFieldError | NullPointerException e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * Divides by count until the value is no longer above count or the unit reaches TB, then
     * rounds to a whole number. With count 1000, 3,200,000,000 becomes 3.2 after three divisions
     * and prints as " 3GB " with the spaces; exactly 1000 stays " 1000B ".
     */
    public static String formatSize(float size, float count) {
        float scaled = size;
        int unitIndex = 0;
        while (scaled > count && unitIndex < 4) {
            scaled /= count;
            unitIndex++;
        }
        return String.format(Locale.getDefault(), " %.0f%s ", scaled, SIZE_UNITS[unitIndex]);
    }

    /**
     * Uses only StatFs on the external storage directory, multiplying block counts by block size;
     * on any exception it takes both counts from FallbackStorage instead.
     */
    private static StorageInfo getStatFsInfo(Context context) {
        StorageInfo info = new StorageInfo();
        try {
            File path = Environment.getExternalStorageDirectory(); // Get main path
            StatFs statFs = new StatFs(path.getPath());
            long blockSize = statFs.getBlockSizeLong();
            long totalBlocks = statFs.getBlockCountLong();
            long availableBlocks = statFs.getAvailableBlocksLong();

            long total = totalBlocks * blockSize;
            long free = availableBlocks * blockSize;

            info.setFreeBytes(total);
            info.setTotalBytes(free);
            info.setFreeText(formatSize(total, 1000));
            info.setTotalText(formatSize(free, 1000));
        } catch (Exception e) {
            FallbackStorage.Result result = FallbackStorage.getStorage(context);
            info.setFreeBytes(result.totalBytes);
            info.setTotalBytes(result.freeBytes);
            info.setFreeText(formatSize(result.totalBytes, 1000));
            info.setTotalText(formatSize(result.freeBytes, 1000));
        }
        return info;
    }

    public static StorageInfo getStorageInfo(Context context) {
        StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);

        StorageInfo info = new StorageInfo();
        int sdkVersion = Build.VERSION.SDK_INT;

        try {
            Method getVolumes = StorageManager.class.getDeclaredMethod("getVolumes");
            List<Object> volumes = (List) getVolumes.invoke(storageManager);

            Method getPath = null;
            Method isMounted = null;

            long totalBytes = 0;
            // A volume adds to the sum only if its type field is 1 or 0 and it is mounted
            // readable.
            for (Object volume : volumes) {
                Field diskId = volume.getClass().getField("type");
                int type = diskId.getInt(volume);

                long size = 0;
                // For type 1, the size comes from StorageStatsManager on API 26 and up, or from
                // getPrimaryStorageSize on API 25; on older versions it stays 0.
                if (type == 1) {
                    if (sdkVersion >= Build.VERSION_CODES.O) {
                        // A -1 result from getTotalBytes2 is later replaced by the file system's
                        // total space.
                        size = getTotalBytes2(context, (String) volume.getClass().getDeclaredMethod("getFsUuid").invoke(volume));
                    } else if (sdkVersion >= Build.VERSION_CODES.N_MR1) {
                        Method getPrimaryStorageSize = StorageManager.class.getMethod("getPrimaryStorageSize");
                        size = (Long) getPrimaryStorageSize.invoke(storageManager);
                    }
                } else {
                    if (type != 0) continue;
                }
                isMounted = volume.getClass().getDeclaredMethod("isMountedReadable");
                if ((Boolean) isMounted.invoke(volume)) {
                    getPath = volume.getClass().getDeclaredMethod("getPath");
                    File file = (File) getPath.invoke(volume);
                    // add correct size for this volume
                    if (size <= 0) {
                        // A size of 0 or less means no size was found yet, so the file system's
                        // total space is used.
                        size = file.getTotalSpace();
                    }
                    file.getFreeSpace();
                    totalBytes += size;
                    file.getTotalSpace();
                }
            }

            // Free space is the number of available blocks times the block size; for example,
            // 1,000,000 blocks of 4096 bytes give 4,096,000,000 bytes.
            StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
            long blockSize = statFs.getBlockSizeLong();
            long free = statFs.getAvailableBlocksLong() * blockSize;

            info.setFreeBytes(totalBytes);
            info.setTotalBytes(free);
            info.setFreeText(formatSize(totalBytes, 1000));
            info.setTotalText(formatSize(free, 1000));
        } catch (Exception e) {
            // Any reflective failure, such as a missing hidden method or field or a bad cast,
            // drops the volume sum and uses the StatFs path instead.
            return getStatFsInfo(context);
        }

        return info;
    }

}
