// Stand-in for the Singular attribution SDK (imported here as ads.SingularSdk), which no registry
// here serves. There is no attribution server: the calls are kept in order (events()) so that what
// the app reported can be read back. Like the SDK, events before initialize and ad revenue without
// its required fields are dropped.
package ads;

import android.content.Context;

import com.android.billingclient.api.Purchase;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class SingularSdk {
    private static final List<String> EVENTS = new ArrayList<>();
    private static SingularConfig config;

    private SingularSdk() {
    }

    public static synchronized boolean initialize(Context context, SingularConfig singularConfig) {
        if (context == null || singularConfig == null || singularConfig.apiKey == null
                || singularConfig.apiKey.isEmpty()) {
            return false;
        }
        config = singularConfig;
        EVENTS.add("init " + singularConfig);
        return true;
    }

    public static synchronized void setFcmDeviceToken(String token) {
        if (config != null) {
            EVENTS.add("fcm_token " + token);
        }
    }

    public static synchronized boolean sendCustomEvent(String eventName) {
        if (config == null) {
            return false;
        }
        EVENTS.add("event " + eventName);
        return true;
    }

    public static synchronized boolean sendCustomEventWithData(String eventName, JSONObject data) {
        if (config == null) {
            return false;
        }
        EVENTS.add("event " + eventName + " " + data);
        return true;
    }

    /** Takes the app's AdRevenueEvent (a JSONObject); it needs a platform, a currency and a revenue. */
    public static synchronized boolean sendAdRevenue(JSONObject event) {
        if (config == null || event == null || event.optString("ad_platform").isEmpty()
                || event.optString("ad_currency").isEmpty() || event.optString("ad_revenue").isEmpty()) {
            return false;
        }
        EVENTS.add("ad_revenue " + event);
        return true;
    }

    public static synchronized boolean sendRevenue(String currency, double amount, Purchase purchase) {
        if (config == null) {
            return false;
        }
        EVENTS.add("revenue " + currency + " " + amount + " " + (purchase != null ? purchase.getOrderId() : null));
        return true;
    }

    public static synchronized List<String> events() {
        return new ArrayList<>(EVENTS);
    }
}
