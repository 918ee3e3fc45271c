/*
 * Turns rotation-vector samples into azimuth, pitch and roll. onSensorChanged turns each sample
 * into a rotation matrix and then into the orientation array, which read copies out under the same
 * lock. start and stop register and unregister the listener. pause keeps the listener registered
 * but drops samples, so isActive is false until start.
 */
package sensor

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

/**
 * Orientation from the rotation vector sensor (the game rotation vector where the device has it).
 * start registers the listener, pause drops samples until the next start, stop unregisters.
 */
class SensorHelper(private val sensorManager: SensorManager) : OrientationProvider, SensorEventListener {
    private val sensor: Sensor? = findSensor(sensorManager)
    private val rotationMatrix = FloatArray(9)
    private val orientation = FloatArray(3)
    private var registered = false
    private var paused = false
    private var hasSample = false

    override val isActive: Boolean
        get() = registered && !paused && hasSample

    override fun read(angles: FloatArray) {
        synchronized(orientation) {
            // Copies at most three values; a shorter array gets only the first ones.
            System.arraycopy(orientation, 0, angles, 0, minOf(angles.size, orientation.size))
        }
    }

    override fun start() {
        paused = false
        // paused is cleared even when the listener is already registered, so start after pause
        // resumes sampling without registering twice. With no sensor, registered stays false and
        // isActive never turns true.
        if (registered || sensor == null) return
        registered = sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME)
    }

    override fun pause() {
        paused = true
    }

    override fun stop() {
        if (registered) {
            sensorManager.unregisterListener(this)
            registered = false
        }
        // Clearing hasSample makes isActive wait for a fresh sample after the next start instead
        // of reporting the old angles.
        hasSample = false
    }

    override fun onSensorChanged(event: SensorEvent) {
        if (paused) return
        SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values)
        synchronized(orientation) {
            SensorManager.getOrientation(rotationMatrix, orientation)
        }
        hasSample = true
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
    }

    companion object {
        private fun findSensor(sensorManager: SensorManager): Sensor? =
            sensorManager.getDefaultSensor(Sensor.TYPE_GAME_ROTATION_VECTOR)
                ?: sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)

        /**
         * True when the device has a sensor this helper can read.
         */
        @JvmStatic
        fun isSupported(context: Context): Boolean {
            val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as? SensorManager
                ?: return false
            return findSensor(sensorManager) != null
        }
    }
}
