package app.image;

import android.content.Context;

import java.io.File;

/**
 * Storage sizes of the app's data partition, for when StatFs on the external storage fails.
 */
public final class FallbackStorage {

    public static final class Result {
        public final long totalBytes;
        public final long freeBytes;

        Result(long totalBytes, long freeBytes) {
            this.totalBytes = totalBytes;
            this.freeBytes = freeBytes;
        }
    }

    private FallbackStorage() {
    }

    public static Result getStorage(Context context) {
        File dir = context.getFilesDir();
        if (dir == null) {
            return new Result(0L, 0L);
        }
        return new Result(dir.getTotalSpace(), dir.getFreeSpace());
    }
}
