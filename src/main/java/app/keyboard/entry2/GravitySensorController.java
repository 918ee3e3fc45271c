/*
 * Moves icons inside a GravityView according to the accelerometer. attach adds one ImageView per
 * theme gravity icon and subscribes to local keyboard hidden and shown broadcasts, which call
 * stopSensing and startSensing. While sensing, each accelerometer reading is remapped from device
 * axes to screen axes and passed to the view. An orientation listener records which way a
 * landscape device is turned. Sensing does nothing until attach has set gravityView and
 * sensorManager, and the listening flag stops the start and stop calls from registering or
 * unregistering twice.
 */
package app.keyboard.entry2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.Gravity;
import android.view.OrientationEventListener;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bralerix.gravity.GravityView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import java.util.List;

import textutil.InputMethodUtils;
import app.keyboard.layout.KeyboardConfig;
import app.keyboard.suggestion.InputBoardHelper;
import theme.BaseTheme;

public class GravitySensorController {

    private Context context;
    private SensorManager sensorManager;
    private Sensor accelerometer;
    /**
     * True from startSensing until the next stopSensing; it blocks double registration and
     * unbalanced unregistration.
     */
    private boolean listening;
    /**
     * Written only by orientationListener and read only for landscape mapping. It keeps its last
     * value when the angle falls outside both bands.
     */
    private boolean flipped;

    private GravityView gravityView;


    public void attach(Context context, BaseTheme theme, GravityView gravityView) {
        this.context = context;
        this.gravityView = gravityView;
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // With no sensor service, attach stops here: no icons are added and no receiver is
        // registered. Later start and stop calls then return without effect, because sensorManager
        // is null.
        if (sensorManager == null) return;

        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

        // One LayoutParams object is shared by every icon, so each is added centered with its
        // natural size.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        List<KeyboardConfig.GravityIcon> icons = theme.getItems();
        for (KeyboardConfig.GravityIcon icon : icons) {
            ImageView imageView = new ImageView(context);
            imageView.setImageDrawable(theme.getDrawableOrDefault(icon.name));
            // The icon's shape and density go with the ImageView as tags under these two ids.
            imageView.setTag(R.id.gravity_keyboard_view_circle_tag, icon.shape);
            imageView.setTag(R.id.gravity_keyboard_view_density_tag, icon.density);
            gravityView.addView(imageView, layoutParams);
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.KEYBOARD_HIDDEN");
        intentFilter.addAction("coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.KEYBOARD_SHOWN");
        LocalBroadcastManager.getInstance(context).registerReceiver(keyboardReceiver, intentFilter);
    }

    public void detach() {
        if (context != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(keyboardReceiver);
        }
    }


    private SensorEventListener sensorListener = new SensorEventListener() {

        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                float xx; float yy;
                // Portrait negates the x reading. Landscape swaps the axes, with signs set by
                // flipped. Example reading (9.8, 0): not flipped gives xx = -0 and yy = -9.8, and
                // flipped gives yy = 9.8.
                if (InputMethodUtils.isPortrait()) {
                    xx = -event.values[0];
                    yy = event.values[1];
                } else if (flipped) {
                    xx = event.values[1];
                    yy = event.values[0];
                } else {
                    xx = -event.values[1];
                    yy = -event.values[0];
                }
                // Accuracy is capped at 2, so SENSOR_STATUS_ACCURACY_HIGH (3) reaches the view as
                // 2.
                gravityView.updateGravity(xx, yy, Math.min(event.accuracy, 2));
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

    /**
     * Built when the controller is constructed, using InputBoardHelper's context, so that context
     * must exist by then.
     */
    private OrientationEventListener orientationListener = new OrientationEventListener(
            InputBoardHelper.getContext(), SensorManager.SENSOR_DELAY_UI) {
        @Override
        public void onOrientationChanged(int orientation) {
            // Only angles near 90 or 270 degrees change flipped. For example, 85 sets it false and
            // 275 sets it true. Angles such as 180, or ORIENTATION_UNKNOWN (-1), leave it as it
            // was.
            if (orientation > 80 && orientation < 100) {
                flipped = false;
            } else if (orientation > 260 && orientation < 280) {
                flipped = true;
            }
        }
    };

    public void stopSensing() {
        if (gravityView == null) {
            return;
        }
        if (sensorManager != null && listening) {
            // The view is stopped first, then the accelerometer and orientation listeners are
            // released, and the flag is cleared last.
            gravityView.stop();
            sensorManager.unregisterListener(sensorListener, accelerometer);
            orientationListener.disable();
            listening = false;
        }
    }

    public void startSensing() {
        if (gravityView == null) {
            return;
        }
        if (sensorManager != null && !listening) {
            gravityView.start();
            // Registration failures are swallowed and listening still becomes true, so the next
            // stopSensing still stops the view and calls unregister.
            try {
                sensorManager.registerListener(
                        sensorListener, accelerometer, SensorManager.SENSOR_DELAY_UI);
                orientationListener.enable();
            } catch (Exception e) {
            }
            listening = true;
        }
    }

    private BroadcastReceiver keyboardReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts with a null intent or action, or with any other action, are ignored.
            if (intent != null && intent.getAction() != null) {
                String action = intent.getAction();
                if ("coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.KEYBOARD_HIDDEN".equals(action)) {
                    stopSensing();
                } else if ("coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.KEYBOARD_SHOWN".equals(action)) {
                    startSensing();
                }
            }
        }
    };


}
