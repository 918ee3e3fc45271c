package common;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import base.AppContextHolder;

/**
 * Whether gravity effects can run here: the device must have an accelerometer to feed them.
 */
public final class GravityPermission {
    private GravityPermission() {
    }

    public static boolean isGranted() {
        Context context = AppContextHolder.getInstance().getContext();
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        return sensorManager != null && sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null;
    }
}
