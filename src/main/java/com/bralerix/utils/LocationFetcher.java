/*
 * Resolves the device's position on a worker thread and reports it back on the main thread through
 * Callback. connect2 starts a thread that runs resolve, then posts onLocationResolved with the
 * text, or onLocationFailed when resolve gives null. resolve takes the newest last known fix among
 * enabled providers and asks the geocoder for one address, and it formats the coordinates when no
 * address line comes back.
 */
package com.bralerix.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Locale;

/**
 * Finds where the device is (its last known location) and turns it into text to type: the street
 * address when the geocoder knows it, else the coordinates. The callback runs on the main thread.
 */
public class LocationFetcher {

    public interface Callback {
        void onLocationResolved(String loc);

        void onLocationFailed();
    }

    private final Context context;
    private final Callback callback;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public LocationFetcher(Context context, Callback callback) {
        // Keeping the application context means the fetcher holds no activity.
        this.context = context.getApplicationContext();
        this.callback = callback;
    }

    /** Looks the location up in the background. */
    public void connect2() {
        // Each call starts its own thread, and its result is always delivered to the callback.
        new Thread(() -> {
            String text = resolve();
            mainHandler.post(() -> {
                if (text != null) {
                    callback.onLocationResolved(text);
                } else {
                    callback.onLocationFailed();
                }
            });
        }, "LocationFetcher").start();
    }

    @SuppressLint("MissingPermission")
    private String resolve() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        try {
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                // Only enabled providers are asked, and the fix with the latest time wins,
                // whichever provider gave it.
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            // Without location permission the lookup ends here, and the callback gets
            // onLocationFailed.
            return null;
        }
        if (best == null) {
            return null;
        }
        try {
            List<Address> addresses = new Geocoder(context, Locale.getDefault())
                    .getFromLocation(best.getLatitude(), best.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty() && addresses.get(0).getMaxAddressLineIndex() >= 0) {
                return addresses.get(0).getAddressLine(0);
            }
        } catch (Exception e) {
            // no geocoder: fall back to the coordinates
        }
        // Locale.US keeps '.' as the decimal point; for example, 12.3456789, 45.6789012 gives
        // "12.34568, 45.67890".
        return String.format(Locale.US, "%.5f, %.5f", best.getLatitude(), best.getLongitude());
    }
}
