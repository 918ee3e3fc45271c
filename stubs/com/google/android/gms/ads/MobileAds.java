// Stand-in for the Google Mobile Ads SDK (v20+ API), which no registry here serves. Not the SDK:
// initialisation completes at once, every adapter READY.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;
import java.util.Map;

public class MobileAds {
    private static RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();

    private MobileAds() {
    }

    /**
     * Unlike the SDK, no adapters start here: on the next main-thread turn the listener gets one
     * READY entry with latency 0, and a null listener is skipped.
     */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        StandInAdLog.record("initialize");
        FullScreenPlaceholder.post(() -> {
            if (listener != null) {
                listener.onInitializationComplete(() -> {
                    AdapterStatus ready = new AdapterStatus() {
                        @Override
                        public State getInitializationState() {
                            return State.READY;
                        }

                        @Override
                        public String getDescription() {
                            return "stand-in";
                        }

                        @Override
                        public int getLatency() {
                            return 0;
                        }
                    };
                    Map<String, AdapterStatus> map =
                            Collections.singletonMap("com.google.android.gms.ads.MobileAds", ready);
                    return map;
                });
            }
        });
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        StandInAdLog.record("request configuration " + configuration.getTestDeviceIds());
        requestConfiguration = configuration;
    }

    public static RequestConfiguration getRequestConfiguration() {
        return requestConfiguration;
    }

    /** The stand-in has no inspector: it closes at once, without an error. */
    public static void openAdInspector(Context context, OnAdInspectorClosedListener listener) {
        StandInAdLog.record("open ad inspector");
        if (listener != null) {
            FullScreenPlaceholder.post(() -> listener.onAdInspectorClosed(null));
        }
    }
}
