package base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Holds the application Context and a main-thread Handler for code that has no Context of its own.
 * The application calls {@link #init(Context)} from its onCreate (services started on their own
 * call it too); until then getContext() returns null.
 */
public final class AppContextHolder {

    /** The one holder; Kotlin callers read it as AppContextHolder.instance. */
    public static final AppContextHolder instance = new AppContextHolder();

    /** The application Context, set by init(Context); Kotlin callers read AppContextHolder.appContext. */
    public static volatile Context appContext;

    /** Set while the widget foreground service is started (see ForegroundService). */
    public static volatile boolean initialized;

    private volatile Handler handler;

    private AppContextHolder() {
    }

    public static AppContextHolder getInstance() {
        return instance;
    }

    public static AppContextHolder get() {
        return instance;
    }

    public static AppContextHolder current() {
        return instance;
    }

    public static Context getAppContext() {
        return appContext;
    }

    /** Creates the main-thread handler; safe to call before a Context is known. */
    public void init() {
        if (handler == null) {
            synchronized (this) {
                if (handler == null) {
                    handler = new Handler(Looper.getMainLooper());
                }
            }
        }
    }

    /** Called by the application (and by services started on their own) with any Context of the app. */
    public void init(Context context) {
        init();
        if (context != null) {
            Context app = context.getApplicationContext();
            appContext = app != null ? app : context;
        }
    }

    public Context getContext() {
        return appContext;
    }

    public Handler getHandler() {
        init();
        return handler;
    }

    public Handler getMainHandler() {
        return getHandler();
    }
}
