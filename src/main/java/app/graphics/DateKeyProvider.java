package app.graphics;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Day keys for once-a-day counters: the local date as "yyyyMMdd", e.g. "20240105".
 */
public final class DateKeyProvider {

    private DateKeyProvider() {
    }

    public static String todayKey() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }
}
