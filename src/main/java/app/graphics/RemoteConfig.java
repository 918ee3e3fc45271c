package app.graphics;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.text.TextUtils;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import base.AppContextHolder;

/**
 * The remote config values the app reads by key. Until a fetch brings values, each key has the
 * value of the app's defaults file (res/xml/remote_config_defaults: defaultsMap/entry/key,value),
 * and a key without a value reads as "" (getString) or null (getValue). Listeners hear when a
 * fetch completes (onFetchComplete, called by the config loader).
 */
public final class RemoteConfig {

    public interface Listener {
        /** A fetch has finished, successful or not. */
        void onComplete();

        /** A fetch has brought new values. */
        void onUpdate();
    }

    /** The one config; Kotlin callers read it as RemoteConfig.instance. */
    public static final RemoteConfig instance = new RemoteConfig();

    private final Map<String, String> values = new HashMap<>();
    private final List<Listener> listeners = new ArrayList<>();
    private boolean defaultsLoaded;

    private RemoteConfig() {
    }

    public static RemoteConfig getInstance() {
        return instance;
    }

    public static RemoteConfig get() {
        return instance;
    }

    public synchronized void start() {
        loadDefaults();
    }

    public synchronized void release() {
        listeners.clear();
    }

    public synchronized void register(Listener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** The value of key, or "" when it has none. */
    public String getString(String key) {
        String value = getValue(key);
        return value == null ? "" : value;
    }

    /** The value of key, or null when it has none. */
    public synchronized String getValue(String key) {
        loadDefaults();
        return values.get(key);
    }

    /** Called when a fetch of the remote values has finished, successful or not. */
    public void onFetchComplete(boolean successful) {
        List<Listener> copy;
        synchronized (this) {
            copy = new ArrayList<>(listeners);
        }
        for (Listener listener : copy) {
            listener.onComplete();
            if (successful) {
                listener.onUpdate();
            }
        }
    }

    private void loadDefaults() {
        if (defaultsLoaded) {
            return;
        }
        Context context = AppContextHolder.getInstance().getContext();
        if (context == null) {
            return;
        }
        defaultsLoaded = true;
        int id = context.getResources().getIdentifier("remote_config_defaults", "xml", context.getPackageName());
        if (id == 0) {
            return;
        }
        XmlResourceParser parser = context.getResources().getXml(id);
        try {
            String key = null;
            String value = null;
            String tag = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                    if ("entry".equals(tag)) {
                        key = null;
                        value = null;
                    }
                } else if (event == XmlPullParser.TEXT) {
                    if ("key".equals(tag)) {
                        key = parser.getText();
                    } else if ("value".equals(tag)) {
                        value = parser.getText();
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName()) && !TextUtils.isEmpty(key)) {
                        values.put(key, value == null ? "" : value);
                    }
                    tag = null;
                }
            }
        } catch (Exception e) {
            // a broken defaults file leaves the keys read so far
        } finally {
            parser.close();
        }
    }
}
