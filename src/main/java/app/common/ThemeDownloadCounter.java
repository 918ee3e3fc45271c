/*
 * Counts theme downloads per day in one preference string made of today's key, an underscore and
 * the count. incrementDailyCount reads today's count and writes it back plus one.
 */
package app.common;

import android.text.TextUtils;

import base.AppContextHolder;
import app.graphics.DateKeyProvider;
import app.graphics.PrefsStore;

/**
 * 主题下载次数记录。
 */
public class ThemeDownloadCounter {

    private static int readDailyCount() {
        final String key = "theme_download_directly_count";
        String countFlag = PrefsStore.getStringOrDefault(AppContextHolder.getInstance().getContext(), key, "");
        if (TextUtils.isEmpty(countFlag)) {
            return 0;
        }
        String today = DateKeyProvider.todayKey();
        // A value saved on another day reads as 0, so the count restarts daily. For example,
        // today's key followed by "_3" yields 3, and the next increment stores "_4".
        if (!countFlag.startsWith(today)) {
            return 0;
        }
        String[] data = countFlag.split("_");
        if (data.length == 0) {
            return 0;
        }
        try {
            return Integer.parseInt(data[data.length - 1]);
        } catch (Exception ignored) {
        }
        return 0;
    }

    public static void incrementDailyCount() {
        int downloadCount = readDailyCount();
        String key = "theme_download_directly_count";
        PrefsStore.putString(AppContextHolder.getInstance().getContext(), key, DateKeyProvider.todayKey().concat("_").concat(String.valueOf(downloadCount + 1)));
    }
}
