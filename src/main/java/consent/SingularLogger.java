/*
 * Writes messages to the Android log under one fixed tag, each prefixed with a caller-chosen
 * prefix and the current thread name. Whether anything is written depends on two static settings
 * shared by every instance: the enabled flag and a minimum level. Each method returns the result
 * of the Log call, or 0 when the message is suppressed.
 */
package consent;

import android.util.Log;

public class SingularLogger
{
    private final String tag = "Singular";

    /**
     * False by default, so nothing is logged until it is turned on.
     */
    static boolean enabled  = false;

    static int level = Log.ERROR;
    private final String prefix;

    public static SingularLogger create(String prefix)
    {
        return new SingularLogger(prefix);
    }

    private SingularLogger(String prefix)
    {
        this.prefix = prefix;
    }

    public int debug(String msg)
    {
        return isLoggable(Log.DEBUG) ? Log.d(tag, formatMessage(msg)) : 0;
    }

    public int debugFormatted(String format, Object... objects)
    {
        return isLoggable(Log.DEBUG) ? Log.d(tag, formatMessage(String.format(format, objects))) : 0;
    }

    public int error(String msg)
    {
        return isLoggable(Log.ERROR) ? Log.e(tag, formatMessage(msg)) : 0;
    }

    public int errorThrowable(String msg, Throwable throwable)
    {
        return isLoggable(Log.ERROR) ? Log.e(tag, formatMessage(msg), throwable) : 0;
    }

    public int errorFormatted(String format, Object... objects)
    {
        return isLoggable(Log.ERROR) ? Log.e(tag, formatMessage(String.format(format, objects))) : 0;
    }

    public int info(String msg)
    {
        return isLoggable(Log.INFO) ? Log.i(tag, formatMessage(msg)) : 0;
    }

    public boolean isDebugEnabled()
    {
        return isLoggable(Log.DEBUG);
    }

    protected boolean isLoggable(int logLevel)
    {
        // Example: with level ERROR (6), a DEBUG (3) call fails 6 <= 3 and is dropped.
        return enabled && level <= logLevel;
    }

    String formatMessage(String msg)
    {
        return String.format("%s [%s] - %s", prefix, getThreadName(), msg);
    }

    public static String getThreadName()
    {
        return String.format("%s", Thread.currentThread().getName());
    }
}
