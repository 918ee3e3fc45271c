/*
 * Sends Firebase Analytics events through one shared Analytics object. The FirebaseAnalytics
 * handle is created lazily, and that first call also sets user properties for device, locale,
 * screen and SIM, so they are set only once per process. logEvent and logEventWithFlags send an
 * event only when bit 2 of the flag is set. Before sending, they copy the caller's extras, add
 * keyboard orientation and active editor details, and rewrite the event name so it starts with a
 * letter and uses underscores.
 */
package app.common;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.analytics.FirebaseAnalytics;
import app.image.Logger2;

import base.AppContextHolder;
import app.graphics.ScreenUtils;
import app.ime.EditorInfoHolder;
import app.ime.ImeState;

import java.util.Locale;
import java.util.TimeZone;

public class Analytics {

    public static Analytics instance;

    private FirebaseAnalytics firebaseAnalytics;
    private final Object lock = new Object();

    private Analytics() {
    }

    /**
     * Synchronized so that callers racing on first use get the same object; later calls return the
     * cached instance.
     */
    public static synchronized Analytics getInstance() {
        if (instance == null) {
            instance = new Analytics();
        }
        return instance;
    }

    @NonNull
    public FirebaseAnalytics getFirebaseAnalytics() {
        // The lock makes the user-property setup below run once, even when several threads log
        // their first event at the same time.
        synchronized (lock) {
            if (firebaseAnalytics == null) {
                final Context context = AppContextHolder.getInstance().getContext();
                firebaseAnalytics = FirebaseAnalytics.getInstance(context);
                firebaseAnalytics.setUserProperty("duid", ScreenUtils.getDuid(context));
                firebaseAnalytics.setUserProperty("x_country", Locale.getDefault().getCountry());
                firebaseAnalytics.setUserProperty("x_language", Locale.getDefault().getLanguage());
                firebaseAnalytics.setUserProperty("x_manufacturer", Build.MANUFACTURER);
                firebaseAnalytics.setUserProperty("x_time_zone", TimeZone.getDefault().getID());
                DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
                firebaseAnalytics.setUserProperty("x_screen_size", dm.widthPixels + "x" + dm.heightPixels);
                firebaseAnalytics.setUserProperty("x_screen_density_dpi", String.valueOf(dm.densityDpi));
                // Starts empty and keeps that value if the telephony lookup throws before the SIM
                // country is read; the failure is only logged and the other properties stay set.
                String country = "";
                try {
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    String networkOperatorName = telephonyManager.getNetworkOperatorName();
                    country = telephonyManager.getSimCountryIso();
                    // The operator property is skipped when the name is empty, while sim_country
                    // below is set on every path.
                    if (!TextUtils.isEmpty(networkOperatorName)) {
                        firebaseAnalytics.setUserProperty("x_network_operator", networkOperatorName);
                    }
                } catch (Exception e) {
                    Logger2.logThrowable(e);
                }
                firebaseAnalytics.setUserProperty("sim_country", country);
            }
            return firebaseAnalytics;
        }
    }

    /**
     * Passes no extras of its own; appendInputInfo still builds a bundle, so sendEvent never
     * receives null.
     */
    public void logEvent(@NonNull String name, int flag) {
        logEventWithFlags(name, null, flag);
    }

    public void logEventWithFlags(@NonNull String name,
                                  @Nullable Bundle data, int flag) {
        // Only flags with bit 2 set are sent: 2 or 3 log the event, while 0 or 1 drop it silently.
        if ((flag & 2) == 2) {
            data = appendInputInfo(data);
            if (!TextUtils.isEmpty(name)) {
                final char head = name.charAt(0);
                if (!(head >= 'A' && head <= 'Z') && !(head >= 'a' && head <= 'z')) {
                    // the first character should be an english character
                    name = "e_" + name;
                }
            }
            // Worked example: 3d-keys/x gets the e_ prefix because it starts with a digit, then
            // becomes e_3d_keys_x. Any occurrence of ca_app_pu is cut out after the prefix check.
            name = name.replace("-", "_").replace("/", "_").replace("ca_app_pu", "");
            sendEvent(name, data);
        }
    }

    public void sendEvent(@NonNull String name, @NonNull Bundle data) {
        getFirebaseAnalytics().logEvent(name, data);
    }

    /**
     * Builds a fresh bundle, so the caller's extras are copied in and never modified.
     */
    private Bundle appendInputInfo(@Nullable Bundle extras) {
        Bundle bundle = new Bundle();
        if (extras != null && !extras.isEmpty()) {
            bundle.putAll(extras);
        }

        // kl holds the string true or false, and is true only in landscape.
        boolean kl = ImeState.getInstance().getOrientation() == Configuration.ORIENTATION_LANDSCAPE;
        bundle.putString("kl", String.valueOf(kl));

        // Input details are added only while an editor is active; any exception here leaves the
        // bundle with just the caller's extras and kl.
        try {
            EditorInfo editorInfo = EditorInfoHolder.getInstance().getActiveEditorInfo();
            if (editorInfo != null) {
                bundle.putString("inputPkg", EditorInfoHolder.getInstance().getPackageName());
                bundle.putInt("inputType", editorInfo.inputType);
                bundle.putInt("imeOptions", editorInfo.imeOptions);
            }
        } catch (Exception e) {
        }
        return bundle;
    }
}
