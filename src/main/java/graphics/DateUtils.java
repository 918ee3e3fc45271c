package graphics;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The local date as "yyyyMMdd", e.g. "20240105", for values that are kept for one day.
 */
public final class DateUtils {

    private DateUtils() {
    }

    public static String getDateString() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }
}
